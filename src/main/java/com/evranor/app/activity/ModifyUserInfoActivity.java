/*
 * onCreate fills the screen from the two extras passed by intentTo. onClick serves both back and
 * save by comparing ids, so any click that is not back is treated as save. Saving trims the name,
 * rejects an empty one, and sends it with null as the second argument. Only a successful reply
 * posts the new name and closes the screen, so a failure leaves the edit in place.
 */
package com.evranor.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evranor.app.R;
import com.evranor.app.bean.EventBusEvents;
import com.evranor.app.bean.QuickOrderResponse;
import com.evranor.app.network.base.callback.ResponseCallback;
import com.evranor.app.network.http.apis.MineApis;
import com.evranor.app.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人资料: shows the head picture and edits the name (user/edit_uinfo). The backend has no
 * upload endpoint, so the head picture is shown only. A saved name is posted as UserNameEvent.
 */
public class ModifyUserInfoActivity extends BaseActivity implements View.OnClickListener {
    private static final String HEAD_URL_KEY = "headUrl";
    private static final String USERNAME_KEY = "username";
    private EditText et_name;

    public static void intentTo(Context context, String head_url, String username) {
        Intent intent = new Intent(context, ModifyUserInfoActivity.class);
        intent.putExtra(HEAD_URL_KEY, head_url);
        intent.putExtra(USERNAME_KEY, username);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_user_info);
        et_name = (EditText) findViewById(R.id.et_name);
        String head_url = getIntent().getStringExtra(HEAD_URL_KEY);
        String username = getIntent().getStringExtra(USERNAME_KEY);
        // An empty or missing head URL skips Glide and leaves iv_head as the layout sets it.
        if (!TextUtils.isEmpty(head_url)) {
            Glide.with(this).load(head_url).into((ImageView) findViewById(R.id.iv_head));
        }
        if (username != null) {
            et_name.setText(username);
            // Puts the cursor after the last character, for example at 5 for a five-letter name.
            et_name.setSelection(username.length());
        }
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_back) {
            // The return keeps a back click from falling into the save path.
            finish();
            return;
        }
        // A name made only of spaces trims to empty and is rejected below.
        final String name = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast("请输入昵称");
            return;
        }
        MineApis.userEditUinfo(name, null, new ResponseCallback<QuickOrderResponse>() {
            @Override
            public void onSuccess(QuickOrderResponse response) {
                ToastUtil.showToast("修改成功");
                // name is final so the callback posts the value that was actually sent, even if
                // the field was edited in the meantime.
                EventBus.getDefault().post(new EventBusEvents.UserNameEvent(name));
                finish();
            }

            @Override
            public void onFail(int statusCode, @Nullable QuickOrderResponse httpResponse, @Nullable Throwable error) {
                ResetPasswordActivity.showFail(httpResponse);
            }
        });
    }
}
