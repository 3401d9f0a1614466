/*
 * Follows a cash-on-delivery order from the cart screen to SubmitSuccessfullyActivity. It checks
 * the order number, amount and pay way shown there, then the share, view-order and home buttons.
 */
package com.evranor.app.cart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evranor.app.R;
import com.evranor.app.activity.OrderInfoActivity;
import com.evranor.app.activity.ShopCartManagerActivity;
import com.evranor.app.activity.SubmitSuccessfullyActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SubmitSuccessTest extends CartTestBase {

    /** A cash-on-delivery order opens the submitted screen: number, amount, pay way, share, view order, home. */
    @Test
    public void cashOnDeliveryOrderSubmitted() {
        ShopCartManagerActivity scm = openCheckout();
        fillOrder(scm, false);
        click(scm.findViewById(R.id.rl_upstairs_not));
        waitForNetwork();                                                         // the last quote lands first
        // The due amount is read after the last quote settles, so it matches what the submitted
        // screen shows.
        String due = text(scm, R.id.tv_real_pay_price);
        click(scm.findViewById(R.id.tv_submit_order));
        waitUntil(scm::isFinishing);
        // peekNextStartedActivity leaves the intent in place so that next() can still use it.
        Intent next = shadowOf(scm).peekNextStartedActivity();
        Activity done = next(scm, SubmitSuccessfullyActivity.class);
        assertEquals(next.getStringExtra(SubmitSuccessfullyActivity.ORDERID_KEY), text(done, R.id.tv_order_no));
        assertEquals(due, text(done, R.id.tv_pay_money));
        assertEquals("货到付款", text(done, R.id.tv_pay_way));

        View share = done.findViewById(R.id.iv_share);
        waitUntil(() -> share.getVisibility() == View.VISIBLE);                 // the server allows sharing
        click(share);
        assertEquals("微信分享已取消", ShadowToast.getTextOfLatestToast());       // the share stand-in backs out
        click(done.findViewById(R.id.tv_scan_order));
        assertEquals(OrderInfoActivity.class.getName(),
                shadowOf(done).getNextStartedActivity().getComponent().getClassName());
        click(done.findViewById(R.id.tv_back_home));
        // Only the latest tab switch is checked, because homeTabs may hold earlier entries.
        assertEquals(0, (int) homeTabs.get(homeTabs.size() - 1));
    }
}
