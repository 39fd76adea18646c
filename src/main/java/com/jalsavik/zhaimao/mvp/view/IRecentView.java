/*
 * View that receives further batches of RecentBean items through moreData.
 */
package com.jalsavik.zhaimao.mvp.view;

import com.jalsavik.zhaimao.bean.RecentBean;

import java.util.List;

public interface IRecentView extends IView {
    void moreData(List<RecentBean> objects);
}
