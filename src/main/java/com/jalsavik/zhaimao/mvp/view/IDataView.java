/*
 * Generic view that takes one value of type T and extends both IView and MvpView.
 */
package com.jalsavik.zhaimao.mvp.view;

public interface IDataView<T> extends IView,MvpView {
    void setData(T t);
}
