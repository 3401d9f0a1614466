/*
 * Stand-in for the okhttputils library: downloads the answer's body into destFileDir/destFileName,
 * reporting progress (inProgress, on the main thread, at each new whole percent), and hands the
 * file to onResponse.
 */
package com.zhy.http.okhttp.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class FileCallBack extends Callback<File> {

    private final String destFileDir;
    private final String destFileName;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, final int id) throws Exception {
        ResponseBody body = response.body();
        if (body == null) {
            throw new IOException("empty body");
        }
        File dir = new File(destFileDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, destFileName);
        final long total = body.contentLength();
        long sum = 0;
        int lastPercent = -1;
        byte[] buffer = new byte[8192];
        InputStream in = body.byteStream();
        FileOutputStream out = new FileOutputStream(file);
        try {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                sum += read;
                // okhttputils's FileCallBack posts inProgress after every read, whatever the
                // length. This one posts only when the whole percent changes. For an unknown
                // length (total 0 or less), it posts once at the end, with the bytes read as the
                // total.
                if (total > 0) {
                    int percent = (int) (sum * 100 / total);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        postProgress(sum / (float) total, total, id);
                    }
                }
            }
            out.flush();
        } finally {
            out.close();
            in.close();
        }
        if (total <= 0) {
            postProgress(1f, sum, id);
        }
        return file;
    }

    private void postProgress(final float progress, final long total, final int id) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                inProgress(progress, total, id);
            }
        });
    }
}
