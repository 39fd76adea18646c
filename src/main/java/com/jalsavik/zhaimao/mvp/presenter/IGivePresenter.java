/*
 * Declares giving a fund amount, passed as a string, to an expert.
 */
package com.jalsavik.zhaimao.mvp.presenter;

public interface IGivePresenter {
    void giveFund(String cost, int expertId);
}
