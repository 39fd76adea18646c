/*
 * Declares a fetch by id that yields T, plus three actions on an id whose String outcomes arrive
 * through a Callback.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.callback.Callback;

public interface IHouseModel<T> {
    void getData(int id, Callback<T> callback);
    void addVisitHouse(int houseId,String visitDate,String visitTime, Callback<String> callback);
    void askForMake(int id,String messageId, Callback<String> callback);
    void deprecatedHouse(int id, Callback<String> callback);
}
