package com.lib.jiabao.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库（搜索历史）
 */
public class DbManager {

    private static final String DB_NAME = "jiabao.db";
    private static final int DB_VERSION = 1;

    private static DaoSession daoSession;
    private static Context appContext;

    public static synchronized DaoSession getDaoSession(Context context) {
        // 应用进程内只打开一次；换了 Application（如测试）时重新打开
        if (daoSession == null || appContext != context.getApplicationContext()) {
            appContext = context.getApplicationContext();
            daoSession = new DaoSession(new OpenHelper(appContext));
        }
        return daoSession;
    }

    private static class OpenHelper extends SQLiteOpenHelper {

        OpenHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            SearchHistoryDao.createTable(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
