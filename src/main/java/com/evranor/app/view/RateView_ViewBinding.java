/*
 * Connects a RateView's fields to the views with matching ids under a source view. It forwards
 * taps on the close and submit buttons to the view's onClick through debouncing listeners. unbind
 * undoes this by clearing the fields and both click listeners, and it can run only once per
 * binding.
 */
package com.evranor.app.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evranor.app.R;

public class RateView_ViewBinding<T extends RateView> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept so unbind can detach the click listeners.
   */
  private View cancelView;
  private View submitView;

  @UiThread
  public RateView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming the field and method when the id is missing from source.
    view = Utils.findRequiredView(source, R.id.cancel_button, "field 'cancel_button' and method 'onClick'");
    target.cancel_button = Utils.castView(view, R.id.cancel_button, "field 'cancel_button'", ImageButton.class);
    cancelView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first,
    // so a quick double tap triggers one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rate_radioGroup = Utils.findRequiredViewAsType(source, R.id.rate_radioGroup, "field 'rate_radioGroup'", RadioGroup.class);
    target.rate_hint_textView = Utils.findRequiredViewAsType(source, R.id.rate_hint_textView, "field 'rate_hint_textView'", TextView.class);
    target.ll_rate = Utils.findRequiredViewAsType(source, R.id.ll_rate, "field 'll_rate'", LinearLayout.class);
    target.tag_gridView = Utils.findRequiredViewAsType(source, R.id.tag_gridView, "field 'tag_gridView'", GridView.class);
    target.rate_comment_textView = Utils.findRequiredViewAsType(source, R.id.rate_comment_textView, "field 'rate_comment_textView'", EditText.class);
    target.num_textView = Utils.findRequiredViewAsType(source, R.id.num_textView, "field 'num_textView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit_button, "field 'submit_button' and method 'onClick'");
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
    // A second call throws here instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cancel_button = null;
    target.rate_radioGroup = null;
    target.rate_hint_textView = null;
    target.ll_rate = null;
    target.tag_gridView = null;
    target.rate_comment_textView = null;
    target.num_textView = null;
    target.submit_button = null;

    // Detaching the listeners drops their hold on target, since each one calls it.
    cancelView.setOnClickListener(null);
    cancelView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
