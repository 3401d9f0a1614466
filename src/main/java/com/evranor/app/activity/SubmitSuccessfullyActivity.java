/*
 * Shows the result of a submitted order and offers to share it. The order id, amount and payment
 * method come from extras set by intentTo. A logged-out user is sent to login, and otherwise the
 * server is asked for share info for the order. When sharing is allowed, the share icon is shown
 * and a WeChat and WeChat Moments share action is built. The back key and back button both clear
 * the stack down to HomeActivity, open the waiting-delivery order list and post page position 3.
 */
package com.evranor.app.activity;

import android.content.Context;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evranor.app.R;
import com.evranor.app.bean.EventBusEvents;
import com.evranor.app.bean.OrderSuccessShareResponse;
import com.evranor.app.listener.CustomShareListener;
import com.evranor.app.network.base.callback.ResponseCallback;
import com.evranor.app.network.http.apis.CommonApis;
import com.evranor.app.utils.ActivityManager;
import com.evranor.app.utils.LoginManager;
import com.evranor.app.utils.ToastUtil;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import org.greenrobot.eventbus.EventBus;

public class SubmitSuccessfullyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra keys shared by intentTo and onCreate.
     */
    public static final String PAY_RESULT_KEY = "PayResult";
    public static final String ORDERID_KEY = "OrderId";
    public static final String MONEY_KEY = "Money";
    public static final String PAYWAY_KEY = "PayWay";
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.tv_pay_way)
    TextView tv_pay_way;
    @BindView(R.id.tv_pay_money)
    TextView tv_pay_money;
    @BindView(R.id.tv_order_no)
    TextView tv_order_no;
    private String OrderId;
    private String Money;
    private String PayWay;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    /**
     * Shown while the share request runs and dismissed in both callbacks.
     */
    private KProgressHUD mProgress;
    private OrderSuccessShareResponse.DataBean dataBean;
    /**
     * Stays null until a share response allows sharing, which is also when iv_share becomes
     * visible.
     */
    private ShareAction mShareAction;
    private UMShareListener mShareListener;


    /**
     * Puts all four values into the intent, so callers need no knowledge of the keys.
     */
    public static void intentTo(Context context, boolean payResult, String orderId, String money, String payWay) {
        Intent intent = new Intent(context, SubmitSuccessfullyActivity.class);
        intent.putExtra(PAY_RESULT_KEY, payResult);
        intent.putExtra(ORDERID_KEY, orderId);
        intent.putExtra(MONEY_KEY, money);
        intent.putExtra(PAYWAY_KEY, payWay);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_submit_success);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        OrderId = intent.getStringExtra(ORDERID_KEY);
        Money = intent.getStringExtra(MONEY_KEY);
        PayWay = intent.getStringExtra(PAYWAY_KEY);

        // initView must run before initData, because getShare calls mProgress.show.
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        mProgress = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
    }

    private void initData() {
        // Sends a logged-out user to login and returns before the share request. onCreate still
        // calls initEvent afterwards.
        if (!LoginManager.isLogin()) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        // Created before getShare so the ShareAction built in onSuccess gets a listener.
        mShareListener=  new CustomShareListener(this);
        getShare(OrderId);

    }

    private void initEvent() {
        tv_order_no.setText(OrderId);
        tv_pay_money.setText("￥" + Money);
        tv_pay_way.setText(PayWay);
    }

    /**
     * Does the same navigation as rl_back, then still passes the key to super, which handles the
     * back press as usual.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityManager.getInstance().popAllActivityUntillOne(HomeActivity.class);
            MyOrderActivity.intentTo(this, MyOrderActivity.OrderState.WAITDELIVER);
            EventBus.getDefault().post(new EventBusEvents.HomePagePos(3));
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the share SDK so it can finish its share flows.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes an open share board when the configuration changes.
        if (mShareAction != null) {
            mShareAction.close();
        }
    }


    /**
     * On success, the share action and icon appear only if the server allows sharing. On failure,
     * a toast shows the response's message, or a network message when statusCode is -1.
     */
    private void getShare(String oid) {
        mProgress.show();
        CommonApis.userShare(oid, new ResponseCallback<OrderSuccessShareResponse>() {

            @Override
            public void onSuccess(OrderSuccessShareResponse response) {
                mProgress.dismiss();
                dataBean = response.getData();
                if (dataBean.isCan_share()) {
                    iv_share.setVisibility(View.VISIBLE);
                    UMImage image = new UMImage(SubmitSuccessfullyActivity.this, dataBean.getShare_info().getImgurl());
                    mShareAction = new ShareAction(SubmitSuccessfullyActivity.this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                            .withText(dataBean.getShare_info().getContent())
                            .withMedia(image)
                            .withTitle(dataBean.getShare_info().getTitle())
                            .withTargetUrl(dataBean.getShare_info().getUrl())
                            .setCallback(mShareListener);
                }


            }

            @Override
            public void onFail(int statusCode, @Nullable OrderSuccessShareResponse httpResponse, @Nullable Throwable error) {
                mProgress.dismiss();
                if (statusCode != -1) {
                    ToastUtil.showToast(httpResponse.getErrmsg());
                } else {
                    ToastUtil.showToast("网络连接异常");
                }

            }
        });
    }


    /**
     * tv_scan_order opens this order's details. tv_back_home posts position 0 and returns to
     * HomeActivity without opening the order list.
     */
    @OnClick({R.id.rl_back, R.id.tv_scan_order, R.id.tv_back_home,R.id.iv_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                ActivityManager.getInstance().popAllActivityUntillOne(HomeActivity.class);
                MyOrderActivity.intentTo(this, MyOrderActivity.OrderState.WAITDELIVER);
                EventBus.getDefault().post(new EventBusEvents.HomePagePos(3));
                break;
            case R.id.tv_scan_order:
                OrderInfoActivity.intentTo(this, OrderId);
                break;
            case R.id.tv_back_home:

                EventBus.getDefault().post(new EventBusEvents.HomePagePos(0));
                ActivityManager.getInstance().popAllActivityUntillOne(HomeActivity.class);
                break;
            case R.id.iv_share:
                ShareBoardConfig config = new ShareBoardConfig();
                config.setTitleText("分享到");
                config.setIndicatorColor(Color.parseColor("#E9EFF2"), Color.parseColor("#E9EFF2"));
                // Opens the prepared share board with a title and indicator colours.
                mShareAction.open(config);
                break;
        }
    }
}
