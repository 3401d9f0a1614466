/*
 * Looks up the message list screen's back button, swipe-refresh container and list in the given
 * root view and stores them on the target activity's fields; unbind later sets those fields back
 * to null. Butter Knife's required lookups throw if a view is missing or has the wrong type, so a
 * layout without any of these ids fails at construction.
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

public class MsgListActivity_ViewBinding<T extends MsgListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MsgListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice is rejected, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_back = null;
    target.swipeRefreshLayout = null;
    target.mRecyclerView = null;

    // Dropping the target reference lets the activity be collected, and makes the null check above
    // catch any repeated unbind.
    this.target = null;
  }
}
