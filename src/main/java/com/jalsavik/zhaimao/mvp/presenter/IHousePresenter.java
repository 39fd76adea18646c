/*
 * Declares the house detail operations that HousePresenter implements: loading a house,
 * deprecating it, visits, agreement requests and favorites.
 */
package com.jalsavik.zhaimao.mvp.presenter;

public interface IHousePresenter {
    void getData(int houseId);

    void deprecatedHouse(int houseId);

    void addVisitHouse(int houseId, String name, String time);

    void askForMake(int houseId, String agreementNumber);

    void favoritesAdd(int typeId, int favoriteId);

    void favoritesCancel(int typeId, int favoriteId);
}
