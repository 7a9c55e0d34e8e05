/*
 * Single callback that receives a parsed request result, or null.
 */
package com.priravan.anzhipostersdk.inter;

/**
 * 网络请求结束后的回调，result 为解析器的结果，失败时为 null
 */
public interface RequestCallback {
    void onResult(Object result);
}
