/*
 * Shows the about screen: a tip string followed by the installed version name in the heading font,
 * a return button, and back-key handling that closes with a slide animation.
 */
package com.welbelix.game.eliminatetosee;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

public class AboutActivity extends XActivity {

	/**
	 * Any exception is swallowed and null is returned, which string concatenation then shows as
	 * the text null.
	 */
	private String getVersionName() {
		String version = null;
		try {
			String pkName = this.getPackageName();
			version = this.getPackageManager().getPackageInfo(pkName, 0).versionName;
		} catch (Exception e) {
		}
		return version;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		exitAnimation = R.anim.slide_out_to_left;
		fullscreen = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		findViewById(R.id.about_return).setOnClickListener(new AboutCloseListener(this));
		Typeface h1Font = FontManager.getTypeface(FontManager.FONT_H1_KEY);

		String about = getString(R.string.about_tip) + " " + this.getVersionName();
		((TextView) (findViewById(R.id.about_tip))).setText(about);
		((TextView) (findViewById(R.id.about_tip))).setTypeface(h1Font);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true so the base class does not also handle back after the custom slide
		// transition.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			this.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_left);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
