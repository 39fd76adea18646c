/*
 * Sets up a greenDAO schema of two tables, cities and recent entries. Static helpers create or
 * drop both tables, the open helpers call them on creation and upgrade, and the master registers
 * both DAO classes so that newSession can build a BeanDaoSession from their configuration. The
 * schema version 10 appears in the helper constructor, the master constructor and the log text,
 * and these must stay equal.
 */
package com.jalsavik.zhaimao.find.bean;

import android.content.Context;
import android.util.Log;

import com.jalsavik.zhaimao.find.pro.recent.RecentBeanDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class BeanDaoMaster extends AbstractDaoMaster {


    /**
     * Creates the city table before the recent table; with ifNotExists false, a table that already
     * exists makes the statement fail.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        CityDao.createTable(db, ifNotExists);
        RecentBeanDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        CityDao.dropTable(db, ifExists);
        RecentBeanDao.dropTable(db, ifExists);
    }

    /**
     * onCreate creates every table with ifNotExists false.
     */
    public static abstract class BeanHelper extends DatabaseOpenHelper {
        public BeanHelper(Context context, String name) {
            // The version passed here decides when onUpgrade runs: opening a database stored with
            // a lower version triggers it.
            super(context, name, 10);
        }

        // Called when the database is created
        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 10");
            createAllTables(db, false);
        }
    }

    /**
     * WARNING: Drops all tables on upgrade!
     */
    public static class BeanUpgradeHelper extends BeanHelper {
        public BeanUpgradeHelper(Context context, String name) {
            super(context, name);
        }

        // Called when the schema version changes
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every stored city and recent row is lost here, because tables are dropped rather
            // than migrated and onCreate then rebuilds them empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public BeanDaoMaster(Database db) {
        super(db, 10);
        // Each DAO class must be registered here, because BeanDaoSession looks up and clones its
        // configuration from daoConfigMap by class, and an unregistered class yields null there.
        registerDaoClass(CityDao.class);
        registerDaoClass(RecentBeanDao.class);
    }

    public BeanDaoSession newSession() {
        // Defaults to a session-scoped identity cache, so loading the same row twice in one
        // session returns the same object.
        return new BeanDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public BeanDaoSession newSession(IdentityScopeType type) {
        return new BeanDaoSession(db, type, daoConfigMap);
    }

}
