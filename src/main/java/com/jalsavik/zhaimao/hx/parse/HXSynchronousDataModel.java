/*
 * Turns conversation entries loaded by the chat-list model into EaseUser contacts through one
 * shared instance. getContactInfos passes its arguments to loadMoreData. On success it copies each
 * bean's id, name and image URL into a user, sets its initial letter, and passes the list on.
 * Failures pass through unchanged. The instance and its ChatListStringModel are created eagerly
 * when the class loads.
 */
package com.jalsavik.zhaimao.hx.parse;

import com.jalsavik.zhaimao.bean.ConversationBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.mvp.model.ChatListStringModel;
import com.jalsavik.zhaimao.mvp.model.IChatListModel;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import java.util.ArrayList;
import java.util.List;

public class HXSynchronousDataModel {
    private static HXSynchronousDataModel instance = new HXSynchronousDataModel();

    private IChatListModel<List<ConversationBean>> model;

    private HXSynchronousDataModel() {
        model = new ChatListStringModel();
    }

    public static HXSynchronousDataModel getInstance() {
        return instance;
    }

    /**
     * The callback may be null; results and errors are then dropped.
     */
    public void getContactInfos(int currentUserId,String key,int pageNo,final Callback<List<EaseUser>> callback){
        model.loadMoreData(currentUserId, key, pageNo, new Callback<List<ConversationBean>>() {
            @Override
            public void onSuccess(List<ConversationBean> conversationBeen) {
                // When the loaded list is null, easeUsers stays null and the caller's callback is
                // not invoked at all.
                List<EaseUser> easeUsers = null;
                if (conversationBeen!=null){
                    easeUsers = new ArrayList<>();
                    for (int i = 0; i < conversationBeen.size(); i++) {
                        ConversationBean bean = conversationBeen.get(i);
                        EaseUser user = new EaseUser(bean.getId());
                        user.setNick(bean.getName());
                        user.setNick(bean.getName());
                        user.setAvatar(bean.getImgUrl());
                        EaseCommonUtils.setUserInitialLetter(user);
                        easeUsers.add(user);
                    }
                    if (callback!=null){
                        callback.onSuccess(easeUsers);
                    }

                }

            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                if (callback!=null){
                    callback.onFail(errStatus,errorMsg);
                }

            }
        });
    }


}
