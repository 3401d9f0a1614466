/*
 * Wires views in the checkout layout to fields of CheckOutCounterActivity and sends their clicks
 * to its onClick, then undoes all of it in unbind. The constructor looks up each view by id, casts
 * it to the field's type, and, for clickable views, adds a debouncing listener that calls
 * target.onClick. The clickable views are also kept in private fields so that unbind can later
 * remove their listeners. unbind may run only once, because it throws if the target has already
 * been cleared.
 */
package com.evranor.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evranor.app.R;

public class CheckOutCounterActivity_ViewBinding<T extends CheckOutCounterActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach this view's click listener; the same holds for the four
   * view fields below.
   */
  private View rlBackView;

  private View rlWechatPayView;

  private View rlAlipayWayView;

  private View tvScanOrderView;

  private View tvBalancePayView;

  @UiThread
  public CheckOutCounterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description when the id is missing from the layout,
    // so the layout must contain every id bound here.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rl_back' and method 'onClick'");
    target.rl_back = Utils.castView(view, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    rlBackView = view;
    // The debouncing listener drops a click that arrives too soon after the previous one, and it
    // passes the clicked view on so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_pay_price = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tv_pay_price'", TextView.class);
    target.tv_account_amount_used = Utils.findRequiredViewAsType(source, R.id.tv_account_amount_used, "field 'tv_account_amount_used'", TextView.class);
    target.rl_tv_account_amount_used = Utils.findRequiredViewAsType(source, R.id.rl_tv_account_amount_used, "field 'rl_tv_account_amount_used'", RelativeLayout.class);
    target.tv_need_pay_money = Utils.findRequiredViewAsType(source, R.id.tv_need_pay_money, "field 'tv_need_pay_money'", TextView.class);
    target.rl_need_pay_money = Utils.findRequiredViewAsType(source, R.id.rl_need_pay_money, "field 'rl_need_pay_money'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_balance_pay, "field 'tv_balance_pay' and method 'onClick'");
    target.tv_balance_pay = Utils.castView(view, R.id.tv_balance_pay, "field 'tv_balance_pay'", TextView.class);
    tvBalancePayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wechat_pay, "field 'rl_wechat_pay' and method 'onClick'");
    target.rl_wechat_pay = Utils.castView(view, R.id.rl_wechat_pay, "field 'rl_wechat_pay'", RelativeLayout.class);
    rlWechatPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_pay_way = Utils.findRequiredViewAsType(source, R.id.rl_pay_way, "field 'rl_pay_way'", RelativeLayout.class);
    // The Alipay and view-order rows have only a click binding and no activity field, so they are
    // kept here and never assigned to the target.
    view = Utils.findRequiredView(source, R.id.rl_alipay_way, "method 'onClick'");
    rlAlipayWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scan_order, "method 'onClick'");
    tvScanOrderView = view;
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
    // A target of null means unbind has already run, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_back = null;
    target.tv_pay_price = null;
    target.tv_account_amount_used = null;
    target.rl_tv_account_amount_used = null;
    target.tv_need_pay_money = null;
    target.rl_need_pay_money = null;
    target.tv_balance_pay = null;
    target.rl_wechat_pay = null;
    target.rl_pay_way = null;

    // Removing the listeners stops the views from holding the listeners, which in turn hold the
    // activity.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvBalancePayView.setOnClickListener(null);
    tvBalancePayView = null;
    rlWechatPayView.setOnClickListener(null);
    rlWechatPayView = null;
    rlAlipayWayView.setOnClickListener(null);
    rlAlipayWayView = null;
    tvScanOrderView.setOnClickListener(null);
    tvScanOrderView = null;

    this.target = null;
  }
}
