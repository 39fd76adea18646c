/*
 * Declares paging entrusts from a last id by type, and adding an entrust with city, house details,
 * expected price and commission ratio.
 */
package com.jalsavik.zhaimao.mvp.presenter;

public interface IEntrustListPresenter {
    void setEntrustList(int lastId, int type);

    void addEntrust(int cityId, String houseName, String houseAddress,
                    int houseType, String houseSquare, String expectedPrice, float commisionRatio,
                    int haveHouse, String detailOfHouse);

}
