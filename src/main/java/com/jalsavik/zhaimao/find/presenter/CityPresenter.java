package com.jalsavik.zhaimao.find.presenter;

import android.content.Context;

import com.jalsavik.zhaimao.find.bean.response.GenericResponse;
import com.jalsavik.zhaimao.find.callback.BeanCallback;
import com.jalsavik.zhaimao.find.mvp.api.CityModel;
import com.jalsavik.zhaimao.find.mvp.view.CityView;
import com.jalsavik.zhaimao.find.net.ResponseUtils;
import com.jalsavik.zhaimao.find.pro.base.impl.BasePresenter;

/**
 * Looks up cities by name and shows the string data returned.
 */
public class CityPresenter extends BasePresenter<CityModel, CityView> {

    public CityPresenter(Context context) {
        super(context);
    }

    @Override
    protected CityModel createModel() {
        return new CityModel();
    }

    public void loadCities(String city) {
        getModel().loadCities(city, new BeanCallback<GenericResponse>(getView()) {
            @Override
            public void onResponse(GenericResponse response, int requestId) {
                if (ResponseUtils.checkResponse(response, getView())) {
                    // The data is cast to String, so any other type in a passing response throws
                    // ClassCastException.
                    String data = (String) response.getData();
                    getView().showCity(data);
                }
            }
        });
    }
}
