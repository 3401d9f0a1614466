/*
 * Builds the bottom-sheet body that reports how cancelling or rating an order turned out. The
 * static show method picks the icon, title, description and button label from one of four result
 * codes. It then sets up the dialog window as a full-width, untitled, bottom-aligned sheet and
 * shows it. Both constructors inflate the layout and bind the fields first, so the show method can
 * fill them. Taps on the close icon and the main button reach onClick, which passes them to the
 * listener as onDismiss or onSubmit.
 */
package com.evranor.app.view;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evranor.app.R;

public class OrderFeedbackView extends LinearLayout implements View.OnClickListener {
    /**
     * Result codes for the show method: the first pair reports a cancellation and the next pair a
     * rating. Any other value matches no case, so the texts and icon keep their layout defaults
     * while the dialog still opens.
     */
    public static final int CANCELSUCCESS = 0;
    public static final int CANCELFAILURE = 1;

    public static final int RATESUCCESS = 2;
    public static final int RATEFAILURE = 3;


    @BindView(R.id.iv_tip_icon)
    ImageView iv_tip_icon;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_desc)
    TextView tv_desc;

    @BindView(R.id.cancel_button)
    ImageButton cancel_button;
    @BindView(R.id.submit_button)
    Button submit_button;

    private OrderFeedbackListener mListener;
    private Context mContext;

    public OrderFeedbackView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public OrderFeedbackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public static void showCancelOrderViewWithOrderID(Dialog dialog, OrderFeedbackView feedback, int result,
                                                      String errormsg) {
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Must run before setContentView below, since Android rejects window features requested
        // after content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        feedback.setLayoutParams(params);

        switch (result) {
            case CANCELSUCCESS:
                feedback.tv_title.setText("订单取消成功！");
                feedback.tv_desc.setText("我们将一如既往的为您提供更优质的服务！");
                feedback.iv_tip_icon.setImageResource(R.drawable.icon_pop_chenggong_nor);
                feedback.submit_button.setText("关闭");
                break;
            case CANCELFAILURE:
                // Failure titles wrap errormsg in fixed text by concatenation, so a null errormsg
                // shows as the word null.
                feedback.tv_title.setText("因" + errormsg + "原因，您的订单取消失败！");
                feedback.tv_desc.setText("请您重新提交！");
                feedback.iv_tip_icon.setImageResource(R.drawable.icon_pop_shibai_nor);
                feedback.submit_button.setText("重新提交");
                break;

            case RATESUCCESS:
                feedback.tv_title.setText("感谢您的反馈！");
                feedback.tv_desc.setText("我们将一如既往的为您提供更优质的服务！");
                feedback.submit_button.setText("关闭");
                feedback.iv_tip_icon.setImageResource(R.drawable.icon_pop_chenggong_nor);
                break;
            case RATEFAILURE:
                feedback.tv_title.setText("因" + errormsg + "原因，您的评价未提交成功！");
                feedback.iv_tip_icon.setImageResource(R.drawable.icon_pop_shibai_nor);
                feedback.tv_desc.setText("请您重新提交！");
                feedback.submit_button.setText("重新提交");
                break;
        }
        dialog.setContentView(feedback);
        dialog.setCanceledOnTouchOutside(false);
        // Gravity and MATCH_PARENT width are set on the window after the content, so the sheet
        // spans the screen width and sits at the bottom.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setWindowAnimations(R.style.ActionSheetDialogAnimation);
        dialog.show();
    }

    /**
     * Inflates into this view as parent and only then binds, because binding looks the ids up
     * among the inflated children.
     */
    private void init() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        inflater.inflate(R.layout.order_feedback_view, this);
        ButterKnife.bind(this);
    }

    public void setOrderFeedbackListener(OrderFeedbackListener l) {
        mListener = l;
    }

    @OnClick({R.id.cancel_button, R.id.submit_button})
    @Override
    public void onClick(View v) {
        // With no listener set, taps do nothing.
        switch (v.getId()) {
            case R.id.cancel_button: {
                if (mListener != null) {
                    mListener.onDismiss();
                }
            }
            break;
            case R.id.submit_button: {
                if (mListener != null) {
                    mListener.onSubmit();
                }
            }
            break;
        }
    }

    public interface OrderFeedbackListener {
        void onDismiss();

        void onSubmit();
    }
}
