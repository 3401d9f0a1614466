/*
 * Stand-in for the WeChat open SDK: makes the IWXAPI. There is no WeChat here; the IWXAPI it
 * returns acts as a WeChat that the user leaves without paying: a pay request is answered with
 * errCode -2 (ERR_USER_CANCEL), delivered the way WeChat delivers it, by starting the app's
 * <package>.wxapi.WXPayEntryActivity with the answer in the intent, which the activity hands to
 * handleIntent. Only test code may call setPaidForTests(true) to have it answer paid (errCode 0).
 */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

    /** Supported API level reported for the stand-in WeChat. */
    static final int SUPPORTED_API = 570425345;

    static final String EXTRA_COMMAND_TYPE = "com.tencent.mm.sdk.command_type";
    static final String EXTRA_ERR_CODE = "com.tencent.mm.sdk.err_code";
    static final String EXTRA_ERR_STR = "com.tencent.mm.sdk.err_str";
    static final String EXTRA_TRANSACTION = "com.tencent.mm.sdk.transaction";
    static final String EXTRA_PREPAY_ID = "com.tencent.mm.sdk.prepay_id";
    static final String EXTRA_EXT_DATA = "com.tencent.mm.sdk.ext_data";

    private static volatile boolean paidForTests;

    /** Test code only: true makes the next pay requests answer paid; the default is unpaid. */
    public static void setPaidForTests(boolean paid) {
        paidForTests = paid;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new LocalWXAPI(context, appId);
    }

    private static class LocalWXAPI implements IWXAPI {

        private final Context context;
        private String appId;

        LocalWXAPI(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        @Override
        public int getWXAppSupportAPI() {
            return SUPPORTED_API;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof PayReq)) {
                return false;
            }
            PayReq pay = (PayReq) req;
            boolean paid = paidForTests;
            Intent answer = new Intent();
            answer.setComponent(new ComponentName(context.getPackageName(),
                    context.getPackageName() + ".wxapi.WXPayEntryActivity"));
            answer.putExtra(EXTRA_COMMAND_TYPE, pay.getType());
            answer.putExtra(EXTRA_ERR_CODE, paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL);
            answer.putExtra(EXTRA_ERR_STR, paid ? "" : "user cancelled");
            answer.putExtra(EXTRA_TRANSACTION, pay.transaction);
            answer.putExtra(EXTRA_PREPAY_ID, pay.prepayId);
            answer.putExtra(EXTRA_EXT_DATA, pay.extData);
            if (!(context instanceof Activity)) {
                answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(answer);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null
                    || intent.getIntExtra(EXTRA_COMMAND_TYPE, 0) != PayReq.TYPE_PAY) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
            resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
            resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
            resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
            resp.extData = intent.getStringExtra(EXTRA_EXT_DATA);
            handler.onResp(resp);
            return true;
        }
    }
}
