package com.evranor.app.listener;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;

/**
 * Tells the user how a share ended (done, failed or cancelled) with a toast on the sharing screen,
 * as long as that screen is still open; it holds the screen weakly.
 */
public class CustomShareListener implements UMShareListener {
    private final WeakReference<Activity> mActivity;

    public CustomShareListener(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    private void toast(SHARE_MEDIA platform, String what) {
        Activity activity = mActivity.get();
        if (activity != null && !activity.isFinishing()) {
            String name = platform == SHARE_MEDIA.WEIXIN_CIRCLE ? "朋友圈" : "微信";
            Toast.makeText(activity, name + what, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        toast(platform, "分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        toast(platform, "分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        toast(platform, "分享已取消");
    }
}
