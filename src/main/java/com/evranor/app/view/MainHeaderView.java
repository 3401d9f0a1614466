/*
 * Builds the home-page header: a banner carousel, four fixed label slots and a carousel of timed
 * sale items, all inflated from one layout in init. Both carousels stay hidden until
 * updateMainData gets data. That method fills each section in turn and shows the banner and sale
 * blocks only when their lists have items. Clicks on banner and sale items log an analytics event
 * and open the item URL in CommonWebActivity. The sale adapter's countdown follows the window:
 * attaching starts it, detaching cancels it, and updateMainData cancels the old adapter's timer
 * before replacing it.
 */
package com.evranor.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.evranor.app.R;
import com.evranor.app.activity.CommonWebActivity;
import com.evranor.app.adapter.MainBannerAdapter;
import com.evranor.app.adapter.MainSnapUpAdapter;
import com.evranor.app.bean.BannerResponse;
import com.evranor.app.bean.SnapUpResponse;
import com.evranor.app.utils.DisplayUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class MainHeaderView extends RelativeLayout{
    Context mContext;
    public MainHeaderView(Context context) {
        super(context);

        mContext=context;
        init();
    }

    public MainHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext=context;

        init();
    }

    public MainHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext=context;

        init();
    }

    @BindView(R.id.banner)
    AutoScrollViewPager banner;
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    @BindView(R.id.ll_label)
    LinearLayout ll_label;

    @BindView(R.id.ll_snap_up)
    LinearLayout ll_snap_up;
    @BindView(R.id.viewpager_snap_up)
    AutoScrollViewPager  viewpager_snap_up;
    @BindView(R.id.rl_banner)
    RelativeLayout  rl_banner;

    @BindView(R.id.iv_label_pic1)
    ImageView iv_label_pic1;
    @BindView(R.id.tv_label_txt1)
    TextView tv_label_txt1;
    @BindView(R.id.iv_label_pic2)
    ImageView iv_label_pic2;
    @BindView(R.id.tv_label_txt2)
    TextView tv_label_txt2;
    @BindView(R.id.iv_label_pic3)
    ImageView iv_label_pic3;
    @BindView(R.id.tv_label_txt3)
    TextView tv_label_txt3;
    @BindView(R.id.iv_label_pic4)
    ImageView iv_label_pic4;
    @BindView(R.id.tv_label_txt4)
    TextView tv_label_txt4;

    /**
     * The sale countdown timer runs only while the header is attached to a window.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // instanceof is false while no adapter is set, so attaching before the first
        // updateMainData does nothing here.
        if (viewpager_snap_up.getAdapter() instanceof MainSnapUpAdapter) {
            ((MainSnapUpAdapter) viewpager_snap_up.getAdapter()).startRefreshTime();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (viewpager_snap_up.getAdapter() instanceof MainSnapUpAdapter) {
            ((MainSnapUpAdapter) viewpager_snap_up.getAdapter()).cancelRefreshTime();
        }
    }

    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.main_header_view, this);
        ButterKnife.bind(this);

        // Both carousels start hidden; updateMainData reveals each one only when its list has
        // items.
        rl_banner.setVisibility(GONE);
        ll_snap_up.setVisibility(GONE);

        int screenWidth = DisplayUtils.screenWidth(mContext);

        ViewGroup.LayoutParams  lp = rl_banner.getLayoutParams();
        lp.width = screenWidth;
        // Keeps a 750:310 aspect ratio at full screen width; e.g. 1080 px wide gives 1080*310/750
        // = 446 px after integer truncation.
        lp.height = screenWidth*310/750;
        rl_banner.setLayoutParams(lp);


    }

    /**
     * Expects both responses and bannerResponse's data to be non-null; a null or empty banner or
     * sale list just hides that section.
     */
    public void updateMainData(BannerResponse bannerResponse, SnapUpResponse snapUpResponse){


        final List<BannerResponse.DataBean.BannerBean> bannerList=bannerResponse.getData().getBanner();
        List<BannerResponse.DataBean.LabelBean> labelList=bannerResponse.getData().getLabel();

        //轮播图
        if(bannerList!=null&&bannerList.size()>0) {
            rl_banner.setVisibility(VISIBLE);
            MainBannerAdapter mainBannerAdapter = new MainBannerAdapter(getContext(), bannerList);
            // The position handed to eventClick is used directly as an index into bannerList.
            mainBannerAdapter.setOnItemClickListener(new MainSnapUpAdapter.OnItemClickListener() {
                @Override
                public void eventClick(int position) {
                    BannerResponse.DataBean.BannerBean bannerBean = bannerList.get(position);
                    String title = bannerBean.getTitle();
                    String clickUrl = bannerBean.getUrl();

                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("banner_id", bannerBean.getId());
                    map.put("banner_title", title);
                    MobclickAgent.onEvent(mContext, "home_banner", map);

                    CommonWebActivity.intentTo(mContext, clickUrl, title);
                }
            });
            banner.setAdapter(mainBannerAdapter);
            mainBannerAdapter.notifyDataSetChanged();
            // One banner is shown still at page 1 with no auto-scroll. With more, auto-scroll runs
            // every 3000 ms and the pager starts at size*10000, e.g. 3 banners open at page 30000
            // while the indicator is given 3.
            if (bannerList.size() == 1) {
                banner.setCurrentItem(1);
                indicator.setViewPager(banner, 1);
                banner.stopAutoScroll();
            } else {
                banner.setInterval(3000);
                banner.startAutoScroll();
                banner.setCurrentItem(bannerList.size() * 10000);

                indicator.setViewPager(banner, bannerList.size());
            }
        }else{
            rl_banner.setVisibility(GONE);
        }

        //标签

        Glide.with(mContext).load(labelList.get(0).getPic_url()).into(iv_label_pic1);
        // Slots 1 to 4 take labels 0 to 3 in order, so the label list must hold at least four
        // entries; any extra entries are ignored.
        tv_label_txt1.setText(labelList.get(0).getName());

        Glide.with(mContext).load(labelList.get(1).getPic_url()).into(iv_label_pic2);
        tv_label_txt2.setText(labelList.get(1).getName());

        Glide.with(mContext).load(labelList.get(2).getPic_url()).into(iv_label_pic3);
        tv_label_txt3.setText(labelList.get(2).getName());

        Glide.with(mContext).load(labelList.get(3).getPic_url()).into(iv_label_pic4);
        tv_label_txt4.setText(labelList.get(3).getName());

        //秒杀
        // The adapter being replaced stops its countdown timer.
        if (viewpager_snap_up.getAdapter() instanceof MainSnapUpAdapter) {
            ((MainSnapUpAdapter) viewpager_snap_up.getAdapter()).cancelRefreshTime();
        }
        // A null getData() hides the sale block the same way an empty list does.
        final List<SnapUpResponse.DataBean> snapupList=snapUpResponse.getData();
        if(snapupList!=null&&snapupList.size()>=1){
            ll_snap_up.setVisibility(VISIBLE);

            // Turns each end_time, taken as seconds remaining, into an absolute deadline in
            // milliseconds from one shared now; e.g. end_time 90 gives curTime + 90000. The long
            // literal keeps the product in long arithmetic.
            long curTime=System.currentTimeMillis();
            for (SnapUpResponse.DataBean itemInfo:snapupList){
                itemInfo.setProofTime(curTime+itemInfo.getEnd_time()*1000L);
            }
            // Keeps three pages on each side alive and puts 42 px between pages.
            viewpager_snap_up.setOffscreenPageLimit(3);
            viewpager_snap_up.setPageMargin( 42);
            viewpager_snap_up.setVisibility(VISIBLE);
            MainSnapUpAdapter mainSnapUpAdapter=new MainSnapUpAdapter(getContext(),snapupList);
            viewpager_snap_up.setAdapter(mainSnapUpAdapter);
            mainSnapUpAdapter.setOnItemClickListener(new MainSnapUpAdapter.OnItemClickListener() {
                @Override
                public void eventClick(int position) {
                    SnapUpResponse.DataBean dataBean= snapupList.get(position);
                    String pid=dataBean.getPid()+"";
                    String title=dataBean.getTitle();
                    String clickUrl=dataBean.getUrl();
                    HashMap<String,String> map=new HashMap<String, String>();
                    map.put("limit_id", pid);
                    map.put("limit_name",title);
                    MobclickAgent.onEvent(getContext(),"home_buy_limit_goods",map);

                    // The web page gets a fixed title rather than the item title recorded in the
                    // analytics event.
                    CommonWebActivity.intentTo(mContext,clickUrl,"商品详情");
                }
            });

            viewpager_snap_up.getAdapter().notifyDataSetChanged();
            // Unlike the banner, this pager gets no startAutoScroll call; only its start page and
            // interval are set.
            viewpager_snap_up.stopAutoScroll();

            // Same start-page rule as the banner: one item opens at page 1, more open at
            // size*10000.
            if(snapupList.size()==1){
                viewpager_snap_up.setCurrentItem(1);
            }else{
                viewpager_snap_up.setInterval(3000);
                viewpager_snap_up.setCurrentItem(snapupList.size()*10000);
            }

        }else{
            ll_snap_up.setVisibility(GONE);
        }



    }
}
