/*
 * Connects four views of the account screen (ids rl_back, rl_modify_userinfo, rl_change_password,
 * tv_logout) to the target activity's single onClick, and undoes that on unbind. The constructor
 * looks up each view in source, keeps it in a field and gives it a debouncing listener that passes
 * the tapped view to the target. unbind clears the target first and then each listener and field,
 * so it can run only once for each binding object.
 */
package com.evranor.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evranor.app.R;

public class UserAccountManagerActivity_ViewBinding<T extends UserAccountManagerActivity> implements Unbinder {
  protected T target;

  private View rlBackView;

  private View rlModifyUserinfoView;

  private View rlChangePasswordView;

  private View tvLogoutView;

  @UiThread
  public UserAccountManagerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is not in source, and the quoted text describes this
    // binding in that failure.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onClick'");
    rlBackView = view;
    // DebouncingOnClickListener drops a click that comes right after another one, so a quick
    // double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four views call the same handler, so the view passed in is what lets the target tell
        // them apart.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_modify_userinfo, "method 'onClick'");
    rlModifyUserinfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_change_password, "method 'onClick'");
    rlChangePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onClick'");
    tvLogoutView = view;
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
    // A second unbind throws here before it touches any field, because the view fields below are
    // already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The anonymous listeners capture the constructor's target parameter, so removing them is what
    // stops the views from holding the activity. Nulling the target field alone would not do that.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    rlModifyUserinfoView.setOnClickListener(null);
    rlModifyUserinfoView = null;
    rlChangePasswordView.setOnClickListener(null);
    rlChangePasswordView = null;
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
  }
}
