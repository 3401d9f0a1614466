package com.evranor.app.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.evranor.app.AppTestBase;
import com.evranor.app.R;
import com.evranor.app.activity.AddressManagerActivty;
import com.evranor.app.activity.ShopCartManagerActivity;
import com.evranor.app.bean.DeliveryAddressResponse;
import com.evranor.app.bean.EventBusEvents;
import com.evranor.app.utils.LoginManager;
import com.evranor.app.utils.ShopCartManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** City, login, cart and screen launching as the cart's users reach them; home tab switches are recorded. */
public abstract class CartTestBase extends AppTestBase {
    final List<Integer> homeTabs = new ArrayList<>();

    @Subscribe
    public void onHomePagePos(EventBusEvents.HomePagePos e) {
        homeTabs.add(e.getValue());
    }

    @Before
    public void cleanState() {
        LoginManager.logout();
        ShopCartManager.clear();
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().register(this);
    }

    @After
    public void unregisterEvents() {
        EventBus.getDefault().unregister(this);
    }


    /** Picks row pos of the list in the last bottom-sheet dialog (date, time, carry way). */
    static void pickInDialog(int pos) {
        Dialog d = ShadowDialog.getLatestDialog();
        ListView lv = d.findViewById(R.id.lv_dialog);
        lv.performItemClick(null, pos, pos);
        idle();
    }

    /** Logged in, city 1, pids 1 (88.00) x2 and 2 (108.00) x1 in the cart, the cart screen loaded. */
    ShopCartManagerActivity openCheckout() {
        chooseCity(0);
        login();
        ShopCartManager.addWare("1", 2, "88.00");
        ShopCartManager.addWare("2", 1, "108.00");
        ShopCartManagerActivity scm = start(ShopCartManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopCartManagerActivity.class));
        waitUntil(() -> scm.findViewById(R.id.rl_submit_order).getVisibility() == View.VISIBLE);
        return scm;
    }

    /** Picks the first address on the address list the cart screen opens, which closes; returns its id. */
    String pickAddress(ShopCartManagerActivity scm) {
        click(scm.findViewById(R.id.rl_area));
        AddressManagerActivty list = next(scm, AddressManagerActivty.class);
        ListView lv = list.findViewById(R.id.lv_address);
        waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        DeliveryAddressResponse.DataBean.ListBean first = (DeliveryAddressResponse.DataBean.ListBean) lv.getAdapter().getItem(0);
        lv.performItemClick(null, 0, 0);
        idle();
        assertTrue(list.isFinishing());
        assertEquals(first.getContact_name(), text(scm, R.id.tv_name));
        return first.getId();
    }

    /** Address, first date and slot, and the pay way; the carry choice is left to the caller. */
    void fillOrder(ShopCartManagerActivity scm, boolean online) {
        pickAddress(scm);
        click(scm.findViewById(R.id.rl_date));
        pickInDialog(0);
        click(scm.findViewById(R.id.rl_time));
        pickInDialog(0);
        click(scm.findViewById(online ? R.id.rl_pay_online : R.id.rl_cash_on_delivery));
    }
}
