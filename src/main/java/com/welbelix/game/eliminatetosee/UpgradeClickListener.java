/*
 * Handles the upgrade choice by creating the shared progress dialog and starting the APK download
 * under the name from the last check.
 */
package com.welbelix.game.eliminatetosee;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

final class UpgradeClickListener implements DialogInterface.OnClickListener
{
	private final Context context;
	
	UpgradeClickListener(final Context context)
	{
		this.context = context;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which)
	{
		// Must be assigned before downloadApk, which shows it. Its dismiss listener lets the check
		// thread's loop end once the download dialog closes.
		UpdateManager.progressDialog = new ProgressDialog(context);
		UpdateManager.progressDialog.setTitle("正在下载");
		UpdateManager.progressDialog.setMessage("请稍后...");
		UpdateManager.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		UpdateManager.progressDialog.setCancelable(false);
		UpdateManager.progressDialog.setOnDismissListener(UpdateManager.quitLooper);
		
		UpdateManager.downloadApk(context, UpdateManager.buildUpdateUrl(context, UpdateManager.apkName), UpdateManager.apkName);
	}
}
