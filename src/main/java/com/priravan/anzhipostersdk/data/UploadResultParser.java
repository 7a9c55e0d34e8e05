/*
 * For example, {"result":"ok"} yields "ok", while a missing result key or text that is not JSON
 * yields the empty string.
 */
package com.priravan.anzhipostersdk.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析日志上传的应答：成功时返回 "ok"，否则返回空串
 */
public final class UploadResultParser {
    public String parse(String answer) {
        try {
            return "ok".equals(new JSONObject(answer).optString("result")) ? "ok" : "";
        } catch (JSONException e) {
            return "";
        }
    }
}
