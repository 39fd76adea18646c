/*
 * Wraps a reply whose dataList key holds Banner2 entries; the list is null if the key is absent.
 */
package com.jalsavik.zhaimao.find.bean.response;

import com.jalsavik.zhaimao.find.bean.Banner2;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CityListResponse extends BaseResponse {

    @SerializedName("dataList")
    private List<Banner2> dataList;

    public List<Banner2> getDataList() {
        return dataList;
    }
}
