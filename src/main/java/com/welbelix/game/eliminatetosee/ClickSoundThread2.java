package com.welbelix.game.eliminatetosee;

/**
 * Plays sound id 1 (click) on its own thread. It is silent while sound is disabled.
 */
final class ClickSoundThread2 extends Thread {
	final MainGameActivity activity;
	
	ClickSoundThread2(MainGameActivity activity)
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
