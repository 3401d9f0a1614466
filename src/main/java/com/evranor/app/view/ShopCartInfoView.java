/*
 * Builds a bottom bar that summarizes the shopping cart: an item-count badge, the total price or
 * an empty-cart message, a tip from the current city, and a submit button that opens the cart
 * screen. setupSubviews reads counts and totals from ShopCartManager each time it runs. init calls
 * it once after binding, and callers call it again to refresh. Before navigating, submit logs an
 * analytics event when the host is one of two screens.
 */
package com.evranor.app.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evranor.app.R;
import com.evranor.app.activity.HomeActivity;
import com.evranor.app.activity.OftenBuyActivity;
import com.evranor.app.activity.SearchResultActivity;
import com.evranor.app.activity.ShopCartManagerActivity;
import com.evranor.app.bean.GetCityResponse;
import com.evranor.app.utils.AppSettingManager;
import com.evranor.app.utils.ShopCartManager;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

public class ShopCartInfoView extends RelativeLayout {
    @BindView(R.id.tv_bottom_tips)
    TextView tv_bottom_tips;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_cost)
    TextView tv_cost;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.img_cart)
    public ImageView imgCart;


    /**
     * Used both as an Activity for the analytics check and as the context for navigation.
     */
    Context mContext;

    public ShopCartInfoView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public ShopCartInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public ShopCartInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void init() {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        layoutInflater.inflate(R.layout.shopcart_info_bottom_view, this);
        ButterKnife.bind(this);
        // Must follow binding, since it writes the bound fields.
        setupSubviews();
        tv_submit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A context that is not an Activity makes the cast throw; the catch swallows it
                // and the navigation below still runs. A HomeActivity host logs no event.
                try {
                    Activity activity = (Activity) mContext;
                    if (activity instanceof HomeActivity) {

                    } else if (activity instanceof OftenBuyActivity) {
                        MobclickAgent.onEvent(mContext, "Often_buy_ok");
                    } else if (activity instanceof SearchResultActivity) {
                        MobclickAgent.onEvent(mContext, "search_result_OK");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ShopCartManagerActivity.intentTo(mContext);

            }
        });
    }

    public void setupSubviews() {
        // The badge shows the exact count up to 99 and 99+ above that: 42 shows 42, 150 shows 99+.
        // An empty cart hides it.
        int number = ShopCartManager.totalWareNum();
        if (0 == number) {
            tv_count.setVisibility(View.GONE);
        } else {
            tv_count.setVisibility(View.VISIBLE);
            String numberString = Integer.toString(number);
            if (number > 99) {
                numberString = "99+";
            }
            tv_count.setText(numberString);
        }
        // No city chosen yet, or a null policy, leaves the previous tip text in place.
        GetCityResponse.CityItem currentCity = AppSettingManager.currentCityItem();
        String policy = currentCity != null ? currentCity.getPolicy() : null;
        if (null != policy) {
            tv_bottom_tips.setText(policy);
        }

        double cost = ShopCartManager.totalWareCost();
        // An exact zero means an empty cart: the message shows at 16sp with submit hidden and the
        // tip shown. Any other total shows the price at 20sp with the tip hidden and submit shown.
        if (cost == 0.0) {
            tv_cost.setText("购物车是空的");

            tv_cost.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv_submit.setVisibility(View.GONE);
            tv_bottom_tips.setVisibility(View.VISIBLE);

        } else {
            // Always two decimals with a leading zero: 12.5 gives "12.50", 0.5 gives "0.50". The
            // default rounding is half-even.
            DecimalFormat df = new DecimalFormat("##############0.00");
            tv_cost.setText("￥ " + df.format(cost));
            tv_cost.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            tv_bottom_tips.setVisibility(View.GONE);
            tv_submit.setVisibility(View.VISIBLE);
        }
    }
}
