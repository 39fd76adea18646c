/*
 * Callbacks of the search screen: suggestions while the user types, then the whole result as one
 * CommunityExpertHouseResponse, with failures through onError.
 */
package com.jalsavik.zhaimao.find.mvp.view;

import com.jalsavik.zhaimao.find.bean.InfoSubBean;
import com.jalsavik.zhaimao.find.bean.response.CommunityExpertHouseResponse;

import java.util.List;

/**
 * 搜索页：community name suggestions for the typed text, and the search result.
 */
public interface DistrictView extends ErrorHandler {

    void showSuggestions(List<InfoSubBean> list);

    void showSearchResult(CommunityExpertHouseResponse response);
}
