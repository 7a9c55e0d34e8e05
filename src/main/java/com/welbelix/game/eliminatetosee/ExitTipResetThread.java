/*
 * Clears the activity's exitTipShown flag two seconds after start, ending the window in which a
 * second Back press exits.
 */
package com.welbelix.game.eliminatetosee;

final class ExitTipResetThread extends Thread {
	final XActivity activity;
	
	ExitTipResetThread(XActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		try {
			sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		activity.exitTipShown = false;
	}

}
