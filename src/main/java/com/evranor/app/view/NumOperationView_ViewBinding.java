/*
 * Fills NumOperationView's number field and add button from the given root, and sends clicks on
 * add and minus to the target's onClick. unbind reverses this. After unbind, target is null, so a
 * second unbind throws.
 */
package com.evranor.app.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evranor.app.R;

/**
 * Binds the number field and the add button of NumOperationView; minus and add go to onClick.
 */
public class NumOperationView_ViewBinding<T extends NumOperationView> implements Unbinder {
  protected T target;

  /**
   * Views kept only so unbind can remove their listeners; minus has no field on the target.
   */
  private View buttonMinusView;

  private View buttonAddView;

  @UiThread
  public NumOperationView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws IllegalStateException, with the quoted text
    // naming the field.
    target.mNumTextView = Utils.findRequiredViewAsType(source, R.id.textView_num, "field 'mNumTextView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_add, "field 'mButtonAdd' and method 'onClick'");
    target.mButtonAdd = Utils.castView(view, R.id.button_add, "field 'mButtonAdd'", ImageView.class);
    buttonAddView = view;
    // The debouncing listener ignores further clicks until the main thread has run once after this
    // one, so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Minus is bound for clicks only and gets no target field.
    view = Utils.findRequiredView(source, R.id.button_minus, "method 'onClick'");
    buttonMinusView = view;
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

    target.mNumTextView = null;
    target.mButtonAdd = null;

    // Removing the listeners stops these views from keeping the target reachable.
    buttonMinusView.setOnClickListener(null);
    buttonMinusView = null;
    buttonAddView.setOnClickListener(null);
    buttonAddView = null;

    this.target = null;
  }
}
