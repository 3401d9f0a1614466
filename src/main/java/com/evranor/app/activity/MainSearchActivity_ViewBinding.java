/*
 * Connects MainSearchActivity's @BindView fields and its @OnClick handler to the inflated layout
 * through Butterknife. The constructor fills nine activity fields from source. It gives four views
 * a debouncing listener that forwards to onClick(View), and it keeps those four views so unbind()
 * can later remove the listeners. unbind() nulls the fields, detaches the listeners and clears
 * target, and it throws if called again.
 */
package com.evranor.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evranor.app.R;
import com.evranor.app.view.ClearAutoCompleteText;
import com.evranor.app.view.CustomScrollView;
import com.evranor.app.view.ListViewForScrollView;
import com.evranor.app.view.flowlayout.TagFlowLayout;

public class MainSearchActivity_ViewBinding<T extends MainSearchActivity> implements Unbinder {
  /**
   * Bound activity; it is null after unbind(), which is how a repeated unbind() is detected.
   */
  protected T target;

  /**
   * The four views holding click listeners; tv_history_clear and dv_contact_service are held only
   * here, not in the activity.
   */
  private View tvSearchView;

  private View rlBackView;

  private View tvHistoryClearView;

  private View dvContactServiceView;

  @UiThread
  public MainSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Field and id names differ: tfl_hotsearch is looked up under R.id.tfl_hotearch, matching the
    // activity's @BindView. A missing or wrongly typed view makes binding throw.
    target.tfl_hotsearch = Utils.findRequiredViewAsType(source, R.id.tfl_hotearch, "field 'tfl_hotsearch'", TagFlowLayout.class);
    target.rl_history = Utils.findRequiredViewAsType(source, R.id.rl_history, "field 'rl_history'", RelativeLayout.class);
    target.tv_history_null = Utils.findRequiredViewAsType(source, R.id.tv_history_null, "field 'tv_history_null'", TextView.class);
    target.lv_history = Utils.findRequiredViewAsType(source, R.id.lv_history, "field 'lv_history'", ListViewForScrollView.class);
    // tv_search is both a field and a click source, so one lookup serves both the cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'onClick'");
    target.tv_search = Utils.castView(view, R.id.tv_search, "field 'tv_search'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edit_query = Utils.findRequiredViewAsType(source, R.id.edit_query, "field 'edit_query'", ClearAutoCompleteText.class);
    target.lv_keyword = Utils.findRequiredViewAsType(source, R.id.lv_keyword, "field 'lv_keyword'", ListView.class);
    target.cs_search = Utils.findRequiredViewAsType(source, R.id.cs_search, "field 'cs_search'", CustomScrollView.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rl_back' and method 'onClick'");
    target.rl_back = Utils.castView(view, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound for clicks only; the activity sees these views just through the View handed to
    // onClick.
    view = Utils.findRequiredView(source, R.id.tv_history_clear, "method 'onClick'");
    tvHistoryClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dv_contact_service, "method 'onClick'");
    dvContactServiceView = view;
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
    // Stops a second unbind() before it touches view references that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tfl_hotsearch = null;
    target.rl_history = null;
    target.tv_history_null = null;
    target.lv_history = null;
    target.tv_search = null;
    target.edit_query = null;
    target.lv_keyword = null;
    target.cs_search = null;
    target.rl_back = null;

    // Each listener captures target, so it is detached before the view reference is dropped.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvHistoryClearView.setOnClickListener(null);
    tvHistoryClearView = null;
    dvContactServiceView.setOnClickListener(null);
    dvContactServiceView = null;

    this.target = null;
  }
}
