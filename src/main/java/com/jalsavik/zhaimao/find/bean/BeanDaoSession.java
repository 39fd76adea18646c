package com.jalsavik.zhaimao.find.bean;

import com.jalsavik.zhaimao.find.pro.recent.RecentBean;
import com.jalsavik.zhaimao.find.pro.recent.RecentBeanDao;

import java.util.Map;

public class BeanDaoSession extends e.a.a.c_2 {

    private final CityDao cityDao;
    private final RecentBeanDao recentBeanDao;

    private final e.a.a.j.a cityDaoConfig;
    private final e.a.a.j.a recentBeanDaoConfig;

    /**
     * daoConfigMap must hold entries for both DAO classes, otherwise get returns null and clone
     * throws NullPointerException.
     */
    public BeanDaoSession(e.a.a.h.a db, e.a.a.i.d_2 type, Map<Class<? extends e.a.a.a<?, ?>>, e.a.a.j.a> daoConfigMap) {
        super(db);

        // Cloned so that the call on the next line changes this session's copy, not the shared map
        // entry.
        cityDaoConfig = daoConfigMap.get(CityDao.class).clone();
        cityDaoConfig.c(type);

        recentBeanDaoConfig = daoConfigMap.get(RecentBeanDao.class).clone();
        recentBeanDaoConfig.c(type);

        cityDao = new CityDao(cityDaoConfig, this);
        recentBeanDao = new RecentBeanDao(recentBeanDaoConfig, this);

        a(City.class, cityDao);
        a(RecentBean.class, recentBeanDao);
    }

    public RecentBeanDao getRecentBeanDao() {
        return recentBeanDao;
    }
}
