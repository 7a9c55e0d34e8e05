/*
 * Shows an ad landing page in a full-screen WebView with JavaScript and page dialogs enabled. When
 * the page starts a download, onDownloadStart keeps the URL and asks the user. Confirming saves
 * the ad id against the package name and hands the URL to a DownloadTask on the pool. The ad data
 * arrives as the Intent extras that AdViewLayout.onClick fills.
 */
package com.priravan.anzhipostersdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.priravan.anzhipostersdk.core.JsDialogClient;
import com.priravan.anzhipostersdk.download.DownloadTask;
import com.priravan.anzhipostersdk.net.TaskExecutor;
import com.priravan.anzhipostersdk.util.InstallRecords;

/**
 * 广告落地页；页面发起的下载先询问用户，确认后后台下载并记录广告 id 与包名
 */
public class WebActivity extends Activity implements DownloadListener, DialogInterface.OnClickListener {
    static final String EXTRA_URL = "url";
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_AD_ID = "adId";
    static final String EXTRA_PACKAGE = "pkgName";
    /**
     * Set by onDownloadStart and read by the confirm click, so it holds the most recent offered
     * download.
     */
    private String downloadUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new JsDialogClient());
        webView.setDownloadListener(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
            String mimetype, long contentLength) {
        downloadUrl = url;
        // Content length and MIME type are ignored, and the dialog title is the ad title extra.
        new AlertDialog.Builder(this).setTitle(getIntent().getStringExtra(EXTRA_TITLE))
                .setMessage("是否下载该应用？")
                .setPositiveButton("下载", this)
                .setNegativeButton("取消", new WebDialogClickListener(this)).create().show();
    }

    /**
     * 下载确认
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is always BUTTON_POSITIVE here, because only the positive button uses
        // this listener; a missing ad id extra gives -1, and that value is recorded as it is.
        int adId = getIntent().getIntExtra(EXTRA_AD_ID, -1);
        String pkgName = getIntent().getStringExtra(EXTRA_PACKAGE);
        // The record is written before the download starts, so that a later install of pkgName can
        // be matched to adId.
        InstallRecords.save(this, adId, pkgName);
        TaskExecutor.getInstance().execute(new DownloadTask(this, downloadUrl,
                getIntent().getStringExtra(EXTRA_TITLE), false, adId, pkgName));
    }
}
