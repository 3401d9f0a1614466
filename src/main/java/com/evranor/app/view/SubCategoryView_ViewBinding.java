/*
 * Stores the sub-category ListView found in the given root in SubCategoryView's field; unbind
 * clears it and the target, so a second call throws.
 */
package com.evranor.app.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evranor.app.R;

/**
 * Binds the sub-category ListView of SubCategoryView; created through ButterKnife.bind in init.
 */
public class SubCategoryView_ViewBinding<T extends SubCategoryView> implements Unbinder {
  protected T target;

  @UiThread
  public SubCategoryView_ViewBinding(T target, View source) {
    this.target = target;

    // Throws IllegalStateException if the listView id is missing or is not a ListView.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks bindings already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;

    this.target = null;
  }
}
