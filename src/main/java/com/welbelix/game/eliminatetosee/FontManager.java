/*
 * Static store of typefaces loaded from assets and looked up by the FONT_*_KEY integers.
 */
package com.welbelix.game.eliminatetosee;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public final class FontManager {
	private static Context context = null;
	private static HashMap fonts;
	private static FontManager instance = null;
	public static int FONT_DIGITAL_KEY = 2;
	public static int FONT_H1_KEY = 3;

	private FontManager() {
	}

	/**
	 * Returns null for a key that was never loaded; init must have run first, or fonts itself is
	 * still null.
	 */
	public static Typeface getTypeface(int key) {
		return (Typeface) fonts.get(key);
	}

	public static FontManager getInstance() {
		if (instance == null) {
			instance = new FontManager();
		}
		return instance;
	}

	/**
	 * Each call rebuilds the map and reloads both font files; SelectLevel.onCreate calls it.
	 */
	public static void init(Context context) {
		FontManager.context = context;

		fonts = new HashMap();
		fonts.put(FONT_DIGITAL_KEY, Typeface.createFromAsset(
				FontManager.context.getAssets(), "fonts/digital-7-italic.ttf"));
		fonts.put(FONT_H1_KEY, Typeface.createFromAsset(
				FontManager.context.getAssets(), "fonts/h1.ttf"));
	}
}
