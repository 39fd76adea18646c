/*
 * Maps RecentBean objects to rows of the RECENT_BEAN table for greenDAO. createTable and dropTable
 * manage the table. The bindValues methods write an entity into a statement for insert or update,
 * and readKey and the readEntity methods read a cursor row back. Every step uses the same column
 * order: id, type, createTime, contentJson, md5, contentId. After an insert, updateKeyAfterInsert
 * stores the new row id in the entity, so later updates and deletes can find it by key.
 */
package com.jalsavik.zhaimao.find.pro.recent;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalsavik.zhaimao.find.bean.BeanDaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class RecentBeanDao extends AbstractDao<RecentBean, Long> {

    public static final String TABLENAME = "RECENT_BEAN";

    /**
     * Ordinals match column positions in createTable and cursor offsets in readEntity; every
     * column is declared, since DaoConfig builds its column list from these.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property createTime = new Property(2, long.class, "createTime", false, "CREATE_TIME");
        public final static Property contentJson = new Property(3, String.class, "contentJson", false, "CONTENT_JSON");
        public final static Property md5 = new Property(4, String.class, "md5", false, "MD5");
        public final static Property contentId = new Property(5, int.class, "contentId", false, "CONTENT_ID");
    };


    public RecentBeanDao(DaoConfig config, BeanDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists is skipped instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // An unbound or null _id makes SQLite assign the next row id through AUTOINCREMENT.
        db.execSQL("CREATE TABLE " + constraint + "\"RECENT_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 2: createTime
                "\"CONTENT_JSON\" TEXT," + // 3: contentJson
                "\"MD5\" TEXT," + // 4: md5
                "\"CONTENT_ID\" INTEGER NOT NULL );"); // 5: contentId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECENT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RecentBean entity) {
        // Clearing first means a null id, contentJson or md5 that is skipped below is written as
        // NULL, not as a value left over from the previous entity bound to this statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Statement indexes start at 1, so each value goes to its Property ordinal plus one.
            // For example, type (ordinal 1) binds at 2 and contentId (ordinal 5) binds at 6.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getCreateTime());

        String contentJson = entity.getContentJson();
        if (contentJson != null) {
            stmt.bindString(4, contentJson);
        }

        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(5, md5);
        }
        stmt.bindLong(6, entity.getContentId());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RecentBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getCreateTime());

        String contentJson = entity.getContentJson();
        if (contentJson != null) {
            stmt.bindString(4, contentJson);
        }

        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(5, md5);
        }
        stmt.bindLong(6, entity.getContentId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so table column i is read
        // at offset + i.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public RecentBean readEntity(Cursor cursor, int offset) {
        // Only _id, CONTENT_JSON and MD5 can be NULL, so only these are checked with isNull; the
        // NOT NULL columns are read straight into primitives.
        RecentBean entity = new RecentBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // type
                cursor.getLong(offset + 2), // createTime
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // contentJson
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // md5
                cursor.getInt(offset + 5) // contentId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RecentBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setCreateTime(cursor.getLong(offset + 2));
        entity.setContentJson(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // RecentBean has no md5 setter (md5 is set only by its full constructor), so md5 is kept.
        entity.setContentId(cursor.getInt(offset + 5));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(RecentBean entity, long rowId) {
        // rowId is the id SQLite assigned on insert.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(RecentBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RecentBean entity) {
        // A null id means the entity has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows dao.update, which Recent.save uses on an existing row.
        return true;
    }

}
