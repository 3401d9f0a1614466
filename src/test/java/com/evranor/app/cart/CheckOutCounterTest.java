/*
 * Drives the checkout counter screen against the test server. counter(num) chooses a city, logs
 * in, fetches delivery slots, creates an order for num units of pid 1 through
 * ShopCartApis.orderCreate, and opens CheckOutCounterActivity with the order's values as extras.
 * Each test then pays one way (balance, Alipay or WeChat) and follows the screen that opens. The
 * callbacks write into one-element arrays that the test waits on, because anonymous callbacks can
 * only capture effectively final locals. Later checks read CheckOutCounterActivity.OrderId and
 * OrderMoney as static fields, so they rely on counter having opened the screen earlier in the
 * same test.
 */
package com.evranor.app.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evranor.app.R;
import com.evranor.app.activity.AliPayResultActivity;
import com.evranor.app.activity.CheckOutCounterActivity;
import com.evranor.app.activity.OrderInfoActivity;
import com.evranor.app.bean.DeliveryTimeResponse;
import com.evranor.app.bean.OrderCreateResponse;
import com.evranor.app.bean.OrderInfoResponse;
import com.evranor.app.network.base.callback.ResponseCallback;
import com.evranor.app.network.http.apis.OrderApis;
import com.evranor.app.network.http.apis.ShopCartApis;
import com.evranor.app.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

public class CheckOutCounterTest extends CartTestBase {

    /** An online order of num x pid 1 to address 1, created as the cart screen creates it; opens the counter. */
    CheckOutCounterActivity counter(int num) {
        chooseCity(0);
        login();
        // The one-element array lets the anonymous callback hand its result back. It stays null
        // until onSuccess runs, and that null is what the wait below checks.
        DeliveryTimeResponse.DataBean[] slots = new DeliveryTimeResponse.DataBean[1];
        ShopCartApis.getDeliveryTime(new ResponseCallback<DeliveryTimeResponse>() {
            @Override
            public void onSuccess(DeliveryTimeResponse r) {
                slots[0] = r.getData();
            }

            // onFail is left empty, so a failed request leaves slots[0] null and the wait below
            // never sees its condition met.
            @Override
            public void onFail(int code, DeliveryTimeResponse r, Throwable e) {
            }
        });
        waitUntil(() -> slots[0] != null);
        // Takes the first delivery day and, below, that day's first time slot. An empty date list
        // or time list would throw here.
        DeliveryTimeResponse.DataBean.DateBean day = slots[0].getDate().get(0);
        OrderCreateResponse.DataBean[] order = new OrderCreateResponse.DataBean[1];
        // Arguments are given in orderCreate's parameter order. The ware list is JSON built by
        // concatenation, so num 10 gives [{"pid":"1","num":"10"}]. The slot's start and end ints
        // are turned into strings by appending an empty string.
        ShopCartApis.orderCreate("0", "", "1", "[{\"pid\":\"1\",\"num\":\"" + num + "\"}]", "1", day.getDate(),
                day.getTime().get(0).getStart() + "", day.getTime().get(0).getEnd() + "", "",
                new ResponseCallback<OrderCreateResponse>() {
                    @Override
                    public void onSuccess(OrderCreateResponse r) {
                        order[0] = r.getData();
                    }

                    @Override
                    public void onFail(int code, OrderCreateResponse r, Throwable e) {
                    }
                });
        waitUntil(() -> order[0] != null);
        // Hands over the same four values the cart screen passes: the order id, the total, and the
        // getUse_account and getNeed_to_pay amounts, each under the counter's own extra key.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), CheckOutCounterActivity.class)
                .putExtra(CheckOutCounterActivity.ORDERID_KEY, order[0].getOid())
                .putExtra(CheckOutCounterActivity.ORDERMONEY_KEY, order[0].getTotal())
                .putExtra(CheckOutCounterActivity.USEDMONEY_KEY, order[0].getUse_account())
                .putExtra(CheckOutCounterActivity.NEEDPAYMONEY_KEY, order[0].getNeed_to_pay());
        // Returns the started activity so each test can look up its views.
        return start(CheckOutCounterActivity.class, in);
    }

