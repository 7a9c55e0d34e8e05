/*
 * Wraps HttpURLConnection for the SDK. connect applies ten-second timeouts and headers, open
 * performs a GET and rejects any status other than 200, and the stream helpers copy, decode or
 * save the body. openStream and openDownloadStream return the live body stream as element 0, so
 * the caller must read or close it; copy closes it.
 */
package com.priravan.anzhipostersdk.net;

import android.content.Context;

import com.priravan.anzhipostersdk.core.DownloadRequest;
import com.priravan.anzhipostersdk.util.ImageLoader;
import com.priravan.anzhipostersdk.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

public final class HttpHelper {
    /**
     * In milliseconds, used for both the connect timeout and the read timeout.
     */
    private static final int TIMEOUT = 10000;

    /**
     * 建立连接（尚未发送），带上请求头
     */
    public static HttpURLConnection connect(String url, Map headers) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        if (headers != null) {
            for (Iterator it = headers.entrySet().iterator(); it.hasNext();) {
                Map.Entry header = (Map.Entry) it.next();
                // Keys and values must be Strings, or the casts throw ClassCastException.
                conn.setRequestProperty((String) header.getKey(), (String) header.getValue());
            }
        }
        return conn;
    }

    /**
     * GET 请求，返回 {InputStream, Long 内容长度}，非 200 时抛出异常
     */
    private static Object[] open(String url, Map headers) throws IOException {
        HttpURLConnection conn = connect(url, headers);
        // getResponseCode sends the request; a 404, for example, drops the connection and becomes
        // IOException "HTTP 404:" followed by the URL.
        int code = conn.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK) {
            conn.disconnect();
            throw new IOException("HTTP " + code + ":" + url);
        }
        // The content length is -1 when the server sends none; callers cast element 0 to
        // InputStream and element 1 to Long.
        return new Object[] { conn.getInputStream(), Long.valueOf(conn.getContentLength()) };
    }

    public static Object[] openStream(Context context, String url) throws IOException {
        // Sends no extra headers.
        return open(url, null);
    }

    public static Object[] openDownloadStream(DownloadRequest request) throws IOException {
        return open(request.url, request.headers);
    }

    /**
     * 复制到 out，结束后关闭 in
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[4096];
            int read;
            // Reads up to 4096 bytes per pass until read returns -1; out stays open for its owner
            // to close.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
        }
    }

    public static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        // The whole body is held in memory and then decoded as UTF-8.
        return out.toString("UTF-8");
    }

    /**
     * 下载图片到缓存文件，返回文件路径，失败返回 null
     */
    public static String downloadImage(DownloadRequest request) {
        try {
            String filePath = ImageLoader.cacheFile(request.context, request.url).getAbsolutePath();
            // Both a status other than 200 and a read error end in the catch block, so the method
            // returns null.
            ImageLoader.saveToFile(filePath, (InputStream) openStream(request.context, request.url)[0]);
            return filePath;
        } catch (IOException e) {
            LogUtil.debug("downloadImage:" + e);
            return null;
        }
    }
}
