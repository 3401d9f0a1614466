/*
 * Lists the user's delivery addresses fetched by CommonApis.userConstructionList, with a
 * PublicLoadPage covering the list until the fetch succeeds or offering a reload when it fails.
 * The origin extra is passed to the request, the adapter and AddAddressActivity; when it equals
 * "cart", picking a row posts an EventBusEvents.AddressData event and closes the screen, so the
 * caller receives the choice through EventBus rather than an activity result. Deleting a row goes
 * through a confirm dialog, then userDelAddress, whose success posts a DeleteAddress event and
 * refetches. The static Refresh flag lets other screens ask for one refetch on the next onRestart.
 */
package com.evranor.app.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evranor.app.R;
import com.evranor.app.adapter.DeliveryAddressAdapter;
import com.evranor.app.bean.DeliveryAddressResponse;
import com.evranor.app.bean.EventBusEvents;
import com.evranor.app.network.base.callback.ResponseCallback;
import com.evranor.app.network.base.response.BaseResponse;
import com.evranor.app.network.http.apis.CommonApis;
import com.evranor.app.view.PublicLoadPage;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AddressManagerActivty extends BaseActivity implements View.OnClickListener {

    /**
     * Cleared at the start of every fetch and set on success; the reload button refetches only
     * while it is false.
     */
    private boolean DeliveryAddress_Data_has = false;
    /**
     * Source tag from the intent; the value "cart" turns row taps into selection that closes the
     * screen.
     */
    private String origin = "";
    public static final String Origin_KEY = "origin";
    @BindView(R.id.lv_address)
    ListView lv_address;

    private DeliveryAddressAdapter deliveryAddressAdapter;
    private PublicLoadPage mLoadPage;

    /**
     * Replaced as a whole on each successful fetch; positions from the list view and the adapter
     * index into it.
     */
    private List<DeliveryAddressResponse.DataBean.ListBean> list;

    /**
     * Static so another screen can set it without a reference to this activity; onRestart reads
     * and clears it, so each set causes at most one refetch.
     */
    public static boolean Refresh = false;


    /**
     * 跳转
     */
    public static void intentTo(Context context, String origin) {
        Intent intent = new Intent(context, AddressManagerActivty.class);
        intent.putExtra(Origin_KEY,origin);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manager);
        ButterKnife.bind(this);

        // Read before initView, initEvent and initData, since the reload handler, item clicks and
        // the first fetch all use it.
        origin = getIntent().getStringExtra(Origin_KEY);
        initView();
        initEvent();
        initData();
    }

    private void initView() {

        // Only the NO_NETWORK fail type is handled, which is the type onFail in getDeliveryAddress
        // passes for every failure.
        mLoadPage = new PublicLoadPage((RelativeLayout) findViewById(R.id.common_load)) {
            @Override
            public void onReLoadCLick(int failType) {

                switch (failType) {
                    case PublicLoadPage.NO_NETWORK:
                        if (!DeliveryAddress_Data_has) {
                            mLoadPage.startLoad();
                            getDeliveryAddress(origin);
                        }
                        break;
                }

            }
        };
    }

    private void initEvent() {
        // The overlay is shown before initData starts the first fetch; closeLoad in onSuccess
        // hides it.
        mLoadPage.startLoad();
        lv_address.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // AddressPos marks the highlighted row, and notifyDataSetChanged redraws so the
                // highlight moves.
                deliveryAddressAdapter.AddressPos = position;
                deliveryAddressAdapter.notifyDataSetChanged();
                // Outside the cart flow a tap only moves the highlight.
                if (origin.equals("cart")){
                    Map<String,String> map=new HashMap<>();
                    // The numeric-or-string id is concatenated with "" so it fits the String map
                    // passed to the analytics event.
                    map.put("address_id",list.get(position).getId()+"");
                    MobclickAgent.onEvent(AddressManagerActivty.this,"place_order_Select_address_Selected",map);
                    EventBusEvents.AddressData addressData = new EventBusEvents.AddressData(list.get(position));
                    // The chosen address reaches the caller only through this event; finishing
                    // right after returns the user to that caller.
                    EventBus.getDefault().post(addressData);
                    AddressManagerActivty.this.finish();
                }
            }
        });
    }

    private void initData() {
        getDeliveryAddress(origin);
    }

    /**
     * 获取收货地址列表
     *
     * @param origin 来源
     */
    private void getDeliveryAddress(String origin) {
        DeliveryAddress_Data_has = false;
        CommonApis.userConstructionList(origin, new ResponseCallback<DeliveryAddressResponse>() {
            @Override
            public void onSuccess(DeliveryAddressResponse response) {
                DeliveryAddress_Data_has = true;
                list = response.getData().getList();
                mLoadPage.closeLoad();
                // A new adapter is built on every success, so any AddressPos held by the previous
                // adapter is dropped.
                deliveryAddressAdapter = new DeliveryAddressAdapter(AddressManagerActivty.this, R.layout.item_delivery_address, list);
                deliveryAddressAdapter.origin = origin;
                lv_address.setAdapter(deliveryAddressAdapter);
                deliveryAddressAdapter.notifyDataSetChanged();
                // Callbacks for the buttons inside each row; the select callback repeats the
                // row-click logic without sending an analytics event.
                deliveryAddressAdapter.setOnItemClickListener(new DeliveryAddressAdapter.OnItemClickListener() {
                    @Override
                    public void onItemSelectClick(int position) {
                        deliveryAddressAdapter.AddressPos = position;
                        deliveryAddressAdapter.notifyDataSetChanged();
                        if (origin.equals("cart")){
                            EventBusEvents.AddressData addressData = new EventBusEvents.AddressData(list.get(position));
                            EventBus.getDefault().post(addressData);
                            AddressManagerActivty.this.finish();
                        }
                    }

                    @Override
                    public void onItemDeleteClick(int position) {
                        // The dialog is made non-cancelable below, so only its two buttons close
                        // it.
                        Dialog dialog = new AlertDialog.Builder(AddressManagerActivty.this) .setTitle("提示")
                                .setMessage("是否删除该地址")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Map<String,String> map=new HashMap<>();
                                        map.put("address_id",list.get(position).getId()+"");
                                        MobclickAgent.onEvent(AddressManagerActivty.this,"place_order_Select_address_delete",map);
                                        // The delete request is asynchronous. The list is
                                        // refetched and the deletion posted only from its
                                        // success callback.
                                        DeleteAddress(list.get(position).getId());
                                        // Clears the highlight at once, before the delete request
                                        // finishes.
                                        deliveryAddressAdapter.AddressPos=-1;
                                    }
                                })
                                .setNegativeButton("取消",new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create();
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }

                    @Override
                    public void onItemChangeClick(int position) {
                        Map<String,String> map=new HashMap<>();
                        map.put("address_id",list.get(position).getId()+"");
                        MobclickAgent.onEvent(AddressManagerActivty.this,"place_order_Select_address_modify",map);
                       // Passes true with this row's address, whereas the add button passes false
                       // and null.
                       AddAddressActivity.intentTo(AddressManagerActivty.this, true,origin, list.get(position));
                    }
                });
            }

            @Override
            public void onFail(int statusCode, @Nullable DeliveryAddressResponse httpResponse, @Nullable Throwable error) {
                // Every failure is reported as NO_NETWORK, which lets the reload handler in
                // initView refetch.
                mLoadPage.loadFail("网络异常，请重新加载", "重新加载", PublicLoadPage.NO_NETWORK);
            }
        });
    }

    private void DeleteAddress(final String id){
        CommonApis.userDelAddress(id, new ResponseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The event goes out before the refetch, so subscribers learn the deleted id even
                // if the refetch then fails.
                EventBus.getDefault().post(new EventBusEvents.DeleteAddress(id));
                getDeliveryAddress(origin);
            }

            @Override
            public void onFail(int statusCode, @Nullable BaseResponse httpResponse, @Nullable Throwable error) {
                // A status code of -1 is shown as a connection error; any other code shows the
                // server's errmsg.
                if (statusCode != -1) {
                    Toast.makeText(AddressManagerActivty.this, httpResponse.getErrmsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(AddressManagerActivty.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refetches only when another screen set the flag; the flag is cleared either way.
        if (Refresh) {
            getDeliveryAddress(origin);
        }
        Refresh = false;

    }

    /**
     * ButterKnife routes clicks on both views to this method.
     */
    @OnClick({R.id.rl_back, R.id.tv_add_area})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                AddressManagerActivty.this.finish();
                break;
            case R.id.tv_add_area:
                MobclickAgent.onEvent(AddressManagerActivty.this,"place_order_Select_address_add");
                AddAddressActivity.intentTo(AddressManagerActivty.this,false,origin,null);break;
            default:
                break;
        }
    }

}
