/*
 * Loads one page of news for a city and a news type, and hands the result to the view. loadNews
 * asks NewsListApi for the page. The callback passes the response through ResponseUtils.check
 * against the current view, and calls showNews with the response's data list only when that check
 * passes.
 */
package com.jalsavik.zhaimao.find.pro.news;

import android.content.Context;

import com.jalsavik.zhaimao.find.bean.Banner2;
import com.jalsavik.zhaimao.find.bean.response.CityListResponse;
import com.jalsavik.zhaimao.find.callback.BeanCallback;
import com.jalsavik.zhaimao.find.net.ResponseUtils;
import com.jalsavik.zhaimao.find.mvp.view.ItemInfoView;
import com.jalsavik.zhaimao.find.pro.base.impl.BasePresenter;

import java.util.List;

public class NewsPresenter extends BasePresenter<NewsListApi, ItemInfoView<List<Banner2>>>{

    public NewsPresenter(Context context) {
        super(context);
    }

    @Override
    protected NewsListApi createModel() {
        return new NewsListApi();
    }

    public void loadNews(int currentPage, int cityId, int type) {
        getModel().requestNewsList(currentPage, cityId, type, new BeanCallback<CityListResponse>(getView()){
            @Override
            public void onResponse(CityListResponse response, int id) {
                if (ResponseUtils.check(response, NewsPresenter.this.getView())) {
                    NewsPresenter.this.getView().showNews(response.getDataList());
                }
            }
        });
    }
}
