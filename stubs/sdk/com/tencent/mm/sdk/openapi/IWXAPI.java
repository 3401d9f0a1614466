/*
 * Stand-in for the WeChat open SDK: the app's handle on WeChat.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    /** API level of the installed WeChat (pay needs at least 570425345). */
    int getWXAppSupportAPI();

    /** Hands a request to WeChat; its answer comes back to the app's entry activity. */
    boolean sendReq(BaseReq req);

    /** Reads WeChat's answer out of an intent and passes it to the handler; false if none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
