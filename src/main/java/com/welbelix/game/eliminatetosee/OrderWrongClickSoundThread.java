package com.welbelix.game.eliminatetosee;

/**
 * Plays sound id 1 (click) on its own thread. It is silent while sound is disabled.
 */
final class OrderWrongClickSoundThread extends Thread {
	final MainGameActivity activity;
	
	OrderWrongClickSoundThread(MainGameActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		SoundManager.getInstance().playSound(1);
		super.run();
	}
}
