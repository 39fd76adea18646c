/*
 * Declares three history loaders, for houses, communities and experts, each taking a last id and a
 * page.
 */
package com.jalsavik.zhaimao.mvp.presenter;

public interface IHistoryPresenter {
    void setHistoryHouse(int lastId, int currentPage);

    void setHistoryCommunity(int lastId, int currentPage);

    void setHistoryExpert(int lastId, int currentPage);
}
