/*
 * Shows the shopping-cart tip text and button label according to whether the user is logged in,
 * and sends the button either to shopping or to login. The state is set from LoginManager when the
 * view is first built and then kept current by LoginEvent posts on the event bus; Loginhas holds
 * it for the click handler. The view is inflated once per fragment and reused by later
 * onCreateView calls.
 */
package com.evranor.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evranor.app.R;
import com.evranor.app.activity.LoginActivity;
import com.evranor.app.bean.EventBusEvents;
import com.evranor.app.utils.LoginManager;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购物车
 */
public class ShoppingCartFragment extends BaseFragment {
    private static final String TAG = "ShoppingCartFragment";
    public static String FRAGMENT_TAG = ShoppingCartFragment.class.getSimpleName();
    /**
     * Cached view; its null check also limits binding and bus registration in initView to one
     * time.
     */
    private View mView;
    @BindView(R.id.tv_tips)
    TextView tv_tips;

    @BindView(R.id.tv_go)
    TextView tv_go;
    /**
     * Mirrors the login state last shown, set by LoginState or a LoginEvent; onClick branches on
     * it.
     */
    private boolean Loginhas;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because mView survives, inflating, binding and registering happen only on the first
        // call.
        if (mView == null) {
            initView(inflater, container);
        }
        return mView;
    }


    private void initView(LayoutInflater inflater, ViewGroup container) {
        mView = inflater.inflate(R.layout.fragment_shoppingcart, container, false);
        ButterKnife.bind(this, mView);
        // Registering comes before initEvent, so if a sticky LoginEvent is delivered here,
        // LoginState afterwards still sets the text from LoginManager's current state.
        EventBus.getDefault().register(this);
        initEvent();
    }

    void initEvent() {
        LoginState();
    }

    /**
     * 根据登录状态设置提示文字
     */
    private void LoginState() {
        if (LoginManager.isLogin()) {
            tv_tips.setText(getString(R.string.shoppingcart_gotoshop));
            tv_go.setText(getString(R.string.shoppingcart_btn_select));
            Loginhas = true;
        } else {
            tv_tips.setText(getString(R.string.shoppingcart_gotologin));
            tv_go.setText(getString(R.string.shoppingcart_btn_login));
            Loginhas = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView so the bus drops this fragment.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMainThread(EventBusEvents.LoginEvent eventBusEvents) {
        // Sticky, so a LoginEvent posted before registration still reaches this method when the
        // fragment registers.
        if (eventBusEvents.getValue()) {// 登录成功
            Loginhas = true;
            tv_tips.setText(getString(R.string.shoppingcart_gotoshop));
            tv_go.setText(getResources().getString(R.string.shoppingcart_btn_select));
        } else {//退出登录
            Loginhas = false;
            tv_tips.setText(getString(R.string.shoppingcart_gotologin));
            tv_go.setText(getResources().getString(R.string.shoppingcart_btn_login));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @OnClick(R.id.tv_go)
    public void onClick() {
        if (Loginhas) { //直接去购物
            MobclickAgent.onEvent(getContext(), "shopping_cart_Purchase_materials");
            // Posts position 1 for whichever HomePagePos subscriber handles it.
            EventBus.getDefault().post(new EventBusEvents.HomePagePos(1));
        } else { //前往登录
            MobclickAgent.onEvent(getContext(), "shopping_cart_Login");
            LoginActivity.intentTo(getActivity());
        }
    }
}
