/*
 * Reads its dataList key as StoreBean entries, returned as parsed or null when missing.
 */
package com.jalsavik.zhaimao.find.bean.response;

import com.jalsavik.zhaimao.find.bean.StoreBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoreListResponse extends BaseResponse {

    @SerializedName("dataList")
    private List<StoreBean> dataList;

    public List<StoreBean> getDataList() {
        return dataList;
    }
}
