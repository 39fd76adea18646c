/*
 * Opens the JgPush.db database at schema version 4 and creates the notification table on first
 * open.
 */
package com.jalsavik.zhaimao.common.push.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class NotificationDbHelper(context: Context?) : SQLiteOpenHelper(context, "JgPush.db", null, 4) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE notification (id integer primary key autoincrement,msg_id varchar(64),title varchar(128),activity varchar(256),notificationActionType varchar(512),content text,type int DEFAULT 0,unRead int DEFAULT 1,update_time varchar(16))")
    }

    /**
     * Upgrades do nothing, so an existing notification table keeps its earlier columns.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}
