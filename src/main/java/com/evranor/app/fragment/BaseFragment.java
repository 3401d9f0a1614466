/*
 * Supplies a base Fragment that logs lifecycle callbacks through Timber, reports how the fragment
 * is being created, and shows a blocking dialog when a login has expired. Subclasses call
 * getCurrentState while being created and call LoginAgain when the session lapses. LoginAgain
 * clears the session and cached cart maps before opening the login screen.
 */
package com.evranor.app.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evranor.app.activity.HomeActivity;
import com.evranor.app.activity.LoginActivity;
import com.evranor.app.bean.EventBusEvents;
import com.evranor.app.utils.ActivityManager;
import com.evranor.app.utils.LoginManager;
import com.robin.lazy.cache.CacheLoaderManager;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class BaseFragment extends Fragment {

    /**
     * Instance state, so it starts as true again on every new fragment object.
     */
    private boolean isFirstTimeStartFlag = true;
    private static final int FIRST_TIME_START = 0;
    private static final int SCREEN_ROTATE = 1;
    private static final int ACTIVITY_DESTROY_AND_CREATE = 2;
    private static String TAG = BaseFragment.class.getSimpleName();

    /**
     * Any saved bundle gives ACTIVITY_DESTROY_AND_CREATE (2). With a null bundle, the first call
     * on this instance gives FIRST_TIME_START (0), and every later call gives SCREEN_ROTATE (1).
     */
    protected int getCurrentState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            isFirstTimeStartFlag = false;
            return ACTIVITY_DESTROY_AND_CREATE;
        } else if (!isFirstTimeStartFlag) {
            return SCREEN_ROTATE;
        } else {
            isFirstTimeStartFlag = false;
            return FIRST_TIME_START;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.v("onCreate");
        // The instance is not retained, so after a configuration change a fresh object starts with
        // isFirstTimeStartFlag true.
        setRetainInstance(false);
    }

    protected void LoginAgain(){
        // The dialog tells the user the login has expired and offers one confirm button.
        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle("提示")//设置对话框的标题
                .setMessage("您的登录时效已过期，请重新登录!")//设置对话框的内容
                //设置对话框的按钮
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LoginManager.logout();
                        EventBus.getDefault().post(new EventBusEvents.DeleteDataEvent(true));
                        // Overwrites both cached maps with empty ones, using a lifetime of
                        // 24*60*60 = 86400.
                        CacheLoaderManager.getInstance().saveSerializable("goodsList", new HashMap<String, Integer>(), 24*60*60);//缓存

                        CacheLoaderManager.getInstance().saveSerializable("goodsPriceList", new HashMap<String, String>(), 24*60*60);//缓存
                        ActivityManager.getInstance().popAllActivityExceptOne(HomeActivity.class);
                        LoginActivity.intentTo(getActivity());
                        dialog.dismiss();
                    }
                }).create();//创建对话框
        dialog.show();
        // The dialog can't be cancelled by the back key or an outside touch, so the confirm button
        // is the only way to close it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onStart() {
        Timber.v("onStart");
        super.onStart();
    }

    @Override
    public void onStop() {
        Timber.v("onStop");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        Timber.v("onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        Timber.v("onDestroyView");
        super.onDestroyView();

    }

}
