/*
 * Displays flash-sale items in a RecyclerView, each row showing an image, brand, title, model, a
 * struck-through original price, a sale price split into whole and decimal parts, and a countdown.
 * Each bound row whose item has a positive end time is registered by product id in a shared sparse
 * array. A Timer started at construction fires every 10 ms and posts a runnable to a handler,
 * which either updates each registered countdown or, once its proof time has passed, zeroes the
 * end time, drops the row and refreshes the list. Recycled rows are unregistered, and
 * cancelRefreshTime stops the timer and any pending posts.
 */
package com.evranor.app.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evranor.app.R;
import com.evranor.app.bean.SnapUpResponse;
import com.evranor.app.view.countdown.CountdownView;

import java.util.List;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;

public class SnapUpAdapter extends RecyclerView.Adapter<SnapUpAdapter.MyViewHolder> {

    /**
     * Backing list; getItemCount and onBindViewHolder read it directly, so a caller that changes
     * it must notify the adapter.
     */
    protected List<SnapUpResponse.DataBean> mDatas;

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * True while no timer is running. startRefreshTime only creates a timer when this is set, so
     * calling start twice does not stack timers.
     */
    private boolean isCancel = true;
    /**
     * Created on the constructing thread, so each timer tick runs the countdown runnable on that
     * thread's looper rather than on the timer thread.
     */
    private Handler mHandler = new Handler();
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener;

    //----------------------优惠模块相关及方法属性
    private Timer mTimer;
    /**
     * Rows with a live countdown, keyed by product id and guarded by synchronizing on the array
     * itself. Binding the same id again replaces the older holder.
     */
    private final SparseArray<MyViewHolder> mCountdownVHList;
    private Runnable mRefreshTimeRunnable = new Runnable() {
        @Override
        public void run() {
            // When nothing is registered, the lock and the clock read are skipped.
            if (mCountdownVHList.size() == 0) {
                return;
            }
            synchronized (mCountdownVHList) {
                long currentTime = System.currentTimeMillis();
                for (int i = 0; i < mCountdownVHList.size(); i++) {
                    int key = mCountdownVHList.keyAt(i);
                    final MyViewHolder curMyViewHolder = mCountdownVHList.get(key);
                    // Once the proof time is reached, the item is marked ended by setting its end
                    // time to 0. The rebind triggered by notifyDataSetChanged then makes bindData
                    // show zeros instead of registering the row again.
                    if (currentTime >= curMyViewHolder.getBean().getProofTime()) {
                        //达到指定的过期时间点
                        curMyViewHolder.getBean().setEnd_time(0);
                        mCountdownVHList.remove(key);
                        notifyDataSetChanged();
                    } else {
                        // Items still running get the time read once per tick, so all rows in one
                        // pass count down against the same instant.
                        curMyViewHolder.refreshTime(currentTime);
                    }

                }
            }
        }
    };

