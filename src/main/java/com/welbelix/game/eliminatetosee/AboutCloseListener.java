/*
 * Click handler that closes the About screen and swaps its exit transition for a
 * slide-in-from-left and slide-out-to-left pair.
 */
package com.welbelix.game.eliminatetosee;

import android.view.View;

final class AboutCloseListener implements android.view.View.OnClickListener {
	final AboutActivity activity;
	
	AboutCloseListener(AboutActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.slide_in_from_left,
				R.anim.slide_out_to_left);
	}

}
