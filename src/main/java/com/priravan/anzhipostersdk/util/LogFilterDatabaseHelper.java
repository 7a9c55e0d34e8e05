/*
 * Opens "LogFilter.db" at version 3 with one LogFilter table that has a single integer id column.
 */
package com.priravan.anzhipostersdk.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 过滤日志数据库
 */
final class LogFilterDatabaseHelper extends SQLiteOpenHelper {

    public LogFilterDatabaseHelper(Context context) {
        super(context, "LogFilter.db", null, 3);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        StringBuffer sb = new StringBuffer();
        db.execSQL("DROP TABLE IF EXISTS LogFilter");
        sb.append("create table if not exists ")
        .append("LogFilter").append("(").append("id integer")
        .append(")");
        db.execSQL(sb.toString());
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrades drop the table and rebuild it through onCreate, which drops it again before
        // creating it, so stored ids are lost on every version change.
        db.execSQL("DROP TABLE IF EXISTS LogFilter");
        onCreate(db);
    }

}
