/*
 * Fetches one page of messages through MineMsgModel. When StatusUtils.status accepts the response,
 * the callback casts its data to a list of MineMsgBean and hands it to the view's setData. The
 * view is read through getView() when the request starts and again inside the callback.
 */
package com.jalsavik.zhaimao.pro.mine.p;

import android.content.Context;

import com.jalsavik.zhaimao.bean.MineMsgBean;
import com.jalsavik.zhaimao.bean.resultbean.ResultBean;
import com.jalsavik.zhaimao.businesstool.StatusUtils;
import com.jalsavik.zhaimao.callback.DataCallback;
import com.jalsavik.zhaimao.mvp.view.IDataView;
import com.jalsavik.zhaimao.pro.b.impl.BasePresenter;
import com.jalsavik.zhaimao.pro.mine.m.MineMsgModel;

import java.util.List;

/**
 * 消息通知 Presenter
 * <p/>
 */
public class MineMsgPresenter extends BasePresenter<MineMsgModel, IDataView<List<MineMsgBean>>> {
    public MineMsgPresenter(Context context) {
        super(context);
    }

    @Override
    protected MineMsgModel bindModel() {
        return new MineMsgModel(getContext());
    }

    public void getPersonMsg(int type, int currentPage) {
        // MineMsgBean.class is passed to DataCallback along with the view, and the cast below
        // relies on the response data being a list of that type.
        getModel().getPersonMsg(type, currentPage, new DataCallback(getView(), true, MineMsgBean.class) {
            @Override
            public void onResponse(ResultBean response, int id) {
                if (StatusUtils.status(response, MineMsgPresenter.this.getView())) {
                    MineMsgPresenter.this.getView().setData((List<MineMsgBean>) response.getData());
                }
            }
        });
    }


}
