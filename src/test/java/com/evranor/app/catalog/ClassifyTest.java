/*
 * Drives the classify tab of HomeActivity. Opening the tab shows the cart bar and loads pages of
 * ten wares for the first category. The list reloads from page 0 when the user logs in or the city
 * changes. Size and brand filters narrow the list and are dropped when another sub-category or tab
 * is chosen. The second test empties the category data, so a reload has nothing to request.
 */
package com.evranor.app.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.evranor.app.R;
import com.evranor.app.activity.HomeActivity;
import com.evranor.app.activity.ShopCartManagerActivity;
import com.evranor.app.fragment.ClassifyFragment;
import com.evranor.app.utils.AppSettingManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class ClassifyTest extends CatalogTestBase {

    /** Tabs, sub-categories, paging, size and brand filters, reload on login and city change; the cart bar. */
    @Test
    public void classifyTab() {
        chooseCity(0);
        HomeActivity home = start(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        View bar = home.findViewById(R.id.shopCart_info_view);
        // The cart bar is hidden on the first home tab and shown once tab 1 is selected.
        assertFalse(bar.isShown());
        click(((ViewGroup) home.findViewById(R.id.tl_home)).getChildAt(1));
        View root = home.getSupportFragmentManager().findFragmentByTag(ClassifyFragment.FRAGMENT_TAG).getView();
        assertTrue(bar.isShown());
        assertEquals("购物车是空的", text(bar, R.id.tv_cost));
        RecyclerView rv = root.findViewById(R.id.rv_result);
        // The first page holds ten rows, so a category with 12 wares adds two rows on the next
        // page.
        waitUntil(() -> rows(rv) == 10);
        ViewGroup tabs = root.findViewById(R.id.tl_top);
        ListView subs = root.findViewById(R.id.listView);
        assertEquals(3, tabs.getChildCount());
        assertEquals(3, subs.getAdapter().getCount());

        scrollToEnd(rv);                                   // 多层板 has 12 wares in city 1
        waitUntil(() -> rows(rv) == 12);
        login();                                           // reload from page 0
        waitUntil(() -> rows(rv) == 10);
        // Changing the current city triggers a reload for that city.
        AppSettingManager.setCurrentCityItem(AppSettingManager.cityList().get(1));
        waitUntil(() -> rows(rv) == 9);                    // 9 of them sold in city 2

        root.findViewById(R.id.rl_size).performClick();
        GridView sizes = root.findViewById(R.id.gv_size);
        assertTrue(sizes.isShown());
        sizes.performItemClick(null, 2, 2);                // 1220*2440*12mm
        waitUntil(() -> rows(rv) == 3);
        ((GridView) root.findViewById(R.id.gv_brand)).performItemClick(null, 1, 1);   // 兔宝宝
        waitUntil(() -> rows(rv) == 1);

        subs.performItemClick(null, 1, 1);                 // 密度板, filters dropped
        waitUntil(() -> rows(rv) == 2);
        tabs.getChildAt(2).performClick();                 // 油漆 -> 乳胶漆
        waitUntil(() -> rows(rv) == 3);

        // Lets the list lay out its rows before the test reaches into them by child index.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        click(rv.getChildAt(0).findViewById(R.id.button_add));
        click(rv.getChildAt(0).findViewById(R.id.button_add));
        click(rv.getChildAt(1).findViewById(R.id.button_add));
        // The bar sums quantities: two of the first ware plus one of the second gives 3.
        assertEquals("3", text(bar, R.id.tv_count));
        assertEquals("￥ 1458.00", text(bar, R.id.tv_cost));
        click(bar.findViewById(R.id.tv_submit));
        next(home, ShopCartManagerActivity.class);
    }

    /** With no categories, a login or a pull-to-refresh has nothing to ask for and ends. */
    @Test
    public void noCategoriesNothingToReload() {
        server.replaceData("categories", "[]");
        chooseCity(0);
        HomeActivity home = start(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        click(((ViewGroup) home.findViewById(R.id.tl_home)).getChildAt(1));
        View root = home.getSupportFragmentManager().findFragmentByTag(ClassifyFragment.FRAGMENT_TAG).getView();
        // Waits for the loading cover to go before logging in, so the first load has ended.
        waitUntil(() -> !root.findViewById(R.id.common_load).isShown());
        login();                                           // LoginEvent: requestData(0)
        SwipeRefreshLayout refresh = root.findViewById(R.id.refresh_layout);
        // Refreshing must not stay on when there is no category to ask for.
        assertFalse(refresh.isRefreshing());
        assertEquals(0, rows(root.findViewById(R.id.rv_result)));
    }
}
