/*
 * Declares nearby-community listing by type, city and area; one variant also takes longitude and
 * latitude strings.
 */
package com.jalsavik.zhaimao.mvp.presenter;

public interface ICommunityNearByPresenter {
    void setCommunityNearByList(int type, int cityId, int areaId, String longitude, String latitude);
    void getCommunityNearByList(int type, int cityId, int areaId);
}
