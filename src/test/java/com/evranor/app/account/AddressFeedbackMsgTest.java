/*
 * Drives address management, the address form's cascading pickers, the paged message lists and the
 * feedback screen against the stub server. Picker rows are chosen by building a row view from the
 * list's adapter and passing it to performItemClick, so no layout pass is needed. List screens
 * reload when they come back to the front, which coverAndReturn triggers through onStop and
 * onRestart. Each test asserts on server seed data: three addresses, ten-plus-one system messages
 * and two promotions.
 */
package com.evranor.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evranor.app.R;
import com.evranor.app.activity.AddAddressActivity;
import com.evranor.app.activity.AddressManagerActivty;
import com.evranor.app.activity.CommonWebActivity;
import com.evranor.app.activity.FeedBackActivty;
import com.evranor.app.activity.MsgListActivity;
import com.evranor.app.bean.MessageListResponse;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Uses the typing, clicking and coverAndReturn helpers of AccountTestBase.
 */
public class AddressFeedbackMsgTest extends AccountTestBase {

    /**
     * Returns -1 while no adapter is set, so waits can tell an unloaded list from an empty one.
     */
    private static int rows(ListView lv) {
        return lv.getAdapter() == null ? -1 : lv.getAdapter().getCount();
    }

    private static View row(ListView lv, int pos) {
        // Builds a new row view with no recycled view, so rows can be read and their buttons
        // tapped without the ListView being laid out.
        return lv.getAdapter().getView(pos, null, lv);
    }

    /** Opens a picker of the form and picks its row pos. */
    private static void pick(AddAddressActivity form, int pickerRow, int pos) {
        click(form, pickerRow);
        // The form's pickers open as PopupWindows. The application shadow tracks the latest one
        // shown.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView lv = (ListView) pop.getContentView().findViewById(R.id.lv_dialog);
        // The row's position serves as both position and id.
        lv.performItemClick(row(lv, pos), pos, pos);
    }

    /** Waits until the form's progress HUD is gone, i.e. the city tree has arrived. */
    private static AddAddressActivity loaded(AddAddressActivity form) {
        // The progress HUD is the latest dialog right after the form starts, so it must be
        // captured before any other dialog opens.
        android.app.Dialog hud = ShadowDialog.getLatestDialog();
        waitUntil(() -> !hud.isShowing());
        return form;
    }

    /** List, add with the three pickers, edit, delete with confirmation. */
    @Test
    public void addEditAndDeleteAddresses() {
        login();
        AddressManagerActivty list = start(AddressManagerActivty.class,
                new Intent().putExtra(AddressManagerActivty.Origin_KEY, "center"));
        ListView lv = (ListView) list.findViewById(R.id.lv_address);
        // The seed user has three addresses.
        waitUntil(() -> rows(lv) == 3);
        assertEquals(View.GONE, row(lv, 0).findViewById(R.id.rl_select).getVisibility());

        click(list, R.id.tv_add_area);
        AddAddressActivity form = loaded(next(list, AddAddressActivity.class));
        type(form, R.id.et_name, "赵工");
        type(form, R.id.et_phone_num, "13912345678");
        type(form, R.id.et_detailed_address, "1号楼");
        // Save stays disabled until city, district and area have all been picked, even with the
        // text fields filled.
        assertFalse(form.findViewById(R.id.tv_save).isEnabled());
        // City row 1 is 杭州. District row 1 and area row 0 give 长河, as the asserts below check.
        pick(form, R.id.rl_city_name, 1);
        pick(form, R.id.rl_district, 1);
        pick(form, R.id.rl_area, 0);
        assertEquals("杭州", text(form, R.id.tv_city_name));
        assertEquals("长河", text(form, R.id.tv_area_name));
        click(form, R.id.tv_save);
        waitUntil(form::isFinishing);
        assertEquals("添加地址成功", ShadowToast.getTextOfLatestToast());
        // The list reloads when it returns to the front, so it picks up the new address.
        coverAndReturn(list);
        waitUntil(() -> rows(lv) == 4);
        assertEquals("赵工", ((TextView) row(lv, 0).findViewById(R.id.tv_name)).getText().toString());
        // The area line begins with city and district joined, here 杭州 and 滨江区.
        assertTrue(((TextView) row(lv, 0).findViewById(R.id.tv_area)).getText().toString().startsWith("杭州滨江区"));

        // The edit button on a built row view opens the form for that address.
        click(row(lv, 0).findViewById(R.id.tv_change_address));
        AddAddressActivity edit = loaded(next(list, AddAddressActivity.class));
        // The edit form fills in its pickers only after the city tree loads; waiting on the area
        // name covers that.
        waitUntil(() -> text(edit, R.id.tv_area_name).equals("长河"));
        assertEquals("修改地址", text(edit, R.id.tv_title));
        // An existing address arrives fully picked, so Save is enabled at once.
        assertTrue(edit.findViewById(R.id.tv_save).isEnabled());
        type(edit, R.id.et_name, "赵师傅");
        click(edit, R.id.tv_save);
        waitUntil(edit::isFinishing);
        coverAndReturn(list);
        waitUntil(() -> rows(lv) == 4 && ((TextView) row(lv, 0).findViewById(R.id.tv_name)).getText().toString().equals("赵师傅"));

        click(row(lv, 0).findViewById(R.id.tv_delete));
        // Delete asks for confirmation first; only the positive button sends the request.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否删除该地址", shadowOf(confirm).getMessage().toString());
        click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        waitUntil(() -> rows(lv) == 3);
    }

