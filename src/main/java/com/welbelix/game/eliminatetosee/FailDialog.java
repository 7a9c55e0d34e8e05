/*
 * Full-screen failure dialog whose buttons finish it with a result code, 2 to try again and 1 to
 * exit, which MainGameActivity handles under request code 2.
 */
package com.welbelix.game.eliminatetosee;

import android.os.Bundle;
import android.view.View;

public class FailDialog extends XActivity implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_again:
			setResult(2);
			finish();
			break;
		case R.id.btn_exit:
			setResult(1);
			finish();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		fullscreen = true;
		finishOnBack = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_fail);
		findViewById(R.id.btn_again).setOnClickListener(this);
		findViewById(R.id.btn_exit).setOnClickListener(this);
	}

}
