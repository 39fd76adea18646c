/*
 * Connects the like-mark view to CollectingModel. It fetches like marks and gives the typed list
 * to the view, and it submits a selection as one comma-separated id string, telling the view when
 * that succeeds. Both responses pass StatusUtils.status first, so the view is only touched when
 * that check accepts the result. The model is created through bindModel and read back with
 * getModel.
 */
package com.jalsavik.zhaimao.pro.collectinglike.p;

import android.content.Context;

import com.jalsavik.zhaimao.bean.LikeMarkBean;
import com.jalsavik.zhaimao.bean.resultbean.ResultBean;
import com.jalsavik.zhaimao.bean.resultbean.ResultBean_;
import com.jalsavik.zhaimao.businesstool.StatusUtils;
import com.jalsavik.zhaimao.callback.BaseCallback;
import com.jalsavik.zhaimao.callback.DataCallback;
import com.jalsavik.zhaimao.pro.b.impl.BasePresenter;
import com.jalsavik.zhaimao.pro.collectinglike.ICollectingLikeMark;
import com.jalsavik.zhaimao.pro.collectinglike.m.CollectingModel;

import java.util.List;

public class CollectingLikePresenter extends BasePresenter<CollectingModel, ICollectingLikeMark>{
    public CollectingLikePresenter(Context context) {
        super(context);
    }

    @Override
    protected CollectingModel bindModel() {
        return new CollectingModel(getContext());
    }

    public void getLikeMark(){
        // DataCallback gets LikeMarkBean.class, and the cast of getData to List<LikeMarkBean>
        // below depends on it having parsed the data as that type.
        getModel().getLikeMark(new DataCallback(getView(),true, LikeMarkBean.class) {
            @Override
            public void onResponse(ResultBean response, int id) {
                if(StatusUtils.status(response,getView())){
                    getView().setData((List<LikeMarkBean>)response.getData());
                }
            }
        });
    }

    public void addLikeMarks(List<LikeMarkBean> likeMarkBeans){
        // Each id is followed by a comma, and the last comma is then removed: ids 4, 7 and 9 give
        // "4,7,9," and then "4,7,9".
        StringBuilder likeMarks = new StringBuilder();
        for(LikeMarkBean likeMarkBean : likeMarkBeans){
            likeMarks.append(likeMarkBean.getId());
            likeMarks.append(",");
        }
        int length = likeMarks.length();
        // An empty list leaves length 0, so nothing is deleted and an empty string is sent as
        // likemarkIdStr.
        if(length > 1){
            likeMarks.deleteCharAt(length - 1);
        }

        getModel().addLikeMarks(likeMarks.toString(), new BaseCallback(getView()) {
            @Override
            public void onResponse(ResultBean_ response, int id) {
                if(StatusUtils.status(response,getView())){
                    getView().addLikeSuccess();
                }
            }
        });
    }
}
