/*
 * Drives a category browsing screen. It loads top-level categories into tabs, fills the left
 * sub-category list for the chosen tab and lists products for the chosen tab, sub-category, size
 * model and brand. Tab, sub-category and filter picks, login and city events, and the bound
 * RecyclerViewPresenter all lead into requestData. Each product response rebuilds the size and
 * brand grids and re-finds the chosen entries, so SizePos and BrandPos are shared state that
 * getMid and getBid read on the next request. initView must run before any request because it
 * creates the load page, adapters and presenter.
 */
package com.evranor.app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.evranor.app.R;
import com.evranor.app.activity.CommonWebActivity;
import com.evranor.app.activity.FeedBackActivty;
import com.evranor.app.activity.MainSearchActivity;
import com.evranor.app.adapter.ClassifyResultAdapter;
import com.evranor.app.adapter.ClassifySelectBrandAdapter;
import com.evranor.app.adapter.ClassifySelectSizeAdapter;
import com.evranor.app.adapter.OftenBuyAdapter;
import com.evranor.app.bean.ClassifyResponse;
import com.evranor.app.bean.ClassifyResultResponse;
import com.evranor.app.bean.EventBusEvents;
import com.evranor.app.bean.TabEntity;
import com.evranor.app.network.base.callback.ResponseCallback;
import com.evranor.app.network.base.presenter.RecyclerViewPresenter;
import com.evranor.app.network.http.apis.CategoryApis;
import com.evranor.app.network.http.apis.MineApis;
import com.evranor.app.utils.CommonItemClickListener;
import com.evranor.app.view.PublicLoadPage;
import com.evranor.app.view.SubCategoryView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述 分类Fragment
 */
public class ClassifyFragment extends BaseFragment implements View.OnClickListener, RecyclerViewPresenter.PresenterInterface {
    /**
     * Fragment标签
     */
    public static String FRAGMENT_TAG = ClassifyFragment.class.getSimpleName();

    /**
     * 加载失败页面
     */
    private PublicLoadPage mLoadPage;
    /**
     * 根View
     */
    private View mView;
    /**
     * 适配器
     */
    private ClassifyResultAdapter classifyResultAdapter;
    /**
     * 左侧二级分类列表
     */
    @BindView(R.id.rl_left)
    SubCategoryView mSubCategoryView;

    /**
     * RecyclerView
     */
    @BindView(R.id.rv_result)
    RecyclerView mRecyclerView;
    /**
     * 刷新控件
     */
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Top tab bar with one tab per entry of classifyList, in the same order, so a tab position is
     * also an index into that list.
     */
    @BindView(R.id.tl_top)
    CommonTabLayout tl_top;
    @BindView(R.id.search_edit)
    TextView search_edit;
    /**
     * Overlay holding both filter grids; it is hidden after any filter pick, by a tap on itself,
     * and at the start of every request.
     */
    @BindView(R.id.ll_select)
    LinearLayout ll_select;
    @BindView(R.id.gv_brand)
    GridView gv_brand;
    @BindView(R.id.gv_size)
    GridView gv_size;
    /**
     * Headers that toggle the brand and size grids; their labels and arrows are restyled by
     * setTabSelection.
     */
    @BindView(R.id.rl_brand)
    RelativeLayout rl_brand;
    @BindView(R.id.rl_size)
    RelativeLayout rl_size;

    @BindView(R.id.tv_size)
    TextView tv_size;
    @BindView(R.id.tv_brand)
    TextView tv_brand;

    @BindView(R.id.iv_brand)
    ImageView iv_brand;
    @BindView(R.id.iv_size)
    ImageView iv_size;


    /**
     * 规格、品牌筛选适配器
     */
    private ClassifySelectSizeAdapter SizeAdapter;
    private ClassifySelectBrandAdapter BrandAdapter;

    /**
     * Size models and brands from the latest product response; null until one arrives and after
     * filterClear, in which case getMid and getBid fall back to 0.
     */
    private List<ClassifyResultResponse.DataBean.ModelBean> SizeList;
    private List<ClassifyResultResponse.DataBean.BrandBean> BrandList;
    /**
     * Chosen indices into SizeList and BrandList; 0 is both the value after a reset and the
     * fallback when the requested id is missing from a new response.
     */
    public int SizePos = 0;
    public int BrandPos = 0;
    /**
     * RecyclerView控制器，mvp
     */
    private RecyclerViewPresenter mPresenter;

