/*
 * Stand-in for the ad view of the com.adwo.adsdk library, which no package registry serves. It is
 * not the ad service: it only shows that an ad of that network stands here, so that the game's
 * code that adds it can run.
 */
package com.adwo.adsdk;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class AdwoAdView extends TextView {
	private c listener;

	public AdwoAdView(Context context, String publisherId) {
		super(context);
		setText("Adwo ad (" + publisherId + ")");
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.DKGRAY);
	}

	/** Keeps the listener that the ad network would call back. */
	public void a(c listener) {
		this.listener = listener;
	}
}
