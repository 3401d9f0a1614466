/*
 * Drives HomeActivity with Robolectric against a StubServer and checks the city picker, home
 * content, countdown cards, web links, pull-to-refresh and tab switching. Each test builds the
 * screen with startHome. It then advances the main looper with frames or polls with waitUntil, and
 * reads views, dialogs and started intents. The home and snapAdapters fields carry state within
 * one test: startHome stores the controller so the test can later destroy the screen, and
 * keepSnapAdapter collects each snap-up pager adapter seen so ticking can read every timer's flag
 * by reflection at the end.
 */
package com.evranor.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.evranor.app.AppTestBase;
import com.evranor.app.R;
import com.evranor.app.activity.CommonWebActivity;
import com.evranor.app.activity.HomeActivity;
import com.evranor.app.adapter.MainSnapUpAdapter;
import com.evranor.app.bean.EventBusEvents;
import com.evranor.app.fragment.ClassifyFragment;
import com.evranor.app.fragment.MainFragment;
import com.evranor.app.fragment.ShoppingCartFragment;
import com.evranor.app.fragment.UserInfoFragment;
import com.evranor.app.utils.AppSettingManager;
import com.evranor.app.view.countdown.CountdownView;
import com.evranor.stub.server.StubServer;
import com.flyco.tablayout.CommonTabLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The home tab through the stand-in server: city picker, home data, taps, refresh, tab bar. */
public class HomeTest extends AppTestBase {

    /**
     * Controller of the screen built by the latest startHome; firstStartPicksCityAndLoadsHome uses
     * it at the end to run pause, stop and destroy.
     */
    private ActivityController<HomeActivity> home;
    /**
     * Distinct snap-up pager adapters in the order they were first recorded. Refresh and city
     * change can install a new adapter, so index 0 is the one from the first load and index 1 the
     * one after the first refresh.
     */
    private final List<Object> snapAdapters = new ArrayList<>();

    /** Whether the snap-up adapter's 10 ms countdown timer runs. */
    private static boolean ticking(Object adapter) throws Exception {
        // Reads the isCancel field by reflection. If the field is renamed, getDeclaredField throws
        // NoSuchFieldException and the calling test fails instead of returning a wrong answer.
        Field cancelled = MainSnapUpAdapter.class.getDeclaredField("isCancel");
        cancelled.setAccessible(true);
        // Running is the negation of the cancel flag, so an adapter whose flag is still false
        // counts as ticking.
        return !cancelled.getBoolean(adapter);
    }

