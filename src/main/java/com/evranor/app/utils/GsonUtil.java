package com.evranor.app.utils;

import android.text.TextUtils;

import com.evranor.app.network.base.apis.GsonManager;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class GsonUtil {

    /**
     * The list of cls elements in a JSON array; empty for null, empty or unparseable text.
     */
    public static <T> List<T> listFromJson(String json, Class<T> cls) {
        List<T> list = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                list = GsonManager.getGson().fromJson(json,
                        TypeToken.getParameterized(List.class, cls).getType());
            } catch (JsonParseException e) {
                list = null;
            }
        }
        return list != null ? list : new ArrayList<T>();
    }
}
