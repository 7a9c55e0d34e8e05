package com.welbelix.game.eliminatetosee;

/**
 * Plays sound id 1 (click) on its own thread. It is silent while sound is disabled.
 */
final class ClickSoundThread3 extends Thread {
	final MainGameActivity activity;
	
	ClickSoundThread3(MainGameActivity activity)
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
