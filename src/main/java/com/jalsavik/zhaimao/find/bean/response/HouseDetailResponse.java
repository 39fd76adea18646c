/*
 * Carries one house's detail from one reply: the house itself in data, an expert record, a
 * favourite flag, tags, images, community info rows, related houses and a share link. Callers
 * reading getData should expect null if the key is missing. The related houseList is separate from
 * the main house.
 */
package com.jalsavik.zhaimao.find.bean.response;

import com.jalsavik.zhaimao.find.bean.ExpertBean;
import com.jalsavik.zhaimao.find.bean.HouseBean;
import com.jalsavik.zhaimao.find.bean.HouseImgBean;
import com.jalsavik.zhaimao.find.bean.HouseListBean;
import com.jalsavik.zhaimao.find.bean.HouseTagBean;
import com.jalsavik.zhaimao.find.bean.InfoBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 房源详情
 */
public class HouseDetailResponse extends BaseResponse {
    @SerializedName("communityInfoList")
    private List<InfoBean> communityInfoList;

    @SerializedName("data")
    private HouseBean data;

    //专家信息
    @SerializedName("expertData")
    private ExpertBean expertData;

    //房源收藏
    @SerializedName("favoriteStatus")
    private int favoriteStatus;

    @SerializedName("houseList")
    private List<HouseListBean> houseList;

    @SerializedName("houseTagsList")
    private List<HouseTagBean> houseTagsList;

    /**
     * Kept in the order the reply lists the images, so display order follows the server.
     */
    @SerializedName("imgUrlList")
    private List<HouseImgBean> imgUrlList;

    @SerializedName("shareUrl")
    private String shareUrl;

    public List<InfoBean> getCommunityInfoList() {
        return communityInfoList;
    }

    public HouseBean getData() {
        return data;
    }

    public ExpertBean getExpertData() {
        return expertData;
    }

    /**
     * Returns the raw int flag, which is 0 when the key is absent; callers decide what other
     * values mean.
     */
    public int getFavoriteStatus() {
        return favoriteStatus;
    }

    public List<HouseListBean> getHouseList() {
        return houseList;
    }

    public List<HouseTagBean> getHouseTagsList() {
        return houseTagsList;
    }

    public List<HouseImgBean> getImgUrlList() {
        return imgUrlList;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
