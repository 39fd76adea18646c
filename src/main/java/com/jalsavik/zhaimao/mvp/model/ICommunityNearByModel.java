/*
 * Lists nearby communities by type and status, with the coordinates passed as strings.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.bean.CommunityNewListBean;
import com.jalsavik.zhaimao.callback.Callback;

import java.util.List;

public interface ICommunityNearByModel {
    void setCommunityNearByList(int id, int type, int status, String lng, String lat, Callback<List<CommunityNewListBean>> callback);
}
