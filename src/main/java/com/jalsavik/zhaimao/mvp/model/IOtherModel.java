/*
 * Groups unrelated asynchronous requests: phone calls, verification codes, a download reported
 * through its own FileCallback, likes, follows, favourites and an update check yielding
 * ApkVersionBean.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.common.update.ApkVersionBean;
import com.jalsavik.zhaimao.callback.Callback;

public interface IOtherModel {

    /**
     * Unlike the other members, oneKeyCall takes no callback, so a caller learns neither its
     * result nor its failure.
     */
    void oneKeyCall(int id, String phoneNum, String calledNum);
    void callPhone(String mobileNumber, Callback<String> callback);
    void getVerCode(String mobileNumber, int codeType, Callback<String> callback);
    void download(String flag, FileCallback callback);
    void like(int id, Callback<String> callback);
    void follow(boolean addFollow, int id,Callback<String> callback);
    void favorCommunity(boolean keepFlag, int idRelated,int type,Callback<String> callback);
    void update(Callback<ApkVersionBean> callback);
}
