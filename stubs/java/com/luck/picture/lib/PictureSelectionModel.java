/* Stand-in for PictureSelector v2's PictureSelectionModel (com.luck.picture.lib, not served by any
 * registry): the options of one picker request. forResult starts the library's picker screen for a
 * result, with the options as extras; that screen is device UI and is not stood in (the app has no
 * such activity), so whatever answers the request gives the result, read back with
 * PictureSelector.obtainMultipleResult. */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {

    static final String PICKER_ACTIVITY = "com.luck.picture.lib.PictureSelectorActivity";
    static final String CAMERA_ACTIVITY = "com.luck.picture.lib.PictureSelectorCameraEmptyActivity";

    private final Activity activity;
    private final boolean camera;
    private final int chooseMode;
    private int maxSelectNum = 9;
    private int minSelectNum;
    private boolean isCamera = true;
    private List<LocalMedia> selectionMedia = new ArrayList<>();

    PictureSelectionModel(Activity activity, int chooseMode, boolean camera) {
        this.activity = activity;
        this.chooseMode = chooseMode;
        this.camera = camera;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        this.minSelectNum = minSelectNum;
        return this;
    }

    /** Whether the gallery offers taking a photo as well. */
    public PictureSelectionModel isCamera(boolean isCamera) {
        this.isCamera = isCamera;
        return this;
    }

    /** The media already picked, shown as picked. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        this.selectionMedia = selectionMedia == null ? new ArrayList<LocalMedia>() : selectionMedia;
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent();
        intent.setClassName(activity, camera ? CAMERA_ACTIVITY : PICKER_ACTIVITY);
        intent.putExtra("chooseMode", chooseMode);
        intent.putExtra("maxSelectNum", maxSelectNum);
        intent.putExtra("minSelectNum", minSelectNum);
        intent.putExtra("isCamera", isCamera);
        intent.putExtra("selectionMedia", new ArrayList<>(selectionMedia));
        activity.startActivityForResult(intent, requestCode);
    }
}
