/*
 * Drives an expert page. getExpertInfo fetches one map holding every section of the page and
 * pushes each section into the view. follow changes the follow state through a second model and
 * echoes the new state back. Both models are created with the presenter, and every failure goes to
 * mView.error with the status and message.
 */
package com.jalsavik.zhaimao.mvp.presenter;

import com.jalsavik.zhaimao.bean.CommentTagBean;
import com.jalsavik.zhaimao.bean.ExpertBean;
import com.jalsavik.zhaimao.bean.HouseListBean;
import com.jalsavik.zhaimao.bean.InfoBean;
import com.jalsavik.zhaimao.bean.LifeBean;
import com.jalsavik.zhaimao.bean.PhotoBean;
import com.jalsavik.zhaimao.bean.PriceBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.mvp.model.ExpertPageModel;
import com.jalsavik.zhaimao.mvp.model.IExpertPageModel;
import com.jalsavik.zhaimao.mvp.model.IOtherModel;
import com.jalsavik.zhaimao.mvp.model.OtherModel;
import com.jalsavik.zhaimao.mvp.view.IExpertPageView;

import java.util.List;
import java.util.Map;

public class ExpertPagePresenter implements IExpertPagePresenter{
    private IExpertPageModel<Map<String, Object>> model = new ExpertPageModel();
    private IOtherModel omodel = new OtherModel();
    private IExpertPageView mView;

    public ExpertPagePresenter(IExpertPageView mView) {
        this.mView = mView;
    }

    @Override
    public void getExpertInfo(int id) {
        // One request fills the whole page. The view receives the sections in a fixed order,
        // starting with the expert bean and ending with the follow status.
        model.getData(id, new Callback<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> map) {
                ExpertBean bean = (ExpertBean) map.get("bean");
                mView.setDataBeab(bean);

                // "#"-separated comment counts
                String commentCount = (String) map.get("commentCount");
                List<CommentTagBean> commentBeanList = (List<CommentTagBean>) map.get("commentBeanList");
                // The string must hold at least four integer parts; for example, "12#8#3#1" gives
                // 12, 8, 3 and 1 to setCommentData. Fewer parts throw
                // ArrayIndexOutOfBoundsException, a non-number throws NumberFormatException, and a
                // null string throws NullPointerException. Each of these stops the remaining view
                // updates.
                String[] split = commentCount.split("#");
                mView.setCommentData(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]), Integer.parseInt(split[3]), commentBeanList);

                // Unboxing the map value to int throws NullPointerException if the key is missing.
                int currentPrice = (int) map.get("currentPrice");
                mView.setCurrentPrice(currentPrice);

                List<HouseListBean> houseBeanList = (List<HouseListBean>) map.get("houseBeanList");
                mView.setHouseList(houseBeanList);

                List<PriceBean> priceBeanList = (List<PriceBean>) map.get("priceBeanList");
                mView.setPriceList(priceBeanList);

                List<PhotoBean> photoBeanList = (List<PhotoBean>) map.get("photoBeanList");
                mView.setImgUrlList(photoBeanList);

                List<InfoBean> infoBeanList = (List<InfoBean>) map.get("infoBeanList");
                mView.setInfoList(infoBeanList);

                List<LifeBean> lifeBeanList = (List<LifeBean>) map.get("lifeBeanList");
                mView.setLifeCommunityList(lifeBeanList);

                int followStatus = (int) map.get("followStatus");
                // No message accompanies the initial follow state, so null is passed as the second
                // argument.
                mView.setFollow(followStatus,null);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                mView.error(errStatus,errorMsg);
            }
        });
    }

    @Override
    public void follow(int expertId,boolean isFollow) {
        omodel.follow(isFollow, expertId, new Callback<String>() {
            @Override
            public void onSuccess(String s) {
                // The view gets 1 after a follow request and 0 after an unfollow, together with
                // the model's reply string.
                mView.setFollow(isFollow?1:0,s);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                mView.error(errStatus,errorMsg);
            }
        });
    }

    @Override
    public void getExpInfoList(int id, int currentPage) {

    }

    @Override
    public void getExpLifeList(int id, int currentPage) {

    }
}
