/*
 * Callbacks for a house's detail screen. The house, its banner images, its expert, other houses,
 * tagged photos and community facilities each arrive by their own method. The favourite state
 * arrives with its share link, and the result of changing that state arrives with the server's
 * message. Failures come through the inherited onError.
 */
package com.jalsavik.zhaimao.find.mvp.view;

import com.jalsavik.zhaimao.find.bean.ExpertBean;
import com.jalsavik.zhaimao.find.bean.HouseBean;
import com.jalsavik.zhaimao.find.bean.HouseImgBean;
import com.jalsavik.zhaimao.find.bean.HouseListBean;
import com.jalsavik.zhaimao.find.bean.HouseTagBean;
import com.jalsavik.zhaimao.find.bean.InfoBean;

import java.util.List;

/**
 * 房源详情页（HousePresenter 的视图）
 */
public interface ContactView extends ErrorHandler {

    /** The house itself; shown before the other parts. */
    void showHouseDetail(HouseBean house);

    void showBanner(List<HouseImgBean> images);

    /** The expert who lists the house. */
    void showExpert(ExpertBean expert);

    /** Other houses of the same community. */
    void showNearbyHouses(List<HouseListBean> houses);

    void showPhotos(List<HouseTagBean> photos);

    /** The community's facilities. */
    void showFacilities(List<InfoBean> facilities);

    /** The share link and whether the house is a favourite (0 no, otherwise yes). */
    void setFavorite(String shareUrl, int favorite);

    /** A favourite was added (true) or cancelled (false); the server's message. */
    void onFavoriteChanged(String message, boolean favorite);
}
