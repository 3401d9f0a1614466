package com.evranor.app.view;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evranor.app.R;
import com.evranor.app.adapter.CommonAdapter;
import com.evranor.app.adapter.ViewHolder;
import com.evranor.app.bean.GetCityResponse.CityItem;
import com.evranor.app.utils.AppSettingManager;
import com.evranor.app.utils.CommonCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * City picker: lists the cached cities (fetching them when none are cached), the current one in
 * red. Picking a city makes it the current city (AppSettingManager.setCurrentCityItem, which tells
 * the screens) and closes the picker.
 */
public class CitySelectView extends LinearLayout {
    private final List<CityItem> cities = new ArrayList<>();
    private CommonAdapter<CityItem> adapter;
    private TextView tv_city_tips;
    private Dialog dialog;

    public CitySelectView(Context context) {
        this(context, null);
    }

    public CitySelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.city_select_view, this);
        tv_city_tips = (TextView) findViewById(R.id.tv_city_tips);
        ListView lv_city = (ListView) findViewById(R.id.lv_city);
        adapter = new CommonAdapter<CityItem>(context, R.layout.item_city_select, cities) {
            @Override
            public void convert(ViewHolder holder, CityItem item) {
                holder.setText(R.id.tv_city_name, item.getName());
                CityItem current = AppSettingManager.currentCityItem();
                boolean selected = current != null && current.getId() == item.getId();
                TextView name = holder.getView(R.id.tv_city_name);
                name.setTextColor(getResources().getColor(selected ? R.color.main_city_pop_txt_select : R.color.color3));
            }
        };
        lv_city.setAdapter(adapter);
        lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                AppSettingManager.setCurrentCityItem(cities.get(position));
            }
        });
        loadCities();
    }

    private void loadCities() {
        List<CityItem> cached = AppSettingManager.cityList();
        if (!cached.isEmpty()) {
            showCities(cached);
            return;
        }
        tv_city_tips.setText("正在加载城市…");
        AppSettingManager.requestCityList(new CommonCallback() {
            @Override
            public void onFinish(boolean success) {
                if (success) {
                    showCities(AppSettingManager.cityList());
                } else {
                    tv_city_tips.setText("网络异常，请稍后再试");
                }
            }
        });
    }

    private void showCities(List<CityItem> list) {
        cities.clear();
        cities.addAll(list);
        adapter.notifyDataSetChanged();
        tv_city_tips.setText("请选择您所在的城市");
    }

    /**
     * Shows the picker as a dialog. Without a current city it cannot be dismissed unpicked.
     */
    public static void showCityList(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        CitySelectView view = new CitySelectView(context);
        view.dialog = dialog;
        dialog.setContentView(view);
        dialog.setCancelable(AppSettingManager.currentCityItem() != null);
        dialog.show();
    }
}
