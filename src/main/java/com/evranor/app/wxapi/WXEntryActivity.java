/*
 * Activity that takes all its WeChat callback handling from WXCallbackActivity and adds nothing of
 * its own.
 */
package com.evranor.app.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
