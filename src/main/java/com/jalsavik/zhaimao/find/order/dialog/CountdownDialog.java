/*
 * Shows a dialog with a message and a countdown button that cannot be closed by touching outside
 * it. When the countdown completes or the button is tapped, the dialog is dismissed and the host
 * activity is finished. Any dismissal stops the countdown.
 */
package com.jalsavik.zhaimao.find.order.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.widget.TimeDownBtn;

public class CountdownDialog {

    private TimeDownBtn timeDownBtn;
    private TextView messageView;
    /**
     * Both finish paths share this lock, so each one runs its isFinishing check and its finish
     * call as a single step.
     */
    private final Object lock = new Object();

    public CountdownDialog(Activity activity, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = View.inflate(activity, R.layout.dialog_confirm, null);
        AlertDialog dialog = builder.setView(view).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        timeDownBtn = (TimeDownBtn) view.findViewById(R.id.time_down_btn);
        messageView = view.findViewById(R.id.dialog_order_tip_content_tv);
        messageView.setText(message);

        timeDownBtn.startCountDown();

        // Back press can still dismiss the dialog, because only touch-outside is disabled, so
        // stopping the countdown here covers that path too.
        dialog.setOnDismissListener(this::onDismiss);
        timeDownBtn.setOnTimeCompleteCallback(()->finishActivity(dialog, activity));
        timeDownBtn.setOnClickListener(v -> onConfirmClick(dialog, activity, v));

    }

    private void onDismiss(DialogInterface dialog) {
        timeDownBtn.stopCountDown();
    }

    private void finishActivity(AlertDialog dialog, Activity activity) {
        dialog.dismiss();
        synchronized (lock) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Stops the countdown before dismissing; the dismiss listener then calls stopCountDown a
     * second time.
     */
    private void onConfirmClick(AlertDialog dialog, Activity activity, View v) {
        timeDownBtn.stopCountDown();
        dialog.dismiss();
        synchronized (lock) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
