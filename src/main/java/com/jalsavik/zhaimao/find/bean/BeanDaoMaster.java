package com.jalsavik.zhaimao.find.bean;

import android.content.Context;
import android.util.Log;

import com.jalsavik.zhaimao.find.pro.recent.RecentBeanDao;

/**
 * The schema version 10 appears in BeanHelper's constructor, its creation log and this class's
 * constructor; keep all three equal.
 */
public class BeanDaoMaster extends e.a.a.b_2 {


    /**
     * Adding a table means adding it to both createAllTables and dropAllTables.
     */
    public static void createAllTables(e.a.a.h.a db, boolean ifNotExists) {
        CityDao.createTable(db, ifNotExists);
        RecentBeanDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(e.a.a.h.a db, boolean ifExists) {
        CityDao.dropTable(db, ifExists);
        RecentBeanDao.dropTable(db, ifExists);
    }

    /**
     * c creates every table with ifNotExists false.
     */
    public static abstract class BeanHelper extends e.a.a.h.b_2 {
        public BeanHelper(Context context, String name) {
            super(context, name, 10);
        }

        // Called when the database is created
        @Override
        public void c(e.a.a.h.a db) {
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
        public void e(e.a.a.h.a db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // true is passed for ifExists so that the drop step tolerates tables that were never
            // created.
            dropAllTables(db, true);
            c(db);
        }
    }

    public BeanDaoMaster(e.a.a.h.a db) {
        super(db, 10);
        a(CityDao.class);
        a(RecentBeanDao.class);
    }

    /**
     * Each call builds a new session; sessions are not shared or cached here.
     */
    public BeanDaoSession newSession() {
        return new BeanDaoSession(a, e.a.a.i.d_2.Session, b);
    }

}
