/*
 * Connects the add-address screen's layout to AddAddressActivity. The constructor looks up each
 * required view in source and stores it in the activity's fields. It also routes clicks on the
 * back button, the save button and the city, district and area rows to the activity's single
 * onClick. unbind reverses all of this and can run only once, because it throws when target is
 * already null. The binding must be built after the layout is set on source, since each lookup
 * fails when its id is absent.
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

public class AddAddressActivity_ViewBinding<T extends AddAddressActivity> implements Unbinder {
  protected T target;

  /**
   * Views that carry click listeners are kept here as well as on target, so unbind can clear the
   * listeners even on the city, district and area rows, which have no field on the activity.
   */
  private View rlBackView;

  private View tvSaveView;

  private View rlCityNameView;

  private View rlDistrictView;

  private View rlAreaView;

  @UiThread
  public AddAddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with the given field and method text when the
    // id is absent, and castView then fails if the view is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rl_back' and method 'onClick'");
    target.rl_back = Utils.castView(view, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    rlBackView = view;
    // The debouncing listener drops a click that arrives before the main thread has re-enabled it,
    // so a quick double tap on save reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onClick'");
    target.tv_save = Utils.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", ClearEditText.class);
    target.et_phone_num = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'et_phone_num'", ClearEditText.class);
    target.et_detailed_address = Utils.findRequiredViewAsType(source, R.id.et_detailed_address, "field 'et_detailed_address'", ClearEditText.class);
    target.tv_city_name = Utils.findRequiredViewAsType(source, R.id.tv_city_name, "field 'tv_city_name'", TextView.class);
    target.tv_area_name = Utils.findRequiredViewAsType(source, R.id.tv_area_name, "field 'tv_area_name'", TextView.class);
    target.tv_district_name = Utils.findRequiredViewAsType(source, R.id.tv_district_name, "field 'tv_district_name'", TextView.class);
    target.p_view = Utils.findRequiredView(source, R.id.p_view, "field 'p_view'");
    // These three rows are looked up only to attach the click listener, and onClick has to tell
    // them apart by view id.
    view = Utils.findRequiredView(source, R.id.rl_city_name, "method 'onClick'");
    rlCityNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_district, "method 'onClick'");
    rlDistrictView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_area, "method 'onClick'");
    rlAreaView = view;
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
    // A second unbind finds target null and throws, rather than clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_back = null;
    target.tv_title = null;
    target.tv_save = null;
    target.et_name = null;
    target.et_phone_num = null;
    target.et_detailed_address = null;
    target.tv_city_name = null;
    target.tv_area_name = null;
    target.tv_district_name = null;
    target.p_view = null;

    // Listeners are removed so the views stop holding the anonymous listeners, which capture
    // target.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    rlCityNameView.setOnClickListener(null);
    rlCityNameView = null;
    rlDistrictView.setOnClickListener(null);
    rlDistrictView = null;
    rlAreaView.setOnClickListener(null);
    rlAreaView = null;

    this.target = null;
  }
}
