/*
 * Activity contract for the like-mark picker: receives all marks as a list, plus a call after the
 * chosen marks are saved.
 */
package com.jalsavik.zhaimao.pro.collectinglike;

import com.jalsavik.zhaimao.bean.LikeMarkBean;
import com.jalsavik.zhaimao.mvp.view.IDataView;

import java.util.List;

public interface ICollectingLikeMark extends IDataView<List<LikeMarkBean>> {

    void addLikeSuccess();
}
