/*
 * Shows a slide-to-verify captcha. It decodes the Base64 images in a CaptchaResponse into bitmaps
 * for a DragImageView, and when a drag ends it submits the drag progress and slide token to
 * SessionManager. Arguments are read in onCreate, then initDialogView finds the view and calls
 * updateBean, which posts the image load so that it runs no sooner than two seconds after the last
 * resetVerify. resetVerify and showSuccessAndDismiss both cancel any load still pending before
 * they change the view.
 */
package com.jalsavik.zhaimao.find.login;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.bean.response.CaptchaResponse;
import com.jalsavik.zhaimao.find.pro.base.view.BaseDialogFragment;
import com.jalsavik.zhaimao.find.module.session.SessionManager;
import com.jalsavik.zhaimao.find.widget.DragImageView;

import java.nio.charset.Charset;

import org.apache.commons.codec.binary.Base64;

public class DragVerifyDialog extends BaseDialogFragment {
    int type;
    DragImageView dragImageView;
    CaptchaResponse bean;

    /**
     * Kept as a field so the same Runnable instance can later be passed to removeCallbacks to
     * cancel a pending load.
     */
    private Runnable showVerifyRunnable = () -> loadImages();
    /**
     * Stays 0 until resetVerify runs, so the first updateBean computes a large negative remaining
     * delay and loads at once.
     */
    private long startTime;

    public static DragVerifyDialog newInstance(CaptchaResponse bean, int type) {
        DragVerifyDialog args = new DragVerifyDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        bundle.putSerializable("type", type);
        args.setArguments(bundle);
        return args;
    }

    private void loadImages() {
        // The mark image is decoded once and turned into two separate bitmaps below, the first and
        // third arguments of setUp.
        byte[] foreground = Base64.decodeBase64(bean.getData().getMarkImage().getBytes(Charset.forName("utf-8")));
        byte[] background = Base64.decodeBase64(bean.getData().getSrcImage().getBytes(Charset.forName("utf-8")));
        dragImageView.setUp(BitmapFactory.decodeByteArray(foreground, 0, foreground.length),
                BitmapFactory.decodeByteArray(background, 0, background.length),
                BitmapFactory.decodeByteArray(foreground, 0, foreground.length),
                bean.getData().getLocationY());
        dragImageView.setDragListenner(this::onDragEnd);
    }

    private void onDragEnd(float progress) {
        // type is the value read from the arguments, which lets the session tell this dialog's
        // submissions apart by flow.
        SessionManager.getInstance().submitRecord(bean.getMobileNumber(), bean.getData().getSlideToken(), progress, type);
    }

    protected void resetVerify() {
        DragImageView view = dragImageView;
        if (view != null) {
            view.removeCallbacks(showVerifyRunnable);
            view.reset();
        }
        // Restarts the two-second wait that updateBean measures before showing the next captcha.
        startTime = System.currentTimeMillis();
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            bean = (CaptchaResponse) bundle.getSerializable("bean");
            type = bundle.getInt("type");
        }
    }

    protected void showSuccessAndDismiss() {
        if (dragImageView != null) {
            dragImageView.removeCallbacks(showVerifyRunnable);
            dragImageView.showSuccess();
            // Dismissal waits one second so the success state stays visible before the dialog
            // closes.
            dragImageView.postDelayed(this::dismiss, 1000);
        }
    }

    @Override
    protected void initDialogView(View view, AlertDialog alertDialog) {
        dragImageView = view.findViewById(R.id.dragImageView);
        // bean may be null here if the arguments were missing, in which case nothing is loaded
        // until updateBean is called again.
        updateBean(bean);
    }

    protected void updateBean(CaptchaResponse bean) {
        this.bean = bean;
        if (bean != null) {
            // Example: reset at time t and a new bean at t+500 ms gives remain = 2000 − 500 = 1500
            // ms; any negative value is clamped to 0.
            long remain = 2 * 1000 - (System.currentTimeMillis() - startTime);
            dragImageView.postDelayed(showVerifyRunnable, remain <= 0 ? 0 : remain);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.alert_login_drag_captcha;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }
}
