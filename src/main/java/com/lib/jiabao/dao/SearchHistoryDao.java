package com.lib.jiabao.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史表，按插入顺序（id 递增）读出
 */
public class SearchHistoryDao {

    static final String TABLE = "SEARCH_HISTORY";
    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_NAME = "NAME";

    private final SQLiteOpenHelper helper;

    SearchHistoryDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_NAME + " TEXT)");
    }

    /**
     * 插入一条记录，并把新的 id 写回 entity
     */
    public long insert(SearchHistory entity) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME, entity.getName());
        long id = helper.getWritableDatabase().insert(TABLE, null, values);
        entity.setId(id);
        return id;
    }

    public void delete(SearchHistory entity) {
        if (entity.getId() == null) {
            return;
        }
        helper.getWritableDatabase().delete(TABLE, COLUMN_ID + " = ?", new String[]{String.valueOf(entity.getId())});
    }

    public void deleteAll() {
        helper.getWritableDatabase().delete(TABLE, null, null);
    }

    public QueryBuilder queryBuilder() {
        return new QueryBuilder();
    }

    private List<SearchHistory> loadAll() {
        List<SearchHistory> list = new ArrayList<>();
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{COLUMN_ID, COLUMN_NAME},
                null, null, null, null, COLUMN_ID + " ASC")) {
            while (cursor.moveToNext()) {
                SearchHistory history = new SearchHistory();
                history.setId(cursor.getLong(0));
                history.setName(cursor.getString(1));
                list.add(history);
            }
        }
        return list;
    }

    public class QueryBuilder {
        public Query build() {
            return new Query();
        }
    }

    public class Query {
        /**
         * 全部记录，最早的在前
         */
        public List<SearchHistory> list() {
            return loadAll();
        }
    }
}
