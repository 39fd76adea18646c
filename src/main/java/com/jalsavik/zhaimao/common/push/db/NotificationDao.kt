/*
 * Stores pushed notifications in the table that NotificationDbHelper creates and tracks whether
 * each has been read, where unRead 0 means unread and 1 means read. Rows are inserted as unread,
 * counted per type or overall, and marked read by type or by matching activity. Callers share one
 * instance obtained from getInstance.
 */
package com.jalsavik.zhaimao.common.push.db

import android.content.ContentValues
import android.content.Context
import com.jalsavik.zhaimao.common.push.NotificationItem

class NotificationDao(context: Context?) {

    /**
     * The database helper is built on first use, so constructing the DAO opens nothing.
     */
    private val dbHelper by lazy { NotificationDbHelper(context) }

    /**
     * 插入
     */
    fun insert(notification: NotificationItem) {
        val db = dbHelper.writableDatabase
        val contentValues = ContentValues().apply {
            put("msg_id", notification.msgId)
            put("title", notification.title)
            put("content", notification.content)
            put("activity", notification.activity)
            put("notificationActionType", notification.notificationActionType)
            put("update_time", notification.updateTime)
            put("type", notification.type)
            // Inserted rows get 0 explicitly, overriding the table default of 1, so every new
            // message counts as unread.
            put("unRead", 0)
        }
        db.insert("notification", null, contentValues);
    }

    fun getUnreadCountByType(type: Int): Int {
        val db = dbHelper.readableDatabase
        // Only the row count is used, and the cursor is closed in finally even if counting throws.
        val query = db.query("notification", arrayOf("unRead"), "type=? and unRead=?", arrayOf(type.toString(), "0"), null, null, null)
        return try {
            query.count;
        } finally {
            query.close()
        }
    }

    val unreadCount: Int
        get() {
            val db = dbHelper.readableDatabase
            val query = db.query("notification", arrayOf("unRead"), "unRead=?", arrayOf("0"), null, null, null)
            return try {
                query.count;
            } finally {
                query.close()
            }
        }

    fun deleteAll() {
        dbHelper.writableDatabase.delete("notification", "", null);
    }

    fun markReadByType(type: Int) {
        val db = dbHelper.writableDatabase
        val contentValues = ContentValues().apply {
            put("unRead", 1)
        }
        // Marks all rows of the type as read; for example, type 3 rows with unRead 0 become 1 and
        // drop out of getUnreadCountByType(3).
        db.update("notification", contentValues, "type=?", arrayOf(type.toString()))
    }

    /**
     * Sets unRead to 1 on the rows whose activity is the given one (the opened message's extra).
     */
    fun markRead(activity: String?) {
        activity ?: return
        val contentValues = ContentValues().apply {
            put("unRead", 1)
        }
        dbHelper.writableDatabase.update("notification", contentValues, "activity=?", arrayOf(activity))
    }

    companion object {
        private var instance: NotificationDao? = null

        /**
         * The first context passed creates the shared instance, and contexts passed on later calls
         * are ignored.
         */
        fun getInstance(ctx: Context): NotificationDao {
            if (instance == null) {
                synchronized(NotificationDao::class) {
                    if (instance == null) {
                        instance = NotificationDao(ctx)
                    }
                }
            }
            return instance!!
        }
    }



}
