/*
 * Receives WeChat payment results: onCreate and onNewIntent hand the incoming intent to
 * IWXAPI.handleIntent, which calls back onResp on this activity. On success or failure it inflates
 * the result layout, binds its views, and shows the order number and amount read from static
 * fields of CheckOutCounterActivity; on cancel it just closes. PAY_RESULT records the outcome, and
 * the back key and the two buttons act on it. After a successful payment by a logged-in user it
 * requests share data for the order, and if sharing is allowed it builds a share action that the
 * share icon opens.
 */
package com.evranor.app.wxapi;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evranor.app.R;
import com.evranor.app.activity.BaseActivity;
import com.evranor.app.activity.CheckOutCounterActivity;
import com.evranor.app.activity.HomeActivity;
import com.evranor.app.activity.LoginActivity;
import com.evranor.app.activity.OrderInfoActivity;
import com.evranor.app.bean.EventBusEvents;
import com.evranor.app.bean.OrderSuccessShareResponse;
import com.evranor.app.listener.CustomShareListener;
import com.evranor.app.network.base.callback.ResponseCallback;
import com.evranor.app.network.http.apis.CommonApis;
import com.evranor.app.utils.ActivityManager;
import com.evranor.app.utils.LoginManager;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler, View.OnClickListener {


    /**
     * These fields are bound only when onResp sets the result layout and calls ButterKnife.bind,
     * so they stay null until then and initData must run after binding.
     */
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.iv_ok)
    ImageView iv_ok;

    @BindView(R.id.tv_ok)
    TextView tv_ok;
    @BindView(R.id.tv_order_no)
    TextView tv_order_no;
    @BindView(R.id.tv_pay_money)
    TextView tv_pay_money;
    @BindView(R.id.tv_pay_way)
    TextView tv_pay_way;
    @BindView(R.id.tv_back_home)
    TextView tv_back_home;
    @BindView(R.id.tv_scan_order)
    TextView tv_scan_order;

    private static final int PAY_FAILURE = 0;
    private static final int PAY_SUCCESS = 1;
    /**
     * Starts at 0, which equals PAY_FAILURE, so until a result sets it the activity behaves as it
     * would after a failed payment.
     */
    private int PAY_RESULT;

    /**
     * Created in onCreate and reused by onNewIntent for every later intent.
     */
    private IWXAPI api;

    // 分享部分
    private UMShareListener mShareListener;
    /**
     * Stays null until the share request succeeds with sharing allowed; onConfigurationChanged
     * checks for that.
     */
    private ShareAction mShareAction;
    @BindView(R.id.iv_share)
    ImageView iv_share;

    private OrderSuccessShareResponse.DataBean dataBean;
    /**
     * Created by initView, shown only on the success path, and dismissed by both share-request
     * callbacks.
     */
    private KProgressHUD mProgress;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // Passes this activity as the handler, so the payment result arrives in onResp.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent calls return the newest payment result
        // rather than the one the activity started with.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Incoming requests are ignored; only responses matter here.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After a failed payment the back key finishes the activity directly; in every case
        // super.onKeyDown still receives the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (PAY_RESULT == PAY_SUCCESS) {
                // 支付成功时不额外处理
            } else if (PAY_RESULT == PAY_FAILURE) {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResp(BaseResp resp) {
        // 5: 微信支付回调
        if (resp.getType() == 5) {
            // Three outcomes: success and any unlisted error code both show the result screen,
            // while a cancel closes without one.
            switch (resp.errCode) {

                case BaseResp.ErrCode.ERR_OK://支付成功
                    // The layout must be set before ButterKnife.bind, because binding looks up the
                    // views inside it.
                    setContentView(R.layout.activity_online_pay_result);
                    ButterKnife.bind(this);
                    // Set before initData, although initData never reads PAY_RESULT, so setting it
                    // after (as the failure branch does) would work the same.
                    PAY_RESULT = PAY_SUCCESS;
                    // Must come before initData, because the success path shows mProgress.
                    initView();
                    initData(true);
                    Toast.makeText(this, "订单支付成功", Toast.LENGTH_SHORT).show();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL://支付取消
                    Toast.makeText(this, "你已取消订单支付", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                default://支付失败
                    // Any code other than OK or user cancel, such as a general error, lands here.
                    setContentView(R.layout.activity_online_pay_result);
                    ButterKnife.bind(this);
                    initView();
                    initData(false);
                    PAY_RESULT = PAY_FAILURE;
                    Toast.makeText(this, "订单支付失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    private void initView() {
        // Only configured here; it stays hidden until initData shows it.
        mProgress = KProgressHUD
                .create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
    }

    private void initData(boolean paysucess) {
        // The amount gets a currency prefix, so an OrderMoney of "99.00" displays as "￥99.00".
        tv_order_no.setText(CheckOutCounterActivity.OrderId);
        tv_pay_money.setText("￥" + CheckOutCounterActivity.OrderMoney);
        tv_pay_way.setText("在线支付");

        if (paysucess) {
            // Without a login the login screen opens and the rest of the success setup is skipped.
            if (!LoginManager.isLogin()) {
                LoginActivity.intentTo(this);
                finish();
                return;
            }

            // The listener is created before the asynchronous request, so the success callback can
            // attach it to the ShareAction it builds.
            this.mShareListener = new CustomShareListener(this);
            mProgress.show();

            // Asynchronous: the texts below are set at once, and the share icon may appear later
            // when the response arrives.
            getShare(CheckOutCounterActivity.OrderId);
            // On success the back arrow is hidden, leaving the two buttons and the back key as the
            // ways out.
            rl_back.setVisibility(View.GONE);
            tv_back_home.setText("回到首页");
            tv_scan_order.setText("查看订单");
            iv_ok.setImageResource(R.drawable.icon_order_submit_success);
            tv_ok.setText("恭喜您，提交成功！");
        } else {
            // On failure the buttons read "back to order" and "pay again" and show the failure
            // icon.
            rl_back.setVisibility(View.VISIBLE);
            tv_back_home.setText("回到订单");
            tv_scan_order.setText("重新支付");
            iv_ok.setImageResource(R.drawable.icon_pay_failure);
            tv_ok.setText("支付失败，请重新支付！");

        }
    }


    /**
     * 将结果转交给友盟分享
     **/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the share SDK so it can finish a share that returned
        // through this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes the share board so it does not stay open across the configuration change. It stays
        // null when sharing was never set up.
        if (mShareAction != null) {
            mShareAction.close();
        }

    }


    /**
     * 获取分享信息
     *
     * @param oid 订单号
     */
    private void getShare(String oid) {
        // Both callbacks dismiss the progress HUD before doing anything else.
        CommonApis.userShare(oid, new ResponseCallback<OrderSuccessShareResponse>() {
            @Override
            public void onSuccess(OrderSuccessShareResponse response) {

                mProgress.dismiss();
                dataBean = response.getData();
                // Only when the server allows sharing does the icon become visible and
                // mShareAction get built; otherwise the icon keeps its layout visibility.
                if (dataBean.isCan_share()) {
                    iv_share.setVisibility(View.VISIBLE);
                    UMImage image = new UMImage(WXPayEntryActivity.this, dataBean.getShare_info().getImgurl());

                    // The share board offers only WeChat chat and Moments, filled with the text,
                    // image, title and target URL from share_info, and reports back through
                    // mShareListener.
                    WXPayEntryActivity.this.mShareAction = new ShareAction(WXPayEntryActivity.this)
                            .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                            .withText(dataBean.getShare_info().getContent())
                            .withMedia(image)
                            .withTitle(dataBean.getShare_info().getTitle())
                            .withTargetUrl(dataBean.getShare_info().getUrl())
                            .setCallback(WXPayEntryActivity.this.mShareListener);

                }

            }

            @Override
            public void onFail(int statusCode, @Nullable OrderSuccessShareResponse httpResponse,
                               @Nullable Throwable error) {

                mProgress.dismiss();
                // A status of -1 is treated as a connection failure and shows a generic network
                // message; any other status shows the server's errmsg.
                if (statusCode != -1) {
                    Toast.makeText(WXPayEntryActivity.this, httpResponse.getErrmsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(WXPayEntryActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @OnClick({R.id.rl_back, R.id.tv_scan_order, R.id.tv_back_home, R.id.iv_share})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;

            case R.id.tv_scan_order:
                // After success this opens the order details for OrderId; after failure it closes
                // this screen.
                if (PAY_RESULT == PAY_SUCCESS) {
                    OrderInfoActivity.intentTo(WXPayEntryActivity.this, CheckOutCounterActivity.OrderId);
                } else if (PAY_RESULT == PAY_FAILURE) {
                    finish();
                }
                break;

            case R.id.tv_back_home:
                if (PAY_RESULT == PAY_SUCCESS) {
                    // Posts a HomePagePos event with 0, then pops activities until only
                    // HomeActivity is left.
                    EventBus.getDefault().post(new EventBusEvents.HomePagePos(0));
                    ActivityManager.getInstance().popAllActivityUntillOne(HomeActivity.class);

                } else if (PAY_RESULT == PAY_FAILURE) {
                    // After failure this removes the checkout screen and then closes this one.
                    ActivityManager.getInstance().popActivity(CheckOutCounterActivity.class);//销毁
                    finish();

                }
                break;

            case R.id.iv_share://分享
                // Opens the share board built in getShare, titled "share to", with the same light
                // grey passed for both indicator colours.
                ShareBoardConfig config = new ShareBoardConfig();


                config.setTitleText("分享到");
                config.setIndicatorColor(Color.parseColor("#E9EFF2"), Color.parseColor("#E9EFF2"));
                mShareAction.open(config);
                break;

            default:
                break;
        }
    }


}
