/*
 * Builds a "map_icon" cache directory, under the app's external cache when external storage is
 * mounted or not removable and under the internal cache otherwise. The directory is created if it
 * does not exist yet.
 */
package com.jalsavik.zhaimao.find.pro.map;

import android.os.Environment;

import com.jalsavik.zhaimao.find.core.AppConfig;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

import java.io.File;

public class MapIconCache {

    public void setCallback(CacheCallback callback) {
    }

    public interface CacheCallback {

    }

    public MapIconCache() {
        new Md5FileNameGenerator();
        File cacheDir;
        // Either condition picks the external cache: storage that is mounted now, or built-in
        // storage that cannot be removed.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()) {
            cacheDir = new File(
                    AppConfig.getInstance().getApplication().getExternalCacheDir().getAbsolutePath(),
                    "map_icon");
        } else {
            cacheDir = new File(
                    AppConfig.getInstance().getApplication().getCacheDir().getAbsolutePath(),
                    "map_icon");
        }
        // mkdirs also creates any missing parent directories.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        cacheDir.getAbsolutePath();
    }
}
