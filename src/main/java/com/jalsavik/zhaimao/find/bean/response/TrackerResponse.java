/*
 * Pairs a list of TrackBean entries from dataList with a single AgentBean from trackerData, both
 * parsed from one reply; either can be null independently.
 */
package com.jalsavik.zhaimao.find.bean.response;

import com.jalsavik.zhaimao.find.bean.AgentBean;
import com.jalsavik.zhaimao.find.bean.TrackBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrackerResponse extends BaseResponse {

    @SerializedName("dataList")
    private List<TrackBean> dataList;

    @SerializedName("trackerData")
    private AgentBean trackerData;

    public List<TrackBean> getDataList() {
        return dataList;
    }

    public AgentBean getTrackerData() {
        return trackerData;
    }
}
