/*
 * Declares paged house search by type, city and keywords.
 */
package com.jalsavik.zhaimao.mvp.presenter;

public interface ISearchHousePresenter {
    void search(int type, int cityId, int currentPage, String kwords);

}
