/*
 * Takes an ad index from AdSwitchTask as msg.what and, on its own Looper thread, makes that entry
 * of the layout's ad list the current ad, shows it and notifies the host through onDisplayAd.
 */
package com.priravan.anzhipostersdk;

import android.os.Handler;
import android.os.Message;

import com.priravan.anzhipostersdk.core.AdInfo;
import com.priravan.anzhipostersdk.core.LogRecorder;
import com.priravan.anzhipostersdk.util.AppUtils;
import com.priravan.anzhipostersdk.util.LogUtil;

final class AdSwitchHandler extends Handler {
    final AdViewLayout layout;

    AdSwitchHandler(AdViewLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (layout.adList != null && layout.adList.size() > 0) {
            layout.currentAd = (AdInfo) layout.adList.get(msg.what);
            LogUtil.debug("currentAd:"
                    + layout.currentAd);
            layout.showCurrentAd();

            if (layout.adViewInterface != null) {
                layout.adViewInterface.onDisplayAd();
            }
        }

        // This sits outside the if block, so it runs on every message and logs whatever currentAd
        // holds, with event code 21 and the current time.
        LogRecorder.getInstance(layout.context).addLog(
                Integer.valueOf(layout.currentAd.id),
                21,
                AppUtils.getCurrentTime());
    }
}
