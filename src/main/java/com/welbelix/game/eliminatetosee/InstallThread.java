/*
 * Closes the download's progress dialog and then launches the installer for the downloaded file,
 * on its own thread.
 */
package com.welbelix.game.eliminatetosee;

import android.content.Context;

final class InstallThread extends Thread
{
	private final Context context;
	private final String fileName;
	
	InstallThread(final Context context, final String fileName)
	{
		super();
		this.context = context;
		this.fileName = fileName;
	}
	
	@Override
	public final void run()
	{
		UpdateManager.progressDialog.cancel();
		UpdateManager.installApk(context, fileName);
	}
}
