/*
 * Connects `SearchResultActivity`'s fields to the views in its layout and routes clicks on six
 * views to its `onClick`; `unbind` undoes all of it. The constructor looks each view up by id
 * under `source`. ButterKnife's `Utils` throws when a required view is missing or has the wrong
 * type, naming the quoted field or method in the message. Views with click listeners are also kept
 * in this object, because `unbind` needs them to detach those listeners after the activity fields
 * are cleared.
 */
package com.evranor.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evranor.app.R;
import com.evranor.app.view.ClearAutoCompleteText;
import com.evranor.app.view.ShopCartInfoView;

public class SearchResultActivity_ViewBinding<T extends SearchResultActivity> implements Unbinder {
    /**
     * The activity being bound; null once `unbind` has run.
     */
    protected T target;

    /**
     * Views holding a click listener, kept only so `unbind` can remove the listener.
     */
    private View rlBackView;

    private View tvSearchView;

    private View rlBrandView;

    private View rlSizeView;

    private View llSelectView;

    private View dvContactServiceView;

    @UiThread
    public SearchResultActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Reused for each clickable view: it is found as a plain `View`, cast for the activity
        // field, then given its listener.
        View view;
        target.mShopCartInfoView = Utils.findRequiredViewAsType(source, R.id.shopCart_info_view, "field " +
                "'mShopCartInfoView'", ShopCartInfoView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", RecyclerView
                .class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field " +
                "'swipeRefreshLayout'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_back, "field 'rl_back' and method 'onClick'");
        target.rl_back = Utils.castView(view, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
        rlBackView = view;
        // ButterKnife's debouncing listener drops a click that follows another too closely, then
        // forwards to the activity's `onClick` with the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'onClick'");
        target.tv_search = Utils.castView(view, R.id.tv_search, "field 'tv_search'", TextView.class);
        tvSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Plain field bindings need no local reference, since `unbind` only nulls the activity
        // field.
        target.edit_query = Utils.findRequiredViewAsType(source, R.id.edit_query, "field 'edit_query'", ClearAutoCompleteText.class);
        target.lv_keyword = Utils.findRequiredViewAsType(source, R.id.lv_keyword, "field 'lv_keyword'", ListView
                .class);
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
        target.iv_size = Utils.findRequiredViewAsType(source, R.id.iv_size, "field 'iv_size'", ImageView.class);
        target.iv_brand = Utils.findRequiredViewAsType(source, R.id.iv_brand, "field 'iv_brand'", ImageView.class);
        target.gv_size = Utils.findRequiredViewAsType(source, R.id.gv_size, "field 'gv_size'", GridView.class);
        target.gv_brand = Utils.findRequiredViewAsType(source, R.id.gv_brand, "field 'gv_brand'", GridView.class);
        view = Utils.findRequiredView(source, R.id.ll_select, "field 'll_select' and method 'onClick'");
        target.ll_select = Utils.castView(view, R.id.ll_select, "field 'll_select'", LinearLayout.class);
        llSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rl_containerlayout = Utils.findRequiredViewAsType(source, R.id.rl_containerlayout, "field 'rl_containerlayout'", RelativeLayout
                .class);
        // This view has no field in the activity; only its click is bound, so `unbind` clears just
        // its listener.
        view = Utils.findRequiredView(source, R.id.dv_contact_service, "method 'onClick'");
        dvContactServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * A second call throws, because `target` is cleared at the end of the first. Activity fields
     * are nulled first, then each held view loses its listener and reference.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mShopCartInfoView = null;
        target.mRecyclerView = null;
        target.swipeRefreshLayout = null;
        target.rl_back = null;
        target.tv_search = null;
        target.edit_query = null;
        target.lv_keyword = null;
        target.rl_brand = null;
        target.rl_size = null;
        target.tv_size = null;
        target.tv_brand = null;
        target.iv_size = null;
        target.iv_brand = null;
        target.gv_size = null;
        target.gv_brand = null;
        target.ll_select = null;
        target.rl_containerlayout = null;

        rlBackView.setOnClickListener(null);
        rlBackView = null;
        tvSearchView.setOnClickListener(null);
        tvSearchView = null;
        rlBrandView.setOnClickListener(null);
        rlBrandView = null;
        rlSizeView.setOnClickListener(null);
        rlSizeView = null;
        llSelectView.setOnClickListener(null);
        llSelectView = null;
        dvContactServiceView.setOnClickListener(null);
        dvContactServiceView = null;

        // Clearing `target` arms the guard at the top, so the bindings cannot be cleared twice.
        this.target = null;
    }
}
