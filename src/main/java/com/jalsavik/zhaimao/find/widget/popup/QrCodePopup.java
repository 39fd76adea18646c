/*
 * Shows a full-screen popup holding the current user's QR code, with their avatar drawn in its
 * centre, over a blurred copy of the same code. initView starts a Glide bitmap load of the avatar,
 * using the default avatar resource when the URL is empty. Both success and failure end in
 * onResourceReady, which builds the code with createQrCode and fills both image views.
 * createQrCode encodes the string, crops the blank border with cropMatrix and paints the avatar,
 * shrunk by scaleBitmap, over the middle. Any touch on the root view dismisses the popup.
 */
package com.jalsavik.zhaimao.find.widget.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.RequestBuilder;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.bean.UserBean;
import com.zaltelio.android.module.util.blurring.FastBlur;
import com.zaltelio.android.module.widget.CircleImageView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QrCodePopup extends BasePopupWindow {

    private ImageView blurView;
    private ImageView qrView;
    private CircleImageView avatarView;
    /**
     * Set in onResourceReady; it is null before that and whenever createQrCode returns null.
     */
    public Bitmap qrBitmap = null;

    public QrCodePopup(Context context) {
        super(context);
        initView(context, getInflatedView());
    }

    protected void initView(Context context, View root) {
        blurView = (ImageView) findViewById(root, R.id.blur_view);
        avatarView = (CircleImageView) findViewById(root, R.id.iv_avatar);
        qrView = (ImageView) findViewById(root, R.id.iv_qr_code);
        final UserBean user = getCurrentUser();
        final RequestBuilder<Bitmap> request = com.bumptech.glide.Glide.with(context).asBitmap();
        request.load(TextUtils.isEmpty(user.getImgUrl()) ? R.mipmap.ic_default_avatar : user.getImgUrl());
        request.into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap>
                    transition) {
                // A null bitmap arrives only from onLoadFailed, and the default avatar is shown in
                // its place.
                if (null == resource) {
                    avatarView.setImageResource(R.mipmap.ic_default_avatar);
                } else {
                    avatarView.setImageBitmap(resource);
                }
                qrBitmap = createQrCode(user.getUserQRCodeUrl(), 450, 450, resource);
                if (qrBitmap != null) {
                    // The sharp code is the one to scan; its blurred copy is the backdrop.
                    qrView.setImageBitmap(qrBitmap);
                    blurView.setImageBitmap(FastBlur.doBlur(qrBitmap, 15, false));
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {}

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // Routes failure through the success handler with a null bitmap, so a code is
                // still built, just without a centre image.
                onResourceReady(null, null);
            }
        });
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x7f000000));

        // Returning true consumes the event, so the very first touch (the down event) anywhere on
        // the root dismisses the popup.
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
    }

    @Override
    protected int getLayoutId(Context context) {
        return R.layout.popup_qr_code;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Returns null when str is null or empty, or when encoding throws WriterException;
     * centerBitmap may be null, which gives a plain code.
     */
    public static Bitmap createQrCode(String str, int width, int height, Bitmap centerBitmap) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }

        try {
            // Example: a 200x100 avatar at 450x450 gives scales 0.45 and 0.9. The smaller wins, so
            // the avatar becomes 90x45 and its box starts at left (450-90)/2=180, top
            // (450-45)/2=202.
            centerBitmap = scaleBitmap(centerBitmap, width, height);

            // 设置头像所在的方框区域
            int left = width / 2, top = height / 2;
            // right and bottom hold the center image's width and height, not edge coordinates.
            // Without a center image they stay 0, and no pixel falls inside the center box.
            int right = 0, bottom = 0;
            if (centerBitmap != null) {
                right = centerBitmap.getWidth();
                bottom = centerBitmap.getHeight();
                left = (width - right) / 2;
                top = (height - bottom) / 2;
            }

            // 生成二维码
            Hashtable hints = new Hashtable();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // The highest correction level lets the code still be read with its centre covered by
            // the avatar.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);  // 使用最高纠错率
            hints.put(EncodeHintType.MARGIN, 0);            // 去除黑边白边
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = writer.encode(str, BarcodeFormat.QR_CODE, width, height, hints);
            matrix = cropMatrix(matrix);                    // 剪裁空白

            // From here on, width and height are the cropped matrix's size, while left and top
            // still come from the requested size.
            width = matrix.getWidth();
            height = matrix.getHeight();

            // 生成二维码像素点
            int[] pixelsArray = new int[matrix.getWidth() * matrix.getHeight()];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // 读取像素
                    if (x >= left && x < left + right && y >= top && y < top + bottom) {
                        int pixel = centerBitmap.getPixel(x-left, y-top);
                        // A pixel value of 0 (fully transparent black) lets the QR module show
                        // through; every other avatar pixel replaces the module.
                        if (pixel == 0) {
                            pixelsArray[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                        } else {
                            pixelsArray[y * width + x] = pixel;
                        }
                        continue;
                    }

                    pixelsArray[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }

            // 新建位图，将像素点输入位图，中间添加头像
            Bitmap qrbitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The stride equals width, matching the row-major index y * width + x used to fill the
            // array.
            qrbitmap.setPixels(pixelsArray, 0, width, 0, 0, width, height);
            return qrbitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 剪裁空白，消除多余边距
     * @param matrix            位图矩阵
     * @return {@link BitMatrix}
     */
    private static BitMatrix cropMatrix(BitMatrix matrix) {
        // Indices into the enclosing rectangle, which ZXing returns as left, top, width, height.
        int row = 0, col = 1;
        int[] rect = matrix.getEnclosingRectangle();
        int tw = rect[2];   // width
        int th = rect[3];   // height
        BitMatrix newMatrix = new BitMatrix(tw, th);
        newMatrix.clear();   // 清空新矩阵
        for (int x = 0; x < tw; x++) {
            for (int y = 0; y < th; y++) {
                // Example: rect {12, 12, 426, 426} yields a 426x426 matrix, and the set bit at
                // (12, 12) becomes (0, 0).
                if (matrix.get(rect[row] + x, rect[col] + y)) {
                    newMatrix.set(x, y);
                }
            }
        }
        return newMatrix;
    }

    /**
     * 缩放位图至五分之一
     * @param src               位图
     * @param w					宽
     * @param h					高
     */
    private static Bitmap scaleBitmap(Bitmap src, int w, int h) {
        if(src == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        // Each factor fits the image into a fifth of the target side; taking the smaller one keeps
        // the aspect ratio and the whole image inside that box.
        float e_w = 1.0f * w / 5 / src.getWidth();
        float e_h = 1.0f * h / 5 / src.getHeight();
        float e = Math.min(e_w, e_h);
        matrix.postScale(e, e);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

}
