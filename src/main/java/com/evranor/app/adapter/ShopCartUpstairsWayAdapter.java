/*
 * Binds each string in the list into a row's name text. Only the row at the last position gets the
 * bottom drawable as its background, and every other row gets white.
 */
package com.evranor.app.adapter;

import android.content.Context;

import com.evranor.app.R;

import java.util.List;

public class ShopCartUpstairsWayAdapter extends CommonAdapter<String> {
    private int listSize;

    public ShopCartUpstairsWayAdapter(Context context, int layoutId, List<String> mDatas) {
        super(context, layoutId, mDatas);
        listSize = mDatas.size();
    }

    @Override
    public void convert(ViewHolder holder, String name) {
        holder.setText(R.id.tv_name, name);
        // With three names, positions 0 and 1 get white and position 2 gets the bottom drawable,
        // because listSize - 1 is 2.
        if (holder.getPosition() == listSize - 1) {
            holder.setBackgroundResource(R.id.rl_item, R.drawable.shopcart_lv_bottom_pop_bg);
        } else {
            holder.setBackgroundResource(R.id.rl_item, R.color.white);
        }
    }
}
