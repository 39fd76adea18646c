/*
 * Declares a deprecated community page activity in which every callback from View.OnClickListener,
 * ICommunityView and OnRecycleViewItemClickListener has an empty body. Its own methods load no
 * data, build no views and ignore every click and presenter result.
 */
package com.jalsavik.zhaimao;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalsavik.zhaimao.bean.CommentBean;
import com.jalsavik.zhaimao.bean.CommunityBean;
import com.jalsavik.zhaimao.bean.ExpertBean;
import com.jalsavik.zhaimao.bean.HouseListBean;
import com.jalsavik.zhaimao.bean.LifeBean;
import com.jalsavik.zhaimao.listener.OnRecycleViewItemClickListener;
import com.jalsavik.zhaimao.mvp.view.ICommunityView;

import java.util.List;

@Deprecated
public class CommunityPageActivity extends BaseActivity implements View.OnClickListener, ICommunityView, OnRecycleViewItemClickListener {

    @Override
    public void onClick(View view) {
    }

    /**
     * Returns null where the other activities return an R.layout resource id.
     */
    @Override
    public Object getContentResView() {
        return null;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    /**
     * Item clicks of every kind are ignored.
     */
    @Override
    public void onRecycleItemClick(RecyclerView.Adapter adapter, int position) {
    }

    @Override
    public void onRecycleItemClick1(RecyclerView.Adapter adapter, int position) {
    }

    @Override
    public void onRecycleItemClick2(RecyclerView.Adapter adapter, int position) {
    }

    @Override
    public void onRecycleItemClick3(RecyclerView.Adapter adapter, int position) {
    }

    @Override
    public void onRecycleItemClick4(RecyclerView.Adapter adapter, int position) {
    }

    /**
     * These ICommunityView methods receive data for the page and discard it.
     */
    @Override
    public void setCommunityBean(CommunityBean bean) {
    }

    @Override
    public void setImgUrls(List<String> urls) {
    }

    @Override
    public void setOptionList(String s) {
    }

    @Override
    public void setExpertList(List<ExpertBean> beans) {
    }

    @Override
    public void setHouseList(List<HouseListBean> beans) {
    }

    @Override
    public void setCommunityLifes(List<LifeBean> beans) {
    }

    @Override
    public void setCommentList(List<CommentBean> r) {
    }

    @Override
    public void setNearbyCommunities(List<CommunityBean> beans) {
    }

    @Override
    public void setStatus(String shareUrl, int favoriteStatus) {
    }

    @Override
    public void setCommunityNearby(List<String> list) {
    }

    @Override
    public void favorites(String msg, boolean isFav) {
    }
}
