/*
 * updateInfo puts the name in a new UserBean, submits it through FeedbackRepository, and on
 * success gives the view that same bean; a failure goes to the view's onError with the server's
 * code and message.
 */
package com.jalsavik.zhaimao.find.mvp.presenter;

import com.jalsavik.zhaimao.find.api.FeedbackRepository;
import com.jalsavik.zhaimao.find.api.SubmitSource;
import com.jalsavik.zhaimao.find.bean.UserBean;
import com.jalsavik.zhaimao.find.callback.LoginListener;
import com.jalsavik.zhaimao.find.mvp.view.FeedbackView;

/**
 * 编辑资料：通过 /m/profile/update/v2 保存，成功后把保存的字段交给视图
 */
public class DefaultEditInfoPresenter implements EditInfoPresenter {

    private SubmitSource<String> model = new FeedbackRepository();
    private FeedbackView view;

    public DefaultEditInfoPresenter(FeedbackView view) {
        this.view = view;
    }

    @Override
    public void updateInfo(String name) {
        final UserBean bean = new UserBean();
        bean.setName(name);
        model.submitUser(bean, new LoginListener<String>() {
            @Override
            public void onSuccess(String result) {
                // The reply string is ignored; the view sees only the fields this bean was built
                // with, here the name.
                view.onInfoUpdated(bean);
            }

            @Override
            public void onFailure(int code, String message) {
                view.onError(code, message);
            }
        });
    }
}
