package com.evranor.app.network.base.response;

import java.io.Serializable;

/**
 * @Description:可以返回Json Object 的Api的返回值类型继承类
 */
public class BaseObject implements Serializable {
}
