/*
 * Keeps the logged-in user's data as Gson JSON in the cache under LOGIN_INFO_KEY and announces
 * login state changes with LoginEvent. Every read parses the cache again, so isLogin and getToken
 * reflect the last loginWithData or logout. Logging out empties the shop cart before it deletes
 * the login data.
 */
package com.evranor.app.utils;

import android.text.TextUtils;

import com.evranor.app.bean.EventBusEvents;
import com.evranor.app.bean.LoginResponse.DataBean;
import com.evranor.app.network.base.apis.GsonManager;
import com.robin.lazy.cache.CacheLoaderManager;

import org.greenrobot.eventbus.EventBus;

public class LoginManager {
  public static boolean isLogin() {
    DataBean dataBean = getLoginData();
    // Both a uid and a token must be non-empty; stored data that lacks either counts as logged
    // out.
    return dataBean != null && !TextUtils.isEmpty(dataBean.getUid()) && !TextUtils.isEmpty(dataBean.getToken());
  }

  public static DataBean getLoginData() {
    DataBean mLoginData = null;
    String loginInfo = CacheLoaderManager.getInstance().loadString(LOGIN_INFO_KEY);
    if (!TextUtils.isEmpty(loginInfo)) {
      try {
        // Unparsable data is swallowed and yields null, which reads as logged out.
        mLoginData = GsonManager.getGson().fromJson(loginInfo, DataBean.class);
      } catch (Exception e) {
      }
    }
    return mLoginData;
  }

  public static void loginWithData (DataBean dataBean) {
    String text = GsonManager.getGson().toJson(dataBean);
    CacheLoaderManager.getInstance()
            .saveString(LOGIN_INFO_KEY, text, 5256000L);
    //消息通知
    EventBus.getDefault().post(new EventBusEvents.LoginEvent(true));
  }

  public static String getToken() {
    DataBean dataBean = getLoginData();
    return dataBean != null ? dataBean.getToken() : null;
  }

  public static void logout() {
    // ShopCartManager.clear posts its own WareListChangeEvent before the LoginEvent(false) below.
    ShopCartManager.clear();
    CacheLoaderManager.getInstance().delete(LOGIN_INFO_KEY);
    EventBus.getDefault().post(new EventBusEvents.LoginEvent(false));
  }

  public static final String LOGIN_INFO_KEY = "LoginInfoKey";
}
