/*
 * Fills each row of an order list from a ListBean. convert reuses the ViewHolder kept in the row
 * view's tag, or creates one. bindData writes the order number, amount, address, goods image grid,
 * up to two action buttons and the type title. convert then attaches handlers that pass the item
 * to the OnItemClickListener. The listener must be set before rows are bound, because rows bound
 * while it is null get no handlers from this adapter.
 */
package com.evranor.app.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.evranor.app.R;
import com.evranor.app.bean.OrderListResponse;
import com.evranor.app.network.base.presenter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends BaseRecyclerAdapter<OrderListResponse.DataBean.ListBean> {

    public OrderListAdapter() {
        super(R.layout.item_my_order_list);
    }

    /**
     * Null until setItemListener is called; while null, convert attaches no click handlers.
     */
    private OnItemClickListener mItemListener;

    public void setItemListener(OnItemClickListener mItemListener) {
        this.mItemListener = mItemListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderListResponse.DataBean.ListBean item) {
        View convertView = helper.getConvertView();
        // Caching the holder in the view tag means ButterKnife binding runs once per row view, and
        // every later bind of that view reuses it.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder.bindData(item);

        // Handlers are set again on every bind so each closure captures the item now shown, not
        // one from an earlier use of the recycled view.
        if (mItemListener != null) {
            holder.view_jump.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The whole-row target view_jump reports a plain item click, separate from the
                    // two button callbacks.
                    mItemListener.onItemClick(item);
                }
            });

            holder.tv_btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mItemListener.onItemBtn1Click(item);
                }
            });

            holder.tv_btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mItemListener.onItemBtn2Click(item);
                }
            });
        }

    }


    /**
     * Fields are package-private so the generated binding class in this package can assign them.
     */
    public static class ViewHolder {
        private View mView;
        @BindView(R.id.tv_order_no)
        TextView tv_order_no;
        @BindView(R.id.tv_order_type_title)
        TextView tv_order_type_title;
        @BindView(R.id.gv_goods_img)
        GridView gv_goods_img;
        @BindView(R.id.tv_delivery_address)
        TextView tv_delivery_address;
        @BindView(R.id.tv_pay_money)
        TextView tv_pay_money;
        @BindView(R.id.tv_btn1)
        TextView tv_btn1;
        @BindView(R.id.tv_btn2)
        TextView tv_btn2;
        @BindView(R.id.view_jump)
        View view_jump;

        public ViewHolder(View view) {
            this.mView = view;
            ButterKnife.bind(this, view);
        }
        public void bindData(OrderListResponse.DataBean.ListBean item) {
            // Values are joined with string concatenation, so a null order code or price shows as
            // the text "null" after the label.
            tv_order_no.setText("订单号: " + item.getOcode());
            tv_pay_money.setText("金额￥" + item.getTotal_price());
            // City, district and address are joined with no separator between them.
            tv_delivery_address.setText("收货地址: " + item.getCity() + item.getDistrict() + item.getAddress());

            // A new image adapter is made on each bind; a null goods list becomes an empty list,
            // so the grid shows no images.
            MyOrderGoodsImgAdapter imgAdapter = new MyOrderGoodsImgAdapter(mView.getContext());
            if (item.getItem() != null) {
                imgAdapter.setData(item.getItem());
            } else {
                List<OrderListResponse.DataBean.ListBean.ItemBean> imglist = new ArrayList<>();
                imgAdapter.setData(imglist);
            }
            gv_goods_img.setAdapter(imgAdapter);


            // A null title hides the button. Otherwise it is made visible again, because a
            // recycled row may have been hidden for an earlier item.
            if (item.getButton_1_title() == null) {
                tv_btn1.setVisibility(View.GONE);
            } else {
                tv_btn1.setVisibility(View.VISIBLE);
                tv_btn1.setText(item.getButton_1_title());
                // The button is disabled only when refund is not allowed and getButton_1() is 2.
                // For example, can_refund false with button 2 gives disabled, while can_refund
                // false with button 1, or can_refund true, stays enabled.
                boolean can_refund_btn = true;
                if (!item.isCan_refund()) {
                    if (item.getButton_1() == 2) {
                        can_refund_btn = false;
                    }
                }
                tv_btn1.setEnabled(can_refund_btn);
            }

            // Button 2 follows the same null-title visibility rule, but its enabled state is never
            // changed.
            if (item.getButton_2_title() == null) {
                tv_btn2.setVisibility(View.GONE);
            } else {
                tv_btn2.setVisibility(View.VISIBLE);
                tv_btn2.setText(item.getButton_2_title());
            }
            tv_order_type_title.setText(item.getType_title());
        }
    }

    /**
     * Callbacks for the three click targets: the row body (view_jump), button 1 and button 2.
     */
    public interface OnItemClickListener {
        void onItemClick(OrderListResponse.DataBean.ListBean item);
        void onItemBtn1Click(OrderListResponse.DataBean.ListBean item);
        void onItemBtn2Click(OrderListResponse.DataBean.ListBean item);
    }
}
