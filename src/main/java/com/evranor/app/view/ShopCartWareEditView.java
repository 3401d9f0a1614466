/*
 * Shows the shopping cart's goods in an editable list where the user marks items, one by one or
 * all at once, and then deletes them after a confirmation dialog. The marked goods are kept in
 * selectedList as pids written as decimal strings. The adapter, the row click handler, the
 * select-all control and the delete button all read or rewrite that one list, then refresh the
 * rows and the select-all icon. show supplies the goods these parts work on, and dismiss hides the
 * view and empties the selection.
 */
package com.evranor.app.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.evranor.app.R;
import com.evranor.app.bean.GoodsInfoResponse;
import com.evranor.app.utils.ShopCartManager;
import com.evranor.app.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class ShopCartWareEditView extends RelativeLayout implements View.OnClickListener {
    @BindView(R.id.list_view)
    ListView list_view;
    @BindView(R.id.rl_select_all)
    RelativeLayout rl_select_all;
    @BindView(R.id.tv_select_all)
    TextView tv_select_all;
    @BindView(R.id.tv_remove)
    TextView tv_remove;
    @BindView(R.id.button_delete)
    Button button_delete;

    BaseAdapter mAdapter;
    /**
     * The goods shown, set by show and read by the adapter, row clicks and select-all. It is null
     * until show is called, and the adapter then reports zero rows.
     */
    List<GoodsInfoResponse.DataBean.ListBean> dataList;
    /**
     * Pids of the marked goods as decimal strings. A row click adds or removes one, select-all
     * rewrites it wholesale, and dismiss empties it.
     */
    ArrayList<String> selectedList;
    Context mContext;

    public ShopCartWareEditView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public ShopCartWareEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public ShopCartWareEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        // The layout is inflated into this view itself before binding, so the @BindView fields
        // exist when the adapter and listeners are attached below.
        LayoutInflater.from(mContext).inflate(R.layout.shop_cart_edit_view, this);
        ButterKnife.bind(this);

        selectedList = new ArrayList<>();

        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return dataList != null ? dataList.size() : 0;
            }

            @Override
            public Object getItem(int position) {
                return dataList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }


            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                // Rows are recycled: a row is inflated and its child views cached in a ViewHolder
                // tag only the first time, and later calls reuse the cached views.
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_cart_delete_pro, parent, false);
                    holder = new ViewHolder();
                    holder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
                    holder.iv_product = (ImageView) convertView.findViewById(R.id.iv_product);
                    holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                    holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
                    holder.tv_sale_price_yuan = (TextView) convertView.findViewById(R.id.tv_sale_price_yuan);
                    holder.tv_sale_price_fen = (TextView) convertView.findViewById(R.id.tv_sale_price_fen);

                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                GoodsInfoResponse.DataBean.ListBean item = dataList.get(position);

                Glide.with(mContext).load(item.getImage()).into(holder.iv_product);

                holder.tv_title.setText(item.getTitle());
                holder.tv_desc.setText(item.getModel());
                // The sale price is split at dots. For "12.50", values becomes {"12", "50"}, so
                // the yuan field shows "12" and the fen field ".50/" plus the unit. A price with
                // no dot, such as "12", gives one token, and the fen field shows only "/" plus the
                // unit.
                StringTokenizer token = new StringTokenizer(item.getSale_price(), ".");
                String values[] = new String[token.countTokens()];
                int i = 0;
                while (token.hasMoreTokens()) {
                    values[i] = token.nextToken();
                    i++;
                }
                holder.tv_sale_price_yuan.setText(values[0]);

                if (values.length > 1) {
                    holder.tv_sale_price_fen.setText("." + values[1] + "/" + item.getUnit());
                } else {
                    holder.tv_sale_price_fen.setText("/" + item.getUnit());
                }

                // The check icon reflects whether this row's pid is in selectedList, so a
                // selection change shows only after notifyDataSetChanged redraws the rows.
                if (isSelected(item.getPid())) {
                    holder.iv_select.setImageResource(R.drawable.icon_nav_check_selected);
                } else {
                    holder.iv_select.setImageResource(R.drawable.icon_nav_check_default);
                }

                return convertView;
            }
        };
        list_view.setAdapter(mAdapter);
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GoodsInfoResponse.DataBean.ListBean item = dataList.get(position);
                // A click toggles the row's pid in or out of selectedList, so each pid appears at
                // most once. remove gets the String form, so the entry is removed by value, not by
                // index.
                if (isSelected(item.getPid())) {
                    selectedList.remove(Integer.toString(item.getPid()));
                } else {
                    selectedList.add(Integer.toString(item.getPid()));
                }
                // Both the rows and the select-all icon are refreshed, since marking the last
                // unmarked row can make the whole list selected.
                mAdapter.notifyDataSetChanged();
                updateSelectAllStatus();
            }
        });
    }

    /**
     * The selection is not reset here; only dismiss empties it, so marks made before a dismiss
     * never carry over to the next show.
     */
    public void show(List<GoodsInfoResponse.DataBean.ListBean> data) {
        dataList = data;
        setVisibility(VISIBLE);
        mAdapter.notifyDataSetChanged();
    }

    public void dismiss() {
        setVisibility(GONE);
        selectedList.clear();
        mAdapter.notifyDataSetChanged();
        updateSelectAllStatus();
    }

    /**
     * Parses each stored string back to an int and compares it with the given pid, stopping at the
     * first match. An empty selection gives false.
     */
    private boolean isSelected(int wareID) {
        boolean isSel = false;
        for (String str : selectedList) {
            if (Integer.parseInt(str) == wareID) {
                isSel = true;
                break;
            }
        }
        return isSel;
    }

    /**
     * True only when selectedList has as many entries as dataList and every pid in dataList
     * appears among them. With goods pids 3 and 7, a selection of "3","7" gives true, while "3"
     * alone fails the size check and gives false. An empty dataList with an empty selection gives
     * true.
     */
    private boolean isAllSelected() {
        boolean result = true;

        if (dataList.size() == selectedList.size()) {
            for (GoodsInfoResponse.DataBean.ListBean item : dataList) {
                String pid = Integer.toString(item.getPid());
                boolean isIn = false;
                for (String wareID : selectedList) {
                    if (pid.equals(wareID)) {
                        isIn = true;
                    }
                }
                if (isIn) {
                    continue;
                } else {
                    return false;
                }
            }
        } else {
            return false;
        }

        return result;
    }

    /**
     * Puts the checked icon at the start of the select-all label when every row is marked, and the
     * default icon otherwise.
     */
    private void updateSelectAllStatus() {
        Drawable drawable;
        if (isAllSelected()) {
            drawable = mContext.getResources().getDrawable(R.drawable.icon_nav_check_selected);
        } else {
            drawable = mContext.getResources().getDrawable(R.drawable.icon_nav_check_default);
        }
        tv_select_all.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    /**
     * ButterKnife binds this to the three listed ids. It also works as a plain click listener,
     * since the class implements View.OnClickListener.
     */
    @Override
    @OnClick({R.id.tv_remove, R.id.rl_select_all, R.id.button_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_remove:
                dismiss();
                break;
            case R.id.rl_select_all:
                // Select-all acts as a toggle. The state is read before the list is cleared, so a
                // fully selected list ends empty and any other state ends with every pid marked.
                boolean selectedAll = isAllSelected();

                selectedList.clear();

                if (!selectedAll) {
                    for (GoodsInfoResponse.DataBean.ListBean item : dataList) {
                        selectedList.add(Integer.toString(item.getPid()));
                    }
                }

                mAdapter.notifyDataSetChanged();
                updateSelectAllStatus();

                break;
            case R.id.button_delete:
                // An analytics event is logged on every press, whether or not anything is
                // selected.
                MobclickAgent.onEvent(mContext, "place_order_remove_delete");
                if (selectedList.size() > 0) {
                    CommonDialog.showDialog(mContext, "确定要删除该商品吗?", "取消", "确定", new CommonDialog.CommonDialogCallback() {
                        @Override
                        public void onCancel() {
                            MobclickAgent.onEvent(mContext, "place_order_remove_no");
                        }

                        @Override
                        public void onConfirm() {
                            MobclickAgent.onEvent(mContext, "place_order_remove_yes");
                            // The removal runs before dismiss because dismiss clears selectedList,
                            // the very list handed to removeWare.
                            ShopCartManager.removeWare(selectedList);
                            dismiss();
                        }
                    });
                } else {
                    // With nothing selected, no dialog appears and a toast prompts the user to
                    // pick goods first.
                    ToastUtil.showToast("你还没有选择商品");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Caches one row's child views so getView looks them up once per inflated row rather than on
     * every bind.
     */
    public static class ViewHolder {
        ImageView iv_select;
        ImageView iv_product;
        TextView tv_title;
        TextView tv_desc;
        TextView tv_sale_price_yuan;
        TextView tv_sale_price_fen;
    }
}
