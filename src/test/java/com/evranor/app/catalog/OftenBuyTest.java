/*
 * Checks the often-bought list for a logged-in user. The first tab loads ten rows, most bought
 * first, and scrolling to the end loads an eleventh. Switching tab replaces the list with that
 * category's wares.
 */
package com.evranor.app.catalog;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evranor.app.R;
import com.evranor.app.activity.OftenBuyActivity;
import com.evranor.app.adapter.OftenBuyAdapter;
import com.evranor.app.bean.ClassifyResultResponse;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OftenBuyTest extends CatalogTestBase {

    /** The logged-in user's often-bought wares, by category tab, most bought first, with paging. */
    @Test
    public void oftenBuyTabs() {
        chooseCity(0);
        login();
        OftenBuyActivity a = Robolectric.buildActivity(OftenBuyActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.list);
        waitUntil(() -> rows(rv) == 10);                   // 板材: pids 15, 2, 1, 8, then seven bought once
        scrollToEnd(rv);
        waitUntil(() -> rows(rv) == 11);
        ViewGroup tabs = a.findViewById(R.id.tl_top);
        assertEquals(3, tabs.getChildCount());
        ClassifyResultResponse.DataBean.ListBean first = ((OftenBuyAdapter) rv.getAdapter()).getData().get(0);
        // Pid 15 is bought most often, so it comes first.
        assertEquals(15, first.getPid());
        tabs.getChildAt(1).performClick();                 // 五金: pids 17, 19, 18
        // Waits on both the row count and the first pid, so the check cannot pass on the previous
        // tab's list.
        waitUntil(() -> rows(rv) == 3 && ((OftenBuyAdapter) rv.getAdapter()).getData().get(0).getPid() == 17);
    }
}
