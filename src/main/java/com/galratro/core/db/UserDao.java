/*
 * Single-table SQLite store of name/value rows keyed by name. update writes with CONFLICT_REPLACE,
 * so a second write for the same name replaces the row, and findPassword reads one value back.
 * AccountManager writes both kinds of row after a login.
 */
package com.galratro.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地账号库：账号 -> 密码；当前账号存在 "cur" 名下
 */
public class UserDao extends SQLiteOpenHelper {
    private static final String TABLE = "user";
    /**
     * Built from the application context, so the singleton does not hold an activity.
     */
    private static UserDao sInstance;

    private UserDao(Context context) {
        super(context, "union_user.db", null, 1);
    }

    public static synchronized UserDao getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UserDao(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created. Making name the PRIMARY KEY is what
        // makes update replace a row rather than add one.
        db.execSQL("CREATE TABLE " + TABLE + " (name TEXT PRIMARY KEY, value TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * @return 该名字下存的值，没有则为 ""
     */
    public String findPassword(String name) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"value"}, "name = ?",
                new String[]{name}, null, null, null);
        try {
            // The name is bound as an argument, not spliced into the SQL. The cursor is closed in
            // finally even when reading throws.
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        } finally {
            cursor.close();
        }
    }

    public void update(String name, String value) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("value", value);
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
