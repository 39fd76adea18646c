package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.callback.Callback;

public interface ISearchExpertModel<T> {
    /**
     * Position goes as longitude before laitude; swapping the two doubles still compiles.
     */
    void search(int cityId, int currentPosition, int currentPage,int areaId,double longitude,double laitude,String param, Callback<T> callback);
}
