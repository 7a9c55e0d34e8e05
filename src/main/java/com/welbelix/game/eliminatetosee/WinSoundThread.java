/*
 * Background thread that plays sound 3, the winning cheer in SoundManager's table, once per start.
 */
package com.welbelix.game.eliminatetosee;

final class WinSoundThread extends Thread {
	final MainGameActivity activity;
	
	WinSoundThread(MainGameActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		SoundManager.getInstance().playSound(3);
		super.run();
	}
}
