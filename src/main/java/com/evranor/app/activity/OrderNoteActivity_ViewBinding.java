/*
 * The constructor binds rl_back and tv_save as both fields and click targets, gv_note_default and
 * et_note_other as fields only, and tv_cancel as a click target only. Each clicked view is also
 * stored in this binding. unbind() nulls the four activity fields, uses those stored references to
 * detach the three listeners, and then clears target so it cannot run twice.
 */
package com.evranor.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evranor.app.R;
import com.evranor.app.view.ClearEditText;

/**
 * Binds the note views of OrderNoteActivity and routes back, save and cancel to onClick.
 */
public class OrderNoteActivity_ViewBinding<T extends OrderNoteActivity> implements Unbinder {
  protected T target;

  private View rlBackView;

  private View tvSaveView;

  /**
   * tv_cancel has no activity field, so this is its only reference.
   */
  private View tvCancelView;

  @UiThread
  public OrderNoteActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rl_back' and method 'onClick'");
    target.rl_back = Utils.castView(view, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    rlBackView = view;
    // The listener captures the final target parameter and passes the clicked view on, so onClick
    // receives rl_back, tv_save or tv_cancel itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onClick'");
    target.tv_save = Utils.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.gv_note_default = Utils.findRequiredViewAsType(source, R.id.gv_note_default, "field 'gv_note_default'", GridView.class);
    target.et_note_other = Utils.findRequiredViewAsType(source, R.id.et_note_other, "field 'et_note_other'", ClearEditText.class);
    // Bound after the field lookups; if an earlier required view is missing, the constructor
    // throws before this listener exists.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    tvCancelView = view;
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
    // target is null only after unbind() has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_back = null;
    target.tv_save = null;
    target.gv_note_default = null;
    target.et_note_other = null;

    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;

    this.target = null;
  }
}
