/*
 * Keeps a time string for each expert id in a private SQLite database that the constructor opens
 * and sets up. saveTime updates the existing rows for an id or inserts a new row, and getTime
 * returns the stored value. close must be the last call, since later calls would use the closed
 * database.
 */
package com.jalsavik.zhaimao.find.timerecord;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class CommentTimeDb {

    private SQLiteDatabase database;

    public CommentTimeDb(Context context) {
        database = context.openOrCreateDatabase("comment_time_record.db", Context.MODE_PRIVATE, null);
        // IF NOT EXISTS keeps repeated construction from failing on an existing table; expertId
        // has no unique constraint in the schema.
        database.execSQL("CREATE table IF NOT EXISTS comment_time (_id INTEGER PRIMARY KEY AUTOINCREMENT,expertId INTEGER,time TEXT)");
    }

    private boolean hasCommentTime(int expertId){
        Cursor cursor = database.rawQuery("SELECT * FROM comment_time WHERE expertId = ?", new String[]{String.valueOf(expertId)});
        // moveToFirst is true only when at least one row matches.
        boolean exists = cursor.moveToFirst();
        cursor.close();
        return exists;
    }

    public void close() {
        if (database != null) {
            database.close();
        }
    }

    public String getTime(int expertId) {
        Cursor cursor = database.rawQuery("SELECT * FROM comment_time WHERE expertId = ?", new String[]{String.valueOf(expertId)});
        String time = null;
        // When several rows share the id, the last one read wins; with no rows, the result stays
        // null.
        while (cursor.moveToNext()) {
            time = cursor.getString(cursor.getColumnIndex("time"));
        }
        cursor.close();
        return time;
    }

    public void saveTime(int expertId, String time) {
        if (hasCommentTime(expertId)) {
            ContentValues contentValue = new ContentValues();
            contentValue.put("expertId", expertId);
            contentValue.put("time", time);
            // Updates every row with this id, so any duplicate rows all get the same time.
            database.update("comment_time", contentValue, "expertId=?", new String[]{String.valueOf(expertId)});
        } else {
            // The id is bound as text, and SQLite's INTEGER column affinity stores it back as an
            // integer.
            database.execSQL("insert into comment_time (expertId,time) values(?,?)", new Object[]{String.valueOf(expertId),time});
        }
    }
}
