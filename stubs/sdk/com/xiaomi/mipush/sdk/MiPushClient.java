/*
 * Stand-in for the Xiaomi push SDK's MiPushClient: there is no push service here. registerPush
 * registers nothing on a network; it gives the app a fixed local registration id, which getRegId
 * returns from then on (null before).
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    private static final String LOCAL_REG_ID = "local-mipush-regid";
    private static volatile String regId;

    public static void registerPush(Context context, String appId, String appKey) {
        regId = LOCAL_REG_ID;
        Logger.log("registerPush " + appId + ": local id " + regId);
    }

    public static String getRegId(Context context) {
        return regId;
    }
}
