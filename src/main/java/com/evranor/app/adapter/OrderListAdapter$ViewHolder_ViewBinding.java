/*
 * Binds the row views of an OrderListAdapter.ViewHolder and later releases them. The constructor
 * looks up each layout id in the source view and assigns the result to the matching holder field.
 * unbind sets those fields back to null. The stored target is the state the two share: the
 * constructor must run first, and unbind uses the target to reject a second call.
 */
package com.evranor.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evranor.app.R;

public class OrderListAdapter$ViewHolder_ViewBinding<T extends OrderListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OrderListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType fails binding when the id is absent or the view has
    // another class; the quoted field name is used in that error message.
    target.tv_order_no = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tv_order_no'", TextView.class);
    target.tv_order_type_title = Utils.findRequiredViewAsType(source, R.id.tv_order_type_title, "field 'tv_order_type_title'", TextView.class);
    target.gv_goods_img = Utils.findRequiredViewAsType(source, R.id.gv_goods_img, "field 'gv_goods_img'", GridView.class);
    target.tv_delivery_address = Utils.findRequiredViewAsType(source, R.id.tv_delivery_address, "field 'tv_delivery_address'", TextView.class);
    target.tv_pay_money = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tv_pay_money'", TextView.class);
    target.tv_btn1 = Utils.findRequiredViewAsType(source, R.id.tv_btn1, "field 'tv_btn1'", TextView.class);
    target.tv_btn2 = Utils.findRequiredViewAsType(source, R.id.tv_btn2, "field 'tv_btn2'", TextView.class);
    // view_jump is only a click target, so it is fetched as a plain View with no type check.
    target.view_jump = Utils.findRequiredView(source, R.id.view_jump, "field 'view_jump'");
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_order_no = null;
    target.tv_order_type_title = null;
    target.gv_goods_img = null;
    target.tv_delivery_address = null;
    target.tv_pay_money = null;
    target.tv_btn1 = null;
    target.tv_btn2 = null;
    target.view_jump = null;

    // Dropping the target makes any later unbind hit the check above.
    this.target = null;
  }
}
