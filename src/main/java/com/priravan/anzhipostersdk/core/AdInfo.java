/*
 * Holds one ad from the list response. fromJson needs all five keys and throws JSONException if
 * one is missing, and the JSON key "package" fills pkgName.
 */
package com.priravan.anzhipostersdk.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一条海报广告：id、名称、图片地址、落地页地址、推广应用的包名
 */
public final class AdInfo {
    public String id;
    public String title;
    public String image;
    public String page;
    public String pkgName;

    public static AdInfo fromJson(JSONObject json) throws JSONException {
        AdInfo ad = new AdInfo();
        ad.id = json.getString("id");
        ad.title = json.getString("title");
        ad.image = json.getString("image");
        ad.page = json.getString("page");
        ad.pkgName = json.getString("package");
        return ad;
    }

    @Override
    public String toString() {
        // For example, id "7" and title "Farm" give "7:Farm".
        return id + ":" + title;
    }
}
