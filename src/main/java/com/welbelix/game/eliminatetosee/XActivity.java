/*
 * Base activity for the game's screens. Subclasses set its flags before calling super.onCreate to
 * choose a fullscreen or title-less window, an exit animation and the Back-key behavior. Every
 * instance keeps the screen on, and enableAds makes onCreate start an UpdateCheckThread. With
 * confirmExit set, the first Back press shows a toast and sets exitTipShown. A second press before
 * ExitTipResetThread clears the flag two seconds later finishes the screen.
 */
package com.welbelix.game.eliminatetosee;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

public class XActivity extends Activity {
	boolean fullscreen = false;
	boolean noTitle = false;
	int exitAnimation = R.anim.slide_out_to_right; // 0 means no scroll effect
	boolean finishOnBack = true; // if confirmExit is true, then finishOnBack is ignored.
	boolean confirmExit = false; // pressing Back twice to exit
	Boolean exitTipShown = false; // the exit tip is currently shown
	private boolean adsEnabled = false;

	public final void enableAds() {
		adsEnabled = true;
	}

	@Override
	public void finish() {
		super.finish();
		// Uses no enter animation for the screen underneath and exitAnimation for the one that
		// closes.
		overridePendingTransition(0, exitAnimation); // no animation when enter next activity, but have animation when quit current activity.
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (fullscreen) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			// requestWindowFeature has to come before setContentView, which subclasses call after
			// super.onCreate.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		} else if (noTitle) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (adsEnabled) {
			(new UpdateCheckThread(this)).start();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (confirmExit) {
				if (exitTipShown) {
					finish();
					overridePendingTransition(0, exitAnimation);
				} else {
					exitTipShown = true;
					AppUtils.showToast(this, getString(R.string.exittip));
					new ExitTipResetThread(this).start();
				}
			} else if (finishOnBack) {
				finish();
				overridePendingTransition(0, exitAnimation);
			}

			// Back is always consumed, even when neither flag finishes the activity.
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		exitTipShown = false;
	}
}
