/*
 * Binds delivery addresses into list rows showing contact name, phone, and city, district and
 * street joined with no separator. The origin string picks the mode: "center" hides the select
 * area, and "cart" shows it with a check icon on the row at AddressPos. Row buttons report their
 * bound position through OnItemClickListener. The adapter never changes AddressPos itself, so to
 * move the check the caller must update it and refresh the list.
 */
package com.evranor.app.adapter;

import android.content.Context;
import android.view.View;

import com.evranor.app.R;
import com.evranor.app.bean.DeliveryAddressResponse;

import java.util.List;

public class DeliveryAddressAdapter extends CommonAdapter<DeliveryAddressResponse.DataBean.ListBean> {

    public List<DeliveryAddressResponse.DataBean.ListBean> list;
    /**
     * Must not be null, since convert calls equals on it; any value other than "center" or "cart"
     * leaves rl_select as the reused row had it.
     */
    public String origin = "";
    /**
     * Position of the checked address; -1 matches no row, so nothing is checked.
     */
    public int AddressPos = -1;
    private OnItemClickListener mOnItemClickListener;

    public DeliveryAddressAdapter(Context context, int layoutId, List<DeliveryAddressResponse.DataBean.ListBean> mDatas) {
        super(context, layoutId, mDatas);
    }

    @Override
    public void convert(ViewHolder holder, DeliveryAddressResponse.DataBean.ListBean listBean) {
        holder.setText(R.id.tv_name, listBean.getContact_name());//收货人姓名
        holder.setText(R.id.tv_phone, listBean.getContact_phone());//收货人手机号
        holder.setText(R.id.tv_area, listBean.getCity() + listBean.getDistrict() + listBean.getAddress());//所在地区
        // Captured at bind time, so every click handler below reports the position the row had
        // when it was last bound.
        final int position = holder.getPosition();
        if(origin.equals("center")){
            holder.getView(R.id.rl_select).setVisibility(View.GONE);
        }
        else if(origin.equals("cart")){
            holder.getView(R.id.rl_select).setVisibility(View.VISIBLE);
            if (AddressPos == position) {
                holder.setImageResource(R.id.iv_select, R.drawable.icon_nav_check_selected);
            } else {
                holder.setImageResource(R.id.iv_select, R.drawable.icon_nav_check_default);
            }


            if (mOnItemClickListener != null) {
                holder.getView(R.id.rl_select).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (position != AddressPos) { //已选中的地址不再重复触发
                            mOnItemClickListener.onItemSelectClick(position);
                        }
                    }
                });
            }
        }

        if (mOnItemClickListener != null) {
            holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemDeleteClick(position);
                }
            });
            holder.getView(R.id.tv_change_address).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemChangeClick(position);
                }
            });
        }
        // This runs after the block above, so it replaces that delete handler; because it checks
        // the listener at click time, delete also works for rows bound before
        // setOnItemClickListener.
        holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemDeleteClick(position);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemDeleteClick(int position);
        void onItemChangeClick(int position);
        void onItemSelectClick(int position);
    }

}
