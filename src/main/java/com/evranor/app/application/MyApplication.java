/*
 * Application subclass whose onCreate stores a static context and instance, then reads the channel
 * from manifest meta-data. It goes on to configure sharing, a disk cache, push logging, device and
 * OS identifiers, a location service, and a shared OkHttp client with persistent cookies. Push
 * registration happens only in the process whose name equals the package name, as checked by
 * shouldInit. The static fields hold values for other code to read, and runOnUIThread posts work
 * to a handler bound to the main looper.
 */
package com.evranor.app.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.evranor.app.utils.LocationService;
import com.robin.lazy.cache.CacheLoaderManager;
import com.robin.lazy.cache.disk.naming.HashCodeFileNameGenerator;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.log.LoggerInterceptor;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import timber.log.Timber;

public class MyApplication extends Application {
    public static final String TAG = "com.evranor.app";
    public static final String NO_NET = "网络异常，请重新加载";
    public static final String NO_DATA = "暂无数据";
    public static final String NO_COUPON = "您还未获得任何优惠券";
    public static final String BUTTON_RELOAD = "重新加载";
    public static final String BUTTON_JOIN_ACT = "参加活动";
    /**
     * Result codes: 0 for success and a distinct negative value for each kind of failure.
     */
    public static final int DATA_OK = 0;
    public static final int JSON_ERROR = -1;
    public static final int NETWORK_ERROR = -2;
    public static final int URL_ERROR = -3;
    public static final int DATA_ERROR = -4;
    public LocationService locationService;
    public static String mipushregid = "";
    public static String device_id = "";
    public static String os_version = "";
    public static String CHANNEL_VALUE = "";
    public static String city_id="";
    /**
     * Set in onCreate, so it is null until the application object has been created.
     */
    public static Context mContext;
    private Handler mHandler;
    private static final String Mipush_APP_ID = "YOUR_MIPUSH_APP_ID";
    private static final String Mipush_APP_KEY = "YOUR_MIPUSH_APP_KEY";
    /**
     * getApp returns null before onCreate has run.
     */
    private static MyApplication sFApp;
    public static MyApplication getApp(){
        return sFApp;
    }



    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        sFApp=this;
        // Bound to the main looper, so runOnUIThread reaches the UI thread whatever thread it is
        // called from.
        mHandler=new Handler(Looper.getMainLooper());
        ApplicationInfo appInfo = null;
        // Meta-data is only filled in when GET_META_DATA is passed. If the lookup fails, appInfo
        // stays null and CHANNEL_VALUE keeps its empty default.
        try {
            appInfo = getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (appInfo!=null){
            CHANNEL_VALUE = appInfo.metaData.getString("UMENG_CHANNEL");
        }
        UMShareAPI.get(this);
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "");
        // The cache limit is 8 * 1024 * 1024 = 8,388,608 bytes, and cache file names are generated
        // from hash codes.
        CacheLoaderManager.getInstance().init(this, new HashCodeFileNameGenerator(), 8 * 1024 * 1024, 50, 20);

        // Other processes of the app also run onCreate, but push registration happens only in the
        // main process.
        if (shouldInit()) {
            MiPushClient.registerPush(this, Mipush_APP_ID, Mipush_APP_KEY);
        }

        // Routes push SDK log output into Timber at debug level and discards the tags.
        LoggerInterface newLogger = new LoggerInterface() {

            @Override
            public void setTag(String tag) {
                // ignore
            }

            @Override
            public void log(String content, Throwable t) {
                Timber.d(content, t);
            }

            @Override
            public void log(String content) {
                Timber.d(content);
            }
        };
        Logger.setLogger(this, newLogger);
        TelephonyManager tm = (TelephonyManager) getBaseContext().getSystemService(
                Context.TELEPHONY_SERVICE);
        // Appending "" turns a null id into the string "null", so both "null" and empty fall back
        // to ANDROID_ID, as does a device id that the system refuses to give.
        try {
            device_id = tm.getDeviceId() + "";
        } catch (SecurityException e) {
            device_id = "";
        }
        if (device_id.equals("null") || device_id.equals("")) {
            device_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        os_version = Build.VERSION.RELEASE;
        locationService = new LocationService(getApplicationContext());



        // Cookies are cached in memory and also persisted to SharedPreferences, so they survive an
        // app restart.
        ClearableCookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(getApplicationContext()));

        // Calls through this client time out after 10 seconds on connect or read and pass through
        // the logging interceptor.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS) //设置连接超时时间
                .readTimeout(10000L, TimeUnit.MILLISECONDS) //设置读取超时时间
                .addInterceptor(new LoggerInterceptor("TAG"))
                .cookieJar(cookieJar)
                .build();

        // Installs this client into OkHttpUtils, so requests made through it get these timeouts,
        // logging and cookies.
        OkHttpUtils.initClient(okHttpClient);
    }

    /**
     * Scans the running processes for one with this process's pid and the package name as its
     * name. It returns true only in the main process and false in any other.
     */
    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
    /**
     * Queues the action on the main thread; the handler exists only once onCreate has run.
     */
    public void runOnUIThread(Runnable action){
        mHandler.post(action);
    }
}
