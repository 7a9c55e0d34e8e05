/*
 * Every message, whatever its what or obj, makes the layout reload its ad, on the Looper thread
 * this handler was created on.
 */
package com.priravan.anzhipostersdk;

import android.os.Handler;
import android.os.Message;

final class AdRefreshHandler extends Handler {
    final AdViewLayout layout;

    AdRefreshHandler(AdViewLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void handleMessage(Message msg) {
        layout.refreshAd();
    }
}
