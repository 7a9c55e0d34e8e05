/*
 * Background thread that plays sound 5, the disappear clip in SoundManager's table, once per
 * start, unless sound is off.
 */
package com.welbelix.game.eliminatetosee;

final class DisappearSoundThread extends Thread {
	final MainGameActivity activity;
	
	DisappearSoundThread(MainGameActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		SoundManager.getInstance().playSound(5);
		super.run();
	}
}
