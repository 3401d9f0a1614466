/*
 * Callback that reports only whether an asynchronous operation, such as requestCityList,
 * succeeded.
 */
package com.evranor.app.utils;

public interface CommonCallback {
  void onFinish(boolean success);
}
