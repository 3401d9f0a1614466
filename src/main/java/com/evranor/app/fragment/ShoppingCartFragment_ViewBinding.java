/*
 * Connects ShoppingCartFragment's two text views to the inflated layout by id and routes taps on
 * tv_go to the fragment's onClick through a debouncing listener. unbind reverses each step and may
 * run only once, since it clears target at its end.
 */
package com.evranor.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evranor.app.R;

public class ShoppingCartFragment_ViewBinding<T extends ShoppingCartFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View tvGoView;

    @UiThread
    public ShoppingCartFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.tv_go, "field 'tv_go' and method 'onClick'");
        target.tv_go = Utils.castView(view, R.id.tv_go, "field 'tv_go'", TextView.class);
        tvGoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_tips = null;
        target.tv_go = null;

        tvGoView.setOnClickListener(null);
        tvGoView = null;

        this.target = null;
    }
}
