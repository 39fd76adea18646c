/*
 * Bridges IntentionModel and IIntentionView. Each public method forwards its request to the model
 * with a DataCallback that is built from the current view and a bean class. When a reply arrives,
 * StatusUtils.status decides whether it counts as a success. Only on success is the reply's data
 * cast to a raw List and pushed into the matching view setter.
 */
package com.jalsavik.zhaimao.pro.intention.p;

import android.content.Context;

import com.jalsavik.zhaimao.bean.DistrictBean;
import com.jalsavik.zhaimao.bean.ExpertListBean;
import com.jalsavik.zhaimao.bean.resultbean.ResultBean;
import com.jalsavik.zhaimao.businesstool.StatusUtils;
import com.jalsavik.zhaimao.callback.DataCallback;
import com.jalsavik.zhaimao.pro.b.impl.BasePresenter;
import com.jalsavik.zhaimao.pro.intention.IIntentionView;
import com.jalsavik.zhaimao.pro.intention.m.IntentionModel;

import java.util.List;

public class IntentionPresenter extends BasePresenter<IntentionModel, IIntentionView> {
    public IntentionPresenter(Context context) {
        super(context);
    }

    @Override
    protected IntentionModel bindModel() {
        // A new IntentionModel is built on this presenter's Context each time this is called.
        return new IntentionModel(getContext());
    }

    public void filterExpert(int currentPage, int cityId,int districtId,int priceType) {
        // ExpertListBean.class tells the callback what element type the data holds. The true flag
        // is passed unchanged to DataCallback.
        getModel().filterExpert(currentPage, cityId,districtId,priceType, new DataCallback(getView(), true, ExpertListBean.class) {

            @Override
            public void onResponse(ResultBean response, int id) {
                // When status returns false, the view receives no experts from this call.
                if (StatusUtils.status(response, IntentionPresenter.this.getView())) {
                    ((IIntentionView) IntentionPresenter.this.getView()).setExperts((List) response.getData());
                }
            }
        });
    }

    public void districtList(int cityId){
        // Same pattern as filterExpert but with DistrictBean. The list reaches setDistrict only
        // after StatusUtils.status accepts the response.
        getModel().districtList(cityId, new DataCallback(getView(), true, DistrictBean.class) {
            @Override
            public void onResponse(ResultBean response, int id) {
                if (StatusUtils.status(response, IntentionPresenter.this.getView())) {
                    ((IIntentionView) IntentionPresenter.this.getView()).setDistrict((List) response.getData());
                }
            }
        });
    }
}
