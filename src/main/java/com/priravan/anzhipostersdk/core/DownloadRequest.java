/*
 * A mutable parameter holder. HttpHelper reads url, headers and context, and RequestSender also
 * needs requestContent and a non-null parser. No field is checked or given a default here.
 */
package com.priravan.anzhipostersdk.core;

import android.content.Context;

import com.priravan.anzhipostersdk.data.UploadResultParser;
import com.priravan.anzhipostersdk.inter.RequestCallback;
import com.priravan.anzhipostersdk.util.ImageLoadListener;

import java.util.Map;

/**
 * 一次网络请求的参数
 */
public final class DownloadRequest {
    public String url;
    public Context context;
    public String packageName;
    public String deviceId;
    public Map headers;
    public String requestContent;
    public UploadResultParser parser;
    public RequestCallback callback;
    public ImageLoadListener imageListener;
}
