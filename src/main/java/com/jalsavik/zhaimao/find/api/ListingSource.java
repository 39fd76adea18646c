package com.jalsavik.zhaimao.find.api;

import com.jalsavik.zhaimao.find.callback.LoginListener;

public interface ListingSource<G, T> {

    void loadPage(int area, int page, final LoginListener<T> listener);

    void loadPageByType(int area, int type, int page, final LoginListener<G> listener);

    void submitText(int type, int id, int userId, String textCount, final LoginListener<String> listener);
}
