/*
 * Generic view that receives further data of type T through moreDataList.
 */
package com.jalsavik.zhaimao.mvp.view;

public interface IExpertErSView<T> extends IView {
    void moreDataList(T t);
}
