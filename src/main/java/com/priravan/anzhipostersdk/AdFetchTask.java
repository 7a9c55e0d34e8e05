/*
 * Downloads an ad image through HttpHelper on whatever thread runs this task and passes the
 * resulting file path straight to the request's image listener, with no switch to another thread
 * in between.
 */
package com.priravan.anzhipostersdk;

import com.priravan.anzhipostersdk.core.DownloadRequest;
import com.priravan.anzhipostersdk.net.HttpHelper;

/**
 * 广告内容图片获取任务
 */
final class AdFetchTask implements Runnable {
    private DownloadRequest request;
    final BaseRelativeLayout layout;

    public AdFetchTask(BaseRelativeLayout layout, DownloadRequest req) {
        this.layout = layout;
        this.request = req;
    }

    @Override
    public final void run() {
        String filePath = HttpHelper.downloadImage(request);
        request.imageListener.onImageReady(filePath);
    }

}
