package com.evranor.app.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evranor.app.R;
import com.evranor.app.utils.DisplayUtils;

/**
 * Add-to-cart animation of a screen: a red dot flies from the point where a ware was added to the
 * cart icon, over the activity's window, and is removed when it lands.
 */
public class AddGoodsAnimView {

    private final Activity mActivity;

    public AddGoodsAnimView(Activity activity) {
        mActivity = activity;
    }

    /**
     * @param startLocation window coordinates where the dot starts (e.g. the add button)
     * @param target        the cart icon the dot flies to
     */
    public void playAnimation(int[] startLocation, ImageView target) {
        if (startLocation == null || target == null) return;
        final ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        int size = DisplayUtils.dp2px(mActivity, 14);
        final View dot = new View(mActivity);
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(mActivity.getResources().getColor(R.color.main_city_pop_txt_select));
        dot.setBackground(shape);
        decor.addView(dot, new FrameLayout.LayoutParams(size, size));

        int[] decorLoc = new int[2];
        decor.getLocationInWindow(decorLoc);
        int[] endLocation = new int[2];
        target.getLocationInWindow(endLocation);
        float startX = startLocation[0] - decorLoc[0];
        float startY = startLocation[1] - decorLoc[1];
        float endX = endLocation[0] - decorLoc[0] + target.getWidth() / 2f - size / 2f;
        float endY = endLocation[1] - decorLoc[1] + target.getHeight() / 2f - size / 2f;

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(dot,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, startX, endX),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, startY, endY));
        animator.setDuration(500);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                decor.removeView(dot);
            }
        });
        animator.start();
    }
}
