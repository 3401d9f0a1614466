package com.evranor.app.network.base.apis;

import com.google.gson.Gson;

/**
 * The one Gson instance shared by the network layer and the cached settings.
 */
public class GsonManager {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
