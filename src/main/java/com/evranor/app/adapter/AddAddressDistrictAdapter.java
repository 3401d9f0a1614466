/*
 * Shows the middle level of CityAreaResponse, each DataBean.ListBean, as a list row with its name
 * in tv_name; the caller passes in the row layout and the list.
 */
package com.evranor.app.adapter;

import android.content.Context;

import com.evranor.app.R;
import com.evranor.app.bean.CityAreaResponse;

import java.util.List;

public class AddAddressDistrictAdapter extends CommonAdapter<CityAreaResponse.DataBean.ListBean> {

    public AddAddressDistrictAdapter(Context context, int layoutId, List<CityAreaResponse.DataBean.ListBean> mDatas) {
        super(context, layoutId, mDatas);
    }

    @Override
    public void convert(ViewHolder holder, CityAreaResponse.DataBean.ListBean districtBean) {
        holder.setText(R.id.tv_name, districtBean.getName());
    }

}
