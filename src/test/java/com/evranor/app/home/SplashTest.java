/*
 * Checks the SplashActivity start path against a StubServer. The covered cases are the location
 * given through system properties, cached lists being cleared, forced and optional update offers
 * from the config response, the apk download and its failure, and the device id fallback in
 * MyApplication. offerUpdate rewrites the server's config data before the splash is built.
 * dialogTitled picks the latest showing AlertDialog by title, so waits can poll for one particular
 * dialog. clearLocation removes the location properties after every test, so later tests do not
 * see them.
 */
package com.evranor.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.evranor.app.AppTestBase;
import com.evranor.app.activity.HomeActivity;
import com.evranor.app.activity.SplashActivity;
import com.evranor.app.application.MyApplication;
import com.evranor.app.bean.ClassifyResponse;
import com.evranor.app.bean.GetCityResponse;
import com.evranor.app.utils.AppSettingManager;
import com.evranor.stub.server.StubServer;
import com.robin.lazy.cache.CacheLoaderManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** The start: config, update dialog, download, location, and on to the home tab. */
public class SplashTest extends AppTestBase {

    @After
    public void clearLocation() {
        System.clearProperty("evranor.location.city");
        System.clearProperty("evranor.location.district");
    }

    /**
     * Replaces the config data with versionCode 2 and the given force flag; get_city and classify
     * in its version block are both 1. It must run before the splash is built, because the
     * splash's config request reads this data.
     */
    private void offerUpdate(boolean force) {
        server.replaceData("config", "{\"versionCode\":2,\"intro\":\"新版本\",\"force\":" + force
                + ",\"apk\":\"evranor-latest.apk\",\"version\":{\"get_city\":1,\"classify\":1}}");
    }

    /**
     * Returns the latest dialog only if it is a showing AlertDialog whose title equals title, else
     * null. A dialog with that title counts only while no other dialog is newer.
     */
    private static AlertDialog dialogTitled(String title) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The instanceof check comes first, so the cast and the shadow's getTitle run only on an
        // AlertDialog.
        return d instanceof AlertDialog && d.isShowing() && title.equals(shadowOf((AlertDialog) d).getTitle().toString())
                ? (AlertDialog) d : null;
    }

    @Test
    public void splashCachesLocationResetsListsAndOpensHome() {
        // The two properties give the location that the splash caches joined as city&district,
        // here 上海&浦东新区.
        System.setProperty("evranor.location.city", "上海");
        System.setProperty("evranor.location.district", "浦东新区");
        // Lists cached by an earlier version of the server's data are dropped on a first start.
        GetCityResponse.CityItem stale = new GetCityResponse.CityItem();
        // Non-empty city and category lists are stored before the start; the splash must leave
        // both empty.
        AppSettingManager.setCityList(Collections.singletonList(stale));
        AppSettingManager.setCategoryList(Collections.singletonList(new ClassifyResponse.CategoryData()));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The wait ends once versionCode 1 and the joined location are both cached. At that point
        // no next screen may have started yet.
        waitUntil(() -> "1".equals(CacheLoaderManager.getInstance().loadString("versionCode"))
                && "上海&浦东新区".equals(CacheLoaderManager.getInstance().loadString("LOCATION")));
        assertTrue(AppSettingManager.cityList().isEmpty());
        assertTrue(AppSettingManager.categoryList().isEmpty());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // After 1.5 simulated seconds, HomeActivity must have been started and the splash must be
        // finishing.
        HomeTest.frames(1500);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void decliningForcedUpdateClosesApp() {
        // With force true, declining must show a toast and finish the splash without starting any
        // other screen.
        offerUpdate(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> dialogTitled("提示") != null);
        AlertDialog dialog = dialogTitled("提示");
        assertEquals("新版本", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // 2000 ms of looper time for the toast and the finish to happen after the negative click.
        HomeTest.frames(2000);
        assertEquals("版本内容更新较大，需要下载新版本才能使用！", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /** The splash with storage mounted and an update that is not forced; returns the offer. */
    private AlertDialog updateOffered() {
        // External storage is set to mounted before the splash starts, so the download tests that
        // call this run with storage available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        offerUpdate(false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitUntil(() -> dialogTitled("提示") != null);
        return dialogTitled("提示");
    }

    @Test
    public void acceptingUpdateDownloadsThenOffersInstall() {
        // Accepting the offer starts the download. The wait then expects a 下载完成 dialog asking
        // whether to install.
        updateOffered().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        HomeTest.frames(10);
        waitUntil(() -> dialogTitled("下载完成") != null);
        ProgressDialog progress = null;
        // Keeps the last ProgressDialog among all dialogs shown; if none was shown, progress stays
        // null and the next line throws.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            progress = d instanceof ProgressDialog ? (ProgressDialog) d : progress;
        }
        // Progress must reach 100 and its dialog must be dismissed by the time the install offer
        // shows.
        assertEquals(100, progress.getProgress());
        assertTrue(!progress.isShowing());
        assertEquals("是否安装新的应用", shadowOf(dialogTitled("下载完成")).getMessage().toString());
    }

    /** A failed download closes its progress and offers the update again. */
    @Test
    public void failedDownloadOffersUpdateAgain() {
        AlertDialog first = updateOffered();
        // Stopping the server after the offer is shown makes the download fail once accepted, and
        // the update must be offered again with a new 提示 dialog.
        server.stop();
        first.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> dialogTitled("提示") != null);
        // The field is reassigned with a newly started server, since the stopped instance is not
        // reused.
        server = StubServer.start(PORT);
        // Every ProgressDialog shown during the test must now be hidden.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertTrue(!(d instanceof ProgressDialog) || !d.isShowing());
        }
    }

    /** A system that refuses the device id still lets the app start. */
    @Test
    public void startsWithoutDeviceId() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // Read-phone-state permission is turned off and onCreate runs again. device_id must then
        // equal the system's ANDROID_ID.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        app.onCreate();
        assertEquals(Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID), MyApplication.device_id);
    }
}
