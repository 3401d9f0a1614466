package com.evranor.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evranor.app.R;
import com.evranor.app.activity.OftenBuyActivity;
import com.evranor.app.activity.SearchResultActivity;
import com.evranor.app.bean.ClassifyResultResponse;
import com.evranor.app.network.base.presenter.BaseRecyclerAdapter;
import com.evranor.app.utils.ShopCartManager;
import com.evranor.app.view.NumOperationView;


/**
 * Ware rows of the often-buy list (and, through ClassifyResultAdapter, of the classify tab): picture,
 * title, model, price per unit and a quantity stepper that writes the cart through ShopCartManager.
 */
public class OftenBuyAdapter extends BaseRecyclerAdapter<ClassifyResultResponse.DataBean.ListBean> {

    private OnItemClickListener mOnItemClickListener;

    public OftenBuyAdapter() {
        super(R.layout.item_often_buy);
    }

    public OftenBuyAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ClassifyResultResponse.DataBean.ListBean item) {
        bindWare(helper, item);
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(item);
                }
            }
        });
    }

    /**
     * Fills a ware row (ids iv_pic, tv_title, tv_model, tv_sale_price_yuan, tv_sale_price_fen,
     * num_view). The stepper shows the cart's count of the ware. A change sets the new count with
     * the price shown here; an add plays the screen's fly-to-cart animation where the screen has
     * one.
     */
    static void bindWare(BaseViewHolder helper, ClassifyResultResponse.DataBean.ListBean item) {
        final Context context = helper.getConvertView().getContext();
        Glide.with(context).load(item.getImage()).into((ImageView) helper.getView(R.id.iv_pic));
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_model, item.getModel());
        final String salePrice = item.getSale_price();
        String price = salePrice == null ? "" : salePrice;
        int dot = price.indexOf('.');
        helper.setText(R.id.tv_sale_price_yuan, dot < 0 ? price : price.substring(0, dot));
        ((TextView) helper.getView(R.id.tv_sale_price_fen)).setText((dot < 0 ? "" : price.substring(dot)) + "/" + item.getUnit());

        final String key = Integer.toString(item.getPid());
        int inCart = ShopCartManager.numOfWare(key);
        NumOperationView numView = helper.getView(R.id.num_view);
        // The row is re-bound: no listener while the shown count is set.
        numView.setNumChangeListener(null);
        numView.setNum(inCart);
        numView.setNumChangeListener(new NumOperationView.NumChangeListener() {
            @Override
            public void numChanged(int num, View view, int inputType) {
                if (num == ShopCartManager.numOfWare(key)) return;
                ShopCartManager.setWare(key, num, salePrice);
                if (inputType == NumOperationView.ADD_INPUTTYPE && view != null) {
                    int[] location = new int[2];
                    view.getLocationInWindow(location);
                    if (context instanceof OftenBuyActivity) {
                        ((OftenBuyActivity) context).setAnim(location);
                    } else if (context instanceof SearchResultActivity) {
                        ((SearchResultActivity) context).setAnim(location);
                    }
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(ClassifyResultResponse.DataBean.ListBean listBean);
    }
}
