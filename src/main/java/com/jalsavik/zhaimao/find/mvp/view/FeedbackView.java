/*
 * One callback with the user data after a profile save succeeds.
 */
package com.jalsavik.zhaimao.find.mvp.view;

import com.jalsavik.zhaimao.find.bean.UserBean;

/**
 * 编辑资料：保存成功后返回已保存的字段
 */
public interface FeedbackView extends ErrorHandler {

    void onInfoUpdated(UserBean user);
}
