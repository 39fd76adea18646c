/*
 * Carries the home screen data from one reply: two page links, lists of communities, header
 * articles, houses, news items and news themes, and a single nearby-community block. Each field is
 * filled independently, so any list or link can be null while the others are present.
 */
package com.jalsavik.zhaimao.find.bean.response;

import com.jalsavik.zhaimao.find.bean.ArticleBean;
import com.jalsavik.zhaimao.find.bean.Banner2;
import com.jalsavik.zhaimao.find.bean.HouseListBean;
import com.jalsavik.zhaimao.find.bean.NearCommunityBean;
import com.jalsavik.zhaimao.find.bean.NewsThemeBean;
import com.jalsavik.zhaimao.find.bean.ProjectBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 首页获取数据
 */
public class HomeInfoResponse extends BaseResponse {

    /**
     * Stored as the link text the server sends; nothing here checks or builds it.
     */
    @SerializedName("aboutcUrl")
    private String aboutcUrl;                           //关于我们
    @SerializedName("communityList")
    private List<ProjectBean> communityList;            //小区信息
    @SerializedName("headList")
    private List<ArticleBean> headList;                 //头部菜单
    @SerializedName("helpcUrl")
    private String helpcUrl;                            //常见问题
    /**
     * A list of HouseListBean, the same element type that the house list replies use.
     */
    @SerializedName("houseList")
    private List<HouseListBean> houseList;
    /**
     * A single object rather than a list, so it is null, not empty, when absent.
     */
    @SerializedName("nearCommunity")
    private NearCommunityBean nearCommunity;            //附近小区
    @SerializedName("newsList")
    private List<Banner2> newsList;          //最新资讯
    @SerializedName("newsThemeList")
    private List<NewsThemeBean> newsThemeList;          //最新资讯类型

    public String getAboutcUrl() {
        return aboutcUrl;
    }

    public List<ProjectBean> getCommunityList() {
        return communityList;
    }

    public List<ArticleBean> getHeadList() {
        return headList;
    }

    public String getHelpcUrl() {
        return helpcUrl;
    }

    public List<HouseListBean> getHouseList() {
        return houseList;
    }

    public NearCommunityBean getNearCommunity() {
        return nearCommunity;
    }

    public List<Banner2> getNewsList() {
        return newsList;
    }

    public List<NewsThemeBean> getNewsThemeList() {
        return newsThemeList;
    }
}
