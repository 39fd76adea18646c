/*
 * Wraps a reply whose dataList key holds ExpertListBean entries, returned as parsed or null when
 * missing.
 */
package com.jalsavik.zhaimao.find.bean.response;

import com.jalsavik.zhaimao.find.bean.ExpertListBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExpertListResponse extends BaseResponse {

    @SerializedName("dataList")
    private List<ExpertListBean> dataList;

    public List<ExpertListBean> getDataList() {
        return dataList;
    }
}
