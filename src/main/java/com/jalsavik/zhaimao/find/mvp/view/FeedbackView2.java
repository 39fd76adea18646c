package com.jalsavik.zhaimao.find.mvp.view;

/**
 * 修改个人资料（昵称、性别、头像）的结果
 */
public interface FeedbackView2 extends ErrorHandler {

    /** The name was saved; the name sent. */
    void onNameSaved(String name);

    /** The gender was saved; the server's reply. */
    void onGenderUpdated(String result);

    /** The avatar address was saved; the address sent. */
    void onAvatarSaved(String imgUrl);
}
