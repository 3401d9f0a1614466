/*
 * Stand-in for the XRefreshView library's XRefreshView: a working pull-to-refresh container. Its
 * child (from XML) is the content; an optional header view (setCustomHeaderView) sits hidden
 * above it. Pulling down while the content is at its top drags content and header down; letting
 * go past the header's height (or calling startRefresh) refreshes: the header stays shown and
 * the listener's onRefresh runs, until stopRefresh(), after which the header stays for the pinned
 * time and is then put away. There is no load-more (nothing in the app loads more). With
 * move-for-horizontal set, a sideways gesture is left to the content.
 */
package com.andview.refreshview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.andview.refreshview.callback.IHeaderCallBack;

public class XRefreshView extends FrameLayout {

    public interface XRefreshViewListener {
        void onRefresh();

        /**
         * Nothing in this stub ever calls onLoadMore; the library calls it when its pull-up footer
         * starts loading.
         */
        void onLoadMore(boolean isSilence);
    }

    /** A listener with empty methods, to override only the ones needed. */
    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh() {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private View headerView;
    private XRefreshViewListener listener;
    private boolean autoRefresh;
    private boolean moveForHorizontal;
    private int pinnedTime;

    private boolean refreshing;
    private boolean laidOut;
    private int offset;
    private boolean ready;
    private float downX;
    private float downY;
    private float lastY;
    private boolean dragging;
    private boolean horizontalGesture;

    private final Runnable collapse = new Runnable() {
        @Override
        public void run() {
            moveTo(0);
            IHeaderCallBack header = headerCallBack();
            if (header != null) {
                header.onStateNormal();
                header.hide();
            }
        }
    };

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public void setMoveForHorizontal(boolean moveForHorizontal) {
        this.moveForHorizontal = moveForHorizontal;
    }

    /**
     * Empty in this stub, which never shows a footer; in the library this flag turns on the
     * pull-up footer that loads more.
     */
    public void setPullLoadEnable(boolean pullLoadEnable) {
    }

    /** Milliseconds the header stays shown after stopRefresh. */
    public void setPinnedTime(int pinnedTime) {
        this.pinnedTime = pinnedTime;
    }

    /**
     * Ignored here; in the library it makes the footer start loading more by itself when the
     * content reaches its bottom.
     */
    public void setAutoLoadMore(boolean autoLoadMore) {
    }

    public void setCustomHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        if (header != null) {
            addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    /** Shows the header and calls the listener's onRefresh, as a released pull does. */
    public void startRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        ready = false;
        mainHandler.removeCallbacks(collapse);
        IHeaderCallBack header = headerCallBack();
        if (header != null) {
            header.show();
        }
        moveTo(refreshHeight());
        if (header != null) {
            header.onStateRefreshing();
        }
        if (listener != null) {
            listener.onRefresh();
        }
    }

    public void stopRefresh() {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        IHeaderCallBack header = headerCallBack();
        if (header != null) {
            header.onStateFinish(true);
        }
        if (pinnedTime > 0) {
            mainHandler.postDelayed(collapse, pinnedTime);
        } else {
            collapse.run();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int shift = child == headerView ? offset - child.getMeasuredHeight() : offset;
            child.offsetTopAndBottom(shift);
        }
        if (!laidOut) {
            laidOut = true;
            if (autoRefresh) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        startRefresh();
                    }
                });
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                dragging = false;
                horizontalGesture = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return checkPull(ev);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!dragging && !checkPull(ev)) {
                    return true;
                }
                float y = ev.getY();
                int deltaY = (int) ((y - lastY) / 2);
                lastY = y;
                moveTo(Math.max(0, offset + deltaY));
                reportMove();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    /** Whether this move starts a pull down (taken over here). */
    private boolean checkPull(MotionEvent ev) {
        if (refreshing || dragging) {
            return dragging;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (moveForHorizontal && !horizontalGesture && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            horizontalGesture = true;
        }
        if (horizontalGesture) {
            return false;
        }
        boolean vertical = !moveForHorizontal || Math.abs(dy) > Math.abs(dx);
        if (vertical && dy > touchSlop && !contentCanScroll(-1)) {
            dragging = true;
            ready = false;
            lastY = ev.getY();
            mainHandler.removeCallbacks(collapse);
            IHeaderCallBack header = headerCallBack();
            if (header != null) {
                header.show();
            }
            return true;
        }
        return false;
    }

    private void reportMove() {
        IHeaderCallBack header = headerCallBack();
        if (header != null) {
            boolean nowReady = offset >= refreshHeight();
            if (nowReady != ready) {
                if (nowReady) {
                    header.onStateReady();
                } else {
                    header.onStateNormal();
                }
            }
        }
        ready = offset >= refreshHeight();
    }

    private void release() {
        if (offset >= refreshHeight()) {
            startRefresh();
        } else {
            collapse.run();
        }
    }

    private void moveTo(int newOffset) {
        int delta = newOffset - offset;
        offset = newOffset;
        if (delta != 0) {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).offsetTopAndBottom(delta);
            }
            invalidate();
        }
    }

    /** The pull distance that refreshes: the header's own height, else 60dp. */
    private int refreshHeight() {
        int height = 0;
        IHeaderCallBack header = headerCallBack();
        if (header != null) {
            height = header.getHeaderHeight();
        }
        if (height <= 0 && headerView != null) {
            height = headerView.getMeasuredHeight();
        }
        if (height <= 0) {
            height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                    getResources().getDisplayMetrics());
        }
        return height;
    }

    private boolean contentCanScroll(int direction) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView) {
                return child.canScrollVertically(direction);
            }
        }
        return false;
    }

    private IHeaderCallBack headerCallBack() {
        return headerView instanceof IHeaderCallBack ? (IHeaderCallBack) headerView : null;
    }
}
