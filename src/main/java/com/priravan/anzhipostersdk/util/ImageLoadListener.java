/*
 * Called with the cached image file path once a download finishes.
 */
package com.priravan.anzhipostersdk.util;

/**
 * 图片下载完成回调，filePath 为本地文件路径
 */
public interface ImageLoadListener {
    void onImageReady(String filePath);
}
