package com.evranor.app;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evranor.app.bean.LoginResponse;
import com.evranor.app.network.base.callback.ResponseCallback;
import com.evranor.app.network.http.apis.MineApis;
import com.evranor.app.utils.AppSettingManager;
import com.evranor.app.utils.LoginManager;

import com.evranor.stub.server.StubServer;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/**
 * Starts the stand-in backend on the port that R.string.base_url names, and waits on the paused
 * main looper for callbacks that arrive from the network.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    public static final int PORT = 18765;

    protected StubServer server;

    /** The screens a test started; each is destroyed after the test. */
    protected final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void startServer() throws InterruptedException {
        // Another test run on this machine may hold the port for a while: wait for it.
        long end = System.nanoTime() + TimeUnit.MINUTES.toNanos(3);
        while (server == null) {
            try {
                server = StubServer.start(PORT);
            } catch (IllegalStateException busy) {
                if (System.nanoTime() > end) {
                    throw busy;
                }
                Thread.sleep(200);
            }
        }
    }

    @After
    public void stopServer() {
        // Answers still on their way land while the screens live. ButterKnife's click debouncer is
        // static and re-arms on the main looper: let it, for the next test's clicks.
        waitForNetwork();
        for (ActivityController<?> c : screens) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException alreadyFinished) {
                // the screen's own finish path destroyed it
            }
        }
        server.stop();
    }

    /** Starts the screen as the system does, and lets the main looper run. */
    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        screens.add(c);
        c.setup();
        idle();
        return c.get();
    }

    /** Starts the screen that the given one asked for last, checking its class. */
    protected <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent == null ? null : intent.getComponent().getClassName());
        return start(cls, intent);
    }

    /** Picks the server's city at index i of common/get_city, as the city picker does. */
    public static void chooseCity(int i) {
        AtomicBoolean answered = new AtomicBoolean();
        AppSettingManager.requestCityList(ok -> answered.set(true));
        waitUntil(answered::get);
        AppSettingManager.setCurrentCityItem(AppSettingManager.cityList().get(i));
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap; the bindings ignore a second tap until the main looper has run. */
    public static void click(View v) {
        v.performClick();
        idle();
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The seed user of stubs/server/data.json. */
    public static final String MOBILE = "13800000001";
    public static final String PASSWORD = "123456";

    /** Logs the seed user in by password, the way the login screen does, and keeps the login. */
    protected void login() {
        MineApis.getUserLogin(MOBILE, "1", PASSWORD, null, null, new ResponseCallback<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse response) {
                LoginManager.loginWithData(response.getData());
            }

            @Override
            public void onFail(int statusCode, LoginResponse failData, Throwable error) {
                throw new AssertionError("login failed: " + statusCode, error);
            }
        });
        waitUntil(LoginManager::isLogin);
    }

    /** Waits until no call is in flight and every answer has been delivered. */
    public static void waitForNetwork() {
        waitUntil(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
