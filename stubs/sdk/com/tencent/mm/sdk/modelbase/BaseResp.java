/*
 * Stand-in for the WeChat open SDK: WeChat's answer to a request, with its error code.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public static class ErrCode {
        public static final int ERR_OK = 0;
        public static final int ERR_USER_CANCEL = -2;
    }

    public int errCode;

    /** The command this answers (5 = pay). */
    public abstract int getType();
}
