/*
 * Checks how the HTTP base layer reports failures to a ResponseCallback, using
 * MineApis.getUserCenter as the call. One case is a call the server refuses, the other a server
 * that cannot be reached. expectFail builds a callback that fails on success and stores onFail's
 * three arguments in fail. Each test polls fail with waitUntil and then reads the array.
 */
package com.evranor.app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.evranor.app.AppTestBase;
import com.evranor.app.bean.UserInfoResponse;
import com.evranor.app.network.base.callback.ResponseCallback;
import com.evranor.app.network.http.apis.MineApis;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

public class HttpApiBaseTest extends AppTestBase {

    /** statusCode, failData and error of the one onFail call. */
    private final AtomicReference<Object[]> fail = new AtomicReference<>();

    private ResponseCallback<UserInfoResponse> expectFail() {
        return new ResponseCallback<UserInfoResponse>() {
            @Override
            public void onSuccess(UserInfoResponse response) {
                throw new AssertionError("unexpected success");
            }

            @Override
            public void onFail(int statusCode, UserInfoResponse failData, Throwable error) {
                // AtomicReference makes the stored array visible to the thread that polls it,
                // whichever thread the callback runs on.
                fail.set(new Object[] {statusCode, failData, error});
            }
        };
    }

    @Test
    public void aRefusedCallGivesTheServersErrnoAndMessage() {
        // The server refuses the call with status 401. onFail must get the parsed body, carrying
        // the server's errmsg, and no throwable.
        MineApis.getUserCenter(expectFail());
        waitUntil(() -> fail.get() != null);

        assertEquals(401, fail.get()[0]);
        assertEquals("您的登录时效已过期，请重新登录", ((UserInfoResponse) fail.get()[1]).getErrmsg());
        assertNull(fail.get()[2]);
    }

    @Test
    public void anUnreachableServerGivesMinusOne() {
        // With the server stopped there is no HTTP status, so statusCode is -1, failData is null
        // and a throwable is passed.
        server.stop();
        MineApis.getUserCenter(expectFail());
        waitUntil(() -> fail.get() != null);

        assertEquals(-1, fail.get()[0]);
        assertNull(fail.get()[1]);
        assertNotNull(fail.get()[2]);
    }
}
