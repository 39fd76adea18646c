/*
 * Callbacks for the parts of one community's detail screen. Each part has its own method, and the
 * screen fills in whichever part arrives. The favourite state comes with the share link, and the
 * result of changing the favourite comes with the server's message. Failures come through the
 * inherited onError.
 */
package com.jalsavik.zhaimao.find.mvp.view;

import com.jalsavik.zhaimao.find.bean.CommentBean;
import com.jalsavik.zhaimao.find.bean.CommunityBean;
import com.jalsavik.zhaimao.find.bean.ExpertBean;
import com.jalsavik.zhaimao.find.bean.HouseListBean;
import com.jalsavik.zhaimao.find.bean.LifeBean;

import java.util.List;

/**
 * 小区详情页（InfoPresenter 的视图）：详情的各部分和收藏结果
 */
public interface CommentView extends ErrorHandler {

    /** The share link and whether the community is a favourite (0 no, otherwise yes). */
    void showCollectState(String shareUrl, int collected);

    void showCommunityInfo(CommunityBean community);

    /** The banner images' URLs. */
    void showBanner(List<String> imageUrls);

    /** The nearby facilities, one per line. */
    void showAddress(String address);

    void showExperts(List<ExpertBean> experts);

    void showHouses(List<HouseListBean> houses);

    /** The community's life posts. */
    void showServices(List<LifeBean> lifeBeans);

    void showComments(List<CommentBean> comments);

    void showNearbyCommunities(List<CommunityBean> communities);

    /** A favourite was added (true) or cancelled (false); the server's message. */
    void onCollectResult(String message, boolean isCollected);
}
