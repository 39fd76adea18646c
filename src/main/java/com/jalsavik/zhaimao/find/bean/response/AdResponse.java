/*
 * Carries an advert reply, inheriting status and msg from the base response, and exposes only the
 * grouped placements through a getter.
 */
package com.jalsavik.zhaimao.find.bean.response;

import com.jalsavik.zhaimao.common.ad.AdGroup;
import com.jalsavik.zhaimao.common.ad.LaunchListBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdResponse extends BaseResponse {
    @SerializedName("headList")
    private List<Object> headList;

    @SerializedName("launchList")
    private List<LaunchListBean> launchList;

    @SerializedName("positionList")
    private List<AdGroup> positionList;

    public List<AdGroup> getPositionList() {
        return positionList;
    }
}
