/*
 * Lists the user's refund orders in a paged, pull-to-refresh RecyclerView and opens the detail
 * screen for a tapped row. requestData is the PresenterInterface hook given to
 * RecyclerViewPresenter: 0 means a fresh load and any other value means the next page. It adjusts
 * pageNum, asks OrderApis for that page and hands the rows back through endRequest. A
 * PublicLoadPage overlay shows loading, an empty message when the adapter ends up with no items,
 * or a network error whose retry reloads from page 0.
 */
package com.evranor.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evranor.app.R;
import com.evranor.app.adapter.RefundOrderListAdapter;
import com.evranor.app.bean.RefundOrderListResponse;
import com.evranor.app.network.base.callback.ResponseCallback;
import com.evranor.app.network.base.presenter.RecyclerViewPresenter;
import com.evranor.app.network.http.apis.OrderApis;
import com.evranor.app.utils.CommonItemClickListener;
import com.evranor.app.view.PublicLoadPage;

import java.util.ArrayList;

public class RefundOrderListActivity extends BaseActivity implements RecyclerViewPresenter.PresenterInterface {

    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.rcv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    private PublicLoadPage mLoadPage;
    private RecyclerViewPresenter mPresenter;
    private RefundOrderListAdapter mAdapter;

    /**
     * Zero-based page index sent to the server; reset on fresh loads, advanced before each
     * next-page request and rolled back if that request fails.
     */
    private int pageNum = 0;

    public static void intentTo(Context context){
        Intent intent = new Intent(context,RefundOrderListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_order_list);
        ButterKnife.bind(this);

        initView();
    }

    private void initView(){
        // Retry reloads only for NO_NETWORK failures; other fail types such as NO_DATA do nothing
        // on click.
        mLoadPage = new PublicLoadPage((RelativeLayout) findViewById(R.id.common_load)) {
            @Override
            public void onReLoadCLick(int failType) {
                switch (failType){
                    case PublicLoadPage.NO_NETWORK:
                        requestData(0);
                        break;
                }
            }
        };

        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mAdapter = new RefundOrderListAdapter();
        mAdapter.setOnItemClickListener(
                new CommonItemClickListener<RefundOrderListResponse.RefundOrderItem>() {
              @Override
              public void onItemClick(RefundOrderListResponse.RefundOrderItem item, int row) {
                  // Every row opens the detail screen of its own refund order.
                  switch (row){
                      default:
                          RefundOrderDetailActivity.intentTo(RefundOrderListActivity.this,
                                  item.getOid());
                          break;
                  }
              }
          });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mPresenter = new RecyclerViewPresenter();
        // Links the list, adapter and refresh layout to the presenter, with this activity as the
        // PresenterInterface that supplies the data.
        mPresenter.bind(mRecyclerView, mAdapter,
                swipeRefreshLayout, this, true);

        // The loading page is shown first, then the first page is requested.
        mLoadPage.startLoad();
        requestData(0);
    }

    @Override
    public void requestData(final int requestType) {
        // A fresh load restarts at page 0 and shows the swipe spinner; any other type advances the
        // page first, e.g. 0 becomes 1 on the first load-more.
        if (requestType==0) {
            pageNum = 0;
            swipeRefreshLayout.setRefreshing(true);
        } else {
            pageNum++;
        }
        OrderApis.getRefundOrder(pageNum, new ResponseCallback<RefundOrderListResponse>() {
            @Override
            public void onSuccess(RefundOrderListResponse baseData) {
                // endRequest receives the rows and the has_more flag; the empty check below runs
                // after it so it sees the updated adapter count.
                mPresenter.endRequest(requestType, baseData.getData().getList(),
                        baseData.getData().isHas_more());
                if (mAdapter.getItemCount()==0) {
                    // Zero items after the update shows the empty message with no retry label.
                    mLoadPage.loadFail("暂无数据", null, PublicLoadPage.NO_DATA);
                } else {
                    mLoadPage.closeLoad();
                }
            }

            @Override
            public void onFail(int statusCode, @Nullable RefundOrderListResponse failData,
                               @Nullable Throwable error) {
                // Undoes the page increment so the next load-more asks for the same page again;
                // fresh loads stay at page 0.
                if (requestType != 0) pageNum--;
                mPresenter.endRequest(requestType);
                // Any failure, including a failed load-more, shows the network overlay, whose
                // retry restarts from page 0.
                mLoadPage.loadFail("网络异常，请重新加载", "重新加载", PublicLoadPage.NO_NETWORK);
            }
        });
    }

    /**
     * Feeds five empty items through endRequest as a fresh load with no more pages, then applies
     * the same empty-or-close check as onSuccess.
     */
    private void testData(){
        ArrayList<RefundOrderListResponse.RefundOrderItem> orderList = new ArrayList<>();
        for (int i=0;i<5;i++){
            RefundOrderListResponse.RefundOrderItem orderItem =
                    new RefundOrderListResponse.RefundOrderItem();
            orderList.add(orderItem);
        }
        mPresenter.endRequest(0, orderList, false);
        if (mAdapter.getItemCount()==0) {
            mLoadPage.loadFail("暂无数据", null, PublicLoadPage.NO_DATA);
        } else {
            mLoadPage.closeLoad();
        }
    }
}
