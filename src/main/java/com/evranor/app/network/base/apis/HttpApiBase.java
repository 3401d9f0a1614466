/*
 * Turns a path and a param map into one OkHttp call on the shared OkHttpUtils client and hands the
 * outcome to a ResponseCallback. get and post differ only in where the params go. Each builds its
 * request inside a try, so a malformed URL fails through deliverFail like a network error. execute
 * takes the Gson target type from the callback's class before sending, parses the answer on
 * OkHttp's thread and posts the result to the main looper.
 */
package com.evranor.app.network.base.apis;

import android.os.Handler;
import android.os.Looper;

import com.evranor.app.R;
import com.evranor.app.application.MyApplication;
import com.evranor.app.bean.LoginResponse;
import com.evranor.app.network.base.callback.ResponseCallback;
import com.evranor.app.network.base.response.BaseResponse;
import com.evranor.app.utils.AppSettingManager;
import com.evranor.app.utils.LoginManager;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Base of the *Apis classes: sends a request to base URL + path (a CommonInterface constant) with
 * the call's own params plus the common ones (token, uid, city_id, device_id, os_version,
 * channel), parses the JSON answer into the callback's type and calls it back on the main thread:
 * errno 0 -> onSuccess, other errno -> onFail(errno, answer, null), no parsed answer ->
 * onFail(-1, null, error).
 */
public class HttpApiBase implements CommonInterface {

    /**
     * Query string request. params may be null and may hold null values, which are not sent.
     */
    protected static <T extends BaseResponse> void get(String path, Map<String, String> params,
                                                       ResponseCallback<T> callback) {
        Request request;
        try {
            // HttpUrl.get throws IllegalArgumentException for a URL it cannot parse;
            // addQueryParameter percent-encodes keys and values.
            HttpUrl.Builder url = HttpUrl.get(getBaseUrl() + path).newBuilder();
            for (Map.Entry<String, String> entry : allParams(params).entrySet()) {
                url.addQueryParameter(entry.getKey(), entry.getValue());
            }
            request = new Request.Builder().url(url.build()).get().build();
        } catch (IllegalArgumentException e) {
            deliverFail(callback, e);
            return;
        }
        execute(request, callback);
    }

    /**
     * Form body request. params may be null and may hold null values, which are not sent.
     */
    protected static <T extends BaseResponse> void post(String path, Map<String, String> params,
                                                        ResponseCallback<T> callback) {
        Request request;
        try {
            FormBody.Builder body = new FormBody.Builder();
            for (Map.Entry<String, String> entry : allParams(params).entrySet()) {
                body.add(entry.getKey(), entry.getValue());
            }
            // Request.Builder.url throws IllegalArgumentException on a bad URL, which the catch
            // below handles; allParams holds no null values, so body.add never receives one.
            request = new Request.Builder().url(getBaseUrl() + path).post(body.build()).build();
        } catch (IllegalArgumentException e) {
            deliverFail(callback, e);
            return;
        }
        execute(request, callback);
    }

    /**
     * Base of the H5 pages, ending with "/".
     */
    public static String getH5SecureBaseUrl() {
        return MyApplication.getApp().getString(R.string.h5_base_url);
    }

    private static String getBaseUrl() {
        return MyApplication.getApp().getString(R.string.base_url);
    }

    /**
     * The call's own non-null params, then each common param the call does not set itself.
     */
    private static Map<String, String> allParams(Map<String, String> params) {
        // LinkedHashMap keeps the call's params first, in their map's order, then the common ones.
        // Example: params {page:"2", type:null, city_id:"5"} give page=2 and city_id=5, then
        // token, uid, device_id, os_version and channel; type is dropped, and the common city_id
        // is skipped.
        Map<String, String> all = new LinkedHashMap<>();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    all.put(entry.getKey(), entry.getValue());
                }
            }
        }
        // Looked up anew for every request, not cached here.
        LoginResponse.DataBean login = LoginManager.getLoginData();
        putCommon(all, "token", LoginManager.getToken());
        putCommon(all, "uid", login != null ? login.getUid() : null);
        putCommon(all, "city_id", AppSettingManager.currentCityID());
        putCommon(all, "device_id", MyApplication.device_id);
        putCommon(all, "os_version", MyApplication.os_version);
        putCommon(all, "channel", MyApplication.CHANNEL_VALUE);
        return all;
    }

    private static void putCommon(Map<String, String> all, String key, String value) {
        if (!all.containsKey(key)) {
            // A missing common value is sent as an empty string, so the key is always present.
            all.put(key, value != null ? value : "");
        }
    }

    private static <T extends BaseResponse> void execute(Request request,
                                                         final ResponseCallback<T> callback) {
        // The Gson target type comes from the callback's declared type argument; see responseType.
        final Type type = responseType(callback);
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors and cancellations arrive here on an OkHttp thread; deliverFail
                // moves them to the main thread.
                deliverFail(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                final T answer;
                try {
                    ResponseBody body = response.body();
                    // A non-2xx status or a missing body becomes an IOException, so it reaches the
                    // callback as statusCode -1, not as the HTTP code.
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    // Gson returns null for an empty body and throws JsonSyntaxException for
                    // malformed JSON; both end in deliverFail through the catch below.
                    answer = GsonManager.getGson().fromJson(body.string(), type);
                    if (answer == null) {
                        throw new IOException("empty answer");
                    }
                } catch (Exception e) {
                    deliverFail(callback, e);
                    return;
                } finally {
                    // Runs on every path, after body.string() has read the whole body, so the
                    // connection is released.
                    response.close();
                }
                // Callbacks run on the main looper, so they may touch views directly.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (answer.getErrno() == 0) {
                            callback.onSuccess(answer);
                        } else {
                            callback.onFail(answer.getErrno(), answer, null);
                        }
                    }
                });
            }
        });
    }

    private static <T extends BaseResponse> void deliverFail(final ResponseCallback<T> callback,
                                                             final Throwable error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFail(-1, null, error);
            }
        });
    }

    /**
     * X of the callback's "extends ResponseCallback<X>"; BaseResponse when it is not a plain type.
     */
    private static Type responseType(ResponseCallback<?> callback) {
        Class<?> cls = callback.getClass();
        // Walks up from the callback's class: for new ResponseCallback<UserInfoResponse>() {...}
        // the first generic superclass is ResponseCallback<UserInfoResponse>, which gives
        // UserInfoResponse.
        while (cls != null && cls != ResponseCallback.class) {
            Type superType = cls.getGenericSuperclass();
            if (superType instanceof ParameterizedType
                    && ((ParameterizedType) superType).getRawType() == ResponseCallback.class) {
                Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (arg instanceof Class || arg instanceof ParameterizedType) {
                    return arg;
                }
                // A type-variable argument, as with a callback created inside generic code, gives
                // no concrete type, so the answer is parsed as a plain BaseResponse with only
                // errno and errmsg.
                break;
            }
            cls = cls.getSuperclass();
        }
        return BaseResponse.class;
    }
}
