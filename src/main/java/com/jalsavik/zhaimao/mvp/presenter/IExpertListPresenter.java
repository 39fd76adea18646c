/*
 * Declares loading an expert list by city, area, sort, type and flag from a last id.
 */
package com.jalsavik.zhaimao.mvp.presenter;

public interface IExpertListPresenter {
    void setExpertList(int cityId, int areaId, int sort, int type, int flag, int lastId);
}
