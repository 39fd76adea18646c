/*
 * Declares paged expert search by city, area, type and keywords.
 */
package com.jalsavik.zhaimao.mvp.presenter;

public interface ISearchExpertPresenter {
    void search(int cityId, int areaId, int currentPage, int type, String kwords);

}
