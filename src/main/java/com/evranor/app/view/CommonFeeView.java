package com.evranor.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evranor.app.R;
import com.evranor.app.bean.OrderInfoResponse;

import java.util.List;

/**
 * One row per fee item: name on the left, value on the right. Types as in the fee quote: 1 goods,
 * 2 handling, 3 freight (added, "+ "), 4 discount (taken off, "- ", in red); other types show
 * the value alone.
 */
public class CommonFeeView extends LinearLayout {

    public CommonFeeView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public CommonFeeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setFeeList(List<OrderInfoResponse.DataBean.FeeItemsBean> list) {
        removeAllViews();
        if (list == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (OrderInfoResponse.DataBean.FeeItemsBean item : list) {
            View row = inflater.inflate(R.layout.common_fee_item, this, false);
            TextView name = (TextView) row.findViewById(R.id.tv_fee_name);
            TextView value = (TextView) row.findViewById(R.id.tv_fee_value);
            name.setText(item.getName());
            String sign = "";
            if (item.getType() >= 1 && item.getType() <= 3) {
                sign = "+ ";
            } else if (item.getType() == 4) {
                sign = "- ";
                value.setTextColor(getResources().getColor(R.color.colorPrimaryRed));
            }
            value.setText(sign + item.getValue());
            addView(row);
        }
    }
}
