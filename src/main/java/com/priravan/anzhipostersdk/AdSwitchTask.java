/*
 * Timer task that rotates the ad carousel: each tick posts the current index to the switch
 * handler, then advances the index and wraps back to zero.
 */
package com.priravan.anzhipostersdk;

import java.util.TimerTask;

/**
 * 轮播广告任务
 */
final class AdSwitchTask extends TimerTask {
    final AdViewLayout layout;

    AdSwitchTask(AdViewLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void run() {
        if (layout.adList != null && layout.adList.size() > 0) {
            layout.switchAdHandler.obtainMessage(layout.currentAdIndex).sendToTarget();
            // With three ads and index 2, message 2 is sent and the index becomes 3 % 3 = 0.
            layout.currentAdIndex = ++layout.currentAdIndex % layout.adList.size();
        }
    }

}
