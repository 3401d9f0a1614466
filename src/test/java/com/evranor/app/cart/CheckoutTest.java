/*
 * Exercises the cart's checkout screen, ShopCartManagerActivity. It covers server-priced totals,
 * quantity changes and deletion, selection, the delivery-time reload, the floor policy, carry
 * options and their fee, order notes and address deletion, ending with order creation opening the
 * checkout counter. row settles pending work before reading a list row. submitSays presses submit
 * and checks the toast that refuses it. One test swaps the server's delivery data with replaceData
 * before the screen opens.
 */
package com.evranor.app.cart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.evranor.app.R;
import com.evranor.app.activity.CheckOutCounterActivity;
import com.evranor.app.activity.OrderNoteActivity;
import com.evranor.app.activity.ShopCartManagerActivity;
import com.evranor.app.bean.EventBusEvents;
import com.evranor.app.bean.OrderInfoResponse;
import com.evranor.app.network.base.callback.ResponseCallback;
import com.evranor.app.network.http.apis.OrderApis;
import com.evranor.app.utils.AppSettingManager;
import com.evranor.app.utils.ShopCartManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CheckoutTest extends CartTestBase {

    /**
     * Calls idle() first so the adapter's latest data is laid out. getChildAt counts visible rows,
     * so index i only matches adapter position i while the list is unscrolled.
     */
    static View row(ListView lv, int i) {
        idle();
        return lv.getChildAt(i);
    }

    /**
     * Each call relies on submission being refused: the latest toast names the missing choice, for
     * example no pay way yet.
     */
    void submitSays(ShopCartManagerActivity scm, String toast) {
        click(scm.findViewById(R.id.tv_submit_order));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Server prices and fees, quantity, selection, delete, carry, floor policy, note, then order/create opens the counter. */
    @Test
    public void setUpAndSubmitOnlineOrder() {
        ShopCartManagerActivity scm = openCheckout();
        ListView lv = scm.findViewById(R.id.lv_prolist);
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals("88", text(row(lv, 0), R.id.tv_sale_price_yuan));            // pid 1
        assertEquals(".00/张", text(row(lv, 0), R.id.tv_sale_price_fen));
        assertEquals("+ ￥284.00", text(scm, R.id.tv_total_price));                 // 2 x 88 + 108
        assertEquals("- ￥20.00", text(scm, R.id.tv_benefit));                     // best coupon
        // The real pay is the total minus the benefit: 284 - 20 = 264.
        assertEquals("￥264.00", text(scm, R.id.tv_real_pay_price));
        submitSays(scm, "请选择支付方式");

        // Adding one unit of pid 1 brings its quantity to 3, so the new total is 3 x 88 + 108 =
        // 372.
        click(row(lv, 0).findViewById(R.id.button_add));                           // pid 1 x3
        waitUntil(() -> text(scm, R.id.tv_total_price).equals("+ ￥372.00"));
        // Minus at quantity 1 asks for confirmation before removing the row. Confirming drops pid
        // 2's 108 and leaves 3 x 88 = 264.
        click(row(lv, 1).findViewById(R.id.button_minus));                         // pid 2: 1 -> 0
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定删除此商品吗?", shadowOf(confirm).getMessage().toString());
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil(() -> text(scm, R.id.tv_total_price).equals("+ ￥264.00"));
        assertEquals(1, lv.getAdapter().getCount());
        // The cart manager now holds only pid 1 with quantity 3, shown in the map's toString form.
        assertEquals("{1=3}", ShopCartManager.getWareList().toString());
        // Clicking a row toggles its selection. With nothing selected, submit refuses, and the
        // second click selects the row again.
        click(row(lv, 0));                                                        // deselect the last one
        submitSays(scm, "您还未选择商品");
        click(row(lv, 0));
        idle();

        // The policy arrives asynchronously, and the question-mark dialog needs it loaded to show
        // its page.
        waitUntil(() -> AppSettingManager.getPolicy() != null);                   // common/policy
        click(scm.findViewById(R.id.iv_question_mark));
        WebView policy = ShadowDialog.getLatestDialog().findViewById(R.id.wb_view);
        // The dialog's WebView must load exactly the floor-policy URL held in settings.
        assertEquals(AppSettingManager.getPolicy().getFloor_policy(), shadowOf(policy).getLastLoadedUrl());
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();

        fillOrder(scm, true);
        // Choosing carry without a carry way makes submit ask for the way.
        click(scm.findViewById(R.id.rl_upstairs_is));
        submitSays(scm, "请选择搬运方式");
        click(scm.findViewById(R.id.rl_upstairs_way));
        pickInDialog(1);                                                          // stairs
        // Picking stairs sends a fee quote. Waiting for it keeps its late answer from landing
        // after the quote for 3 floors.
        waitForNetwork();                                                         // its quote lands first
        EditText floor = scm.findViewById(R.id.et_floor_num);
        assertEquals(View.VISIBLE, floor.getVisibility());
        submitSays(scm, "请输入搬运楼层数");
        // Focusing the field first makes the later clearFocus a real focus change.
        floor.requestFocus();
        floor.setText("3");
        floor.clearFocus();                                                       // quotes again
        waitUntil(() -> text(scm, R.id.tv_handling_fees).equals("+ ￥9.00"));     // 3 units x 3 floors x 1

        click(scm.findViewById(R.id.rl_order_note));
        // The note screen's result is fed back by hand: the test starts the note activity from the
        // captured intent, then passes its result code and intent to scm through receiveResult.
        Intent toNote = shadowOf(scm).getNextStartedActivity();
        OrderNoteActivity note = start(OrderNoteActivity.class, toNote);
        GridView presets = note.findViewById(R.id.gv_note_default);
        presets.performItemClick(null, 1, 1);                                     // 需要带搬运工
        click(note.findViewById(R.id.tv_save));
        shadowOf(scm).receiveResult(toNote, shadowOf(note).getResultCode(),
                shadowOf(note).getResultIntent());
        // The preset note keeps its trailing space when displayed.
        assertEquals("需要带搬运工 ", text(scm, R.id.tv_note));

        click(scm.findViewById(R.id.tv_submit_order));
        // A successful creation finishes the cart screen and starts the counter.
        waitUntil(scm::isFinishing);
        Intent counter = shadowOf(scm).getNextStartedActivity();
        assertEquals(CheckOutCounterActivity.class.getName(), counter.getComponent().getClassName());
        assertEquals(0, ShopCartManager.totalWareNum());
        String oid = counter.getStringExtra(CheckOutCounterActivity.ORDERID_KEY);
        OrderInfoResponse.DataBean[] order = new OrderInfoResponse.DataBean[1];
        // Reads the created order back to confirm that the carry service, the note and the total
        // reached the server.
        OrderApis.getOrderInfoDetail(oid, new ResponseCallback<OrderInfoResponse>() {
            @Override
            public void onSuccess(OrderInfoResponse r) {
                order[0] = r.getData();
            }

            @Override
            public void onFail(int code, OrderInfoResponse r, Throwable e) {
            }
        });
        waitUntil(() -> order[0] != null);
        assertEquals("楼梯上楼 3层", order[0].get_service());
        assertEquals("需要带搬运工", order[0].getCustomer_note().trim());
        // The counter receives the server's total price as its order-money extra.
        assertEquals(order[0].getTotal_price(), counter.getStringExtra(CheckOutCounterActivity.ORDERMONEY_KEY));
    }

    /** A failed delivery-time load offers a reload, which brings the screen up. */
    @Test
    public void failedDeliveryTimeOffersReload() {
        server.replaceData("delivery", "null");                                  // order/get_delivery_time fails
        chooseCity(0);
        login();
        ShopCartManager.addWare("1", 2, "88.00");
        ShopCartManagerActivity scm = start(ShopCartManagerActivity.class, new Intent());
        View reload = scm.findViewById(R.id.tv_load);
        waitUntil(reload::isShown);
        // Restoring valid delivery data before the reload lets the second request succeed. The
        // submit bar only appears once the delivery time has loaded.
        server.replaceData("delivery", "{\"days\":1,\"policy\":\"\",\"slots\":[{\"start\":900,\"end\":1200}]}");
        click(reload);
        waitUntil(() -> scm.findViewById(R.id.rl_submit_order).getVisibility() == View.VISIBLE);
    }

    /** An address deleted on the address list must not stay chosen for the order. */
    @Test
    public void deletedAddressIsDropped() {
        ShopCartManagerActivity scm = openCheckout();
        String id = pickAddress(scm);
        // Choosing online pay first makes the address the next missing choice when submitting.
        click(scm.findViewById(R.id.rl_pay_online));
        // The screen reacts to a DeleteAddress event for the chosen id by clearing that address
        // and showing the add-address row again.
        EventBus.getDefault().post(new EventBusEvents.DeleteAddress(id));        // as the list posts it
        assertEquals(View.VISIBLE, scm.findViewById(R.id.tv_add_area).getVisibility());
        submitSays(scm, "请选择收货地址");
    }
}
