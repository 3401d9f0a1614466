/*
 * Shows the splash screen while it asks the server for config, then either goes to HomeActivity or
 * offers an app update. The config reply sets the latest version code and also clears the cached
 * city and category lists when the server reports a newer version of either. The update path
 * downloads the APK to external storage with a progress dialog, asks whether to install, and
 * launches the installer only after the package name and signatures match the installed app.
 * Separately, onStart starts the location service when no location is cached, and the first usable
 * fix is saved as "city&district". onStop unregisters the listener and stops the service.
 */
package com.evranor.app.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.evranor.app.R;
import com.evranor.app.application.MyApplication;
import com.evranor.app.bean.GetConfigResponse;
import com.evranor.app.network.base.callback.ResponseCallback;
import com.evranor.app.network.http.apis.CommonApis;
import com.evranor.app.utils.AppSettingManager;
import com.evranor.app.utils.Common;
import com.evranor.app.utils.LocationService;
import com.robin.lazy.cache.CacheLoaderManager;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import timber.log.Timber;

public class SplashActivity extends BaseActivity {
    /**
     * Filled from the latest-version data in checkVersionUpdate before showUpdateDialog runs; the
     * dialog and the download read them.
     */
    private String description;
    private String apkurl;
    /**
     * downAppFile and installNewApk both build the path from this name in the external storage
     * root, so the installer opens the file the downloader wrote.
     */
    private final String NEW_APK_FILE_NAME = "newhaocai.apk";
    /**
     * Created only when the user accepts the update; the download callbacks and haveDownLoad use
     * it after that.
     */
    private ProgressDialog pBar;

    private LocationService locationService;
    private boolean updateforceBool=false;

