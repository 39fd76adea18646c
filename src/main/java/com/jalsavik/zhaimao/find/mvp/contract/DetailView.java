/*
 * ExpertPresenterImpl calls these in a fixed order after one load: onExpertLoaded first, then the
 * evaluation, price, house, chart, photo, community and tag parts, setShareUrl, and
 * onFollowStatusChanged last; failures arrive through ErrorHandler instead.
 */
package com.jalsavik.zhaimao.find.mvp.contract;

import com.jalsavik.zhaimao.find.bean.CommentBean2;
import com.jalsavik.zhaimao.find.bean.ExpertBean;
import com.jalsavik.zhaimao.find.bean.HouseListBean;
import com.jalsavik.zhaimao.find.bean.InfoBean;
import com.jalsavik.zhaimao.find.bean.LifeBean;
import com.jalsavik.zhaimao.find.bean.PhotoBean;
import com.jalsavik.zhaimao.find.bean.PriceBean;
import com.jalsavik.zhaimao.find.mvp.view.ErrorHandler;

import java.util.List;

/**
 * 专家主页：一次请求的各部分分别交给视图，另有关注结果
 */
public interface DetailView extends ErrorHandler {

    void onExpertLoaded(ExpertBean expert);

    /** count is the total number of evaluations; good, median and bad the counts per grade. */
    void showEvaluations(int count, int good, int median, int bad, List<CommentBean2> commentList);

    /**
     * The current price, already unboxed to int by the presenter.
     */
    void showCurrentPrice(int price);

    void showHouses(List<HouseListBean> list);

    void showPriceChart(List<PriceBean> priceList);

    void showPhotos(List<PhotoBean> list);

    void showCommunities(List<InfoBean> infoList);

    void showTags(List<LifeBean> lifeList);

    /** 0 = not followed; msg is the server's reply to a follow change, null for the loaded state. */
    void onFollowStatusChanged(int status, String msg);

    void setShareUrl(String url);
}
