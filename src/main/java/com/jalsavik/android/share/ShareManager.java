/*
 * Holds share settings in static fields that init sets and every instance shares, and keeps the
 * host context weakly. create records the scene type globally and needs init to have run first.
 * createBean ties a bean and its anchor to the manager. showPopup picks the popup by the bean's
 * style, then routes button codes to WeChatShareHelper and then to the bean's listener.
 */
package com.jalsavik.android.share;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import java.io.File;
import java.lang.ref.WeakReference;

public class ShareManager {
    /**
     * The last create call wins; the grid popup reads this when built, so it applies to every
     * manager.
     */
    static int sceneType;
    private final WeakReference<Context> contextRef;
    static String appId;
    static String appSecret = "";
    static String imageDir = "";
    static int thumbSize;

    private ShareManager(Context mContext) {
        contextRef = new WeakReference<>(mContext);
    }

    public static ShareManager create(Context mContext, int scene) {
        // Stored before the appId check, so even a call that throws changes it.
        sceneType = scene;
        // appId stays null until init sets it.
        if (appId == null) {
            throw new RuntimeException("wx appid not null,you need call init()");
        }
        return new ShareManager(mContext);
    }

    public static void init(Context mContext, String appId, int thumbSize,String imageDir,String appSecret) {
        ShareManager.appId = appId;
        ShareManager.thumbSize = thumbSize;
        ShareManager.appSecret = appSecret;
        // A null imageDir becomes shareImgFile under the external cache, or under the internal
        // cache when external storage gives null.
        if (imageDir == null) {
            File externalCacheDir = mContext.getExternalCacheDir();
            if (externalCacheDir == null) {
                externalCacheDir = mContext.getCacheDir();
            }
            imageDir = externalCacheDir + File.separator + "shareImgFile";
        }
        ShareManager.imageDir = imageDir;
        File dir = new File(imageDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    @Nullable
    Context getContext() {
        return contextRef.get();
    }

    ShareManager showPopup(ShareBean bean) {
        final SharePopup sharePop;
        @ShareBean.STYLE int style = bean.getStyle();
        switch (style) {
            case 11:
                sharePop = new ShareSimplePopup(getContext());
                break;
            case 10:
            default:
                sharePop = new ShareGridPopup(getContext(),sceneType);
                break;
        }

        sharePop.setListener(new ShareClickListener() {
            @Override
            public void onPlatformClick(View v, int platformName) {
                switch (platformName) {
                    case 1:
                        // setPlatform stores the code on the bean before the helper receives it;
                        // codes other than 1 to 3 skip the helper.
                        WeChatShareHelper.share(getContext(), bean.setPlatform(1));
                        break;
                    case 2:
                        WeChatShareHelper.share(getContext(), bean.setPlatform(2));
                        break;
                    case 3:
                        WeChatShareHelper.share(getContext(), bean.setPlatform(3));
                        break;
                }
                if (bean.getListener() != null) {
                    bean.getListener().onPlatformClick(v, platformName);
                }
            }
        });
        // The popup is centred on the window of the bean's anchor view.
        sharePop.show(bean.getAnchorView());
        return this;
    }

    public ShareBean createBean(View anchorView) {
        ShareBean bean = new ShareBean(this);
        bean.setAnchorView(anchorView);
        return bean;
    }
}
