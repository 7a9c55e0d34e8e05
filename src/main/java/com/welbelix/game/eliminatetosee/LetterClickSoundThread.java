package com.welbelix.game.eliminatetosee;

/**
 * Plays sound id 1 (click) on its own thread. It is silent while sound is disabled.
 */
final class LetterClickSoundThread extends Thread {
	final MainGameActivity activity;
	
	LetterClickSoundThread(MainGameActivity activity)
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
