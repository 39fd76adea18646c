/*
 * Declares a single request that fetches Wuye help data for an id.
 */
package com.jalsavik.zhaimao.mvp.presenter;

public interface IWuyeHelpPresenter {
    void getWuyeHelpDate(int id);
}
