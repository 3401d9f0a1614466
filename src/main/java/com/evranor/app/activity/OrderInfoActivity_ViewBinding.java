/*
 * Binds the views of an OrderInfoActivity layout to its fields and sends clicks on three of them
 * to the activity's onClick(View). The constructor fills eighteen fields and installs three
 * debouncing listeners, keeping each clicked view in a field of its own. unbind() reverses both:
 * it nulls the activity's fields, removes the listeners and finally clears target. It works once
 * per binding, and both calls are marked for the UI thread.
 */
package com.evranor.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evranor.app.R;
import com.evranor.app.view.CommonFeeView;
import com.evranor.app.view.ListViewForScrollView;
import com.evranor.app.view.NodeProgressBar;

public class OrderInfoActivity_ViewBinding<T extends OrderInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Held apart from target.tv_btn1 so unbind() can still reach the view to remove its listener
   * after the activity's field has been nulled.
   */
  private View viewBtn1;

  private View viewBtn2;

  /**
   * rl_back has a click but no activity field, so this is the only reference to it.
   */
  private View viewBack;

  @UiThread
  public OrderInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The plain View is fetched first so the same instance can serve the typed field via castView,
    // the viewBtn1 reference and the listener; a missing id throws IllegalStateException with this
    // description.
    view = Utils.findRequiredView(source, R.id.tv_btn1, "field 'tv_btn1' and method 'onClick'");
    target.tv_btn1 = Utils.castView(view, R.id.tv_btn1, "field 'tv_btn1'", TextView.class);
    viewBtn1 = view;
    // All three listeners call the same onClick with the clicked view, so the activity has to tell
    // tv_btn1, tv_btn2 and rl_back apart by that view. ButterKnife's debouncing drops a click that
    // arrives before the previous one has been released on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn2, "field 'tv_btn2' and method 'onClick'");
    target.tv_btn2 = Utils.castView(view, R.id.tv_btn2, "field 'tv_btn2'", TextView.class);
    viewBtn2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDeliveryTime = Utils.findRequiredViewAsType(source, R.id.tv_delivery_time, "field 'tvDeliveryTime'", TextView.class);
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
    target.tvPayWay = Utils.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'tvPayWay'", TextView.class);
    target.tvRealPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_real_pay_price, "field 'tvRealPayPrice'", TextView.class);
    target.tvOrderNote = Utils.findRequiredViewAsType(source, R.id.tv_order_note, "field 'tvOrderNote'", TextView.class);
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tvContact'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.lvProlist = Utils.findRequiredViewAsType(source, R.id.lv_prolist, "field 'lvProlist'", ListViewForScrollView.class);
    target.cfvList = Utils.findRequiredViewAsType(source, R.id.cfv_list, "field 'cfvList'", CommonFeeView.class);
    target.npbDeliveryState = Utils.findRequiredViewAsType(source, R.id.npb_delivery_state, "field 'npbDeliveryState'", NodeProgressBar.class);
    target.tvDeliveryInfo = Utils.findRequiredViewAsType(source, R.id.tv_delivery_info, "field 'tvDeliveryInfo'", TextView.class);
    target.lvDeliveryInfo = Utils.findRequiredViewAsType(source, R.id.lv_delivery_info, "field 'lvDeliveryInfo'", ListViewForScrollView.class);
    target.tvCreateOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_create_order_time, "field 'tvCreateOrderTime'", TextView.class);
    target.tvIsPay = Utils.findRequiredViewAsType(source, R.id.tv_is_pay, "field 'tvIsPay'", TextView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    // The description names only the method because no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onClick'");
    viewBack = view;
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
    // A second unbind() on the same binding lands here, since target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_btn1 = null;
    target.tv_btn2 = null;
    target.tvDeliveryTime = null;
    target.tvService = null;
    target.tvPayWay = null;
    target.tvRealPayPrice = null;
    target.tvOrderNote = null;
    target.tvContact = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.lvProlist = null;
    target.cfvList = null;
    target.npbDeliveryState = null;
    target.tvDeliveryInfo = null;
    target.lvDeliveryInfo = null;
    target.tvCreateOrderTime = null;
    target.tvIsPay = null;
    target.tvOrderNo = null;

    // The binding's own view fields are untouched by the nulling above, so the listeners can still
    // be removed here; otherwise the views would keep the listeners, and through them the
    // activity.
    viewBtn1.setOnClickListener(null);
    viewBtn1 = null;
    viewBtn2.setOnClickListener(null);
    viewBtn2 = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