    /**
     * Top-level categories from getClassifyData; stays null when that call fails or returns no
     * items, and requestData then ends without sending anything.
     */
    private List<ClassifyResponse.CategoryData> classifyList;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Index into classifyList of the selected top tab.
     */
    private int Cate1Pos = 0;
    /**
     * Page index sent with the product request: reset to 0 on a refresh and moved forward by one
     * for each further page.
     */
    private int pageNum = 0;


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate so login and city events stop reaching a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sticky login or city events already posted arrive at registration; classifyList and
        // mPresenter are still null then, so requestData just returns.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView has to come first: it creates mLoadPage, which startLoad and the category
        // callback use.
        initView();
        mLoadPage.startLoad();
        getClassifyData();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_classify, container, false);
        ButterKnife.bind(this, mView);
        return mView;
    }

    private void initView() {
        // Only the NO_NETWORK type that getClassifyData's failure path passes offers a retry,
        // which restarts the category call and the loading state.
        mLoadPage = new PublicLoadPage((RelativeLayout) mView.findViewById(R.id.common_load)) {
            @Override
            public void onReLoadCLick(int failType) {
                switch (failType) {
                    case PublicLoadPage.NO_NETWORK:
                        getClassifyData();
                        mLoadPage.startLoad();
                        break;
                }
            }
        };

        tl_top.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                HashMap<String, String> map = new HashMap<>();
                // Tab positions line up with classifyList because setCategoryList built the tabs
                // from it in order.
                map.put("Class_name", classifyList.get(position).getName());
                map.put("Class_id", classifyList.get(position).getCate1());
                MobclickAgent.onEvent(getActivity(), "classification_Class", map);

                setCate1Pos(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        gv_size.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the position is stored; requestData reads it back through getMid, and the
                // response then re-derives SizePos from the mid that was sent.
                SizePos = i;
                SizeAdapter.notifyDataSetChanged();

                ll_select.setVisibility(View.GONE);


                // Old rows are cleared so results for the previous filter are not shown while page
                // 0 for the new one loads.
                if (classifyResultAdapter.getItemCount() > 0) {
                    classifyResultAdapter.clear();
                }

                HashMap<String, String> map = new HashMap<>();
                map.put("Specifications_name", SizeAdapter.list.get(i).getName());
                map.put("Specifications_mid", SizeAdapter.list.get(i).getMid() + "");
                MobclickAgent.onEvent(getActivity(), "classification_condition_Specifications", map);

                requestData(0);


            }
        });
        gv_brand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                BrandPos = i;
                BrandAdapter.notifyDataSetChanged();
                ll_select.setVisibility(View.GONE);

                if (classifyResultAdapter.getItemCount() > 0) {
                    classifyResultAdapter.clear();
                }


                HashMap<String, String> map = new HashMap<>();
                map.put("brand_name", BrandAdapter.list.get(i).getName());
                map.put("brand_id", BrandAdapter.list.get(i).getBid() + "");
                MobclickAgent.onEvent(getActivity(), "classification_condition_brand", map);


                requestData(0);
            }
        });
        mSubCategoryView.setItemClickListener(new CommonItemClickListener<ClassifyResponse.CategoryData.SubCategoryData>() {
            @Override
            public void onItemClick(ClassifyResponse.CategoryData.SubCategoryData item, int row) {
                HashMap<String, String> map = new HashMap<>();
                map.put("Small_class_name", item.getName());
                map.put("Small_class_id", item.getCate2());
                MobclickAgent.onEvent(getActivity(), "classification_Small_class", map);

                // A new sub-category invalidates the old size and brand choices, so both are reset
                // and the next request sends mid 0 and bid 0.
                filterClear();
                if (classifyResultAdapter.getItemCount() > 0) {
                    classifyResultAdapter.clear();
                }
                requestData(0);
            }
        });
        BrandAdapter = new ClassifySelectBrandAdapter(this, getActivity());
        gv_brand.setAdapter(BrandAdapter);

        SizeAdapter = new ClassifySelectSizeAdapter(this, getActivity());
        gv_size.setAdapter(SizeAdapter);
        classifyResultAdapter = new ClassifyResultAdapter();
        classifyResultAdapter.setOnItemClickListener(new OftenBuyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ClassifyResultResponse.DataBean.ListBean listBean) {
                HashMap<String, String> map = new HashMap<>();
                map.put("pid", listBean.getPid() + "");
                map.put("title", listBean.getTitle() + "");
                MobclickAgent.onEvent(getActivity(), "classification_information", map);

                CommonWebActivity.intentTo(getActivity(), listBean.getUrl(), "商品详情");
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mPresenter = new RecyclerViewPresenter();
        // The presenter gets the list, refresh layout and this fragment so it can call requestData
        // for refresh and further pages; each request must end with one of the endRequest calls
        // below.
        mPresenter.bind(mRecyclerView, classifyResultAdapter, swipeRefreshLayout, this, true);
    }

    /**
     * 获取分类信息
     */
    private void getClassifyData() {
        MineApis.getCategoryList(new ResponseCallback<ClassifyResponse>() {
            @Override
            public void onSuccess(ClassifyResponse baseData) {
                List<ClassifyResponse.CategoryData> list = baseData.getData();
                // An empty or missing list leaves classifyList null, yet the loading page still
                // closes, so no tabs appear and every request ends at once.
                if (list != null && list.size() > 0) {
                    setCategoryList(list);
                }
                mLoadPage.closeLoad();
            }

            @Override
            public void onFail(int statusCode, @Nullable ClassifyResponse failData, @Nullable Throwable error) {
                mLoadPage.loadFail("网络异常，请重新加载", "重新加载", PublicLoadPage.NO_NETWORK);
            }
        });
    }

    /**
     * 设置一级分类数据
     *
     * @param list
     */
    private void setCategoryList(List<ClassifyResponse.CategoryData> list) {
        this.classifyList = list;
        mTabEntities.clear();
        for (int i = 0; i < classifyList.size(); i++) {
            // Selected and unselected icons are the same drawable; only the title differs per tab.
            mTabEntities.add(new TabEntity(classifyList.get(i).getName(), R.drawable.icon,R.drawable.icon));
        }

        tl_top.setTabData(mTabEntities);
        // The first tab is selected and setCate1Pos(0) is called directly, so Cate1Pos and the
        // sub-category list match it without relying on the tab listener.
        tl_top.setCurrentTab(0);
        setCate1Pos(0);
    }

    private void setCate1Pos(int pos) {
        Cate1Pos = pos;
        // requestData later indexes this same sub-category list with the view's selected index, so
        // both must come from classifyList at Cate1Pos.
        mSubCategoryView.setSubCategoryList(classifyList.get(pos).getList());
    }

    /**
     * 点击list之后重置过滤条件
     */
    private void filterClear() {
        // Nulling the lists makes getMid and getBid return 0 even before a new response arrives.
        SizeList = null;
        SizePos = 0;
        SizeAdapter.notifyDataSetChanged();

        BrandList = null;
        BrandPos = 0;
        BrandAdapter.notifyDataSetChanged();


        ll_select.setVisibility(View.GONE);
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @OnClick({R.id.search_edit, R.id.ll_select, R.id.rl_brand, R.id.rl_size, R.id.dv_contact_service})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dv_contact_service:
                FeedBackActivty.intentTo(getActivity());
                break;
            case R.id.rl_size:
                // isShown tells whether the size grid is on screen, so a second tap on its header
                // closes the overlay instead of reopening it.
                if (gv_size.isShown()) {
                    ll_select.setVisibility(View.GONE);
                    setTabSelection(-1);
                } else {
                    ll_select.setVisibility(View.VISIBLE);
                    gv_brand.setVisibility(View.GONE);
                    gv_size.setVisibility(View.VISIBLE);
                    setTabSelection(0);
                }
                break;
            case R.id.rl_brand:
                setTabSelection(1);
                if (gv_brand.isShown()) {
                    ll_select.setVisibility(View.GONE);
                    setTabSelection(-1);
                } else {
                    ll_select.setVisibility(View.VISIBLE);
                    gv_size.setVisibility(View.GONE);
                    gv_brand.setVisibility(View.VISIBLE);
                    setTabSelection(1);
                }

                break;
            case R.id.ll_select:
                ll_select.setVisibility(View.GONE);
                setTabSelection(-1);
                break;

            case R.id.search_edit:
                MobclickAgent.onEvent(getContext(), "classification_search");
                MainSearchActivity.intentTo(getContext());
                break;
        }
    }

    /**
     * Styles the filter headers: -1 sets both to the default colour and down arrow, 0 highlights
     * size with a red up arrow, 1 does the same for brand; other values change nothing.
     */
    private void setTabSelection(int i) {

        switch (i) {
            case -1:
                tv_brand.setTextColor(getResources().getColor(R.color.color3));
                tv_size.setTextColor(getResources().getColor(R.color.color3));
                iv_brand.setImageResource(R.drawable.icon_list_cbb_down);
                iv_size.setImageResource(R.drawable.icon_list_cbb_down);
                break;
            case 0:
                tv_size.setTextColor(getResources().getColor(R.color.main_city_pop_txt_select));
                tv_brand.setTextColor(getResources().getColor(R.color.color3));
                iv_size.setImageResource(R.drawable.icon_list_cbb_up_red);
                iv_brand.setImageResource(R.drawable.icon_list_cbb_down);
                break;
            case 1:
                tv_brand.setTextColor(getResources().getColor(R.color.main_city_pop_txt_select));
                tv_size.setTextColor(getResources().getColor(R.color.color3));

                iv_brand.setImageResource(R.drawable.icon_list_cbb_up_red);
                iv_size.setImageResource(R.drawable.icon_list_cbb_down);
                break;
        }


    }

    /**
     * 登录改变了，刷新列表
     *
     * @param eventBusEvents
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMainThread(EventBusEvents.LoginEvent eventBusEvents) {
        // Reloads page 0 so the list reflects the new login state; before categories exist
        // requestData just returns.
        requestData(0);
    }

    /**
     * 切换城市时刷新列表
     *
     * @param cityChangeEvent
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCityChange(EventBusEvents.CityChangeEvent cityChangeEvent) {
        // A city change reloads from page 0 in the same way as a login change.
        requestData(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the visible rows on return to the screen without a new request.
        classifyResultAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void requestData(final int requestType) {
        // Without categories there is nothing to ask for: a refresh only ends.
        if (classifyList == null) {
            if (mPresenter != null) {
                mPresenter.endRequest(requestType);
            }
            return;
        }
        // Type 0 means refresh: paging restarts and the spinner shows; any other type asks for the
        // next page, e.g. pageNum 2 becomes 3.
        if (requestType == 0) {
            pageNum = 0;
            swipeRefreshLayout.setRefreshing(true);
        } else {
            pageNum++;
        }
        // Any open filter overlay is closed and header styling reset before each request.
        ll_select.setVisibility(View.GONE);
        setTabSelection(-1);
        String cate1 = classifyList.get(Cate1Pos).getCate1();
        String cate2 = classifyList.get(Cate1Pos).getList().get(mSubCategoryView.getSelectedIndex()).getCate2();
        // mid and bid are kept as finals so the callback can find the same size and brand in the
        // new lists.
        final int mid = getMid();
        final int bid = getBid();
        CategoryApis.getWareList(cate1, cate2, pageNum, Integer.toString(mid), Integer.toString(bid), new ResponseCallback<ClassifyResultResponse>() {
            @Override
            public void onSuccess(ClassifyResultResponse baseData) {
                // Hands the rows and the has-more flag to the presenter, which ends the refresh or
                // load-more state.
                mPresenter.endRequest(requestType, baseData.getData().getList(), baseData.getData().isHas_more());

                SizeList = baseData.getData().getModel();

                SizeAdapter.setData(SizeList);
                SizePos = 0;
                // Looks for the requested mid in the new list; the last match wins and no match
                // leaves 0, e.g. mids [0, 5, 7] with mid 7 give SizePos 2.
                for (int i = 0; i < SizeList.size(); i++) {
                    ClassifyResultResponse.DataBean.ModelBean modelBean = SizeList.get(i);
                    if (modelBean.getMid() == mid) {
                        SizePos = i;
                    }
                }

                SizeAdapter.notifyDataSetChanged();

                BrandList = baseData.getData().getBrand();
                BrandAdapter.setData(BrandList);
                BrandPos = 0;
                // Brand counterpart of the size search above, matching on bid.
                for (int i = 0; i < BrandList.size(); i++) {
                    ClassifyResultResponse.DataBean.BrandBean brandBean = BrandList.get(i);
                    if (brandBean.getBid() == bid) {
                        BrandPos = i;
                    }
                }

                BrandAdapter.notifyDataSetChanged();


            }

            @Override
            public void onFail(int statusCode, @Nullable ClassifyResultResponse failData, @Nullable Throwable error) {
                // A failed further page undoes the increment so the next attempt asks for the same
                // page, e.g. 3 falls back to 2.
                if (requestType != 0) pageNum--;
                mPresenter.endRequest(requestType);
            }
        });
    }

    private int getMid() {
        int mid = 0;
        // Returns the mid at SizePos, or 0 when no list is loaded or the index is out of range,
        // e.g. SizePos 3 against a two-item list.
        if (SizeList != null && SizeList.size() > SizePos) {
            mid = SizeList.get(SizePos).getMid();
        }
        return mid;
    }

    private int getBid() {
        int bid = 0;
        // Brand counterpart of getMid with the same fallback to 0.
        if (BrandList != null && BrandList.size() > BrandPos) {
            bid = BrandList.get(BrandPos).getBid();
        }
        return bid;
    }


}
