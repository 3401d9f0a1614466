/*
 * Binds MainHeaderView's child views into its fields and later releases them. The constructor
 * finds each view by id under source and casts it to the field's type. Every lookup is required,
 * so a missing id or a view of another type stops the bind with an exception naming the field.
 * unbind nulls the same fourteen fields and drops the target, so it may run only once per binding.
 */
package com.evranor.app.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evranor.app.R;

public class MainHeaderView_ViewBinding<T extends MainHeaderView> implements Unbinder {
  /**
   * Becomes null after unbind; the check in unbind uses this to detect a second call.
   */
  protected T target;

  @UiThread
  public MainHeaderView_ViewBinding(T target, View source) {
    this.target = target;

    // Each id must exist in the layout that MainHeaderView.init inflates before ButterKnife.bind
    // runs.
    target.rl_banner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'rl_banner'", RelativeLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", AutoScrollViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    target.ll_label = Utils.findRequiredViewAsType(source, R.id.ll_label, "field 'll_label'", LinearLayout.class);
    target.iv_label_pic1 = Utils.findRequiredViewAsType(source, R.id.iv_label_pic1, "field 'iv_label_pic1'", ImageView.class);
    target.tv_label_txt1 = Utils.findRequiredViewAsType(source, R.id.tv_label_txt1, "field 'tv_label_txt1'", TextView.class);
    target.iv_label_pic2 = Utils.findRequiredViewAsType(source, R.id.iv_label_pic2, "field 'iv_label_pic2'", ImageView.class);
    target.tv_label_txt2 = Utils.findRequiredViewAsType(source, R.id.tv_label_txt2, "field 'tv_label_txt2'", TextView.class);
    target.iv_label_pic3 = Utils.findRequiredViewAsType(source, R.id.iv_label_pic3, "field 'iv_label_pic3'", ImageView.class);
    target.tv_label_txt3 = Utils.findRequiredViewAsType(source, R.id.tv_label_txt3, "field 'tv_label_txt3'", TextView.class);
    target.iv_label_pic4 = Utils.findRequiredViewAsType(source, R.id.iv_label_pic4, "field 'iv_label_pic4'", ImageView.class);
    target.tv_label_txt4 = Utils.findRequiredViewAsType(source, R.id.tv_label_txt4, "field 'tv_label_txt4'", TextView.class);
    target.ll_snap_up = Utils.findRequiredViewAsType(source, R.id.ll_snap_up, "field 'll_snap_up'", LinearLayout.class);
    target.viewpager_snap_up = Utils.findRequiredViewAsType(source, R.id.viewpager_snap_up, "field 'viewpager_snap_up'", AutoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind reaches this check and throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every field the constructor set, so the header no longer holds the views it was bound
    // to.
    target.rl_banner = null;
    target.banner = null;
    target.indicator = null;
    target.ll_label = null;
    target.iv_label_pic1 = null;
    target.tv_label_txt1 = null;
    target.iv_label_pic2 = null;
    target.tv_label_txt2 = null;
    target.iv_label_pic3 = null;
    target.tv_label_txt3 = null;
    target.iv_label_pic4 = null;
    target.tv_label_txt4 = null;
    target.ll_snap_up = null;
    target.viewpager_snap_up = null;

    this.target = null;
  }
}
