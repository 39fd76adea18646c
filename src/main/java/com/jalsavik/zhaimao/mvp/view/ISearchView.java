/*
 * Type parameters map as R to experts, T to communities and K to houses.
 */
package com.jalsavik.zhaimao.mvp.view;

public interface ISearchView<T, R, K> extends IView {

    void moreExperts(R houseList);

    void moreCommunities(T houseListBeen);

    void moreHouse(K houseListBeen);
}
