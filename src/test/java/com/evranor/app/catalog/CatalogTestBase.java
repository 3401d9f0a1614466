package com.evranor.app.catalog;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.evranor.app.AppTestBase;
import com.evranor.app.utils.AppSettingManager;

import org.junit.After;

import java.time.Duration;

/** City choice and list scrolling as the catalog screens' users do them. */
abstract class CatalogTestBase extends AppTestBase {

    /** Lets ButterKnife's click debouncer re-enable itself (it is static, shared by later tests). */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the server's city at index i, as the city picker does. */
    static void chooseCity(int i) {
        AppSettingManager.setCityList(null);
        AppSettingManager.requestCityList(null);
        waitUntil(() -> AppSettingManager.cityList() != null && !AppSettingManager.cityList().isEmpty());
        AppSettingManager.setCurrentCityItem(AppSettingManager.cityList().get(i));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int rows(RecyclerView rv) {
        return rv.getAdapter().getItemCount();
    }

    /** Lays the list out and scrolls it (back a little, then) to its end, which asks for the next page. */
    static void scrollToEnd(RecyclerView rv) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        rv.scrollBy(0, -300);
        rv.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
