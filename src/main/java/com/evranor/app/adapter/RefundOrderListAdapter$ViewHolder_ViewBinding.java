/*
 * Looks up the four refund-row views by id, assigns them into a RefundOrderListAdapter.ViewHolder,
 * and sets them back to null on unbind. The stored target also serves as the flag that makes a
 * second unbind throw.
 */
package com.evranor.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evranor.app.R;
import com.evranor.app.view.CommonFeeView;

public class RefundOrderListAdapter$ViewHolder_ViewBinding<T extends RefundOrderListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RefundOrderListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.oid_textView = Utils.findRequiredViewAsType(source, R.id.oid_textView, "field 'oid_textView'", TextView.class);
    target.status_textView = Utils.findRequiredViewAsType(source, R.id.status_textView, "field 'status_textView'", TextView.class);
    target.comment_textView = Utils.findRequiredViewAsType(source, R.id.comment_textView, "field 'comment_textView'", TextView.class);
    // fee_view must be a CommonFeeView; any other view type at that id fails binding.
    target.fee_view = Utils.findRequiredViewAsType(source, R.id.fee_view, "field 'fee_view'", CommonFeeView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Null here means the fields were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.oid_textView = null;
    target.status_textView = null;
    target.comment_textView = null;
    target.fee_view = null;

    // Clearing the target makes the null check above reject any repeated unbind.
    this.target = null;
  }
}
