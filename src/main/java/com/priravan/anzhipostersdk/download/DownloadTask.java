/*
 * Downloads an APK in the background and shows its progress in a status-bar notification, then
 * lets DownloadHandler install it or report failure. The constructor builds the DownloadRequest,
 * picks a random notification id that also names the target file, and posts an ongoing "waiting"
 * notification. run then streams the response body into that file, updates the percentage after
 * each chunk, and sends message 0 or 1 to the handler. The handler is created along with the task,
 * so the task must be built on a thread that has a Looper, and the final steps run on that thread.
 */
package com.priravan.anzhipostersdk.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.RemoteViews;

import com.priravan.anzhipostersdk.core.DeviceInfo;
import com.priravan.anzhipostersdk.core.DownloadRequest;
import com.priravan.anzhipostersdk.net.HttpHelper;
import com.priravan.anzhipostersdk.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class DownloadTask implements Runnable {

    Context context;
    String filePath;
    private Handler handler = new DownloadHandler(this);

    int notificationId = 0;
    private boolean forceRedownload;

    String title;
    int adId;
    private PendingIntent pendingIntent;
    private DownloadRequest request;
    NotificationManager notificationManager;
    Notification notification;
    Random random = new Random();

    public DownloadTask(Context context, String url, String title, boolean forceRedownload, int adId, String pkgName) {
        notificationManager = (NotificationManager) context
                                                       .getSystemService(Context.NOTIFICATION_SERVICE);
        this.context = context;
        this.title = title;
        this.forceRedownload = forceRedownload;
        this.adId = adId;
        // Values run from 0 to 9999, and the same number keys the notification and names the file,
        // so 42 gives 42.apk.
        notificationId = random.nextInt(10000);

        request = new DownloadRequest();
        request.context = context;
        request.url = url;
        request.packageName = pkgName;
        request.deviceId = DeviceInfo.getDeviceId(context);

        filePath = AppUtils.getDownloadFile(context, notificationId + ".apk").getAbsolutePath();

        notification = new Notification(android.R.drawable.stat_sys_download, title + "开始下载",
                System.currentTimeMillis());
        Intent intent = new Intent(context, RemoteViews.class);
        pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        notification.setLatestEventInfo(context, title, "正在等待下载", pendingIntent);
        // The ongoing flag keeps the user from clearing the notification while the download runs;
        // DownloadHandler removes the notification on success or replaces the flags on failure.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        notificationManager.notify(notificationId, notification);
    }

    /**
     * Returns the number of bytes written. The flag chooses between HttpHelper.openDownloadStream
     * with the full request and openStream with just the url; both return the stream at index 0
     * and the expected length as a Long at index 1. A length of zero or less throws before the
     * file is opened, and run turns that into a failure message. Both streams are closed in
     * finally, even when reading fails.
     */
    private long downloadFile(boolean forceRedownload) throws Exception {
        long totalRead = 0;
        InputStream in = null;
        FileOutputStream out = null;
        try {
            if (forceRedownload) {
                Object[] obj = HttpHelper.openDownloadStream(request);
                in = (InputStream) obj[0];
                long updateTotalSize = (Long) obj[1];
                if (updateTotalSize <= 0) {
                    throw new Exception("updateTotalSize<=0");
                }
                out = new FileOutputStream(new File(filePath));
                byte[] buffer = new byte[4096];
                int read;
                totalRead = 0;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    totalRead += read;
                    // The product is computed as a long before the int cast, so large totals don't
                    // overflow; for example, 2048 of 8192 bytes gives 204800 / 8192 = 25.
                    int per = (int) (totalRead * 100 / updateTotalSize);

                    // The notification is posted again after every chunk of at most 4096 bytes,
                    // even when the percentage has not changed.
                    notification.setLatestEventInfo(context, title, per + "%", pendingIntent);
                    notificationManager.notify(notificationId, notification);
                }
            } else {
                Object[] obj = HttpHelper.openStream(context, request.url);
                in = (InputStream) obj[0];
                long updateTotalSize = (Long) obj[1];
                if (updateTotalSize <= 0) {
                    throw new Exception("updateTotalSize<=0");
                }
                out = new FileOutputStream(new File(filePath));
                byte[] buffer = new byte[4096];
                int read;
                totalRead = 0;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    totalRead += read;
                    int per = (int) (totalRead * 100 / updateTotalSize);

                    notification.setLatestEventInfo(context, title, per + "%", pendingIntent);
                    notificationManager.notify(notificationId, notification);
                }
            }

        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
        return totalRead;
    }

    /**
     * Starts the chmod process and returns without waiting for it to finish; only an IOException
     * from starting the process is caught and printed.
     */
    public void chmodFile(String mode, String path) {
        try {
            String cmd = "chmod " + mode + " " + path;
            Runtime.getRuntime().exec(cmd);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        try {
            File f = new File(filePath);
            // The file is created up front, and downloadFile then truncates and rewrites it
            // through a FileOutputStream.
            if (!f.exists()) {
                f.createNewFile();
            }
            long totalRead = downloadFile(forceRedownload);
            // Reading zero bytes counts as a failure, just as an exception does.
            if (totalRead > 0) {
                handler.obtainMessage(0).sendToTarget();
            } else {
                handler.obtainMessage(1, "下载失败").sendToTarget();
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.obtainMessage(1, "下载失败").sendToTarget();
        }
    }

}
