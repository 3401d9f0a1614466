/*
 * Stand-in for the Umeng share SDK: the share platforms' app keys. Nothing is sent, so nothing keeps them.
 */
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String secret) {
    }
}
