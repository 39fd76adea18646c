/*
 * Declares populating a district list selected by an integer type.
 */
package com.jalsavik.zhaimao.mvp.presenter;

public interface IDistrictListPresenter {
    void setDistrictList(int type);
}
