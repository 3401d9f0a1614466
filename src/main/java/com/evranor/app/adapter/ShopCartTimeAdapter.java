/*
 * Lists delivery time slots by description. The last row gets a bottom-edge background and every
 * other row gets plain white.
 */
package com.evranor.app.adapter;

import android.content.Context;

import com.evranor.app.R;
import com.evranor.app.bean.DeliveryTimeResponse;

import java.util.List;

public class ShopCartTimeAdapter extends CommonAdapter<DeliveryTimeResponse.DataBean.DateBean.TimeBean> {

    /**
     * Fixed at construction, so later changes to the list size do not move the last-row test.
     */
    private int listSize;

    public ShopCartTimeAdapter(Context context, int layoutId, List<DeliveryTimeResponse.DataBean.DateBean.TimeBean> mDatas) {
        super(context, layoutId, mDatas);
        listSize = mDatas.size();

    }

    @Override
    public void convert(ViewHolder holder, DeliveryTimeResponse.DataBean.DateBean.TimeBean timeBean) {
        holder.setText(R.id.tv_name, timeBean.getDesc());

        // For example, with 3 slots only position 2 gets the bottom background. The else branch
        // restores white on recycled rows that once were last.
        if (holder.getPosition() == listSize -1) {
            holder.setBackgroundResource(R.id.rl_item, R.drawable.shopcart_lv_bottom_pop_bg);
        } else {
            holder.setBackgroundResource(R.id.rl_item, R.color.white);
        }
    }
}
