/*
 * Shows product search results for a keyword, with size and brand filters and live keyword
 * suggestions. `intentTo` records the keyword through `AppSettingManager` and passes it as an
 * intent extra. `onCreate` binds the views, registers with EventBus and calls `initView`, which
 * wires every listener and sends the first search. Every search goes through `requestData`. It
 * sends the selected size and brand as `mid` and `bid`, hands the page to `RecyclerViewPresenter`,
 * and then rebuilds both filter grids from the response. Editing the query field clears the
 * results and filters and asks `CategoryApis` for suggestions; picking a suggestion, pressing
 * Enter or tapping search starts a fresh page-0 search.
 */
package com.evranor.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evranor.app.R;
import com.evranor.app.adapter.MainSearchKeywordAdapter;
import com.evranor.app.adapter.SearchResultAdapter;
import com.evranor.app.adapter.SearchSelectBrandAdapter;
import com.evranor.app.adapter.SearchSelectSizeAdapter;
import com.evranor.app.bean.EventBusEvents;
import com.evranor.app.bean.KeywordSuggestResponse;
import com.evranor.app.bean.SearchResultResponse;
import com.evranor.app.network.base.callback.ResponseCallback;
import com.evranor.app.network.base.presenter.RecyclerViewPresenter;
import com.evranor.app.network.http.apis.CategoryApis;
import com.evranor.app.utils.AppSettingManager;
import com.evranor.app.utils.ToastUtil;
import com.evranor.app.view.AddGoodsAnimView;
import com.evranor.app.view.ClearAutoCompleteText;
import com.evranor.app.view.PublicLoadPage;
import com.evranor.app.view.ShopCartInfoView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchResultActivity extends BaseActivity implements RecyclerViewPresenter.PresenterInterface, View.OnClickListener{

    /**
     * Intent extra under which `intentTo` stores the keyword and `onCreate` reads it back.
     */
    public static final String KEYWORD_KEY = "keyword";
    @BindView(R.id.shopCart_info_view)
    ShopCartInfoView mShopCartInfoView;
    @BindView(R.id.list)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.edit_query)
    ClearAutoCompleteText edit_query;
    @BindView(R.id.lv_keyword)
    ListView lv_keyword;
    @BindView(R.id.rl_brand)
    RelativeLayout rl_brand;
    @BindView(R.id.rl_size)
    RelativeLayout rl_size;
    @BindView(R.id.tv_size)
    TextView tv_size;
    @BindView(R.id.tv_brand)
    TextView tv_brand;
    @BindView(R.id.iv_size)
    ImageView iv_size;
    @BindView(R.id.iv_brand)
    ImageView iv_brand;
    @BindView(R.id.gv_size)
    GridView gv_size;
    @BindView(R.id.gv_brand)
    GridView gv_brand;
    @BindView(R.id.ll_select)
    LinearLayout ll_select;
    @BindView(R.id.rl_containerlayout)
    RelativeLayout rl_containerlayout;

    /**
     * Index into `SizeList` (and `BrandPos` into `BrandList`) for the chosen filter, or -1 for
     * none. `getMid` and `getBid` turn these into request values, and `requestData` re-derives
     * them from each response.
     */
    public int SizePos = -1;
    public int BrandPos = -1;
    private SearchSelectSizeAdapter SizeAdapter;
    private SearchSelectBrandAdapter BrandAdapter;
    /**
     * Filter choices from the latest successful search response; each success replaces them.
     */
    private List<SearchResultResponse.DataBean.BrandBean> BrandList;
    private List<String> SizeList;

    private PublicLoadPage mLoadPage;
    private RecyclerViewPresenter mPresenter;
    private AddGoodsAnimView addGoodsAnimView;

    /**
     * Zero-based page index sent to the server. A page-0 request resets it, any other request
     * increments it, and a failed non-zero request rolls it back.
     */
    private int pageNum = 0;
    private String keyword = "";
    private SearchResultAdapter searchResultAdapter;
    /**
     * Suggestions currently shown in `lv_keyword`, or null when cleared; the suggestion click
     * listener indexes into it.
     */
    private List<String> keywordList;
    private MainSearchKeywordAdapter mainSearchKeywordAdapter;
    private SearchResultResponse.DataBean dataBean;

    /**
     * A null or empty keyword starts nothing. Otherwise the keyword is saved through
     * `AppSettingManager` before the activity is launched.
     */
    public static void intentTo(Context context, String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            AppSettingManager.addSearchKeyword(keyword);
            Intent intent = new Intent(context, SearchResultActivity.class);
            intent.putExtra(KEYWORD_KEY, keyword);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Matches the register in `onCreate` so cart events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Redraws the result rows whenever the screen comes back to the front, for example after
        // the product page opened by a row click.
        searchResultAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        ButterKnife.bind(this);
        // Registration lets `onWareNumChanged` receive cart change events.
        EventBus.getDefault().register(this);
        // Must be read before `initView`, which puts the keyword into the query field and sends
        // the first search with it.
        keyword = getIntent().getStringExtra(KEYWORD_KEY);
        initView();
    }

    private void initView() {
        // Reload only acts on the no-network case, retrying as a page-0 search; the no-data case
        // does nothing.
        mLoadPage = new PublicLoadPage((RelativeLayout) findViewById(R.id.common_load)) {
            @Override
            public void onReLoadCLick(int failType) {
                switch (failType) {
                    case PublicLoadPage.NO_NETWORK:
                        requestData(0);
                        break;
                    case PublicLoadPage.NO_DATA:
                        break;
                }
            }
        };
        BrandAdapter = new SearchSelectBrandAdapter(this);
        SizeAdapter = new SearchSelectSizeAdapter(this);
        gv_size.setAdapter(SizeAdapter);
        // Picking a size stores its position, empties the current results, closes the filter
        // panel, logs the chosen value to analytics and reloads from page 0 with the new filter.
        gv_size.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SizePos = position;
                SizeAdapter.notifyDataSetChanged();
                searchResultAdapter.clear();
                setTabSelection(-1);
                ll_select.setVisibility(View.GONE);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("Specifications", SizeAdapter.list.get(position));
                MobclickAgent.onEvent(SearchResultActivity.this, "search_result_condition_Specifications", map);
                requestData(0);
            }
        });
        gv_brand.setAdapter(BrandAdapter);
        // Same flow as the size grid, but the analytics event carries both the brand name and id.
        gv_brand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BrandPos = position;
                BrandAdapter.notifyDataSetChanged();
                searchResultAdapter.clear();
                ll_select.setVisibility(View.GONE);
                setTabSelection(-1);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("brand_name", BrandAdapter.list.get(position).getName());
                map.put("brand_id", BrandAdapter.list.get(position).getBid() + "");
                MobclickAgent.onEvent(SearchResultActivity.this, "search_result_condition_brand", map);
                requestData(0);
            }
        });
        // `setText` fires the text watcher, which shows `lv_keyword`, clears the filters and
        // results and asks for suggestions again. The list is hidden only after that, then the
        // search runs with the picked keyword.
        lv_keyword.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                keyword = keywordList.get(position);
                edit_query.setText(keyword);
                lv_keyword.setVisibility(View.GONE);
                requestData(0);
            }
        });
        mainSearchKeywordAdapter = new MainSearchKeywordAdapter(this);
        lv_keyword.setAdapter(mainSearchKeywordAdapter);
        // Set before the watcher is attached, so the initial keyword does not trigger the clearing
        // and suggestion logic.
        edit_query.setText(keyword);
        edit_query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit, including setText calls. It shows the suggestion list,
                // empties the results, drops the old keyword's filters and old suggestions before
                // asking for new ones.
                SizePos = BrandPos = -1;
                lv_keyword.setVisibility(View.VISIBLE);
                searchResultAdapter.clear();
                keywordList = null;
                mainSearchKeywordAdapter.setData(keywordList, null);
                mainSearchKeywordAdapter.notifyDataSetChanged();
                getKeywordSuggest();
            }
        });
        // Acts only on key release, so one Enter press searches once. It returns false, so the
        // event still reaches the field.
        edit_query.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    InputMethodManager manager = ((InputMethodManager) edit_query.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE));
                    manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    keyword = edit_query.getText().toString();
                    // An empty field only shows a toast and sends no request.
                    if (TextUtils.isEmpty(keyword)){
                        ToastUtil.showToast("请输入搜索关键词");
                    }else {
                        lv_keyword.setVisibility(View.GONE);
                        requestData(0);
                    }
                }
                return false;
            }
        });
        // Puts the cursor after the preset keyword so typing continues at its end.
        Editable editable = edit_query.getText();
        int selEndIndex = editable.length();
        Selection.setSelection(editable, selEndIndex);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The result adapter is created after the watcher is attached; the watcher uses it only on
        // later edits.
        searchResultAdapter = new SearchResultAdapter();
        searchResultAdapter.setOnItemClickListener(new SearchResultAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SearchResultResponse.DataBean.ListBean listBean) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("pid", listBean.getPid() + "");
                map.put("title", listBean.getTitle() + "");
                MobclickAgent.onEvent(SearchResultActivity.this, "search_result_information", map);
                CommonWebActivity.intentTo(SearchResultActivity.this, listBean.getUrl(), "商品详情");
            }
        });
        // Hands the list, adapter and refresh layout to the presenter, with this activity as its
        // `PresenterInterface`. The callbacks in `requestData` report back through `endRequest`.
        mPresenter = new RecyclerViewPresenter();
        mPresenter.bind(mRecyclerView, searchResultAdapter, swipeRefreshLayout, this, true);
        // The first search is sent once every listener and adapter is in place.
        requestData(0);
        addGoodsAnimView = new AddGoodsAnimView(this);
    }

    /**
     * Works on the trimmed field text. Empty text clears the suggestions without a network call. A
     * failed request leaves the list as `afterTextChanged` left it, that is, empty.
     */
    private void getKeywordSuggest() {
        String searchKeyword = edit_query.getText().toString().trim();
        if (TextUtils.isEmpty(searchKeyword)) {
            keywordList = null;
            mainSearchKeywordAdapter.setData(keywordList, searchKeyword);
            mainSearchKeywordAdapter.notifyDataSetChanged();
        } else {
            CategoryApis.getSuggestKeyword(searchKeyword, new ResponseCallback<KeywordSuggestResponse>() {

                @Override
                public void onSuccess(KeywordSuggestResponse baseData) {
                    // An answer for text that is no longer in the field is dropped.
                    if (!searchKeyword.equals(edit_query.getText().toString().trim())) {
                        return;
                    }
                    keywordList = baseData.getData();
                    mainSearchKeywordAdapter.setData(keywordList, searchKeyword);
                    mainSearchKeywordAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFail(int statusCode, @Nullable KeywordSuggestResponse failData, @Nullable Throwable
                        error) {

                }
            });
        }
    }

    @Override
    @OnClick({R.id.rl_back, R.id.tv_search, R.id.dv_contact_service, R.id.rl_size, R.id.rl_brand, R.id.ll_select})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_search:
                // Only an empty string is rejected here; text made only of spaces still searches.
                if (TextUtils.isEmpty(edit_query.getText().toString())){
                    ToastUtil.showToast("请输入搜索关键词");
                }else {
                    keyword = edit_query.getText().toString();
                    lv_keyword.setVisibility(View.GONE);
                    requestData(0);
                }
                break;
            case R.id.dv_contact_service:
                FeedBackActivty.intentTo(this);
                break;
            // Toggles the size grid. `isShown` also checks the ancestors, so a grid left VISIBLE
            // inside a hidden `ll_select` counts as not shown and the panel reopens with the size
            // grid only.
            case R.id.rl_size:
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
                // Highlights the brand tab first; the branch below then either resets both tabs
                // (closing) or highlights brand again (opening).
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
            // Tapping the panel area outside the grids closes it and resets the tabs.
            case R.id.ll_select:
                ll_select.setVisibility(View.GONE);
                setTabSelection(-1);
                break;
        }
    }

    /**
     * -1 restores both tabs to the default color and down arrow; 0 highlights size and 1
     * highlights brand, each with the red up arrow. Any other value changes nothing.
     */
    private void setTabSelection(int pos) {
        switch (pos) {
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

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit_query.getWindowToken(), 0); //强制隐藏键盘
    }

    /**
     * Returns the size at `SizePos`, or "0" when no valid choice exists. For example, `SizePos` 2
     * with three sizes gives the third entry, while `SizePos` -1, or 2 with only two sizes, gives
     * "0". The bounds check covers positions left over from a replaced list.
     */
    private String getMid() {
        String mid = "0";
        if (SizeList != null && SizeList.size() > SizePos && SizePos >= 0) {
            mid = SizeList.get(SizePos);
        }
        return mid;
    }

    /**
     * Same rule as `getMid`: the brand id at `BrandPos`, or 0 when the position is -1 or outside
     * the current list.
     */
    private int getBid() {
        int bid = 0;
        if (BrandList != null && BrandList.size() > BrandPos && BrandPos >= 0) {
            bid = BrandList.get(BrandPos).getBid();
        }
        return bid;
    }

    /**
     * `requestType` 0 starts a fresh search from page 0 and shows the refresh spinner; any other
     * value loads the next page. The filter panel, keyboard and tab highlight are reset before
     * sending.
     */
    @Override
    public void requestData(final int requestType) {
        if (requestType == 0) {
            pageNum = 0;
            swipeRefreshLayout.setRefreshing(true);
        } else {
            pageNum++;
        }
        ll_select.setVisibility(View.GONE);
        hideKeyboard();
        setTabSelection(-1);
        // Captured before the call so the callback matches the new lists against the filters that
        // were actually sent.
        final String mid = getMid();
        final int bid = getBid();
        CategoryApis.getSearchResult(keyword, mid, Integer.toString(bid), pageNum, new ResponseCallback
                <SearchResultResponse>() {
            @Override
            public void onSuccess(SearchResultResponse baseData) {
                // The presenter receives the page and its has-more flag before the filter lists
                // are rebuilt.
                mPresenter.endRequest(requestType, baseData.getData().getList(), baseData.getData().isHas_more());
                SizeList = baseData.getData().getModel();
                SizeAdapter.setData(SizeList);
                // `SizePos` is re-derived from the new list. If the sent `mid` is the fourth
                // entry, `SizePos` becomes 3; if it is absent, it stays -1 and the next request
                // sends "0". With duplicates, the last match wins.
                SizePos = -1;
                for (int i = 0; i < SizeList.size(); i++) {
                    if (SizeList.get(i).equals(mid))
                        SizePos = i;
                }
                SizeAdapter.notifyDataSetChanged();
                BrandList = baseData.getData().getBrand();
                BrandAdapter.setData(BrandList);
                // Brands are matched by id the same way. A sent `bid` of 0 matches only a brand
                // whose id is 0.
                BrandPos = -1;
                for (int i = 0; i < BrandList.size(); i++) {
                    SearchResultResponse.DataBean.BrandBean brandBean = BrandList.get(i);
                    if (brandBean.getBid() == bid)
                        BrandPos = i;
                }
                BrandAdapter.notifyDataSetChanged();
                // Emptiness is judged by all rows in the adapter, so a later page with no items
                // keeps the list and just closes the load page.
                if (searchResultAdapter.getItemCount() == 0) {
                    mLoadPage.loadFail("暂无数据", null, PublicLoadPage.NO_DATA);
                } else {
                    mLoadPage.closeLoad();
                }
            }

            @Override
            public void onFail(int statusCode, @Nullable SearchResultResponse failData, @Nullable Throwable error) {
                // Undoes the increment so the next load-more asks for the same page again.
                if (requestType != 0) pageNum--;
                mPresenter.endRequest(requestType);
                // Shows the failure page with a reload button, which retries page 0 through
                // `onReLoadCLick`.
                mLoadPage.loadFail("网络异常，请重新加载", "重新加载", PublicLoadPage.NO_NETWORK);
            }
        });

    }

    /**
     * Delivered on the main thread, so the cart view can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWareNumChanged(EventBusEvents.WareListChangeEvent event) {
        mShopCartInfoView.setupSubviews();
    }

    /**
     * Plays the add-to-cart animation from the given screen location to the cart icon of
     * `mShopCartInfoView`.
     */
    public void setAnim(final int[] mStartLocation) {
        addGoodsAnimView.playAnimation(mStartLocation, mShopCartInfoView.imgCart);
    }
}
