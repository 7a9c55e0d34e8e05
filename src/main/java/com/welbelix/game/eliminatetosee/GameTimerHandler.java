/*
 * Handler bound to the creating thread's looper that delivers one delayed tick to
 * MainGameActivity.tickTimer; scheduleTimer drops any pending tick first, so at most one is
 * queued.
 */
package com.welbelix.game.eliminatetosee;

import android.os.Handler;
import android.os.Message;

final class GameTimerHandler extends Handler {
	final MainGameActivity activity;

	GameTimerHandler(MainGameActivity activity) {
		super();
		this.activity = activity;
	}

	public final void scheduleTimer(long delayMillis) {
		removeMessages(0);
		sendMessageDelayed(obtainMessage(0), delayMillis);
	}

	@Override
	public final void handleMessage(Message msg) {
		// A tick dropped while paused is not rescheduled here.
		if (!activity.paused) // ignore timer ticks while paused
			activity.tickTimer();
	}
}
