/*
 * Wires ClassifyFragment's views for ButterKnife. The constructor looks up each required view in
 * the inflated layout by id, casts it to the field's type and stores it in the fragment's
 * package-visible fields. It also routes clicks on five views to the fragment's onClick. Those
 * clickable views are kept here so unbind can detach their listeners and clear every reference; a
 * second unbind fails.
 */
package com.evranor.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.evranor.app.R;
import com.evranor.app.view.SubCategoryView;

public class ClassifyFragment_ViewBinding<T extends ClassifyFragment> implements Unbinder {
    /**
     * Fragment whose fields are filled; null after unbind, which is how a second unbind is
     * detected.
     */
    protected T target;

    /**
     * Clickable views kept only so unbind can remove their listeners.
     */
    private View searchEditView;

    private View llSelectView;

    private View rlBrandView;

    private View rlSizeView;

    private View dvContactServiceView;

    /**
     * Runs on the UI thread; a missing id or a wrong view type makes the lookup throw with a
     * message naming the field or method.
     */
    @UiThread
    public ClassifyFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mSubCategoryView = Utils.findRequiredViewAsType(source, R.id.rl_left, "field 'mSubCategoryView'", SubCategoryView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_result, "field 'mRecyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.tl_top = Utils.findRequiredViewAsType(source, R.id.tl_top, "field 'tl_top'", CommonTabLayout.class);
        // The search box is both a field and a click source, so it is found once as a plain View,
        // then cast for the field and given a listener.
        view = Utils.findRequiredView(source, R.id.search_edit, "field 'search_edit' and method 'onClick'");
        target.search_edit = Utils.castView(view, R.id.search_edit, "field 'search_edit'", TextView.class);
        searchEditView = view;
        // The debouncing listener swallows a rapid repeat click before forwarding to the
        // fragment's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_select, "field 'll_select' and method 'onClick'");
        target.ll_select = Utils.castView(view, R.id.ll_select, "field 'll_select'", LinearLayout.class);
        llSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_brand, "field 'rl_brand' and method 'onClick'");
        target.rl_brand = Utils.castView(view, R.id.rl_brand, "field 'rl_brand'", RelativeLayout.class);
        rlBrandView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_size, "field 'rl_size' and method 'onClick'");
        target.rl_size = Utils.castView(view, R.id.rl_size, "field 'rl_size'", RelativeLayout.class);
        rlSizeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_size = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tv_size'", TextView.class);
        target.tv_brand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tv_brand'", TextView.class);
        target.iv_brand = Utils.findRequiredViewAsType(source, R.id.iv_brand, "field 'iv_brand'", ImageView.class);
        target.iv_size = Utils.findRequiredViewAsType(source, R.id.iv_size, "field 'iv_size'", ImageView.class);
        target.gv_size = Utils.findRequiredViewAsType(source, R.id.gv_size, "field 'gv_size'", GridView.class);
        target.gv_brand = Utils.findRequiredViewAsType(source, R.id.gv_brand, "field 'gv_brand'", GridView.class);
        // The contact-service view has no field; it is looked up only to receive clicks.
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
        // target is cleared at the end of unbind, so a null here means the bindings were already
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mSubCategoryView = null;
        target.mRecyclerView = null;
        target.swipeRefreshLayout = null;
        target.tl_top = null;
        target.search_edit = null;
        target.ll_select = null;
        target.rl_brand = null;
        target.rl_size = null;
        target.tv_size = null;
        target.tv_brand = null;
        target.iv_brand = null;
        target.iv_size = null;
        target.gv_size = null;
        target.gv_brand = null;

        // Removing the listeners means these views no longer reach back to the fragment.
        searchEditView.setOnClickListener(null);
        searchEditView = null;
        llSelectView.setOnClickListener(null);
        llSelectView = null;
        rlBrandView.setOnClickListener(null);
        rlBrandView = null;
        rlSizeView.setOnClickListener(null);
        rlSizeView = null;
        dvContactServiceView.setOnClickListener(null);
        dvContactServiceView = null;

        this.target = null;
    }
}
