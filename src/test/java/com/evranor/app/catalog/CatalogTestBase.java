package com.evranor.app.catalog;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.evranor.app.AppTestBase;


import java.time.Duration;

/** List scrolling as the catalog screens' users do it. */
abstract class CatalogTestBase extends AppTestBase {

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
