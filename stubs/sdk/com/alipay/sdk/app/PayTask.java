/*
 * Stand-in for the Alipay SDK's PayTask: there is no Alipay here; pay() answers as Alipay does when
 * the user leaves the cashier without paying, in Alipay's result format
 * "resultStatus={6001};memo={...};result={}".
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Blocking (call it off the main thread); returns the result string. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
