package com.evranor.app.network.base.presenter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

/**
 * Row adapter of the lists driven by RecyclerViewPresenter; subclasses bind one row in convert.
 */
public abstract class BaseRecyclerAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public BaseRecyclerAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Drops every row (tab or filter switch before a new first page).
     */
    public void clear() {
        setNewData(new ArrayList<T>());
    }
}
