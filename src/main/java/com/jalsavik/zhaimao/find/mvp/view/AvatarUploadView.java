/*
 * A single call that asks for the image at a local path to be uploaded.
 */
package com.jalsavik.zhaimao.find.mvp.view;

/**
 * 上传一张本地图片，结果交给 KeywordView
 */
public interface AvatarUploadView {

    void uploadAvatar(String path);
}
