/*
 * Connects LoginActivity's views and click handling to the inflated layout through Butterknife.
 * The constructor looks up each view by id in source and stores most of them in the activity's
 * fields. Clicks on six views are routed to the activity's single onClick(View). It keeps its own
 * references to those six clickable views so that unbind() can detach their listeners later. The
 * constructor runs once after the layout exists, and unbind() may run only once afterwards; a
 * second call throws because target has already been cleared.
 */
package com.evranor.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.evranor.app.R;
import com.evranor.app.view.ClearEditText;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Activity being bound; unbind() sets it to null, and that null is what marks the binding as
   * released.
   */
  protected T target;

  /**
   * Clickable views kept only so unbind() can remove their listeners; rl_back, tv_terms and
   * tv_right are stored here but never in the activity.
   */
  private View rlBackView;

  private View tvForgetPwdView;

  private View tvSendSmsView;

  private View tvTermsView;

  private View tvRightView;

  private View tvLoginView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView and castView stop binding with an exception naming the field if the id is
    // absent from source or the view has another type, so the layout must contain every id used
    // here.
    target.ctl_tab = Utils.findRequiredViewAsType(source, R.id.ctl_tab, "field 'ctl_tab'", CommonTabLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_send_sms, "field 'tv_send_sms' and method 'onClick'");
    target.tv_send_sms = Utils.castView(view, R.id.tv_send_sms, "field 'tv_send_sms'", TextView.class);
    tvSendSmsView = view;
    // Each clickable view gets its own debouncing listener, but all of them call the same onClick,
    // which has to tell them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_phone_num = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'et_phone_num'", ClearEditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", ClearEditText.class);
    target.rl_verification_login = Utils.findRequiredViewAsType(source, R.id.rl_verification_login, "field 'rl_verification_login'", RelativeLayout.class);
    target.et_pw_phone_num = Utils.findRequiredViewAsType(source, R.id.et_pw_phone_num, "field 'et_pw_phone_num'", ClearEditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", ClearEditText.class);
    target.rl_pw_login = Utils.findRequiredViewAsType(source, R.id.rl_pw_login, "field 'rl_pw_login'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'onClick'");
    target.tv_login = Utils.castView(view, R.id.tv_login, "field 'tv_login'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cb_terms = Utils.findRequiredViewAsType(source, R.id.cb_terms, "field 'cb_terms'", CheckBox.class);
    target.rl_terms = Utils.findRequiredViewAsType(source, R.id.rl_terms, "field 'rl_terms'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tv_forget_pwd' and method 'onClick'");
    target.tv_forget_pwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'tv_forget_pwd'", TextView.class);
    tvForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound for clicks only: no activity field receives them, so the activity reaches them
    // solely through the View passed to onClick.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onClick'");
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_terms, "method 'onClick'");
    tvTermsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onClick'");
    tvRightView = view;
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
    // Guards against a second unbind(), where the stored view references would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled so the activity no longer holds the views once unbound.
    target.ctl_tab = null;
    target.tv_send_sms = null;
    target.et_phone_num = null;
    target.et_code = null;
    target.rl_verification_login = null;
    target.et_pw_phone_num = null;
    target.et_pwd = null;
    target.rl_pw_login = null;
    target.tv_login = null;
    target.cb_terms = null;
    target.rl_terms = null;
    target.tv_forget_pwd = null;

    // Each listener captures target, so it is removed from its view before the reference here is
    // dropped.
    tvSendSmsView.setOnClickListener(null);
    tvSendSmsView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvForgetPwdView.setOnClickListener(null);
    tvForgetPwdView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvTermsView.setOnClickListener(null);
    tvTermsView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;

    this.target = null;
  }
}
