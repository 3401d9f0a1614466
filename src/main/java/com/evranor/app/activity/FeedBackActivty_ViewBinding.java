/*
 * Connects the feedback screen to FeedBackActivty. The back and submit buttons are stored on the
 * activity and their clicks are also debounced into its onClick. The feedback input and the tips
 * text are only stored. The contact-service button is looked up just to route its click. Every
 * lookup throws if the layout lacks the id or the view has the wrong type. unbind detaches all
 * three listeners and nulls the four fields, and may run only once.
 */
package com.evranor.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evranor.app.R;
import com.evranor.app.view.ClearEditText;

public class FeedBackActivty_ViewBinding<T extends FeedBackActivty> implements Unbinder {
  protected T target;

  private View rlBackView;

  private View tvSubmitView;

  /**
   * tvContactServiceView is the only reference to the contact-service button, because the activity
   * has no field for it.
   */
  private View tvContactServiceView;

  @UiThread
  public FeedBackActivty_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rl_back' and method 'onClick'");
    target.rl_back = Utils.castView(view, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onClick'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // et_feedback must be a ClearEditText; castView fails on any other view class.
    target.et_feedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'et_feedback'", ClearEditText.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_contact_service, "method 'onClick'");
    tvContactServiceView = view;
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
    // This guard stops a second unbind before it reaches the listener views, which the first call
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_back = null;
    target.tv_submit = null;
    target.et_feedback = null;
    target.tv_tips = null;

    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    tvContactServiceView.setOnClickListener(null);
    tvContactServiceView = null;

    this.target = null;
  }
}
