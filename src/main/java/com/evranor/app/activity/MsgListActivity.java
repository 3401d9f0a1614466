/*
 * requestData drives both refresh and paging: a requestType of 0 resets pageNum to 0 and shows the
 * spinner, and any other value asks for the next page. RecyclerViewPresenter calls it back through
 * this PresenterInterface and receives each reply, with has_more, through endRequest. The load
 * page covers an empty list and offers a reload only after a network failure. The message type
 * from the intent chooses both the title and the list that is requested.
 */
package com.evranor.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evranor.app.R;
import com.evranor.app.adapter.MsgListAdapter;
import com.evranor.app.bean.MessageListResponse;
import com.evranor.app.network.base.callback.ResponseCallback;
import com.evranor.app.network.base.presenter.RecyclerViewPresenter;
import com.evranor.app.network.http.apis.MineApis;
import com.evranor.app.utils.CommonItemClickListener;
import com.evranor.app.view.PublicLoadPage;

/**
 * The messages of one type (MessageItem.MESSAGE_*), 10 a page. A message with a url opens it, a
 * logistics message with an order id opens the order.
 */
public class MsgListActivity extends BaseActivity implements RecyclerViewPresenter.PresenterInterface {
    public static final String TYPE_KEY = "type";
    private static final String[] TITLES = {"消息", "优惠活动", "物流消息", "账户消息", "系统消息"};
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rcv_list)
    RecyclerView mRecyclerView;
    private RecyclerViewPresenter mPresenter;
    private MsgListAdapter mAdapter;
    private PublicLoadPage mLoadPage;
    /**
     * The last page requested, counted from 0. It is raised before a load-more request and lowered
     * again if that request fails, so a retry asks for the same page.
     */
    private int pageNum = 0;
    private int type;

    public static void intentTo(Context context, int type) {
        Intent intent = new Intent(context, MsgListActivity.class);
        intent.putExtra(TYPE_KEY, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_list);
        ButterKnife.bind(this);
        // A missing type extra falls back to MESSAGE_SYSTEM.
        type = getIntent().getIntExtra(TYPE_KEY, MessageListResponse.MessageItem.MESSAGE_SYSTEM);
        ((TextView) findViewById(R.id.tv_title)).setText(TITLES[type >= 1 && type <= 4 ? type : 0]);
        mAdapter = new MsgListAdapter();
        mAdapter.setOnItemClickListener(new CommonItemClickListener<MessageListResponse.MessageItem>() {
            @Override
            public void onItemClick(MessageListResponse.MessageItem item, int position) {
                // A url takes priority over an order id, and tapping a message with neither does
                // nothing.
                if (!TextUtils.isEmpty(item.url)) {
                    CommonWebActivity.intentTo(MsgListActivity.this, item.url, item.title);
                } else if (!TextUtils.isEmpty(item.oid)) {
                    OrderInfoActivity.intentTo(MsgListActivity.this, item.oid);
                }
            }
        });
        mLoadPage = new PublicLoadPage((RelativeLayout) findViewById(R.id.common_load)) {
            @Override
            public void onReLoadCLick(int failType) {
                // Only the network-failure page reloads; tapping the empty-list page does nothing.
                if (failType == PublicLoadPage.NO_NETWORK) {
                    mLoadPage.startLoad();
                    requestData(0);
                }
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mPresenter = new RecyclerViewPresenter();
        mPresenter.bind(mRecyclerView, mAdapter, swipeRefreshLayout, this, true);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        requestData(0);
    }

    @Override
    public void requestData(final int requestType) {
        if (requestType == 0) {
            pageNum = 0;
            swipeRefreshLayout.setRefreshing(true);
        } else {
            pageNum++;
        }
        MineApis.getMessagelist(type, pageNum, new ResponseCallback<MessageListResponse>() {
            @Override
            public void onSuccess(MessageListResponse response) {
                // When the adapter is empty after the reply, the no-data page is shown with no
                // reload button; otherwise the load page is closed.
                mPresenter.endRequest(requestType, response.data.list, response.data.has_more);
                if (mAdapter.getItemCount() == 0) {
                    mLoadPage.loadFail("暂无消息", null, PublicLoadPage.NO_DATA);
                } else {
                    mLoadPage.closeLoad();
                }
            }

            @Override
            public void onFail(int statusCode, @Nullable MessageListResponse httpResponse, @Nullable Throwable error) {
                // Undoes the page increment of a failed load-more, so a failing page 3 returns
                // pageNum to 2.
                if (requestType != 0) {
                    pageNum--;
                }
                mPresenter.endRequest(requestType);
                // If items are already shown, a failure leaves them in place; the reload page
                // covers only an empty list.
                if (mAdapter.getItemCount() == 0) {
                    mLoadPage.loadFail("网络异常，请重新加载", "重新加载", PublicLoadPage.NO_NETWORK);
                }
            }
        });
    }
}
