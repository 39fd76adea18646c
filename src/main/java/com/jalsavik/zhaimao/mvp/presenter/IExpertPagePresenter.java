/*
 * Declares loading an expert's info, following or unfollowing, and paging the expert's info and
 * life lists.
 */
package com.jalsavik.zhaimao.mvp.presenter;

public interface IExpertPagePresenter {
    void getExpertInfo(int expertId);
    void follow(int expertId, boolean isFollow);

    void getExpInfoList(int expertId, int lastId);

    void getExpLifeList(int desId, int lastId);
}
