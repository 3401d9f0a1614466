/*
 * Lists delivery dates by name. The last row gets a bottom-edge background and every other row
 * gets plain white.
 */
package com.evranor.app.adapter;

import android.content.Context;

import com.evranor.app.R;
import com.evranor.app.bean.DeliveryTimeResponse;

import java.util.List;

public class ShopCartDateAdapter extends CommonAdapter<DeliveryTimeResponse.DataBean.DateBean> {

    /**
     * Taken once in the constructor, so the last-row test compares against the size the list had
     * then.
     */
    private int listSize;

    public ShopCartDateAdapter(Context context, int layoutId, List<DeliveryTimeResponse.DataBean.DateBean> mDatas) {
        super(context, layoutId, mDatas);
        listSize = mDatas.size();
    }

    @Override
    public void convert(ViewHolder holder, DeliveryTimeResponse.DataBean.DateBean dateBean) {
        holder.setText(R.id.tv_name, dateBean.getDate());
        // For example, with 4 dates the row at position 3 gets the bottom background. Other rows
        // are set back to white, because recycled views may carry the bottom background.
        if (holder.getPosition() == listSize -1) {
            holder.setBackgroundResource(R.id.rl_item, R.drawable.shopcart_lv_bottom_pop_bg);
        } else {
            holder.setBackgroundResource(R.id.rl_item, R.color.white);
        }
    }
}
