package com.jalsavik.zhaimao.find.mvp.view;

import java.util.List;

/**
 * 图片上传结果
 */
public interface KeywordView extends ErrorHandler {

    /** The server addresses of the uploaded images. */
    void onImagesSelected(List<String> images);
}
