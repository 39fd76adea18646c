/*
 * Contract for the house detail screen, filled in by separate setters for images, community info,
 * the expert, the house bean, tags and more houses. It also has String result callbacks for
 * favorites, visits, deprecation and requests.
 */
package com.jalsavik.zhaimao.mvp.view;

import com.jalsavik.zhaimao.bean.ExpertBean;
import com.jalsavik.zhaimao.bean.HouseBean;
import com.jalsavik.zhaimao.bean.HouseImgBean;
import com.jalsavik.zhaimao.bean.HouseListBean;
import com.jalsavik.zhaimao.bean.HouseTagBean;
import com.jalsavik.zhaimao.bean.InfoBean;

import java.util.List;

public interface IHouseView extends IView {
    void setImgUrlList(List<HouseImgBean> imgUrlList);

    void setCommunityInfo(List<InfoBean> infoBeen);

    void setExpData(ExpertBean expertBean);

    void setHouseBean(HouseBean houseBean);

    void setHouseTags(List<HouseTagBean> houseTags);

    void setHouseMoreList(List<HouseListBean> houseMoreList);

    /**
     * Takes a status string together with an int.
     */
    void setStatus(String s, int i);

    void favorites(String s, boolean b);

    void addVisitSuccess(String s);

    void deprecatedHouseSuccess(String s);
    void askForMakeSuccess(String s);
}
