/*
 * Shows the details of one order, whose ID arrives as an intent extra and is fetched over the
 * network. onCreate reads the ID, initView builds the load page and cancel progress HUD and sends
 * the detail request, and initEvent starts the loading page and sizes the progress bar. The detail
 * response is stored in dataBean, and the two action buttons read its button codes to choose
 * cancel, refund, pay, rebuy or rate. Cancel and rate requests end in a feedback dialog whose
 * submit either retries the failed request with the same arguments, or on success returns to the
 * order list or reloads the details.
 */
package com.evranor.app.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evranor.app.R;
import com.evranor.app.adapter.OrderInfoDeliveryInfoAdapter;
import com.evranor.app.adapter.OrderInfoProListAdapter;
import com.evranor.app.bean.CommentTagResponse;
import com.evranor.app.bean.OrderCancelResponse;
import com.evranor.app.bean.OrderInfoResponse;
import com.evranor.app.network.base.apis.HttpApiBase;
import com.evranor.app.network.base.callback.ResponseCallback;
import com.evranor.app.network.base.response.BaseResponse;
import com.evranor.app.network.http.apis.OrderApis;
import com.evranor.app.utils.ActivityManager;
import com.evranor.app.utils.AppSettingManager;
import com.evranor.app.utils.ShopCartManager;
import com.evranor.app.view.CancelOrderView;
import com.evranor.app.view.CommonFeeView;
import com.evranor.app.view.ListViewForScrollView;
import com.evranor.app.view.NodeProgressBar;
import com.evranor.app.view.OrderCityTipView;
import com.evranor.app.view.OrderFeedbackView;
import com.evranor.app.view.PublicLoadPage;
import com.evranor.app.view.RateView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class OrderInfoActivity extends BaseActivity implements View.OnClickListener{

    //**跳转方法
    public static void intentTo(Context context, String orderID) {
        // onCreate reads the ID back with getStringExtra under the same ORDERID_KEY.
        Intent intent = new Intent(context, OrderInfoActivity.class);
        intent.putExtra(ORDERID_KEY, orderID);
        context.startActivity(intent);
    }

    //**成员变量分界线-----------------------------------------------------------------------------
    public static final String ORDERID_KEY = "OrderIDKey";
    /**
     * Read once in onCreate; used by the detail and cancel requests, the refund URL and the rate
     * dialog.
     */
    private String OrderId;
    /**
     * Replaced on every successful detail load; Btn1Case and Btn2Case read its button codes and
     * amounts from the latest load.
     */
    private OrderInfoResponse.DataBean dataBean;
    /**
     * Rebuy reads this adapter's list to build the product map, so it reflects the most recent
     * detail load.
     */
    private OrderInfoProListAdapter madapter;
    private PublicLoadPage mLoadPage;
    private KProgressHUD mProgress;
    /**
     * Rebuilt on each rebuy as product pid mapped to quantity.
     */
    private HashMap<String, Integer> goodsList;
    /**
     * Captured once in initView and compared with the order's city before a rebuy.
     */
    private String city_id;

    @BindView(R.id.tv_btn1)TextView tv_btn1;
    @BindView(R.id.tv_btn2)TextView tv_btn2;
    @BindView(R.id.tv_delivery_time)TextView tvDeliveryTime;
    @BindView(R.id.tv_service)TextView tvService;
    @BindView(R.id.tv_pay_way)TextView tvPayWay;
    @BindView(R.id.tv_real_pay_price)TextView tvRealPayPrice;
    @BindView(R.id.tv_order_note)TextView tvOrderNote;
    @BindView(R.id.tv_contact)TextView tvContact;
    @BindView(R.id.tv_phone)TextView tvPhone;
    @BindView(R.id.tv_address)TextView tvAddress;
    @BindView(R.id.lv_prolist)ListViewForScrollView lvProlist;
    @BindView(R.id.cfv_list)CommonFeeView cfvList;
    @BindView(R.id.npb_delivery_state)NodeProgressBar npbDeliveryState;
    @BindView(R.id.tv_delivery_info) TextView tvDeliveryInfo;
    @BindView(R.id.lv_delivery_info) ListViewForScrollView lvDeliveryInfo;
    @BindView(R.id.tv_create_order_time) TextView tvCreateOrderTime;
    @BindView(R.id.tv_is_pay) TextView tvIsPay;
    @BindView(R.id.tv_order_no) TextView tvOrderNo;

    //**生命周期方法分界线-------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_info);
        ButterKnife.bind(this);
        OrderId = getIntent().getStringExtra(ORDERID_KEY);
        AppSettingManager.requestCommentTag();
        initView();
        initEvent();
    }

    //**视图方法分界线-----------------------------------------------------------------------------

    private void initView() {
        // Only NO_NETWORK triggers a reload; that is the fail type the detail request's onFail
        // passes, so the reload button re-sends the detail request.
        mLoadPage = new PublicLoadPage((RelativeLayout) findViewById(R.id.common_load)) {
            @Override
            public void onReLoadCLick(int failType) {
                switch (failType) {
                    case PublicLoadPage.NO_NETWORK:
                        getOrder_Detail();
                        break;
                }
            }
        };
        // Configured here but not shown; callers show it before each cancel request and both
        // cancel callbacks dismiss it.
        mProgress = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("请稍后")
                .setDetailsLabel("正在取消订单...");
        city_id = AppSettingManager.currentCityID();
        // The detail request is sent here, before initEvent calls startLoad on the load page.
        getOrder_Detail();
    }

    private void initEvent() {
        mLoadPage.startLoad();

        // The display width in pixels is handed to the progress bar, presumably so it can space
        // its nodes across the screen.
        Display dis = getWindowManager().getDefaultDisplay();
        Point outsize = new Point();
        dis.getSize(outsize);
        int width = outsize.x ;

        npbDeliveryState.setScreenSize(width);
    }

    private void getOrder_Detail(){
        OrderApis.getOrderInfoDetail(OrderId, new ResponseCallback<OrderInfoResponse>() {
            @Override
            public void onSuccess(OrderInfoResponse baseData) {
                dataBean = baseData.getData();
                mLoadPage.closeLoad();
                List<OrderInfoResponse.DataBean.FeeItemsBean> items = dataBean.getFee_items();
                tvOrderNo.setText("订单号: "+dataBean.getOcode());
                tvCreateOrderTime.setText(dataBean.getCtime());
                // Delivery info appears only when the drivers list is non-empty and the delivery
                // state is 3 or 4; in every other case both the heading and the list are hidden.
                if (dataBean.getDrivers()!=null && dataBean.getDrivers().size()>0 &&
                        (dataBean.getDelivery_state()==3 || dataBean.getDelivery_state()==4)){
                    OrderInfoDeliveryInfoAdapter orderInfoDeliveryInfoAdapter=new OrderInfoDeliveryInfoAdapter(OrderInfoActivity.this,R.layout.item_orderinfo_delivery_info,dataBean.getDrivers());
                    lvDeliveryInfo.setAdapter(orderInfoDeliveryInfoAdapter);
                }else{
                    tvDeliveryInfo.setVisibility(View.GONE);
                    lvDeliveryInfo.setVisibility(View.GONE);
                }

                cfvList.setFeeList(items);

                tvAddress.setText(dataBean.getAddress());
                tvContact.setText(dataBean.getContact_name());
                tvPhone.setText(dataBean.getContact_phone());
                tvDeliveryTime.setText(dataBean.get_delivery_date());
                tvService.setText(dataBean.get_service());
                tvPayWay.setText(dataBean.getPay_way());
                tvRealPayPrice.setText("￥"+dataBean.getTotal_price());
                String is_paid_txt = dataBean.getIs_paid();
                tvIsPay.setText(is_paid_txt);
                // Unpaid and partly paid texts turn red, paid turns color3; any other text keeps
                // the view's current colour.
                if (is_paid_txt.equals("未付款")){
                    tvIsPay.setTextColor(getResources().getColor(R.color.colorPrimaryRed));
                }else if (is_paid_txt.equals("部分付款")){
                    tvIsPay.setTextColor(getResources().getColor(R.color.colorPrimaryRed));
                }else if (is_paid_txt.equals("已支付")){
                    tvIsPay.setTextColor(getResources().getColor(R.color.color3));
                }
                // An empty note, including the literal text "null", is shown as a placeholder
                // instead.
                if (StringIsEmpty(dataBean.getCustomer_note())) {
                    tvOrderNote.setText("无");
                } else
                    tvOrderNote.setText(dataBean.getCustomer_note());
                // The state is capped at the last of the five nodes set below, so a state of 7
                // shows position 5 and a state of 3 shows 3.
                if (dataBean.getDelivery_state()>5){
                    npbDeliveryState.setNewestPointPosition(5);
                }else{
                    npbDeliveryState.setNewestPointPosition(dataBean.getDelivery_state());
                }
                npbDeliveryState.setNodeProgressBarTitle(new String[]{"下单", "确认", "配货", "出库", "完成"});
                // A null title hides button 1. Otherwise the button stays enabled unless its code
                // is 2 (refund) and the order cannot be refunded, e.g. button_1 = 2 with
                // can_refund false gives a disabled button.
                if (dataBean.getButton_1_title() == null) {
                    tv_btn1.setVisibility(View.GONE);
                } else {
                    tv_btn1.setVisibility(View.VISIBLE);
                    tv_btn1.setText(dataBean.getButton_1_title());
                    boolean enable = true;
                    if (!dataBean.isCan_refund() && dataBean.getButton_1() == 2) {
                        enable = false;
                    }
                    tv_btn1.setEnabled(enable);
                }

                // Button 2 is hidden on a null title but, unlike button 1, is never disabled.
                if (dataBean.getButton_2_title() == null) {
                    tv_btn2.setVisibility(View.GONE);
                } else {
                    tv_btn2.setVisibility(View.VISIBLE);
                    tv_btn2.setText(dataBean.getButton_2_title());
                }

                // A new adapter is built on each load, so a reload after rating replaces the
                // product list.
                madapter = new OrderInfoProListAdapter(OrderInfoActivity.this, R.layout.item_order_info_prolist, dataBean.getProducts());
                lvProlist.setAdapter(madapter);

            }

            @Override
            public void onFail(int statusCode,@Nullable OrderInfoResponse failData,@Nullable Throwable error) {
                // Every failure, whatever the status code, shows the retry page with NO_NETWORK.
                mLoadPage.loadFail("网络异常，请重新加载", "重新加载", PublicLoadPage.NO_NETWORK);
            }
        });

    }

    //**网络请求方法分界线---------------------------------------------------------------------------
    private void getOrder_Cancel(final String reason){
        // The reason is passed into the failure dialog as its note argument, so a retry from that
        // dialog resends the same reason.
        OrderApis.getOrderCancel(OrderId, reason, new ResponseCallback<OrderCancelResponse>() {
            @Override
            public void onSuccess(OrderCancelResponse baseData) {
                mProgress.dismiss();
                ShowFeedbackState(null,null,null,null,OrderFeedbackView.CANCELSUCCESS,null);
            }

            @Override
            public void onFail(int statusCode,@Nullable OrderCancelResponse httpResponse,@Nullable Throwable error) {
                mProgress.dismiss();
                if (httpResponse != null) {
                    // Uses the server's error message when a response body exists, otherwise a
                    // fixed network error text.
                    ShowFeedbackState(null,null,null,reason,OrderFeedbackView.CANCELFAILURE,httpResponse.getErrmsg());
                } else {
                    ShowFeedbackState(null,null,null,reason,OrderFeedbackView.CANCELFAILURE,"网络连接异常");
                }

            }


        });
    }

    private void showRateOrderDialog(final String oid) {
        RateView rateView = new RateView(this);
        final Dialog dialog = new Dialog(this);
        RateView.showRateViewWithOrderID(dialog, rateView);
        rateView.setRateListener(new RateView.RateListener() {
            @Override
            public void onDismiss() {
                dialog.dismiss();
            }

            @Override
            public void onSubmit(String level, String tags, String note) {
                dialog.dismiss();
                // The rate dialog is closed before the request, so a failure is reported through
                // the feedback dialog rather than the form.
                requestRateViewData(oid, level, tags, note);
            }
        });
    }

    private void requestRateViewData(final String oid, final String level, final String tags, final String note) {
        OrderApis.rateOrder(oid, level, tags, note, new ResponseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseData) {
                ShowFeedbackState(null, null, null, null, OrderFeedbackView.RATESUCCESS, null);
            }

            @Override
            public void onFail(int statusCode,@Nullable BaseResponse httpResponse,@Nullable Throwable error) {
                if (httpResponse != null) {
                    // All four rate values are carried into the failure dialog so that a
                    // RATEFAILURE retry resends them unchanged.
                    ShowFeedbackState(oid,level,tags,note,OrderFeedbackView.RATEFAILURE,httpResponse.getErrmsg());
                } else {
                    ShowFeedbackState(oid,level,tags,note,OrderFeedbackView.RATEFAILURE,"网络连接异常");
                }
            }
        });

    }

    //**操作方法分界线-----------------------------------------------------------------------------
    public void ShowFeedbackState(final String oid, final String level, final String tags, final String note, final int state, final String errormsg){
        // A new view and dialog are built on every call, so consecutive results each open their
        // own dialog.
        final OrderFeedbackView orderFeedbackView=new OrderFeedbackView(this);
        final Dialog dialog=new Dialog(this);
        OrderFeedbackView.showCancelOrderViewWithOrderID(dialog,orderFeedbackView,state,errormsg);
        orderFeedbackView.setOrderFeedbackListener(new OrderFeedbackView.OrderFeedbackListener() {
            @Override
            public void onDismiss() {
                dialog.dismiss();
            }

            @Override
            public void onSubmit() {
                // The submit action depends on which result the dialog was opened for; oid, level,
                // tags and note are only meaningful for the failure states that retry.
                switch (state){
                case OrderFeedbackView.CANCELSUCCESS://订单取消成功
                    // Any existing order list activity is removed and a fresh one opened on all
                    // orders before this screen finishes.
                    ActivityManager.getInstance().popActivity(MyOrderActivity.class);
                    MyOrderActivity.intentTo(OrderInfoActivity.this, MyOrderActivity.OrderState.ALLORDER);
                    dialog.dismiss();
                    finish();
                    break;
                case OrderFeedbackView.CANCELFAILURE://订单取消
                    // The HUD is shown again because both cancel callbacks dismiss it; note here
                    // holds the cancel reason passed in by getOrder_Cancel.
                    mProgress.show();
                    getOrder_Cancel(note);
                    break;
                case OrderFeedbackView.RATESUCCESS://订单评价
                    // After a successful rating the details are reloaded so the buttons reflect
                    // the order's new state.
                    mLoadPage.startLoad();
                    getOrder_Detail();
                    break;
                case OrderFeedbackView.RATEFAILURE://订单评价
                    requestRateViewData(oid,level,tags,note);
                    break;
            }
                // Runs after every case, so in the cancel-success case the dialog is dismissed a
                // second time.
                dialog.dismiss();
            }

        });
    }

    private boolean StringIsEmpty(String reponse){
        // Treats null, the empty string and the literal text "null" all as empty.
        return(reponse == null || reponse.equals("") || reponse.equals("null"));
    }


    private void showCancelOrderDialog() {
        CancelOrderView cancelOrderView = new CancelOrderView(this);
        final Dialog dialog = new Dialog(this);
        CancelOrderView.showCancelOrderViewWithOrderID(dialog, cancelOrderView);
        cancelOrderView.setCancelListener(new CancelOrderView.CancelOrderListener() {
            @Override
            public void onDismiss() {
                dialog.dismiss();
            }

            @Override
            public void onSubmit(CommentTagResponse.CancelReasonItem reasonItem) {
                mProgress.show();
                dialog.dismiss();
                // The reason item's rid is what gets sent as the cancel reason.
                getOrder_Cancel(reasonItem.getRid());
            }
        });
    }

    private void showTipDialog() {
        // Both callbacks do nothing, so this dialog only informs and rebuy is not carried out.
        new OrderCityTipView() {
            @Override
            public void onDismiss() {
            }

            @Override
            public void onOK() {
            }
        }.show(this);
    }

    //**监听器分界线-------------------------------------------------------------------------------
    @OnClick({R.id.rl_back, R.id.tv_btn1, R.id.tv_btn2})
    @Override
    public void onClick(View v) {
        // Dispatches the three bound views by ID; any other view ID is ignored.
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;

            case R.id.tv_btn1:
                Btn1Case();
                break;

            case R.id.tv_btn2:
                Btn2Case();
                break;
        }
    }

    private void Btn1Case(){
        // Code 1 opens the cancel dialog and code 2 opens the refund web page; any other code does
        // nothing.
        switch (dataBean.getButton_1()) {
            case 1:
                showCancelOrderDialog();
                break;

            case 2:
                // The refund page is the secure H5 base URL plus a path whose oid query holds this
                // order's ID.
                String url = HttpApiBase.getH5SecureBaseUrl()
                        + "refund/create.php?oid=" + OrderId;
                CommonWebActivity.intentTo(OrderInfoActivity.this, url, "申请退货");
                break;
        }
    }

    private void Btn2Case(){
        // Code 1 opens checkout with the amounts from the latest detail load, 2 rebuys, 3 opens
        // the rate dialog; other codes do nothing.
        switch (dataBean.getButton_2()) {
            case 1:
                CheckOutCounterActivity.intentTo(OrderInfoActivity.this,
                        dataBean.getOid(), dataBean.getWill_pay_amount(),
                        dataBean.getUse_account(), dataBean.getNeed_to_pay());
                break;
            case 2:
                MobclickAgent.onEvent(this, "Order_details_buy_again");
                // Rebuy is refused with a tip when the current city is known and differs from the
                // order's city; a null current city lets rebuy proceed.
                if (city_id != null && !city_id.equals(dataBean.getCity_id())) {
                    showTipDialog();
                } else {
                    goodsList = new HashMap<>();
                    // Each product line adds its pid and quantity; if a pid appears twice, the
                    // later line's quantity overwrites the earlier one.
                    for (int i = 0; i < madapter.list.size(); i++) {
                        goodsList.put(madapter.list.get(i).getPid(), Integer.valueOf(madapter.list.get(i).getNum()));
                    }
                    // The cart is rebuilt from the map before the cart screen opens.
                    ShopCartManager.rebuy(goodsList);
                    ShopCartManagerActivity.intentTo(this);
                }
                break;
            case 3:
                showRateOrderDialog(OrderId);
                break;
        }
    }


}
