/*
 * Forwards community list requests from the view to CommunityNearByModel and pushes the parsed
 * list back to the view. Each request's callback passes the response to StatusUtils.status, and
 * only when that returns true does it cast the data to a list of CommunityNewListBean and call
 * setData. The last coordinates given are kept in fields, so a later call without coordinates
 * repeats the same position.
 */
package com.jalsavik.zhaimao.pro.map.p;

import android.content.Context;

import com.jalsavik.zhaimao.bean.CommunityNewListBean;
import com.jalsavik.zhaimao.bean.resultbean.ResultBean;
import com.jalsavik.zhaimao.businesstool.StatusUtils;
import com.jalsavik.zhaimao.callback.DataCallback;
import com.jalsavik.zhaimao.pro.b.impl.BasePresenter;
import com.jalsavik.zhaimao.pro.map.i.ICommunityNearbyView;
import com.jalsavik.zhaimao.pro.map.m.CommunityNearByModel;

import java.util.List;

/**
 * 地图上面的小区的查看
 * <p/>
 */
public class MapSearchPresenter extends BasePresenter<CommunityNearByModel,ICommunityNearbyView> {
    /**
     * Last latitude passed to the five-argument getCommunityNearBy; it stays 0.0 until that method
     * is first called.
     */
    private double latitude ;

    private double longitude ;

    public MapSearchPresenter(Context context) {
        super(context);
    }

    @Override
    protected CommunityNearByModel bindModel() {
        return new CommunityNearByModel(getContext());
    }

    /**
     * Stores the coordinates before the request, so the three-argument overload can ask for
     * another page at this same position.
     */
    public void getCommunityNearBy(int type,int currentPage,int cityId,double latitude,double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        getModel().getCommunityNearBy(type,currentPage,cityId,latitude,longitude,new DataCallback(getView(),true,CommunityNewListBean.class){

            @Override
            public void onResponse(ResultBean response, int id) {
               if (StatusUtils.status(response,MapSearchPresenter.this.getView()))
               {
                   MapSearchPresenter.this.getView().setData((List<CommunityNewListBean>) response.getData());
               }
            }
        });
    }
    /**
     * Reuses the stored position; if no coordinates were ever given, 0.0 is sent for both.
     */
    public void getCommunityNearBy(int type,int currentPage,int cityId) {
        getCommunityNearBy(type,currentPage,cityId,latitude,longitude);
    }

    /**
     * A keyword search leaves the stored coordinates unchanged, so a later paged position request
     * still uses the last map point.
     */
    public void searchCommunity(int type,int currentPage,int cityId,String keyword) {
        getModel().searchCommunity(type,currentPage,cityId,keyword,new DataCallback(getView(),true,CommunityNewListBean.class){

            @Override
            public void onResponse(ResultBean response, int id) {
               if (StatusUtils.status(response,MapSearchPresenter.this.getView()))
               {
                   MapSearchPresenter.this.getView().setData((List<CommunityNewListBean>) response.getData());
               }
            }
        });
    }

}
