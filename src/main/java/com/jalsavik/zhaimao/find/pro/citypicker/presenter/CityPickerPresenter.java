package com.jalsavik.zhaimao.find.pro.citypicker.presenter;

import android.content.Context;

import com.jalsavik.zhaimao.find.bean.response.DataAndHotListResponse;
import com.jalsavik.zhaimao.find.callback.BeanCallback;
import com.jalsavik.zhaimao.find.mvp.view.ItemInfoView;
import com.jalsavik.zhaimao.find.pro.base.impl.BasePresenter;
import com.jalsavik.zhaimao.find.pro.citypicker.data.CityListRequest;
import com.jalsavik.zhaimao.find.net.ResponseUtils;

public class CityPickerPresenter extends BasePresenter<CityListRequest, ItemInfoView<DataAndHotListResponse>> {

    public CityPickerPresenter(Context context) {
        super(context);
    }

    @Override
    protected CityListRequest createModel() {
        return new CityListRequest();
    }

    /**
     * Loads the city list and passes it to the attached view only when the response is a
     * success; a rejected response goes to the view's onError.
     */
    public void loadCities() {
        getModel().loadCityList(new BeanCallback<DataAndHotListResponse>(getView()) {
            @Override
            public void onResponse(DataAndHotListResponse response, int id) {
                if (ResponseUtils.checkResponse(response, getView())) {
                    getView().showResult(response);
                }
            }
        });
    }

}
