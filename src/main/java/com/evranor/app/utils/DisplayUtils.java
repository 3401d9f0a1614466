/*
 * Screen pixel helpers; dp2px defers to Common.dip2px, so both round the same way.
 */
package com.evranor.app.utils;

import android.content.Context;

public class DisplayUtils {

    public static int dp2px(Context context, float dpValue) {
        return Common.dip2px(context, dpValue);
    }

    /**
     * Screen width in pixels.
     */
    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
