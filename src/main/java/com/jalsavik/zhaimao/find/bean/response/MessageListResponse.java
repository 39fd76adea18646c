/*
 * Reads its dataList key as AreaBean entries, returned as parsed or null when absent.
 */
package com.jalsavik.zhaimao.find.bean.response;

import com.jalsavik.zhaimao.find.bean.AreaBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageListResponse extends BaseResponse {

    @SerializedName("dataList")
    private List<AreaBean> dataList;

    public List<AreaBean> getDataList() {
        return dataList;
    }
}
