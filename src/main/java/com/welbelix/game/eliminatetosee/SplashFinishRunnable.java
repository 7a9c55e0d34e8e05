/*
 * Finishes the splash activity held by the given SplashToLevelRunnable; it is posted 300 ms after
 * the level screen starts.
 */
package com.welbelix.game.eliminatetosee;

final class SplashFinishRunnable implements Runnable {
	final SplashToLevelRunnable navigator;

	SplashFinishRunnable(SplashToLevelRunnable navigator) {
		this.navigator = navigator;
	}

	@Override
	public final void run() {
		navigator.splash.finish();
	}
}
