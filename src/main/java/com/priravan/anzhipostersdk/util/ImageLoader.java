/*
 * Loads ad images in two steps: ImageDownloadTask fetches the URL on the pool into the file that
 * cacheFile names, and ImageLoadHandler, built here on the calling thread, then passes that path
 * to the listener.
 */
package com.priravan.anzhipostersdk.util;

import android.content.Context;

import com.priravan.anzhipostersdk.net.HttpHelper;
import com.priravan.anzhipostersdk.net.TaskExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 广告图片加载：后台下载到缓存文件，再在主线程通知监听器
 */
public final class ImageLoader {

    public static File cacheFile(Context context, String url) {
        // One file per URL hash in the cache directory: a hashCode of 255 gives "ad_ff" and -1
        // gives "ad_ffffffff". Two URLs with the same hash share a file.
        return new File(context.getCacheDir(), "ad_" + Integer.toHexString(url.hashCode()));
    }

    /**
     * 必须在主线程调用，监听器在主线程收到图片文件路径
     */
    public static void loadImage(Context context, String url, ImageLoadListener listener) {
        String tmpFile = cacheFile(context, url).getAbsolutePath();
        try {
            TaskExecutor.getInstance().execute(new ImageDownloadTask(new URL(url), tmpFile,
                    new ImageLoadHandler(listener, tmpFile)));
        } catch (MalformedURLException e) {
            // A malformed URL is only logged, and the listener is not called.
            LogUtil.debug("bad image url:" + url);
        }
    }

    public static void saveToFile(String filePath, InputStream in) throws IOException {
        // Opening the file truncates any existing content. out is closed here and in is closed by
        // copy, even when the copy fails.
        FileOutputStream out = new FileOutputStream(filePath);
        try {
            HttpHelper.copy(in, out);
        } finally {
            out.close();
        }
    }
}
