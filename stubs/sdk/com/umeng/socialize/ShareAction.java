/*
 * Stand-in for the Umeng share SDK: builds a share and opens the share board. There is no share
 * platform here, so a share is never sent: open() answers the way the platform's reply would
 * arrive when the user backs out, on the main thread: onStart, then onCancel, for the first
 * platform on the board.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;

public class ShareAction {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener callback;
    private Runnable pendingReply;

    public ShareAction(Activity activity) {
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        return this;
    }

    public ShareAction withTitle(String title) {
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /** Opens the board; the reply (onStart, onCancel) follows on the main thread. */
    public void open(ShareBoardConfig config) {
        close();
        if (callback == null || displayList.length == 0) {
            return;
        }
        final UMShareListener listener = callback;
        final SHARE_MEDIA platform = displayList[0];
        pendingReply = new Runnable() {
            @Override
            public void run() {
                pendingReply = null;
                listener.onStart(platform);
                listener.onCancel(platform);
            }
        };
        mainHandler.post(pendingReply);
    }

    /** Closes the board; a reply not yet delivered is dropped. */
    public void close() {
        if (pendingReply != null) {
            mainHandler.removeCallbacks(pendingReply);
            pendingReply = null;
        }
    }
}
