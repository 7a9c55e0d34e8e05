/*
 * POSTs request.requestContent, encoded as UTF-8, to request.url with its headers and returns the
 * parser's verdict. A status other than 200 or an IOException yields null, so callers can tell a
 * transport failure (null) from an answer the parser rejected, such as the empty string from
 * UploadResultParser.
 */
package com.priravan.anzhipostersdk.net;

import com.priravan.anzhipostersdk.core.DownloadRequest;
import com.priravan.anzhipostersdk.util.LogUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public final class RequestSender {

    /**
     * POST requestContent 到 url，返回解析器对应答的解析结果，失败返回 null
     */
    public static Object send(DownloadRequest request) {
        try {
            HttpURLConnection conn = HttpHelper.connect(request.url, request.headers);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            OutputStream out = conn.getOutputStream();
            // requestContent and parser must be non-null, because only IOException is caught here.
            out.write(request.requestContent.getBytes("UTF-8"));
            out.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogUtil.debug("send failed:" + conn.getResponseCode());
                conn.disconnect();
                return null;
            }
            return request.parser.parse(HttpHelper.readText(conn.getInputStream()));
        } catch (IOException e) {
            LogUtil.debug("send failed:" + e);
            return null;
        }
    }
}
