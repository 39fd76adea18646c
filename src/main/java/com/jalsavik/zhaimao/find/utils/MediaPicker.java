/*
 * Opens the PictureSelector camera or gallery, for images only, from the given activity. The
 * picked media return to that activity's onActivityResult under the caller's requestCode.
 */
package com.jalsavik.zhaimao.find.utils;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 拍照 / 从相册选图（PictureSelector）；结果在 onActivityResult 里用 PictureSelector.obtainMultipleResult 取
 */
public class MediaPicker {

    /**
     * Only static helpers; no instances.
     */
    private MediaPicker() {
    }

    public static void takePhoto(Activity activity, int requestCode) {
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .forResult(requestCode);
    }

    /**
     * @param selected 已选的图片（可为空）
     * @param isCamera 相册中是否显示拍照
     */
    public static void pickImages(Activity activity, int maxSelectNum, int minSelectNum, int requestCode,
                                  List<LocalMedia> selected, boolean isCamera) {
        // selected marks pictures already chosen so they show as checked again; maxSelectNum and
        // minSelectNum bound how many the user can finish with.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxSelectNum)
                .minSelectNum(minSelectNum)
                .selectionMedia(selected)
                .isCamera(isCamera)
                .forResult(requestCode);
    }
}
