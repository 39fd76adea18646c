/*
 * Asks HomeModel for home-page data and passes the parsed HomeResultBean to the view when
 * StatusUtils.status accepts it. One overload sends coordinates. The other passes nulls, so
 * HomeModel sends only the city id. Both use the same response handling, so a change to one
 * callback usually belongs in both.
 */
package com.jalsavik.zhaimao.pro.home.p;

import android.content.Context;

import com.jalsavik.zhaimao.bean.resultbean.HomeResultBean;
import com.jalsavik.zhaimao.businesstool.StatusUtils;
import com.jalsavik.zhaimao.callback.ResultBeanCallback;
import com.jalsavik.zhaimao.mvp.view.IDataView;
import com.jalsavik.zhaimao.pro.b.impl.BasePresenter;
import com.jalsavik.zhaimao.pro.home.m.HomeModel;

public class HomeFragPresenter extends BasePresenter<HomeModel, IDataView<HomeResultBean>>{


    public HomeFragPresenter(Context context) {
        super(context);
    }

    @Override
    protected HomeModel bindModel() {
        return new HomeModel(getContext());
    }

    /**
     * The coordinates are strings; if either one is empty, HomeModel drops both, and the result is
     * the same as getHomeData(cityId).
     */
    public void getHomeData(int cityId,String latitude,String longitude){
        getModel().getHomeData(cityId,latitude,longitude,new ResultBeanCallback<HomeResultBean>(getView()) {
            @Override
            public void onResponse(HomeResultBean response, int id) {
                if(StatusUtils.status(response,getView())){
                    getView().setData(response);
                }
            }
        });
    }

    /**
     * Passes null coordinates, so the request carries cityId alone.
     */
    public void getHomeData(int cityId){
        getModel().getHomeData(cityId, null, null, new ResultBeanCallback<HomeResultBean>(getView()) {
            @Override
            public void onResponse(HomeResultBean response, int id) {
                if(StatusUtils.status(response,getView())){
                    getView().setData(response);
                }
            }
        });
    }
}
