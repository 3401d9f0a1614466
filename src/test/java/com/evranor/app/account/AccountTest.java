/*
 * Drives the account screens against the stub server as a user would: typing into fields, tapping,
 * and waiting for server answers. Login, register and password reset take their SMS codes from
 * server.lastSmsCode, keyed by mobile and a code type. Each test first sends a wrong code or
 * password and checks the refusal toast, then sends the right one. Other tests check that the mine
 * tab shows server data, that its entries start the right screens, and what logout and an expired
 * token do.
 */
package com.evranor.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.evranor.app.R;
import com.evranor.app.activity.AddressManagerActivty;
import com.evranor.app.activity.FeedBackActivty;
import com.evranor.app.activity.HomeActivity;
import com.evranor.app.activity.LoginActivity;
import com.evranor.app.activity.ModifyUserInfoActivity;
import com.evranor.app.activity.MsgListActivity;
import com.evranor.app.activity.MyCouponActivity;
import com.evranor.app.activity.MyOrderActivity;
import com.evranor.app.activity.OftenBuyActivity;
import com.evranor.app.activity.RefundOrderListActivity;
import com.evranor.app.activity.ResetPasswordActivity;
import com.evranor.app.activity.UserAccountManagerActivity;
import com.evranor.app.bean.LoginResponse;
import com.evranor.app.utils.LoginManager;
import com.evranor.app.utils.ShopCartManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Inherits typing, clicking, home(pos) and coverAndReturn from AccountTestBase, and the stub
 * server and waits from AppTestBase.
 */
public class AccountTest extends AccountTestBase {

    /**
     * An empty intent opens the login screen on its default SMS-code tab.
     */
    private LoginActivity loginScreen() {
        return start(LoginActivity.class, new Intent());
    }

    /**
     * Toasts appear only after the server answers, so this polls the latest toast's exact text.
     */
    private void waitToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** SMS-code and password login; the server's refusals are shown; the mine tab hears of it. */
    @Test
    public void loginByCodeAndByPassword() {
        // Tab 3 is the mine tab. Logged out, it shows the login/register placeholder instead of a
        // name.
        HomeActivity home = home(3);
        assertEquals("登录/注册", text(home, R.id.tv_name));

        LoginActivity login = loginScreen();
        type(login, R.id.et_phone_num, MOBILE);
        click(login, R.id.tv_send_sms);
        // Login codes are filed under type "2". The wait ends once the server has issued one for
        // this mobile.
        waitUntil(() -> server.lastSmsCode(MOBILE, "2") != null);
        // The prefix "x" makes the code wrong, so the server's refusal toast must appear.
        type(login, R.id.et_code, "x" + server.lastSmsCode(MOBILE, "2"));
        click(login, R.id.tv_login);
        waitToast("验证码错误或已过期");
        type(login, R.id.et_code, server.lastSmsCode(MOBILE, "2"));
        click(login, R.id.tv_login);
        waitUntil(LoginManager::isLogin);
        // A successful login finishes the login screen. The home screen created earlier then
        // updates its name without being restarted.
        assertTrue(login.isFinishing());
        waitUntil(() -> text(home, R.id.tv_name).equals("测试用户"));

        // Logging out through the manager directly starts the password half from a clean state.
        LoginManager.logout();
        login = loginScreen();
        // Child 1 of the tab bar switches to the password form, which has its own phone field,
        // et_pw_phone_num.
        click(((ViewGroup) login.findViewById(R.id.ctl_tab)).getChildAt(1));
        type(login, R.id.et_pw_phone_num, MOBILE);
        type(login, R.id.et_pwd, "654321");
        click(login, R.id.tv_login);
        waitToast("手机号或密码错误");
        type(login, R.id.et_pwd, PASSWORD);
        click(login, R.id.tv_login);
        waitUntil(LoginManager::isLogin);
        // The stored login is the seed user's mobile, which shows the password path logged in the
        // right account.
        assertEquals(MOBILE, LoginManager.getLoginData().getMobile());
    }

    /** Register from the login screen, then find the password; the new password logs in. */
    @Test
    public void registerThenFindPasswordThenLogin() {
        String mobile = "13900000009";
        LoginActivity login = loginScreen();
        // The right-hand title action opens registration. The same ResetPasswordActivity serves
        // register and find-password, told apart by its title.
        click(login, R.id.tv_right);
        ResetPasswordActivity register = next(login, ResetPasswordActivity.class);
        assertEquals("注册", text(register, R.id.tv_title));
        type(register, R.id.et_phone_num, mobile);
        click(register, R.id.tv_send_sms);
        // Registration codes use type "1" and find-password codes use "3", so each step waits for
        // its own code.
        waitUntil(() -> server.lastSmsCode(mobile, "1") != null);
        type(register, R.id.et_pwd, "abc123");
        type(register, R.id.et_pwd2, "abc123");
        type(register, R.id.et_code, "x");
        click(register, R.id.tv_submit);
        waitToast("验证码错误或已过期");
        type(register, R.id.et_code, server.lastSmsCode(mobile, "1"));
        click(register, R.id.tv_submit);
        waitUntil(LoginManager::isLogin);
        assertEquals(mobile, LoginManager.getLoginData().getMobile());
        // Registering logs in and closes both the register screen and the login screen under it.
        assertTrue(register.isFinishing() && login.isFinishing());

        LoginManager.logout();
        login = loginScreen();
        click(login, R.id.tv_forget_pwd);
        ResetPasswordActivity find = next(login, ResetPasswordActivity.class);
        type(find, R.id.et_phone_num, mobile);
        click(find, R.id.tv_send_sms);
        waitUntil(() -> server.lastSmsCode(mobile, "3") != null);
        type(find, R.id.et_code, server.lastSmsCode(mobile, "3"));
        type(find, R.id.et_pwd, "new456");
        type(find, R.id.et_pwd2, "new456");
        click(find, R.id.tv_submit);
        // Resetting the password does not log in. The login screen opened after logout is still
        // open and is reused below.
        waitToast("密码设置成功");
        assertFalse(LoginManager.isLogin());

        click(((ViewGroup) login.findViewById(R.id.ctl_tab)).getChildAt(1));
        type(login, R.id.et_pw_phone_num, mobile);
        type(login, R.id.et_pwd, "new456");
        click(login, R.id.tv_login);
        waitUntil(LoginManager::isLogin);
    }

