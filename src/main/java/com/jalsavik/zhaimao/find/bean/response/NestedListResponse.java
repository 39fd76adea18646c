/*
 * Reads its dataList key as EntrustBean entries, returned as parsed or null when the key is
 * missing.
 */
package com.jalsavik.zhaimao.find.bean.response;

import com.jalsavik.zhaimao.find.bean.EntrustBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NestedListResponse extends BaseResponse {

    @SerializedName("dataList")
    private List<EntrustBean> dataList;

    public List<EntrustBean> getDataList() {
        return dataList;
    }

}
