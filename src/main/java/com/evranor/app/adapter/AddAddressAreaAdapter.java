/*
 * Shows the innermost level of CityAreaResponse, each DataBean.ListBean.AreaBean, as a list row
 * with the entry's name in tv_name; the caller supplies the row layout and the list.
 */
package com.evranor.app.adapter;

import android.content.Context;

import com.evranor.app.R;
import com.evranor.app.bean.CityAreaResponse;

import java.util.List;

public class AddAddressAreaAdapter extends CommonAdapter<CityAreaResponse.DataBean.ListBean.AreaBean> {

    public AddAddressAreaAdapter(Context context, int layoutId, List<CityAreaResponse.DataBean.ListBean.AreaBean> mDatas) {
        super(context, layoutId, mDatas);
    }

    @Override
    public void convert(ViewHolder holder, CityAreaResponse.DataBean.ListBean.AreaBean areaBean) {
        holder.setText(R.id.tv_name, areaBean.getName());
    }

}
