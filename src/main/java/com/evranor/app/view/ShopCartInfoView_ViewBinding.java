/*
 * Looks up the cart bar's tips, count, cost, submit and cart-image views in the given root and
 * stores them in ShopCartInfoView's fields. No listeners are attached. unbind nulls the fields and
 * the target, so a second call throws.
 */
package com.evranor.app.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evranor.app.R;

/**
 * Binds the five views of the cart bar (shopcart_info_bottom_view) to ShopCartInfoView.
 */
public class ShopCartInfoView_ViewBinding<T extends ShopCartInfoView> implements Unbinder {
  /**
   * Set to null by unbind, which serves as the already-cleared check.
   */
  protected T target;

  @UiThread
  public ShopCartInfoView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or its view has another type.
    target.tv_bottom_tips = Utils.findRequiredViewAsType(source, R.id.tv_bottom_tips, "field 'tv_bottom_tips'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_cost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tv_cost'", TextView.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.imgCart = Utils.findRequiredViewAsType(source, R.id.img_cart, "field 'imgCart'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields lets the cart bar's views be released with the target.
    target.tv_bottom_tips = null;
    target.tv_count = null;
    target.tv_cost = null;
    target.tv_submit = null;
    target.imgCart = null;

    this.target = null;
  }
}
