/*
 * Runs the order checkout screen for the current cart. It lists the cart's wares, and the user
 * picks an address, a payment way, a carry service and floor, a delivery date and time slot and a
 * note; each fee-affecting change asks the server for a new price breakdown, and submit creates
 * the order. onCreate binds views, registers for sticky EventBus events and, once login is
 * confirmed, starts the rebuy (ware details) and delivery-time requests in parallel. Rebuy success
 * fills the list and triggers the first fee calculation. The screen is revealed only once delivery
 * times and a first fee result have both arrived. The fields service, floor_num, pay_way,
 * addressbean, date and time_start/time_end are shared by the fee request and the order request.
 */
package com.evranor.app.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.evranor.app.R;
import com.evranor.app.adapter.ShopCartDateAdapter;
import com.evranor.app.adapter.ShopCartProListAdapter;
import com.evranor.app.adapter.ShopCartTimeAdapter;
import com.evranor.app.adapter.ShopCartUpstairsWayAdapter;
import com.evranor.app.bean.DeliveryAddressResponse;
import com.evranor.app.bean.DeliveryTimeResponse;
import com.evranor.app.bean.EventBusEvents;
import com.evranor.app.bean.GoodsInfoResponse;
import com.evranor.app.bean.OrderCalFeeResponse;
import com.evranor.app.bean.OrderCreateResponse;
import com.evranor.app.bean.PolicyResponse;
import com.evranor.app.bean.ShopCartGoodsData;
import com.evranor.app.network.base.callback.ResponseCallback;
import com.evranor.app.network.http.apis.OrderApis;
import com.evranor.app.network.http.apis.ShopCartApis;
import com.evranor.app.utils.ActivityManager;
import com.evranor.app.utils.AppSettingManager;
import com.evranor.app.utils.CommonItemClickListener;
import com.evranor.app.utils.LoginManager;
import com.evranor.app.utils.ShopCartManager;
import com.evranor.app.utils.SoftKeyboardStateHelper;
import com.evranor.app.utils.ToastUtil;
import com.evranor.app.view.ClearEditText;
import com.evranor.app.view.CommonDialog;
import com.evranor.app.view.ListViewForScrollView;
import com.evranor.app.view.PublicLoadPage;
import com.evranor.app.view.ShopCartWareEditView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopCartManagerActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Shows the wares through ShopCartProListAdapter; setupWareList attaches the adapter once
     * rebuy data arrives.
     */
    @BindView(R.id.lv_prolist)
    ListViewForScrollView lv_prolist;
    /**
     * Opened with the adapter's current list when the remove-goods button is tapped.
     */
    @BindView(R.id.ware_edit_view)
    ShopCartWareEditView ware_edit_view;
    @BindView(R.id.tv_remove_goods)
    TextView tv_remove_goods;
    @BindView(R.id.tv_view_all_list)
    TextView tv_view_all_list;
    /**
     * The expand/collapse row, hidden by updateExpandControl while fewer than four wares are
     * listed.
     */
    @BindView(R.id.re_view_all)
    RelativeLayout re_view_all;
    @BindView(R.id.iv_view_all)
    ImageView iv_view_all;


    @BindView(R.id.rl_bottom)
    RelativeLayout rl_bottom;
    @BindView(R.id.rl_prolist)
    RelativeLayout rl_prolist;
    @BindView(R.id.rl_submit_order)
    RelativeLayout rl_submit_order;


    /**
     * 地址
     */
    @BindView(R.id.tv_add_area)
    TextView tv_add_area;
    /**
     * Toggled against tv_add_area, so the filled address block and the add-address prompt are
     * never both visible.
     */
    @BindView(R.id.rl_detailed_address)
    RelativeLayout rl_detailed_address;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_area)
    TextView tv_area;
    /**
     * Stays null until an AddressData event arrives and goes back to null when that address is
     * deleted. Its id is sent as the address parameter of both requests, and a null value blocks
     * order creation.
     */
    private DeliveryAddressResponse.DataBean.ListBean addressbean;


    /**
     * 支付方式
     */
    @BindView(R.id.iv_cash_on_delivery)
    ImageView iv_cash_on_delivery;
    /**
     * Paired with iv_cash_on_delivery; the pay-way clicks mark one as selected and the other as
     * default.
     */
    @BindView(R.id.iv_pay_online)
    ImageView iv_pay_online;

    /**
     * 上楼方式
     */
    @BindView(R.id.iv_upstairs_not)
    ImageView iv_upstairs_not;
    /**
     * Paired with iv_upstairs_not in the same way for the carry / no-carry choice.
     */
    @BindView(R.id.iv_upstairs_is)
    ImageView iv_upstairs_is;
    /**
     * Holds the carry options; hidden by the no-carry click and shown by the carry click.
     */
    @BindView(R.id.rl_upstairs_way_floor)
    LinearLayout rl_upstairs_way_floor;
    /**
     * Floor count input, visible only when the second carry mode is chosen.
     */
    @BindView(R.id.et_floor_num)
    ClearEditText et_floor_num;

    /**
     * 配送时间
     */
    @BindView(R.id.tv_delivery_time_tips)
    TextView tv_delivery_time_tips;
    @BindView(R.id.tv_date)
    TextView tv_date;
    /**
     * Its text also serves as state: checkOrderInfo treats an empty value or the placeholder
     * "选择时间" as no time chosen.
     */
    @BindView(R.id.tv_time)
    TextView tv_time;

    /**
     * 费用清单
     */
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    /**
     * This and the neighbouring fee views are filled from the fee response items by their type
     * code.
     */
    @BindView(R.id.tv_handling_fees)
    TextView tv_handling_fees;
    @BindView(R.id.tv_freight_rates)
    TextView tv_freight_rates;
    @BindView(R.id.tv_benefit)
    TextView tv_benefit;
    /**
     * Shows the real_amount string from the latest fee response.
     */
    @BindView(R.id.tv_real_pay_price)
    TextView tv_real_pay_price;

    /**
     * 备注
     */
    @BindView(R.id.tv_note)
    TextView tv_note;

    /**
     * 提交订单
     */
    @BindView(R.id.tv_submit_order)
    TextView tv_submit_order;
    @BindView(R.id.tv_upstairs_way)
    TextView tv_upstairs_way;

    private PublicLoadPage mLoadPage;//加载状态页面
    private KProgressHUD mProgress;
    private ShopCartProListAdapter adapter;
    /**
     * Latest successful fee response. Each getCal_Fee success replaces it.
     */
    private OrderCalFeeResponse orderCalFeeResponse;
    /**
     * Needed before the date or time popup can open, since both read their lists from it.
     */
    private DeliveryTimeResponse deliveryTimeResponse;
    private OrderCreateResponse.DataBean orderBean;
    /**
     * Shown only while the order-create request is in flight.
     */
    private KProgressHUD CreatOrderProgress;

    /**
     * Read by the reload handler to decide whether the rebuy request must be retried.
     */
    private boolean RE_BUY_Data_has = false;//数据加载状态
    /**
     * Reset to false at the start of each delivery-time request and set true on success. It gates
     * closing the load page.
     */
    private boolean DELIVERY_TIME_Data_has = false;//数据加载状态
    /**
     * Set true by any successful fee calculation and never reset here. Submit refuses to create an
     * order while it is false.
     */
    private boolean CAL_PRICE_Data_has = false;//数据加载状态
    /**
     * Set together with CAL_PRICE_Data_has. LoadPageState uses it to know that a first fee result
     * exists.
     */
    private boolean getCAL_PRICE_FRIST_has=false;//数据加载状态 第一次加载使用
    /**
     * Request code that links the note screen's result back to onActivityResult.
     */
    private static final int ORDER_NOTE = 1;
    /**
     * Start and end of the chosen time slot, sent as strings on submit. They keep their previous
     * values when a new date is picked.
     */
    private int time_start;
    private int time_end;
    /**
     * Index into the delivery-time date list. -1 means no date picked yet, and while it is -1 the
     * time popup will not open.
     */
    private int DatePos=-1;
    private String date="";

    private String[] floor_service_code={"0","1","2"};
    /**
     * Labels shown in the carry-mode popup. Position 0 maps to service "1" and position 1 to
     * service "2".
     */
    private String[] floor_service={"电梯上楼","楼梯上楼"};
    /**
     * Carry service code sent to the server: "" while unset, "0" for no carry, "1" or "2" for a
     * carry mode.
     */
    private String service = "";
    /**
     * Remembers the last carry mode picked in the popup, so switching back from no-carry restores
     * it.
     */
    private String serviceing="";
    /**
     * Mirrors the floor input text through the TextWatcher; a lone "0" is cleared before it
     * reaches here.
     */
    private String floor_num="";
    /**
     * "1" for online payment or "2" for cash on delivery, set only by the two pay-way clicks. It
     * stays "" until one is tapped.
     */
    private String pay_way = "";
    /**
     * The two note parts returned by the note screen, concatenated into the customer_note sent on
     * submit.
     */
    private String note_default = "";
    private String note_other = "";

    /**
     * Opens the checkout only if the cart holds at least one ware. Otherwise it pops the activity
     * stack back to HomeActivity and posts a HomePagePos event with value 2.
     */
    public static void intentTo(Context context) {
        if(ShopCartManager.totalWareNum()>0){
            Intent intent = new Intent(context, ShopCartManagerActivity.class);
            context.startActivity(intent);
        }else{
            //清除所有的Activity
            ActivityManager.getInstance().popAllActivityUntillOne(HomeActivity.class);
            EventBus.getDefault().post(new EventBusEvents.HomePagePos(2));

        }
    }

    /**
     * Undoes the registration made in onCreate so this finished activity receives no further
     * events.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mProgress.dismiss();
        EventBus.getDefault().unregister(this);
    }

    /**
     * ButterKnife.bind must run before initView, which configures the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopcart_manager);
        ButterKnife.bind(this);

        // Because the subscribers are sticky, the most recently posted AddressData, DeleteAddress
        // and WareListChangeEvent are delivered right at registration.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    private void initView() {

        mProgress = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        CreatOrderProgress = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("请稍后")
                .setDetailsLabel("正在生成订单...");


        // On a network failure the reload button re-requests only the data whose flag shows it has
        // not loaded; other fail types do nothing.
        mLoadPage = new PublicLoadPage((RelativeLayout) findViewById(R.id.common_load)) {
            @Override
            public void onReLoadCLick(int failType) {
                switch (failType){
                    case PublicLoadPage.NO_NETWORK:
                        if (!RE_BUY_Data_has) {
                            getRe_Buy();
                        }
                        if (!DELIVERY_TIME_Data_has) {
                            getDeliveryTime();
                        }
                        break;
                }

            }
        };

        // Starts with the add-address prompt until an address event fills the detailed block.
        tv_add_area.setVisibility(View.VISIBLE);
        rl_detailed_address.setVisibility(View.GONE);
        adapter = new ShopCartProListAdapter(this);

        // Recalculates the fee when the floor field loses focus, not on every keystroke.
        et_floor_num.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    getCal_Fee();
                }
            }
        });

        et_floor_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Typing exactly "0" clears the field, so a floor count cannot be zero. For example
            // "0" becomes "" and floor_num is ""; "10" is kept as is.
            @Override
            public void afterTextChanged(Editable s) {
                String txt = s.toString();
                if (txt.length() == 1 && txt.equals("0")) {
                    s.clear();
                }
                floor_num = s.toString();
            }
        });

        // Sets the initial label and arrow of the expand toggle from the adapter's show-more
        // state.
        if (adapter.getShowMore()) {
            tv_view_all_list.setText("查看全部清单");
            iv_view_all.setImageResource(R.drawable.icon_list_cbb_down_blue);
        } else {
            tv_view_all_list.setText("收起");
            iv_view_all.setImageResource(R.drawable.icon_list_cbb_up_blue);
        }

        // When the soft keyboard closes, focus is taken from the floor field. That fires the focus
        // listener above, so closing the keyboard triggers a fee recalculation.
        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(findViewById(R.id.rl_layout));
        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
                @Override
                public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                }
                @Override
                public void onSoftKeyboardClosed() {
                    if (et_floor_num.hasFocus()) {
                        et_floor_num.clearFocus();
                    }
                }
        });
    }

    /**
     * A user who is not logged in is sent to LoginActivity and this screen finishes. Otherwise the
     * rebuy request, the delivery-time request and the city policy request start together without
     * waiting on each other.
     */
    private void initData() {
        if (!LoginManager.isLogin()) {
            Intent itent = new Intent(this, LoginActivity.class);
            startActivity(itent);
            finish();
        } else {
            getRe_Buy();
            getDeliveryTime();
            // The question-mark handler later reads policy data through
            // AppSettingManager.getPolicy and does nothing while it returns null.
            AppSettingManager.requestCityPolicy();
        }
    }

    /**
     * With three wares the toggle row is hidden; with four or more it shows. The label follows the
     * adapter's current show-more state.
     */
    private void updateExpandControl() {
        if (adapter.list.size() < 4) {
            re_view_all.setVisibility(View.GONE);
        } else {
            re_view_all.setVisibility(View.VISIBLE);
        }

        if (!adapter.getShowMore()) {
            tv_view_all_list.setText("查看全部清单");
            iv_view_all.setImageResource(R.drawable.icon_list_cbb_down_blue);
        } else {
            tv_view_all_list.setText("收起");
            iv_view_all.setImageResource(R.drawable.icon_list_cbb_up_blue);
        }
    }

    /**
     * Turns the keys of the cart map into a JSON array of pid strings, e.g. ["12","34"]. Their
     * order follows HashMap iteration, which is unspecified.
     */
    private String getPidJson() {
        ArrayList<String> pids = new ArrayList<>();
        HashMap<String, Integer> wareList = ShopCartManager.getWareList();
        Iterator<Map.Entry<String, Integer>> goodsListiter = wareList.entrySet().iterator();
        while (goodsListiter.hasNext()) {
            Map.Entry entry = goodsListiter.next();
            String key = entry.getKey().toString();
            pids.add(key);
        }
        Gson gson = new Gson();
        return gson.toJson(pids);
    }

    /**
     * Serializes only the selected wares, one object each with count and pid as strings. It
     * returns "" when nothing is selected, and getCal_Fee and checkOrderInfo both read that as no
     * ware chosen.
     */
    private String getWareJson() {
        Gson gson = new Gson();
        ShopCartGoodsData ShopCartGoods = new ShopCartGoodsData();
        ArrayList<ShopCartGoodsData> ShopCartGoodsList = new ArrayList<>();
        for (int i = 0; i < adapter.list.size(); i++) {
            if (adapter.list.get(i).isSelected()) {
                GoodsInfoResponse.DataBean.ListBean bean = adapter.list.get(i);
                ShopCartGoodsData GoodsNumData = new ShopCartGoodsData();
                GoodsNumData.setNum(bean.getSale_count() + "");
                GoodsNumData.setPid(bean.getPid() + "");
                ShopCartGoodsList.add(GoodsNumData);
            }
        }
        ShopCartGoods.ShopCartGoodsList = ShopCartGoodsList;
        String wareJson = "";
        if(ShopCartGoodsList.size()>0){
            wareJson = gson.toJson(ShopCartGoods.ShopCartGoodsList);
        }
        return wareJson;
    }

    /**
     * Does nothing for a null list. Each ware takes its count from the cart map by pid string and
     * starts selected. The pid-to-price map is then pushed to ShopCartManager before the adapter
     * gets the list.
     */
    private void setupWareList(List<GoodsInfoResponse.DataBean.ListBean> wareList) {
        if (wareList != null) {
            HashMap<String, Integer> cachedWareList = ShopCartManager.getWareList();
            HashMap<String, String> prices = new HashMap<>();
            for (GoodsInfoResponse.DataBean.ListBean wareItem : wareList) {
                wareItem.setSale_count(cachedWareList.get(Integer.toString(wareItem.getPid())));
                wareItem.setSelected(true);
                prices.put(Integer.toString(wareItem.getPid()), wareItem.getSale_price());
            }
            // Wares rebought from an order come without a price; storing these lets the totals count them.
            ShopCartManager.updatePrice(prices);
            adapter.setData(wareList);
            // Tapping a row toggles that ware's selection and recalculates the fee, so deselected
            // wares leave the totals.
            adapter.setItemClickListener(new CommonItemClickListener<GoodsInfoResponse.DataBean.ListBean>() {
                @Override
                public void onItemClick(GoodsInfoResponse.DataBean.ListBean item, int row) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("pid", item.getPid() + "");
                    MobclickAgent.onEvent(ShopCartManagerActivity.this, "place_order_remove_radio_button", map);
                    item.setSelected(!item.isSelected());
                    adapter.notifyDataSetChanged();
                    getCal_Fee();
                }
            });
            lv_prolist.setAdapter(adapter);
            updateExpandControl();
            // First fee calculation for the loaded list; its success is what lets LoadPageState
            // reveal the screen.
            getCal_Fee();
        }
    }

    /**
     * Lists the dates from deliveryTimeResponse. Picking one stores the date string and its index,
     * and resets the time label to its placeholder so checkOrderInfo asks for a slot for the new
     * date.
     */
    private void showDatePopupWindow() {
        RelativeLayout datePop_layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.shopcart_pop, null);
        ListView datePop_list = (ListView) datePop_layout.findViewById(R.id.lv_dialog);
        ShopCartDateAdapter dateadapter = new ShopCartDateAdapter(this, R.layout.item_add_address_pop, deliveryTimeResponse.getData().getDate());
        datePop_list.setAdapter(dateadapter);

        final Dialog dialog = CommonDialog.showWithContentView(this, datePop_layout);
        datePop_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                date = deliveryTimeResponse.getData().getDate().get(pos).getDate();
                tv_date.setText(date);
                tv_date.setTextColor(getResources().getColor(R.color.color3));
                DatePos = pos;
                tv_time.setText("选择时间");
                tv_time.setTextColor(getResources().getColor(R.color.color_c));
                dialog.dismiss();

            }
        });

    }

    /**
     * Lists the slots of the date at DatePos; onClick opens this only once DatePos is not -1.
     */
    private void showTimePopupWindow() {
        RelativeLayout timePop_layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.shopcart_pop, null);
        ListView timePop_list = (ListView) timePop_layout.findViewById(R.id.lv_dialog);
        ShopCartTimeAdapter timeadapter = new ShopCartTimeAdapter(this, R.layout.item_add_address_pop, deliveryTimeResponse.getData().getDate().get(DatePos).getTime());
        timePop_list.setAdapter(timeadapter);

        final Dialog dialog = CommonDialog.showWithContentView(this, timePop_layout);
        timePop_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                String time = deliveryTimeResponse.getData().getDate().get(DatePos).getTime().get(pos).getDesc();
                // Start and end are stored as ints and sent as strings on submit; the desc text is
                // only displayed.
                time_start = deliveryTimeResponse.getData().getDate().get(DatePos).getTime().get(pos).getStart();
                time_end = deliveryTimeResponse.getData().getDate().get(DatePos).getTime().get(pos).getEnd();
                tv_time.setText(time);
                tv_time.setTextColor(getResources().getColor(R.color.color3));
                dialog.dismiss();

            }
        });

    }

    /**
     * Position 0 sets service and serviceing to "1" and hides the floor field; position 1 sets
     * both to "2" and shows it. Then the label updates and the fee is recalculated.
     */
    private void showUpstairsWayWindow() {
        RelativeLayout Pop_layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.shopcart_pop, null);
        ListView upstairsWayPop_list = (ListView) Pop_layout.findViewById(R.id.lv_dialog);
        ShopCartUpstairsWayAdapter upstairsWayAdapter = new ShopCartUpstairsWayAdapter(this, R.layout.item_add_address_pop, Arrays.asList(floor_service));
        upstairsWayPop_list.setAdapter(upstairsWayAdapter);

        final Dialog dialog = CommonDialog.showWithContentView(this, Pop_layout);
        upstairsWayPop_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

                if (pos == 0) {
                    service = "1";
                    serviceing = "1";
                    et_floor_num.setVisibility(View.GONE);
                }else if(pos == 1){
                    et_floor_num.setVisibility(View.VISIBLE);
                    service = "2";
                    serviceing = "2";
                }
                tv_upstairs_way.setText(floor_service[pos]);
                tv_upstairs_way.setTextColor(getResources().getColor(R.color.color3));
                getCal_Fee();
                dialog.dismiss();
            }
        });
    }

    /**
     * Loads the given policy URL in a WebView inside a dialog, with JavaScript and DOM storage
     * enabled. The close icon dismisses the dialog.
     */
    private void FloorPolicyPop(String url) {
        RelativeLayout floorPolicyPopLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.shopcart_floor_policy_pop, null);
        WebView wb_view = (WebView) floorPolicyPopLayout.findViewById(R.id.wb_view);
        ImageView iv_close = (ImageView) floorPolicyPopLayout.findViewById(R.id.iv_close);

        WebSettings setting = wb_view.getSettings();
        setting.setJavaScriptEnabled(true);//是否允许执行js，默认为false。设置true时，会提醒可能造成XSS漏洞
        setting.setUseWideViewPort(true); //是否使用预览模式加载界面。
        setting.setLoadWithOverviewMode(true);

        // The cache mode and the clearCache call make the policy page load from the network each
        // time the dialog opens.
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);//不加载缓存内容
        wb_view.clearCache(true);
        wb_view.destroyDrawingCache();
        //设置支持HTML5 本地存储
        //开启localStorage功能
        setting.setDomStorageEnabled(true);
        setting.setAllowFileAccess(true);//启用或禁止WebView访问文件数据
        // The alert override only defers to the default WebChromeClient handling.
        wb_view.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
        wb_view.setWebViewClient(new WebViewClient());
        wb_view.loadUrl(url);
        final Dialog dialog = CommonDialog.showWithContentView(this, floorPolicyPopLayout);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Runs on the main thread. It shows the chosen address, swaps the prompt for the detailed
     * block and recalculates, since the address id is a fee parameter.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void AddressMain(EventBusEvents.AddressData item) {
        addressbean = item.getValue();
        tv_name.setText(addressbean.getContact_name());
        tv_phone.setText(addressbean.getContact_phone());
        tv_area.setText(addressbean.getCity() + addressbean.getDistrict() + addressbean.getAddress());
        tv_add_area.setVisibility(View.GONE);
        rl_detailed_address.setVisibility(View.VISIBLE);
        getCal_Fee();
    }

    /**
     * Clears the address only when the deleted id matches the one in use; deleting another saved
     * address changes nothing here. No fee recalculation follows.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void DeleteAddressMain(EventBusEvents.DeleteAddress item) {
        if (addressbean != null && addressbean.getId().equals(item.getValue())) {
            addressbean = null;
            tv_add_area.setVisibility(View.VISIBLE);
            rl_detailed_address.setVisibility(View.GONE);
        }
    }

    /**
     * An empty or null cart finishes this screen and returns to home. With numChanged set, counts
     * are updated in place. Otherwise the list is rebuilt with only the wares still in the cart,
     * in their current order. Either way the fee is recalculated.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onWareChanged(EventBusEvents.WareListChangeEvent event) {
        HashMap<String, Integer> wareList = ShopCartManager.getWareList();
        if (wareList != null && wareList.size() != 0) {
            List<GoodsInfoResponse.DataBean.ListBean> originalList = adapter.list;
            if (event.numChanged) {
                for (GoodsInfoResponse.DataBean.ListBean item : originalList) {
                    String pid = Integer.toString(item.getPid());
                    // 如果购物车里有这个商品，直接修改商品的数量就可以
                    if (wareList.containsKey(pid)) {
                        item.setSale_count(wareList.get(pid));
                    }
                }
            } else {
                // Wares that left the cart are dropped. Wares in the cart but missing from the
                // adapter are not added here.
                ArrayList<GoodsInfoResponse.DataBean.ListBean> dataList = new ArrayList<>();
                for (GoodsInfoResponse.DataBean.ListBean item : originalList) {
                    String pid = Integer.toString(item.getPid());
                    if (wareList.containsKey(pid)) {
                        item.setSale_count(wareList.get(pid));
                        dataList.add(item);
                    }
                }
                adapter.setData(dataList);
                updateExpandControl();
            }
            getCal_Fee();
        } else {
            finish();
            ActivityManager.getInstance().popAllActivityUntillOne(HomeActivity.class);
            EventBus.getDefault().post(new EventBusEvents.HomePagePos(2));
        }
    }

    /**
     * 再次购买
     */
    private void getRe_Buy() {
        mLoadPage.startLoad();
        String pidsJson = getPidJson();
        OrderApis.getOrderReBuy(pidsJson, new ResponseCallback<GoodsInfoResponse>() {
            @Override
            public void onSuccess(GoodsInfoResponse response) {
                // A failed delivery-time load keeps its reload page.
                if (DELIVERY_TIME_Data_has) {
                    mLoadPage.closeLoad();
                }
                setupWareList(response.getData().getList());
            }

            @Override
            public void onFail(int statusCode, @Nullable GoodsInfoResponse httpResponse, @Nullable Throwable error) {
                // A rebuy failure leaves the reload page up; the NO_NETWORK type routes the reload
                // button to the retry logic in initView.
                mLoadPage.loadFail("网络异常，请重新加载","重新加载",PublicLoadPage.NO_NETWORK);
            }
        });
    }

    /**
     * 获取配送时间段
     */
    private void getDeliveryTime() {
        DELIVERY_TIME_Data_has = false;
        ShopCartApis.getDeliveryTime(new ResponseCallback<DeliveryTimeResponse>() {
            @Override
            public void onSuccess(DeliveryTimeResponse response) {
                deliveryTimeResponse = response;
                mProgress.dismiss();
                DELIVERY_TIME_Data_has = true;
                // An empty policy text leaves the tips view blank instead of showing an empty
                // server value.
                if (TextUtils.isEmpty(deliveryTimeResponse.getData().getPolicy())) {
                    tv_delivery_time_tips.setText("");
                } else {
                    tv_delivery_time_tips.setText(deliveryTimeResponse.getData().getPolicy());
                }
                // Whichever of this callback and the first fee result arrives last actually
                // reveals the screen.
                LoadPageState();
            }

            @Override
            public void onFail(int statusCode, @Nullable DeliveryTimeResponse httpResponse, @Nullable Throwable error) {
                mProgress.dismiss();
                mLoadPage.loadFail("网络异常，请重新加载","重新加载",PublicLoadPage.NO_NETWORK);
                // A status of -1 is shown as a connection error; other codes show the server's
                // errmsg.
                if (statusCode != -1) {
                    Toast.makeText(ShopCartManagerActivity.this, httpResponse.getErrmsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ShopCartManagerActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    /**
     * 计算费用
     */
    private void getCal_Fee() {
        String construction = "";
        if (addressbean != null) {
            construction = addressbean.getId();
        }
        String wareJson = getWareJson();
        if(!TextUtils.isEmpty(wareJson)){
            // 参数：服务方式、楼层数、施工地址ID、商品Json、支付方式
            ShopCartApis.orderCalFee(service, floor_num,construction,wareJson, pay_way, new ResponseCallback<OrderCalFeeResponse>() {
                @Override
                public void onSuccess(OrderCalFeeResponse response) {
                    orderCalFeeResponse = response;
                    CAL_PRICE_Data_has = true;
                    getCAL_PRICE_FRIST_has = true;
                    LoadPageState();

                    // Routes each item by type: 1 to the goods total, 2 to handling, 3 to freight,
                    // each with "+ ", and 4 to the benefit view with "- ". For example {type:4,
                    // value:"5.00"} shows "- 5.00". Other types are ignored.
                    List<OrderCalFeeResponse.DataBean.ItemsBean> items = orderCalFeeResponse.getData().getItems();
                    for (int i = 0; i < items.size(); i++) {
                        OrderCalFeeResponse.DataBean.ItemsBean bean = items.get(i);
                        if (bean.getType() == 1) {
                            tv_total_price.setText("+ " + bean.getValue());
                        }else if (bean.getType() == 2) {
                            tv_handling_fees.setText("+ " + bean.getValue());
                        }else if (bean.getType() == 3) {
                            tv_freight_rates.setText("+ " + bean.getValue());
                        }else if (bean.getType() == 4) {
                            tv_benefit.setText("- " + bean.getValue());
                        }
                    }
                    tv_real_pay_price.setText(orderCalFeeResponse.getData().getReal_amount());
                }

                @Override
                public void onFail(int statusCode, @Nullable OrderCalFeeResponse httpResponse, @Nullable Throwable error) {
                    if (statusCode != -1) {
                        ToastUtil.showToast(httpResponse.getErrmsg());
                    } else {
                        ToastUtil.showToast("网络连接异常");
                    }
                }
            });
        }
    }


    /**
     * 下单接口
     * @param date      送货日期
     * @param start     开始时间
     * @param end       结束时间
     * @param customer_note     备注
     */
    private void OrderCreate(final String date, String start, String end, String customer_note){
        String construction = "";
        if (addressbean != null) {
            construction = addressbean.getId();
        }
        String errMsg = checkOrderInfo();
        // A null or empty result from checkOrderInfo means every check passed.
        if(TextUtils.isEmpty(errMsg)){
            final String wareJson = getWareJson();
            CreatOrderProgress.show();
            ShopCartApis.orderCreate(service, floor_num, construction, wareJson, pay_way, date, start, end, customer_note, new ResponseCallback<OrderCreateResponse>() {
                @Override
                public void onSuccess(OrderCreateResponse response) {
                    CreatOrderProgress.dismiss();
                    orderBean = response.getData();
                    // checkOrderInfo rejects an empty pay_way, and only "1" or "2" are ever
                    // assigned, so one of these branches runs. "1" opens the checkout counter with
                    // the amounts; "2" opens the success screen.
                    if(pay_way.equals("1")){
                        CheckOutCounterActivity.intentTo(ShopCartManagerActivity.this,orderBean.getOid()+"",orderBean.getTotal(),orderBean.getUse_account(),orderBean.getNeed_to_pay());
                    }else if(pay_way.equals("2")){
                        SubmitSuccessfullyActivity.intentTo(ShopCartManagerActivity.this,true,orderBean.getOid()+"",orderBean.getTotal(),"货到付款");
                    }
                    // The cart is cleared only after the server has accepted the order.
                    ShopCartManager.clear();
                    finish();
                }

                @Override
                public void onFail(int statusCode, @Nullable OrderCreateResponse httpResponse, @Nullable Throwable error) {
                    CreatOrderProgress.dismiss();
                    if (statusCode != -1) {
                        ToastUtil.showToast(httpResponse.getErrmsg());
                    } else {
                        ToastUtil.showToast("网络连接异常");
                    }
                }
            });
        }else{
            ToastUtil.showToast(errMsg);
        }
    }

    /**
     * Returns the first failing check's message in a fixed order, or null when all pass. The floor
     * is required only for service "2". For example, with service "2", a blank floor and no date,
     * the floor message is returned.
     */
    private String checkOrderInfo() {
        String wareJson = getWareJson();
        String errorMsg = null;
        if (TextUtils.isEmpty(wareJson)) {
            errorMsg = "您还未选择商品";
        } else if (TextUtils.isEmpty(pay_way)) {
            errorMsg = "请选择支付方式";
        } else if (addressbean == null) {
            errorMsg = "请选择收货地址";
        } else if (TextUtils.isEmpty(service)) {
            errorMsg = "请选择搬运方式";
        } else if (service.equals("2") && TextUtils.isEmpty(et_floor_num.getText().toString())) {
            errorMsg = "请输入搬运楼层数";
        } else if (TextUtils.isEmpty(date)) {
            errorMsg = "请选择日期";
        } else if (TextUtils.isEmpty(tv_time.getText().toString()) || tv_time.getText().toString().equals("选择时间")) {
            errorMsg = "请选择时间";
        }
        return errorMsg;
    }


    /**
     * Only the note request with result code 200 is handled. The two parts are stored and shown
     * joined; when both are empty the hint text and grey color come back.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == ORDER_NOTE) {
            if (resultCode == 200) {
                note_default =data.getStringExtra("NOTE_DEFAULT");
                note_other=data.getStringExtra("NOTE_OTHER");
                tv_note.setText(note_default+note_other);
                if(note_default.equals("")&&note_other.equals("")){
                    tv_note.setText("(选填)可输入特殊要求");
                    tv_note.setTextColor(getResources().getColor(R.color.color9));
                }else{
                    tv_note.setTextColor(getResources().getColor(R.color.color3));
                }
            }
        }
    }



    /**
     * Reveals the list, bottom bar and submit area only after delivery times have loaded and a
     * first fee result exists. Calling it again later just repeats the same view setup.
     */
    private void LoadPageState() {
        if (DELIVERY_TIME_Data_has && getCAL_PRICE_FRIST_has) {
            mLoadPage.closeLoad();
            rl_bottom.setVisibility(View.VISIBLE);
            rl_prolist.setVisibility(View.VISIBLE);
            rl_submit_order.setVisibility(View.VISIBLE);
            tv_remove_goods.setText("移除商品");
            tv_remove_goods.setBackgroundResource(R.drawable.shape_shopcart_remove);
            tv_remove_goods.setTextColor(getResources().getColor(R.color.color9));
        }
    }

    /**
     * One handler for every listed id; the analytics events are logged before each action.
     */
    @OnClick({R.id.rl_back,R.id.tv_remove_goods,R.id.re_view_all,R.id.rl_cash_on_delivery,R.id.rl_pay_online,R.id.iv_question_mark,
            R.id.rl_upstairs_not,R.id.rl_upstairs_is,R.id.rl_upstairs_way,R.id.rl_date,R.id.rl_time,R.id.rl_order_note,R.id.rl_area,R.id.tv_submit_order})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;

            case R.id.rl_area:
                MobclickAgent.onEvent(mContext, "place_order_Select_address");
                AddressManagerActivty.intentTo(ShopCartManagerActivity.this, "cart");
                break;

            case R.id.tv_remove_goods:
                MobclickAgent.onEvent(ShopCartManagerActivity.this, "place_order_remove");
                ware_edit_view.show(adapter.list);
                break;

            // The label reflects the state before the toggle: while show-more is true the label
            // reads "查看全部清单", then the flag flips to false.
            case R.id.re_view_all:
                boolean showMore = adapter.getShowMore();
                if (showMore) {
                    tv_view_all_list.setText("查看全部清单");
                    iv_view_all.setImageResource(R.drawable.icon_list_cbb_down_blue);
                } else {
                    tv_view_all_list.setText("收起");
                    iv_view_all.setImageResource(R.drawable.icon_list_cbb_up_blue);
                }
                adapter.setShowMore(!showMore);
                break;

            // Choosing a pay way recalculates the fee, since pay_way is a fee parameter.
            case R.id.rl_cash_on_delivery:
                MobclickAgent.onEvent(mContext, "place_order_Cash_on_Delivery");
                pay_way = "2";
                getCal_Fee();
                iv_cash_on_delivery.setImageResource(R.drawable.icon_nav_check_selected);
                iv_pay_online.setImageResource(R.drawable.icon_nav_check_default);
                break;

            case R.id.rl_pay_online:
                MobclickAgent.onEvent(mContext, "place_order_Online_payment");
                pay_way = "1";
                getCal_Fee();
                iv_pay_online.setImageResource(R.drawable.icon_nav_check_selected);
                iv_cash_on_delivery.setImageResource(R.drawable.icon_nav_check_default);
                break;

            // Opens the floor policy page only when policy data has been obtained.
            case R.id.iv_question_mark:

                PolicyResponse.PolicyData policyData = AppSettingManager.getPolicy();
                if (policyData != null) {
                    String policyUrl = policyData.getFloor_policy();
                    FloorPolicyPop(policyUrl);
                }
                break;

            // Sets service to "0" but leaves serviceing untouched, so choosing carry again
            // restores the previous mode.
            case R.id.rl_upstairs_not:
                MobclickAgent.onEvent(ShopCartManagerActivity.this, "place_order_Carry_no");
                iv_upstairs_not.setImageResource(R.drawable.icon_nav_check_selected);
                iv_upstairs_is.setImageResource(R.drawable.icon_nav_check_default);
                rl_upstairs_way_floor.setVisibility(View.GONE);
                service = "0";
                getCal_Fee();
                break;

            // Restores the last carry mode from serviceing. Before any mode is picked it is "", so
            // service stays empty and checkOrderInfo asks for a carry mode.
            case R.id.rl_upstairs_is:
                MobclickAgent.onEvent(ShopCartManagerActivity.this, "place_order_Carry_yes");
                iv_upstairs_is.setImageResource(R.drawable.icon_nav_check_selected);
                iv_upstairs_not.setImageResource(R.drawable.icon_nav_check_default);
                rl_upstairs_way_floor.setVisibility(View.VISIBLE);
                service = serviceing;
                getCal_Fee();
                break;

            case R.id.rl_upstairs_way:
                showUpstairsWayWindow();
                break;

            case R.id.rl_date:
                showDatePopupWindow();
                break;

            case R.id.rl_time:
                if(DatePos!=-1){
                    showTimePopupWindow();
                }
                break;

            // Passes the current notes so the note screen can start from them; the result returns
            // through onActivityResult with ORDER_NOTE.
            case R.id.rl_order_note:
                MobclickAgent.onEvent(ShopCartManagerActivity.this, "place_order_Order_remarks");
                Intent intent = new Intent(ShopCartManagerActivity.this, OrderNoteActivity.class);
                intent.putExtra("note_default", note_default);
                intent.putExtra("note_other", note_other);
                startActivityForResult(intent, ORDER_NOTE);
                break;

            // Until a fee calculation has succeeded, a dialog that cannot be dismissed by back or
            // outside touch offers a retry instead of submitting.
            case R.id.tv_submit_order:
                MobclickAgent.onEvent(ShopCartManagerActivity.this, "place_order_Submit");
                if (!CAL_PRICE_Data_has) {
                    Dialog dialog = new AlertDialog.Builder(this)
                            .setTitle("算费提示")
                            .setMessage("因网络原因未获取到完整数据，请重新加载！")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getCal_Fee();
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create();
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }else{
                    // Slot times go as strings, e.g. 9 becomes "9", and the note is default text
                    // followed by other text.
                    OrderCreate(date, time_start + "", time_end + "", note_default+note_other);
                }
                break;
        }
    }
}
