/*
 * Shows shop-cart products in a BaseAdapter list that stays collapsed to three rows until
 * mShowMore is set. getView inflates a row once and tags it with a ViewHolder. It then fills the
 * image through Glide, the title, the model, the price split into integer and fraction parts, the
 * selection icon and the quantity. Quantity changes go to ShopCartManager and to analytics events.
 * A count of zero from the buttons asks for confirmation before the product is removed. setData
 * and setShowMore both refresh the list.
 */
package com.evranor.app.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.evranor.app.R;
import com.evranor.app.activity.ShopCartManagerActivity;
import com.evranor.app.bean.GoodsInfoResponse.DataBean.ListBean;
import com.evranor.app.utils.CommonItemClickListener;
import com.evranor.app.utils.ShopCartManager;
import com.evranor.app.view.CommonDialog;
import com.evranor.app.view.NumOperationView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

public class ShopCartProListAdapter extends BaseAdapter {
    /**
     * Null until setData; getCount then reports 0, so no row is requested.
     */
    public List<ListBean> list;
    private LayoutInflater inflater = null;
    /**
     * Held as the activity type; it serves as the Glide and analytics context.
     */
    private ShopCartManagerActivity context;
    //是否显示多余的3条，如果是false：显示前3条；true：显示所有条目
    private boolean mShowMore;
    private CommonItemClickListener<ListBean> mItemClickListener;

    public ShopCartProListAdapter(ShopCartManagerActivity context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setItemClickListener(CommonItemClickListener<ListBean> callback) {
        this.mItemClickListener = callback;
    }

    public boolean getShowMore() {
        return mShowMore;
    }

    public void setShowMore(boolean mShowMore) {
        this.mShowMore = mShowMore;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (list == null) return 0;
        // For example, 5 items with mShowMore false show 3, and with it true show 5. 2 items show
        // 2 either way.
        if (list.size() > 3 && !mShowMore) {
            return 3;
        } else {
            return list.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // The list must be set and the position in range; this does no check.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across data changes.
        return position;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot is false because the list view adds the row itself.
            convertView = inflater.inflate(R.layout.item_shop_cart_prolist, parent, false);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        final ListBean item = list.get(position);

        // The click listener is rebuilt on every call so the captured item and position match the
        // row now shown.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(item, position);
                }
            }
        });

        final ViewHolder holder = (ViewHolder) convertView.getTag();
        Glide.with(context).load(item.getImage()).into(holder.iv_product);
        holder.tv_title.setText(item.getTitle());
        holder.tv_desc.setText(item.getModel());
        // The price is split on dots. For example, "12.50" gives "12" in the integer field and
        // ".50/" plus the unit in the fraction field, while "12" gives "12" and "/" plus the unit.
        // With "1.2.3" only "1" and ".2" are shown.
        StringTokenizer stringTokenizer = new StringTokenizer(item.getSale_price(), ".");
        int i = 0;
        String[] array = new String[stringTokenizer.countTokens()];
        while (stringTokenizer.hasMoreTokens()) {
            array[i] = stringTokenizer.nextToken();
            i++;
        }
        holder.tv_sale_price_yuan.setText(array[0]);
        if (array.length > 1) {
            holder.tv_sale_price_fen.setText("." + array[1] + "/" + item.getUnit());
        } else {
            holder.tv_sale_price_fen.setText("/" + item.getUnit());
        }
        // Both branches set the icon, because a recycled row keeps the icon of its earlier item.
        if (item.isSelected()) {
            holder.iv_select.setImageResource(R.drawable.icon_nav_check_selected);
        } else {
            holder.iv_select.setImageResource(R.drawable.icon_nav_check_default);
        }
        holder.num_view.setNum(item.getSale_count());
        // A final copy is kept so the dialog callback can reset the control.
        final NumOperationView numView = holder.num_view;
        holder.num_view.setNum(item.getSale_count());
        // The listener is replaced on each bind so it acts on the current item's pid and price.
        holder.num_view.setNumChangeListener(new NumOperationView.NumChangeListener() {
            @Override
            public void numChanged(int num, View view, int type) {
                // A typed zero does nothing here. A zero from the buttons opens a dialog: cancel
                // puts the cart count and the control back to 1, and confirm removes the product's
                // pid from the cart.
                if (num == 0) {
                    if(type != NumOperationView.EDITTEXT_INPUTTYPE)//==0时候是用户自己输入的情况，不弹窗，其它情况弹窗
                    {
                        CommonDialog.showDialog(parent.getContext(), "确定删除此商品吗?", "取消", "删除", new CommonDialog.CommonDialogCallback() {
                            @Override
                            public void onCancel() {
                                ShopCartManager.setWare(Integer.toString(item.getPid()), 1, item.getSale_price());
                                numView.setNum(1);
                            }

                            @Override
                            public void onConfirm() {
                                ArrayList<String> deleteList = new ArrayList<String>();
                                deleteList.add(Integer.toString(item.getPid()));
                                ShopCartManager.removeWare(deleteList);
                            }
                        });
                    }

                } else {
                    // A nonzero count is written to the cart with the pid and sale price. An
                    // analytics event then records pid and count, named by how the change was
                    // made: typed, plus or minus. Other change types record nothing.
                    ShopCartManager.setWare(Integer.toString(item.getPid()), num, item.getSale_price());
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("pid", item.getPid() + "");
                    map.put("num", num + "");
                    switch (type)
                    {
                        case NumOperationView.EDITTEXT_INPUTTYPE:MobclickAgent.onEvent(context, "place_order_input", map);
                            break;
                        case NumOperationView.ADD_INPUTTYPE:MobclickAgent.onEvent(context, "place_order_plus", map);
                            break;
                        case NumOperationView.MINUS_INPUTTYPE:MobclickAgent.onEvent(context, "place_order_reduce", map);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        return convertView;
    }

    private void DeleteGoodsTipsShow(ViewGroup parent, final ListBean item) {

        CommonDialog.showDialog(parent.getContext(), "确定删除此商品吗?", "取消", "删除", new CommonDialog.CommonDialogCallback() {
            @Override
            public void onCancel() {
                ShopCartManager.setWare(Integer.toString(item.getPid()), 1, item.getSale_price());
            }

            @Override
            public void onConfirm() {
                ArrayList<String> deleteList = new ArrayList<String>();
                deleteList.add(Integer.toString(item.getPid()));
                ShopCartManager.removeWare(deleteList);
            }
        });
    }

    /**
     * A non-static inner class with package-private fields so the generated binding class can
     * assign them.
     */
    class ViewHolder {
        @BindView(R.id.iv_select)
        ImageView iv_select;
        @BindView(R.id.iv_product)
        ImageView iv_product;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_desc)
        TextView tv_desc;
        @BindView(R.id.tv_sale_price_yuan)
        TextView tv_sale_price_yuan;
        @BindView(R.id.tv_sale_price_fen)
        TextView tv_sale_price_fen;
        @BindView(R.id.num_view)
        NumOperationView num_view;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
