/*
 * Bridges a chat screen to two models. saveChatContent sends the chat text for an id through the
 * chat model, and editMyInfo sends a name change through the user-info edit model. Only a failed
 * save reaches the view, through error. A successful save and both outcomes of the profile update
 * are not passed on to the view.
 */
package com.jalsavik.zhaimao.mvp.presenter;

import com.jalsavik.zhaimao.find.bean.UserBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.mvp.model.ChatModel;
import com.jalsavik.zhaimao.mvp.model.EditUserInfoModel;
import com.jalsavik.zhaimao.mvp.model.IChatModel;
import com.jalsavik.zhaimao.mvp.model.IEditUserInfoModel;
import com.jalsavik.zhaimao.mvp.view.IChatVIew;

public class ChatPresenter implements IChatPresenter {

    private IChatVIew view;
    private IChatModel<String> model;
    private IEditUserInfoModel<String> editModel;

    public ChatPresenter(IChatVIew view) {
        this.view = view;
        this.model = new ChatModel();
        this.editModel = new EditUserInfoModel();
    }

    @Override
    public void saveChatContent(int id, String info) {
        model.saveChatContent(id, info, new Callback<String>() {
            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus, errorMsg);
            }
        });
    }

    @Override
    public void editMyInfo(int id, String name) {
        // The bean is freshly built, so the name is the only field set on it before it goes to
        // update.
        UserBean bean = new UserBean();
        bean.setName(name);
        editModel.update(bean, new Callback<String>() {
            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onFail(int errStatus, String errorMsg) {

            }
        });
    }

}
