package com.lib.jiabao.dao;

import android.database.sqlite.SQLiteOpenHelper;

/**
 * 各张表的 Dao
 */
public class DaoSession {

    private final SearchHistoryDao searchHistoryDao;

    DaoSession(SQLiteOpenHelper helper) {
        searchHistoryDao = new SearchHistoryDao(helper);
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }
}
