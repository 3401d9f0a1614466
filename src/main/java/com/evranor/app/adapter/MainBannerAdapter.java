/*
 * Supplies banner pages to a ViewPager through RecyclingPagerAdapter. Each page is a single
 * ImageView, reused when the base class returns one and loaded with Glide. Pager positions are
 * folded onto the banner list, so paging can go on without reaching an end.
 */
package com.evranor.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evranor.app.bean.BannerResponse;

import java.util.List;

/**
 * Endless pager of home banners: page p shows banner p % size; a tap reports that banner's index.
 */
public class MainBannerAdapter extends RecyclingPagerAdapter {
    private Context context;
    private List<BannerResponse.DataBean.BannerBean> bannerList;
    /**
     * The listener type belongs to MainSnapUpAdapter, and only its eventClick is called here, with
     * the banner's index.
     */
    private MainSnapUpAdapter.OnItemClickListener mOnItemClickListener;

    public MainBannerAdapter(Context context, List<BannerResponse.DataBean.BannerBean> bannerList) {
        this.context = context;
        this.bannerList = bannerList;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        // The base class returns only pages built by this method, so the cast to ImageView holds.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // For example, with 3 banners pager position 7 shows banner 1. bannerList must hold at
        // least one banner, because the modulo throws ArithmeticException when it is empty.
        final int pos = position % bannerList.size();
        Glide.with(context).load(bannerList.get(pos).getPic_url()).into(imageView);
        // The listener is replaced on every call so a reused page reports the banner it now shows
        // and not its earlier one.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.eventClick(pos);
                }
            }
        });
        return imageView;
    }

    public void setOnItemClickListener(MainSnapUpAdapter.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
