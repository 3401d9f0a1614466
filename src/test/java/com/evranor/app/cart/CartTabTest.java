/*
 * Checks the cart tab's three states on one home screen. Logged out, its button opens login. After
 * login, the same button asks the home screen to show the classify tab, recorded through
 * HomePagePos events in homeTabs. Once the cart has wares, a tap on the cart tab opens the cart
 * screen and the classify tab stays selected. The login in the middle updates the label without
 * any new tap.
 */
package com.evranor.app.cart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.evranor.app.R;
import com.evranor.app.activity.HomeActivity;
import com.evranor.app.activity.LoginActivity;
import com.evranor.app.activity.ShopCartManagerActivity;
import com.evranor.app.utils.ShopCartManager;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * CartTestBase logs out, empties the cart and registers for home tab events before each test.
 */
public class CartTabTest extends CartTestBase {

    /** Logged out the tab offers login and opens it; after login it offers shopping and switches to classify; with wares it opens the cart screen. */
    @Test
    public void offersLoginThenShoppingThenTheCart() {
        // A city is chosen before home starts, so home does not open the city picker.
        chooseCity(0);
        HomeActivity home = start(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        CommonTabLayout tabs = home.findViewById(R.id.tl_home);
        // Index 2 of the home tab bar is the cart tab.
        click(tabs.getChildAt(2));
        View go = home.findViewById(R.id.tv_go);
        assertEquals("去登录", text(home, R.id.tv_go));
        assertEquals("登录后可查看购物车中的商品", text(home, R.id.tv_tips));
        click(go);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        login();                                           // posts LoginEvent(true)
        // The login event alone changes the button's label and action.
        assertEquals("去逛逛", text(home, R.id.tv_go));
        click(go);
        // Exactly one tab switch was requested, to index 1 (classify).
        assertEquals(Collections.singletonList(1), homeTabs);
        assertEquals(1, tabs.getCurrentTab());

        ShopCartManager.addWare("1", 2, "88.00");
        // With wares in the cart, tapping the cart tab opens the cart screen rather than showing
        // the empty-cart view.
        click(tabs.getChildAt(2));
        next(home, ShopCartManagerActivity.class);
        assertEquals(1, tabs.getCurrentTab());            // back from the cart, still on classify
    }
}
