/*
 * Small helpers for logging and downloads: timestamps in unix seconds, a file in the app's
 * external download directory, and the package installer intent.
 */
package com.priravan.anzhipostersdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

public final class AppUtils {
    /**
     * 日志时间，unix 时间（秒），与安装日志一致
     */
    public static long getCurrentTime() {
        return TimeUtil.unixTime();
    }

    /**
     * 下载的安装包放在应用的外部存储下载目录
     */
    public static File getDownloadFile(Context context, String fileName) {
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
    }

    /**
     * 打开系统安装器的 Intent
     */
    public static Intent getInstallIntent(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets the installer start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
