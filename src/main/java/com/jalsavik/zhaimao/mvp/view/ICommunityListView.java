package com.jalsavik.zhaimao.mvp.view;

import com.jalsavik.zhaimao.bean.CommunityNewListBean;
import com.jalsavik.zhaimao.bean.CommunityOldListBean;

import java.util.List;

/**
 * View that receives two community lists separately, one of CommunityNewListBean items and one of
 * CommunityOldListBean items.
 */
public interface ICommunityListView extends IView {
    void setCommunityNewList(List<CommunityNewListBean> list);
    void setCommunityOldList(List<CommunityOldListBean> list);
}
