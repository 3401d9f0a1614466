/*
 * Shows the user's coupons in a paged, pull-to-refresh list with three status tabs, loading each
 * page from MineApis.getCouponList through a RecyclerViewPresenter. The shared status and pageNum
 * fields decide what each request asks for. Choosing a tab updates status, empties the adapter and
 * requests the first page again. Results and failures go back to the presenter, and a load page
 * covers the list when nothing is shown or the network fails. Its button either retries or
 * switches the home page and closes this screen. Tapping a coupon opens a full-screen popup
 * listing its rule details.
 */
package com.evranor.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.evranor.app.R;
import com.evranor.app.adapter.MyCouponAdapter;
import com.evranor.app.adapter.MyCouponConditionAdapter;
import com.evranor.app.bean.CouponResponse;
import com.evranor.app.bean.EventBusEvents;
import com.evranor.app.bean.TabEntity;
import com.evranor.app.network.base.callback.ResponseCallback;
import com.evranor.app.network.base.presenter.RecyclerViewPresenter;
import com.evranor.app.network.http.apis.MineApis;
import com.evranor.app.view.PublicLoadPage;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的优惠券
 */
public class MyCouponActivity extends BaseActivity implements RecyclerViewPresenter.PresenterInterface {

    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.ctl_tab)
    CommonTabLayout ctl_tab;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rcv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.p_view)
    View p_view;
    /**
     * Parallel to CouponStatusArray: tab i shows name i and sends status code i, so the second tab
     * requests status "1".
     */
    private String[] CouponStatusName = {"未使用", "已使用", "已过期"};
    private String[] CouponStatusArray = {"0", "1", "2"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private RecyclerViewPresenter mPresenter;
    private MyCouponAdapter mAdapter;
    /**
     * Zero-based page index, set back to 0 by a refresh and raised by one for each load-more
     * request.
     */
    private int pageNum = 0;
    private PublicLoadPage mLoadPage;
    /**
     * Starts at "0" to match the first tab, which is selected when the tabs are built.
     */
    private String status = "0";



    public static void intentTo(Context context) {
        Intent intent = new Intent(context, MyCouponActivity.class);
        context.startActivity(intent);
    }

    /**
     * Builds a new popup on each tap, filled with the tapped coupon's rule_detail entries. It
     * covers the window over a transparent background and takes focus, and outside touches do not
     * close it, so the close icon dismisses it.
     */
    private void showConditionPopupWindow(CouponResponse.DataBean.ListBean item) {
        final PopupWindow ConditionPop = new PopupWindow(this);
        RelativeLayout conditionPop_layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.mycoupon_condition_pop, null);
        ListView conditionPop_list = (ListView) conditionPop_layout.findViewById(R.id.lv_dialog);
        ImageView iv_close = (ImageView) conditionPop_layout.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConditionPop.dismiss();
            }
        });
        final MyCouponConditionAdapter myCouponConditionAdapter = new MyCouponConditionAdapter(this, R.layout.item_mycoupon_condition, item.getRule_detail());
        conditionPop_list.setAdapter(myCouponConditionAdapter);
        ConditionPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ConditionPop.setWidth(WindowManager.LayoutParams.FILL_PARENT);
        ConditionPop.setHeight(WindowManager.LayoutParams.FILL_PARENT);
        ConditionPop.setTouchable(true);
        ConditionPop.setOutsideTouchable(false);
        ConditionPop.setFocusable(true);

        ConditionPop.setContentView(conditionPop_layout);
        // p_view is used only as the anchor, so the popup opens just below it.
        ConditionPop.showAsDropDown(p_view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        // Binding must come after setContentView, because initView and requestData use the bound
        // fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        for (int i = 0; i < CouponStatusName.length; i++) {
            // The same icon is passed for the selected and unselected states of every tab.
            mTabEntities.add(new TabEntity(CouponStatusName[i], R.drawable.icon, R.drawable.icon));
        }
        ctl_tab.setTabData(mTabEntities);
        ctl_tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                status = CouponStatusArray[position];
                if (mAdapter.getItemCount() > 0) {
                    // Old coupons are cleared first so the previous status's items do not stay on
                    // screen while the new first page loads.
                    mAdapter.clear();
                }
                requestData(0);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mAdapter = new MyCouponAdapter();
        mAdapter.setOnItemClickListener(new MyCouponAdapter.OnItemClickListener() {
            @Override
            public void itemClicked(CouponResponse.DataBean.ListBean item) {
                showConditionPopupWindow(item);
            }
        });
        // The retry handler covers only NO_NETWORK and NO_COUPON; any other fail type does
        // nothing.
        mLoadPage = new PublicLoadPage((RelativeLayout) findViewById(R.id.common_load)) {
            @Override
            public void onReLoadCLick(int failType) {
                switch (failType) {
                    case PublicLoadPage.NO_NETWORK:
                        requestData(0);
                        break;
                    case PublicLoadPage.NO_COUPON:
                        // For the empty-coupon case, the button asks the home screen to show page
                        // 0 and closes this activity.
                        EventBus.getDefault().post(new EventBusEvents.HomePagePos(0));
                        finish();
                        break;
                }
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mPresenter = new RecyclerViewPresenter();
        // The activity is passed in as the PresenterInterface, so the presenter can call
        // requestData back for refresh and load-more.
        mPresenter.bind(mRecyclerView, mAdapter, swipeRefreshLayout, this, true);
        // The first load uses the initial status "0".
        requestData(0);

        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    public void requestData(final int requestType) {
        // A requestType of 0 means refresh from the first page. Any other value means the next
        // page, so after two load-more calls pageNum is 2, and a refresh sets it back to 0.
        if (requestType == 0) {
            pageNum = 0;
            swipeRefreshLayout.setRefreshing(true);
        } else {
            pageNum++;
        }
        // An answer for a tab that is no longer selected is dropped.
        final String requestStatus = status;
        MineApis.getCouponList(status, pageNum, new ResponseCallback<CouponResponse>() {
            @Override
            public void onSuccess(CouponResponse baseData) {
                if (!requestStatus.equals(status)) return;
                // The list and the has_more flag go to the presenter with the same requestType, so
                // it can tell a refresh from an appended page.
                mPresenter.endRequest(requestType, baseData.getData().getList(), baseData.getData().isHas_more());
                if (mAdapter.getItemCount() == 0) {
                    //没数据
                    if (status.equals("0")) {
                        mLoadPage.loadFail("您还未获得任何优惠券", "参加活动", PublicLoadPage.NO_COUPON);
                    } else {
                        mLoadPage.loadFail("此处空空如也", null, PublicLoadPage.NO_COUPON);
                    }
                } else {
                    mLoadPage.closeLoad();
                }
            }

            @Override
            public void onFail(int statusCode, @Nullable CouponResponse failData, @Nullable Throwable error) {
                if (!requestStatus.equals(status)) return;
                // This undoes the increment from a failed load-more. If the request for page 3
                // fails, pageNum returns to 2, and the next load-more asks for page 3 again.
                if (requestType != 0) pageNum--;
                mPresenter.endRequest(requestType);
                // Refresh and load-more failures both end with the network error page, whose
                // button retries from the first page.
                mLoadPage.loadFail("网络异常，请重新加载", "重新加载", PublicLoadPage.NO_NETWORK);
            }
        });
    }
}
