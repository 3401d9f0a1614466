/*
 * The tab listener only swaps which of the two input panels is visible. When the login button is
 * pressed, onClick reads ctl_tab's current tab to choose that panel's fields and login type. The
 * screen is closed on success by the LoginEvent subscription, not by the callback, so it stays
 * registered on EventBus from onCreate to onDestroy. Sending the SMS and showing failure toasts
 * are delegated to ResetPasswordActivity's static helpers.
 */
package com.evranor.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.evranor.app.R;
import com.evranor.app.application.MyApplication;
import com.evranor.app.bean.EventBusEvents;
import com.evranor.app.bean.LoginResponse;
import com.evranor.app.bean.PolicyResponse;
import com.evranor.app.bean.TabEntity;
import com.evranor.app.network.base.callback.ResponseCallback;
import com.evranor.app.network.http.apis.MineApis;
import com.evranor.app.utils.AppSettingManager;
import com.evranor.app.utils.LoginManager;
import com.evranor.app.utils.ToastUtil;
import com.evranor.app.view.ClearEditText;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录: tab 0 logs in with an SMS code (type 2), tab 1 with the password (type 1). A login made
 * here or by the registration screen it opens closes this screen.
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.ctl_tab)
    CommonTabLayout ctl_tab;
    @BindView(R.id.tv_send_sms)
    TextView tv_send_sms;
    @BindView(R.id.et_phone_num)
    ClearEditText et_phone_num;
    @BindView(R.id.et_code)
    ClearEditText et_code;
    @BindView(R.id.rl_verification_login)
    RelativeLayout rl_verification_login;
    @BindView(R.id.et_pw_phone_num)
    ClearEditText et_pw_phone_num;
    @BindView(R.id.et_pwd)
    ClearEditText et_pwd;
    @BindView(R.id.rl_pw_login)
    RelativeLayout rl_pw_login;
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.cb_terms)
    CheckBox cb_terms;
    @BindView(R.id.rl_terms)
    RelativeLayout rl_terms;
    @BindView(R.id.tv_forget_pwd)
    TextView tv_forget_pwd;

    /**
     * The order of these titles sets the tab positions: index 0 must stay the SMS tab and 1 the
     * password tab, because onClick and the listener test positions, not titles.
     */
    private String[] TabName = {"验证码登录", "密码登录"};

    public static void intentTo(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        for (String name : TabName) {
            tabs.add(new TabEntity(name, R.drawable.icon, R.drawable.icon));
        }
        ctl_tab.setTabData(tabs);
        ctl_tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Exactly one panel is visible for position 0 or 1; any other position would hide
                // both.
                rl_verification_login.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                rl_pw_login.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops a later LoginEvent from calling finish on a
        // destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(EventBusEvents.LoginEvent event) {
        // Only a true value closes the screen; a false one leaves it open.
        if (event.getValue()) {
            finish();
        }
    }

    @OnClick({R.id.tv_send_sms, R.id.tv_login, R.id.tv_forget_pwd, R.id.rl_back, R.id.tv_terms, R.id.tv_right})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_send_sms:
                // The SMS code is requested with type 2, the same type the SMS login sends;
                // sendSms reads the phone input and is also given the send button.
                ResetPasswordActivity.sendSms(et_phone_num, "2", tv_send_sms);
                break;
            case R.id.tv_login:
                // The terms check comes before any request, so nothing is sent while the box is
                // unchecked.
                if (!cb_terms.isChecked()) {
                    ToastUtil.showToast("请先阅读并同意用户注册协议");
                    return;
                }
                ResponseCallback<LoginResponse> callback = new ResponseCallback<LoginResponse>() {
                    @Override
                    public void onSuccess(LoginResponse response) {
                        ToastUtil.showToast("登录成功");
                        // Posts LoginEvent(true), which closes this screen.
                        LoginManager.loginWithData(response.getData());
                    }

                    @Override
                    public void onFail(int statusCode, @Nullable LoginResponse httpResponse, @Nullable Throwable error) {
                        // Failure toasts come from ResetPasswordActivity.showFail, which may
                        // receive a null response.
                        ResetPasswordActivity.showFail(httpResponse);
                    }
                };
                if (ctl_tab.getCurrentTab() == 0) {
                    // SMS login sends the code with an empty password, and password login below
                    // sends the password with an empty code. Phone numbers and the code are
                    // trimmed, but the password is not, so its leading or trailing spaces count.
                    MineApis.getUserLogin(et_phone_num.getText().toString().trim(), "2", "", et_code.getText().toString().trim(), MyApplication.mipushregid, callback);
                } else {
                    MineApis.getUserLogin(et_pw_phone_num.getText().toString().trim(), "1", et_pwd.getText().toString(), "", MyApplication.mipushregid, callback);
                }
                break;
            case R.id.tv_forget_pwd:
                ResetPasswordActivity.intentTo(this, "找回密码");
                break;
            case R.id.tv_right:
                ResetPasswordActivity.intentTo(this, ResetPasswordActivity.TITLE_REGISTER);
                break;
            case R.id.tv_terms:
                // The policy URL may not be loaded yet. In that case a fetch is started and the
                // user is asked to try again, rather than the screen waiting for it.
                PolicyResponse.PolicyData policy = AppSettingManager.getPolicy();
                if (policy != null && policy.getRegister_policy() != null) {
                    CommonWebActivity.intentTo(this, policy.getRegister_policy(), "用户注册协议");
                } else {
                    AppSettingManager.requestCityPolicy();
                    ToastUtil.showToast("协议加载中，请稍后再试");
                }
                break;
        }
    }
}
