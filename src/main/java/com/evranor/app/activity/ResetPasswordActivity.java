/*
 * One screen serves both sign-up and password setting; the mode is chosen once in onCreate from
 * the title extra and kept in register. Sending a code and submitting both read the typed mobile.
 * Sending goes through sendSms, which disables the button until the server answers and, on
 * success, for a 60-second countdown. Submit posts the form to the register or find-password API.
 * Either way the activity finishes only on success, and after a failure the form stays in place.
 */
package com.evranor.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evranor.app.R;
import com.evranor.app.application.MyApplication;
import com.evranor.app.bean.LoginResponse;
import com.evranor.app.bean.SendSmsResponse;
import com.evranor.app.network.base.callback.ResponseCallback;
import com.evranor.app.network.base.response.BaseResponse;
import com.evranor.app.network.http.apis.CommonApis;
import com.evranor.app.network.http.apis.MineApis;
import com.evranor.app.utils.LoginManager;
import com.evranor.app.utils.ToastUtil;

/**
 * Mobile, SMS code and the new password twice. The title tells the uses apart: "注册" registers
 * (SMS type 1) and logs the new user in; any other title ("找回密码", "修改登录密码") sets a new
 * password (SMS type 3).
 */
public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {
    public static final String TITLE_KEY = "title";
    public static final String TITLE_REGISTER = "注册";
    private EditText et_phone_num, et_code, et_pwd, et_pwd2;
    private TextView tv_send_sms;
    /**
     * Fixed in onCreate; the SMS type and the API called on submit both branch on it.
     */
    private boolean register;

    /**
     * The caller's title is both the visible heading and the mode switch, so it must equal
     * TITLE_REGISTER exactly to get sign-up.
     */
    public static void intentTo(Context context, String title) {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        intent.putExtra(TITLE_KEY, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        String title = getIntent().getStringExtra(TITLE_KEY);
        // equals is called on the constant, so a missing extra (null title) just means the
        // password mode.
        register = TITLE_REGISTER.equals(title);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        et_phone_num = (EditText) findViewById(R.id.et_phone_num);
        et_code = (EditText) findViewById(R.id.et_code);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        et_pwd2 = (EditText) findViewById(R.id.et_pwd2);
        tv_send_sms = (TextView) findViewById(R.id.tv_send_sms);
        LoginResponse.DataBean login = LoginManager.getLoginData();
        // Only the password flows prefill the mobile, and only when stored login data with a
        // non-null mobile exists; sign-up starts empty.
        if (!register && login != null && login.getMobile() != null) {
            et_phone_num.setText(login.getMobile());
        }
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        tv_send_sms.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_send_sms:
                sendSms(et_phone_num, register ? "1" : "3", tv_send_sms);
                break;
            case R.id.tv_submit:
                // Mobile and code are trimmed, while both passwords go out exactly as typed. No
                // field is checked here, so empty or mismatched input is left to the server, and
                // showFail displays its message.
                String mobile = et_phone_num.getText().toString().trim();
                String pwd = et_pwd.getText().toString();
                String pwd2 = et_pwd2.getText().toString();
                String code = et_code.getText().toString().trim();
                ResponseCallback<LoginResponse> callback = new ResponseCallback<LoginResponse>() {
                    @Override
                    public void onSuccess(LoginResponse response) {
                        if (register) {
                            // The login is stored before finish(), so it is in place by the time
                            // this screen closes.
                            LoginManager.loginWithData(response.getData());
                            ToastUtil.showToast("注册成功");
                        } else {
                            ToastUtil.showToast("密码设置成功");
                        }
                        finish();
                    }

                    @Override
                    public void onFail(int statusCode, @Nullable LoginResponse httpResponse, @Nullable Throwable error) {
                        showFail(httpResponse);
                    }
                };
                if (register) {
                    // Only sign-up sends MyApplication.mipushregid along with the form.
                    MineApis.getUserRegister(mobile, pwd, pwd2, code, MyApplication.mipushregid, callback);
                } else {
                    MineApis.userFindPassword(mobile, pwd, pwd2, code, callback);
                }
                break;
        }
    }

    /** The server's message, or the connection message when nothing was parsed. */
    static void showFail(@Nullable BaseResponse httpResponse) {
        ToastUtil.showToast(httpResponse != null ? httpResponse.getErrmsg() : "网络连接异常");
    }

    /**
     * Sends an SMS code of the type to the number typed in mobile; on success the button counts
     * down 60 s before it can send again.
     */
    static void sendSms(EditText mobile, String type, final TextView button) {
        // The number is trimmed before the empty check, so input of only spaces counts as empty
        // and shows the prompt without a request.
        String number = mobile.getText().toString().trim();
        if (TextUtils.isEmpty(number)) {
            ToastUtil.showToast("请输入手机号");
            return;
        }
        // Disabled before the request so another tap cannot send a second code while this one is
        // pending; onFail re-enables it, while onSuccess leaves it off until the countdown's
        // onFinish.
        button.setEnabled(false);
        CommonApis.sendSms(number, type, new ResponseCallback<SendSmsResponse>() {
            @Override
            public void onSuccess(SendSmsResponse response) {
                ToastUtil.showToast("验证码已发送");
                new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Rounds up to whole seconds: 59400 ms left gives (59400 + 999) / 1000 =
                        // 60, and 1000 ms gives 1.
                        button.setText((millisUntilFinished + 999) / 1000 + "秒后重发");
                    }

                    @Override
                    public void onFinish() {
                        button.setText("获取验证码");
                        button.setEnabled(true);
                    }
                }.start();
            }

            @Override
            public void onFail(int statusCode, @Nullable SendSmsResponse httpResponse, @Nullable Throwable error) {
                button.setEnabled(true);
                showFail(httpResponse);
            }
        });
    }
}
