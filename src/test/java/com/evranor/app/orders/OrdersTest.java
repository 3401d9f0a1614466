/*
 * Runs the order, refund and coupon screens with Robolectric against a StubServer, logging in
 * first and reading list rows, dialogs, popups and started intents. row forces a tall layout so
 * any row can be read, rows counts adapter items, waitLoaded waits for the refresh spinner to
 * stop, and dialogWith waits for the dialog that holds a given view. many builds larger data for
 * server.replaceData so paging is reached. loadMoreAfterFailure checks that a page request refused
 * while logged out does not advance the page. Order tests start from orders(), which also waits
 * until comment tag data is stored.
 */
package com.evranor.app.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evranor.app.AppTestBase;
import com.evranor.app.R;
import com.evranor.app.activity.CheckOutCounterActivity;
import com.evranor.app.activity.CommonWebActivity;
import com.evranor.app.activity.MyCouponActivity;
import com.evranor.app.activity.MyOrderActivity;
import com.evranor.app.activity.OrderInfoActivity;
import com.evranor.app.activity.RefundOrderDetailActivity;
import com.evranor.app.activity.RefundOrderListActivity;
import com.evranor.app.activity.ShopCartManagerActivity;
import com.evranor.app.bean.CommentTagResponse;
import com.evranor.app.bean.LoginResponse;
import com.evranor.app.network.base.callback.ResponseCallback;
import com.evranor.app.network.base.presenter.RecyclerViewPresenter;
import com.evranor.app.network.http.apis.MineApis;
import com.evranor.app.utils.AppSettingManager;
import com.evranor.app.utils.LoginManager;
import com.evranor.app.utils.ShopCartManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Orders, refunds and coupons, driven through their screens against the stand-in server. */
public class OrdersTest extends AppTestBase {

    /** Lays the whole list out and returns row i. */
    private static View row(Activity a, int i) {
        // Measuring at exactly 1080 by 30000 pixels and laying out over that area lets the
        // RecyclerView lay out rows far below a normal screen, so findViewByPosition finds them.
        // It returns null when i is beyond the laid-out rows.
        RecyclerView rv = a.findViewById(R.id.rcv_list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 30000);
        return rv.getLayoutManager().findViewByPosition(i);
    }

    private static int rows(Activity a) {
        // Counts adapter items rather than attached children, so it does not depend on layout.
        return ((RecyclerView) a.findViewById(R.id.rcv_list)).getAdapter().getItemCount();
    }

