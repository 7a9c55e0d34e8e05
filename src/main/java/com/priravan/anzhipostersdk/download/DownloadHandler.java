/*
 * Carries out the result of a DownloadTask on the thread that created the task. Message 0 means
 * the file arrived, so the file is made readable, the progress notification is removed, the
 * install screen is opened and event 23 is logged. Message 1 carries a failure text that is shown
 * as a toast and in the notification.
 */
package com.priravan.anzhipostersdk.download;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.priravan.anzhipostersdk.core.LogRecorder;
import com.priravan.anzhipostersdk.util.AppUtils;

import java.io.File;

final class DownloadHandler extends Handler {
    final DownloadTask task;

    DownloadHandler(DownloadTask task) {
        this.task = task;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            Intent installIntent = AppUtils.getInstallIntent(Uri
                                             .fromFile(new File(task.filePath)));
            // Makes the file readable by all users before the install screen is asked to open it.
            task.chmodFile("644", task.filePath);
            task.notificationManager.cancel(task.notificationId);
            task.context.startActivity(installIntent);
            // 记录日志
            LogRecorder.getInstance(task.context)
            .addLog(task.adId,
                    23,
                    AppUtils.getCurrentTime());
            break;
        case 1:
            PendingIntent retryDownloadpendingIntent = PendingIntent
                                                               .getActivity(task.context, 100,
                                                                            new Intent(
                                                                                       task.context,
                                                                                       RemoteViews.class),
                                                                            PendingIntent.FLAG_ONE_SHOT);
            // In the shown code, obj is always the text "下载失败" sent by DownloadTask.
            String text = msg.obj.toString();
            Toast.makeText(task.context, text, Toast.LENGTH_SHORT).show();
            task.notification.tickerText = text;
            // Replacing the flags clears the FLAG_ONGOING_EVENT set by DownloadTask, so the
            // failure notification can be dismissed and clears itself when tapped.
            task.notification.flags = Notification.FLAG_AUTO_CANCEL;
            task.notification.setLatestEventInfo(task.context, task.title, text,
                                                 retryDownloadpendingIntent);
            task.notificationManager.notify(task.notificationId, task.notification);
            break;
        }
    }
}
