/*
 * Negative-button handler for a JavaScript dialog that cancels the JsResult, so the page's script
 * sees the dialog as cancelled, then closes the dialog.
 */
package com.priravan.anzhipostersdk.core;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * JS取消执行回调函数
 */
final class JsCancelListener implements DialogInterface.OnClickListener {
    private final JsResult result;
    final JsDialogClient host;

    JsCancelListener(JsDialogClient host, JsResult result) {
        this.host = host;
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        result.cancel();
        dialog.cancel();
    }
}
