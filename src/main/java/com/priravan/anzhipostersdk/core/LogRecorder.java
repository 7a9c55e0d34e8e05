/*
 * Keeps ad events in the log table through one process-wide instance. Callers add rows with
 * addLog, an upload reads them all through loadLogs grouped by event name, and clear deletes every
 * row after a successful upload. Every method is synchronized on the instance, so database use
 * from pool threads and the main thread runs one call at a time.
 */
package com.priravan.anzhipostersdk.core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.priravan.anzhipostersdk.data.LogBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告日志缓存（log 表），上传成功后清空
 */
public final class LogRecorder {
    /**
     * 事件 21、22、23、24 的名称，上传时按这些名称分组
     */
    private static final String[] EVENT_NAMES = new String[] { "view", "click", "down", "install" };
    private static LogRecorder instance = null;
    private final Context appContext;
    private final LogDatabaseHelper helper;

    private LogRecorder(Context appContext) {
        this.appContext = appContext;
        helper = new LogDatabaseHelper(appContext);
    }

    public static synchronized LogRecorder getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // Application contexts are compared by identity; a different one replaces the instance
        // after the old helper is closed, so later calls use the new context's database.
        if (instance == null || instance.appContext != appContext) {
            if (instance != null) {
                instance.helper.close();
            }
            instance = new LogRecorder(appContext);
        }
        return instance;
    }

    public synchronized void addLog(Integer adId, Integer eventType, long time) {
        helper.getWritableDatabase().execSQL("INSERT INTO log(ID, et, tm) VALUES (?, ?, ?)",
                new Object[] { adId, eventType, time });
    }

    /**
     * 按事件名称分组的全部缓存日志，四个名称都有列表（可能为空）
     */
    public synchronized Map loadLogs() {
        // The LinkedHashMap makes iteration follow EVENT_NAMES, and every name is present even
        // when no rows exist.
        Map logs = new LinkedHashMap();
        for (String name : EVENT_NAMES) {
            logs.put(name, new ArrayList());
        }
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT ID, et, tm FROM log", null);
        while (cursor.moveToNext()) {
            // eventType must be from 21 to 24: 21 lands at index 0 ("view") and 24 at index 3
            // ("install"), and any other value throws ArrayIndexOutOfBoundsException.
            LogBean bean = new LogBean();
            bean.adId = cursor.getInt(0);
            bean.eventType = cursor.getInt(1);
            bean.time = cursor.getLong(2);
            ((List) logs.get(EVENT_NAMES[bean.eventType - 21])).add(bean);
        }
        cursor.close();
        return logs;
    }

    public synchronized void clear() {
        // Deletes every row, whatever its event or time.
        helper.getWritableDatabase().delete("log", null, null);
    }
}
