/*
 * Sends images, plain text and web links to WeChat through the Tencent OpenSDK, taking every
 * choice from a ShareBean. share checks the share type and that WeChat is installed, then picks
 * one builder per content type. Each builder fills a WXMediaMessage, wraps it in a
 * SendMessageToWX.Req with a timestamped transaction id and a scene from toWeChatScene, and sends
 * it through an IWXAPI registered under ShareManager.appId. Link shares first fetch their
 * thumbnail with Glide on a worker thread, fall back to a direct download and then to a default
 * raw resource, and keep downloaded thumbnails within 32 KB. When sendReq returns true, the image
 * and link paths post an EventBus event and the text path posts none.
 */
package com.jalsavik.android.share;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.permission.BitmapUtils;
import app.permission.HttpUtils;

import com.bumptech.glide.RequestBuilder;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class WeChatShareHelper {
    /**
     * Builds the transaction id from the type prefix followed by the current time in milliseconds.
     * For example, "img" at 1700 ms gives "img1700", and a null type gives just the digits.
     */
    private static String createTransactionId(String type) {
        if (type == null) {
            return String.valueOf(System.currentTimeMillis());
        } else {
            return type + System.currentTimeMillis();
        }
    }


    /**
     * Re-encodes a bitmap as a JPEG small enough for a thumbnail, after first passing it through
     * BitmapUtils.compressBitmap.
     */
    private static InputStream bitmapToJpegStream(Bitmap srcBitmap) {
        srcBitmap = BitmapUtils.compressBitmap(srcBitmap);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        srcBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        // Sizes are compared in whole kilobytes by integer division, so the loop stops once the
        // output is below 32768 bytes: 32767 bytes gives 31 and stops, while 32768 gives 32 and
        // goes on. Each pass encodes at the current quality and then lowers it by 5, so passes run
        // at 100, 95, 90 and so on.
        while (out.toByteArray().length / 1024 > 31) {
            // reset empties the buffer, so each pass measures only its own encoding instead of
            // adding to the last one.
            out.reset();
            srcBitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            quality -= 5;
        }

        return new ByteArrayInputStream(out.toByteArray());
    }

    /**
     * Files over 32 * 1024 bytes are decoded and shrunk; files of that size or less are streamed
     * as they are. Either way the stream holds under 32 KB. A larger file that can't be decoded
     * gives null, so the link goes out with the default thumbnail.
     */
    private static InputStream openImageStream(File file) throws FileNotFoundException {
        if (file.length() > 32 * 1024) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            return bitmap == null ? null : bitmapToJpegStream(bitmap);
        } else {
            return new FileInputStream(file);
        }
    }


    /**
     * Draws the view at its current laid-out size into a new ARGB_4444 bitmap. The view must
     * already be measured, because Bitmap.createBitmap throws for a zero width or height.
     */
    public static Bitmap captureView(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * The SDK check runs first. If it says no, the installed packages are scanned for WeChat's
     * package name, ignoring case, so either check alone is enough to return true.
     */
    public static boolean isWeChatInstalled(Context context) {
        //判断是否安装微信的另一种方法
        IWXAPI api = WXAPIFactory.createWXAPI(context, ShareManager.appId);
        if (api.isWXAppInstalled()) {
            return true;
        }
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String packageName = pinfo.get(i).packageName;
                if (packageName.equalsIgnoreCase("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Shows a toast and stops when WeChat is not installed; otherwise it picks a builder by
     * content type: 21 for an image, 20 for text, 24 for a link. Any other content type sends
     * nothing.
     */
    public static void share(Context context, ShareBean shareBean) {
        // share type 3 is not sent through WeChat
        if (shareBean.getShareType() != 3) {
            if (!isWeChatInstalled(context)) {
                Toast.makeText(context, "您还未安装微信", Toast.LENGTH_SHORT).show();
                return;
            }

            switch (shareBean.getContentType()) {
                case 21:
                    shareImage(context, shareBean);
                    break;
                case 20:
                    shareText(context, shareBean);
                    break;
                case 24:
                    shareLinkWithThumbnail(context, shareBean);
                    break;
            }
        }
    }

    /**
     * 分享图片到微信
     */
    public static void shareImage(Context context, ShareBean shareBean) {

        Bitmap bmp;
        // Image sources are tried in a fixed order: raw bytes, then a file path, then a ready
        // bitmap, and the share view is captured only when all three are absent. A bean that
        // carries several sources therefore shares the first one found.
        if (shareBean.getImageBytes() != null)
            bmp = BitmapFactory.decodeByteArray(shareBean.getImageBytes(), 0, shareBean.getImageBytes().length);//把字节数组转换成bitmap
        else if (!TextUtils.isEmpty(shareBean.getImagePath()))
            bmp = BitmapFactory.decodeFile(shareBean.getImagePath());  //以本地路径的形式来赋值(本层楼)
        else if (shareBean.getBitmap() != null)
            bmp = shareBean.getBitmap();
        else
            bmp = captureView(shareBean.getShareView());

        // A decode that fails, from unreadable bytes or an unreadable path, gives null, and the
        // share ends quietly with no toast and no event.
        if (bmp == null)
            return;


        //图片对象，需要传入图片的数据
        WXImageObject imageObject = new WXImageObject(bmp);

        //创建WXMediaMessage对象，并将WXImageObject对象赋值给它
        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = imageObject;
        // The thumbnail is the whole image scaled to exactly 50 by 80 pixels, whatever its own
        // aspect ratio.
        mediaMessage.thumbData = BitmapUtils.bitmapToBytes(Bitmap.createScaledBitmap(bmp, 50, 80, true), true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransactionId("img");
        req.message = mediaMessage;
        req.scene = toWeChatScene(shareBean.getShareType());

        IWXAPI api = WXAPIFactory.createWXAPI(context, ShareManager.appId, true);
        api.registerApp(ShareManager.appId);

        // ShareSuccessEvent is posted only when sendReq returns true; a false return posts
        // nothing.
        if (api.sendReq(req))
            org.greenrobot.eventbus.EventBus.getDefault().post(new com.jalsavik.android.share.event.ShareSuccessEvent());
    }

    /**
     * 分享文本到微信
     */
    private static void shareText(Context context, ShareBean shareBean) {

        IWXAPI api = WXAPIFactory.createWXAPI(context, ShareManager.appId);
        api.registerApp(ShareManager.appId);

        WXTextObject textObject = new WXTextObject();
        // The text editor gives the text to setMessage (and setDescription).
        textObject.text = shareBean.getMessage();

        //创建WXMediaMessage对象，传入WXTextObject对象
        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = textObject;
        mediaMessage.description = shareBean.getDescription();

        //创建Req对象，传入WXMediaMessage对象
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransactionId("text");
        req.message = mediaMessage;
        req.scene = toWeChatScene(shareBean.getShareType());
        // Unlike the image and link paths, a text share posts no event, whatever sendReq returns.
        api.sendReq(req);
    }

    private static void shareWebpage(Context context, ShareBean shareBean, InputStream istr) {

        // The callers give a link share's title to setText, its description to setMessage, its
        // page to setTitle (getWebUrl) and its thumbnail's address to setUrl.
        // Timeline shares (type 2) use timelineTitle when it is set and fall back to title; other
        // types always use title.
        String title = shareBean.getShareType() == 2 ? (TextUtils.isEmpty(shareBean.getTimelineTitle()) ?
                shareBean.getText() : shareBean.getTimelineTitle()) : shareBean.getText();

        String description = shareBean.getMessage();
        String shareWebUrl = shareBean.getWebUrl();

        IWXAPI api = WXAPIFactory.createWXAPI(context, ShareManager.appId);
        api.registerApp(ShareManager.appId);

        // A null or empty title and a null or empty description are both sent as empty strings, so
        // neither message field is ever null.
        if (title == null || title.length() == 0) {
            title = "";
        }

        if (description == null || description.length() == 0) {
            description = "";
        }

        //构造webpage对象，初始化数据
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareWebUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;

        // 设置缩略图
        try {
            // An absent or empty stream is replaced by the raw resource whose id is
            // ShareManager.thumbSize. An id of 0 means there is no default, and the stream is left
            // as it was.
            if (istr == null || istr.available() == 0) {
                if (ShareManager.thumbSize != 0)
                    istr = context.getResources().openRawResource(ShareManager.thumbSize);
            }

            // available() gives the buffer size, and a single read fills the buffer.
            byte[] buf = new byte[istr.available()];

            istr.read(buf);

            msg.thumbData = buf;

        } catch (Exception e) {
            // Any failure while reading the thumbnail only prints its trace. thumbData stays unset
            // and the request below is still sent.
            e.printStackTrace();
        }

        // 构造Request请求对象
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransactionId("webpage");
        req.message = msg;
        req.scene = toWeChatScene(shareBean.getShareType());
        boolean sent = api.sendReq(req);

        // ShareWebpageEvent(1) is posted only when sendReq returns true.
        if (sent)
            org.greenrobot.eventbus.EventBus.getDefault().post(new com.jalsavik.android.share.event.ShareWebpageEvent(1));
    }

    private static void shareLinkWithThumbnail(final Context context, final ShareBean shareBean) {

        final String url = shareBean.getUrl();

        // With no thumbnail address nothing is fetched. The link goes out at once on the calling
        // thread, with the default thumbnail if one is set.
        if (TextUtils.isEmpty(url)) {
            shareWebpage(shareBean.getContext(), shareBean, null);
            return;
        }

        // Glide loads the image and hands back a local file. The context argument is used only
        // here, while every shareWebpage call takes the bean's own context.
        RequestBuilder<File> request = com.bumptech.glide.Glide.with(context).asFile();
        request.load(url);

        // submit starts the load without a target view and returns a future. Its get call blocks,
        // which is why the wait happens on the thread below.
        final com.bumptech.glide.request.FutureTarget future = request.submit();

        // Fetching and reading the thumbnail run on this new thread, and shareWebpage is called
        // from it. If the image fails to load, the link is shared without a thumbnail; if the
        // wait is interrupted or the found file can't be opened, nothing is shared.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = (File) future.get();
                    if (file != null && file.exists()) {
                        InputStream stream = openImageStream(file);
                        shareWebpage(shareBean.getContext(), shareBean, stream);
                    } else {
                        // When Glide yields no usable file, the image is fetched again with
                        // HttpUtils.downloadFile into ShareManager.imageDir. A null result sends
                        // the link with the default thumbnail.
                        File imgFile = HttpUtils.downloadFile(url, ShareManager.imageDir, ShareManager.appSecret);
                        InputStream stream = null;
                        if (imgFile != null) {
                            // Unlike a failure on Glide's file, a downloaded file that can't be
                            // opened still leads to a share, with a null stream and so the default
                            // thumbnail.
                            try {
                                stream = openImageStream(imgFile);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            shareWebpage(shareBean.getContext(), shareBean, stream);
                        } else {
                            shareWebpage(shareBean.getContext(), shareBean, null);
                        }
                    }
                } catch (ExecutionException e) {
                    e.printStackTrace();
                    shareWebpage(shareBean.getContext(), shareBean, null);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Share type 1 maps to a chat session; every other value, including 2, maps to the timeline.
     */
    private static int toWeChatScene(int shareType) {
        if (shareType == 1) return SendMessageToWX.Req.WXSceneSession;
        else return SendMessageToWX.Req.WXSceneTimeline;
    }
}
