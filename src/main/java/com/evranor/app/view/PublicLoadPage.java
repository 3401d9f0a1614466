/*
 * Drives a loading and error overlay inside a caller's RelativeLayout. startLoad shows the
 * progress area. loadFail shows the error panel with an icon chosen by fail type. loadSuccess and
 * closeLoad hide the overlay. A tap on the report text calls the subclass's onReLoadCLick with the
 * fail type from the last loadFail.
 */
package com.evranor.app.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evranor.app.R;

public abstract class PublicLoadPage implements View.OnClickListener {
    /**
     * Fail types index ImgFailType in this order, so loadFail accepts only 0 to 2; any other value
     * throws ArrayIndexOutOfBoundsException.
     */
    public static final int NO_NETWORK = 0;
    public static final int NO_DATA = 1;
    public static final int NO_COUPON = 2;
    private RelativeLayout layout;
    private TextView tv_load;
    private ImageView iv_load;
    private RelativeLayout rl_error;
    private int[] ImgFailType = {R.drawable.icon_no_network, R.drawable.icon_no_data, R.drawable.icon_no_coupon};
    private TextView tv_error_tips;
    private LinearLayout ll_progress;
    /**
     * Stays 0 until loadFail first runs, so a tap before that reports NO_NETWORK.
     */
    private int failType;

    /**
     * The layout must already contain children with these ids, and tv_load is used at once to take
     * the click listener.
     */
    public PublicLoadPage(RelativeLayout layout) {
        this.layout = layout;
        ll_progress = (LinearLayout) findviewById(R.id.ll_progress);
        iv_load = (ImageView) findviewById(R.id.iv_load);
        tv_load = (TextView) findviewById(R.id.tv_load);
        rl_error = (RelativeLayout) findviewById(R.id.rl_error);
        tv_error_tips = (TextView) findviewById(R.id.tv_error_tips);
        tv_load.setOnClickListener(this);
    }

    private <T extends View> T findviewById(int id) {
        return (T) layout.findViewById(id);
    }

    @Override
    public void onClick(View v) {
        onReLoadCLick(failType);
    }

    public abstract void onReLoadCLick(int failType);

    public void startLoad() {
        layout.setVisibility(View.VISIBLE);
        ll_progress.setVisibility(View.VISIBLE);
        rl_error.setVisibility(View.GONE);
    }

    public void closeLoad() {
        layout.setVisibility(View.GONE);
    }

    public void loadSuccess() {
        layout.setVisibility(View.GONE);
        rl_error.setVisibility(View.GONE);
    }

    public void loadFail(String error, String report, int failType) {
        setText(error, report);
        layout.setVisibility(View.VISIBLE);
        ll_progress.setVisibility(View.GONE);
        rl_error.setVisibility(View.VISIBLE);
        iv_load.setImageResource(ImgFailType[failType]);
        this.failType = failType;
    }

    /**
     * A null text hides its view with INVISIBLE, which keeps its space in the layout.
     */
    public void setText(String error, String report) {
        if (error != null) {
            tv_error_tips.setVisibility(View.VISIBLE);
            tv_error_tips.setText(error);
        } else {
            tv_error_tips.setVisibility(View.INVISIBLE);
        }
        if (report != null) {
            tv_load.setVisibility(View.VISIBLE);
            tv_load.setText(report);
        } else {
            tv_load.setVisibility(View.INVISIBLE);
        }
    }

}
