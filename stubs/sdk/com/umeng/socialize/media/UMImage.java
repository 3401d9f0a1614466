/*
 * Stand-in for the Umeng share SDK: an image attached to a share, given by its URL.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, String url) {
    }
}
