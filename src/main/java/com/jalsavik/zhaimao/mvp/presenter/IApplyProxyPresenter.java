/*
 * Declares one submit call carrying name, phone, house id, creater id and type id.
 */
package com.jalsavik.zhaimao.mvp.presenter;

public interface IApplyProxyPresenter {
    void submit(String name, String phone, int house_id, String creater_id, String type_id);
}
