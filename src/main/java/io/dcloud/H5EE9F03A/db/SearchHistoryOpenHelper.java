/*
 * Creates the searchhistory.db database at version 1 with one table of words and their update
 * times; historyword is UNIQUE, so inserting a word already present fails unless its old row is
 * removed first.
 */
package io.dcloud.H5EE9F03A.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The search history table, with SearchHistoryPOJO's columns.
 */
public class SearchHistoryOpenHelper extends SQLiteOpenHelper {
    public static final String TABLE = "searchhistory";

    public SearchHistoryOpenHelper(Context context) {
        super(context, "searchhistory.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, historyword TEXT UNIQUE, updatetime INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
