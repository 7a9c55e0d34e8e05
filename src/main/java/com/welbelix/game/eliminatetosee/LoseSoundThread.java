/*
 * Background thread that plays sound 2, the losing cheer in SoundManager's table, once per start.
 */
package com.welbelix.game.eliminatetosee;

final class LoseSoundThread extends Thread {
	final MainGameActivity activity;
	
	LoseSoundThread(MainGameActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		SoundManager.getInstance().playSound(2);
		super.run();
	}
	
}
