/*
 * Fills ShopCartWareEditView's list, select-all row, select-all label, remove label and delete
 * button from the given root. Clicks on the select-all row, remove and delete all go to the
 * target's one onClick, which tells them apart by the view passed in. unbind clears the fields,
 * then the listeners, then target, so a second call throws.
 */
package com.evranor.app.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evranor.app.R;

/**
 * Binds the list and buttons of ShopCartWareEditView (source is the view itself).
 */
public class ShopCartWareEditView_ViewBinding<T extends ShopCartWareEditView> implements Unbinder {
  protected T target;

  /**
   * Clickable views are kept here so unbind can detach their listeners after the target's fields
   * are nulled.
   */
  private View tvRemoveView;

  private View rlSelectAllView;

  private View buttonDeleteView;

  @UiThread
  public ShopCartWareEditView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException if the id is missing or has the wrong view
    // type.
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
    // The select-all row is a RelativeLayout and takes the tap for the whole row.
    view = Utils.findRequiredView(source, R.id.rl_select_all, "field 'rl_select_all' and method 'onClick'");
    target.rl_select_all = Utils.castView(view, R.id.rl_select_all, "field 'rl_select_all'", RelativeLayout.class);
    rlSelectAllView = view;
    // The debouncing listener drops a click that comes before the main thread has run again after
    // the last one, so a double tap does not toggle twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The label is only a field and gets no listener; taps on it reach the row's listener only if
    // the label does not consume them.
    target.tv_select_all = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tv_select_all'", TextView.class);
    // The remove label is both a field and a click target.
    view = Utils.findRequiredView(source, R.id.tv_remove, "field 'tv_remove' and method 'onClick'");
    target.tv_remove = Utils.castView(view, R.id.tv_remove, "field 'tv_remove'", TextView.class);
    tvRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The delete button must be a Button, checked by castView.
    view = Utils.findRequiredView(source, R.id.button_delete, "field 'button_delete' and method 'onClick'");
    target.button_delete = Utils.castView(view, R.id.button_delete, "field 'button_delete'", Button.class);
    buttonDeleteView = view;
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
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.list_view = null;
    target.rl_select_all = null;
    target.tv_select_all = null;
    target.tv_remove = null;
    target.button_delete = null;

    // Removing each listener stops the kept views from holding the target.
    tvRemoveView.setOnClickListener(null);
    tvRemoveView = null;
    rlSelectAllView.setOnClickListener(null);
    rlSelectAllView = null;
    buttonDeleteView.setOnClickListener(null);
    buttonDeleteView = null;

    // Cleared last, so a repeat call fails the check above.
    this.target = null;
  }
}
