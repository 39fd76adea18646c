/*
 * Shows the current user's name, avatar and a QR code in a full-screen dimmed popup. The user data
 * comes from getUserBean. The avatar is loaded asynchronously, and its completion or failure both
 * lead to one handler. That handler sets iv_head to the avatar or a default image, then builds a
 * 400 by 400 QR bitmap from the user's QR code URL with the avatar as its logo. The bitmap is
 * shown in imageView and also kept in mBitmap. Any touch on the content view dismisses the popup.
 */
package com.jalsavik.zhaimao.widget.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.bean.UserBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.uuzuche.lib_zxing.activity.CodeUtils;


public class SRCodePopupWindow extends BasePopupWindow {

    private ImageView imageView;

    private ImageView iv_head;
    private TextView tv_name;

    protected ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Stays null until the avatar load finishes or fails, so outside code reading it earlier gets
     * null. It then holds the QR bitmap currently shown in imageView.
     */
    public Bitmap mBitmap = null;

    public SRCodePopupWindow(Context context) {
        super(context);
        init(context, getConView());
    }

    @Override
    protected void init(final Context context, View view) {

        imageView = (ImageView) findView(view, R.id.imageView);


        iv_head = (ImageView) findView(view, R.id.iv_head);
        tv_name = (TextView) findView(view, R.id.tv_name);

        // Declared final so the anonymous loading listener can read it later when the image
        // arrives.
        final UserBean bean = getUserBean();

        tv_name.setText(bean.getName());

        // load the avatar, then build the QR code with it as the center logo
        imageLoader.displayImage(bean.getImgUrl(), imageView,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        if (loadedImage == null) {
                            iv_head.setImageResource(R.mipmap.head_img_default_2);
                        } else {
                            iv_head.setImageBitmap(loadedImage);
                        }
                        // Runs on both paths. On failure loadedImage is null, so null is passed as
                        // the logo argument.
                        mBitmap = CodeUtils.createImage(bean.getUserQRCodeUrl(), 400, 400, loadedImage);

                        imageView.setImageBitmap(mBitmap);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                        // Failure reuses the success handler with a null bitmap, so the default
                        // head image is shown and the QR code is still generated.
                        onLoadingComplete(imageUri, view, null);
                    }
                });


        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x7f000000);
        setBackgroundDrawable(dw);

        // The first touch event of any kind, including ACTION_DOWN, dismisses the popup. Returning
        // true consumes the event.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                SRCodePopupWindow.this.dismiss();

                return true;
            }
        });

    }

    @Override
    protected int getMContentView(Context context) {
        return R.layout.popup_sr_code_layout;
    }

    /**
     * No view in init registers this class as a click listener, so this is left empty.
     */
    @Override
    public void onClick(View v) {
    }

}
