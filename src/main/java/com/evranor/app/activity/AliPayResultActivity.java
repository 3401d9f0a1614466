/*
 * Shows the outcome of an online payment from intent extras: order id, amount, pay way and a
 * success flag. On success it requires a login, requests share data for the order and, if the
 * server allows sharing, builds a ShareAction for the two WEIXIN targets that the share icon
 * opens; on failure it offers retry and return actions instead. The two text buttons change
 * meaning with PAY_RESULT, and the back key always collapses the stack to HomeActivity and opens
 * MyOrderActivity filtered by the matching order state. onActivityResult forwards results to
 * UMShareAPI so share flows launched from here can complete.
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
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import org.greenrobot.eventbus.EventBus;

public class AliPayResultActivity extends BaseActivity implements View.OnClickListener{
    private final String TAG = getClass().getSimpleName();

    /**
     * Extra keys written by intentTo and read back in onCreate.
     */
    public static final String PAY_RESULT_KEY = "PayResult";
    public static final String ORDERID_KEY = "OrderId";
    public static final String MONEY_KEY = "Money";
    public static final String PAYWAY_KEY = "PayWay";

    @BindView(R.id.tv_scan_order)
    TextView tv_scan_order;

    @BindView(R.id.tv_back_home)
    TextView tv_back_home;

    @BindView(R.id.tv_order_no)
    TextView tv_order_no;
    @BindView(R.id.tv_pay_money)
    TextView tv_pay_money;
    @BindView(R.id.tv_pay_way)
    TextView tv_pay_way;

    @BindView(R.id.tv_ok)
    TextView tv_ok;
    @BindView(R.id.iv_ok)
    ImageView iv_ok;
    @BindView(R.id.iv_share)
    ImageView iv_share;

    @BindView(R.id.rl_back)
    RelativeLayout rl_back;

    private String OrderId;
    private String Money;
    /**
     * Filled from the extra with a default of false, so a missing extra is treated as a failed
     * payment.
     */
    private Boolean PAY_RESULT;
    private String pay_way;

    /**
     * Share data from the last successful getShare response.
     */
    private OrderSuccessShareResponse.DataBean dataBean;

    /**
     * 跳转
     */
    public static void intentTo(Context context, boolean payResult, String orderId, String money, String payWay) {
        Intent intent = new Intent(context, AliPayResultActivity.class);
        intent.putExtra(PAY_RESULT_KEY, payResult);
        intent.putExtra(ORDERID_KEY, orderId);
        intent.putExtra(MONEY_KEY, money);
        intent.putExtra(PAYWAY_KEY, payWay);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_pay_result);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        OrderId = intent.getStringExtra(ORDERID_KEY);
        Money = intent.getStringExtra(MONEY_KEY);
        PAY_RESULT = intent.getBooleanExtra(PAY_RESULT_KEY, false);
        pay_way = intent.getStringExtra(PAYWAY_KEY);
        initData(PAY_RESULT);
    }


    private void initData(Boolean paysucess) {
        tv_order_no.setText(OrderId);
        // The amount string is shown as given, only prefixed with the currency sign.
        tv_pay_money.setText("￥" + Money);
        tv_pay_way.setText(pay_way);

        // Both branches set the same five views, so the layout always reflects the outcome.
        if (paysucess) {
            // Without a login the login screen opens and the share setup below is skipped.
            if (!LoginManager.isLogin()) {
                LoginActivity.intentTo(this);
                finish();
                return;
            }
            // The listener is created before getShare because its success callback attaches it to
            // the ShareAction.
            mShareListener = new CustomShareListener(AliPayResultActivity.this);
            getShare(OrderId);

            // On success the back arrow is hidden; leaving goes through the two buttons or the
            // back key.
            rl_back.setVisibility(View.GONE);
            tv_back_home.setText("回到首页");
            tv_scan_order.setText("查看订单");
            iv_ok.setImageResource(R.drawable.icon_order_submit_success);
            tv_ok.setText("恭喜您，提交成功！");
        } else {
            rl_back.setVisibility(View.VISIBLE);
            tv_back_home.setText("回到订单");
            tv_scan_order.setText("重新支付");
            iv_ok.setImageResource(R.drawable.icon_pay_failure);
            tv_ok.setText("支付失败，请重新支付！");
        }

    }

    @OnClick({R.id.tv_back_home,R.id.tv_scan_order,R.id.rl_back,R.id.iv_share})
    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.rl_back:
                AliPayResultActivity.this.finish();
                break;
            case R.id.tv_scan_order:
                // After success this opens the order detail; after failure finishing returns to
                // the screen below this one.
                if (PAY_RESULT) {
                    OrderInfoActivity.intentTo(AliPayResultActivity.this, OrderId);
                }
                else{
                    AliPayResultActivity.this.finish();
                }
                break;
            case R.id.tv_back_home:
                if (PAY_RESULT) {
                    // Tells the home screen to show page 0, then pops every activity above
                    // HomeActivity.
                    EventBus.getDefault().post(new EventBusEvents.HomePagePos(0));
                    ActivityManager.getInstance().popAllActivityUntillOne(HomeActivity.class);
                }
                else{
                    // Removes CheckOutCounterActivity from the stack and then this screen.
                    ActivityManager.getInstance().popActivity(CheckOutCounterActivity.class);
                    AliPayResultActivity.this.finish();
                }
                break;
            case R.id.iv_share:
                    ShareBoardConfig config = new ShareBoardConfig();
                config.setTitleText("分享到");
                config.setIndicatorColor(Color.parseColor("#E9EFF2"), Color.parseColor("#E9EFF2"));//设置底部指示器的颜色
                // mShareAction is assigned only in getShare's success callback when sharing is
                // allowed.
                mShareAction.open(config);
                break;
        }
    }

    /**
     * Null until getShare succeeds with can_share set; closed on configuration change.
     */
    private ShareAction mShareAction;
    private UMShareListener mShareListener;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the share SDK can complete flows that returned from other apps.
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

    private void getShare(String oid){
        CommonApis.userShare(oid, new ResponseCallback<OrderSuccessShareResponse>() {
            @Override
            public void onSuccess(OrderSuccessShareResponse response) {
                dataBean = response.getData();
                // When sharing is not allowed, the icon and the ShareAction are left untouched.
                if (dataBean.isCan_share()){
                    iv_share.setVisibility(View.VISIBLE);
                    UMImage image = new UMImage(AliPayResultActivity.this, dataBean.getShare_info().getImgurl());
                    mShareAction = new ShareAction(AliPayResultActivity.this)
                            .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                            .withText(dataBean.getShare_info().getContent())
                            .withMedia(image)
                            .withTitle(dataBean.getShare_info().getTitle())
                            .withTargetUrl(dataBean.getShare_info().getUrl())
                            .setCallback(mShareListener);
                }
            }

            @Override
            public void onFail(int statusCode, @Nullable OrderSuccessShareResponse httpResponse, @Nullable Throwable error) {
                // A status code of -1 means no connection; other codes show the server's errmsg.
                if (statusCode != -1) {
                    ToastUtil.showToast(httpResponse.getErrmsg());
                } else {
                    ToastUtil.showToast("网络连接异常");
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed: the stack is popped to HomeActivity, then MyOrderActivity
        // opens on WAITDELIVER after success or WAITPAYMENT after failure, and returning true
        // skips the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityManager.getInstance().popAllActivityUntillOne(HomeActivity.class);
            if (PAY_RESULT)
                MyOrderActivity.intentTo(this, MyOrderActivity.OrderState.WAITDELIVER);
            else
                MyOrderActivity.intentTo(this, MyOrderActivity.OrderState.WAITPAYMENT);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
