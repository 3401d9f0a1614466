/*
 * Lists the products of an order with title, quantity, price behind a currency symbol, an optional
 * refund count and a product image loaded through Glide.
 */
package com.evranor.app.adapter;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.evranor.app.R;
import com.evranor.app.bean.OrderInfoResponse;
import com.evranor.app.view.RoundImageView;

import java.util.List;

public class OrderInfoProListAdapter extends CommonAdapter<OrderInfoResponse.DataBean.ProductsBean> {

    /**
     * Holds the same list object passed to the constructor.
     */
    public List<OrderInfoResponse.DataBean.ProductsBean> list;
    private Context context;

    public OrderInfoProListAdapter(Context context, int layoutId, List<OrderInfoResponse.DataBean.ProductsBean> mDatas) {
        super(context, layoutId, mDatas);
        list = mDatas;
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, OrderInfoResponse.DataBean.ProductsBean productsBean) {
        holder.setText(R.id.tv_title, productsBean.getTitle());
        holder.setText(R.id.tv_num, productsBean.getNum());
        // A refund_num of 0 hides the label; otherwise the count appears in parentheses after a
        // fixed prefix, so 2 gives the prefix followed by "(2)".
        if(productsBean.getRefund_num()==0){
            holder.getView(R.id.tv_refund_num).setVisibility(View.GONE);
        }else {
            holder.getView(R.id.tv_refund_num).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_refund_num, "退("+productsBean.getRefund_num()+")");
        }

        holder.setText(R.id.tv_price, "\uffe5"+productsBean.getPrice());
        // With no middle-size image URL, the reused image view is cleared.
        if(productsBean.getPic().getMiddle() != null){
            // getPic() itself must not be null, since only its middle URL is checked.
            Glide.with(context).load(productsBean.getPic().getMiddle()).into((RoundImageView)holder.getView(R.id.iv_product));
        } else {
            Glide.clear((RoundImageView) holder.getView(R.id.iv_product));
            ((RoundImageView) holder.getView(R.id.iv_product)).setImageDrawable(null);
        }
    }

}
