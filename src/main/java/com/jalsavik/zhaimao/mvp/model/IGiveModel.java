/*
 * Gives a fund amount that is passed as text.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.callback.Callback;

public interface IGiveModel {
    void giveFund(String money, int id, Callback<String> callback);
}
