/*
 * Dialog button listener for WebActivity whose onClick does nothing, so a press has no effect
 * beyond the dialog's own default handling.
 */
package com.priravan.anzhipostersdk;

import android.content.DialogInterface;

final class WebDialogClickListener implements DialogInterface.OnClickListener {
    final WebActivity activity;

    WebDialogClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
