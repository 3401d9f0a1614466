/*
 * Supplies thumbnails for a grid. Each cell is the root ImageView of item_my_order_goods_img,
 * filled by Glide from its item's image. setData replaces the list and notifies, so the grid
 * redraws right away.
 */
package com.evranor.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evranor.app.R;
import com.evranor.app.bean.OrderListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Thumbnails of an order's goods in the order list row's grid.
 */
public class MyOrderGoodsImgAdapter extends BaseAdapter {

    private Context context;
    /**
     * The list starts empty so getCount works before setData. After setData(null), getCount would
     * throw.
     */
    private List<OrderListResponse.DataBean.ListBean.ItemBean> list = new ArrayList<>();

    public MyOrderGoodsImgAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<OrderListResponse.DataBean.ListBean.ItemBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The layout's root must be an ImageView, because the row itself is cast to one below.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_order_goods_img, parent, false);
        }
        String image = list.get(position).getImage();
        if (image != null) {
            Glide.with(context).load(image).into((ImageView) convertView);
        } else {
            // Clearing cancels any Glide load still pending for this reused cell, so an image from
            // its earlier item cannot land here after the drawable is emptied.
            Glide.clear(convertView);
            ((ImageView) convertView).setImageDrawable(null);
        }
        return convertView;
    }
}
