/*
 * Positive-button handler for a JavaScript prompt that confirms the plain JsResult it holds
 * without passing any text, then closes the dialog.
 */
package com.priravan.anzhipostersdk.core;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * JS提示选择回调事件
 */
final class JsPromptConfirmListener implements DialogInterface.OnClickListener {
    private final JsResult result;
    final JsDialogClient host;

    JsPromptConfirmListener(JsDialogClient host, JsResult result) {
        this.host = host;
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        result.confirm();
        dialog.cancel();
    }
}
