/*
 * Starts the camera or a gallery chooser for an ImageView. From the activity's forwarded
 * onActivityResult, it copies the result into a new pick_<time>.jpg in the cache directory. The
 * camera path saves only the Bitmap that the camera app returns in the "data" extra; the gallery
 * path copies the bytes of the picked content. The saved file is decoded at no more than 1024
 * pixels a side, shown in the target view and passed with its path to the ImageCallback. target is
 * remembered between the pick call and the result, so one picker serves one pick at a time.
 */
package com.jalsavik.zhaimao.find.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.jalsavik.zhaimao.find.mvp.view.ImageCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照 / 从相册选图：结果图片存为应用缓存目录里的文件，显示到目标视图，并交给监听者
 */
public class ImagePicker {

    private static final String TAG = "ImagePicker";
    /** Request codes of this picker; the screens' own request codes stay below 100. */
    private static final int REQUEST_CAMERA = 0x3A1;
    private static final int REQUEST_GALLERY = 0x3A2;

    private Activity activity;
    private ImageCallback listener;
    /**
     * Set by each pick call, even one that starts nothing, and read when the result arrives; a
     * second pick before the result replaces it.
     */
    private ImageView target;

    public ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public void setListener(ImageCallback listener) {
        this.listener = listener;
    }

    public void pickFromCamera(ImageView target) {
        this.target = target;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without an app that handles the capture intent, nothing is started and no result will
        // come back.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            Logger.error(TAG, "no camera app");
            return;
        }
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void pickFromGallery(ImageView target) {
        this.target = target;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Wraps the request in a chooser so the user picks which app supplies the image.
        activity.startActivityForResult(Intent.createChooser(intent, null), REQUEST_GALLERY);
    }

    /** Forwarded from the activity; results of other requests are ignored. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, or one with no data, returns without touching target or listener.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // The millisecond timestamp gives each pick its own file name.
        File file = new File(activity.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        try {
            if (requestCode == REQUEST_CAMERA) {
                Bundle extras = data.getExtras();
                Bitmap thumbnail = extras == null ? null : (Bitmap) extras.get("data");
                if (thumbnail == null) {
                    return;
                }
                try (OutputStream out = new FileOutputStream(file)) {
                    // JPEG at quality 90 out of 100.
                    thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            } else if (requestCode == REQUEST_GALLERY) {
                Uri uri = data.getData();
                if (uri == null) {
                    return;
                }
                try (InputStream in = activity.getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(file)) {
                    if (in == null) {
                        return;
                    }
                    byte[] buffer = new byte[8192];
                    int n;
                    // read returns -1 at the end of the stream, which ends the copy.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            } else {
                return;
            }
        } catch (IOException e) {
            Logger.error(TAG, "image not saved: " + e.getMessage());
            return;
        }
        // decode may return null if the file is not a readable image; the listener is still called
        // then, with a null bitmap and the file path.
        Bitmap bitmap = decode(file.getAbsolutePath());
        if (bitmap != null && target != null) {
            target.setImageBitmap(bitmap);
        }
        if (listener != null) {
            listener.onImageLoaded(target, bitmap, file.getAbsolutePath());
        }
    }

    /** Decodes the file scaled down so that neither side exceeds 1024 pixels. */
    private static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample until both sides fit. For example, 3000x2000 needs 4 (at 2 the width
        // of 1500 is still over 1024), which gives 750x500.
        while (options.outWidth / sample > 1024 || options.outHeight / sample > 1024) {
            sample *= 2;
        }
        // Fresh options, so inJustDecodeBounds is off and the pixels are actually decoded.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
