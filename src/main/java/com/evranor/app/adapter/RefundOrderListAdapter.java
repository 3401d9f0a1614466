/*
 * Lists refund orders. convert reuses or creates a ViewHolder cached in the row view's tag.
 * bindData fills the order id, a fee list and fixed status and message texts. A single click
 * listener on the whole row then reports the item and its index to a CommonItemClickListener.
 */
package com.evranor.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.evranor.app.R;
import com.evranor.app.bean.OrderInfoResponse;
import com.evranor.app.bean.RefundOrderListResponse;
import com.evranor.app.network.base.presenter.BaseRecyclerAdapter;
import com.evranor.app.utils.CommonItemClickListener;
import com.evranor.app.view.CommonFeeView;

import java.util.ArrayList;

public class RefundOrderListAdapter extends BaseRecyclerAdapter<RefundOrderListResponse.RefundOrderItem> {

    public RefundOrderListAdapter() {
        super(R.layout.refund_order_item_cell);
    }

    /**
     * Null means rows get no click handler. Setting it after rows are bound only affects rows
     * bound later.
     */
    public CommonItemClickListener<RefundOrderListResponse.RefundOrderItem> onItemClickListener;

    public void setOnItemClickListener(CommonItemClickListener<RefundOrderListResponse.RefundOrderItem> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final RefundOrderListResponse.RefundOrderItem item) {
        View convertView = helper.getConvertView();
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder.bindData(item);

        if (onItemClickListener != null) {
            // One listener is shared by the whole row view, so a click anywhere in the row reports
            // the same item.
            View.OnClickListener unifiedListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The index is looked up at click time with indexOf, which matches by equals
                    // and returns the first match. It gives -1 if the item is no longer in the
                    // adapter's data.
                    onItemClickListener.onItemClick(item, getData().indexOf(item));
                }
            };

            convertView.setOnClickListener(unifiedListener);
        }
    }

    public static class ViewHolder {
        @BindView(R.id.oid_textView)
        TextView oid_textView;
        @BindView(R.id.status_textView)
        TextView status_textView;
        @BindView(R.id.comment_textView)
        TextView comment_textView;
        @BindView(R.id.fee_view)
        CommonFeeView fee_view;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void bindData(RefundOrderListResponse.RefundOrderItem item) {
            oid_textView.setText("退货单号:" + item.getOid());
            // Status and comment are fixed texts and do not depend on the item.
            status_textView.setText("审核中");
            comment_textView.setText("您的申请一提交成功，服务人员正在审核，请耐心等待");

            ArrayList<OrderInfoResponse.DataBean.FeeItemsBean> feeList = new ArrayList<>();
            for (int i=0; i<5; i++) {
                OrderInfoResponse.DataBean.FeeItemsBean feeItemsBean = new OrderInfoResponse.DataBean.FeeItemsBean();
                feeItemsBean.setName("退货金额");
                feeItemsBean.setValue("￥120");
                feeItemsBean.setType((int)(Math.random() * 4));
                feeList.add(feeItemsBean);
            }

            fee_view.setFeeList(feeList);

        }
    }
}