    /**
     * Any message opens HomeActivity and finishes the splash, so it leaves the back stack;
     * enterHome is the only sender.
     */
    private Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            startActivity(new Intent(SplashActivity.this, HomeActivity.class));
            finish();
        }
    };


    /**
     * Lets haveDownLoad post its dialog through this handler's looper.
     */
    private Handler handler = new Handler();

    /**
     * The dialog cannot be cancelled, so the user must pick a button. Declining with a forced
     * update shows a toast and closes the app without entering home; otherwise it goes home.
     * Accepting starts the download only when external storage is mounted; if not, the dialog is
     * shown again.
     */
    private void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(description);
        builder.setNegativeButton("下次再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (updateforceBool){
                    Toast.makeText(SplashActivity.this, "版本内容更新较大，需要下载新版本才能使用！", Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                    finish();
                }else {
                    dialog.dismiss();
                    enterHome();
                }
            }
        });
        builder.setPositiveButton("立刻升级", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (Environment.getExternalStorageState().equals(
                        android.os.Environment.MEDIA_MOUNTED)) {
                    pBar = new ProgressDialog(SplashActivity.this);
                    pBar.setTitle("正在下载");
                    pBar.setMessage("请稍后...");
                    pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    pBar.setCanceledOnTouchOutside(false);
                    pBar.setCancelable(false);
                    pBar.show();
                    // The bar runs from 0 to 100 because inProgress scales the download fraction
                    // by 100.
                    pBar.setMax(100);
                    downAppFile(apkurl);
                } else {
                    Toast
                            .makeText(getApplicationContext(), "sdcard不可用", Toast.LENGTH_SHORT)
                            .show();
                    showUpdateDialog();
                }

            }
        });

        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Downloads the APK into the external storage root and drives pBar from the progress
     * callbacks. Success hands off to haveDownLoad, and failure offers the update again.
     */
    private void downAppFile(String url) {

        Map<String, String> headers = new HashMap<>();
        // Asks the server to send the body with no content coding.
        headers.put("Accept-Encoding", "identity");
        GetBuilder getbuilder = OkHttpUtils.get().url(url);
        getbuilder.headers(headers).build().execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(), NEW_APK_FILE_NAME) {
            @Override
            public void onBefore(Request request, int id) {

            }

            @Override
            public void inProgress(float progress, long total, int id) {
                // progress is a fraction of the whole file: 0.37 becomes 37 on the bar.
                pBar.setProgress((int) (100 * progress));
                Timber.e("inProgress :" + (int) (100 * progress));
                // Shows megabytes done over total. For total 10485760 bytes at progress 0.5 this
                // gives "5.00M/10.00M".
                pBar.setProgressNumberFormat(String.format("%.2fM/%.2fM", total * progress / 1024 / 1024, total / 1024f / 1024f));
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Timber.e("onError :" + e.getMessage());
                // The update is offered again, to retry or to decline.
                pBar.dismiss();
                showUpdateDialog();
            }

            @Override
            public void onResponse(File file, int id) {
                Timber.e("onResponse :" + file.getAbsolutePath());
                haveDownLoad();
            }
        });
    }

    /**
     * Swaps the progress dialog for a non-cancellable install prompt. Both buttons finish the
     * splash, so home is never entered on this path.
     */
    protected void haveDownLoad() {

        handler.post(new Runnable() {
            public void run() {
                pBar.cancel();
                Dialog installDialog = new AlertDialog.Builder(SplashActivity.this)
                        .setTitle("下载完成")
                        .setMessage("是否安装新的应用")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The user confirmed installing the downloaded file.
                                installNewApk();
                                // Finishes after installNewApk returns, including when the check
                                // failed and only a toast was shown.
                                finish();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).create();// 创建
                // 显示
                installDialog.setCancelable(false);
                installDialog.setCanceledOnTouchOutside(false);
                installDialog.show();
            }
        });
    }

    /**
     * Checks the downloaded file before any installer is started. A file that fails the check is
     * deleted, so a later attempt must download it again.
     */
    protected void installNewApk() {
        File apkFile = new File(Environment.getExternalStorageDirectory(), NEW_APK_FILE_NAME);
        if (!isSignedLikeThisApp(apkFile)) {
            apkFile.delete();
            Toast.makeText(getApplicationContext(), "安装包校验失败", Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * Returns true only if the archive parses, names this app's package, carries at least one
     * signature, and has the same signature array as the installed app. Arrays.equals compares
     * both length and order. A missing package name returns false.
     */
    private boolean isSignedLikeThisApp(File apkFile) {
        PackageManager pm = getPackageManager();
        try {
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || !getPackageName().equals(archiveInfo.packageName)
                    || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
                return false;
            }
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void enterHome() {
        // Home opens 1500 ms later through mMainHandler, so the splash is seen briefly even when
        // no update is needed.
        mMainHandler.sendEmptyMessageDelayed(0, 1500);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The config request runs asynchronously, so the next line runs before any reply arrives.
        checkVersionUpdate();
        // Stores the push registration id in a static field on the application class.
        MyApplication.mipushregid = MiPushClient.getRegId(getApplicationContext());
    }

    /**
     * Every outcome ends in enterHome or showUpdateDialog. A failed request goes straight home, so
     * a network problem never keeps the user on the splash.
     */
    private void checkVersionUpdate() {

        CommonApis.getConfig(new ResponseCallback<GetConfigResponse>() {
            @Override
            public void onSuccess(GetConfigResponse response) {
                GetConfigResponse.DataBean.LatestVersionBean latest_versionBean = response.getData().getLatest_version();
                int versionCode = latest_versionBean.getVersionCode();
                // The latest version code is cached as a string under "versionCode".
                CacheLoaderManager.getInstance().saveString("versionCode", versionCode + "", 10080);
                GetConfigResponse.DataBean.VersionBean urlVerBean = response.getData().getVersion();
                final int CityListUrlVer=urlVerBean.getGet_city();
                final int ClassifyUrlVer=urlVerBean.getClassify();
                String oldCityListUrlVer= CacheLoaderManager.getInstance().loadString("CityListVer");
                String oldClassifyUrlVer= CacheLoaderManager.getInstance().loadString("ClassifyUrlVer");
                // An empty cached version counts as out of date. With "3" cached and 4 from the
                // server, the city list is deleted and "4" is saved. With 4 cached, nothing
                // changes.
                if (TextUtils.isEmpty(oldCityListUrlVer)||CityListUrlVer>Integer.valueOf(oldCityListUrlVer)){
                    CacheLoaderManager.getInstance().delete(AppSettingManager.CITY_LIST_KEY);
                    // The delete runs at once on this thread, while the new version number is
                    // written on a background thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            CacheLoaderManager.getInstance().saveString("CityListVer",CityListUrlVer+"",129600);
                        }
                    }).start();
                }
                // Applies the same rule as the city list, this time to the category list and its
                // own version key.
                if (TextUtils.isEmpty(oldClassifyUrlVer)||ClassifyUrlVer>Integer.valueOf(oldClassifyUrlVer)){
                    CacheLoaderManager.getInstance().delete(AppSettingManager.CATEGORY_LIST_KEY);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            CacheLoaderManager.getInstance().saveString("ClassifyUrlVer",ClassifyUrlVer+"",43200);
                        }
                    }).start();
                }


                // If the installed version code is at least the server's, the app is current.
                // Installed 12 against server 13 shows the update dialog.
                if (Common.getVerCode(SplashActivity.this) >= versionCode) {// 已是最新版本，进入应用
                    enterHome();
                } else {

                    description=latest_versionBean.getIntro();
                    apkurl=latest_versionBean.getUrl();
                    // Decides whether declining the update closes the app.
                    updateforceBool=latest_versionBean.isForce();
                    showUpdateDialog();
                }
            }

            @Override
            public void onFail(int statusCode, @Nullable GetConfigResponse failData, @Nullable Throwable error) {
                enterHome();
            }
        });
    }

    /**
     * Ignores null results and server-error results; any other result has its city and district
     * saved off the main thread.
     */
    private BDLocationListener mListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
                final String city =location.getCity();
                final String  district=location.getDistrict();
                Thread saveLoc= new Thread(new Runnable() {
                    @Override
                    public void run() {
                        CacheLoaderManager.getInstance().saveString("LOCATION", city+"&"+district, 4320);
                    }
                });
                saveLoc.start();
                // Stops after the first accepted fix, so each run stores one location.
                locationService.stop();
            }

        }

    };

    @Override
    public void onStart() {
        super.onStart();
        // The service comes from the application object, and onStop relies on this field being set
        // here first.
        locationService = ((MyApplication) getApplication()).locationService;
        locationService.registerListener(mListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        String area = CacheLoaderManager.getInstance().loadString("LOCATION");
        // Locating starts only when no location is cached, though the listener is registered
        // either way.
        if (TextUtils.isEmpty(area)) {
            locationService.start();// 定位SDK
        }


    }

    @Override
    public void onStop() {
        // Unregisters first so no late fix reaches the listener, then stops the service even if it
        // was never started.
        locationService.unregisterListener(mListener); // 注销掉监听
        locationService.stop(); // 停止定位服务
        super.onStop();
    }
}
