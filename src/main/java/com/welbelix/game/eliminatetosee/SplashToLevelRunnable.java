/*
 * Opens SelectLevel from the splash screen with the default transition, then finishes the splash
 * 300 ms later through SplashFinishRunnable.
 */
package com.welbelix.game.eliminatetosee;

import android.os.Handler;

final class SplashToLevelRunnable implements Runnable {
	final EliminateToSeeScreenSplash splash;

	SplashToLevelRunnable(EliminateToSeeScreenSplash splash) {
		this.splash = splash;
	}

	@Override
	public final void run() {
		AppUtils.startActivityWithAnim(splash, SelectLevel.class, -1);

		(new Handler()).postDelayed(new SplashFinishRunnable(this), 300);
	}

}
