/*
 * View contract that receives a further batch of list data of the generic type T.
 */
package com.jalsavik.zhaimao.mvp.view;

public interface ITopListView<T> extends IView {

    void moreDataList(T t);

}
