/*
 * Reads the installed app's versionCode and converts dp to pixels with the screen density.
 */
package com.evranor.app.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class Common {

    /**
     * versionCode of the installed app, 0 when it cannot be read.
     */
    public static int getVerCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
        // 0.5 = 5.
        return (int) (dpValue * scale + 0.5f);
    }
}
