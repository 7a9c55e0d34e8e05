/*
 * Fetches an image URL with 5-second connect and read timeouts, writes the body to a temporary
 * file through ImageLoader.saveToFile, then posts an empty message so the listener runs on the
 * handler's thread.
 */
package com.priravan.anzhipostersdk.util;

import android.os.Handler;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

final class ImageDownloadTask implements Runnable {

    private final URL url;
    private final String tmpFile;
    private final Handler handler;

    ImageDownloadTask(URL url, String tmpFile, Handler handler) {
        this.url = url;
        this.tmpFile = tmpFile;
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            URLConnection conn = url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.connect();
            InputStream in = conn.getInputStream();
            if (in != null) {
                ImageLoader.saveToFile(tmpFile, in);
                handler.obtainMessage()
                .sendToTarget();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
