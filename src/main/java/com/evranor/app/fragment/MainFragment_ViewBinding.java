/*
 * Connects a MainFragment to its inflated layout: the constructor looks up five required views by
 * id, stores them in the fragment's fields and routes clicks on three of them to target.onClick;
 * unbind undoes both and may be called only once per binding.
 */
package com.evranor.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.evranor.app.R;
import com.evranor.app.view.BetterRecyclerView;
import com.evranor.app.view.DragView;

public class MainFragment_ViewBinding<T extends MainFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can still remove the listener after the fragment's own field has been cleared.
   */
  private View dvContactServiceView;

  private View tvCityView;

  private View searchEditView;

  /**
   * Must run on the UI thread. findRequiredView and castView throw if an id is missing from source
   * or the view has another class, so the layout and the field types have to match.
   */
  @UiThread
  public MainFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dv_contact_service, "field 'dv_contact_service' and method 'onClick'");
    target.dv_contact_service = Utils.castView(view, R.id.dv_contact_service, "field 'dv_contact_service'", DragView.class);
    dvContactServiceView = view;
    // DebouncingOnClickListener drops a click that follows another one too closely, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", BetterRecyclerView.class);
    target.xrefreshview = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'xrefreshview'", XRefreshView.class);
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tv_city' and method 'onClick'");
    target.tv_city = Utils.castView(view, R.id.tv_city, "field 'tv_city'", TextView.class);
    tvCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_edit, "field 'search_edit' and method 'onClick'");
    target.search_edit = Utils.castView(view, R.id.search_edit, "field 'search_edit'", TextView.class);
    searchEditView = view;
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
    // this.target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dv_contact_service = null;
    target.recyclerView = null;
    target.xrefreshview = null;
    target.tv_city = null;
    target.search_edit = null;

    dvContactServiceView.setOnClickListener(null);
    dvContactServiceView = null;
    tvCityView.setOnClickListener(null);
    tvCityView = null;
    searchEditView.setOnClickListener(null);
    searchEditView = null;

    this.target = null;
  }
}
