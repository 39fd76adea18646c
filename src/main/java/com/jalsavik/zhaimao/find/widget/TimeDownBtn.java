/*
 * Runs at most one CountDownTimer at a time. startCountDown cancels any running timer, shows the
 * full count and lowers the label every second; at the end the label drops the count and the
 * callback runs. stopCountDown leaves the label at its last value.
 */
package com.jalsavik.zhaimao.find.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * 倒计时按钮：显示 "确定(N秒)"，倒数到 0 时回调 OnTimeCompleteCallback
 */
public class TimeDownBtn extends AppCompatButton {

    /** Seconds counted down by startCountDown. */
    private static final int SECONDS = 5;

    /**
     * Null when idle; onFinish and stopCountDown both clear it, so a later stop never cancels a
     * timer that has already finished.
     */
    private CountDownTimer timer;
    private OnTimeCompleteCallback onTimeCompleteCallback;

    public interface OnTimeCompleteCallback {
        void onTimeComplete();
    }

    public TimeDownBtn(Context context) {
        super(context);
    }

    public TimeDownBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeDownBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTimeCompleteCallback(OnTimeCompleteCallback callback) {
        this.onTimeCompleteCallback = callback;
    }

    /** Starts again from the full time when already counting. */
    public void startCountDown() {
        stopCountDown();
        setText(label(SECONDS));
        // CountDownTimer posts its callbacks to the Looper of the thread that starts it, so
        // startCountDown has to be called on the UI thread for setText to work.
        timer = new CountDownTimer(SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The first tick comes almost at once, with about 5000 ms left, and shows 5 again;
                // ceil keeps 4.98 s as 5 rather than 4.
                setText(label((int) Math.ceil(millisUntilFinished / 1000.0)));
            }

            @Override
            public void onFinish() {
                // Cleared before the callback, so a callback that calls startCountDown starts
                // cleanly and its stop finds no timer.
                timer = null;
                setText("确定");
                if (onTimeCompleteCallback != null) {
                    onTimeCompleteCallback.onTimeComplete();
                }
            }
        };
        timer.start();
    }

    /** Stops the count without calling the callback. */
    public void stopCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private static String label(int seconds) {
        return "确定(" + seconds + "秒)";
    }
}
