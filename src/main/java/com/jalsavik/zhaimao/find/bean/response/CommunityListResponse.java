/*
 * Wraps a reply whose dataList key holds ProjectBean entries; the getter returns that list as
 * parsed, or null when it is absent.
 */
package com.jalsavik.zhaimao.find.bean.response;

import com.jalsavik.zhaimao.find.bean.ProjectBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommunityListResponse extends BaseResponse {

    @SerializedName("dataList")
    private List<ProjectBean> dataList;

    public List<ProjectBean> getDataList() {
        return dataList;
    }

}
