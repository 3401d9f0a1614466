/*
 * The constructor binds five activity fields and attaches four debouncing listeners. Two of them
 * sit on views that also have fields (rl_back, iv_share) and two on views with none
 * (tv_scan_order, tv_back_home). unbind() nulls the five fields, removes the four listeners
 * through the view references held here and clears target, after which another call throws.
 */
package com.evranor.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evranor.app.R;

/**
 * Binds the order-submitted views of SubmitSuccessfullyActivity and routes its buttons to onClick.
 */
public class SubmitSuccessfullyActivity_ViewBinding<T extends SubmitSuccessfullyActivity> implements Unbinder {
  protected T target;

  /**
   * One field per clicked view, kept so unbind() can detach each listener even though the
   * activity's own rl_back and iv_share fields are nulled first.
   */
  private View rlBackView;

  private View tvScanOrderView;

  private View tvBackHomeView;

  private View ivShareView;

  @UiThread
  public SubmitSuccessfullyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The plain view is fetched once and reused for the typed field, rlBackView and the listener,
    // so all three refer to the same instance.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rl_back' and method 'onClick'");
    target.rl_back = Utils.castView(view, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_pay_way = Utils.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'tv_pay_way'", TextView.class);
    target.tv_pay_money = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tv_pay_money'", TextView.class);
    target.tv_order_no = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tv_order_no'", TextView.class);
    // iv_share is bound after the three text fields, so a missing text view throws before its
    // listener is set.
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onClick'");
    target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No activity field: tvScanOrderView is the only reference kept to this view.
    view = Utils.findRequiredView(source, R.id.tv_scan_order, "method 'onClick'");
    tvScanOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back_home, "method 'onClick'");
    tvBackHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_back = null;
    target.tv_pay_way = null;
    target.tv_pay_money = null;
    target.tv_order_no = null;
    target.iv_share = null;

    // Listener removal runs in a different order from binding; each view is handled on its own, so
    // the order has no effect.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvScanOrderView.setOnClickListener(null);
    tvScanOrderView = null;
    tvBackHomeView.setOnClickListener(null);
    tvBackHomeView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;

    this.target = null;
  }
}
