/*
 * Drives a voice-input panel inside a container. As a RecognitionListener it writes recognised
 * text into an EditText and stores the latest volume, which animates a DrawView waveform. show
 * makes the panel visible and starts a background thread that posts a frame to the UI thread about
 * 38 times a second until hide or stopRecording clears running. Confirm hands the field's text to
 * the VoiceInputCallback and then closes it; cancel only closes it. Both clear the text and hide
 * the container.
 */
package com.jalsavik.zhaimao.find.voice;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.widget.DrawView;

public class VoiceInputView implements View.OnClickListener, SpeechRecognizerManager.RecognitionListener {
    /**
     * Being static, this lock is shared by every instance; show and stopRecording both synchronise
     * on it.
     */
    private static final Object lock = new Object();
    private ViewGroup container;

    private Activity activity;
    private DrawView drawView;
    private EditText inputText;
    private VoiceInputCallback callback;
    /**
     * Written by show and stopRecording under the lock, and read by the animation thread on every
     * loop pass.
     */
    private boolean running = true;
    /**
     * The raw volume from the last onAsrVolume call; each frame reads whatever value is current.
     */
    private float volume;

    public VoiceInputView(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
        LinearLayout layout = container.findViewById(R.id.input_container);
        container.findViewById(R.id.confirm_btn).setOnClickListener(this);
        container.findViewById(R.id.cancel_btn).setOnClickListener(this);
        inputText = container.findViewById(R.id.test_input);
        // The local variable shadows the field until it is assigned below, after the view is added
        // to input_container.
        DrawView drawView = new DrawView(activity);
        layout.addView(drawView);
        this.drawView = drawView;
    }

    private void updateVolume() {
        if (!running)
            return;
        // DrawView fields and invalidate are touched only inside this posted runnable, which runs
        // on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    drawView.phase += drawView.phaseSpeed;
                    // Scales the raw volume and floors it at 0.01, so silence still draws a small
                    // wave; for example, volume 0 gives 0.01.
                    float vol = Math.max(volume / 4144.443f, 0.01f);
                    // Averages with the previous amplitude for smoothing; for example, amplitude
                    // 0.2 and vol 0.6 give 0.4 on this frame.
                    drawView.amplitude = (drawView.amplitude + vol) / 2;
                    drawView.invalidate();//刷新当前自定义view画面
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Called from the background thread, runOnUiThread only posts the runnable, so this measures
     * posting time, not drawing time.
     */
    private long runFrame() {
        long startTime = System.currentTimeMillis();
        updateVolume();
        return System.currentTimeMillis() - startTime;
    }

    private void animationLoop() {
        while (running) {
            // 1000 / 38 is integer division and gives 26 ms per frame; delta is clamped at 0 below
            // because Thread.sleep throws on negative values.
            long delta = 1000 / 38 - runFrame();
            try {
                // Interruptions are ignored, so the loop ends only when running becomes false.
                Thread.sleep(Math.max(0, delta));
            } catch (InterruptedException e) {

            }
        }
    }

    @Override
    public void onPartialResult(String partialResult) {
        inputText.setText(partialResult);
    }

    @Override
    public void onFinalResult(String result) {
        inputText.setText(result);
    }

    @Override
    public void onFinish() {
        // Any recognised text not yet confirmed is dropped when the recognizer reports finish.
        inputText.setText("");
    }

    public void hide() {
        stopRecording();
    }

    public void setCallback(VoiceInputCallback callback) {
        this.callback = callback;
    }

    public void show() {
        synchronized (lock) {
            container.setVisibility(View.VISIBLE);
            // running is set before the thread starts, so animationLoop does not exit on its first
            // check.
            running = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    animationLoop();
                }
            }).start();
            if (callback != null) callback.onStart();
        }
    }

    public void stopRecording() {
        synchronized (lock) {
            if (callback != null) callback.onCancel();
            // onCancel runs first; the loop thread exits after its current sleep once it sees
            // running is false.
            running = false;
        }
    }

    @Override
    public void onAsrVolume(int percent, int volume) {
        this.volume = volume;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_btn:
                // Read before the field is cleared below, so the callback receives the text as
                // shown at the moment of the tap.
                String text = inputText.getText().toString();
                if (callback != null) {
                    callback.onResult(text);
                    callback.close();
                }
                inputText.setText("");
                container.setVisibility(View.GONE);
                break;
            case R.id.cancel_btn:
                if (callback != null) {
                    callback.close();
                }
                inputText.setText("");
                container.setVisibility(View.GONE);
                break;
        }
    }

    public interface VoiceInputCallback {
        public void onResult(String text);

        public void onStart();

        public void onCancel();

        public void close();
    }
}
