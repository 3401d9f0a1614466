/*
 * Floating button that moves with a finger drag by changing its translation, kept inside the
 * parent's bounds, while a touch that stays still reaches TextView as an ordinary click.
 * ACTION_DOWN records the raw screen point and the current translation. Once the finger travels
 * past the touch slop, the gesture becomes a drag: the press highlight is dropped and the parent
 * is told not to take the events. ACTION_UP after a drag feeds the base class a cancel, so no
 * click fires. The fields hold only the state of the current gesture and are reset at each down.
 */
package com.evranor.app.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Floating round "客服" (contact service) button that the user can drag inside its parent; a tap
 * that does not move clicks it.
 */
public class DragView extends android.widget.TextView {
    /**
     * System distance in pixels, scaled for density, that a finger must travel before the touch
     * counts as a drag.
     */
    private final int touchSlop;
    /**
     * Raw screen coordinates, because the view's own coordinates shift as it is translated during
     * the drag.
     */
    private float downRawX;
    private float downRawY;
    /**
     * Translation at down; the finger offset is added to it, so a new drag continues from where
     * the last one left the view.
     */
    private float startX;
    private float startY;
    private boolean dragging;

    public DragView(Context context) {
        this(context, null);
    }

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Default label and red circle apply only when the layout gave no text or background.
        if (TextUtils.isEmpty(getText())) {
            setText("客服");
        }
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        if (getBackground() == null) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(Color.parseColor("#E53935"));
            setBackground(circle);
        }
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startX = getTranslationX();
                startY = getTranslationY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // Example: dx 6 and dy 8 give a distance of 10, which starts a drag when the slop
                // is 8.
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                    setPressed(false);
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    View parent = (View) getParent();
                    // Bounds keep the edges inside the parent: for left 100 and right 200 in a
                    // parent 500 wide, translation runs from -100 to 300.
                    setTranslationX(clamp(startX + dx, -getLeft(), parent.getWidth() - getRight()));
                    setTranslationY(clamp(startY + dy, -getTop(), parent.getHeight() - getBottom()));
                    // Consuming the move keeps the base class from seeing it.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // The drag ends without a click.
                    dragging = false;
                    // A copy of the up event turned into a cancel lets the base class end the
                    // press it saw at down, without clicking; recycle returns the copy to the
                    // pool.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
        }
        // Down, moves below the slop, and a tap's up reach TextView, which performs the click on
        // up.
        return super.onTouchEvent(event);
    }

    /**
     * When min exceeds max, as for a view wider than its parent, min wins.
     */
    private static float clamp(float v, float min, float max) {
        return Math.max(min, Math.min(max, v));
    }
}
