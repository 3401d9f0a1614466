/*
 * Lists the user's frequently bought products under category tabs, loaded in two stages.
 * requestCategory fetches the categories, builds one tab per category and takes the first
 * category's cate1 code; requestData then pages that category's products. Each stage has its own
 * load page, which offers a reload after a network failure. A tab tap switches cate, clears the
 * list and reloads page 0, and answers for a previously selected category are dropped. The
 * activity stays registered on the default EventBus from onCreate to onDestroy, so cart changes
 * refresh the cart bar.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.evranor.app.R;
import com.evranor.app.adapter.OftenBuyAdapter;
import com.evranor.app.bean.ClassifyResponse;
import com.evranor.app.bean.ClassifyResultResponse;
import com.evranor.app.bean.EventBusEvents;
import com.evranor.app.bean.TabEntity;
import com.evranor.app.network.base.callback.ResponseCallback;
import com.evranor.app.network.base.presenter.RecyclerViewPresenter;
import com.evranor.app.network.http.apis.MineApis;
import com.evranor.app.view.AddGoodsAnimView;
import com.evranor.app.view.PublicLoadPage;
import com.evranor.app.view.ShopCartInfoView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 经常购买
 */
public class OftenBuyActivity extends BaseActivity implements RecyclerViewPresenter.PresenterInterface {

	@BindView(R.id.rl_back)
	RelativeLayout rl_back;
	@BindView(R.id.refresh_layout)
	SwipeRefreshLayout swipeRefreshLayout;
	@BindView(R.id.list)
	RecyclerView mRecyclerView;
	@BindView(R.id.shopCart_info_view)
	ShopCartInfoView mShopCartInfoView;
	@BindView(R.id.tl_top)
	CommonTabLayout tl_top;

	private PublicLoadPage mLoadPage;
	private OftenBuyAdapter mAdapter;
	private RecyclerViewPresenter mPresenter;
	private AddGoodsAnimView addGoodsAnimView;

	/**
	 * Null until the first successful category request; tab positions index into it in the order
	 * the tabs were built.
	 */
	private List<ClassifyResponse.CategoryData> categoryList;
	private int pageNum;
	/**
	 * Category code sent with each product request; null until categories load, and requestData is
	 * first called only after it is set.
	 */
	private String cate;
	/**
	 * Load page for the category stage, separate from mLoadPage, which covers the product list.
	 */
	private PublicLoadPage mTopLoadPage;

	public static void intentTo(Context context) {
		Intent intent = new Intent(context, OftenBuyActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_often_buy);

		ButterKnife.bind(this);

		// Paired with unregister in onDestroy; without it, onWareListChanged would never receive
		// events.
		EventBus.getDefault().register(this);

		initView();
		requestCategory();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Rebinds every row each time the screen returns to the front.
		mAdapter.notifyDataSetChanged();
	}

	private void initView() {

		mTopLoadPage = new PublicLoadPage((RelativeLayout) findViewById(R.id.common_load_top)) {
			@Override
			public void onReLoadCLick(int failType) {
				switch (failType) {
					case PublicLoadPage.NO_NETWORK:
						requestCategory();
						break;
					default:
						break;
				}
			}
		};
		mLoadPage = new PublicLoadPage((RelativeLayout) findViewById(R.id.common_load)) {
			@Override
			public void onReLoadCLick(int failType) {
				switch (failType) {
					case PublicLoadPage.NO_NETWORK:
						requestData(0);
						break;
					default:
						break;
				}
			}
		};

		tl_top.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				// The position maps into categoryList because the tabs were appended in list order
				// in requestCategory.
				cate = categoryList.get(position).getCate1();

				HashMap<String, String> map = new HashMap<>();
				map.put("Class_name", categoryList.get(position).getName());
				map.put("Class_id", cate);
//				友盟统计事件
				MobclickAgent.onEvent(OftenBuyActivity.this, "Often_buy_class", map);

				// Clearing first keeps the previous category's rows from showing while the new
				// page loads.
				mAdapter.clear();

				requestData(0);
			}

