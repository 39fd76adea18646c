/*
 * Entrust view: receives EntrustListBean items, and a String after an entrust is added.
 */
package com.jalsavik.zhaimao.mvp.view;

import com.jalsavik.zhaimao.bean.EntrustListBean;

import java.util.List;

public interface IEntrustListView extends IView {
    void setEntrustList(List<EntrustListBean> list);

    void addEntrust(String s);
}
