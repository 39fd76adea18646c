/*
 * Generic order view that takes pages of type T, and a publicKey after payment succeeds.
 */
package com.jalsavik.zhaimao.mvp.view;

public interface IOrderView<T> extends IView {
    void moreData(T t);
    void paySuccess(String publicKey);
}
