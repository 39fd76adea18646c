/*
 * Profile-edit actions, each saving a single field: display name, gender code or image address.
 */
package com.jalsavik.zhaimao.find.presenter;

/**
 * 修改个人资料，每次一个字段
 */
public interface FeedbackActions {

    void saveName(String name);

    /** sex "0" 女士，"1" 男士 */
    void saveGender(String sex);

    /** imgUrl is the server address of an uploaded image. */
    void saveImage(String imgUrl);
}
