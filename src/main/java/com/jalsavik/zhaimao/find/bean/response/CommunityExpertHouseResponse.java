/*
 * Carries three independent lists from one reply (communities, experts and houses), each read from
 * its own key. Any of the three can be null on its own when the reply leaves that key out, so
 * callers should check each list separately rather than assume they arrive together.
 */
package com.jalsavik.zhaimao.find.bean.response;

import com.jalsavik.zhaimao.find.bean.ExpertListBean;
import com.jalsavik.zhaimao.find.bean.HouseListBean;
import com.jalsavik.zhaimao.find.bean.ProjectBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommunityExpertHouseResponse extends BaseResponse {

    @SerializedName("communityList")
    private List<ProjectBean> communityList;

    @SerializedName("expertList")
    private List<ExpertListBean> expertList;

    @SerializedName("houseList")
    private List<HouseListBean> houseList;

    public List<ProjectBean> getCommunityList() {
        return communityList;
    }

    public List<ExpertListBean> getExpertList() {
        return expertList;
    }

    public List<HouseListBean> getHouseList() {
        return houseList;
    }

}
