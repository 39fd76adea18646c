/*
 * Declares updating the user's image and sex, each given as a string.
 */
package com.jalsavik.zhaimao.mvp.presenter;

public interface IPersonInfoEditPresenter {
    void updateImg(String userimg);

    void updateSex(String sex);
}
