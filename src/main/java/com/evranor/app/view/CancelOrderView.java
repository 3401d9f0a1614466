package com.evranor.app.view;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evranor.app.R;
import com.evranor.app.bean.CommentTagResponse;
import com.evranor.app.utils.AppSettingManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom-sheet list of cancel reasons (the cancel_reason list of the cached comment-tag data).
 * Submit reports the picked reason through CancelOrderListener; with none picked it does nothing.
 */
public class CancelOrderView extends LinearLayout implements View.OnClickListener {

    private RadioGroup rg_cancel_reason;
    private List<CommentTagResponse.CancelReasonItem> reasonList = new ArrayList<>();
    private CancelOrderListener mListener;

    public CancelOrderView(Context context) {
        super(context);
        init();
    }

    public CancelOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public static void showCancelOrderViewWithOrderID(Dialog dialog, CancelOrderView view) {
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setWindowAnimations(R.style.ActionSheetDialogAnimation);
        dialog.show();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.cancel_order_view, this);
        rg_cancel_reason = (RadioGroup) findViewById(R.id.rg_cancel_reason);
        findViewById(R.id.cancel_button).setOnClickListener(this);
        findViewById(R.id.submit_button).setOnClickListener(this);

        CommentTagResponse.CommentTagData data = AppSettingManager.getCommentTagData();
        if (data != null && data.getCancel_reason() != null) {
            reasonList = data.getCancel_reason();
        }
        for (CommentTagResponse.CancelReasonItem item : reasonList) {
            RadioButton button = (RadioButton) inflater.inflate(R.layout.rate_radio_button, rg_cancel_reason, false);
            button.setText(item.getReason());
            rg_cancel_reason.addView(button);
        }
    }

    public void setCancelListener(CancelOrderListener l) {
        mListener = l;
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        if (v.getId() == R.id.cancel_button) {
            mListener.onDismiss();
        } else if (v.getId() == R.id.submit_button) {
            int index = rg_cancel_reason.indexOfChild(rg_cancel_reason.findViewById(rg_cancel_reason.getCheckedRadioButtonId()));
            if (index >= 0) {
                mListener.onSubmit(reasonList.get(index));
            }
        }
    }

    public interface CancelOrderListener {
        void onDismiss();

        void onSubmit(CommentTagResponse.CancelReasonItem item);
    }
}
