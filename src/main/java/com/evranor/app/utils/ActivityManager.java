package com.evranor.app.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, oldest first. BaseActivity adds each one in onCreate and removes it
 * in onDestroy; the pop methods finish tracked activities.
 */
public class ActivityManager {
    private static final ActivityManager INSTANCE = new ActivityManager();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public void pushActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every tracked activity of class cls.
     */
    public void popActivity(Class<?> cls) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass().equals(cls)) {
                finish(i);
            }
        }
    }

    /**
     * Finishes the activities above the newest one of class cls, which stays (all of them when
     * there is none).
     */
    public void popAllActivityUntillOne(Class<?> cls) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass().equals(cls)) {
                break;
            }
            finish(i);
        }
    }

    /**
     * Finishes every tracked activity that is not of class cls.
     */
    public void popAllActivityExceptOne(Class<?> cls) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).getClass().equals(cls)) {
                finish(i);
            }
        }
    }

    private void finish(int index) {
        Activity activity = activities.remove(index);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
