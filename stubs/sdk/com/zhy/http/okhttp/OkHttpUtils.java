/*
 * Stand-in for the okhttputils library (OkHttpUtils): a working front on the real OkHttp 3 client.
 * It holds the client that initClient was given (or a default one) and starts GET requests, whose
 * callbacks run on the main thread.
 */
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static volatile OkHttpUtils instance;

    private final OkHttpClient okHttpClient;

    private OkHttpUtils(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    /** Makes the given client the one every request uses (a default client when null). */
    public static synchronized OkHttpUtils initClient(OkHttpClient okHttpClient) {
        if (okHttpClient != null || instance == null) {
            instance = new OkHttpUtils(okHttpClient != null ? okHttpClient : new OkHttpClient());
        }
        return instance;
    }

    public static OkHttpUtils getInstance() {
        OkHttpUtils current = instance;
        return current != null ? current : initClient(null);
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }
}
