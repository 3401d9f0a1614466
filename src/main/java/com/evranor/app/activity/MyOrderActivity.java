/*
 * Shows the user's orders as a paged, pull-to-refresh list filtered by an order type string, and
 * handles the actions on each order: details, cancel, refund, pay, rebuy and rate. The type comes
 * from the launching intent. When it is "0", a three-tab bar switches between all, completed and
 * cancelled orders, and each switch clears the list and reloads page 0. Paging goes through
 * RecyclerViewPresenter: this activity supplies pages in requestData and hands results back
 * through endRequest. Cancel and rate requests end in a feedback dialog whose confirm button
 * either reloads the list or resends the failed request with the same arguments.
 */
package com.evranor.app.activity;

import android.app.Dialog;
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

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.evranor.app.R;
import com.evranor.app.adapter.OrderListAdapter;
import com.evranor.app.bean.CommentTagResponse;
import com.evranor.app.bean.OrderCancelResponse;
import com.evranor.app.bean.OrderListResponse;
import com.evranor.app.bean.TabEntity;
import com.evranor.app.network.base.apis.HttpApiBase;
import com.evranor.app.network.base.callback.ResponseCallback;
import com.evranor.app.network.base.presenter.RecyclerViewPresenter;
import com.evranor.app.network.base.response.BaseResponse;
import com.evranor.app.network.http.apis.OrderApis;
import com.evranor.app.utils.AppSettingManager;
import com.evranor.app.utils.ShopCartManager;
import com.evranor.app.view.CancelOrderView;
import com.evranor.app.view.OrderCityTipView;
import com.evranor.app.view.OrderFeedbackView;
import com.evranor.app.view.PublicLoadPage;
import com.evranor.app.view.RateView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的订单
 */

public class MyOrderActivity extends BaseActivity implements RecyclerViewPresenter.PresenterInterface {
	/**
	 * Intent extra keys that intentTo writes and onCreate reads back; the type extra picks the
	 * list filter and also decides whether the tab bar is shown.
	 */
	public static final String TYPE_KEY = "type";
	public static final String TITLE_KEY = "title";
	@BindView(R.id.tv_title)
	TextView tv_title;
	@BindView(R.id.rl_back)
	RelativeLayout rl_back;
	@BindView(R.id.refresh_layout)
	SwipeRefreshLayout swipeRefreshLayout;
	@BindView(R.id.rcv_list)
	RecyclerView mRecyclerView;
	@BindView(R.id.ctl_tab)
	CommonTabLayout ctl_tab;

	private OrderListAdapter mAdapter;
	private RecyclerViewPresenter mPresenter;
	private PublicLoadPage mLoadPage;
	/**
	 * Map of product id to quantity, rebuilt on each rebuy click from the order's items and passed
	 * to ShopCartManager.rebuy; if a product id repeats, the last quantity wins.
	 */
	private HashMap<String, Integer> goodsList;

	/**
	 * Parallel arrays indexed by tab position: tab 1 (completed) sends type "4" and tab 2
	 * (cancelled) sends "5".
	 */
	private String[] OrderTypeName = new String[]{"全部订单", "已完成订单", "已取消订单"};
	private String[] OrderTypeArray = new String[]{"0", "4", "5"};
	private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

	/**
	 * Filter sent with every list request. onCreate replaces it with the intent extra and the tab
	 * listener replaces it on each tap; request callbacks compare against it to detect a changed
	 * tab.
	 */
	private String type = "0";

	/**
	 * Zero-based index of the last requested page: reset on refresh, advanced on load-more,
	 * stepped back when a load-more fails.
	 */
	private int pageNum = 0;
	private KProgressHUD mProgress;

	/**
	 * Passes the enum's title and type as extras; ALLORDER carries type "0", which is the only
	 * value that enables the tab bar.
	 */
	public static void intentTo(Context context, OrderState orderState) {
		Intent intent = new Intent(context, MyOrderActivity.class);
		intent.putExtra(TITLE_KEY, orderState.getTitle());
		intent.putExtra(TYPE_KEY, orderState.getType());
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order);

		ButterKnife.bind(this);

