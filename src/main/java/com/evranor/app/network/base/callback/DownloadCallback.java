package com.evranor.app.network.base.callback;

import java.io.File;

/**
 * @Description: 文件下载回调类
 */
public abstract class DownloadCallback {
    /**
     * 下载成功
     * @param file 下载的文件
     */
    public abstract void onSuccess(File file);
    /**
     * 下载失败
     * @param error_info  错误信息
     */
    public abstract void onFail(Exception error_info);

    /**
     * 文件下载进度条
     * @param progress    当前文件下载进度，可以设置一个当前的进度
     * @param download   当前已经下载到手机上的文件大小
     */
    public abstract void onProgress(float progress, long download);
}
