/*
 * Shows each top-level CityAreaResponse.DataBean as a list row by writing its name into tv_name;
 * the row layout and data list come from the constructor arguments.
 */
package com.evranor.app.adapter;

import android.content.Context;

import com.evranor.app.R;
import com.evranor.app.bean.CityAreaResponse;

import java.util.List;

public class AddAddressCityAdapter extends CommonAdapter<CityAreaResponse.DataBean> {

    public AddAddressCityAdapter(Context context, int layoutId, List<CityAreaResponse.DataBean> mDatas) {
        super(context, layoutId, mDatas);
    }

    @Override
    public void convert(ViewHolder holder, CityAreaResponse.DataBean cityData) {
        holder.setText(R.id.tv_name, cityData.getName());
    }

}
