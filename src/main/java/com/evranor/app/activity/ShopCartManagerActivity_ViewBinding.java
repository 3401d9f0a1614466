/*
 * Wires the checkout layout of ShopCartManagerActivity into 31 activity fields and 14 click
 * listeners, all of which forward to the activity's single onClick(View). Lookups run top to
 * bottom: product list and edit view, address block, payment and upstairs choices, date and time,
 * price lines, then the views bound only for clicks. The first missing or mistyped view throws
 * IllegalStateException and leaves the later fields unset. unbind() undoes everything in two
 * passes, activity fields first and listeners second, and clears target last.
 */
package com.evranor.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evranor.app.R;
import com.evranor.app.view.ClearEditText;
import com.evranor.app.view.ListViewForScrollView;
import com.evranor.app.view.ShopCartWareEditView;

/**
 * Binds the checkout views of ShopCartManagerActivity and routes its clicks to onClick.
 */
public class ShopCartManagerActivity_ViewBinding<T extends ShopCartManagerActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind(); null here means this binding has
   * already been released.
   */
  protected T target;

  /**
   * Each of these fourteen fields holds a view that received a listener, whether or not the
   * activity also has a field for it, so unbind() can always find the view to detach. Eleven of
   * them exist nowhere else in the binding.
   */
  private View rlBackView;

  private View tvRemoveGoodsView;

  private View reViewAllView;

  private View rlCashOnDeliveryView;

  private View rlPayOnlineView;

  private View ivQuestionMarkView;

  private View rlUpstairsNotView;

  private View rlUpstairsIsView;

  private View rlUpstairsWayView;

  private View rlDateView;

  private View rlTimeView;

  private View rlOrderNoteView;

  private View rlAreaView;

  private View tvSubmitOrderView;

  @UiThread
  public ShopCartManagerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Both list views are bound as fields only; the cast check requires each layout element to be
    // a ListViewForScrollView or a ShopCartWareEditView respectively, or a subclass.
    target.lv_prolist = Utils.findRequiredViewAsType(source, R.id.lv_prolist, "field 'lv_prolist'", ListViewForScrollView.class);
    target.ware_edit_view = Utils.findRequiredViewAsType(source, R.id.ware_edit_view, "field 'ware_edit_view'", ShopCartWareEditView.class);
    // Looked up as a plain View and then cast to TextView, so the same instance goes into the
    // activity field, into tvRemoveGoodsView and under the listener.
    view = Utils.findRequiredView(source, R.id.tv_remove_goods, "field 'tv_remove_goods' and method 'onClick'");
    target.tv_remove_goods = Utils.castView(view, R.id.tv_remove_goods, "field 'tv_remove_goods'", TextView.class);
    tvRemoveGoodsView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier click is still
    // being released on the main thread, which also covers quick taps on two different bound
    // views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_view_all_list = Utils.findRequiredViewAsType(source, R.id.tv_view_all_list, "field 'tv_view_all_list'", TextView.class);
    // The clickable re_view_all row and the iv_view_all and tv_view_all_list views are separate
    // fields; only the row gets a listener.
    view = Utils.findRequiredView(source, R.id.re_view_all, "field 're_view_all' and method 'onClick'");
    target.re_view_all = Utils.castView(view, R.id.re_view_all, "field 're_view_all'", RelativeLayout.class);
    reViewAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_view_all = Utils.findRequiredViewAsType(source, R.id.iv_view_all, "field 'iv_view_all'", ImageView.class);
    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
    target.rl_prolist = Utils.findRequiredViewAsType(source, R.id.rl_prolist, "field 'rl_prolist'", RelativeLayout.class);
    target.rl_submit_order = Utils.findRequiredViewAsType(source, R.id.rl_submit_order, "field 'rl_submit_order'", RelativeLayout.class);
    target.tv_add_area = Utils.findRequiredViewAsType(source, R.id.tv_add_area, "field 'tv_add_area'", TextView.class);
    target.rl_detailed_address = Utils.findRequiredViewAsType(source, R.id.rl_detailed_address, "field 'rl_detailed_address'", RelativeLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    // The payment and upstairs images are fields only; their click targets are the rows
    // rl_cash_on_delivery, rl_pay_online, rl_upstairs_not and rl_upstairs_is, bound further down
    // by id alone.
    target.iv_cash_on_delivery = Utils.findRequiredViewAsType(source, R.id.iv_cash_on_delivery, "field 'iv_cash_on_delivery'", ImageView.class);
    target.iv_pay_online = Utils.findRequiredViewAsType(source, R.id.iv_pay_online, "field 'iv_pay_online'", ImageView.class);
    target.iv_upstairs_not = Utils.findRequiredViewAsType(source, R.id.iv_upstairs_not, "field 'iv_upstairs_not'", ImageView.class);
    target.iv_upstairs_is = Utils.findRequiredViewAsType(source, R.id.iv_upstairs_is, "field 'iv_upstairs_is'", ImageView.class);
    // rl_upstairs_way_floor is cast to LinearLayout, not RelativeLayout; if the layout element is
    // of another class, the cast check throws here.
    target.rl_upstairs_way_floor = Utils.findRequiredViewAsType(source, R.id.rl_upstairs_way_floor, "field 'rl_upstairs_way_floor'", LinearLayout.class);
    target.et_floor_num = Utils.findRequiredViewAsType(source, R.id.et_floor_num, "field 'et_floor_num'", ClearEditText.class);
    target.tv_delivery_time_tips = Utils.findRequiredViewAsType(source, R.id.tv_delivery_time_tips, "field 'tv_delivery_time_tips'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    target.tv_handling_fees = Utils.findRequiredViewAsType(source, R.id.tv_handling_fees, "field 'tv_handling_fees'", TextView.class);
    target.tv_freight_rates = Utils.findRequiredViewAsType(source, R.id.tv_freight_rates, "field 'tv_freight_rates'", TextView.class);
    target.tv_benefit = Utils.findRequiredViewAsType(source, R.id.tv_benefit, "field 'tv_benefit'", TextView.class);
    target.tv_real_pay_price = Utils.findRequiredViewAsType(source, R.id.tv_real_pay_price, "field 'tv_real_pay_price'", TextView.class);
    target.tv_note = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tv_note'", TextView.class);
    // tv_submit_order is both a field and a click target but sits in the middle of the field
    // block, so a missing view before it stops the binding with only the tv_remove_goods and
    // re_view_all listeners set.
    view = Utils.findRequiredView(source, R.id.tv_submit_order, "field 'tv_submit_order' and method 'onClick'");
    target.tv_submit_order = Utils.castView(view, R.id.tv_submit_order, "field 'tv_submit_order'", TextView.class);
    tvSubmitOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_upstairs_way = Utils.findRequiredViewAsType(source, R.id.tv_upstairs_way, "field 'tv_upstairs_way'", TextView.class);
    // From here on, views are bound only for clicks; their descriptions say method 'onClick'
    // because no activity field receives them.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onClick'");
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cash_on_delivery, "method 'onClick'");
    rlCashOnDeliveryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pay_online, "method 'onClick'");
    rlPayOnlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_question_mark is clickable but, unlike the other ImageViews, has no field.
    view = Utils.findRequiredView(source, R.id.iv_question_mark, "method 'onClick'");
    ivQuestionMarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_upstairs_not, "method 'onClick'");
    rlUpstairsNotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_upstairs_is, "method 'onClick'");
    rlUpstairsIsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_upstairs_way, "method 'onClick'");
    rlUpstairsWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_date, "method 'onClick'");
    rlDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_time, "method 'onClick'");
    rlTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_order_note, "method 'onClick'");
    rlOrderNoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_area is the last lookup; reaching the end of the constructor means all 42 lookups
    // succeeded.
    view = Utils.findRequiredView(source, R.id.rl_area, "method 'onClick'");
    rlAreaView = view;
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
    // Runs only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls all 31 activity fields so the activity no longer references the views; the three views
    // that are also click targets stay reachable through this binding for the next pass.
    target.lv_prolist = null;
    target.ware_edit_view = null;
    target.tv_remove_goods = null;
    target.tv_view_all_list = null;
    target.re_view_all = null;
    target.iv_view_all = null;
    target.rl_bottom = null;
    target.rl_prolist = null;
    target.rl_submit_order = null;
    target.tv_add_area = null;
    target.rl_detailed_address = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.tv_area = null;
    target.iv_cash_on_delivery = null;
    target.iv_pay_online = null;
    target.iv_upstairs_not = null;
    target.iv_upstairs_is = null;
    target.rl_upstairs_way_floor = null;
    target.et_floor_num = null;
    target.tv_delivery_time_tips = null;
    target.tv_date = null;
    target.tv_time = null;
    target.tv_total_price = null;
    target.tv_handling_fees = null;
    target.tv_freight_rates = null;
    target.tv_benefit = null;
    target.tv_real_pay_price = null;
    target.tv_note = null;
    target.tv_submit_order = null;
    target.tv_upstairs_way = null;

    // Removes the 14 listeners in an order of its own, unrelated to binding order. Each removal
    // drops that listener's captured reference to the activity, so a view that outlives the
    // activity no longer keeps the activity through it.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvRemoveGoodsView.setOnClickListener(null);
    tvRemoveGoodsView = null;
    reViewAllView.setOnClickListener(null);
    reViewAllView = null;
    rlCashOnDeliveryView.setOnClickListener(null);
    rlCashOnDeliveryView = null;
    rlPayOnlineView.setOnClickListener(null);
    rlPayOnlineView = null;
    ivQuestionMarkView.setOnClickListener(null);
    ivQuestionMarkView = null;
    rlUpstairsNotView.setOnClickListener(null);
    rlUpstairsNotView = null;
    rlUpstairsIsView.setOnClickListener(null);
    rlUpstairsIsView = null;
    rlUpstairsWayView.setOnClickListener(null);
    rlUpstairsWayView = null;
    rlDateView.setOnClickListener(null);
    rlDateView = null;
    rlTimeView.setOnClickListener(null);
    rlTimeView = null;
    rlOrderNoteView.setOnClickListener(null);
    rlOrderNoteView = null;
    rlAreaView.setOnClickListener(null);
    rlAreaView = null;
    tvSubmitOrderView.setOnClickListener(null);
    tvSubmitOrderView = null;

    // Cleared last so the guard above rejects any further unbind().
    this.target = null;
  }
}
