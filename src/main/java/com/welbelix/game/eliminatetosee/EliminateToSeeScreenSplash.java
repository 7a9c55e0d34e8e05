/*
 * Full-screen splash that shows SplashView and, after 3000 ms, runs SplashToLevelRunnable on the
 * main thread through a Handler created here.
 */
package com.welbelix.game.eliminatetosee;

import android.os.Bundle;
import android.os.Handler;

public class EliminateToSeeScreenSplash extends XActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		fullscreen = true;
		super.onCreate(savedInstanceState);
		setContentView(new SplashView(this, this));
		Handler mHandler = new Handler();
		mHandler.postDelayed(new SplashToLevelRunnable(this), 3000);
	}
}