    /**
     * Schedules ticks with no initial delay and a 10 ms period. The timer thread only posts the
     * runnable; all view work happens through mHandler.
     */
    public void startRefreshTime() {
        if (isCancel) {

            if (mTimer != null) {
                mTimer.cancel();
            }
            isCancel = false;
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mHandler.post(mRefreshTimeRunnable);
                }
            }, 0, 10);
        }
    }

    /**
     * Marks the timer as stopped so startRefreshTime can run again, cancels the timer, and removes
     * any ticks that were posted but have not yet run.
     */
    public void cancelRefreshTime() {
        isCancel = true;
        if (mTimer != null) {
            mTimer.cancel();
        }
        mHandler.removeCallbacks(mRefreshTimeRunnable);
    }

    /**
     * Ticking starts right away, so the countdown loop runs from construction until
     * cancelRefreshTime is called.
     */
    public SnapUpAdapter(Context context, List<SnapUpResponse.DataBean> datas) {
        mContext = context;
        mDatas = datas;
        startRefreshTime();
        mCountdownVHList = new SparseArray<>();
        mInflater = LayoutInflater.from(mContext);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_main_snapup, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final SnapUpResponse.DataBean curItemInfo = mDatas.get(position);
        Glide.with(mContext).load(curItemInfo.getImage()).into(holder.iv_pic);
        holder.bindData(curItemInfo);
        // Only items still counting down are registered. An item with an end time of 0 or less
        // just shows zeros from bindData.
        if (curItemInfo.getEnd_time() > 0) {
            synchronized (mCountdownVHList) {
                mCountdownVHList.put(curItemInfo.getPid(), holder);
            }
        }
        setUpitemEvent(holder);
    }

    @Override
    public void onViewRecycled(MyViewHolder holder) {
        super.onViewRecycled(holder);
        // A holder that was never bound has no bean, so there is nothing to unregister.
        SnapUpResponse.DataBean curAnnounceGoodsInfo = holder.getBean();
        if (curAnnounceGoodsInfo == null) {
            return;
        }
        // Unregisters the recycled row so the timer stops updating a view that may be rebound to
        // another item.
        if (curAnnounceGoodsInfo.getEnd_time() > 0) {
            mCountdownVHList.remove(curAnnounceGoodsInfo.getPid());
        }
    }

    /**
     * Listeners are attached only if one was set before binding. They read the layout position at
     * click time, so they report where the row sits now rather than where it was bound.
     */
    protected void setUpitemEvent(final MyViewHolder myViewHolder) {
        if (mOnItemClickListener != null) {
            myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int layoutPosition = myViewHolder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(myViewHolder.itemView, layoutPosition);
                }
            });

            myViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int layoutPosition = myViewHolder.getLayoutPosition();
                    mOnItemClickListener.onItemLongClick(myViewHolder.itemView, layoutPosition);
                    // Returning false leaves the long press unconsumed, so the click listener can
                    // still fire afterwards.
                    return false;
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        CountdownView cv_countdown_time;
        /**
         * Item last bound to this row; refreshTime and the adapter's timer loop read it through
         * getBean.
         */
        private SnapUpResponse.DataBean mItemInfo;

        ImageView iv_pic;//图片
        TextView tv_brand;//品牌
        TextView tv_title;//标题
        TextView tv_model;//型号
        TextView tv_price;//原价
        TextView tv_sale_price_yuan;//售价
        TextView tv_sale_price_fen;//售价

        public MyViewHolder(View v) {
            super(v);
            cv_countdown_time = (CountdownView) v.findViewById(R.id.cv_countdown_time);
            iv_pic = (ImageView) v.findViewById(R.id.iv_pic);
            tv_brand = (TextView) v.findViewById(R.id.tv_brand);
            tv_title = (TextView) v.findViewById(R.id.tv_title);
            tv_model = (TextView) v.findViewById(R.id.tv_model);
            tv_price = (TextView) v.findViewById(R.id.tv_price);
            tv_sale_price_yuan = (TextView) v.findViewById(R.id.tv_sale_price_yuan);
            tv_sale_price_fen = (TextView) v.findViewById(R.id.tv_sale_price_fen);
        }

        public void bindData(SnapUpResponse.DataBean itemInfo) {
            mItemInfo = itemInfo;
            if (itemInfo.getEnd_time() > 0) {
                refreshTime(System.currentTimeMillis());
            } else {
                cv_countdown_time.allShowZero();
            }
            // A brand of "0" hides the brand text but, being INVISIBLE rather than GONE, keeps its
            // space in the layout.
            if (itemInfo.getBrand().equals("0")) {
                tv_brand.setVisibility(View.INVISIBLE);
            } else {
                tv_brand.setVisibility(View.VISIBLE);
                tv_brand.setText(itemInfo.getBrand());
            }
            tv_title.setText(itemInfo.getTitle());
            tv_model.setText(itemInfo.getModel());
            tv_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);     //中划线
            tv_price.setText("￥"+itemInfo.getPrice()+"/"+itemInfo.getUnit());
            // An original price of "0" hides the struck-through price while keeping its layout
            // space.
            if (itemInfo.getPrice().equals("0")){
                tv_price.setVisibility(View.INVISIBLE);
            }else {
                tv_price.setVisibility(View.VISIBLE);
            }
            // Splits the sale price at dots. "12.50" gives ["12", "50"], shown as "12" and
            // ".50/unit". "12" gives a single token, so the second view shows only "/unit".
            StringTokenizer token = new StringTokenizer(itemInfo.getSale_price() ,".");//以“.”分割字符串
            String[] priceArray = new String[token.countTokens()];
            int i =0;
            while (token.hasMoreTokens()) {
                priceArray[i] = token.nextToken();
                i++;
            }
            tv_sale_price_yuan.setText(priceArray[0]);
            if (priceArray.length>1){
              tv_sale_price_fen.setText("."+priceArray[1]+"/"+itemInfo.getUnit());
            }else {
                tv_sale_price_fen.setText("/"+itemInfo.getUnit());
            }
        }

        public void refreshTime(long curTimeMillis) {
            // Passes the milliseconds left until the proof time: with a proof time of 90000 and a
            // current time of 30000, the view receives 60000.
            if (mItemInfo != null && mItemInfo.getEnd_time() > 0) {
                cv_countdown_time.updateShow(mItemInfo.getProofTime() - curTimeMillis);
            }
        }

        public SnapUpResponse.DataBean getBean() {
            return mItemInfo;
        }
    }
}
