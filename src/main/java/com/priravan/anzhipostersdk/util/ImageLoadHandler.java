/*
 * On any message, passes the uri given at construction to the listener, ignoring the message's
 * contents, and prints rather than rethrows any exception the listener throws.
 */
package com.priravan.anzhipostersdk.util;

import android.os.Handler;
import android.os.Message;

final class ImageLoadHandler extends Handler {
    private final String uri;
    private final ImageLoadListener listener;

    ImageLoadHandler(ImageLoadListener listener, String uri) {
        this.listener = listener;
        this.uri = uri;
    }

    @Override
    public final void handleMessage(Message msg) {
        try {
            listener.onImageReady(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
