/*
 * Contract for the expert page, filled in by separate setters. These cover photos, the expert
 * bean, a summed price and a price list, houses, life communities, info items, comment statistics
 * and a follow result.
 */
package com.jalsavik.zhaimao.mvp.view;

import com.jalsavik.zhaimao.bean.CommentTagBean;
import com.jalsavik.zhaimao.bean.ExpertBean;
import com.jalsavik.zhaimao.bean.HouseListBean;
import com.jalsavik.zhaimao.bean.InfoBean;
import com.jalsavik.zhaimao.bean.LifeBean;
import com.jalsavik.zhaimao.bean.PhotoBean;
import com.jalsavik.zhaimao.bean.PriceBean;

import java.util.List;

public interface IExpertPageView extends IView {
    void setImgUrlList(List<PhotoBean> imgUrlList);

    void setDataBeab(ExpertBean expertBeab);

    void setCurrentPrice(int priceSum);

    void setPriceList(List<PriceBean> priceList);

    void setHouseList(List<HouseListBean> houseList);

    void setLifeCommunityList(List<LifeBean> lifeCommunityList);

    void setInfoList(List<InfoBean> infoList);

    /**
     * Takes three counts and goodLvnum, together with the comment tag list.
     */
    void setCommentData(int good, int middling, int ill, int goodLvnum, List<CommentTagBean> commentTagList);

    void setFollow(int code, String msg);
}
