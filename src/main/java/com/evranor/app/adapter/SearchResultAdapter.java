/*
 * Binds search result rows from item_search_result. Each item is passed to
 * OftenBuyAdapter.bindWare, which fills the picture, texts, price and cart stepper, and a row tap
 * reports the item to the listener when one is set.
 */
package com.evranor.app.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.evranor.app.R;
import com.evranor.app.bean.SearchResultResponse;
import com.evranor.app.network.base.presenter.BaseRecyclerAdapter;

/**
 * Ware rows of the search result list; bound like the often-buy rows (cart stepper included).
 */
public class SearchResultAdapter extends BaseRecyclerAdapter<SearchResultResponse.DataBean.ListBean> {

    private OnItemClickListener mOnItemClickListener;

    public SearchResultAdapter() {
        super(R.layout.item_search_result);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final SearchResultResponse.DataBean.ListBean item) {
        // item_search_result must contain every id that bindWare reads.
        OftenBuyAdapter.bindWare(helper, item);
        // The listener is set again on every bind so it captures the item this row now shows.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(item);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(SearchResultResponse.DataBean.ListBean listBean);
    }
}
