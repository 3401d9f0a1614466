/*
 * Binds the five view fields of an OftenBuyActivity to views found by ID under a given root view,
 * and clears them again in unbind. The constructor must run first. After one unbind the target
 * reference is null, so a second unbind throws IllegalStateException instead of silently doing
 * nothing.
 */
package com.evranor.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.evranor.app.R;
import com.evranor.app.view.ShopCartInfoView;

public class OftenBuyActivity_ViewBinding<T extends OftenBuyActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how unbind detects bindings that
   * are already cleared.
   */
  protected T target;

  @UiThread
  public OftenBuyActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is not found under source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.mShopCartInfoView = Utils.findRequiredViewAsType(source, R.id.shopCart_info_view, "field 'mShopCartInfoView'", ShopCartInfoView.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.tl_top = Utils.findRequiredViewAsType(source, R.id.tl_top, "field 'tl_top'", CommonTabLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise null the fields of an activity that is
    // no longer bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mShopCartInfoView = null;
    target.rl_back = null;
    target.tl_top = null;
    target.swipeRefreshLayout = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
