/*
 * Thin wrapper around the Universal Image Loader singleton for showing remote images in ImageView
 * widgets. Each loadImage overload fills its missing arguments with null and delegates, directly
 * or through the five-argument form, to the six-argument version. That version wraps the view and
 * calls displayImage. generateOptions builds display options that show given drawables while
 * loading, for an empty URI and on failure; they always cache in memory and on disk and can
 * optionally set a displayer and a scale type.
 */
package com.jalsavik.zhaimao.utils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/**
 * @ClassName: ImageLoader
 */
public class ImageLoader {
    /**
     * Log tag derived from this class by LogUtils.makeLogTag.
     */
    private static final String TAG = LogUtils
            .makeLogTag(ImageLoader.class);
    /**
     * Library singleton fetched in the constructor, so every instance of this wrapper uses the
     * same underlying loader.
     */
    protected com.nostra13.universalimageloader.core.ImageLoader imageLoader;
    private Context context;

    public ImageLoader(Context context) {
        this.context = context;
        // The library singleton must already be initialised with a configuration before
        // displayImage is called.
        imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
    }

    /**
     * 下载图片并应用到imageview上面
     *
     * @param uri                  图片链接
     * @param imageView            图片的载体
     * @param options              构造方法得到UI显示样式
     * @param targetSize           目标大小
     * @param listener             图片下载监听器
     * @param progressListener     带有进度条的图片下载监听器
     */
    public void loadImage(String uri,
                          ImageView imageView,
                          DisplayImageOptions options,
                          ImageSize targetSize,
                          ImageLoadingListener listener,
                          ImageLoadingProgressListener progressListener) {

        // ImageViewAware wraps the view as the display target; a null targetSize lets the library
        // size the image from the view.
        imageLoader.displayImage(uri,
                new ImageViewAware(imageView),
                options,
                targetSize,
                listener,
                progressListener);
    }

    /**
     * 加载成功不带监听的，不满足可调用loadImage
     */
    public void loadImage(String uri, ImageView imageView) {
        // Goes through the five-argument overload, so options, listener and progress listener are
        // all null and the configured default options apply.
        loadImage(uri, imageView, null, null, null);
    }

    /**
     * 简单加载不带目标大小的
     */
    public void loadImage(String uri,
                          ImageView imageView,
                          DisplayImageOptions options,
                          ImageLoadingListener listener,
                          ImageLoadingProgressListener progressListener) {
        // Adds a null targetSize and delegates to the full version.
        loadImage(uri, imageView, options, null, listener, progressListener);
    }

    /**
     * 简单加载不带progressListener的
     */
    public void loadImage(String uri,
                          ImageView imageView,
                          ImageLoadingListener listener) {
        // Options and progress listener are left null.
        loadImage(uri, imageView, null, listener, null);
    }

    /**
     * 简单加载不带listener的
     */
    public void loadImage(String uri,
                          ImageView imageView,
                          DisplayImageOptions options) {
        loadImage(uri, imageView, options, null, null);
    }

    /**
     * 简单加载不带progressListener的
     */
    public void loadImage(String uri,
                          ImageView imageView,
                          DisplayImageOptions options,
                          ImageLoadingListener listener) {
        loadImage(uri, imageView, options, listener, null);
    }

    /**
     * 获取ui配置
     *
     * @param imageOnLoading 图片在加载过程中显示的图片
     * @param imageEmpty     图片url为空的时候显示的图片
     * @param onFail         图片加载失败的图片
     */
    public DisplayImageOptions generateOptions(int imageOnLoading, int imageEmpty, int onFail) {
        // No custom displayer or scale type is set, so both stay at the library defaults.
        return generateOptions(imageOnLoading, imageEmpty, onFail, null, null);
    }

    /**
     * 获取ui配置
     *
     * @param imageOnLoading 图片在加载过程中显示的图片
     * @param imageEmpty     图片url为空的时候显示的图片
     * @param onFail         图片加载失败的图片
     */
    public DisplayImageOptions generateOptions(int imageOnLoading, int imageEmpty, int onFail, BitmapDisplayer bitmapDisplayer, ImageScaleType exactly) {
        // Memory and disk caching are always switched on, whatever the caller passes.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .showImageOnLoading(imageOnLoading)//设置图片在加载过程中显示的图片
                .showImageForEmptyUri(imageEmpty)//设置图片url为空的时候显示的图片
                .showImageOnFail(onFail).cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisk(true);//设置下载的图片是否缓存在SD卡中

        // A null displayer or scale type leaves the builder's own default in place.
        if (bitmapDisplayer != null) {
            builder.displayer(bitmapDisplayer);
        }
        if (exactly != null) {
            builder.imageScaleType(exactly);
        }
        return builder.build();
    }
}
