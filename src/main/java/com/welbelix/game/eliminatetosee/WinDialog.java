/*
 * Win screen that returns a result code to its caller and then finishes: 1 when the player picks
 * Again, 2 for Next.
 */
package com.welbelix.game.eliminatetosee;

import android.os.Bundle;
import android.view.View;

public class WinDialog extends XActivity implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_again:
			setResult(1);
			finish();
			break;

		case R.id.btn_next:
			setResult(2);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		fullscreen = true;
		// Back does nothing here, so the player must choose one of the two buttons.
		finishOnBack = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_win);

		findViewById(R.id.btn_again).setOnClickListener(this);
		findViewById(R.id.btn_next).setOnClickListener(this);
	}
}