    /**
     * Runs every main-looper task due within the next ms milliseconds of simulated time, so posted
     * runnables and countdown ticks fire without real waiting. It is static and package-visible,
     * so SplashTest calls it as HomeTest.frames.
     */
    static void frames(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * setup takes the activity through create, start, resume and visible. The controller is stored
     * in home and added to screens before setup runs.
     */
    private HomeActivity startHome() {
        home = Robolectric.buildActivity(HomeActivity.class);
        screens.add(home);
        home.setup();
        return home.get();
    }

    /**
     * The contains check skips an adapter that is still installed, so each adapter appears once
     * and indexes follow first sighting. A null adapter, when the pager is not filled yet, is not
     * recorded.
     */
    private void keepSnapAdapter(View root) {
        Object adapter = ((ViewPager) root.findViewById(R.id.viewpager_snap_up)).getAdapter();
        if (adapter != null && !snapAdapters.contains(adapter)) {
            snapAdapters.add(adapter);
        }
    }

    /**
     * Gives the click's posted work 20 ms, then requires the next started intent to target
     * CommonWebActivity. If nothing was started, getNextStartedActivity returns null and the
     * getComponent call throws, failing the test.
     */
    private Intent tap(HomeActivity activity, View view) {
        view.performClick();
        frames(20);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** A failed city list offers a reload that asks for the cities again, not the home data. */
    @Test
    public void reloadAfterFailedCityListShowsThePicker() {
        // With the server stopped before the screen starts, the city request fails and the tv_load
        // reload control is shown.
        server.stop();
        HomeActivity activity = startHome();
        TextView reload = activity.findViewById(R.id.tv_load);
        waitUntil(() -> reload.isShown());
        // The server is started again before the reload click, so the retried request succeeds.
        // The field is reassigned with the new instance from StubServer.start.
        server = StubServer.start(PORT);

        click(reload);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_city)).getCount());
    }

    @Test
    public void firstStartPicksCityAndLoadsHome() throws Exception {
        HomeActivity activity = startHome();
        // The picker can be shown before its list is filled, so the wait requires both the dialog
        // and at least one city row.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_city)).getCount() > 0);
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView cities = picker.findViewById(R.id.lv_city);
        assertEquals(2, cities.getCount());
        // Picking row 0 stores the city with id 1 and dismisses the picker; the same city's name
        // is checked on tv_city further down.
        shadowOf(cities).performItemClick(0);
        assertEquals(1, AppSettingManager.currentCityItem().getId());
        assertTrue(!picker.isShowing());

        // Root of the activity window, so keepSnapAdapter can find the snap-up pager anywhere in
        // the hierarchy.
        View root = activity.findViewById(R.id.xrefreshview).getRootView();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Three items in the home list mark the home data as loaded. frames(50) then lets the
        // header bind banner, labels and sale pager before they are read.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        frames(50);
        keepSnapAdapter(root);
        assertEquals("上海", ((TextView) activity.findViewById(R.id.tv_city)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_banner).getVisibility());
        assertEquals("板材", ((TextView) activity.findViewById(R.id.tv_label_txt1)).getText().toString());
        assertEquals("常购", ((TextView) activity.findViewById(R.id.tv_label_txt4)).getText().toString());

        // Every shown sale card counts down.
        ViewGroup sales = activity.findViewById(R.id.viewpager_snap_up);
        // More than three attached sale cards are required, so the countdown check covers several
        // cards, not just one.
        assertTrue(sales.getChildCount() > 3);
        // Snapshot of each card's countdown text, indexed like the pager children, so card i is
        // later compared with its own earlier text.
        List<String> before = new ArrayList<>();
        for (int i = 0; i < sales.getChildCount(); i++) {
            before.add(((CountdownView) sales.getChildAt(i).findViewById(R.id.cv_countdown_time)).getText().toString());
        }
        // Two simulated seconds let the timers tick. The wait returns true only when every card's
        // text differs from its snapshot, so one frozen card keeps it false until waitUntil gives
        // up.
        frames(2000);
        waitUntil(() -> {
            for (int i = 0; i < sales.getChildCount(); i++) {
                String now = ((CountdownView) sales.getChildAt(i).findViewById(R.id.cv_countdown_time)).getText().toString();
                if (now.equals(before.get(i))) {
                    return false;
                }
            }
            return true;
        });

        // Taps open the web page with the url and title.
        Intent banner = tap(activity, ((ViewGroup) activity.findViewById(R.id.banner)).getChildAt(0));
        // The banner may show either slide, so either title is accepted. The url must match the
        // title: a title starting with 板材 must end in h5/activity/1.html, the other in
        // h5/activity/2.html.
        String title = banner.getStringExtra("title");
        assertTrue(title, title.equals("板材节 多层板直降") || title.equals("乳胶漆 满500包邮"));
        assertTrue(banner.getStringExtra("url").endsWith("h5/activity/" + (title.startsWith("板材") ? 1 : 2) + ".html"));
        // The product id of sale card 0 is not fixed, so only the url shape, digits between
        // h5/product/ and .html, is checked.
        Intent sale = tap(activity, sales.getChildAt(0));
        assertEquals("商品详情", sale.getStringExtra("title"));
        assertTrue(sale.getStringExtra("url").matches(".*h5/product/\\d+\\.html"));
        // Scrolling to position 1 and idling lays out the first floor row, so
        // findViewByPosition(1) returns a view rather than null.
        list.scrollToPosition(1);
        frames(50);
        View floor = list.getLayoutManager().findViewByPosition(1);
        Intent floorBg = tap(activity, floor.findViewById(R.id.iv_floor_bg));
        assertEquals("活动详情", floorBg.getStringExtra("title"));
        assertTrue(floorBg.getStringExtra("url").endsWith("h5/floor/1.html"));
        RecyclerView items = floor.findViewById(R.id.rv_floor_items);
        Intent item = tap(activity, items.getChildAt(0));
        assertEquals("商品详情", item.getStringExtra("title"));
        assertTrue(item.getStringExtra("url").endsWith("h5/product/1.html"));

        // The web page shows the title and loads the url; back closes it.
        CommonWebActivity web = Robolectric.buildActivity(CommonWebActivity.class, item).setup().get();
        // The web screen is built from the captured intent. Its title view and the WebView's last
        // loaded url must equal the intent's title and url extras.
        assertEquals("商品详情", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(item.getStringExtra("url"), shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        web.findViewById(R.id.rl_back).performClick();
        assertTrue(web.isFinishing());

        // Pull-to-refresh (from the labels, below the banner) asks the server again.
        server.replaceData("labels", "[{\"name\":\"新板材\",\"image\":\"label1\"},{\"name\":\"五金\",\"image\":\"label2\"},"
                + "{\"name\":\"油漆\",\"image\":\"label3\"},{\"name\":\"常购\",\"image\":\"label4\"}]");
        // The list is scrolled back to the top before the pull. The labels data was replaced just
        // before with a different first name, so seeing that name later proves that a new request
        // was made.
        list.scrollToPosition(0);
        frames(50);
        View pull = activity.findViewById(R.id.xrefreshview);
        // The gesture, all at x 100: down at y 150, moves to 210 and 900, and up at 900. That is a
        // 750-pixel downward pull sent straight to the xrefreshview.
        long t = SystemClock.uptimeMillis();
        float[] ys = {150, 210, 900};
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            // Move i is stamped t + 10·i, so the moves fall at t+10 and t+20 and the up at t+50,
            // and the event times keep rising.
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, ys[i], 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, ys[2], 0));
        waitUntil(() -> "新板材".equals(((TextView) activity.findViewById(R.id.tv_label_txt1)).getText().toString()));
        // The refresh installs a new snap-up adapter, recorded at index 1. The next line requires
        // the first load's adapter to have cancelled its timer while the new one runs.
        keepSnapAdapter(root);
        assertTrue(!ticking(snapAdapters.get(0)) && ticking(snapAdapters.get(1)));   // the replaced one stops

        // Another city from the home tab: its policy and home data (floor 1 has a ware fewer there).
        click(activity.findViewById(R.id.tv_city));
        // Row 1 is the second city in the picker; its name and city id 2 are what the checks below
        // expect.
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_city)).performItemClick(1);
        waitForNetwork();
        list.scrollToPosition(1);
        frames(50);
        keepSnapAdapter(root);
        assertEquals("杭州", ((TextView) activity.findViewById(R.id.tv_city)).getText().toString());
        // The stored policy's floor url ends with city_id=2, so choosing the second city changed
        // the city id inside the policy.
        assertTrue(AppSettingManager.getPolicy().getFloor_policy().endsWith("city_id=2"));
        floor = list.getLayoutManager().findViewByPosition(1);
        assertEquals(5, ((RecyclerView) floor.findViewById(R.id.rv_floor_items)).getAdapter().getItemCount());

        // Closing the screen stops every countdown timer.
        home.pause().stop().destroy();
        for (Object adapter : snapAdapters) {
            assertTrue(!ticking(adapter));
        }
    }

    @Test
    public void homePagePosSwitchesTab() {
        HomeActivity activity = startHome();
        CommonTabLayout tabs = activity.findViewById(R.id.tl_home);
        // Four tab children, matching the titles and fragments arrays, which share their indexes
        // with tab positions.
        assertEquals(4, tabs.getChildCount());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(MainFragment.FRAGMENT_TAG).isVisible());
        String[] titles = {"首页", "分类", "购物车", "我的"};
        Class<?>[] fragments = {MainFragment.class, ClassifyFragment.class, ShoppingCartFragment.class, UserInfoFragment.class};
        // Positions 1, 2, 3 and then 0 visit every tab and return to the first, so a tab shown
        // earlier must be hidden again.
        for (int pos : new int[]{1, 2, 3, 0}) {
            // The activity must react to a HomePagePos posted on the default EventBus; frames(20)
            // lets main-thread work run before the check.
            EventBus.getDefault().post(new EventBusEvents.HomePagePos(pos));
            frames(20);
            assertEquals(pos, tabs.getCurrentTab());
            for (int i = 0; i < 4; i++) {
                // Fragments are looked up with the simple class name as tag. Exactly the one at
                // pos must be visible, and a fragment not yet added (null) counts as not visible.
                Fragment f = activity.getSupportFragmentManager().findFragmentByTag(fragments[i].getSimpleName());
                assertEquals(i == pos, f != null && f.isVisible());
            }
        }
        for (int i = 0; i < 4; i++) {
            // Child 1 of each tab view is read as its title text.
            assertEquals(titles[i], ((TextView) ((ViewGroup) tabs.getChildAt(i)).getChildAt(1)).getText().toString());
        }
        // A tap on a tab shows it too.
        tabs.getChildAt(3).performClick();
        frames(20);
        assertEquals(3, tabs.getCurrentTab());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(UserInfoFragment.FRAGMENT_TAG).isVisible());
    }
}
