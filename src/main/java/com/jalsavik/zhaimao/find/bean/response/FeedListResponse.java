/*
 * Reads the dataList key into a field named data, so the JSON key and the getter name match while
 * the field name differs.
 */
package com.jalsavik.zhaimao.find.bean.response;

import com.jalsavik.zhaimao.find.bean.FeedItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeedListResponse extends BaseResponse {

    @SerializedName("dataList")
    private List<FeedItem> data;

    public List<FeedItem> getDataList() {
        return data;
    }
}
