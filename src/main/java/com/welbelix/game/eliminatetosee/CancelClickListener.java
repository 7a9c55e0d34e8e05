/*
 * Click handler with an empty body, so choosing its button only closes the dialog.
 */
package com.welbelix.game.eliminatetosee;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener
{
	@Override
	public final void onClick(final DialogInterface dialog, final int which)
	{
		
	}
}
