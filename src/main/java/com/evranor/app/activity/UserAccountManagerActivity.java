/*
 * Account settings screen: it takes an avatar URL and username as extras and passes them unchanged
 * to the profile editor. It also opens the password reset screen with a title. Logout clears the
 * login through LoginManager, posts LoginEvent(false) and closes the screen.
 */
package com.evranor.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evranor.app.R;
import com.evranor.app.bean.EventBusEvents;
import com.evranor.app.utils.LoginManager;

import org.greenrobot.eventbus.EventBus;

public class UserAccountManagerActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra keys written by intentTo and read in onCreate.
     */
    private static final String HEAD_URL_KEY = "headUrl";
    private static final String USERNAME_KEY = "username";
    private String head_url;
    private String username;

    public static void intentTo(Context context, String head_url, String username) {
        Intent intent = new Intent(context, UserAccountManagerActivity.class);
        intent.putExtra(HEAD_URL_KEY, head_url);
        intent.putExtra(USERNAME_KEY, username);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_account_manager);
        ButterKnife.bind(this);
        Intent intent=getIntent();
        // Passed on as received; a launch without extras gives nulls.
        head_url=intent.getStringExtra(HEAD_URL_KEY);
        username=intent.getStringExtra(USERNAME_KEY);
    }

    @OnClick({R.id.rl_back, R.id.rl_modify_userinfo, R.id.rl_change_password, R.id.tv_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_modify_userinfo:
                ModifyUserInfoActivity.intentTo(this, head_url, username);
                break;
            case R.id.rl_change_password:
                // The string is passed to the reset screen as its title.
                ResetPasswordActivity.intentTo(this,"修改登录密码");
                break;
            case R.id.tv_logout:
                // Logout runs before the event is posted, so subscribers react after the login
                // state is cleared.
                LoginManager.logout();
                EventBus.getDefault().post(new EventBusEvents.LoginEvent(false));
                UserAccountManagerActivity.this.finish();
                break;
        }
    }
}
