/*
 * Generic view that receives account data of type T through setMyData.
 */
package com.jalsavik.zhaimao.mvp.view;

public interface IMyAccView<T> extends IView {
 void setMyData(T t);
}
