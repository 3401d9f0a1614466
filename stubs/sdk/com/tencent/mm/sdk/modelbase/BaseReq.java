/*
 * Stand-in for the WeChat open SDK: a request the app sends to WeChat.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    /** The command this request asks of WeChat (5 = pay). */
    public abstract int getType();
}
