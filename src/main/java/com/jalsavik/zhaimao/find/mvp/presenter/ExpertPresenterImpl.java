/*
 * loadDetail fetches the page as one map and unpacks each key into the matching DetailView call,
 * in a fixed order ending with the follow state; follow asks the server to change the follow state
 * and reports the new state only on success. Both send failures to the view's onError unchanged.
 */
package com.jalsavik.zhaimao.find.mvp.presenter;

import com.jalsavik.zhaimao.find.api.ApiServiceImpl;
import com.jalsavik.zhaimao.find.api.ExpertIndexApi;
import com.jalsavik.zhaimao.find.api.ExpertIndexSource;
import com.jalsavik.zhaimao.find.api.UserActionSource;
import com.jalsavik.zhaimao.find.bean.CommentBean2;
import com.jalsavik.zhaimao.find.bean.ExpertBean;
import com.jalsavik.zhaimao.find.bean.HouseListBean;
import com.jalsavik.zhaimao.find.bean.InfoBean;
import com.jalsavik.zhaimao.find.bean.LifeBean;
import com.jalsavik.zhaimao.find.bean.PhotoBean;
import com.jalsavik.zhaimao.find.bean.PriceBean;
import com.jalsavik.zhaimao.find.callback.LoginListener;
import com.jalsavik.zhaimao.find.mvp.contract.DetailView;

import java.util.List;
import java.util.Map;

/**
 * 专家主页：/m/expert/index/v2 一次取回整页，按部分交给视图；关注走 /m/friendship/my/add|cancel/v2
 */
public class ExpertPresenterImpl implements ExpertPresenter {

    private ExpertIndexSource<Map<String, Object>> model = new ExpertIndexApi();
    private UserActionSource actionModel = new ApiServiceImpl();
    private DetailView view;

    public ExpertPresenterImpl(DetailView view) {
        this.view = view;
    }

    @Override
    public void loadDetail(int expertId) {
        model.loadById(expertId, new LoginListener<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> map) {
                // Map values are cast without checks; a value of another type throws
                // ClassCastException inside the callback.
                view.onExpertLoaded((ExpertBean) map.get("bean"));

                // 总数#好评#中评#差评
                String[] counts = ((String) map.get("commentCount")).split("#");
                // "12#8#3#1" gives 12 in all, 8 good, 3 median and 1 bad; fewer than four parts
                // throws ArrayIndexOutOfBoundsException, and non-digits throw
                // NumberFormatException.
                view.showEvaluations(Integer.parseInt(counts[0]), Integer.parseInt(counts[1]),
                        Integer.parseInt(counts[2]), Integer.parseInt(counts[3]),
                        (List<CommentBean2>) map.get("commentBeanList"));

                // Unboxing the Object to int needs an Integer; null throws NullPointerException.
                view.showCurrentPrice((int) map.get("currentPrice"));
                view.showHouses((List<HouseListBean>) map.get("houseBeanList"));
                view.showPriceChart((List<PriceBean>) map.get("priceBeanList"));
                view.showPhotos((List<PhotoBean>) map.get("photoBeanList"));
                view.showCommunities((List<InfoBean>) map.get("infoBeanList"));
                view.showTags((List<LifeBean>) map.get("lifeBeanList"));
                view.setShareUrl((String) map.get("shareUrl"));
                // A null msg marks the loaded state, as opposed to a change the user made.
                view.onFollowStatusChanged((int) map.get("followStatus"), null);
            }

            @Override
            public void onFailure(int code, String message) {
                view.onError(code, message);
            }
        });
    }

    @Override
    public void follow(int expertId, final boolean isFollow) {
        // setFollowState takes the flag before the id, the reverse of this method's parameters.
        actionModel.setFollowState(isFollow, expertId, new LoginListener<String>() {
            @Override
            public void onSuccess(String msg) {
                // 服务器接受后才显示新的状态
                view.onFollowStatusChanged(isFollow ? 1 : 0, msg);
            }

            @Override
            public void onFailure(int code, String message) {
                view.onError(code, message);
            }
        });
    }
}
