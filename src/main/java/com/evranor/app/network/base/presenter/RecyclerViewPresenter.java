package com.evranor.app.network.base.presenter;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Paging glue of a list screen: pull-to-refresh asks its PresenterInterface for the first page
 * (requestData(0)), scrolling to the end asks for the next one (requestData(1)) while the last
 * answer said there is more; the screen hands each answer back through endRequest.
 */
public class RecyclerViewPresenter {
    private BaseRecyclerAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private PresenterInterface listener;
    private boolean enableLoadMore;
    private boolean hasMore;
    private boolean loading;

    public void bind(RecyclerView recyclerView, BaseRecyclerAdapter<?> adapter,
                     SwipeRefreshLayout refreshLayout, PresenterInterface listener,
                     boolean enableLoadMore) {
        this.adapter = adapter;
        this.refreshLayout = refreshLayout;
        this.listener = listener;
        this.enableLoadMore = enableLoadMore;
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loading = true;
                RecyclerViewPresenter.this.listener.requestData(0);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (dy > 0 && atEnd(rv) && RecyclerViewPresenter.this.enableLoadMore && hasMore
                        && !loading && !RecyclerViewPresenter.this.refreshLayout.isRefreshing()) {
                    loading = true;
                    RecyclerViewPresenter.this.listener.requestData(1);
                }
            }
        });
    }

    private boolean atEnd(RecyclerView rv) {
        RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition()
                    >= adapter.getItemCount() - 1;
        }
        return !rv.canScrollVertically(1);
    }

    /**
     * A page arrived: requestType 0 replaces the rows, any other type appends them.
     */
    @SuppressWarnings("unchecked")
    public void endRequest(int requestType, List<?> data, boolean hasMore) {
        List<Object> rows = data != null ? new ArrayList<Object>(data) : new ArrayList<Object>();
        if (requestType == 0) {
            adapter.setNewData(rows);
        } else {
            adapter.addData(rows);
        }
        this.hasMore = hasMore;
        finish();
    }

    /**
     * The request failed: the rows stay as they were.
     */
    public void endRequest(int requestType) {
        finish();
    }

    private void finish() {
        loading = false;
        refreshLayout.setRefreshing(false);
    }

    public interface PresenterInterface {
        void requestData(int requestType);
    }
}
