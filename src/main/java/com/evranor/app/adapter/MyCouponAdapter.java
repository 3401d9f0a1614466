/*
 * Binds coupon items into RecyclerView rows whose look follows each coupon's status and cate.
 * convert keeps one CouponViewHolder per row view in that view's tag, so ButterKnife.bind runs
 * only the first time a row view is seen. bindData then fills the texts and picks the colors,
 * stamp image and top background. A click on the view-details text passes the bound item to the
 * OnItemClickListener given to setOnItemClickListener.
 */
package com.evranor.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.evranor.app.R;
import com.evranor.app.bean.CouponResponse;
import com.evranor.app.network.base.presenter.BaseRecyclerAdapter;

public class MyCouponAdapter extends BaseRecyclerAdapter<CouponResponse.DataBean.ListBean> {

    private OnItemClickListener mOnItemClickListener;

    public MyCouponAdapter() {
        super(R.layout.item_list_my_coupon);
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final CouponResponse.DataBean.ListBean listBean) {
        View convertView = baseViewHolder.getConvertView();
        // The tag starts empty on a new row view; once set, it is reused on later binds of the
        // same view.
        CouponViewHolder viewHolder = (CouponViewHolder) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = new CouponViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        viewHolder.bindData(listBean);
        // The details handler is only attached when a listener exists at bind time; the inner
        // check covers the listener being set to null later.
        if (mOnItemClickListener != null) {
            viewHolder.tv_view_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mOnItemClickListener!=null){
                        mOnItemClickListener.itemClicked(listBean);
                    }
                }
            });
        }
    }

    /**
     * Built around the same row view as the adapter's BaseViewHolder and kept in that view's tag;
     * ButterKnife fills the annotated fields in the constructor.
     */
    public static class CouponViewHolder extends BaseViewHolder {

        @BindView(R.id.iv_used_type)
        ImageView iv_used_type;
        @BindView(R.id.tv_coupon_title)
        TextView tv_coupon_title;
        @BindView(R.id.tv_sign)
        TextView tv_sign;
        @BindView(R.id.tv_money)
        TextView tv_money;
        @BindView(R.id.tv_condition)
        TextView tv_condition;
        @BindView(R.id.view_top)
        View view_top;
        @BindView(R.id.tv_view_details)
        TextView tv_view_details;
        @BindView(R.id.tv_is_out_date)
        TextView tv_is_out_date;
        @BindView(R.id.tv_deadline)
        TextView tv_deadline;

        /**
         * Kept to reach a Context for the color lookups in bindData.
         */
        View convertView;


        public CouponViewHolder(View view) {
            super(view);

            convertView = view;
            ButterKnife.bind(this, view);
        }

        public void bindData(CouponResponse.DataBean.ListBean item) {

            tv_money.setText(item.getAmount());
            tv_deadline.setText("有效期至" + item.getDeadline());
            tv_condition.setText(item.getNote());
            tv_coupon_title.setText(item.getTitle());

            // Hidden first on every bind because rows are reused; only status 0 with is_out_date 1
            // shows it again.
            tv_is_out_date.setVisibility(View.GONE);

            Context context = convertView.getContext();
            // Status values other than 0, 1 and 2 change no colors, stamp or enabled state, so the
            // row keeps whatever the reused view showed.
            switch (item.getStatus()){
                case 0://未使用
                    // Status 0 enables the details text and resets the deadline, details and
                    // condition colors that statuses 1 and 2 turn grey.
                    tv_view_details.setEnabled(true);
                    tv_deadline.setTextColor(context.getResources().getColor(R.color.color6));
                    tv_view_details.setTextColor(context.getResources().getColor(R.color.mycoupon_view_details_color));
                    tv_condition.setTextColor(context.getResources().getColor(R.color.black));
                    if(item.getIs_out_date()==1){
                        tv_is_out_date.setVisibility(View.VISIBLE);
                    }
                    // Cate "1" and "2" differ only in accent color and top background; either one
                    // hides the stamp, and any other cate keeps the previous stamp, accent colors
                    // and background.
                    if(item.getCate().equals("1")){//普通券
                        iv_used_type.setVisibility(View.GONE);
                        tv_coupon_title.setTextColor(context.getResources().getColor(R.color.mycoupon_not_vip_top_color));
                        tv_sign.setTextColor(context.getResources().getColor(R.color.mycoupon_not_vip_top_color));
                        tv_money.setTextColor(context.getResources().getColor(R.color.mycoupon_not_vip_top_color));
                        view_top.setBackgroundResource(R.drawable.shape_list_mycoupon_not_vip_top);
                    }else if(item.getCate().equals("2")){//vip券
                        iv_used_type.setVisibility(View.GONE);
                        tv_coupon_title.setTextColor(context.getResources().getColor(R.color.colorPrimaryRed));
                        tv_sign.setTextColor(context.getResources().getColor(R.color.colorPrimaryRed));
                        tv_money.setTextColor(context.getResources().getColor(R.color.colorPrimaryRed));
                        view_top.setBackgroundResource(R.drawable.shape_list_mycoupon_vip_top);
                    }
                    break;
                case 1://已使用
                    // Statuses 1 and 2 apply the same grey scheme and disable the details text;
                    // they differ only in the stamp image.
                    tv_view_details.setEnabled(false);
                    iv_used_type.setVisibility(View.VISIBLE);
                    iv_used_type.setImageResource(R.drawable.icon_youhuiquan_yishiyong_nor);
                    tv_coupon_title.setTextColor(context.getResources().getColor(R.color.color_c2));
                    tv_sign.setTextColor(context.getResources().getColor(R.color.color_c2));
                    tv_money.setTextColor(context.getResources().getColor(R.color.color_c2));
                    view_top.setBackgroundResource(R.drawable.shape_list_mycoupon_grey_top);
                    tv_view_details.setTextColor(context.getResources().getColor(R.color.color_c2));
                    tv_condition.setTextColor(context.getResources().getColor(R.color.color_c2));
                    tv_deadline.setTextColor(context.getResources().getColor(R.color.color_c2));
                    break;
                case 2://已过期
                    tv_view_details.setEnabled(false);
                    iv_used_type.setVisibility(View.VISIBLE);
                    iv_used_type.setImageResource(R.drawable.icon_youhuiquan_yiguoqi_nor);
                    tv_coupon_title.setTextColor(context.getResources().getColor(R.color.color_c2));
                    tv_sign.setTextColor(context.getResources().getColor(R.color.color_c2));
                    tv_money.setTextColor(context.getResources().getColor(R.color.color_c2));
                    view_top.setBackgroundResource(R.drawable.shape_list_mycoupon_grey_top);
                    tv_view_details.setTextColor(context.getResources().getColor(R.color.color_c2));
                    tv_condition.setTextColor(context.getResources().getColor(R.color.color_c2));
                    tv_deadline.setTextColor(context.getResources().getColor(R.color.color_c2));
                    break;
            }
        }



    }

    public interface OnItemClickListener {
        /**
         * Receives the item bound to the row whose details text was clicked.
         */
        void itemClicked(CouponResponse.DataBean.ListBean listBean);
    }

}
