/*
 * Keeps a history of recently viewed houses, experts and communities in the RECENT_BEAN table,
 * sorted by category, through one shared instance. save turns a bean into a RecentBean with a
 * category code and the bean's JSON. It then updates the row that has the same category and
 * content id, or inserts a new row. getRecentList reads one category newest first, deletes the
 * rows beyond the ten newest, and turns the stored JSON back into list beans. Database exceptions
 * are caught and printed; in save and getRecentList, restDAO is called as well.
 */
package com.jalsavik.zhaimao.find.pro.recent;

import androidx.annotation.Nullable;

import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.find.bean.BaseBean;
import com.jalsavik.zhaimao.find.bean.CommunityBean;
import com.jalsavik.zhaimao.find.bean.ExpertBean;
import com.jalsavik.zhaimao.find.bean.ExpertListBean;
import com.jalsavik.zhaimao.find.bean.HouseBean;
import com.jalsavik.zhaimao.find.bean.HouseListBean;
import com.jalsavik.zhaimao.find.bean.ProjectBean;
import com.jalsavik.zhaimao.common.utils.JsonUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class Recent {
    private static final Recent INSTANCE = new Recent();

    public @interface Type {
    }

    private Recent() {

    }

    /**
     * Category codes: house type 1 gives 1 and house type 3 gives 2, while any other house type
     * returns null, so nothing is stored. Expert tagType 1 gives 4, otherwise 5. Community type 1
     * gives 6, otherwise 7. For a bean of none of these classes no branch runs, and the result
     * keeps type 0 and contentId 0.
     */
    @Nullable
    private RecentBean toRecentBean(BaseBean data) {
        RecentBean bean = new RecentBean();
        if (data instanceof HouseBean) {
            HouseBean house = (HouseBean) data;
            bean.setContentJson(JsonUtils.toJson(house));
            bean.setContentId(house.getId());
            if (house.getType() == 1) {
                bean.setType(1);
            } else if (house.getType() == 3) {
                bean.setType(2);
            } else {
                return null;
            }
        }
        if (data instanceof ExpertBean) {
            ExpertBean expert = (ExpertBean) data;
            bean.setContentJson(JsonUtils.toJson(expert));
            bean.setContentId(expert.getId());
            if (expert.getTagType() == 1) {
                bean.setType(4);
            } else {
                bean.setType(5);
            }
        }

        if (data instanceof CommunityBean) {
            CommunityBean community = (CommunityBean) data;
            bean.setContentJson(JsonUtils.toJson(community));
            bean.setContentId(community.getId());
            if (community.getType() == 1) {
                bean.setType(6);
            } else {
                bean.setType(7);
            }
        }

        // The current time in milliseconds orders the list in getRecentList. save copies it onto
        // an existing row, so viewing an item again moves it to the front.
        bean.setCreateTime(System.currentTimeMillis());
        return bean;
    }

    public static Recent getInstance() {
        return INSTANCE;
    }

    /**
     * If a row with the same type and contentId exists, only its JSON and createTime change and it
     * goes to dao.update; otherwise the new bean goes to dao.insert.
     */
    public void save(BaseBean data) {
        try {
            AbstractDao<RecentBean, Long> dao = MyApplication.getInstance().getDaoSession().getRecentBeanDao();
            RecentBean bean = toRecentBean(data);
            if (bean == null) return;

            QueryBuilder<RecentBean> qb = dao.queryBuilder();
            // Category and content id together identify an entry, so one content id can appear
            // once in each category. Only the first matching row is updated.
            qb.where(RecentBeanDao.Properties.type.eq(bean.getType()),
                    RecentBeanDao.Properties.contentId.eq(bean.getContentId()));

            List<RecentBean> list = qb.build().list();
            if (list.size() != 0) {
                RecentBean currentBean = list.get(0);
                currentBean.setContentJson(bean.getContentJson());
                currentBean.setCreateTime(bean.getCreateTime());
                dao.update(currentBean);
            } else {
                dao.insert(bean);
            }

        } catch (Exception e) {
            e.printStackTrace();
            MyApplication.getInstance().restDAO();
        }
    }

    /**
     * The raw list holds HouseListBean for codes 1 to 3, ExpertListBean for 4 and 5, and
     * ProjectBean for 6 and 7. Any other code, or an exception, gives null.
     */
    public List getRecentList(@Type int type) {
        try {
            AbstractDao<RecentBean, Long> dao = MyApplication.getInstance().getDaoSession().getRecentBeanDao();
            QueryBuilder<RecentBean> qb = dao.queryBuilder();
            qb.where(RecentBeanDao.Properties.type.eq(type));
            qb.orderDesc(RecentBeanDao.Properties.createTime);
            List<RecentBean> list = qb.build().list();
            // Keep at most 10 entries, deleting the rest from the database
            if (list.size() > 10) {
                // Example: with 13 rows ordered newest first, indexes 10 to 12 are the three
                // oldest rows; they are deleted and 10 rows remain.
                List<RecentBean> del = list.subList(10, list.size());
                for (RecentBean d : del) {
                    dao.delete(d);
                }
                list.removeAll(del);
            }

            switch (type) {
                case 1:
                case 2:
                case 3:
                {
                    List<HouseListBean> houseList = new ArrayList<>();
                    for (RecentBean bean : list) {
                        // The JSON was written from a HouseBean in save and is read back here as a
                        // HouseListBean.
                        HouseListBean house = JsonUtils.fromJson(bean.getContentJson(), HouseListBean.class);
                        houseList.add(house);
                    }
                    return houseList;
                }
                case 4:
                case 5:
                {

                    List<ExpertListBean> expertList = new ArrayList<>();
                    for (RecentBean bean : list) {
                        ExpertListBean expert = JsonUtils.fromJson(bean.getContentJson(), ExpertListBean.class);
                        expertList.add(expert);
                    }
                    return expertList;
                }
                case 6:
                case 7:
                {

                    List<ProjectBean> projectList = new ArrayList<>();
                    for (RecentBean bean : list) {
                        ProjectBean project = JsonUtils.fromJson(bean.getContentJson(), ProjectBean.class);
                        projectList.add(project);
                    }
                    return projectList;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyApplication.getInstance().restDAO();
        }
        return null;
    }

    /**
     * Matches the content id in every category but deletes only the first matching row. A failure
     * here is printed without calling restDAO.
     */
    public void removeByContentId(int contentId) {
        try {
            AbstractDao<RecentBean, Long> dao = MyApplication.getInstance().getDaoSession().getRecentBeanDao();
            QueryBuilder<RecentBean> qb = dao.queryBuilder();
            qb.where(RecentBeanDao.Properties.contentId.eq(contentId));
            List<RecentBean> list = qb.build().list();
            if (list.size() != 0) {
                RecentBean currentBean = list.get(0);
                dao.delete(currentBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
