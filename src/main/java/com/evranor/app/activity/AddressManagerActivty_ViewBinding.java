/*
 * Connects the address list screen to AddressManagerActivty. lv_address is the only view stored on
 * the activity. The back and add-address buttons are looked up just to route their debounced
 * clicks to its onClick. unbind clears the list field and both listeners, and throws if it is
 * called a second time.
 */
package com.evranor.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evranor.app.R;

public class AddressManagerActivty_ViewBinding<T extends AddressManagerActivty> implements Unbinder {
  protected T target;

  private View rlBackView;

  private View tvAddAreaView;

  @UiThread
  public AddressManagerActivty_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the layout has no lv_address or if that view is not a
    // ListView.
    target.lv_address = Utils.findRequiredViewAsType(source, R.id.lv_address, "field 'lv_address'", ListView.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onClick'");
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_area, "method 'onClick'");
    tvAddAreaView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_address = null;

    // rlBackView and tvAddAreaView are the only references to these two views, which is why they
    // are needed here to detach the listeners.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvAddAreaView.setOnClickListener(null);
    tvAddAreaView = null;

    this.target = null;
  }
}
