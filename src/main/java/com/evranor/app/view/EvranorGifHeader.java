/*
 * Header view for the refresh library's IHeaderCallBack. As a pull passes through normal, ready,
 * refreshing and finish, the library calls the matching method, which sets the label and shows or
 * hides the spinner. The header starts invisible until show is called.
 */
package com.evranor.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.andview.refreshview.callback.IHeaderCallBack;
import com.evranor.app.R;

/**
 * Pull-down header of the home list: a loading animation and a line telling the pull's state.
 */
public class EvranorGifHeader extends LinearLayout implements IHeaderCallBack {
    private ProgressBar pb_header;
    private TextView tv_header_state;

    public EvranorGifHeader(Context context) {
        this(context, null);
    }

    public EvranorGifHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // 16 dp of vertical padding in pixels; a density of 2 gives 32 px.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        // Inflating with this as the attached root makes the layout's views children here, so the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.evranor_gif_header, this);
        pb_header = (ProgressBar) findViewById(R.id.pb_header);
        tv_header_state = (TextView) findViewById(R.id.tv_header_state);
        hide();
    }

    @Override
    public void onStateNormal() {
        // INVISIBLE rather than GONE keeps the spinner's space, so the label does not shift
        // between states.
        pb_header.setVisibility(INVISIBLE);
        tv_header_state.setText("下拉刷新");
    }

    @Override
    public void onStateReady() {
        // The spinner keeps the visibility that onStateNormal gave it.
        tv_header_state.setText("松开刷新");
    }

    @Override
    public void onStateRefreshing() {
        pb_header.setVisibility(VISIBLE);
        tv_header_state.setText("正在刷新…");
    }

    @Override
    public void onStateFinish(boolean success) {
        pb_header.setVisibility(INVISIBLE);
        tv_header_state.setText(success ? "刷新完成" : "刷新失败");
    }

    @Override
    public void hide() {
        // INVISIBLE keeps the header's size, so getHeaderHeight still reports it while hidden.
        setVisibility(INVISIBLE);
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public int getHeaderHeight() {
        // Reads 0 until the first measure pass has run.
        return getMeasuredHeight();
    }
}
