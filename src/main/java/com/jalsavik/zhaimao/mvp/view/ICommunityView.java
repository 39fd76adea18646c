package com.jalsavik.zhaimao.mvp.view;

import com.jalsavik.zhaimao.bean.CommentBean;
import com.jalsavik.zhaimao.bean.CommunityBean;
import com.jalsavik.zhaimao.bean.ExpertBean;
import com.jalsavik.zhaimao.bean.HouseListBean;
import com.jalsavik.zhaimao.bean.LifeBean;

import java.util.List;

/**
 * Contract for the community detail screen, filled in piece by piece through separate setters.
 * These cover images, the community bean, status, options, experts, houses, life items, comments
 * and nearby data.
 */
public interface ICommunityView extends IView {
    void setImgUrls(List<String> stringList);

    void setCommunityBean(CommunityBean communityBean);

    void setStatus(String status, int number);

    void setOptionList(String title);

    void setExpertList(List<ExpertBean> expertBeen);

    void setHouseList(List<HouseListBean> houseListBeen);

    void setCommunityLifes(List<LifeBean> lifeBeen);

    void setCommentList(List<CommentBean> commentBeen);

    void setCommunityNearby(List<String> list);

    void setNearbyCommunities(List<CommunityBean> nearbyCommunities);
    /**
     * Reports a favorites result as a message together with a boolean flag.
     */
    void favorites(String s, boolean b);
}
