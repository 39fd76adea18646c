/*
 * Shares a web page to WeChat as a link card with a title, a description and a thumbnail taken
 * from an optional image URL. share first looks the image up in Universal Image Loader's disk
 * cache; on a hit it shrinks the file and shares at once. On a miss it downloads the image to a
 * temp file and shares from the download callback, or shares without a thumbnail if the download
 * fails. Every path ends in shareToWX, which trims the texts, falls back to the launcher icon as
 * thumbnail and sends the request for the scene chosen by the flag.
 */
package com.jalsavik.zhaimao.thirdtools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.global.Constants;
import com.jalsavik.zhaimao.utils.MLog;
import com.zaltelio.android.module.util.BitmapUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import okhttp3.Call;

/**
 * @ClassName: ShareUtil
 * @Description: 分享帮助类
 */
public class ShareUtil {

    /**
     * Flag values read from ShareBean; shareToWX maps 1 to the WeChat chat scene and 2 to the
     * timeline scene.
     */
    public static final int FLAG_WXSCENESESSION = 1;
    public static final int FLAG_WXSCENETIMELINE = 2;

    public static void share(final ShareBean bean) {
        final String imgUrl = bean.getImgUrl();
        if (imgUrl != null && !imgUrl.equals("")) {
            File file = ImageLoader.getInstance().getDiskCache().get(imgUrl);
            if (file != null && file.exists() && !file.equals("")) {
                InputStream in = null;
                try {
                    in = compressImg(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // If compression throws, the stream stays null and shareToWX substitutes the icon.
                shareToWX(bean.getContext(), bean.getTitle(), bean.getDescription(), bean.getWebUrl(), in, bean.getFlag());
            } else {
                // Cache miss: the image is downloaded into the temp directory under the fixed name
                // shareImgFile, and sharing continues only inside a callback.
                OkHttpUtils.get().url(imgUrl).build().execute(new FileCallBack(Constants.APP_PATH_TEMP, "shareImgFile") {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed download still shares, just without a thumbnail image.
                        shareToWX(bean.getContext(), bean.getTitle(), bean.getDescription(), bean.getWebUrl(), null, bean.getFlag());

                    }

                    @Override
                    public void onResponse(File response, int id) {
                        InputStream in = null;
                        try {
                            in = compressImg(response);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        shareToWX(bean.getContext(), bean.getTitle(), bean.getDescription(), bean.getWebUrl(), in, bean.getFlag());
                    }
                });
            }

        } else {
            InputStream in = null;
            // No image URL: the card carries text and link only, and the icon becomes the
            // thumbnail.
            shareToWX(bean.getContext(), bean.getTitle(), bean.getDescription(), bean.getWebUrl(), in, bean.getFlag());
        }
    }

    private static void shareToWX(Context context, String title, String description, String webUrl, InputStream in, int flag) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, Constant.WX_APPID);
        api.registerApp(Constant.WX_APPID);
        MLog.i("分享", "分享给微信好友");
        if (title == null || title.length() == 0) {
            title = "";
        }
        // Titles over 30 characters become the first 25 plus "...", so a 40-character title ends
        // at 28; titles of 26 to 30 characters are kept whole.
        if (title.length() > 30) {
            title = title.substring(0, 25) + "...";
        }
        if (description == null || description.length() == 0) {
            description = "";
        }
        // Descriptions follow the same rule: over 60 characters become 55 plus "...", 58 in total.
        if (description.length() > 60) {
            description = description.substring(0, 55) + "...";
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        try {
            // A null stream, or one reporting no available bytes, falls back to the raw launcher
            // icon.
            if (in == null || in.available() == 0) {
                //使用图标作为缩略图
                in = context.getResources().openRawResource(
                        R.raw.ic_launcher);
            }

            // The buffer is sized from available() and filled by one read. Any exception leaves
            // thumbData unset, but the share still goes out.
            byte[] result = new byte[in.available()];
            in.read(result);
            msg.thumbData = result;
        } catch (Exception e) {
            e.printStackTrace();
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // Any other flag leaves req.scene at its initial value.
        switch (flag) {
            case FLAG_WXSCENESESSION:
                req.scene = SendMessageToWX.Req.WXSceneSession;
                break;
            case FLAG_WXSCENETIMELINE:
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                break;
        }

        // A false result from sendReq shows a short failure toast; success gives no feedback here.
        boolean isSUccess = api.sendReq(req);
        if (!isSUccess) {
            Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
        }
    }

    private static String buildTransaction(final String type) {
        // Builds the type followed by the current millisecond digits, for example "webpage" plus
        // the timestamp; a null type gives the digits alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private static InputStream compressImg(File file) throws FileNotFoundException {
        // Files up to 32 KB (32768 bytes) are streamed unchanged. Larger ones are decoded and
        // recompressed, and a file that cannot be decoded yields null.
        if (file.length() > 32 * 1024) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            return bitmap == null ? null : compressImage(bitmap);
        } else {
            return new FileInputStream(file);
        }
    }
    private static File downLoadFile(String imgUrl) {
        // The one-element array lets the anonymous callback store a result that the enclosing
        // method reads after execute returns.
        final File[] file = new File[1];
        OkHttpUtils.get().url(imgUrl).build().execute(new FileCallBack(Constants.APP_PATH_TEMP, "shareImgFile") {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(File response, int id) {
                file[0] = response;

            }
        });
        return file[0];

    }
    private static InputStream compressImage(Bitmap image) {
        // The bitmap first goes through BitmapUtils.comp, then is JPEG-encoded at quality 100.
        Bitmap bitmap = BitmapUtils.comp(image);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        while (true) {
            // Integer KB division makes the loop stop once the output is under 32768 bytes. For
            // example, 40000 bytes gives 39 > 31, so it retries at quality 100 again, then 95, 90
            // and so on.
            if ( baos.toByteArray().length / 1024 > 31) {//循环判断如果压缩后图片是否大于32kb,大于继续压缩
                baos.reset();//重置baos即清空baos
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
                options -= 5;//每次都减少5
            } else {
                break;
            }
        }

        InputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        return isBm;
    }

}
