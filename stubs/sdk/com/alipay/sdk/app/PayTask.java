/*
 * Stand-in for the Alipay SDK's PayTask: there is no Alipay here; pay() answers as Alipay does when
 * the user leaves the cashier without paying, in Alipay's result format
 * "resultStatus={6001};memo={...};result={}". Only test code may call setPaidForTests(true) to have
 * it answer paid (resultStatus 9000).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static volatile boolean paidForTests;

    /** Test code only: true makes pay() answer paid; the default is cancelled (unpaid). */
    public static void setPaidForTests(boolean paid) {
        paidForTests = paid;
    }

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Blocking (call it off the main thread); returns the result string. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        if (paidForTests) {
            return "resultStatus={9000};memo={处理成功};result={" + (orderInfo == null ? "" : orderInfo) + "}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
