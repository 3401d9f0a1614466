package com.evranor.app.network.base.callback;

import android.support.annotation.Nullable;

/**
 * Answer of one HttpApiBase request, delivered on the main thread. Callers subclass it anonymously
 * as new ResponseCallback<X>() {...}; HttpApiBase reads X from that generic superclass.
 */
public abstract class ResponseCallback<T> {

    /**
     * errno 0: the parsed answer.
     */
    public abstract void onSuccess(T response);

    /**
     * statusCode is the server's errno with its parsed answer in failData, or -1 when there is no
     * parsed answer (network, HTTP or JSON error): then failData is null and error says why.
     */
    public abstract void onFail(int statusCode, @Nullable T failData, @Nullable Throwable error);
}
