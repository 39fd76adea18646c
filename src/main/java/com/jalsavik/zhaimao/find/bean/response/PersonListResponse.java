/*
 * Reads a dataList of ExpertListBean, the same shape ExpertListResponse reads, or null when the
 * key is absent.
 */
package com.jalsavik.zhaimao.find.bean.response;

import com.jalsavik.zhaimao.find.bean.ExpertListBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PersonListResponse extends BaseResponse {

    @SerializedName("dataList")
    private List<ExpertListBean> dataList;

    public List<ExpertListBean> getDataList() {
        return dataList;
    }

}
