/*
 * Screen for adding a new delivery address or editing an existing one. intentTo starts it with an
 * edit flag, an origin string and, when editing, the address to change. On creation it binds the
 * views, wires the save-button checks, and loads a city → district → area tree from the server. In
 * edit mode it also uses that tree to preselect the saved address's three levels. Three popup
 * lists then let the user pick each level in order, with CityPos and DistrictPos indexing into the
 * tree. Saving posts the form, flags the address list for refresh and closes the screen.
 */
package com.evranor.app.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evranor.app.R;
import com.evranor.app.adapter.AddAddressAreaAdapter;
import com.evranor.app.adapter.AddAddressCityAdapter;
import com.evranor.app.adapter.AddAddressDistrictAdapter;
import com.evranor.app.bean.CityAreaResponse;
import com.evranor.app.bean.DeliveryAddressResponse;
import com.evranor.app.bean.SaveAreaResponse;
import com.evranor.app.network.base.callback.ResponseCallback;
import com.evranor.app.network.http.apis.CommonApis;
import com.evranor.app.view.ClearEditText;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.umeng.analytics.MobclickAgent;

public class AddAddressActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.et_name)
    ClearEditText et_name;
    @BindView(R.id.et_phone_num)
    ClearEditText et_phone_num;
    @BindView(R.id.et_detailed_address)
    ClearEditText et_detailed_address;
    @BindView(R.id.tv_city_name)
    TextView tv_city_name;
    @BindView(R.id.tv_area_name)
    TextView tv_area_name;
    @BindView(R.id.tv_district_name)
    TextView tv_district_name;
    /**
     * Anchor view that all three picker popups drop down from.
     */
    @BindView(R.id.p_view)
    View p_view;
    /**
     * Spinner shown before the tree request and the save request, and dismissed in both the
     * success and failure callbacks of each.
     */
    private KProgressHUD mProgress;
    /**
     * Set true only by a successful tree load and cleared at the start of every load. While false,
     * the pickers show the retry dialog instead of opening.
     */
    private boolean AREA_Data_has = false;
    private PopupWindow cityPop;
    private PopupWindow districtPop;
    private PopupWindow areaPop;
    /**
     * The city → district → area tree that every picker reads from.
     */
    private CityAreaResponse cityAreaResponse;
    /**
     * Server ids of the chosen city, district and area. They stay at 0 until a choice or an
     * edit-mode match sets them, and are sent to the save request as strings.
     */
    private int city_id;
    private int district_id;
    private int area_id;
    private String origin;
    /**
     * Index of the chosen city in cityAreaResponse.getData(), or -1 when none is chosen. The
     * district picker requires it.
     */
    private int CityPos = -1;
    /**
     * Index of the chosen district inside the chosen city's getList(), or -1. It is reset whenever
     * the city changes, so the area picker cannot read a district from another city.
     */
    private int DistrictPos = -1;
    /**
     * True when editing an existing address. It controls prefilling, the edit-mode match after
     * loading, and which success toast is shown.
     */
    private boolean ChangeAddress;
    /**
     * Address being edited, read from the intent only in edit mode. It stays null when adding,
     * which makes the save request send an empty id.
     */
    private DeliveryAddressResponse.DataBean.ListBean listBean;
    public static final String ORIGIN_KEY = "Origin";
    public static final String CHANGE_ADDRESS_KEY = "ChangeAddress";
    public static final String LISTBEAN_KEY = "ListBean";

    /**
     * The listBean extra is read back with getSerializableExtra, and only when changeAddress is
     * true, so add-mode callers' listBean is never read.
     */
    public static void intentTo(Context context, boolean changeAddress, String origin, DeliveryAddressResponse.DataBean.ListBean listBean) {
        Intent intent = new Intent(context, AddAddressActivity.class);
        intent.putExtra(CHANGE_ADDRESS_KEY, changeAddress);
        intent.putExtra(ORIGIN_KEY, origin);
        intent.putExtra(LISTBEAN_KEY, listBean);
        context.startActivity(intent);
    }

    /**
     * Builds a new full-screen popup on every open, listing every city in the loaded tree.
     */
    private void showCityPopupWindow() {
        RelativeLayout cityPop_layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.new_address_area_pop, null);
        ListView cityPop_list = (ListView) cityPop_layout.findViewById(R.id.lv_dialog);
        AddAddressCityAdapter cityAdapter = new AddAddressCityAdapter(this, R.layout.item_add_address_pop, cityAreaResponse.getData());
        cityPop_list.setAdapter(cityAdapter);
        cityPop = new PopupWindow(this);
        // Transparent background so the inflated layout supplies all of the visible styling.
        cityPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        cityPop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        cityPop.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        cityPop.setTouchable(true);
        cityPop.setFocusable(true);
        cityPop.setContentView(cityPop_layout);
        cityPop.showAsDropDown(p_view);
        ImageView iv_close = (ImageView) cityPop_layout.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cityPop.dismiss();
                // Cleared after dismissal so that the next tap builds a new popup instead of
                // reusing this one.
                cityPop = null;
            }
        });
        cityPop_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // The adapter was given the same getData() list, so the clicked position maps
                // directly onto the tree entry.
                city_id = cityAreaResponse.getData().get(pos).getCity_id();
                CityPos = pos;
                tv_city_name.setText(cityAreaResponse.getData().get(pos).getName());
                tv_city_name.setTextColor(getResources().getColor(R.color.color3));
                // Choosing a city puts the district and area labels back to their placeholder
                // texts. Because SaveAddressCan checks those texts, save stays disabled until both
                // levels are chosen again. This holds even though district_id and area_id keep
                // their old values.
                tv_area_name.setText("选择范围");
                tv_area_name.setTextColor(getResources().getColor(R.color.color_c));
                tv_district_name.setText("选择地区");
                tv_district_name.setTextColor(getResources().getColor(R.color.color_c));
                // Forces the area picker to refuse to open until a district of the new city is
                // chosen.
                DistrictPos = -1;
                tv_save.setEnabled(SaveAddressCan());
                cityPop.dismiss();
                cityPop = null;
            }
        });
    }

    /**
     * Reads the tree at CityPos, which onClick only allows once CityPos is no longer -1.
     */
    private void showDistrictPopupWindow() {
        RelativeLayout districtPop_layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.new_address_area_pop, null);
        ListView districtPop_list = (ListView) districtPop_layout.findViewById(R.id.lv_dialog);
        AddAddressDistrictAdapter districtAdapter = new AddAddressDistrictAdapter(this, R.layout.item_add_address_pop, cityAreaResponse.getData().get(CityPos).getList());
        districtPop_list.setAdapter(districtAdapter);
        districtPop = new PopupWindow(this);
        districtPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        districtPop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        districtPop.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        districtPop.setTouchable(true);
        districtPop.setFocusable(true);
        districtPop.setContentView(districtPop_layout);
        districtPop.showAsDropDown(p_view);
        ImageView iv_close = (ImageView) districtPop_layout.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                districtPop.dismiss();
                districtPop = null;
            }
        });
        districtPop_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Example: if the city at CityPos 2 has districts [A, B] and B is tapped, then
                // DistrictPos becomes 1 and district_id becomes B's id.
                DistrictPos = pos;
                district_id = cityAreaResponse.getData().get(CityPos).getList().get(pos).getDistrict_id();
                tv_district_name.setText(cityAreaResponse.getData().get(CityPos).getList().get(pos).getName());
                tv_district_name.setTextColor(getResources().getColor(R.color.color3));
                // Only the area depends on the district, so only the area label goes back to its
                // placeholder; the city stays as chosen.
                tv_area_name.setText("选择范围");
                tv_area_name.setTextColor(getResources().getColor(R.color.color_c));
                tv_save.setEnabled(SaveAddressCan());
                districtPop.dismiss();
                districtPop = null;
            }
        });
    }

    /**
     * Indexes the tree with both CityPos and DistrictPos. onClick opens this popup only when
     * neither is -1.
     */
    private void showAreaPopupWindow() {
        RelativeLayout areaPop_layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.new_address_area_pop, null);
        ListView areaPop_list = (ListView) areaPop_layout.findViewById(R.id.lv_dialog);
        AddAddressAreaAdapter areaPopadapter = new AddAddressAreaAdapter(this, R.layout.item_add_address_pop, cityAreaResponse.getData().get(CityPos).getList().get(DistrictPos).getArea());
        areaPop_list.setAdapter(areaPopadapter);
        areaPop = new PopupWindow(this);
        areaPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        areaPop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        areaPop.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        areaPop.setTouchable(true);
        areaPop.setFocusable(true);
        areaPop.setContentView(areaPop_layout);
        areaPop.showAsDropDown(p_view);
        ImageView iv_close = (ImageView) areaPop_layout.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                areaPop.dismiss();
                areaPop = null;
            }
        });
        areaPop_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // The area is the last level, so choosing it resets nothing. It only fills area_id
                // and the label.
                area_id = cityAreaResponse.getData().get(CityPos).getList().get(DistrictPos).getArea().get(pos).getArea_id();
                tv_area_name.setText(cityAreaResponse.getData().get(CityPos).getList().get(DistrictPos).getArea().get(pos).getName());
                tv_area_name.setTextColor(getResources().getColor(R.color.color3));
                tv_save.setEnabled(SaveAddressCan());
                areaPop.dismiss();
                areaPop = null;
            }
        });
    }

    /**
     * The order matters: views must be bound before initView and initEvent use them. The text
     * watchers are attached before initData prefills the fields, so those setText calls already
     * re-check the save button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_address);
        ButterKnife.bind(this);
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        mProgress = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
    }

    private void initEvent() {
        // Save starts disabled. Afterwards only SaveAddressCan results, or a full edit-mode match,
        // change it.
        tv_save.setEnabled(false);
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Every edit to the name re-runs the full form check, not just a check of this one
            // field.
            @Override
            public void afterTextChanged(Editable s) {
                tv_save.setEnabled(SaveAddressCan());
            }
        });
        et_phone_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tv_save.setEnabled(SaveAddressCan());
            }
        });
        et_detailed_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tv_save.setEnabled(SaveAddressCan());
            }
        });
    }

    /**
     * Shows the spinner that the tree request's callbacks dismiss, then reads the intent extras.
     */
    private void initData() {
        mProgress.show();
        Intent intent = getIntent();
        ChangeAddress = intent.getBooleanExtra(CHANGE_ADDRESS_KEY, false);
        if (ChangeAddress) {
            et_name = (ClearEditText) findViewById(R.id.et_name);
            et_phone_num = (ClearEditText) findViewById(R.id.et_phone_num);
            et_detailed_address = (ClearEditText) findViewById(R.id.et_detailed_address);
            tv_title.setText("修改地址");
            // Edit mode fills the three text fields from the passed address. The city, district
            // and area labels wait until the tree has loaded.
            listBean = (DeliveryAddressResponse.DataBean.ListBean) intent.getSerializableExtra(LISTBEAN_KEY);
            et_name.setText(listBean.getContact_name());
            et_phone_num.setText(listBean.getContact_phone());
            et_detailed_address.setText(listBean.getAddress());
            // Moves each field's cursor to the end of its prefilled text.
            Editable editable_name = et_name.getText();
            int EndIndex_name = editable_name.length();
            Selection.setSelection(editable_name, EndIndex_name);
            Editable editable_phone = et_phone_num.getText();
            int EndIndex_phone = editable_phone.length();
            Selection.setSelection(editable_phone, EndIndex_phone);
            Editable editable_address = et_detailed_address.getText();
            int EndIndex_address = editable_address.length();
            Selection.setSelection(editable_address, EndIndex_address);
        }
        // The origin extra is passed unchanged as the tree request's only parameter.
        origin = intent.getStringExtra(ORIGIN_KEY);
        getCityArea();
    }

    /**
     * Loads the city/district/area tree. Each call replaces cityAreaResponse when it succeeds.
     */
    private void getCityArea() {
        // Cleared first so that picker taps during the request, or after a failure, show the retry
        // dialog instead of reading stale or missing data.
        AREA_Data_has = false;
        CommonApis.getCityArea(origin, new ResponseCallback<CityAreaResponse>() {
            @Override
            public void onSuccess(CityAreaResponse response) {
                mProgress.dismiss();
                cityAreaResponse = response;
                AREA_Data_has = true;
                // In edit mode, searches the tree for the saved address. The saved ids are strings
                // and the tree ids are ints, so each tree id is turned into a string with "" + id
                // before comparing. For example, city id 12 becomes "12".
                if (ChangeAddress) {
                    for (int i = 0; i < cityAreaResponse.getData().size(); i++) {
                        CityAreaResponse.DataBean dataBean = cityAreaResponse.getData().get(i);
                        if (listBean.getCity_id().equals("" + dataBean.getCity_id())) {
                            city_id = dataBean.getCity_id();
                            CityPos = i;
                            tv_city_name.setText(cityAreaResponse.getData().get(i).getName());
                            tv_city_name.setTextColor(getResources().getColor(R.color.color3));
                            // Districts are searched only under the matched city, and areas only
                            // under the matched district. Indexes from different branches
                            // therefore never mix.
                            for (int j = 0; j < cityAreaResponse.getData().get(i).getList().size(); j++) {
                                CityAreaResponse.DataBean.ListBean districtBean = cityAreaResponse.getData().get(i).getList().get(j);
                                if (listBean.getDistrict_id().equals("" + districtBean.getDistrict_id())) {
                                    district_id = districtBean.getDistrict_id();
                                    DistrictPos = j;
                                    tv_district_name.setText(cityAreaResponse.getData().get(CityPos).getList().get(j).getName());
                                    tv_district_name.setTextColor(getResources().getColor(R.color.color3));
                                    for (int m = 0; m < cityAreaResponse.getData().get(i).getList().get(j).getArea().size(); m++) {
                                        CityAreaResponse.DataBean.ListBean.AreaBean areaBean = cityAreaResponse.getData().get(i).getList().get(j).getArea().get(m);
                                        if (listBean.getArea_id().equals("" + areaBean.getArea_id())) {
                                            area_id = cityAreaResponse.getData().get(CityPos).getList().get(DistrictPos).getArea().get(m).getArea_id();
                                            tv_area_name.setText(cityAreaResponse.getData().get(CityPos).getList().get(DistrictPos).getArea().get(m).getName());
                                            tv_area_name.setTextColor(getResources().getColor(R.color.color3));
                                            // Save is enabled here only when all three levels
                                            // match. If a level is missing, its label keeps its
                                            // placeholder and the user must pick it before saving.
                                            tv_save.setEnabled(true);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(int statusCode, @Nullable CityAreaResponse httpResponse, @Nullable Throwable error) {
                mProgress.dismiss();
                // A status code of -1 means no server reply, so a generic network-error toast is
                // shown. Any other code shows the server's errmsg.
                if (statusCode != -1) {
                    Toast.makeText(AddAddressActivity.this, httpResponse.getErrmsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(AddAddressActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sends the form to the save endpoint. The spinner was already shown by the save click.
     */
    private void getSaveAreaData() {
        // An empty id means a new address. In edit mode the existing address's id is sent instead.
        String id = "";
        if (listBean != null) {
            id = listBean.getId();
        }
        CommonApis.saveAddress(id, et_name.getText().toString(), et_phone_num.getText().toString(), city_id + "", district_id + "", area_id + "", et_detailed_address.getText().toString(), new ResponseCallback<SaveAreaResponse>() {
            @Override
            public void onSuccess(SaveAreaResponse response) {
                mProgress.dismiss();
                if (ChangeAddress) {
                    Toast.makeText(AddAddressActivity.this, "修改地址成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(AddAddressActivity.this, "添加地址成功", Toast.LENGTH_SHORT).show();
                }
                // Static flag that the address manager screen reads so it knows to reload its
                // list.
                AddressManagerActivty.Refresh = true;
                finish();
            }

            @Override
            public void onFail(int statusCode, @Nullable SaveAreaResponse httpResponse, @Nullable Throwable error) {
                mProgress.dismiss();
                if (statusCode != -1) {
                    Toast.makeText(AddAddressActivity.this, httpResponse.getErrmsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(AddAddressActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * True only when all three text fields are non-empty and none of the city, district or area
     * labels still shows its placeholder text. A label showing its placeholder is treated as an
     * unchosen level, so changing the placeholder strings would break this check.
     */
    private boolean SaveAddressCan() {
        return !TextUtils.isEmpty(et_phone_num.getText())
                && !TextUtils.isEmpty(et_name.getText())
                && !TextUtils.isEmpty(et_detailed_address.getText())
                && !tv_city_name.getText().toString().equals("选择城市")
                && !tv_district_name.getText().toString().equals("选择地区")
                && !tv_area_name.getText().toString().equals("选择范围");
    }

    /**
     * Retry prompt shown when a picker is tapped before the tree has loaded. Confirming it shows
     * the spinner again and repeats the tree request.
     */
    private void DialogShow() {
        Dialog dialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("获取地址筛选条件异常，重新请求！")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mProgress.show();
                        getCityArea();
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * On each ACTION_DOWN, asks isShouldHideInput about the focused view and the touch, hides the
     * soft keyboard if it agrees, and then dispatches normally. Every other action goes straight
     * to the window, or to onTouchEvent if the window does not consume it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
    }

    /**
     * One handler for the back button, the three picker rows and save, matched by view id.
     */
    @OnClick({R.id.rl_back, R.id.rl_city_name, R.id.rl_district, R.id.rl_area, R.id.tv_save})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_city_name:
                // Every picker row first checks that the tree has loaded, then checks that the
                // earlier levels are chosen.
                if (!AREA_Data_has) {
                    DialogShow();
                } else {
                    showCityPopupWindow();
                }
                break;
            case R.id.rl_district:
                if (!AREA_Data_has) {
                    DialogShow();
                } else {
                    // Without a chosen city the district list has nothing to index, so a toast
                    // asks for a city first.
                    if (CityPos == -1) {
                        Toast.makeText(this, "请先选择城市", Toast.LENGTH_SHORT).show();
                    } else {
                        showDistrictPopupWindow();
                    }
                }
                break;
            case R.id.rl_area:
                if (!AREA_Data_has) {
                    DialogShow();
                } else {
                    // The area list needs both a city and a district, so a missing one shows a
                    // toast instead of opening the popup.
                    if (CityPos == -1 || DistrictPos == -1) {
                        Toast.makeText(this, "请先选择城市和地区", Toast.LENGTH_SHORT).show();
                    } else {
                        showAreaPopupWindow();
                    }
                }
                break;
            case R.id.tv_save:
                // Logs an analytics event before the save request. Save is only clickable while
                // SaveAddressCan holds.
                MobclickAgent.onEvent(this, "place_order_Select_address_add_OK");
                mProgress.show();
                getSaveAreaData();
                break;
            default:
                break;
        }
    }
}
