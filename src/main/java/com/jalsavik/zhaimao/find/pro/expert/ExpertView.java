package com.jalsavik.zhaimao.find.pro.expert;

import com.jalsavik.zhaimao.find.bean.ExpertListBean;
import com.jalsavik.zhaimao.find.mvp.view.ItemInfoView;

import java.util.List;

/**
 * 视图类
 */

public interface ExpertView extends ItemInfoView<List<ExpertListBean>> {
}
