/*
 * Checks AppSettingManager in two ways. With the server's cities data replaced by an empty JSON
 * array, requestCityList answers false and leaves cityList empty. Re-adding a keyword moves it to
 * the front of the search history, and clearing the history makes historySearchList return null.
 */
package com.evranor.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evranor.app.AppTestBase;

import org.junit.Test;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

public class AppSettingManagerTest extends AppTestBase {

    @Test
    public void anEmptyCityListGivesFalseAndCachesNothing() {
        server.replaceData("cities", "[]");
        AtomicReference<Boolean> result = new AtomicReference<>();
        AppSettingManager.requestCityList(result::set);
        // requestCityList answers through its callback, maybe later, so the test polls until the
        // reference holds a value; null still means no answer has come.
        waitUntil(() -> result.get() != null);

        assertEquals(false, result.get());
        assertTrue(AppSettingManager.cityList().isEmpty());
    }

    @Test
    public void searchHistoryMovesAKeywordToTheFrontAndClears() {
        AppSettingManager.addSearchKeyword("a");
        AppSettingManager.addSearchKeyword("b");
        AppSettingManager.addSearchKeyword("c");
        AppSettingManager.addSearchKeyword("b");
        // Newest comes first, and adding b again moves it to the front instead of storing it
        // twice, so c and then a follow.
        assertEquals(Arrays.asList("b", "c", "a"), AppSettingManager.historySearchList());

        AppSettingManager.clearHistorySearch();
        assertNull(AppSettingManager.historySearchList());
    }
}