		Intent intent = getIntent();
		type = intent.getStringExtra(TYPE_KEY);
		tv_title.setText(intent.getStringExtra(TITLE_KEY));

		AppSettingManager.requestCommentTag();

		// Must run after ButterKnife.bind and after type is read, because it uses the bound views
		// and branches on type.
		initView();

	}

	/**
	 * 我的订单状态
	 */
	public enum OrderState {
		ALLORDER("我的订单", "0"), //全部订单

		WAITPAYMENT("待付款订单", "1"), //待付款订单

		WAITDELIVER("待发货订单", "2"), // 待发货订单

		WAITRECEIVED("待收货订单", "3"); // 待收货订单

		private String title;
		private String type;

		OrderState(String title, String type) {
			this.title = title;
			this.type = type;
		}

		public String getTitle() {
			return title;
		}

		/**
		 * Enum constants are shared singletons, so these setters change the title or type for
		 * every later intentTo call with that constant.
		 */
		public void setTitle(String title) {
			this.title = title;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}
	}

	private void initView() {

		// Progress overlay for order cancellation; it is shown before each cancel request,
		// including retries, and dismissed in both cancel callbacks.
		mProgress = KProgressHUD.create(this)
				.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
				.setLabel("请稍后")
				.setDetailsLabel("正在取消订单...");

		// Only a NO_NETWORK failure reloads on click, refetching page 0; the NO_DATA page has no
		// action.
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

		//返回
		rl_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		//tab赋值
		if (type.equals("0")) {
			// Only the all-orders type gets tabs; any other type shows one fixed filtered list
			// with the bar hidden.
			ctl_tab.setVisibility(View.VISIBLE);
			for (int i = 0; i < OrderTypeName.length; i++) {
				mTabEntities.add(new TabEntity(OrderTypeName[i], R.drawable.icon, R.drawable.icon));
			}
			ctl_tab.setTabData(mTabEntities);
		} else {
			ctl_tab.setVisibility(View.GONE);
		}

		//tab监听
		ctl_tab.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				// Example: tapping position 2 sets type to "5", and the next request fetches
				// cancelled orders.
				type = OrderTypeArray[position];
				// mAdapter is assigned further down in initView; this listener reads it only when
				// a tab is tapped, after initView has finished.
				if (mAdapter.getItemCount() > 0) {
					mAdapter.clear();
				}
				requestData(0);
			}

			@Override
			public void onTabReselect(int position) {

			}
		});

		//订单操作回调
		mAdapter = new OrderListAdapter();
		mAdapter.setItemListener(new OrderListAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(OrderListResponse.DataBean.ListBean item) {
				OrderInfoActivity.intentTo(MyOrderActivity.this, item.getOid());
			}

			@Override
			public void onItemBtn1Click(OrderListResponse.DataBean.ListBean item) {
				// Button 1 code 2 opens the refund web page for this oid, code 1 opens the cancel
				// dialog, and any other code does nothing.
				switch (item.getButton_1()) {
					case 2:
						String url = HttpApiBase.getH5SecureBaseUrl() + "refund/create.php?oid=" + item.getOid();
						CommonWebActivity.intentTo(MyOrderActivity.this, url, "申请退货");
						break;
					case 1:
						showCancelOrderDialog(item.getOid());
						break;
					default:
						break;
				}
			}

			@Override
			public void onItemBtn2Click(OrderListResponse.DataBean.ListBean item) {
				// Button 2 codes: 1 opens checkout with the order's amounts, 2 rebuys, 3 opens
				// rating, 4 opens details; other codes do nothing.
				switch (item.getButton_2()) {
					case 1:
						CheckOutCounterActivity.intentTo(MyOrderActivity.this,
								item.getOid(),
								item.getWill_pay_amount(),
								item.getUse_account(),
								item.getNeed_to_pay());
						break;
					case 2:
						goodsList = new HashMap<>();
						HashMap<String, String> map = new HashMap<>();
						map.put("oid", item.getOid() + "");
//						友盟统计事件
						MobclickAgent.onEvent(MyOrderActivity.this, "all_order_buy_again", map);

//						如果再次购买的订单所属的城市和当前城市相同，直接加入购物车

						String currentCityID = AppSettingManager.currentCityID();
						// If a current city is known and differs from the order's city, only the
						// tip dialog appears and nothing is added to the cart. A null current city
						// falls through to the rebuy.
						if (currentCityID != null && !currentCityID.equals(item.getCity_id())) {
							showTipDialog();
						} else {
							// Copies each order line's pid and num into the map before the cart is
							// rebuilt and opened.
							for (int i = 0; i < item.getItem().size(); i++) {
								goodsList.put(item.getItem().get(i).getPid(), item.getItem().get(i).getNum());
							}
							ShopCartManager.rebuy(goodsList);
							ShopCartManagerActivity.intentTo(MyOrderActivity.this);
						}
						break;
					case 4:
						OrderInfoActivity.intentTo(MyOrderActivity.this, item.getOid());
						break;
					case 3:
						showRateOrderDialog(item.getOid());
						break;
					default:
						break;
				}
			}
		});
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

		mPresenter = new RecyclerViewPresenter();
		// Passes this activity as the PresenterInterface whose requestData supplies the pages for
		// the list.
		mPresenter.bind(mRecyclerView, mAdapter, swipeRefreshLayout, this, true);

		// The initial load shows both the load page and the refresh spinner before page 0 is
		// requested.
		mLoadPage.startLoad();
		swipeRefreshLayout.setRefreshing(true);

		requestData(0);
	}

	private void showTipDialog() {
		// Both callbacks are empty, so on a city mismatch the rebuy simply ends at this tip.
		OrderCityTipView tipView = new OrderCityTipView() {
			@Override
			public void onOK() {
			}

			@Override
			public void onDismiss() {
			}
		};
		tipView.show(MyOrderActivity.this);
	}

	private void showCancelOrderDialog(final String oid) {
		CancelOrderView view = new CancelOrderView(this);
		final Dialog dialog = new Dialog(this);
		CancelOrderView.showCancelOrderViewWithOrderID(dialog, view);
		view.setCancelListener(new CancelOrderView.CancelOrderListener() {
			@Override
			public void onDismiss() {
				dialog.dismiss();
			}

			@Override
			public void onSubmit(CommentTagResponse.CancelReasonItem reasonItem) {
				// The overlay is shown before the dialog closes, and the chosen reason's rid is
				// sent as the cancel reason.
				mProgress.show();
				dialog.dismiss();
				getOrder_Cancel(oid, reasonItem.getRid());
			}
		});
	}

	private void getOrder_Cancel(final String oid, final String reasonID) {
		OrderApis.getOrderCancel(oid, reasonID, new ResponseCallback<OrderCancelResponse>() {
			@Override
			public void onSuccess(OrderCancelResponse baseData) {
				mProgress.dismiss();
				// On success no retry arguments are needed, so all are null.
				ShowFeedbackState(null, null, null, null, OrderFeedbackView.CANCELSUCCESS, null);
			}

			@Override
			public void onFail(int statusCode, @Nullable OrderCancelResponse httpResponse, @Nullable Throwable error) {
				mProgress.dismiss();
				if (httpResponse != null) {
					// The reason id goes into the note slot; ShowFeedbackState reads it back from
					// there when it retries the cancel.
					ShowFeedbackState(oid, null, null, reasonID, OrderFeedbackView.CANCELFAILURE, httpResponse.getErrmsg());
				} else {
					// With no response body, a fixed network-error message replaces the server's
					// errmsg.
					ShowFeedbackState(oid, null, null, reasonID, OrderFeedbackView.CANCELFAILURE, "网络连接异常");
				}
			}
		});
	}

	private void showRateOrderDialog(final String oid) {
		RateView view = new RateView(this);
		final Dialog dialog = new Dialog(this);
		RateView.showRateViewWithOrderID(dialog, view);
		view.setRateListener(new RateView.RateListener() {
			@Override
			public void onDismiss() {
				dialog.dismiss();
			}

			@Override
			public void onSubmit(String level, String tags, String note) {
				dialog.dismiss();
				//提交评价
				requestRateViewData(oid, level, tags, note);
			}
		});
	}

	private void requestRateViewData(final String oid, final String level, final String tags, final String note) {
		// Unlike cancel, rating shows no progress overlay while the request runs.
		OrderApis.rateOrder(oid, level, tags, note, new ResponseCallback<BaseResponse>() {
			@Override
			public void onSuccess(BaseResponse baseData) {
				ShowFeedbackState(null, null, null, null, OrderFeedbackView.RATESUCCESS, null);
			}

			@Override
			public void onFail(int statusCode, @Nullable BaseResponse httpResponse, @Nullable Throwable error) {
				if (httpResponse != null) {
					ShowFeedbackState(oid, level, tags, note, OrderFeedbackView.RATEFAILURE, httpResponse.getErrmsg());
				} else {
					ShowFeedbackState(oid, level, tags, note, OrderFeedbackView.RATEFAILURE, "网络连接异常");
				}
			}
		});
	}

	/**
	 * Shows one of four outcome dialogs and keeps the request arguments so its confirm button can
	 * act. Success states reload page 0; failure states resend the cancel or rate request. For a
	 * cancel failure, note holds the reason id.
	 */
	public void ShowFeedbackState(final String oid, final String level, final String tags, final String note
			, final int state, final String errormsg) {

		OrderFeedbackView view = new OrderFeedbackView(this);

		final Dialog dialog = new Dialog(this);
		OrderFeedbackView.showCancelOrderViewWithOrderID(dialog, view, state, errormsg);
		view.setOrderFeedbackListener(new OrderFeedbackView.OrderFeedbackListener() {
			@Override
			public void onDismiss() {
				dialog.dismiss();
			}

			@Override
			public void onSubmit() {
				switch (state) {
					//取消订单成功后刷新列表
					case OrderFeedbackView.CANCELSUCCESS:
						mLoadPage.startLoad();
						swipeRefreshLayout.setRefreshing(true);
						requestData(0);
						break;
					case OrderFeedbackView.CANCELFAILURE:
						mProgress.show();
						getOrder_Cancel(oid, note);
						break;
					case OrderFeedbackView.RATESUCCESS:
						mLoadPage.startLoad();
						swipeRefreshLayout.setRefreshing(true);
						requestData(0);
						break;
					case OrderFeedbackView.RATEFAILURE:
						requestRateViewData(oid, level, tags, note);
						break;
					default:
						break;
				}
				// The dialog closes after every state, including unknown ones.
				dialog.dismiss();
			}
		});
	}

	@Override
	public void requestData(final int requestType) {
		// requestType 0 means refresh from the first page; any other value means load the next
		// page.
		if (requestType == 0) {
			pageNum = 0;
			swipeRefreshLayout.setRefreshing(true);
		} else {
			pageNum++;
		}
		// An answer for a tab that is no longer selected is dropped.
		final String requestOrderType = type;
		// requestOrderType was captured before this call; type may change before the answer
		// arrives.
		OrderApis.getOrderList(type, pageNum, new ResponseCallback<OrderListResponse>() {
			@Override
			public void onSuccess(OrderListResponse baseData) {
				if (!TextUtils.equals(requestOrderType, type)) return;
				mPresenter.endRequest(requestType, baseData.getData().getList(), baseData.getData().isHas_more());

				// The item count is read after endRequest, so an empty first page shows the
				// no-data page.
				if (mAdapter.getItemCount() == 0) {
					mLoadPage.loadFail("暂无数据", null, PublicLoadPage.NO_DATA);
				} else {
					mLoadPage.closeLoad();
				}
			}

			@Override
			public void onFail(int statusCode, @Nullable OrderListResponse failData, @Nullable Throwable error) {
				if (!TextUtils.equals(requestOrderType, type)) return;
				// Example: pages 0 and 1 are loaded, so pageNum is 1. A load-more raises it to 2;
				// if that fails it drops back to 1, and the next attempt asks for page 2 again.
				if (requestType != 0) pageNum--;
				mPresenter.endRequest(requestType);

				mLoadPage.loadFail("网络异常，请重新加载", "重新加载", PublicLoadPage.NO_NETWORK);
			}
		});
	}
}
