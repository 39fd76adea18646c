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
     * Loads the city list and passes it to the view only when ResponseUtils.isSuccess accepts the
     * response. A rejected response produces no view call here.
     */
    public void loadCities() {
        getModel().loadCityList(new BeanCallback<DataAndHotListResponse>(getContext()) {
            @Override
            public void onResponse(DataAndHotListResponse response, int id) {
                // The context must implement ItemInfoView, or the cast below throws
                // ClassCastException.
                if (ResponseUtils.isSuccess(response, CityPickerPresenter.this.getContext())) {
                    ((ItemInfoView) CityPickerPresenter.this.getContext()).showResult(response);
                }
            }
        });
    }

}
