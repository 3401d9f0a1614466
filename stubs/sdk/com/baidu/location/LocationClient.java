/*
 * Stand-in for the Baidu location SDK's LocationClient: a location device. start() delivers one
 * fix, on the main thread, to every registered listener. Its city and district come from the
 * System properties evranor.location.city / evranor.location.district; when neither is set there
 * is no fix and the listeners get a BDLocation whose getLocType() is TypeServerError.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static final String CITY_PROPERTY = "evranor.location.city";
    private static final String DISTRICT_PROPERTY = "evranor.location.district";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started;

    private final Runnable deliverFix = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = currentFix();
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        mainHandler.post(deliverFix);
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacks(deliverFix);
    }

    public boolean isStarted() {
        return started;
    }

    private BDLocation currentFix() {
        String city = System.getProperty(CITY_PROPERTY);
        String district = System.getProperty(DISTRICT_PROPERTY);
        if (city == null && district == null) {
            return new BDLocation(BDLocation.TypeServerError, null, null);
        }
        return new BDLocation(BDLocation.TypeNetWorkLocation, city, district);
    }
}
