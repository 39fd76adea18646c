/*
 * Downloads map icon images into a local cache folder through OkHttpUtils. Each request URL is
 * rewritten to ask for a 110 by 110 image. The file is named by an MD5 of the original URL, so the
 * same icon always maps to the same file name. The result is passed to the registered
 * OnFileDownloadListener, if one is set.
 */
package com.jalsavik.zhaimao.pro.map;

import android.os.Environment;

import com.jalsavik.zhaimao.MyApplication;
import com.jalsavik.zhaimao.mvp.model.my.FileCallBack;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.List;

import okhttp3.Call;

public class MapIconStorageUtils {

    private static final String TAG = "MapIconStorageUtils";

    private final int temp_time = 30;
    private final int width = 110;
    private final int height = 110;
    private final String cacheName = "map_icon";
    Md5FileNameGenerator md5FileNameGenerator;
    private OnFileDownloadListener onFileDownloadListener;


    private String cacheFilePath;

    public MapIconStorageUtils() {
        md5FileNameGenerator = new Md5FileNameGenerator();
        File cacheDir;
        // The internal cache dir is used only when external storage is both not mounted and
        // removable. Otherwise the external cache dir is used, with a map_icon subfolder either
        // way.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) &&
                Environment.isExternalStorageRemovable()) {
            cacheDir = new File(MyApplication.getInstance().getCacheDir().getAbsolutePath(), cacheName);
        } else {
            cacheDir = new File(MyApplication.getInstance().getExternalCacheDir().getAbsolutePath(), cacheName);
        }

        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        cacheFilePath = cacheDir.getAbsolutePath();
    }

    public void downloadFile(final String url) {
        OkHttpUtils.get().url(setUrlSize(url, width, height)).build()
                .execute(new FileCallBack(cacheFilePath, md5FileNameGenerator.generate(url)) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the listener gets the source URL with a null file. Callers
                        // must check for null.
                        if (onFileDownloadListener != null) {
                            onFileDownloadListener.onFileDownload(url, null);
                        }
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        if (onFileDownloadListener != null) {
                            onFileDownloadListener.onFileDownload(url, response);
                        }
                    }
                });

    }


    public void downloadFile(List<String> files) {
    }


    private String setUrlSize(String url, int width, int height) {
        // Keeps the text before the first "/w/" and appends the fixed size. For example,
        // "p/img/w/300/h/200" becomes "p/img/w/110/h/110", and "p/img" becomes
        // "p/img/w/110/h/110".
        String[] s = url.split("/w/");
        return s[0] + "/w/" + width + "/h/" + height;
    }

    public interface OnFileDownloadListener {
        void onFileDownload(String source, File file);
    }

    public void setOnFileDownloadListener(OnFileDownloadListener onFileDownloadListener) {
        this.onFileDownloadListener = onFileDownloadListener;
    }
}
