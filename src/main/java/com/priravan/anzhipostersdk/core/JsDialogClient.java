/*
 * Turns page alert and confirm calls into native dialogs whose button listeners answer the
 * JsResult.
 */
package com.priravan.anzhipostersdk.core;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 落地页的 JS 对话框：alert 只有确定按钮，confirm 有确定和取消
 */
public class JsDialogClient extends WebChromeClient {

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        new AlertDialog.Builder(view.getContext()).setMessage(message)
                .setPositiveButton(android.R.string.ok, new JsAlertConfirmListener(this, result))
                .setCancelable(false).create().show();
        // Returning true tells the WebView that the dialog is handled here, so the page waits
        // until a listener answers the result. Because the dialog cannot be cancelled, a button
        // press is the only way to close it.
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        new AlertDialog.Builder(view.getContext()).setMessage(message)
                .setPositiveButton(android.R.string.ok, new JsPromptConfirmListener(this, result))
                .setNegativeButton(android.R.string.cancel, new JsCancelListener(this, result))
                .setCancelable(false).create().show();
        // OK and Cancel reach the page as true and false.
        return true;
    }
}
