/*
 * Fills the view fields of a MyCouponAdapter.CouponViewHolder from a row view and clears them
 * again. The constructor looks up each id in source through ButterKnife's Utils, which throws when
 * a required view is missing or, for the typed lookups, is of another class. The quoted field
 * names only feed that error text. unbind may run at most once per binding.
 */
package com.evranor.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evranor.app.R;

public class MyCouponAdapter$CouponViewHolder_ViewBinding<T extends MyCouponAdapter.CouponViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public MyCouponAdapter$CouponViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.iv_used_type = Utils.findRequiredViewAsType(source, R.id.iv_used_type, "field 'iv_used_type'", ImageView.class);
        target.tv_coupon_title = Utils.findRequiredViewAsType(source, R.id.tv_coupon_title, "field 'tv_coupon_title'", TextView.class);
        target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
        target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
        target.tv_condition = Utils.findRequiredViewAsType(source, R.id.tv_condition, "field 'tv_condition'", TextView.class);
        // view_top is typed as a plain View, so its lookup needs no class check.
        target.view_top = Utils.findRequiredView(source, R.id.view_top, "field 'view_top'");
        target.tv_view_details = Utils.findRequiredViewAsType(source, R.id.tv_view_details, "field 'tv_view_details'", TextView.class);
        target.tv_is_out_date = Utils.findRequiredViewAsType(source, R.id.tv_is_out_date, "field 'tv_is_out_date'", TextView.class);
        target.tv_deadline = Utils.findRequiredViewAsType(source, R.id.tv_deadline, "field 'tv_deadline'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.iv_used_type = null;
        target.tv_coupon_title = null;
        target.tv_sign = null;
        target.tv_money = null;
        target.tv_condition = null;
        target.view_top = null;
        target.tv_view_details = null;
        target.tv_is_out_date = null;
        target.tv_deadline = null;

        // Clearing target marks this binding as used up.
        this.target = null;
    }
}
