/*
 * Button handler for a page's JavaScript alert that confirms the JsResult so the waiting script
 * can continue, then closes the dialog.
 */
package com.priravan.anzhipostersdk.core;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * JS提示框Alert的监听
 */
final class JsAlertConfirmListener implements DialogInterface.OnClickListener {
    private final JsResult result;
    final JsDialogClient host;

    JsAlertConfirmListener(JsDialogClient host, JsResult result) {
        this.host = host;
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Until the JsResult is answered, the WebView keeps the page's script waiting.
        result.confirm();
        dialog.cancel();
    }
}
