/*
 * Builds the content type, device id and package name headers for log upload requests.
 */
package com.priravan.anzhipostersdk.data;

import android.content.Context;

import com.priravan.anzhipostersdk.core.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

public final class HeaderBuilder {
    /**
     * 上传请求的请求头
     */
    public static Map build(Context context) {
        Map headers = new HashMap();
        headers.put("Content-Type", "application/json;charset=UTF-8");
        // String.valueOf turns a null ANDROID_ID into the text "null", so the header value is
        // never null.
        headers.put("deviceid", String.valueOf(DeviceInfo.getDeviceId(context)));
        headers.put("packagename", context.getPackageName());
        return headers;
    }
}