    /** The balance covers the order; the server marks it paid and the result screen shows success. */
    @Test
    public void paysFromBalance() {
        // One unit is within the test user's balance, so the counter hides the pay-way list and
        // offers balance payment.
        CheckOutCounterActivity coc = counter(1);
        assertEquals(View.GONE, coc.findViewById(R.id.rl_pay_way).getVisibility());
        click(coc.findViewById(R.id.tv_balance_pay));
        // The payment request completes asynchronously, and the next started activity only appears
        // once the server answers.
        waitUntil(() -> shadowOf(coc).peekNextStartedActivity() != null);
        Activity result = next(coc, AliPayResultActivity.class);
        assertEquals("恭喜您，提交成功！", text(result, R.id.tv_ok));
        assertEquals("余额支付", text(result, R.id.tv_pay_way));
        // The amount is compared as a string: the static OrderMoney with the yuan sign in front,
        // so the formatting must match exactly.
        assertEquals("￥" + CheckOutCounterActivity.OrderMoney, text(result, R.id.tv_pay_money));
        String[] paid = new String[1];
        // Reads the order back from the server instead of relying on the screen, which confirms
        // that the balance payment was recorded.
        OrderApis.getOrderInfoDetail(CheckOutCounterActivity.OrderId, new ResponseCallback<OrderInfoResponse>() {
            @Override
            public void onSuccess(OrderInfoResponse r) {
                paid[0] = r.getData().getIs_paid();
            }

            @Override
            public void onFail(int code, OrderInfoResponse r, Throwable e) {
            }
        });
        waitUntil(() -> paid[0] != null);
        assertEquals("已支付", paid[0]);
    }

    /** Alipay answers unpaid: failure screen, whose retry returns to the counter and "回到订单" closes both. */
    @Test
    public void alipayUnpaidShowsFailure() {
        CheckOutCounterActivity coc = counter(10);                               // more than the balance
        // When there is a shortfall, the need-to-pay row is shown and the balance-only pay button
        // is hidden.
        assertEquals(View.VISIBLE, coc.findViewById(R.id.rl_need_pay_money).getVisibility());
        assertEquals(View.GONE, coc.findViewById(R.id.tv_balance_pay).getVisibility());
        click(coc.findViewById(R.id.rl_alipay_way));
        waitUntil(() -> shadowOf(coc).peekNextStartedActivity() != null);
        // The unpaid answer both raises this toast and opens the result screen that is checked
        // next.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        Activity result = next(coc, AliPayResultActivity.class);
        assertEquals("支付失败，请重新支付！", text(result, R.id.tv_ok));
        assertEquals(View.VISIBLE, result.findViewById(R.id.rl_back).getVisibility());
        assertEquals("重新支付", text(result, R.id.tv_scan_order));
        // Retry only closes the result screen, which returns to the counter still open underneath
        // it.
        click(result.findViewById(R.id.tv_scan_order));
        assertTrue(result.isFinishing());
        // Pressing this button also finishes the counter, as the assertion below checks.
        click(result.findViewById(R.id.tv_back_home));                           // 回到订单
        assertTrue(coc.isFinishing());
    }

    /** WeChat answers unpaid (cancelled) and the screen closes; WeChat's paid answer opens a result screen whose buttons work. */
    @Test
    public void wechatThroughItsResultScreen() {
        CheckOutCounterActivity coc = counter(10);
        click(coc.findViewById(R.id.rl_wechat_pay));
        waitUntil(() -> shadowOf(coc).peekNextStartedActivity() != null);
        // The WeChat answer for this order is unpaid, so the entry activity shows a cancellation
        // toast and finishes itself at once.
        Activity cancelled = next(coc, WXPayEntryActivity.class);
        assertEquals("你已取消订单支付", ShadowToast.getTextOfLatestToast());
        assertTrue(cancelled.isFinishing());

        // A separate start carrying command type 5 and error code 0, marked as paid, makes the
        // entry activity show its result layout instead of finishing.
        Activity result = start(WXPayEntryActivity.class, new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class)
                .putExtra("com.tencent.mm.sdk.command_type", 5).putExtra("com.tencent.mm.sdk.err_code", 0));   // paid
        // The order number comes from the static OrderId that the counter above left behind.
        assertEquals(CheckOutCounterActivity.OrderId, text(result, R.id.tv_order_no));
        assertEquals("在线支付", text(result, R.id.tv_pay_way));
        click(result.findViewById(R.id.tv_scan_order));
        assertEquals(OrderInfoActivity.class.getName(),
                shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        click(result.findViewById(R.id.tv_back_home));
        // singletonList also shows that no other tab switch was recorded during this test.
        assertEquals(Collections.singletonList(0), homeTabs);
    }
}
