/*
 * Sets a view's background to the image decoded from the file path it receives, so it can serve as
 * the listener for an image download.
 */
package com.priravan.anzhipostersdk;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.priravan.anzhipostersdk.util.ImageLoadListener;

final class BackgroundImageListener implements ImageLoadListener {
    private final View view;
    final BaseRelativeLayout layout;

    BackgroundImageListener(BaseRelativeLayout layout, View view) {
        this.layout = layout;
        this.view = view;
    }

    @Override
    public final void onImageReady(String filePath) {
        view.setBackgroundDrawable(new BitmapDrawable(filePath));
    }
}
