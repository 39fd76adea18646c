/*
 * Contract for loading one T by id, delivered asynchronously through a LoginListener.
 */
package com.jalsavik.zhaimao.find.api;

import com.jalsavik.zhaimao.find.callback.LoginListener;

public interface ExpertIndexSource<T> {
    void loadById(int id, LoginListener<T> loginListener);
}
