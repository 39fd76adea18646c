/*
 * Hold-to-talk recorder driven by the touch events of another button, which forwards them through
 * handleTouch. A press checks the microphone permission and starts an AMR recording into the
 * cache. A move switches the hint between send and cancel depending on whether the finger is above
 * the button. A release either discards the file or passes its path and whole seconds to the
 * callback. recorder, voiceFile and startTime carry one recording from press to release, and the
 * view itself is only the centred hint.
 */
package com.jalsavik.zhaimao.im.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.IOException;

/**
 * 按住说话：按下开始录音并显示提示，上滑到按钮外松开则取消，松开后把录音文件和时长（秒）交给回调
 */
public class ImVoiceRecorderView extends LinearLayout {

    private static final String TAG = ImVoiceRecorderView.class.getSimpleName();
    /**
     * Request code for the permission dialog; the result reaches the Activity's
     * onRequestPermissionsResult under this value.
     */
    private static final int REQUEST_RECORD_AUDIO = 0x7f01;

    public interface VoiceRecordCallback {
        /**
         * @param path     录音文件
         * @param duration 时长，秒
         */
        void onRecordFinished(String path, int duration);
    }

    private final TextView hintView;
    private MediaRecorder recorder;
    private File voiceFile;
    private long startTime;

    public ImVoiceRecorderView(Context context) {
        this(context, null);
    }

    public ImVoiceRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        hintView = new TextView(context);
        addView(hintView);
        // Hidden until a press starts recording.
        setVisibility(GONE);
    }

    /**
     * Handles the touches on the hold-to-talk button; returns true while it takes the touch
     * sequence.
     */
    public boolean handleTouch(View v, MotionEvent event, VoiceRecordCallback callback) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (getContext() instanceof Activity) {
                        ActivityCompat.requestPermissions((Activity) getContext(),
                                new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
                    }
                    // Returning false declines the gesture, so no move or up follows; after
                    // granting, the user has to press again.
                    return false;
                }
                v.setPressed(true);
                // The button shows as pressed before recording starts and is reset if starting
                // fails.
                if (!startRecording()) {
                    v.setPressed(false);
                    Toast.makeText(getContext(), "录音失败", Toast.LENGTH_SHORT).show();
                    return false;
                }
                hintView.setText("手指上滑，取消发送");
                setVisibility(VISIBLE);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Coordinates are relative to the button, so a negative y means the finger is
                // above its top edge.
                hintView.setText(event.getY() < 0 ? "松开手指，取消发送" : "手指上滑，取消发送");
                return true;
            case MotionEvent.ACTION_UP:
                v.setPressed(false);
                setVisibility(GONE);
                // Releasing above the button cancels: the recording is stopped and its file
                // deleted, with no callback.
                if (event.getY() < 0) {
                    discardRecording();
                    return true;
                }
                int duration = stopRecording();
                // Seconds are truncated: 0.8 s gives 0 and is dropped as too short, while 1.9 s
                // gives 1 and is sent. A failed stop also returns 0 and shows the same message.
                if (duration < 1) {
                    discardRecording();
                    Toast.makeText(getContext(), "录音时间太短", Toast.LENGTH_SHORT).show();
                } else if (callback != null) {
                    // voiceFile is not cleared or deleted here; the file stays in the cache for
                    // the callback, and the field is replaced by the next recording.
                    callback.onRecordFinished(voiceFile.getAbsolutePath(), duration);
                }
                return true;
            default:
                // Any other action, such as ACTION_CANCEL, abandons the recording.
                v.setPressed(false);
                setVisibility(GONE);
                discardRecording();
                return false;
        }
    }

    private boolean startRecording() {
        File dir = new File(getContext().getCacheDir(), "voice");
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        // A millisecond timestamp keeps file names apart between recordings.
        voiceFile = new File(dir, "voice_" + System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        try {
            // MediaRecorder accepts these calls only in this order: source, format, encoder,
            // output file, prepare, start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(voiceFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "startRecording", e);
            // Releases the half-set-up recorder and deletes any file it created.
            discardRecording();
            return false;
        }
        // Set only after start succeeds, so the measured duration excludes setup time.
        startTime = SystemClock.elapsedRealtime();
        return true;
    }

    /** Stops the recorder; returns the recorded seconds (0 when nothing usable was recorded). */
    private int stopRecording() {
        if (recorder == null) {
            return 0;
        }
        // Measured before stop, so time spent stopping is not counted.
        int seconds = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
        try {
            // stop throws when no valid data was recorded, e.g. on a release right after the
            // press; then 0 is returned.
            recorder.stop();
        } catch (RuntimeException e) {
            Log.w(TAG, "stopRecording", e);
            seconds = 0;
        }
        recorder.release();
        recorder = null;
        return seconds;
    }

    private void discardRecording() {
        if (recorder != null) {
            try {
                // stop on a recorder that was never started throws; the catch lets release still
                // run.
                recorder.stop();
            } catch (RuntimeException e) {
                Log.w(TAG, "discardRecording", e);
            }
            recorder.release();
            recorder = null;
        }
        if (voiceFile != null) {
            voiceFile.delete();
            voiceFile = null;
        }
    }
}
