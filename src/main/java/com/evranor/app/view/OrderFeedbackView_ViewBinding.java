/*
 * Binds the icon, title and description views and the cancel and submit buttons of
 * OrderFeedbackView from the given root. Clicks on either button go to the target's single
 * onClick, which tells them apart by the view passed in. unbind clears every field and listener,
 * then nulls target, so calling it twice throws.
 */
package com.evranor.app.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evranor.app.R;

/**
 * The type bound on T lets the code set the target's fields directly.
 */
public class OrderFeedbackView_ViewBinding<T extends OrderFeedbackView> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept so that unbind can detach their listeners.
   */
  private View cancelView;
  private View submitView;

  @UiThread
  public OrderFeedbackView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException if the id is missing from the layout or
    // has another view type.
    target.iv_tip_icon = Utils.findRequiredViewAsType(source, R.id.iv_tip_icon, "field 'iv_tip_icon'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_button, "field 'cancel_button' and method 'onClick'");
    // castView checks that the view is an ImageButton; any other type throws.
    target.cancel_button = Utils.castView(view, R.id.cancel_button, "field 'cancel_button'", ImageButton.class);
    cancelView = view;
    // Debounced, so a second click arriving before the main thread has run again is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_button, "field 'submit_button' and method 'onClick'");
    // The submit view must be a Button, checked by castView as above.
    target.submit_button = Utils.castView(view, R.id.submit_button, "field 'submit_button'", Button.class);
    submitView = view;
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
    // A null target marks bindings already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_tip_icon = null;
    target.tv_title = null;
    target.tv_desc = null;
    target.cancel_button = null;
    target.submit_button = null;

    // Listeners are removed before the references go, so the views no longer call back into the
    // target.
    cancelView.setOnClickListener(null);
    cancelView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    // Nulling target last makes a later unbind call throw.
    this.target = null;
  }
}
