package com.evranor.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evranor.app.bean.LoginResponse;
import com.evranor.app.network.base.callback.ResponseCallback;
import com.evranor.app.network.http.apis.MineApis;
import com.evranor.app.utils.LoginManager;

import com.evranor.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Starts the stand-in backend on the port that R.string.base_url names, and waits on the paused
 * main looper for callbacks that arrive from the network.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    public static final int PORT = 18765;

    protected StubServer server;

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
        server.stop();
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
