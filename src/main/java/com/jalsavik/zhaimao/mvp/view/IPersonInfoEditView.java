/*
 * View that receives String results after an image update or a sex update.
 */
package com.jalsavik.zhaimao.mvp.view;

public interface IPersonInfoEditView extends IView {
    void updateImgSuccess(String s);

    void updateImgSex(String s);
}
