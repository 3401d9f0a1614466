/*
 * Shows toast messages by handing the work to the application's runOnUIThread. A single shared
 * Toast is kept, so each new message cancels the one still on screen. The overloads without a
 * context use the application context and look up string resources there.
 */
package com.evranor.app.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.evranor.app.application.MyApplication;

public class ToastUtil {
  private static Toast toast;
  public static void showToast(String msg) {
    showToast(MyApplication.getApp(), msg, false);
  }

  public static void showToast(int strID) {
    // A resource ID of zero or less shows nothing and is not looked up.
    if (strID > 0) {
      Context context = MyApplication.getApp();
      String msg = context.getString(strID);
      showToast(context, msg, false);
    }
  }

  public static void showLongToast(int strID) {
    if (strID > 0) {
      Context context = MyApplication.getApp();
      String msg = context.getString(strID);
      showToast(context, msg, true);
    }
  }

  public static void showToast(final Context context, final String msg, final boolean lengthLong) {
    // A null context or an empty message shows nothing.
    if(context == null || TextUtils.isEmpty(msg)){
      return;
    }
    // 在主线程中显示，并取消上一个未消失的 Toast
    Runnable runnable = new Runnable() {
      @Override
      public void run() {
        if (toast != null) {
          // Cancelling the previous toast before making the new one means rapid calls show only
          // the latest message instead of queueing them.
          toast.cancel();
          toast = null;
        }
        toast = Toast.makeText(context, msg, lengthLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
      }
    };
    MyApplication application = MyApplication.getApp();
    application.runOnUIThread(runnable);
  }
}