    /** The new name is saved on the server and shown on the mine tab. */
    @Test
    public void modifyNameShowsOnMineTab() {
        // The user logs in before home is built, so the mine tab loads the logged-in view from the
        // start.
        login();
        HomeActivity home = home(3);
        waitUntil(() -> text(home, R.id.tv_name).equals("测试用户"));
        click(home, R.id.rl_setting);
        UserAccountManagerActivity settings = next(home, UserAccountManagerActivity.class);
        click(settings, R.id.rl_modify_userinfo);
        ModifyUserInfoActivity modify = next(settings, ModifyUserInfoActivity.class);
        assertEquals("测试用户", text(modify, R.id.et_name));
        type(modify, R.id.et_name, "王师傅");
        click(modify, R.id.tv_save);
        // The form closes only after the server accepts the save. The name on the existing home
        // screen is updated by then.
        waitUntil(modify::isFinishing);
        assertEquals("王师傅", text(home, R.id.tv_name));

        // A second home screen reads the name again, which shows the server kept the change.
        HomeActivity again = home(3);
        waitUntil(() -> text(again, R.id.tv_name).equals("王师傅"));
    }

    /** Logout empties the login and the cart; the cart and mine tabs show the logged-out state. */
    @Test
    public void logoutEmptiesLoginAndCart() {
        login();
        HomeActivity home = home(2);
        // The cart is filled locally; logout must empty it.
        ShopCartManager.addWare("1", 2, "10.00");
        click(((ViewGroup) home.findViewById(R.id.tl_home)).getChildAt(3));
        waitUntil(() -> text(home, R.id.tv_name).equals("测试用户"));

        UserAccountManagerActivity settings = start(UserAccountManagerActivity.class, new Intent());
        // Logout is checked right after the tap with no wait, so it takes effect synchronously.
        click(settings, R.id.tv_logout);

        assertFalse(LoginManager.isLogin());
        assertEquals(0, ShopCartManager.totalWareNum());
        assertTrue(settings.isFinishing());
        assertEquals("登录/注册", text(home, R.id.tv_name));
        // Logged out, the cart tab shows its go-to-login tip.
        assertEquals(home.getString(R.string.shoppingcart_gotologin), text(home, R.id.tv_tips));
        click(home, R.id.rl_coupon);
        next(home, LoginActivity.class);
    }

    /** Name, balance and counts; each entry opens its screen. */
    @Test
    public void mineTabShowsUserAndOpensEntries() {
        login();
        HomeActivity home = home(3);
        waitUntil(() -> text(home, R.id.tv_name).equals("测试用户"));
        // The promotion count comes from the seed data (one promotion message). Waiting on it also
        // waits for the counts request.
        waitUntil(() -> text(home, R.id.tv_msg_promotion).equals("优惠活动(1)"));
        assertEquals("余额：¥500.00", text(home, R.id.tv_balance));
        assertTrue(text(home, R.id.tv_coupon_num).endsWith("张可用"));
        // Any number of unpaid orders passes; only the label format is fixed.
        assertTrue(text(home, R.id.tv_wait_pay).matches("待付款\\(\\d+\\)"));

        // Pairs of a view id and the activity class a tap on it must start.
        Object[][] entries = {{R.id.rl_setting, UserAccountManagerActivity.class},
                {R.id.rl_my_order, MyOrderActivity.class}, {R.id.tv_wait_receive, MyOrderActivity.class},
                {R.id.tv_refund, RefundOrderListActivity.class}, {R.id.rl_coupon, MyCouponActivity.class},
                {R.id.rl_address, AddressManagerActivty.class}, {R.id.rl_often_buy, OftenBuyActivity.class},
                {R.id.tv_msg_system, MsgListActivity.class}, {R.id.rl_feedback, FeedBackActivty.class}};
        for (Object[] e : entries) {
            click(home, (Integer) e[0]);
            // getNextStartedActivity removes the intent it returns, so each round sees only the
            // screen its own tap opened.
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) e[1]).getName(), intent.getComponent().getClassName());
        }
    }

    /** An expired login (errno 401) on the mine tab asks to log in again, logs out and opens login. */
    @Test
    public void expiredLoginOnMineTabLogsOut() {
        // A login built by hand with a token the server does not accept. The mine tab's requests
        // are answered with errno 401.
        LoginResponse.DataBean stale = new LoginResponse.DataBean();
        stale.setUid("1");
        stale.setToken("expired");
        LoginManager.loginWithData(stale);
        HomeActivity home = home(3);
        // The dialog appears only after the network answer, hence the wait.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming logs out and opens the login screen.
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(LoginManager.isLogin());
        next(home, LoginActivity.class);
    }
}
