package com.evranor.app.listener;

/**
 * @Description: 接收数据的接口
 *
 */

public interface NetResultListener {

	/**
	 * 返回请求的数据
	 * @param task_id 任务ID
	 * @param ret 错误代码
	 * @param result 返回的数据
	 */
	public void ReceiveData(int task_id, int ret, Object result);
}
