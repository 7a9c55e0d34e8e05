/*
 * Runs on a TaskExecutor thread to fetch the ad list. It builds a signed list URL from the stored
 * appid and secret, parses the JSON array into AdInfo objects, hands them to the AdViewLayout and
 * starts rotation. Whatever the outcome, it posts message 0 to the layout's refreshHandler so that
 * the next fetch follows after REFRESH_INTERVAL.
 */
package com.priravan.anzhipostersdk;

import android.content.Context;

import com.priravan.anzhipostersdk.core.AdInfo;
import com.priravan.anzhipostersdk.core.DeviceInfo;
import com.priravan.anzhipostersdk.net.HttpHelper;
import com.priravan.anzhipostersdk.util.Crypto;
import com.priravan.anzhipostersdk.util.LogUtil;
import com.priravan.anzhipostersdk.util.PrefsUtil;
import com.priravan.anzhipostersdk.util.TimeUtil;

import org.json.JSONArray;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 从广告服务器获取广告列表，成功后开始轮播；无论成败，一段时间后再次获取
 */
final class AdListTask implements Runnable {
    final AdViewLayout layout;

    AdListTask(AdViewLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void run() {
        Context context = layout.context;
        String appid = PrefsUtil.getString(context, "appid", null);
        String password = PrefsUtil.getString(context, "secret", null);
        // The signed payload pairs the current unix time in seconds with the ANDROID_ID, as
        // single-quoted JSON.
        final String param = String.format("{'unixtime':%s,'deviceid':'%s'}", TimeUtil
                .unixTime(), DeviceInfo.getDeviceId(context));
        // Base64 output may contain '/', which would split the URL path segment, so each one
        // becomes "**".
        final String hashcode = Crypto.encrypt(param, password).replace("/", "**");
        String url = String.format("http://ads.example/web/ad/%s/%s/%s", "list", appid, hashcode);
        try {
            Object[] obj = HttpHelper.openStream(context, url);
            JSONArray array = new JSONArray(HttpHelper.readText((InputStream) obj[0]));
            List ads = new ArrayList();
            for (int i = 0; i < array.length(); i++) {
                ads.add(AdInfo.fromJson(array.getJSONObject(i)));
            }
            // The index is reset before the list is swapped so that rotation restarts at the first
            // ad; an empty array still replaces the list.
            layout.currentAdIndex = 0;
            layout.adList = ads;
            layout.startSwitching();
        } catch (Exception e) {
            // Network, HTTP status and JSON errors are only logged, and the previous list stays in
            // place.
            LogUtil.debug("ad list failed:" + e);
        }
        // Reached after success and after a caught failure, so fetches keep coming every 600000
        // ms.
        layout.refreshHandler.sendEmptyMessageDelayed(0, AdViewLayout.REFRESH_INTERVAL);
    }
}
