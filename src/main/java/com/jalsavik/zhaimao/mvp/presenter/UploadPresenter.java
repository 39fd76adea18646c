/*
 * Uploads one image path or a list of paths through the UploadImgImpl created in either
 * constructor. The resulting list of strings goes to the view through setPicUrl, or the failure
 * status and message go to error. Both overloads handle their callbacks in the same way.
 */
package com.jalsavik.zhaimao.mvp.presenter;

import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.mvp.model.IUploadImg;
import com.jalsavik.zhaimao.mvp.model.UploadImgImpl;
import com.jalsavik.zhaimao.mvp.view.IUploadPresenter;
import com.jalsavik.zhaimao.mvp.view.IuploadView;

import java.util.List;

public class UploadPresenter implements IUploadPresenter {
    private IUploadImg<List<String>> uploadImg;
    private IuploadView view;

    /**
     * Leaves view null, so uploads still run but both callbacks drop their results because of the
     * null checks.
     */
    public UploadPresenter() {
        uploadImg = new UploadImgImpl();
    }

    public UploadPresenter(IuploadView view) {
        uploadImg = new UploadImgImpl();
        this.view = view;
    }

    @Override
    public void uploadImg(String imgUrl) {
        uploadImg.uploadImage(imgUrl, new Callback<List<String>>() {
            @Override
            public void onSuccess(List<String> strings) {
                // This guard is needed because the no-argument constructor never sets view.
                if (view != null) {
                    view.setPicUrl(strings);
                }
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                if (view != null) {
                    view.error(errStatus, errorMsg);
                }
            }
        });
    }

    @Override
    public void uploadImg(List<String> imgUrls) {
        uploadImg.uploadImage(imgUrls, new Callback<List<String>>() {
            @Override
            public void onSuccess(List<String> strings) {
                if (view != null) {
                    view.setPicUrl(strings);
                }
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                if (view != null) {
                    view.error(errStatus, errorMsg);
                }
            }
        });
    }


}
