/*
 * Every tab switch goes through showTab. It runs one fragment transaction that adds or shows the
 * chosen tab's fragment by tag and hides the others. It then updates the tab bar, shownTab and the
 * cart bar to match. The tab listener, the HomePagePos event and onCreate all call showTab, so
 * shownTab names the last tab it showed. The activity is registered on EventBus from onCreate to
 * onDestroy, and ware-list changes refresh the cart bar.
 */
package com.evranor.app.activity;

import android.os.Bundle;
import android.view.View;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.evranor.app.R;
import com.evranor.app.bean.EventBusEvents;
import com.evranor.app.bean.TabEntity;
import com.evranor.app.fragment.ClassifyFragment;
import com.evranor.app.fragment.FragmentFactory;
import com.evranor.app.fragment.MainFragment;
import com.evranor.app.fragment.ShoppingCartFragment;
import com.evranor.app.fragment.UserInfoFragment;
import com.evranor.app.utils.LoginManager;
import com.evranor.app.utils.ShopCartManager;
import com.evranor.app.view.ShopCartInfoView;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main screen: the tab bar over home (0), classify (1), cart (2) and mine (3). Each tab's fragment
 * is made on its first showing and then kept; HomePagePos switches the tab from other screens.
 * The cart bar shows with classify; the cart tab opens the cart screen when it holds wares.
 */
public class HomeActivity extends BaseActivity {
    /**
     * Tags are indexed by tab position; the same string both finds an existing fragment and names
     * the one FragmentFactory creates.
     */
    private static final String[] TAB_TAGS = {MainFragment.FRAGMENT_TAG, ClassifyFragment.FRAGMENT_TAG,
            ShoppingCartFragment.FRAGMENT_TAG, UserInfoFragment.FRAGMENT_TAG};
    private static final String[] TAB_TITLES = {"首页", "分类", "购物车", "我的"};

    private CommonTabLayout tl_home;
    private ShopCartInfoView shopCartInfoView;
    private int shownTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        tl_home = (CommonTabLayout) findViewById(R.id.tl_home);
        shopCartInfoView = (ShopCartInfoView) findViewById(R.id.shopCart_info_view);
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        for (String title : TAB_TITLES) {
            tabs.add(new TabEntity(title, R.drawable.home_tab_selected, R.drawable.home_tab_normal));
        }
        tl_home.setTabData(tabs);
        tl_home.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // For a logged-in user with at least one ware, the cart tab does not switch. The
                // bar is set back to shownTab (for example 1 if classify was showing) and the cart
                // screen opens instead. With an empty cart or no login, tab 2 shows the cart
                // fragment.
                if (position == 2 && LoginManager.isLogin() && ShopCartManager.totalWareNum() > 0) {
                    tl_home.setCurrentTab(shownTab);
                    ShopCartManagerActivity.intentTo(HomeActivity.this);
                    return;
                }
                showTab(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        EventBus.getDefault().register(this);
        showTab(0);
    }

    private void showTab(int pos) {
        // An out-of-range position, such as a HomePagePos of 4 or -1, is ignored and leaves the
        // current tab in place.
        if (pos < 0 || pos >= TAB_TAGS.length) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < TAB_TAGS.length; i++) {
            Fragment fragment = fm.findFragmentByTag(TAB_TAGS[i]);
            if (i == pos) {
                // A tab's fragment is created only on its first showing; after that it is shown
                // again with its state kept, because this code only hides fragments and never
                // removes them.
                if (fragment == null) {
                    ft.add(R.id.fl_content, FragmentFactory.getFragmentByTag(TAB_TAGS[i]), TAB_TAGS[i]);
                } else {
                    ft.show(fragment);
                }
            } else if (fragment != null) {
                ft.hide(fragment);
            }
        }
        // The event may come while this screen is in the background, after its state was saved.
        ft.commitAllowingStateLoss();
        // setCurrentTab keeps the bar in step when the switch came from an event rather than a
        // tap.
        tl_home.setCurrentTab(pos);
        shownTab = pos;
        shopCartInfoView.setVisibility(pos == 1 ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomePagePos(EventBusEvents.HomePagePos event) {
        showTab(event.getValue());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWareListChanged(EventBusEvents.WareListChangeEvent event) {
        shopCartInfoView.setupSubviews();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
