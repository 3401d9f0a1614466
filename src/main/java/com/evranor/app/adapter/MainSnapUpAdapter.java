/*
 * Feeds a looping pager of snap-up items that show live countdowns. getView maps the very large
 * virtual position onto datas by modulo and binds a reused MyViewHolder; when the item's end_time
 * is positive, it also adds the holder to mCountdownVHList. A Timer started by startRefreshTime,
 * which the constructor calls, posts mRefreshTimeRunnable every 10 ms. Each run updates the
 * registered countdowns, or, once an item's proof time passes, zeroes its end_time, drops the
 * holder and calls notifyDataSetChanged. cancelRefreshTime stops the ticks.
 */
package com.evranor.app.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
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

public class MainSnapUpAdapter extends RecyclingPagerAdapter {
    private Context context;
    public List<SnapUpResponse.DataBean> datas;
    private Timer mTimer;
    /**
     * True while no timer is running; it starts true so that the constructor's startRefreshTime
     * call schedules one.
     */
    private boolean isCancel = true;
    /**
     * Created on the constructing thread, so ticks posted through it run on that thread's looper
     * rather than on the Timer thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Holders with a running countdown, one entry per page view. Both binding and refresh touch it
     * inside a lock on this array.
     */
    private final SparseArray<MyViewHolder> mCountdownVHList;
    /**
     * Item count taken once in the constructor and used as the modulo divisor, so datas must not
     * be empty, and later size changes to datas are not seen.
     */
    private int size;
    private OnItemClickListener mOnItemClickListener;

    public MainSnapUpAdapter(Context context, List<SnapUpResponse.DataBean> datas) {
        this.context = context;
        this.datas = datas;
        startRefreshTime();
        mCountdownVHList = new SparseArray<>();
        size = datas.size();
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE; //return a large value for looping
    }

    /**
     * Maps a virtual pager position onto datas; for example, position 7 with size 3 gives index 1.
     */
    private int getPosition(int position){
        return position % size;
    }

