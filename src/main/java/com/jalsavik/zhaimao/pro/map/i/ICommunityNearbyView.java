package com.jalsavik.zhaimao.pro.map.i;

import com.jalsavik.zhaimao.bean.CommunityNewListBean;
import com.jalsavik.zhaimao.mvp.view.IDataView;

import java.util.List;

/**
 * 小区列表种的查看
 *<p/>
 */
public interface ICommunityNearbyView extends IDataView<List<CommunityNewListBean>> {
}