    /** Picking another district or city after a full selection resets what lies below it and disables Save. */
    @Test
    public void newCityMakesDistrictAndAreaPickedAgain() {
        // Uses the add-address form started directly, with login and no prior list screen.
        login();
        AddAddressActivity form = loaded(start(AddAddressActivity.class,
                new Intent().putExtra(AddAddressActivity.ORIGIN_KEY, "center")));
        type(form, R.id.et_name, "赵工");
        type(form, R.id.et_phone_num, "13912345678");
        type(form, R.id.et_detailed_address, "1号楼");
        pick(form, R.id.rl_city_name, 0);
        pick(form, R.id.rl_district, 0);
        pick(form, R.id.rl_area, 0);
        assertTrue(form.findViewById(R.id.tv_save).isEnabled());
        pick(form, R.id.rl_district, 1);                   // a new district: its area is picked again
        // The area returns to its placeholder text after a new district is picked.
        assertEquals("选择范围", text(form, R.id.tv_area_name));
        assertFalse(form.findViewById(R.id.tv_save).isEnabled());
        pick(form, R.id.rl_area, 0);
        // A new city resets both district and area. A district alone is not enough to enable Save.
        pick(form, R.id.rl_city_name, 1);
        assertEquals("选择地区", text(form, R.id.tv_district_name));
        assertFalse(form.findViewById(R.id.tv_save).isEnabled());
        pick(form, R.id.rl_district, 0);
        assertFalse(form.findViewById(R.id.tv_save).isEnabled());
    }

    /** The messages of one type, a second page on scrolling to the end; a tap opens a link. */
    @Test
    public void messagesPageOnScroll() {
        login();
        MsgListActivity msgs = start(MsgListActivity.class,
                new Intent().putExtra(MsgListActivity.TYPE_KEY, MessageListResponse.MessageItem.MESSAGE_SYSTEM));
        assertEquals("系统消息", text(msgs, R.id.tv_title));
        RecyclerView rv = (RecyclerView) msgs.findViewById(R.id.rcv_list);
        // The first page holds 10 system messages.
        waitUntil(() -> rv.getAdapter().getItemCount() == 10);
        // Runs 100 ms of looper time so the list's delayed work runs before the scroll.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Scrolling far past the end loads the next page, which adds one message for 11 in all.
        rv.scrollBy(0, 100000);
        waitUntil(() -> rv.getAdapter().getItemCount() == 11);

        // A message with a link opens it in the web page.
        MsgListActivity promos = start(MsgListActivity.class,
                new Intent().putExtra(MsgListActivity.TYPE_KEY, MessageListResponse.MessageItem.MESSAGE_PROMOTION));
        RecyclerView prv = (RecyclerView) promos.findViewById(R.id.rcv_list);
        // The promotion list holds two messages, and its first row carries a link.
        waitUntil(() -> prv.getAdapter().getItemCount() == 2);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The tap starts CommonWebActivity with the message title and its link as extras.
        click(prv.getChildAt(0));
        Intent web = shadowOf(promos).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("板材节开始啦", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").endsWith("h5/activity/1.html"));
    }

    /** Empty text gives its toast, a text is submitted, contact opens the dialer. */
    @Test
    public void feedbackSubmitAndContact() {
        // Feedback needs no login.
        FeedBackActivty fb = start(FeedBackActivty.class, new Intent());
        assertFalse(fb.findViewById(R.id.tv_submit).isEnabled());
        // performClick calls the listener even on a disabled view, so the empty-text toast still
        // appears.
        click(fb, R.id.tv_submit);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        type(fb, R.id.et_feedback, "送货很快");
        // The counter shows characters left out of 500: four typed leave 496.
        assertEquals("496/500", text(fb, R.id.tv_tips));
        click(fb, R.id.tv_submit);
        // The thanks dialog appears after the server answer. Confirming it finishes the screen.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog thanks = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(thanks);
        click(thanks.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(fb.isFinishing());

        // The contact button still works on a finishing screen and starts a dial intent with the
        // service number.
        click(fb, R.id.tv_contact_service);
        Intent dial = shadowOf(fb).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }
}
