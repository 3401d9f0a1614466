/*
 * Lists coupon condition strings, giving the final row its own bottom background and extra bottom
 * padding.
 */
package com.evranor.app.adapter;

import android.content.Context;

import com.evranor.app.R;
import com.evranor.app.utils.DisplayUtils;

import java.util.List;

public class MyCouponConditionAdapter extends CommonAdapter<String> {

    /**
     * Taken once from the constructor list, so last-row styling follows the original size even if
     * that list changes later.
     */
    private int listSize;
    private Context context;

    public MyCouponConditionAdapter(Context context, int layoutId, List<String> mDatas) {
        super(context, layoutId, mDatas);
        listSize = mDatas.size();
        this.context = context;
    }


    @Override
    public void convert(ViewHolder holder, String name) {
            holder.setText(R.id.tv_name, name);
            if (holder.getPosition() == listSize - 1) {
                holder.getView(R.id.rl_item).setBackgroundResource(R.drawable.shopcart_lv_bottom_pop_bg);
                holder.getView(R.id.rl_item).setPadding(0, 0, 0, DisplayUtils.dp2px(context,15));
            } else {
                // Other rows reset both background and padding, because a reused view may have
                // been the last row.
                holder.getView(R.id.rl_item).setBackgroundResource(R.color.white);
                holder.getView(R.id.rl_item).setPadding(0, 0, 0, 0);
            }

    }
}
