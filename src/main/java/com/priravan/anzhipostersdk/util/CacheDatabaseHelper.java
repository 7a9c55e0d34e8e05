/*
 * Opens "cache2.db" at version 5 with a single Advert table that has an integer id column and a
 * pkgname text column.
 */
package com.priravan.anzhipostersdk.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 广告资源缓存数据库
 */
final class CacheDatabaseHelper extends SQLiteOpenHelper {

    public CacheDatabaseHelper(Context context) {
        super(context, "cache2.db", null, 5);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        StringBuffer sb = new StringBuffer();
        // Dropping first means onCreate always starts from an empty table, which lets onUpgrade
        // reuse it, so every version change discards cached rows.
        db.execSQL("DROP TABLE IF EXISTS Advert");
        sb.append("create table if not exists ").append("Advert")
        .append("(").append("id integer,").append("pkgname varchar")
        .append(")");
        db.execSQL(sb.toString());
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS Advert");
        onCreate(db);
    }
}
