/*
 * Lazily created singleton that maps a provider name to an ad back-end and adds that back-end's
 * banner view to the calling screen's adLayout container. showAd matches the name
 * case-insensitively against a fixed three-entry provider table. A name with no match falls back
 * to ADS_NONE, which adds nothing. The context passed in must be an Activity whose current layout
 * holds a RelativeLayout with id adLayout.
 */
package com.welbelix.game.eliminatetosee;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.adwo.adsdk.AdwoAdView;
import com.priravan.anzhipostersdk.AdViewLayout;

public final class AdManager {
	private static AdManager instance = null;
	private AdProvider[] providers;

	private AdManager() {
		super();
		providers = new AdProvider[]{
				new AdProvider(this, "adwo", AdType.ADS_ADWO),
				new AdProvider(this, "anzhi", AdType.ADS_ANZHI),
				new AdProvider(this, "none", AdType.ADS_NONE),
		};
	}
	
	public static AdManager getInstance() {
		if (instance == null)
			instance = new AdManager();
		return instance;
	}

	public final void showAd(Context appActivity, String type) {
		AdType aType = AdType.ADS_NONE;
		// Example: "ANZHI" matches the "anzhi" entry, so ADS_ANZHI is chosen, while "domob" has no
		// entry, so aType stays ADS_NONE and no view is added.
		for (AdProvider p : providers)
			if (p.name.equalsIgnoreCase(type)) {
				aType = p.type;
				break;
			}
		
		switch (aType) {
		case ADS_ADWO: {
			RelativeLayout adsLayout = (RelativeLayout) ((Activity) appActivity)
					.findViewById(R.id.adLayout);

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			AdwoAdView adLayout = new AdwoAdView(appActivity, "YOUR_ADWO_PUBLISHER_ID");
			adLayout.a((com.adwo.adsdk.c) appActivity);
			adsLayout.addView(adLayout, lp);
		}
			break;
			
		case ADS_ANZHI: {
			RelativeLayout adsLayout = (RelativeLayout) ((Activity) appActivity)
					.findViewById(R.id.adLayout);

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			AdViewLayout adLayout = new AdViewLayout(appActivity);
			adLayout.setAdViewConfig("YOUR_ANZHI_APP_KEY", "YOUR_ANZHI_APP_SECRET");
			adsLayout.addView(adLayout, lp);
		}
		break;
		
		case ADS_DOMOB:
			break;
		case ADS_NONE:
			break;
		}
	}
}
