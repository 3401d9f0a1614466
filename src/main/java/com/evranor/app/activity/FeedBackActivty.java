/*
 * Collects free-text feedback and sends it with CommonApis.feedback, and also offers a button that
 * opens the phone dialer for customer service. A text watcher keeps a remaining-characters counter
 * up to date and turns the submit button on only while the text is non-empty. A successful send
 * shows a dialog that can only be closed with its button, which finishes the screen. A failed send
 * shows the server's error message, or a connection message when the status is -1.
 */
package com.evranor.app.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evranor.app.R;
import com.evranor.app.network.base.callback.ResponseCallback;
import com.evranor.app.network.base.response.BaseResponse;
import com.evranor.app.network.http.apis.CommonApis;
import com.evranor.app.utils.ToastUtil;
import com.evranor.app.view.ClearEditText;

public class FeedBackActivty extends BaseActivity{

    @BindView(R.id.rl_back)
    RelativeLayout rl_back;

    @BindView(R.id.tv_submit)
    TextView tv_submit;

    @BindView(R.id.et_feedback)
    ClearEditText et_feedback;

    @BindView(R.id.tv_tips)
    TextView tv_tips;
    /**
     * Used only to work out the counter text; this class does not cut off longer input.
     */
    int MAX_LENGTH = 500;
    /**
     * Remaining characters shown in tv_tips; onTextChanged updates it and afterTextChanged
     * displays it.
     */
    int Rest_Length = MAX_LENGTH;

    public static void intentTo(Context context){
        Intent intent = new Intent(context,FeedBackActivty.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    private void initView() {
        // Forces the keyboard open as the screen starts so typing can begin at once.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // 显示输入法
        imm.showSoftInput(et_feedback, InputMethodManager.SHOW_FORCED);

        //切换输入法显示状态
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    private void initEvent() {
        // Starts disabled because the field starts empty; the watcher enables it later.
        tv_submit.setEnabled(false);

        et_feedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, 120 characters typed gives 500 - 120 = 380, which afterTextChanged
                // shows as "380/500".
                Rest_Length = MAX_LENGTH - et_feedback.getText().length();
            }

            @Override
            public void afterTextChanged(Editable s) {
                tv_tips.setText(Rest_Length + "/500");
                String txt = s.toString();
                // Runs on every edit, so deleting the last character disables submit again.
                tv_submit.setEnabled(!TextUtils.isEmpty(txt));
            }
        });
    }

    @OnClick({R.id.rl_back, R.id.tv_contact_service , R.id.tv_submit})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.rl_back:
                FeedBackActivty.this.finish();
                break;
            case R.id.tv_contact_service:
                // ACTION_DIAL opens the dialer with the number filled in; the user still has to
                // place the call.
                Intent phoneIntent =  new Intent(  Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                //启动
                startActivity(phoneIntent);
                break;
            case R.id.tv_submit:
                String feedback = et_feedback.getText().toString();
                // A second empty check, separate from the button-enable logic in the watcher.
                if(TextUtils.isEmpty(feedback)){
                    ToastUtil.showToast("请输入反馈内容");
                    return;
                }else{
                    CommonApis.feedback(feedback, new ResponseCallback<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse baseData) {
                            Dialog dialog = new AlertDialog.Builder(FeedBackActivty.this)
                                    .setTitle("提示")
                                    .setMessage("感谢您的问题反馈，我们将尽快解决，谢谢！")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            FeedBackActivty.this.finish();
                                        }
                                    })
                                    .create();
                            // Back and outside taps cannot close the dialog, so the only way out
                            // is its button, which finishes the screen.
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                        }

                        @Override
                        public void onFail(int statusCode, @Nullable BaseResponse failData, @Nullable Throwable error) {
                            // A status of -1 means no connection; any other status shows the
                            // server's errmsg.
                            ToastUtil.showToast(statusCode != -1 ? failData.getErrmsg() : "网络连接异常");
                        }
                    });
                }
                break;
        }
    }
}