    /**
     * Starts the timer unless it is already running; cancelRefreshTime lets a later call start it
     * again.
     */
    public void startRefreshTime() {
        if (isCancel) {
            if (mTimer != null) {
                mTimer.cancel();
            }
            isCancel = false;
            mTimer = new Timer();
            // Delay 0 and period 10 ms; the TimerTask runs on the Timer's own thread, so it only
            // posts mRefreshTimeRunnable to mHandler.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mHandler.post(mRefreshTimeRunnable);
                }
            }, 0, 10);
        }
    }

    public void cancelRefreshTime() {
        isCancel = true;
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Drops ticks already posted but not yet run, so no refresh happens after cancelling.
        mHandler.removeCallbacks(mRefreshTimeRunnable);
    }

    private Runnable mRefreshTimeRunnable = new Runnable() {
        @Override
        public void run() {
            if (mCountdownVHList.size() != 0) {
                synchronized (mCountdownVHList) {
                    long currentTime = System.currentTimeMillis();
                    for (int i = 0; i < mCountdownVHList.size(); i++) {
                        int key = mCountdownVHList.keyAt(i);
                        MyViewHolder curMyViewHolder = mCountdownVHList.get(key);
                        // Once now reaches the item's proof time, end_time is set to 0 and the
                        // holder is dropped; notifyDataSetChanged rebinds the pages, and bindData
                        // then calls allShowZero because end_time is no longer positive.
                        if(currentTime >= curMyViewHolder.getBean().getProofTime()){
                            curMyViewHolder.getBean().setEnd_time(0);
                            mCountdownVHList.remove(key);
                            notifyDataSetChanged();
                        }
                        else {
                            // Otherwise the countdown shows proof time minus the single
                            // currentTime read for this tick, so all holders use the same clock
                            // value.
                            curMyViewHolder.refreshTime(currentTime);
                        }
                    }
                }
            }
        }
    };

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;

        if (convertView == null) {
            holder = new MyViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.main_snap_up_item, null);
            holder.cv_countdown_time = convertView.findViewById(R.id.cv_countdown_time);
            holder.iv_pic = convertView.findViewById(R.id.iv_pic);
            holder.tv_brand = convertView.findViewById(R.id.tv_brand);
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.tv_model = convertView.findViewById(R.id.tv_model);
            holder.tv_price = convertView.findViewById(R.id.tv_price);
            holder.tv_sale_price_yuan = convertView.findViewById(R.id.tv_sale_price_yuan);
            holder.tv_sale_price_fen = convertView.findViewById(R.id.tv_sale_price_fen);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        // pos is the data index, so click events report an index into datas rather than the
        // virtual pager position.
        final int pos = getPosition(position);
        final SnapUpResponse.DataBean curItemInfo = datas.get(pos);
        Glide.with(context).load(curItemInfo.getImage()).into(holder.iv_pic);
        holder.bindData(curItemInfo);

        // Only items with a positive end_time tick. Holders are never removed here, only in
        // mRefreshTimeRunnable once their proof time passes.
        if (curItemInfo.getEnd_time() > 0) {
            synchronized (mCountdownVHList) {
                // Keyed by holder, so every page showing the same item keeps ticking.
                mCountdownVHList.put(holder.hashCode(), holder);
            }
        }

        // The click handler is only attached when a listener was set before this page was bound.
        if(mOnItemClickListener != null){
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.eventClick(pos);
                }
            });
        }

        return convertView;
    }

    private static class MyViewHolder {
        CountdownView cv_countdown_time;
        ImageView iv_pic;
        TextView tv_brand;
        TextView tv_title;
        TextView tv_model;
        TextView tv_price;
        TextView tv_sale_price_yuan;
        TextView tv_sale_price_fen;
        SnapUpResponse.DataBean mItemInfo;

        public void bindData(SnapUpResponse.DataBean itemInfo) {
            mItemInfo = itemInfo;

            // Draws the countdown at once from the current time instead of waiting for the next
            // tick.
            if (itemInfo.getEnd_time() > 0) {
                refreshTime(System.currentTimeMillis());
            } else {
                cv_countdown_time.allShowZero();
            }

            // A brand of "0" hides the label with INVISIBLE, so the row keeps its space.
            if (itemInfo.getBrand().equals("0")) {
                tv_brand.setVisibility(View.INVISIBLE);
            } else {
                tv_brand.setVisibility(View.VISIBLE);
                tv_brand.setText(itemInfo.getBrand());
            }

            tv_title.setText(itemInfo.getTitle());
            tv_model.setText(itemInfo.getModel());
            tv_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            tv_price.setText("\uffe5" + itemInfo.getPrice() + "/" + itemInfo.getUnit());
            // A price of "0" hides the struck-through original price the same way.
            if (itemInfo.getPrice().equals("0")) {
                tv_price.setVisibility(View.INVISIBLE);
            } else {
                tv_price.setVisibility(View.VISIBLE);
            }

            // Splits sale_price at dots: "12.50" puts "12" in tv_sale_price_yuan and ".50/" plus
            // the unit in tv_sale_price_fen, while "12" gives "/" plus the unit.
            StringTokenizer token = new StringTokenizer(itemInfo.getSale_price(), ".");
            int len = token.countTokens();
            String[] priceArray = new String[len];
            int i = 0;
            while (token.hasMoreTokens()) {
                priceArray[i] = token.nextToken();
                i++;
            }
            tv_sale_price_yuan.setText(priceArray[0]);
            if(priceArray.length>1){
                tv_sale_price_fen.setText("."+priceArray[1] + "/" + itemInfo.getUnit());
            }else {
                tv_sale_price_fen.setText("/" + itemInfo.getUnit());
            }
        }

        public void refreshTime(long curTimeMillis) {
            // Does nothing until bindData has set an item, or when that item has ended.
            if (mItemInfo != null && mItemInfo.getEnd_time() > 0) {
                cv_countdown_time.updateShow(mItemInfo.getProofTime() - curTimeMillis);
            }
        }

        public SnapUpResponse.DataBean getBean(){
            return mItemInfo;
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
    public interface OnItemClickListener {
        void eventClick(int position);
    }

}
