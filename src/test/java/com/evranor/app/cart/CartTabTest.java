package com.evranor.app.cart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.evranor.app.R;
import com.evranor.app.activity.LoginActivity;
import com.evranor.app.fragment.ShoppingCartFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

public class CartTabTest extends CartTestBase {

    /** Job 1: logged out the tab offers login and opens it; after login it offers shopping and switches to classify. */
    @Test
    public void offersLoginThenShopping() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new ShoppingCartFragment()).commitNow();
        View go = host.findViewById(R.id.tv_go);
        assertEquals("去登录", text(host, R.id.tv_go));
        assertEquals("登录后可查看购物车中的商品", text(host, R.id.tv_tips));
        click(go);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        login();                                           // posts LoginEvent(true)
        assertEquals("去逛逛", text(host, R.id.tv_go));
        click(go);
        assertEquals(Collections.singletonList(1), homeTabs);
    }
}
