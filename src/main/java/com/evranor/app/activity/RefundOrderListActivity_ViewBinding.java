/*
 * Binds three views of a RefundOrderListActivity layout, the back row, the list and its refresh
 * wrapper, into the activity's fields and clears them in unbind(). No listeners are installed, so
 * unbinding only nulls fields and then target, and a second unbind() throws IllegalStateException.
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

import com.evranor.app.R;

public class RefundOrderListActivity_ViewBinding<T extends RefundOrderListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RefundOrderListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    // The lookup goes by the id rcv_list, whatever the field is called.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_back = null;
    target.mRecyclerView = null;
    target.swipeRefreshLayout = null;

    this.target = null;
  }
}