			@Override
			public void onTabReselect(int position) {

			}
		});

		rl_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mAdapter = new OftenBuyAdapter();
		mAdapter.setOnItemClickListener(new OftenBuyAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(ClassifyResultResponse.DataBean.ListBean listBean) {
				HashMap<String, String> map = new HashMap<>();
				map.put("pid", listBean.getPid() + "");
				map.put("title", listBean.getTitle() + "");
//				友盟统计事件
				MobclickAgent.onEvent(OftenBuyActivity.this, "Often_buy_information", map);

				CommonWebActivity.intentTo(OftenBuyActivity.this, listBean.getUrl(), "商品详情");
			}
		});
		mRecyclerView.setAdapter(mAdapter);

		mPresenter = new RecyclerViewPresenter();
		mPresenter.bind(mRecyclerView, mAdapter, swipeRefreshLayout, this, true);

		addGoodsAnimView = new AddGoodsAnimView(this);
	}

	//	加载分类类目数据
	public void  requestCategory() {
		MineApis.getCategoryList(new ResponseCallback<ClassifyResponse>() {
			@Override
			public void onSuccess(ClassifyResponse baseData) {
				categoryList = baseData.getData();
//				添加顶部类表
				for (int i = 0; i < categoryList.size(); i++) {
					// mTabEntities is declared near the end of the class but initialized when the
					// object is built, before onCreate runs.
					mTabEntities.add(new TabEntity(categoryList.get(i).getName(), R.drawable.icon, R.drawable.icon));
				}
				tl_top.setTabData(mTabEntities);

				// With zero categories the product list is never requested, and the top load page
				// shows no data instead.
				if (categoryList.size() > 0) {
					cate = categoryList.get(0).getCate1();
					requestData(0);
				}

				if (categoryList.size() == 0) {
					mTopLoadPage.loadFail("暂无数据", null, PublicLoadPage.NO_DATA);
				} else {
					mTopLoadPage.closeLoad();
				}
			}

			@Override
			public void onFail(int statusCode, @Nullable ClassifyResponse failData, @Nullable Throwable error) {
				mTopLoadPage.loadFail("网络异常，请重新加载", "重新加载", PublicLoadPage.NO_NETWORK);
			}
		});
	}

	/**
	 * @param requestType 请求类型：下拉刷新 & 上拉加载
	 **/
	@Override
	public void requestData(final int requestType) {
		if (requestType == 0) {
			// pageNum restarts at 0 on refresh and advances by one for each load-more.
			pageNum = 0;
			swipeRefreshLayout.setRefreshing(true);
		} else {
			pageNum++;
		}

		// An answer for a tab that is no longer selected is dropped.
		final String requestCate = cate;
		MineApis.getOftenBuyList(cate, pageNum, new ResponseCallback<ClassifyResultResponse>() {
			@Override
			public void onSuccess(ClassifyResultResponse baseData) {
				if (!TextUtils.equals(requestCate, cate)) return;
				mPresenter.endRequest(requestType, baseData.getData().getList(), baseData.getData().isHas_more());

				if (mAdapter.getItemCount() == 0) {
					mLoadPage.loadFail("暂无数据", null, PublicLoadPage.NO_DATA);
				} else {
					mLoadPage.closeLoad();
				}
			}

			@Override
			public void onFail(int statusCode, @Nullable ClassifyResultResponse failData, @Nullable Throwable error) {
				if (!TextUtils.equals(requestCate, cate)) return;
				// Example: pageNum is 3 after a load-more; on failure it goes back to 2, so a
				// retry asks for page 3 again.
				if (requestType != 0) pageNum--;
				mPresenter.endRequest(requestType);

				mLoadPage.loadFail("网络异常，请重新加载", "重新加载", PublicLoadPage.NO_NETWORK);
			}
		});
	}


	private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

	/**
	 * Runs on the main thread because it updates the cart bar's views.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onWareListChanged(EventBusEvents.WareListChangeEvent event) {
		mShopCartInfoView.setupSubviews();
	}

	/**
	 * Animates an added item from the given screen location to the cart icon in the cart bar.
	 */
	public void setAnim(int[] startLocation) {
		addGoodsAnimView.playAnimation(startLocation, mShopCartInfoView.imgCart);
	}
}
