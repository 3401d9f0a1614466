/*
 * Builds the account tab once and refreshes it from two server calls whenever the tab is resumed
 * or shown, or when a login event reports a login. showLoggedOut draws the logged-out state and
 * drops the cached userInfo. A loaded userInfo supplies the head url and name that go to the
 * account screen. Both network callbacks check the login again, so an answer that arrives after
 * logout cannot repaint user data over the reset view.
 */
package com.evranor.app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evranor.app.R;
import com.evranor.app.activity.AddressManagerActivty;
import com.evranor.app.activity.FeedBackActivty;
import com.evranor.app.activity.LoginActivity;
import com.evranor.app.activity.MsgListActivity;
import com.evranor.app.activity.MyCouponActivity;
import com.evranor.app.activity.MyOrderActivity;
import com.evranor.app.activity.OftenBuyActivity;
import com.evranor.app.activity.RefundOrderListActivity;
import com.evranor.app.activity.UserAccountManagerActivity;
import com.evranor.app.bean.EventBusEvents;
import com.evranor.app.bean.MessageListResponse.MessageItem;
import com.evranor.app.bean.MsgCenterResponse;
import com.evranor.app.bean.UserInfoResponse;
import com.evranor.app.network.base.callback.ResponseCallback;
import com.evranor.app.network.http.apis.MineApis;
import com.evranor.app.utils.LoginManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的 (tab 3): the user's name, head, balance, order and coupon counts and unread messages, and
 * the entries to the account screens. Logged out, every entry but feedback opens login. An expired
 * login (errno 401) goes through LoginAgain.
 */
