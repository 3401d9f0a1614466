/*
 * Shows order-note strings and styles each row as selected or not from a position-keyed map that
 * starts with every entry false. The map is static, so all instances share it, and constructing a
 * new adapter replaces it. Callers change a selection through getIsSelected and then refresh the
 * list.
 */
package com.evranor.app.adapter;

import android.content.Context;
import android.widget.TextView;

import com.evranor.app.R;

import java.util.HashMap;
import java.util.List;

public class ShopCartOrderNoteAdapter extends CommonAdapter<String> {

    /**
     * Static, so it holds the state of whichever adapter was constructed last.
     */
    private static HashMap<Integer, Boolean> isSelected;
    private Context context;

    public ShopCartOrderNoteAdapter(Context context, int layoutId, List<String> mDatas) {
        super(context, layoutId, mDatas);
        initDate(mDatas);
        this.context = context;
    }

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    @Override
    public void convert(ViewHolder holder, String item) {
        holder.setText(R.id.tv_note, item);

        // The Boolean is unboxed, so every shown position needs an entry; a missing key yields
        // null and throws on unboxing.
        if (getIsSelected().get(holder.getPosition())) {
            holder.setBackgroundResource(R.id.tv_note, R.drawable.icon_order_note_rb_selected);
            ((TextView) holder.getView(R.id.tv_note)).setTextColor(this.context.getResources().getColor(R.color.colorPrimaryRed));

        } else {
            holder.setBackgroundResource(R.id.tv_note, R.drawable.shape_shopcart_order_note_selected_not);
            ((TextView) holder.getView(R.id.tv_note)).setTextColor(this.context.getResources().getColor(R.color.color3));
        }
    }

    /**
     * Puts one false entry for each index from 0 to size-1, so no note starts selected.
     */
    private void initDate(List<String> listDataList) {
        isSelected = new HashMap<Integer, Boolean>();
        for (int i = 0; i < listDataList.size(); i++) {
            getIsSelected().put(i, false);
        }
    }
}
