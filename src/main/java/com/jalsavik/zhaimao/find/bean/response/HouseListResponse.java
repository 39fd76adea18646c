/*
 * Wraps a reply whose dataList key holds HouseListBean entries, returned as parsed or null when
 * the key is missing.
 */
package com.jalsavik.zhaimao.find.bean.response;

import com.jalsavik.zhaimao.find.bean.HouseListBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HouseListResponse extends BaseResponse {

    @SerializedName("dataList")
    private List<HouseListBean> dataList;

    public List<HouseListBean> getDataList() {
        return dataList;
    }

}
