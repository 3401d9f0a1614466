/*
 * Stand-in for the okhttputils library: what a request reports back. parseNetworkResponse runs on
 * the network thread; the other methods run on the main thread.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {

    /** Before the request is sent. */
    public void onBefore(Request request, int id) {
    }

    /** Share of the body received so far (0..1) out of total bytes. */
    public void inProgress(float progress, long total, int id) {
    }

    /** Turns a successful answer into the result handed to onResponse. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