public class UserInfoFragment extends BaseFragment implements View.OnClickListener {
    public static String FRAGMENT_TAG = UserInfoFragment.class.getSimpleName();
    /**
     * Compared with the errno in the JSON answer, not the HTTP status: HttpApiBase turns a non-2xx
     * reply into statusCode -1, so an HTTP 401 never matches.
     */
    private static final int ERRNO_LOGIN_EXPIRED = 401;
    /**
     * Each id gets this fragment as its click listener, and every id must exist in
     * fragment_user_info, because a null from findViewById would throw on setOnClickListener. A
     * new entry needs its id here and a case in onClick.
     */
    private static final int[] ENTRIES = {R.id.rl_user, R.id.rl_setting, R.id.rl_my_order, R.id.tv_wait_pay,
            R.id.tv_wait_deliver, R.id.tv_wait_receive, R.id.tv_refund, R.id.rl_coupon, R.id.rl_address,
            R.id.rl_often_buy, R.id.tv_msg_promotion, R.id.tv_msg_logistics, R.id.tv_msg_account,
            R.id.tv_msg_system, R.id.rl_feedback};
    private View mView;
    private ImageView iv_head;
    private TextView tv_name, tv_balance, tv_coupon_num, tv_wait_pay, tv_wait_deliver, tv_wait_receive;
    private TextView tv_msg_promotion, tv_msg_logistics, tv_msg_account, tv_msg_system;
    /**
     * Last user-center payload; null while logged out or before the first answer. onClick reads it
     * for the account screen.
     */
    private UserInfoResponse.DataBean userInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept across onCreateView calls, so lookups, listeners and the EventBus
        // registration run once per fragment instance; EventBus would throw if the same subscriber
        // registered twice.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_user_info, container, false);
            iv_head = (ImageView) mView.findViewById(R.id.iv_head);
            tv_name = (TextView) mView.findViewById(R.id.tv_name);
            tv_balance = (TextView) mView.findViewById(R.id.tv_balance);
            tv_coupon_num = (TextView) mView.findViewById(R.id.tv_coupon_num);
            tv_wait_pay = (TextView) mView.findViewById(R.id.tv_wait_pay);
            tv_wait_deliver = (TextView) mView.findViewById(R.id.tv_wait_deliver);
            tv_wait_receive = (TextView) mView.findViewById(R.id.tv_wait_receive);
            tv_msg_promotion = (TextView) mView.findViewById(R.id.tv_msg_promotion);
            tv_msg_logistics = (TextView) mView.findViewById(R.id.tv_msg_logistics);
            tv_msg_account = (TextView) mView.findViewById(R.id.tv_msg_account);
            tv_msg_system = (TextView) mView.findViewById(R.id.tv_msg_system);
            for (int id : ENTRIES) {
                mView.findViewById(id).setOnClickListener(this);
            }
            EventBus.getDefault().register(this);
            // Starts in the logged-out look; requestData from onResume replaces it when a login is
            // present.
            showLoggedOut();
        }
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered in onDestroy rather than onDestroyView, matching the single registration
        // tied to the kept view.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        requestData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            requestData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(EventBusEvents.LoginEvent event) {
        // true means a login happened and false a logout; a logout clears the view at once and
        // sends no request.
        if (event.getValue()) {
            requestData();
        } else {
            showLoggedOut();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(EventBusEvents.UserNameEvent event) {
        // Also written into userInfo so an account screen opened afterwards gets the new name
        // before the next refresh.
        tv_name.setText(event.getValue());
        if (userInfo != null) {
            userInfo.setName(event.getValue());
        }
    }

    private void showLoggedOut() {
        userInfo = null;
        tv_name.setText("登录/注册");
        tv_balance.setText("");
        tv_coupon_num.setText("");
        iv_head.setImageResource(R.drawable.icon);
        showCounts(0, 0, 0);
        // The message counts come from a freshly built DataBean, not from a request.
        showMsgCounts(new MsgCenterResponse.DataBean());
    }

    private void showCounts(int wait_pay, int wait_deliver, int wait_receive) {
        tv_wait_pay.setText(withCount("待付款", wait_pay));
        tv_wait_deliver.setText(withCount("待发货", wait_deliver));
        tv_wait_receive.setText(withCount("待收货", wait_receive));
    }

    private void showMsgCounts(MsgCenterResponse.DataBean num) {
        tv_msg_promotion.setText(withCount("优惠活动", num.getPromotion()));
        tv_msg_logistics.setText(withCount("物流消息", num.getLogistics()));
        tv_msg_account.setText(withCount("账户消息", num.getAccount()));
        tv_msg_system.setText(withCount("系统消息", num.getSystem()));
    }

    /**
     * A count of zero or less shows the bare label: withCount("待付款", 3) gives "待付款(3)", and
     * withCount("待付款", 0) gives "待付款".
     */
    private static String withCount(String label, int count) {
        return count > 0 ? label + "(" + count + ")" : label;
    }

    private void requestData() {
        // mView is null until onCreateView has run, so an early onHiddenChanged sends no request.
        if (!LoginManager.isLogin() || mView == null) {
            return;
        }
        // The two requests run independently; either may answer first, and each updates only its
        // own views.
        MineApis.getUserCenter(new ResponseCallback<UserInfoResponse>() {
            @Override
            public void onSuccess(UserInfoResponse response) {
                // The user may have logged out while the request was in flight; without this check
                // the answer would paint user data over the logged-out view.
                if (!LoginManager.isLogin()) {
                    return;
                }
                userInfo = response.getData();
                tv_name.setText(userInfo.getName());
                tv_balance.setText("余额：¥" + userInfo.getBalance());
                tv_coupon_num.setText(userInfo.getCoupon_num() + "张可用");
                showCounts(userInfo.getWait_pay(), userInfo.getWait_deliver(), userInfo.getWait_receive());
                // Glide needs an attached fragment; with no url or no activity the head keeps its
                // current image.
                if (!TextUtils.isEmpty(userInfo.getLogurl()) && getActivity() != null) {
                    Glide.with(UserInfoFragment.this).load(userInfo.getLogurl()).into(iv_head);
                }
            }

            @Override
            public void onFail(int statusCode, @Nullable UserInfoResponse httpResponse, @Nullable Throwable error) {
                // Only the expired-login errno is handled; any other failure leaves the last shown
                // values.
                if (statusCode == ERRNO_LOGIN_EXPIRED && getActivity() != null) {
                    LoginAgain();
                }
            }
        });
        MineApis.getMessageNum(new ResponseCallback<MsgCenterResponse>() {
            @Override
            public void onSuccess(MsgCenterResponse response) {
                if (LoginManager.isLogin()) {
                    showMsgCounts(response.getData());
                }
            }

            // Failures of the message count call are ignored, so the counts keep their last
            // values.
            @Override
            public void onFail(int statusCode, @Nullable MsgCenterResponse httpResponse, @Nullable Throwable error) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_feedback) {
            FeedBackActivty.intentTo(getActivity());
            return;
        }
        if (!LoginManager.isLogin()) {
            LoginActivity.intentTo(getActivity());
            return;
        }
        switch (id) {
            case R.id.rl_user:
            case R.id.rl_setting:
                // Both rows open the same screen; before the first answer userInfo is null, so
                // null url and name are passed.
                UserAccountManagerActivity.intentTo(getActivity(), userInfo == null ? null : userInfo.getLogurl(),
                        userInfo == null ? null : userInfo.getName());
                break;
            case R.id.rl_my_order:
                MyOrderActivity.intentTo(getActivity(), MyOrderActivity.OrderState.ALLORDER);
                break;
            case R.id.tv_wait_pay:
                MyOrderActivity.intentTo(getActivity(), MyOrderActivity.OrderState.WAITPAYMENT);
                break;
            case R.id.tv_wait_deliver:
                MyOrderActivity.intentTo(getActivity(), MyOrderActivity.OrderState.WAITDELIVER);
                break;
            case R.id.tv_wait_receive:
                MyOrderActivity.intentTo(getActivity(), MyOrderActivity.OrderState.WAITRECEIVED);
                break;
            case R.id.tv_refund:
                RefundOrderListActivity.intentTo(getActivity());
                break;
            case R.id.rl_coupon:
                MyCouponActivity.intentTo(getActivity());
                break;
            case R.id.rl_address:
                AddressManagerActivty.intentTo(getActivity(), "center");
                break;
            case R.id.rl_often_buy:
                OftenBuyActivity.intentTo(getActivity());
                break;
            case R.id.tv_msg_promotion:
                MsgListActivity.intentTo(getActivity(), MessageItem.MESSAGE_PROMOTION);
                break;
            case R.id.tv_msg_logistics:
                MsgListActivity.intentTo(getActivity(), MessageItem.MESSAGE_LOGISTICS);
                break;
            case R.id.tv_msg_account:
                MsgListActivity.intentTo(getActivity(), MessageItem.MESSAGE_ACCOUNT);
                break;
            case R.id.tv_msg_system:
                MsgListActivity.intentTo(getActivity(), MessageItem.MESSAGE_SYSTEM);
                break;
        }
    }
}
