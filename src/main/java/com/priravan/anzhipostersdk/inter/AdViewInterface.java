/*
 * Host callbacks; AdViewLayout.onClick calls onClickAd before opening the landing page.
 */
package com.priravan.anzhipostersdk.inter;

/**
 * 海报墙回调：广告展示、广告被点击
 */
public interface AdViewInterface {
    void onDisplayAd();

    void onClickAd();
}
