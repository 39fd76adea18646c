package com.jalsavik.zhaimao.find.api;

import com.jalsavik.zhaimao.find.callback.LoginListener;

public interface QuerySource<T> {
    /**
     * 查询
     *
     * @param str               关键字
     */
    void queryByKeyword(String str,String city,final LoginListener<T> loginListener);
}
