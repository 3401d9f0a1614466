/*
 * Checks the search screen: hot words loaded from the server, search history listed newest first,
 * and a tapped hot word moving to the top of the history. It also covers keyword suggestions that
 * clear with the text, the empty-keyword toast, and clearing the history.
 */
package com.evranor.app.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evranor.app.R;
import com.evranor.app.activity.MainSearchActivity;
import com.evranor.app.activity.SearchResultActivity;
import com.evranor.app.utils.AppSettingManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class SearchTest extends CatalogTestBase {

    /** Search screen: hot words, history order, suggestions, empty keyword, clearing. */
    @Test
    public void searchScreen() {
        chooseCity(0);
        // Two keywords are added in order, and the later one is listed first.
        AppSettingManager.addSearchKeyword("合页");
        AppSettingManager.addSearchKeyword("乳胶漆");
        ActivityController<MainSearchActivity> c = Robolectric.buildActivity(MainSearchActivity.class).setup();
        MainSearchActivity a = c.get();
        ViewGroup hot = a.findViewById(R.id.tfl_hotearch);
        waitUntil(() -> hot.getChildCount() > 0);
        ListView history = a.findViewById(R.id.lv_history);
        assertEquals("乳胶漆", history.getAdapter().getItem(0));

        // Finds the hot-word tag by its text rather than by position. If no tag matches, tag stays
        // null and the click below throws.
        View tag = null;
        for (int i = 0; i < hot.getChildCount(); i++)
            if (((TextView) hot.getChildAt(i)).getText().toString().equals("合页")) tag = hot.getChildAt(i);
        tag.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("合页", next.getStringExtra(SearchResultActivity.KEYWORD_KEY));
        // Cycling back to resumed makes the screen reload its history, now with the tapped word
        // first and no duplicate.
        c.pause().stop().restart().start().resume();       // back on the screen
        assertEquals("合页", history.getAdapter().getItem(0));
        assertEquals(2, history.getAdapter().getCount());

        TextView edit = a.findViewById(R.id.edit_query);
        ListView suggest = a.findViewById(R.id.lv_keyword);
        edit.setText("兔");
        waitUntil(() -> suggest.getAdapter().getCount() > 0);
        assertEquals(View.VISIBLE, suggest.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.cs_search).getVisibility());
        assertTrue(suggest.getAdapter().getItem(0).toString().contains("兔"));
        edit.setText("");                                  // old suggestions go with the text
        edit.setText("合");
        // Right after new text is set, the list is empty; the suggestions for the new word arrive
        // later.
        assertEquals(0, suggest.getAdapter().getCount());
        waitUntil(() -> suggest.getAdapter().getCount() > 0);

        edit.setText("");
        a.findViewById(R.id.tv_search).performClick();
        // Runs pending main-thread work before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.tv_history_clear).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_history_null).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rl_history).getVisibility());
        // Clearing leaves the stored history null, not an empty list.
        assertNull(AppSettingManager.historySearchList());
    }
}
