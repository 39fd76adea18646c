/*
 * Owns the two DAOs of one database session, built from the configurations the master registered.
 * Each configuration is cloned before its identity scope is set, so each session keeps its own
 * cache and the master's map stays unchanged.
 */
package com.jalsavik.zhaimao.find.bean;

import com.jalsavik.zhaimao.find.pro.recent.RecentBean;
import com.jalsavik.zhaimao.find.pro.recent.RecentBeanDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class BeanDaoSession extends AbstractDaoSession {

    private final CityDao cityDao;
    private final RecentBeanDao recentBeanDao;

    private final DaoConfig cityDaoConfig;
    private final DaoConfig recentBeanDaoConfig;

    public BeanDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // get returns null if CityDao was not registered with the master, and the clone call then
        // throws.
        cityDaoConfig = daoConfigMap.get(CityDao.class).clone();
        cityDaoConfig.initIdentityScope(type);

        recentBeanDaoConfig = daoConfigMap.get(RecentBeanDao.class).clone();
        recentBeanDaoConfig.initIdentityScope(type);

        cityDao = new CityDao(cityDaoConfig, this);
        recentBeanDao = new RecentBeanDao(recentBeanDaoConfig, this);

        // Maps each entity class to its DAO, so generic session calls such as insert or load find
        // the right DAO from the entity's class.
        registerDao(City.class, cityDao);
        registerDao(RecentBean.class, recentBeanDao);
    }

    public RecentBeanDao getRecentBeanDao() {
        return recentBeanDao;
    }
}
