/*
 * Reads two lists of City from one reply: the full dataList and a separate hotList. The two are
 * parsed independently, and nothing here merges or deduplicates them.
 */
package com.jalsavik.zhaimao.find.bean.response;

import com.jalsavik.zhaimao.find.bean.City;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 城市列表
 */
public class DataAndHotListResponse extends BaseResponse {

    @SerializedName("dataList")
    private List<City> dataList;

    @SerializedName("hotList")
    private List<City> hotList;

    public List<City> getDataList() {
        return dataList;
    }

    public List<City> getHotList() {
        return hotList;
    }
}
