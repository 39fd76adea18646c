/*
 * Contract for uploading images, taking either a single file path or a list of paths.
 */
package com.jalsavik.zhaimao.mvp.view;

import java.util.List;

public interface IUploadPresenter {


    /**
     * 上传图片
     */
    void uploadImg(String path);

    void uploadImg(List<String> pathList);

}
