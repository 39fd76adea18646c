/*
 * Reads its dataList key as InfoSubBean entries, returned as parsed or null when missing.
 */
package com.jalsavik.zhaimao.find.bean.response;

import com.jalsavik.zhaimao.find.bean.InfoSubBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultListResponse extends BaseResponse {

    @SerializedName("dataList")
    private List<InfoSubBean> dataList;

    public List<InfoSubBean> getDataList() {
        return dataList;
    }

}
