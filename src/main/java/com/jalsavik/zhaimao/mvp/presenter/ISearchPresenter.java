/*
 * Declares paged search within a city by keywords.
 */
package com.jalsavik.zhaimao.mvp.presenter;

public interface ISearchPresenter {
    void search(int cityId, int currentPage, String kwords);

}
