/*
 * The base layout for the poster views supplies showImage: ImageLoader fetches the image off the
 * main thread, and a BackgroundImageListener then applies it to the given view.
 */
package com.priravan.anzhipostersdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.priravan.anzhipostersdk.util.ImageLoader;

public class BaseRelativeLayout extends RelativeLayout {

    public BaseRelativeLayout(Context context) {
        super(context);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 后台下载图片，下载完成后设为 view 的背景
     */
    protected void showImage(View view, String imageUrl) {
        // Uses this layout's context, and per ImageLoader the call must come from the main thread.
        ImageLoader.loadImage(getContext(), imageUrl, new BackgroundImageListener(this, view));
    }
}
