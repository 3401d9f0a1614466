/*
 * Runs the checkout screen for one order: it shows the order total, the balance already applied
 * and the amount left to pay, then takes payment from the account balance, WeChat or Alipay.
 * intentTo packs the four values into the launch intent, and onCreate copies them into fields
 * before initView and initEvent use them. Each pay button calls an OrderApis request whose
 * callback restores the UI and then opens a result screen or shows a toast. An Alipay payment goes
 * on to a worker thread and comes back through the handler, which decides success or failure from
 * the returned status.
 */
package com.evranor.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.evranor.app.R;
import com.evranor.app.alipay.PayResult;
import com.evranor.app.bean.AliPayResponse;
import com.evranor.app.bean.BalancePayResponse;
import com.evranor.app.bean.EventBusEvents;
import com.evranor.app.bean.WeiXinPayResponse;
import com.evranor.app.network.base.callback.ResponseCallback;
import com.evranor.app.network.http.apis.OrderApis;
import com.evranor.app.utils.ActivityManager;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public class CheckOutCounterActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = CheckOutCounterActivity.class.getSimpleName();

    /**
     * Extra keys shared by intentTo and onCreate; a value put under one key must be read back
     * under the same one.
     */
    public static final String ORDERID_KEY = "OrderId";
    public static final String ORDERMONEY_KEY = "OrderMoney";
    public static final String USEDMONEY_KEY = "UsedMoney";
    public static final String NEEDPAYMONEY_KEY = "NeedPayMoney";

    @BindView(R.id.rl_back)
    RelativeLayout rl_back;

    @BindView(R.id.tv_pay_price)
    TextView tv_pay_price;

    @BindView(R.id.tv_account_amount_used)
    TextView tv_account_amount_used;

    @BindView(R.id.rl_tv_account_amount_used)
    RelativeLayout rl_tv_account_amount_used;

    @BindView(R.id.tv_need_pay_money)
    TextView tv_need_pay_money;

    @BindView(R.id.rl_need_pay_money)
    RelativeLayout rl_need_pay_money;

    @BindView(R.id.tv_balance_pay)
    TextView tv_balance_pay;

    @BindView(R.id.rl_wechat_pay)
    RelativeLayout rl_wechat_pay;

    @BindView(R.id.rl_pay_way)
    RelativeLayout rl_pay_way;

    /**
     * Cleared just before each balance request and read only inside that request's failure
     * callback.
     */
    private boolean BALANCE_PAY_SUCCESS = true;

    /**
     * Filled in onCreate from the launch extras; the payment callbacks and the Alipay handler read
     * them later to build the result screen.
     */
    public static String OrderId;
    public static String OrderMoney;
    public static String NeedPayMoney;
    private String UsedMoney;

    private KProgressHUD mProgress;

    /**
     * All amounts travel as strings and are parsed later by initEvent, so each must be a numeric
     * string such as "50.00".
     */
    public static void intentTo(Context context, String orderId, String orderMoney, String usedMoney, String needPayMoney) {
        Intent intent = new Intent(context, CheckOutCounterActivity.class);
        intent.putExtra(ORDERID_KEY, orderId);
        intent.putExtra(ORDERMONEY_KEY, orderMoney);
        intent.putExtra(USEDMONEY_KEY, usedMoney);
        intent.putExtra(NEEDPAYMONEY_KEY, needPayMoney);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_out_counter);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // getStringExtra gives null for a missing key, and a null amount makes the Double.valueOf
        // calls in initEvent throw.
        OrderId = intent.getStringExtra(ORDERID_KEY);
        OrderMoney = intent.getStringExtra(ORDERMONEY_KEY);
        UsedMoney = intent.getStringExtra(USEDMONEY_KEY);
        NeedPayMoney = intent.getStringExtra(NEEDPAYMONEY_KEY);

        initView();
        initEvent();
    }

    private void initView() {
        mProgress = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        // The WeChat API object has to exist before any click, because the WeChat branch of
        // onClick queries it for the supported API level.
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID");
        api.registerApp("WX_APP_ID");
    }


    private void initEvent() {
        tv_pay_price.setText("￥" + OrderMoney);
        tv_account_amount_used.setText("￥" + UsedMoney);
        tv_need_pay_money.setText("￥" + NeedPayMoney);

        // Chooses which rows show; each Double.valueOf throws on text that is not a number. For
        // example, UsedMoney "0" takes this first branch, which hides the balance rows and the
        // balance button and shows only the online payment block.
        if (Double.valueOf(OrderMoney) == Double.valueOf(NeedPayMoney) || Double.valueOf(UsedMoney) == 0.0) {
            rl_tv_account_amount_used.setVisibility(View.GONE);
            rl_need_pay_money.setVisibility(View.GONE);
            tv_balance_pay.setVisibility(View.GONE);
            rl_pay_way.setVisibility(View.VISIBLE);
        } else if (Double.valueOf(OrderMoney) == Double.valueOf(UsedMoney) || Double.valueOf(NeedPayMoney) == 0.0) {
            rl_tv_account_amount_used.setVisibility(View.VISIBLE);
            rl_need_pay_money.setVisibility(View.VISIBLE);
            tv_balance_pay.setVisibility(View.VISIBLE);
            rl_pay_way.setVisibility(View.GONE);
        } else {
            // Mixed payment, for example 20 from the balance and 30 still to pay: both rows show
            // with the online block, and the balance button stays hidden.
            rl_tv_account_amount_used.setVisibility(View.VISIBLE);
            rl_need_pay_money.setVisibility(View.VISIBLE);
            tv_balance_pay.setVisibility(View.GONE);
            rl_pay_way.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leads to the pending-payment order list on top of HomeActivity instead of simply
        // returning to the previous screen, and the same steps run for the on-screen back button.
        if (keyCode == event.KEYCODE_BACK) {
            ActivityManager.getInstance().popAllActivityUntillOne(HomeActivity.class);
            MyOrderActivity.intentTo(this, MyOrderActivity.OrderState.WAITPAYMENT);
            EventBus.getDefault().post(new EventBusEvents.HomePagePos(3));
        }
        // The event is still passed on, so the default back handling runs after the navigation
        // above.
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.rl_back, R.id.tv_balance_pay, R.id.rl_wechat_pay, R.id.rl_alipay_way, R.id.tv_scan_order})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                ActivityManager.getInstance().popAllActivityUntillOne(HomeActivity.class);
                MyOrderActivity.intentTo(this, MyOrderActivity.OrderState.WAITPAYMENT);
                EventBus.getDefault().post(new EventBusEvents.HomePagePos(3));
                break;
            case R.id.tv_scan_order:
                MobclickAgent.onEvent(this, "Cashier_View_order");
                OrderInfoActivity.intentTo(this, OrderId);
                break;
            case R.id.tv_balance_pay:
                MobclickAgent.onEvent(this, "Cashier_Balance");
                // The spinner is shown only for balance pay; the other callbacks call dismiss
                // anyway, so they do not depend on it being visible.
                mProgress.show();
                getBalance_Pay();
                break;
            case R.id.rl_wechat_pay:
                MobclickAgent.onEvent(this, "Cashier_wechat");
                // 微信支付所需的最低 API 版本
                boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
                if (!isPaySupported) {
                    Toast.makeText(this, "请先安装微信App", Toast.LENGTH_SHORT).show();
                } else {
                    // Disabled until a prepay callback re-enables it, so repeated taps cannot
                    // start a second prepay request for the same order.
                    rl_wechat_pay.setEnabled(false);
                    getWeixin_Prepay();
                }
                break;
            case R.id.rl_alipay_way:
                MobclickAgent.onEvent(this, "Cashier_alipay");
                getAlipay_Prepay();
                break;
        }
    }

    /**
     * 余额全额支付
     */
    private void getBalance_Pay() {
        // onFail opens the failure screen only while this flag is false, and it is false from this
        // point on.
        BALANCE_PAY_SUCCESS = false;
        OrderApis.orderBalancePay(OrderId, new ResponseCallback<BalancePayResponse>() {
            @Override
            public void onSuccess(BalancePayResponse response) {
                mProgress.dismiss();
                rl_wechat_pay.setEnabled(true);
                AliPayResultActivity.intentTo(CheckOutCounterActivity.this, true, OrderId, OrderMoney, "余额支付");
            }

            @Override
            public void onFail(int statusCode, @Nullable BalancePayResponse httpResponse, @Nullable Throwable error) {
                mProgress.dismiss();
                rl_wechat_pay.setEnabled(true);
                // A status of -1 is handled as a lost connection and gets a toast; any other
                // failure status opens the result screen marked as failed.
                if (statusCode != -1) {
                    if (!BALANCE_PAY_SUCCESS)
                        AliPayResultActivity.intentTo(CheckOutCounterActivity.this, false, OrderId, OrderMoney, "余额支付");
                } else {
                    Toast.makeText(CheckOutCounterActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 微信支付
     */
    private IWXAPI api;

    /**
     * Asks the server to create a WeChat prepay order, then hands the signed parameters it returns
     * to the WeChat app through api.sendReq.
     */
    private void getWeixin_Prepay() {
        OrderApis.orderWeixinPrepay(OrderId, new ResponseCallback<WeiXinPayResponse>() {
            @Override
            public void onSuccess(WeiXinPayResponse response) {
                mProgress.dismiss();
                rl_wechat_pay.setEnabled(true);
                // Every signed field comes from the server response unchanged; changing any of
                // them would make it no longer match the server's sign value.
                WeiXinPayResponse.DataBean PayDataInfo = response.getData();
                PayReq req = new PayReq();
                req.appId = PayDataInfo.getAppId();
                req.partnerId = PayDataInfo.getPartnerId();
                req.packageValue = PayDataInfo.getPackageValue();
                req.nonceStr = PayDataInfo.getNonceStr();
                req.prepayId = PayDataInfo.getPrepayId();
                req.timeStamp = PayDataInfo.getTimeStamp();
                req.sign = PayDataInfo.getSign();
                req.extData = "app data"; // optional
                Toast.makeText(CheckOutCounterActivity.this, "正常调起支付", Toast.LENGTH_SHORT).show();
                // 在支付之前，如果应用没有注册到微信，应该先调用IWXAPI.registerApp将应用注册到微信
                api.sendReq(req);
            }

            @Override
            public void onFail(int statusCode, @Nullable WeiXinPayResponse httpResponse, @Nullable Throwable error) {
                mProgress.dismiss();
                rl_wechat_pay.setEnabled(true);
                if (statusCode != -1) {
                    Toast.makeText(CheckOutCounterActivity.this, httpResponse.getErrmsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(CheckOutCounterActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /* ===============================================================================================
    ==================================== 支付宝支付 =================================================*/
    private static final int ALIPAY_SHOW = 0;

    /**
     * No spinner is shown before this request; the handler dismisses it only after the Alipay SDK
     * returns.
     */
    private void getAlipay_Prepay() {
        OrderApis.orderAlipayPrepay(OrderId, new ResponseCallback<AliPayResponse>() {
            @Override
            public void onSuccess(AliPayResponse response) {
                rl_wechat_pay.setEnabled(true);
                aliPay(response.getData().getPayinfo());
            }

            @Override
            public void onFail(int statusCode, @Nullable AliPayResponse httpResponse, @Nullable Throwable error) {
                mProgress.dismiss();
                rl_wechat_pay.setEnabled(true);
                if (statusCode != -1) {
                    Toast.makeText(CheckOutCounterActivity.this, httpResponse.getErrmsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(CheckOutCounterActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * PayTask.pay blocks while the Alipay checkout is open, so it runs on a new thread and its
     * result string is posted back to the handler.
     */
    private void aliPay(final String payInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(CheckOutCounterActivity.this);
                String result = alipay.pay(payInfo, true);
                Message msg = new Message();
                msg.what = ALIPAY_SHOW;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created with no looper argument while the activity is being built, so it belongs to the main
     * thread and can safely update views and start activities.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs for any message, before the result is checked, so the button and spinner are
            // restored even when the payment fails.
            rl_wechat_pay.setEnabled(true);
            mProgress.dismiss();
            switch (msg.what) {
                case ALIPAY_SHOW:
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(CheckOutCounterActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // Only a "9000" status opens the success screen; "8000" shows a toast
                        // without opening a result screen, and any other status opens the failure
                        // screen.
                        AliPayResultActivity.intentTo(CheckOutCounterActivity.this, true, OrderId, OrderMoney, "在线支付");
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(CheckOutCounterActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(CheckOutCounterActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                            AliPayResultActivity.intentTo(CheckOutCounterActivity.this, false, OrderId, OrderMoney, "在线支付");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
