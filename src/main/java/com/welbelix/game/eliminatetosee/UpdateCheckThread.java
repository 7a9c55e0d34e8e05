/*
 * Runs the update check on its own thread, so the network fetch and the blocking dialog loop stay
 * off the caller's thread.
 */
package com.welbelix.game.eliminatetosee;

final class UpdateCheckThread extends Thread
{
	final XActivity activity;
	
	UpdateCheckThread(final XActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public final void run()
	{
		super.run();
		UpdateManager.getInstance();
		UpdateManager.checkUpdate(activity);
	}
}
