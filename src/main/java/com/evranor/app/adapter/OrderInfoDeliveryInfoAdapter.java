/*
 * Lists the drivers of an order, one row each, with the name in tv_name and the mobile number in
 * tv_phone.
 */
package com.evranor.app.adapter;

import android.content.Context;

import com.evranor.app.R;
import com.evranor.app.bean.OrderInfoResponse;

import java.util.List;

public class OrderInfoDeliveryInfoAdapter extends CommonAdapter<OrderInfoResponse.DataBean.DriversBean> {

    public OrderInfoDeliveryInfoAdapter(Context context, int layoutId, List<OrderInfoResponse.DataBean.DriversBean> mDatas) {
        super(context, layoutId, mDatas);
    }

    @Override
    public void convert(ViewHolder holder, OrderInfoResponse.DataBean.DriversBean driversBean) {
        // A full-width comma and two spaces follow the name so it runs into the phone text.
        holder.setText(R.id.tv_name, driversBean.getName()+"，  ");//配送员姓名
        holder.setText(R.id.tv_phone, driversBean.getMobile());
    }

}
