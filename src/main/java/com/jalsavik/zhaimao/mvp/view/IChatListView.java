/*
 * Generic view that receives another batch of chat data of type T.
 */
package com.jalsavik.zhaimao.mvp.view;

public interface IChatListView<T> extends IView {
    void moreData(T chat);
}
