/*
 * Records, per expert id, a time string in a local SQLite table that the constructor opens and
 * creates. saveTime keeps one row per expert by checking for a row and then updating or inserting;
 * getLastExpertCommentTime reads the time back, and close releases the database.
 */
package com.jalsavik.zhaimao.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class CommentTimeDB {
    private static final String DB_NAME= "comment_time_record.db"; //数据库名称
    private static final String TABLE_NAME= "comment_time"; //表名称

    private SQLiteDatabase db;

    public CommentTimeDB(Context context){
        db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);

        // expertId has no unique constraint; one row per expert holds only because saveTime checks
        // first.
        String sql = "CREATE table IF NOT EXISTS "+TABLE_NAME+" (_id INTEGER PRIMARY KEY AUTOINCREMENT,expertId INTEGER,time TEXT)";
        db.execSQL(sql);
    }

    public void saveTime(int expertId, String time) {
        if (isExist(expertId)) {
            ContentValues cv = new ContentValues();
            cv.put("expertId", expertId);
            cv.put("time", time);
            db.update(TABLE_NAME, cv, "expertId=?", new String[]{String.valueOf(expertId)});
        } else {
            String sql = "insert into " + TABLE_NAME + " (expertId,time) values(?,?)";
            db.execSQL(sql, new Object[]{String.valueOf(expertId),time});
        }
    }

    public String getLastExpertCommentTime(int expertId) {
        Cursor c = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE expertId = ?", new String[]{String.valueOf(expertId)});
        String time = null;
        // If several rows share the id, the last one read wins; with none, null is returned.
        while(c.moveToNext()){
            time = c.getString(c.getColumnIndex("time"));
        }
        c.close();
        return time;
    }

    private boolean isExist(int expertId) {
        Cursor c = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE expertId = ?", new String[]{String.valueOf(expertId)});
        boolean exists = c.moveToFirst();
        c.close();
        return exists;
    }

    public void close() {
        if (db != null) {
            db.close();
        }
    }
}
