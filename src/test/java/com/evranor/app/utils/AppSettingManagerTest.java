package com.evranor.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evranor.app.AppTestBase;

import org.junit.Test;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

public class AppSettingManagerTest extends AppTestBase {

    @Test
    public void cityListIsCachedFromTheServer() {
        AtomicReference<Boolean> result = new AtomicReference<>();
        AppSettingManager.requestCityList(result::set);
        waitUntil(() -> result.get() != null);

        assertTrue(result.get());
        assertEquals("上海", AppSettingManager.cityList().get(0).getName());
    }

    @Test
    public void anEmptyCityListGivesFalseAndCachesNothing() {
        server.replaceData("cities", "[]");
        AtomicReference<Boolean> result = new AtomicReference<>();
        AppSettingManager.requestCityList(result::set);
        waitUntil(() -> result.get() != null);

        assertEquals(false, result.get());
        assertTrue(AppSettingManager.cityList().isEmpty());
    }

    @Test
    public void choosingACityFetchesItsPolicy() {
        AtomicReference<Boolean> result = new AtomicReference<>();
        AppSettingManager.requestCityList(result::set);
        waitUntil(() -> result.get() != null);
        assertNull(AppSettingManager.getPolicy());

        AppSettingManager.setCurrentCityItem(AppSettingManager.cityList().get(0));
        waitUntil(() -> AppSettingManager.getPolicy() != null);

        assertNotNull(AppSettingManager.getPolicy().getFloor_policy());
        assertEquals("1", AppSettingManager.currentCityID());
    }

    @Test
    public void searchHistoryMovesAKeywordToTheFrontAndClears() {
        AppSettingManager.addSearchKeyword("a");
        AppSettingManager.addSearchKeyword("b");
        AppSettingManager.addSearchKeyword("c");
        AppSettingManager.addSearchKeyword("b");
        assertEquals(Arrays.asList("b", "c", "a"), AppSettingManager.historySearchList());

        AppSettingManager.clearHistorySearch();
        assertNull(AppSettingManager.historySearchList());
    }
}
