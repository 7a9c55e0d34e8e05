/*
 * Links downloaded packages to ads. WebActivity saves a row when the user confirms a download, and
 * findAdId looks up the ad by package name after that package is installed. Each call opens its
 * own CacheDatabaseHelper and closes the database before it returns.
 */
package com.priravan.anzhipostersdk.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 广告下载的安装包记录（cache2.db 的 Advert 表），用于安装后匹配广告
 */
public final class InstallRecords {

    /**
     * 开始下载时记录广告 id 和包名，同一包名只保留最新一条
     */
    public static void save(Context context, int adId, String pkgName) {
        SQLiteDatabase db = new CacheDatabaseHelper(context).getWritableDatabase();
        // Deleting before inserting keeps one row per package: save(7, p) followed by save(9, p)
        // makes findAdId(p) return 9.
        db.execSQL("DELETE FROM Advert WHERE pkgname = ?", new Object[] { pkgName });
        db.execSQL("INSERT INTO Advert(id, pkgname) VALUES (?, ?)", new Object[] { adId, pkgName });
        db.close();
    }

    /**
     * 返回包名对应的广告 id，没有记录时返回 -1
     */
    public static int findAdId(Context context, String pkgName) {
        SQLiteDatabase db = new CacheDatabaseHelper(context).getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT id FROM Advert WHERE pkgname = ?", new String[] { pkgName });
        int adId = cursor.moveToFirst() ? cursor.getInt(0) : -1;
        cursor.close();
        db.close();
        return adId;
    }
}