    /** n entries of the kind for the seed user, each made from the template with its index. */
    private static String many(int n, String template) {
        // Example: many(2, "{\"id\":\"c#\"}") gives [{"id":"c0"},{"id":"c1"}]. Every # becomes the
        // index, and a comma goes before each entry after the first; n of 0 gives [].
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < n; i++) {
            json.append(i == 0 ? "" : ",").append(template.replace("#", Integer.toString(i)));
        }
        return json.append("]").toString();
    }

    /** A failed load-more (logged out) and then a load-more that works: no page is skipped. */
    private <T extends Activity & RecyclerViewPresenter.PresenterInterface> void loadMoreAfterFailure(T a, int total) {
        // While logged out, the page 1 request fails and the common_load error page shows. After
        // logging in, the same page 1 request must bring the list to total rows. For orders, 10
        // rows from page 0 plus 2 more give 12.
        LoginManager.logout();
        a.requestData(1);
        waitUntil(() -> a.findViewById(R.id.common_load).getVisibility() == View.VISIBLE);
        login();
        a.requestData(1);
        waitUntil(() -> rows(a) == total);
    }

    private static void waitLoaded(Activity a) {
        final SwipeRefreshLayout refresh = a.findViewById(R.id.refresh_layout);
        // The end of the pull-to-refresh spinner is taken as the end of a load.
        waitUntil(() -> !refresh.isRefreshing());
    }

    /** Waits for the showing dialog that holds the view id and returns it. */
    private static Dialog dialogWith(final int id) {
        // All three conditions are needed: the latest dialog may be hidden, or may be an older
        // dialog that lacks the view.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    private MyOrderActivity orders() {
        login();
        // Opens the full order list, type 0, titled 我的订单, then waits for the first load and for
        // comment tag data.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class)
                .putExtra(MyOrderActivity.TITLE_KEY, "我的订单").putExtra(MyOrderActivity.TYPE_KEY, "0");
        MyOrderActivity a = Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
        waitLoaded(a);
        waitUntil(() -> AppSettingManager.getCommentTagData() != null);
        return a;
    }

    @Test
    public void orderListShowsTabsPagesAndButtonsByState() {
        MyOrderActivity a = orders();
        ViewGroup tabs = a.findViewById(R.id.ctl_tab);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(3, tabs.getChildCount());
        assertEquals("我的订单", text(a.getWindow().getDecorView(), R.id.tv_title));
        // The first page holds 10 rows; the load-more below brings the total to 12.
        assertEquals(10, rows(a));
        // Row 0 is an unpaid order and row 2 one awaiting receipt, and each state shows its own
        // pair of buttons.
        View unpaid = row(a, 0), receiving = row(a, 2);
        assertEquals("待付款", text(unpaid, R.id.tv_order_type_title));
        assertEquals("取消订单", text(unpaid, R.id.tv_btn1));
        assertEquals("去支付", text(unpaid, R.id.tv_btn2));
        assertEquals("申请退货", text(receiving, R.id.tv_btn1));
        assertEquals("查看详情", text(receiving, R.id.tv_btn2));

        // A failed load-more must not skip a page: the retry still gets page 1.
        loadMoreAfterFailure(a, 12);

        // Tab 2 lists cancelled orders: one row, order 6, with its first button gone.
        click(tabs.getChildAt(2));
        waitLoaded(a);
        assertEquals(1, rows(a));
        View cancelled = row(a, 0);
        assertEquals("已取消", text(cancelled, R.id.tv_order_type_title));
        assertEquals(View.GONE, cancelled.findViewById(R.id.tv_btn1).getVisibility());
        assertEquals("再次购买", text(cancelled, R.id.tv_btn2));

        // view_jump opens the order detail with the row's order id, "6", as a string extra.
        click(row(a, 0).findViewById(R.id.view_jump));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("6", next.getStringExtra(OrderInfoActivity.ORDERID_KEY));
    }

    @Test
    public void cancelWithReasonRetriesAfterFailureAndMovesOrderToCancelled() {
        MyOrderActivity a = orders();
        // Button 1 of the unpaid row 0 opens the cancel dialog with four reasons; the second one
        // is picked.
        click(row(a, 0).findViewById(R.id.tv_btn1));
        Dialog reasons = dialogWith(R.id.rg_cancel_reason);
        ViewGroup group = reasons.findViewById(R.id.rg_cancel_reason);
        assertEquals(4, group.getChildCount());
        assertEquals("商品选错了", ((TextView) group.getChildAt(1)).getText().toString());
        click(group.getChildAt(1));

        LoginManager.logout(); // the first submit fails on the server
        click(reasons.findViewById(R.id.submit_button));
        Dialog failed = dialogWith(R.id.iv_tip_icon);
        // The failure title must end with the fixed suffix, and must not contain the word null in
        // the text before it.
        assertTrue(text(failed.getWindow().getDecorView(), R.id.tv_title).endsWith("原因，您的订单取消失败！"));
        assertFalse(text(failed.getWindow().getDecorView(), R.id.tv_title).contains("null"));

        login();
        click(failed.findViewById(R.id.submit_button)); // 重新提交: same order and reason
        Dialog done = dialogWith(R.id.iv_tip_icon);
        assertEquals("订单取消成功！", text(done.getWindow().getDecorView(), R.id.tv_title));
        // Confirming the success dialog reloads the list; row 0 must now show the cancelled state
        // with button 1 gone.
        click(done.findViewById(R.id.submit_button));
        waitLoaded(a);
        assertEquals("已取消", text(row(a, 0), R.id.tv_order_type_title));
        assertEquals(View.GONE, row(a, 0).findViewById(R.id.tv_btn1).getVisibility());
    }

    @Test
    public void rateWithLevelTagsAndNote() {
        MyOrderActivity a = orders();
        View done = row(a, 3); // order 4: completed, not rated yet
        assertEquals("评价", text(done, R.id.tv_btn2));
        click(done.findViewById(R.id.tv_btn2));
        Dialog rate = dialogWith(R.id.rate_radioGroup);
        ViewGroup levels = rate.findViewById(R.id.rate_radioGroup);
        assertEquals(3, levels.getChildCount());

        click(rate.findViewById(R.id.submit_button)); // no level picked: nothing is sent
        assertTrue(rate.isShowing());

        click(levels.getChildAt(0)); // 好评 shows its own tags
        assertEquals(View.VISIBLE, rate.findViewById(R.id.ll_rate).getVisibility());
        GridView tags = rate.findViewById(R.id.tag_gridView);
        assertEquals("送货快", ((CommentTagResponse.TagItem) tags.getAdapter().getItem(0)).getTag());
        // performItemClick with a null view selects tags at positions 0 and 2.
        tags.performItemClick(null, 0, 0);
        tags.performItemClick(null, 2, 2);
        ((EditText) rate.findViewById(R.id.rate_comment_textView)).setText("师傅很专业");
        // The counter reads 5/200 because the typed note has five characters.
        assertEquals("5/200", text(rate.getWindow().getDecorView(), R.id.num_textView));
        click(rate.findViewById(R.id.submit_button));

        Dialog thanks = dialogWith(R.id.iv_tip_icon);
        assertEquals("感谢您的反馈！", text(thanks.getWindow().getDecorView(), R.id.tv_title));
        click(thanks.findViewById(R.id.submit_button));
        waitLoaded(a);
        // After the rating, the order's second button changes from 评价 to 再次购买.
        assertEquals("再次购买", text(row(a, 3), R.id.tv_btn2));
    }

    @Test
    public void buyAgainOnlyInOrdersCityAndPayOpensCheckout() {
        // The current city is set with chooseCity(0) before the list loads. Orders from another
        // city must then refuse buy-again.
        chooseCity(0);
        MyOrderActivity a = orders();
        click(row(a, 0).findViewById(R.id.tv_btn2)); // 去支付
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(CheckOutCounterActivity.class.getName(), pay.getComponent().getClassName());
        // Paying row 0 opens CheckOutCounterActivity with order id "1".
        assertEquals("1", pay.getStringExtra(CheckOutCounterActivity.ORDERID_KEY));

        View otherCity = row(a, 4); // order 5 was delivered in city 2
        assertEquals("再次购买", text(otherCity, R.id.tv_btn2));
        click(otherCity.findViewById(R.id.tv_btn2));
        // An alert shows instead: nothing is started and the cart stays empty.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(0, ShopCartManager.totalWareNum());

        click(((ViewGroup) a.findViewById(R.id.ctl_tab)).getChildAt(2));
        waitLoaded(a);
        click(row(a, 0).findViewById(R.id.tv_btn2)); // order 6, city 1: 6 x pid 13
        // The cart maps ware id "13" to a quantity of 6.
        assertEquals(Integer.valueOf(6), ShopCartManager.getWareList().get("13"));
        next(a, ShopCartManagerActivity.class);
        waitUntil(() -> ShopCartManager.totalWareCost() > 0);
        // 6 × 58.0 = 348.0, compared with a 1e-9 tolerance for floating point.
        assertEquals(6 * 58.0, ShopCartManager.totalWareCost(), 1e-9); // the cart screen priced it
    }

    @Test
    public void orderDetailShowsProgressProductsFeesDriversAndActions() {
        login();
        OrderInfoActivity a = Robolectric.buildActivity(OrderInfoActivity.class,
                new Intent().putExtra(OrderInfoActivity.ORDERID_KEY, "3")).setup().get();
        // The order number text gaining its prefix marks the detail as loaded; the loading page
        // must then be gone.
        waitUntil(() -> text(a.getWindow().getDecorView(), R.id.tv_order_no).startsWith("订单号: "));
        assertEquals(View.GONE, a.findViewById(R.id.common_load).getVisibility());
        ViewGroup progress = a.findViewById(R.id.npb_delivery_state);
        // Five progress steps: step 3 is selected and step 4 is not, so order 3 stands at its
        // fourth step.
        assertEquals(5, progress.getChildCount());
        assertTrue(progress.getChildAt(3).isSelected());
        assertFalse(progress.getChildAt(4).isSelected());
        assertEquals(2, ((ListView) a.findViewById(R.id.lv_prolist)).getAdapter().getCount());
        assertEquals(4, ((ViewGroup) a.findViewById(R.id.cfv_list)).getChildCount());
        assertEquals(1, ((ListView) a.findViewById(R.id.lv_delivery_info)).getAdapter().getCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.lv_delivery_info).getVisibility());
        assertEquals("货到付款", text(a.getWindow().getDecorView(), R.id.tv_pay_way));
        assertEquals(View.GONE, a.findViewById(R.id.tv_btn2).getVisibility());
        TextView refund = a.findViewById(R.id.tv_btn1);
        assertEquals("申请退货", refund.getText().toString());
        assertTrue(refund.isEnabled());
        click(refund);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        // The refund url with oid=3 is searched for in the string form of all extras, not under
        // one key.
        assertTrue(web.getExtras().toString().contains("refund/create.php?oid=3"));

        // Cancelling from the detail closes it and opens the full order list.
        OrderInfoActivity b = Robolectric.buildActivity(OrderInfoActivity.class,
                new Intent().putExtra(OrderInfoActivity.ORDERID_KEY, "2")).setup().get();
        waitUntil(() -> "取消订单".equals(text(b.getWindow().getDecorView(), R.id.tv_btn1)));
        // Comment tag data is waited for before the cancel dialog is opened on order 2.
        waitUntil(() -> AppSettingManager.getCommentTagData() != null);
        click(b.findViewById(R.id.tv_btn1));
        Dialog reasons = dialogWith(R.id.rg_cancel_reason);
        click(((ViewGroup) reasons.findViewById(R.id.rg_cancel_reason)).getChildAt(0));
        click(reasons.findViewById(R.id.submit_button));
        Dialog done = dialogWith(R.id.iv_tip_icon);
        assertEquals("订单取消成功！", text(done.getWindow().getDecorView(), R.id.tv_title));
        click(done.findViewById(R.id.submit_button));
        // After the confirmation, the detail starts MyOrderActivity and finishes itself.
        assertEquals(MyOrderActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
        assertTrue(b.isFinishing());
    }

    @Test
    public void refundListLoadsFromServerAndEachRowOpensItsDetail() {
        login();
        RefundOrderListActivity a = Robolectric.buildActivity(RefundOrderListActivity.class).setup().get();
        waitLoaded(a);
        assertEquals(1, rows(a));
        View r = row(a, 0);
        assertEquals("退货单号:4", text(r, R.id.oid_textView));
        a.requestData(0); // pull to refresh reloads page 0
        waitLoaded(a);
        assertEquals(1, rows(a));
        click(row(a, 0));
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(RefundOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The row opens the refund detail with oid "4" under OIDKEY.
        assertEquals("4", detail.getStringExtra(RefundOrderDetailActivity.OIDKEY));

        RefundOrderDetailActivity d = Robolectric.buildActivity(RefundOrderDetailActivity.class, detail).setup().get();
        // The refund detail shows five products and five fee views.
        assertEquals(5, ((ListView) d.findViewById(R.id.product_listView)).getAdapter().getCount());
        assertEquals(5, ((ViewGroup) d.findViewById(R.id.fee_view)).getChildCount());
        click(d.findViewById(R.id.rl_back));
        assertTrue(d.isFinishing());

        // Eleven refunds replace the data: page 0 shows 10, and the load-more adds the eleventh.
        server.replaceData("refunds", many(11, "{\"rid\":\"#\",\"oid\":\"4\",\"uid\":\"1\",\"status\":\"审核中\","
                + "\"reason\":\"板材有破损\",\"hours_ago\":#,\"items\":[]}"));
        a.requestData(0);
        waitLoaded(a);
        assertEquals(10, rows(a));
        loadMoreAfterFailure(a, 11);
    }

    @Test
    public void couponsByStatusWithConditionsPopupAndExpiredStamp() {
        login();
        MyCouponActivity a = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        waitLoaded(a);
        assertEquals(3, rows(a));
        // Row 2's details open a popup with three rules; its close button must hide it.
        click(row(a, 2).findViewById(R.id.tv_view_details));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        AdapterView<?> rules = pop.getContentView().findViewById(R.id.lv_dialog);
        assertEquals(3, rules.getAdapter().getCount());
        click(pop.getContentView().findViewById(R.id.iv_close));
        assertFalse(pop.isShowing());

        ViewGroup tabs = a.findViewById(R.id.ctl_tab);
        // Tab 2 holds two coupons. Row 1 shows the iv_used_type stamp, and its details button is
        // disabled.
        click(tabs.getChildAt(2));
        waitLoaded(a);
        assertEquals(2, rows(a));
        assertEquals(View.VISIBLE, row(a, 1).findViewById(R.id.iv_used_type).getVisibility());
        assertFalse(row(a, 1).findViewById(R.id.tv_view_details).isEnabled());

        // Thirteen coupons replace the data: tab 0 shows a first page of 10, and the load-more
        // brings it to 13.
        server.replaceData("coupons", many(13, "{\"id\":\"c#\",\"uid\":\"1\",\"title\":\"满减券\",\"amount\":\"5\","
                + "\"min\":30,\"cate\":\"1\",\"days_left\":30,\"used\":false,\"note\":\"满30元可用\",\"rule_detail\":[]}"));
        click(tabs.getChildAt(0));
        waitLoaded(a);
        assertEquals(10, rows(a));
        loadMoreAfterFailure(a, 13);
    }

    @Test
    public void noCouponsShowsEmptyStateWhoseActionGoesHome() {
        final boolean[] in = {false};
        // Logs in as another account directly through MineApis. The one-element array lets the
        // callback set a flag that the lambda in waitUntil reads, since a lambda cannot assign a
        // local variable.
        MineApis.getUserLogin("13800000002", "1", "654321", null, null, new ResponseCallback<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse response) {
                LoginManager.loginWithData(response.getData());
                in[0] = true;
            }

            @Override
            public void onFail(int statusCode, LoginResponse failData, Throwable error) {
            }
        });
        waitUntil(() -> in[0]);
        MyCouponActivity a = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        waitLoaded(a);
        View page = a.findViewById(R.id.common_load);
        // The empty state page shows with a different message on each tab. On tab 1 the action is
        // invisible; on tab 0 it reads 参加活动.
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals("您还未获得任何优惠券", text(page, R.id.tv_error_tips));
        click(((ViewGroup) a.findViewById(R.id.ctl_tab)).getChildAt(1));
        waitLoaded(a);
        assertEquals("此处空空如也", text(page, R.id.tv_error_tips));
        assertEquals(View.INVISIBLE, page.findViewById(R.id.tv_load).getVisibility());
        click(((ViewGroup) a.findViewById(R.id.ctl_tab)).getChildAt(0));
        waitLoaded(a);
        assertEquals("参加活动", text(page, R.id.tv_load));
        // Clicking the empty state's action must finish the coupon screen.
        click(page.findViewById(R.id.tv_load));
        assertTrue(a.isFinishing());
    }
}
