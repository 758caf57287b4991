package io.dcloud.H5EE9F03A.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import io.dcloud.H5EE9F03A.pojo.SearchHistoryPOJO;

import java.util.ArrayList;

/**
 * 搜索历史: a word is stored once, and searching it again moves it to the top.
 */
public class SearchHistorysDao {
    private SearchHistoryOpenHelper helper;

    public SearchHistorysDao(Context context) {
        helper = new SearchHistoryOpenHelper(context);
    }

    /**
     * Every stored word, newest first.
     */
    public ArrayList<SearchHistoryPOJO> findAll() {
        ArrayList<SearchHistoryPOJO> list = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(SearchHistoryOpenHelper.TABLE, new String[]{"_id", "historyword", "updatetime"},
                null, null, null, null, "updatetime DESC, _id DESC");
        while (cursor.moveToNext()) {
            list.add(new SearchHistoryPOJO(cursor.getInt(0), cursor.getString(1), cursor.getLong(2)));
        }
        cursor.close();
        return list;
    }

    public void addOrUpdate(String word) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("historyword", word);
        values.put("updatetime", System.currentTimeMillis());
        // A new row rather than an update, so a word searched again also takes the newest _id.
        db.delete(SearchHistoryOpenHelper.TABLE, "historyword = ?", new String[]{word});
        db.insert(SearchHistoryOpenHelper.TABLE, null, values);
    }

    public void deleteAll() {
        helper.getWritableDatabase().delete(SearchHistoryOpenHelper.TABLE, null, null);
    }
}
