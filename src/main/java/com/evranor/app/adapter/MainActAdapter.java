/*
 * Supplies the home RecyclerView. Position 0 holds the header view when one is set, and every
 * other position maps to a floor in list, shifted by headerCount. Each FloorHolder owns a
 * horizontal child RecyclerView with its own ItemsAdapter, whose items are replaced on every bind.
 * Taps on floor pictures and on items both go to the one OnItemClickListener of the outer adapter.
 * Because that listener is read at tap time, rows bound before it was set report to it as well.
 */
package com.evranor.app.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evranor.app.R;
import com.evranor.app.bean.MainActListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Home list: an optional header row, then one "floor" per activity: its picture (tap: the floor's
 * page) over a sideways row of its items (tap: the item's page).
 */
public class MainActAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Only position 0 with a header set gets TYPE_HEADER, and every other row is a floor.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_FLOOR = 1;

    private Context context;
    private View headerView;
    private List<MainActListResponse.DataBean> list = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    /**
     * onItemClick is for an item in a floor's sideways row, and onBgClick is for the floor's
     * picture.
     */
    public interface OnItemClickListener {
        void onItemClick(MainActListResponse.DataBean.ActivityListBean item);

        void onBgClick(MainActListResponse.DataBean dataBean);
    }

    public MainActAdapter(Context context) {
        this.context = context;
    }

    /** The header becomes row 0, full width. */
    public void setHeaderView(View header, RecyclerView recyclerView) {
        headerView = header;
        // The header's layout params are replaced so it spans the list's width and wraps its
        // height, whatever it had before.
        header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        notifyDataSetChanged();
    }

    public void setList(List<MainActListResponse.DataBean> data) {
        // A null list becomes an empty one so getItemCount and the floor lookup never see null.
        list = data != null ? data : new ArrayList<MainActListResponse.DataBean>();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    private int headerCount() {
        return headerView != null ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with a header and 3 floors the count is 4, position 0 is the header, and
        // positions 1 to 3 show list entries 0 to 2. Without a header, position 0 is the first
        // floor.
        return position < headerCount() ? TYPE_HEADER : TYPE_FLOOR;
    }

    @Override
    public int getItemCount() {
        return headerCount() + list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // RecyclerView.ViewHolder is abstract, so the shared headerView is wrapped in an empty
            // anonymous subclass.
            return new RecyclerView.ViewHolder(headerView) {
            };
        }
        return new FloorHolder(LayoutInflater.from(context).inflate(R.layout.item_main_act, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header rows need no binding. Floors are read at the position minus headerCount, which
        // undoes the offset used in getItemCount.
        if (holder instanceof FloorHolder) {
            ((FloorHolder) holder).bind(list.get(position - headerCount()));
        }
    }

    private class FloorHolder extends RecyclerView.ViewHolder {
        ImageView iv_floor_bg;
        TextView tv_floor_title;
        RecyclerView rv_floor_items;
        /**
         * Each floor holder creates its items adapter once and refills it on each bind, so a
         * recycled floor reuses its child list.
         */
        ItemsAdapter itemsAdapter = new ItemsAdapter();

        FloorHolder(View itemView) {
            super(itemView);
            iv_floor_bg = (ImageView) itemView.findViewById(R.id.iv_floor_bg);
            tv_floor_title = (TextView) itemView.findViewById(R.id.tv_floor_title);
            rv_floor_items = (RecyclerView) itemView.findViewById(R.id.rv_floor_items);
            // The child list scrolls sideways and is not reversed.
            rv_floor_items.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            rv_floor_items.setAdapter(itemsAdapter);
        }

        void bind(final MainActListResponse.DataBean dataBean) {
            tv_floor_title.setText(dataBean.getTitle());
            Glide.with(context).load(dataBean.getBg_url()).into(iv_floor_bg);
            // The listener is set on each bind so it captures this bind's dataBean and not the
            // floor the recycled holder showed before.
            iv_floor_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onBgClick(dataBean);
                    }
                }
            });
            // A null activity_list gives an empty row instead of a null list in getItemCount. The
            // field is assigned directly, so the notify call below is what makes the child list
            // redraw.
            itemsAdapter.items = dataBean.getActivity_list() != null ? dataBean.getActivity_list()
                    : new ArrayList<MainActListResponse.DataBean.ActivityListBean>();
            itemsAdapter.notifyDataSetChanged();
        }
    }

    private class ItemsAdapter extends RecyclerView.Adapter<ItemHolder> {
        List<MainActListResponse.DataBean.ActivityListBean> items = new ArrayList<>();

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_main_act_product, parent, false));
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            holder.bind(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private class ItemHolder extends RecyclerView.ViewHolder {
        ImageView iv_pic;
        TextView tv_title;

        ItemHolder(View itemView) {
            super(itemView);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        }

        void bind(final MainActListResponse.DataBean.ActivityListBean item) {
            tv_title.setText(item.getTilte());
            Glide.with(context).load(item.getImage()).into(iv_pic);
            // The whole item view takes the tap, and it is rebound with the current item like the
            // floor picture above.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(item);
                    }
                }
            });
        }
    }
}
