/*
 * Opens the SQLite database "log" at version 1, which holds one table with an ID column and the
 * integer columns et and tm.
 */
package com.priravan.anzhipostersdk.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 日志数据库
 */
final class LogDatabaseHelper extends SQLiteOpenHelper {

    LogDatabaseHelper(Context context) {
        super(context, "log", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE log(ID INTEGER,et integer,tm integer) ");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table before recreating it, so stored rows are discarded
        // rather than migrated.
        db.execSQL(" DROP TABLE IF EXISTS log");
        db.execSQL("CREATE TABLE log(ID INTEGER ,et integer,tm integer) ");
    }
}
