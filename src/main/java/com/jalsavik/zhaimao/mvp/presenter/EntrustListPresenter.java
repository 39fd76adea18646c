/*
 * Connects an entrust screen to two models: one pages through entrust entries for an id, the other
 * submits a new entrust. Each public method starts a model call with an anonymous callback and
 * routes the outcome to the view given at construction. Results go to the matching view setter,
 * and failures go to view.error with the status and message unchanged.
 */
package com.jalsavik.zhaimao.mvp.presenter;

import com.jalsavik.zhaimao.bean.EntrustListBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.mvp.model.EntrustAddModel;
import com.jalsavik.zhaimao.mvp.model.EntrustListModel;
import com.jalsavik.zhaimao.mvp.model.IEntrustAddModel;
import com.jalsavik.zhaimao.mvp.model.IEntrustListModel;
import com.jalsavik.zhaimao.mvp.view.IEntrustListView;

import java.util.List;

public class EntrustListPresenter implements IEntrustListPresenter {
    private IEntrustListModel<List<EntrustListBean>> model = new EntrustListModel();
    /**
     * This second model is used only by addEntrust. Both models are created with the presenter and
     * kept for its lifetime.
     */
    private IEntrustAddModel<String> model1 = new EntrustAddModel();
    private IEntrustListView view;

    public EntrustListPresenter(IEntrustListView view) {
        this.view = view;
    }

    @Override
    public void setEntrustList(int id, int currentPage) {
        model.setEntrustList(id, currentPage, new Callback<List<EntrustListBean>>() {
            @Override
            public void onSuccess(List<EntrustListBean> entrustListBeen) {
                view.setEntrustList(entrustListBeen);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus, errorMsg);
            }
        });
    }

    @Override
    public void addEntrust(int type, String mobile, String name, int expertId, String district, String community, float acreage, int price, String houseNumber) {
        // All nine form fields reach the model in the same order. The string the model returns on
        // success reaches view.addEntrust as is.
        model1.addEntrust(type, mobile, name, expertId, district, community, acreage, price, houseNumber, new Callback<String>() {
            @Override
            public void onSuccess(String s) {
                view.addEntrust(s);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus, errorMsg);
            }
        });
    }
}
