/*
 * Extends greenDAO's AbstractDao. createTable and dropTable manage the schema, bindValues writes
 * an entity into a statement, readKey and readEntity read a cursor row back, and getKey, hasKey
 * and updateKeyAfterInsert tie City's int id to the Long primary key. Columns are matched by
 * position throughout: property ordinals, CREATE TABLE column order, bind indexes (ordinal + 1)
 * and cursor offsets must all agree. Adding a column therefore means changing each of them.
 */
package com.jalsavik.zhaimao.find.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO mapping of City to the CITY table, keyed by the city id.
 */
public class CityDao extends AbstractDao<City, Long> {

    public static final String TABLENAME = "CITY";

    /**
     * Ordinals match column positions in createTable and cursor offsets in readEntity.
     */
    public static class Properties {
        /**
         * The only primary-key property (true), stored in "_id" and typed Long although City holds
         * an int.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Pinyin = new Property(2, String.class, "pinyin", false, "PINYIN");
        /**
         * Primitive int properties, matching the NOT NULL columns below.
         */
        public final static Property Code = new Property(3, int.class, "code", false, "CODE");
        public final static Property OpenStatus = new Property(4, int.class, "openStatus", false, "OPEN_STATUS");
        public final static Property Flag = new Property(5, int.class, "flag", false, "FLAG");
    }


    public CityDao(DaoConfig config, BeanDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running on an existing table does nothing; with false, SQLite
        // raises an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // INTEGER PRIMARY KEY makes _id SQLite's row id, so a bound id becomes the row id. The NOT
        // NULL int columns match the primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"CITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"PINYIN\" TEXT," + // 2: pinyin
                "\"CODE\" INTEGER NOT NULL ," + // 3: code
                "\"OPEN_STATUS\" INTEGER NOT NULL ," + // 4: openStatus
                "\"FLAG\" INTEGER NOT NULL );"); // 5: flag
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table is an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, City entity) {
        // Clearing first means a null name or pinyin left unbound is stored as NULL rather than
        // keeping the previous entity's value when the statement is reused.
        stmt.clearBindings();
        // The id is bound even when it is 0, so SQLite does not choose the row id itself.
        stmt.bindLong(1, entity.getId());

        String name = entity.getName();
        // A null name stays unbound and is stored as NULL; pinyin below works the same way.
        if (name != null) {
            stmt.bindString(2, name);
        }

        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(3, pinyin);
        }
        // Bind indexes are 1-based, one above each property ordinal.
        stmt.bindLong(4, entity.getCode());
        stmt.bindLong(5, entity.getOpenStatus());
        stmt.bindLong(6, entity.getFlag());
    }

    /**
     * Same binding as the SQLiteStatement overload; the two must stay in step.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, City entity) {
        // Binds exactly as the overload above: index 1 id, 2 name, 3 pinyin, 4 to 6 the ints.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(3, pinyin);
        }
        stmt.bindLong(4, entity.getCode());
        stmt.bindLong(5, entity.getOpenStatus());
        stmt.bindLong(6, entity.getFlag());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public City readEntity(Cursor cursor, int offset) {
        // A NULL id becomes 0 and NULL text becomes null. The int columns are read directly
        // because they are NOT NULL.
        return new City(
                cursor.isNull(offset + 0) ? 0 : cursor.getInt(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // pinyin
                cursor.getInt(offset + 3), // code
                cursor.getInt(offset + 4), // openStatus
                cursor.getInt(offset + 5) // flag
        );
    }

    @Override
    public void readEntity(Cursor cursor, City entity, int offset) {
        // Refills an existing City in place, with the same column-to-field mapping as the method
        // above.
        entity.setId(cursor.isNull(offset + 0) ? 0 : cursor.getInt(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPinyin(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCode(cursor.getInt(offset + 3));
        entity.setOpenStatus(cursor.getInt(offset + 4));
        entity.setFlag(cursor.getInt(offset + 5));
    }

    /**
     * Writes SQLite's row id, which equals the bound _id, back to the entity. The int cast keeps
     * only the low 32 bits, so a row id above 2147483647 would not round-trip.
     */
    @Override
    protected final Long updateKeyAfterInsert(City entity, long rowId) {
        // The city id is the row key.
        entity.setId((int) rowId);
        return rowId;
    }

    @Override
    public Long getKey(City entity) {
        // A null entity has a null key.
        if (entity != null) {
            // Widens the int id; for example, 42 becomes 42L. An id of 0 gives 0L, not null.
            return (long) entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(City entity) {
        // An id of 0 counts as no key.
        return entity.getId() != 0;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
