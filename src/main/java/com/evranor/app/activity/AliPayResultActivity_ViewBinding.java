/*
 * Lookups run against source in a fixed order, and each fails with IllegalStateException if its id
 * is missing or the view has the wrong type. A layout change therefore crashes at the first absent
 * view. Four views (scan order, back home, share and back) are stored on the activity and also
 * kept here for their listeners. The five result views (order number, amount, pay way, ok text and
 * ok icon) are only stored. unbind nulls all nine fields and the four listeners, and it works only
 * once.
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
 * Binds the pay result views of AliPayResultActivity and routes its buttons to onClick.
 */
public class AliPayResultActivity_ViewBinding<T extends AliPayResultActivity> implements Unbinder {
  protected T target;

  /**
   * The four listener views are held here so that unbind can still reach them once it has cleared
   * the activity's fields.
   */
  private View tvBackHomeView;

  private View tvScanOrderView;

  private View rlBackView;

  private View ivShareView;

  @UiThread
  public AliPayResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The same view object is cast, stored on target and kept in tvScanOrderView; the cast fails
    // if tv_scan_order is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_scan_order, "field 'tv_scan_order' and method 'onClick'");
    target.tv_scan_order = Utils.castView(view, R.id.tv_scan_order, "field 'tv_scan_order'", TextView.class);
    tvScanOrderView = view;
    // After debouncing, each click reaches the activity's single onClick, which must tell the
    // buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back_home, "field 'tv_back_home' and method 'onClick'");
    target.tv_back_home = Utils.castView(view, R.id.tv_back_home, "field 'tv_back_home'", TextView.class);
    tvBackHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_order_no = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tv_order_no'", TextView.class);
    target.tv_pay_money = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tv_pay_money'", TextView.class);
    target.tv_pay_way = Utils.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'tv_pay_way'", TextView.class);
    target.tv_ok = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tv_ok'", TextView.class);
    // iv_ok must be an ImageView; if the layout has another view type under that id, binding fails
    // here.
    target.iv_ok = Utils.findRequiredViewAsType(source, R.id.iv_ok, "field 'iv_ok'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onClick'");
    target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rl_back' and method 'onClick'");
    target.rl_back = Utils.castView(view, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    rlBackView = view;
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
    // Throws on a second call, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_scan_order = null;
    target.tv_back_home = null;
    target.tv_order_no = null;
    target.tv_pay_money = null;
    target.tv_pay_way = null;
    target.tv_ok = null;
    target.iv_ok = null;
    target.iv_share = null;
    target.rl_back = null;

    tvBackHomeView.setOnClickListener(null);
    tvBackHomeView = null;
    tvScanOrderView.setOnClickListener(null);
    tvScanOrderView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;

    this.target = null;
  }
}
