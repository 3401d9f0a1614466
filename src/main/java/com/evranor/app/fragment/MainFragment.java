/*
 * Runs the home screen: it shows a loading page, makes sure a city is chosen, then fetches banner,
 * snap-up and activity-list data in three parallel requests and fills a header view and an
 * activity list from them. requestHomeData starts a round by resetting finishedCount and
 * roundCallback, and requestFinished counts only that round's answers, calling the round's
 * callback once after the third. Pull-to-refresh, the reload button and a CityChangeEvent each
 * start a new round through requestData. Taps on list items, the city label, the search box and
 * the contact button open web pages, the city picker, search or feedback, most of them logged to
 * analytics first.
 */
package com.evranor.app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.evranor.app.R;
import com.evranor.app.activity.CommonWebActivity;
import com.evranor.app.activity.FeedBackActivty;
import com.evranor.app.activity.MainSearchActivity;
import com.evranor.app.adapter.MainActAdapter;
import com.evranor.app.bean.BannerResponse;
import com.evranor.app.bean.EventBusEvents;
import com.evranor.app.bean.GetCityResponse;
import com.evranor.app.bean.MainActListResponse;
import com.evranor.app.bean.SnapUpResponse;
import com.evranor.app.network.base.callback.ResponseCallback;
import com.evranor.app.network.http.apis.CommonApis;
import com.evranor.app.utils.AppSettingManager;
import com.evranor.app.utils.Common;
import com.evranor.app.utils.CommonCallback;
import com.evranor.app.view.BetterRecyclerView;
import com.evranor.app.view.CitySelectView;
import com.evranor.app.view.DragView;
import com.evranor.app.view.EvranorGifHeader;
import com.evranor.app.view.MainHeaderView;
import com.evranor.app.view.PublicLoadPage;
import com.evranor.app.view.VerticalSpaceItemDecoration;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class MainFragment extends BaseFragment {
    /**
     * Page name handed to the analytics page start and end calls in onResume and onPause.
     */
    private final String TAG = this.getClass().getSimpleName();

    @BindView(R.id.dv_contact_service)
    DragView dv_contact_service;

    public static String FRAGMENT_TAG = MainFragment.class.getSimpleName();
    private View mView;
    @BindView(R.id.recyclerView)
    BetterRecyclerView recyclerView;


    @BindView(R.id.xrefreshview)
    XRefreshView xrefreshview;
    /**
     * Latest stored answers of the three home requests; they stay set across refreshes and are
     * cleared only in onCityChanged.
     */
    private BannerResponse bannerResponse;
    private SnapUpResponse snapUpResponse;
    private MainActListResponse actListResponse;
    private PublicLoadPage mLoadPage;

    /**
     * Answers counted so far in the current round, from 0 to 3; reset when a round starts and
     * again after the third answer.
     */
    private int finishedCount = 0;
    /**
     * The callback of the current round; answers of an earlier round are not counted.
     */
    private CommonCallback roundCallback;
    /**
     * Built in initView and installed as the adapter's header; requestData's callback passes it
     * the banner and snap-up responses.
     */
    MainHeaderView mHeaderView;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.search_edit)
    TextView search_edit;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so the event bus drops its reference to this
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate rather than with the view, so onCityChanged can be delivered for
        // the whole life of the fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_main, container, false);
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first because it creates mLoadPage, which the next line uses.
        initView();

        mLoadPage.startLoad();

        // A stored city means home data can load at once; without one the city list is fetched and
        // the picker shown, and no home data is requested here.
        GetCityResponse.CityItem item = AppSettingManager.currentCityItem();
        if (item != null) {
            tv_city.setText(item.getName());
        } else {
            requestCityList();
        }
        // The refresh listener is installed in both branches.
        initEvent();

        if (item != null) {
            requestData();
        }
    }

    private void requestCityList() {
        CommonApis.getCity(new ResponseCallback<GetCityResponse>() {
            @Override
            public void onSuccess(GetCityResponse baseData) {
                List<GetCityResponse.CityItem> list = baseData.getData();
                if (list != null && list.size() > 0) {
                    // Stores the list, opens the city picker and hides the loading page; home data
                    // is not requested here, onCityChanged requests it when a CityChangeEvent
                    // arrives.
                    AppSettingManager.setCityList(list);
                    CitySelectView.showCityList(getContext());
                    mLoadPage.closeLoad();
                }

            }

            @Override
            public void onFail(int statusCode, @Nullable GetCityResponse failData, @Nullable Throwable error) {
                // Type 0 is the only type handled by onReLoadCLick, where it asks for the
                // city list again while no city is chosen.
                mLoadPage.loadFail("网络异常，请重新加载", "重新加载", PublicLoadPage.NO_NETWORK);
            }
        });
    }

    private void initView() {
        // The load page wraps the common_load layout; its reload button calls back here with the
        // failure type given to loadFail.
        mLoadPage = new PublicLoadPage((RelativeLayout) mView.findViewById(R.id.common_load)) {
            @Override
            public void onReLoadCLick(int failType) {
                // Both failure paths in this class pass 0: without a chosen city the failed call
                // was the city list, else the home data.
                switch (failType) {
                    case PublicLoadPage.NO_NETWORK:
                        if (AppSettingManager.currentCityItem() == null) {
                            requestCityList();
                        } else {
                            requestData();
                        }
                        // Shows the loading state again while the repeated request runs.
                        mLoadPage.startLoad();
                        break;
                }
            }
        };

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // A 10.1 dp gap, converted to pixels for the current screen, separates list items.
        int spaceInPixel = Common.dip2px(getActivity(), 10.1f);
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(spaceInPixel));

        actListAdapter = new MainActAdapter(getContext());
        recyclerView.setAdapter(actListAdapter);

        mHeaderView = new MainHeaderView(getContext());
        actListAdapter.setHeaderView(mHeaderView, recyclerView);

        // Refresh starts only when the user pulls; load-more is enabled but not automatic, and
        // onLoadMore in initEvent does nothing.
        xrefreshview.setAutoRefresh(false);
        xrefreshview.setMoveForHorizontal(true);
        xrefreshview.setPullLoadEnable(true);
        xrefreshview.setPinnedTime(1000);
        xrefreshview.setAutoLoadMore(false);

        EvranorGifHeader gifHeader = new EvranorGifHeader(getActivity());
        xrefreshview.setCustomHeaderView(gifHeader);
    }

    private void requestData() {
        // Each call creates a new callback object, which becomes the round's identity in
        // requestFinished.
        requestHomeData(new CommonCallback() {
            @Override
            public void onFinish(boolean success) {
                // The loading page and the pull-to-refresh header are closed on both outcomes.
                mLoadPage.closeLoad();
                xrefreshview.stopRefresh();

                if (success) {
                    // Either response may still be null here, since one of the three answers is
                    // enough for success.
                    mHeaderView.updateMainData(bannerResponse, snapUpResponse);

                    // initActivity fills the list only when actListResponse is set.
                    initActivity();
                } else {
                    mLoadPage.loadFail("网络异常，请重新加载", "重新加载", PublicLoadPage.NO_NETWORK);
                }
            }
        });
    }

    private void requestHomeData(final CommonCallback callback) {
        // Resetting the count and swapping roundCallback before any request is sent makes answers
        // still pending from an earlier round fail the identity check in requestFinished.
        finishedCount = 0;
        roundCallback = callback;

        CommonApis.getBanner(new ResponseCallback<BannerResponse>() {
            @Override
            public void onSuccess(BannerResponse baseData) {
                // The field is set before requestFinished runs, so a late answer from an earlier
                // round still updates it, though it is not counted.
                bannerResponse = baseData;
                requestFinished(callback);
            }

            @Override
            public void onFail(int statusCode, @Nullable BannerResponse failData, @Nullable Throwable error) {
                // A failure counts toward the three just as a success does, so the round ends even
                // when every request fails; the fields then keep whatever they held before.
                requestFinished(callback);
            }
        });

        CommonApis.getHomeActivity(new ResponseCallback<MainActListResponse>() {
            @Override
            public void onSuccess(MainActListResponse baseData) {
                actListResponse = baseData;
                requestFinished(callback);
            }

            @Override
            public void onFail(int statusCode, @Nullable MainActListResponse failData, @Nullable Throwable error) {
                requestFinished(callback);
            }
        });

        CommonApis.getLimitSales(new ResponseCallback<SnapUpResponse>() {
            @Override
            public void onSuccess(SnapUpResponse baseData) {
                snapUpResponse = baseData;
                requestFinished(callback);
            }

            @Override
            public void onFail(int statusCode, @Nullable SnapUpResponse failData, @Nullable Throwable error) {
                requestFinished(callback);
            }
        });
    }

    /**
     * Joins the three parallel requests of the current round. The callback fires once, on the
     * third call, whatever order they finish in.
     */
    private void requestFinished(CommonCallback callback) {
        // Example: a refresh during round A makes round B's callback current; A's late answers
        // return here and leave finishedCount to B's own three.
        if (callback != roundCallback) {
            return;
        }
        finishedCount++;

        // 三个请求都结束后回调，只要有一个成功即视为成功
        if (finishedCount == 3) {
            // Any one of the three responses counts as success. Fields are cleared only on a city
            // change, so on a refresh a response kept from an earlier round also counts.
            boolean hasData = bannerResponse != null || snapUpResponse != null || actListResponse != null;

            // Example: banner fails, activity list succeeds, snap-up fails; the third answer
            // brings finishedCount to 3, hasData is true from actListResponse, and onFinish(true)
            // runs.
            if (callback != null) {
                callback.onFinish(hasData);
            }

            finishedCount = 0;
        }
    }

    private void initEvent() {
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull starts a new round with a fresh callback, so an unfinished earlier round
                // is ignored from then on.
                requestData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {

            }
        });
    }

    private MainActAdapter actListAdapter;

    private void initActivity() {
        if (actListResponse == null) {
            return;
        }
        // Replaces the list with the latest response's data; the click listener is set again after
        // every successful round.
        actListAdapter.setList(actListResponse.getData());
        actListAdapter.setOnItemClickListener(new MainActAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MainActListResponse.DataBean.ActivityListBean item) {
                // The pid becomes a string by concatenation so it fits the analytics map.
                String pId = item.getPid() + "";

                HashMap<String, String> map = new HashMap<>();
                map.put("cate_product_id", pId);
                map.put("cate_product_name", item.getTilte());
                MobclickAgent.onEvent(getContext(), "home_cate_product", map);

                String webType = item.getWeb_type();

                String clickUrl = item.getUrl();
                String title;
                // A web_type of "1" opens the page with the activity-details title, every other
                // value with the product-details title.
                if (webType.equals("1")) {
                    title = "活动详情";
                } else {
                    title = "商品详情";
                }

                CommonWebActivity.intentTo(getContext(), clickUrl, title);
            }

            @Override
            public void onBgClick(MainActListResponse.DataBean dataBean) {
                // A background tap always uses the activity-details title and logs the banner's
                // fid and title.
                String clickUrl = dataBean.getBgclick_url();
                String title = "活动详情";


                HashMap<String, String> map = new HashMap<>();
                map.put("cate_banner_id", dataBean.getFid());
                map.put("cate_banner_name", dataBean.getTitle());
                MobclickAgent.onEvent(getActivity(), "home_cate_banner", map);
                CommonWebActivity.intentTo(getContext(), clickUrl, title);
            }

        });
    }

    @OnClick({R.id.dv_contact_service, R.id.tv_city, R.id.search_edit})
    public void onClick(View view) {
        // Routes the three bound views by id; the city and search taps are logged to analytics
        // before the picker or search screen opens.
        switch (view.getId()) {
            case R.id.dv_contact_service: // 联系客服
                FeedBackActivty.intentTo(getActivity());
                break;
            case R.id.tv_city: // 切换城市
                MobclickAgent.onEvent(getActivity(), "home_city");

                CitySelectView.showCityList(getContext());
                break;
            case R.id.search_edit:
                MobclickAgent.onEvent(getActivity(), "home_search");
                MainSearchActivity.intentTo(getActivity());
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are paired through onResume and onPause under the same TAG.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityChanged(EventBusEvents.CityChangeEvent event) {
        // Delivered on the main thread, since it updates the label and starts requests.
        GetCityResponse.CityItem item = AppSettingManager.currentCityItem();
        tv_city.setText(item.getName());

        // The previous city's answers must not stand in for the new city's.
        bannerResponse = null;
        snapUpResponse = null;
        actListResponse = null;
        // A fresh round then requests all three answers for the new city.
        requestData();
    }
}
