/*
 * Loads one page of messages of a given type through ProfileMessageApi. It passes the response's
 * data list to the view's showData only when ResponseUtils.checkResponse accepts the response.
 * createModel supplies the api instance that getModel returns.
 */
package com.jalsavik.zhaimao.find.profile.presenter;

import android.content.Context;

import com.jalsavik.zhaimao.find.bean.FeedItem;
import com.jalsavik.zhaimao.find.bean.response.FeedListResponse;
import com.jalsavik.zhaimao.find.callback.BeanCallback;
import com.jalsavik.zhaimao.find.profile.api.ProfileMessageApi;
import com.jalsavik.zhaimao.find.pro.base.impl.BasePresenter;
import com.jalsavik.zhaimao.find.mvp.view.ItemInfoView;
import com.jalsavik.zhaimao.find.net.ResponseUtils;

import java.util.List;

public class MessageListPresenter extends BasePresenter<ProfileMessageApi,ItemInfoView<List<FeedItem>>>{
    public MessageListPresenter(Context context) {
        super(context);
    }

    @Override
    protected ProfileMessageApi createModel() {
        return new ProfileMessageApi();
    }

    /**
     * The BeanCallback receives the view at call time, but the success branch reads getView()
     * again when the response arrives, then checks the response before showing its list.
     */
    public void loadMessageList(int type,int page){
        getModel().requestMessageList(type, page, new BeanCallback<FeedListResponse>(getView()) {
            @Override
            public void onResponse(FeedListResponse feedListResponse, int i) {
                if (ResponseUtils.checkResponse(feedListResponse, MessageListPresenter.this.getView())) {
                    MessageListPresenter.this.getView().showData(feedListResponse.getDataList());
                }
            }
        });
    }
}
