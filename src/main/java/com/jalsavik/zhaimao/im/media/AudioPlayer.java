/*
 * Plays one voice message at a time through a single shared MediaPlayer. play releases any
 * previous player, records the message id and starts the new file. stop can be reached on
 * completion, on a failed start or from outside; it releases the player and ends the animation of
 * the row registered with setCurrentHolder. The routing chosen with setState sets the stream type
 * of players created afterwards, so a change applies from the next play call.
 */
package com.jalsavik.zhaimao.im.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.jalsavik.zhaimao.im.chat.messages.VoiceViewHolder;

import java.io.IOException;

/**
 * 语音消息播放（全局一个）：同一时间只播放一条，记住正在播放的消息和它的条目，以便停止时结束条目的动画
 */
public class AudioPlayer {

    private static final String TAG = AudioPlayer.class.getSimpleName();

    /**
     * Created lazily by getInstance; the synchronized method keeps two threads from building two
     * players.
     */
    private static AudioPlayer instance;

    private final AudioManager audioManager;
    private MediaPlayer mediaPlayer;
    private String currentId;
    private VoiceViewHolder currentHolder;
    /** 0 扬声器，1 耳机，2 听筒 */
    private int state;

    private AudioPlayer(Context context) {
        // Going through the application context means the lasting instance holds no reference to
        // the Activity passed in. audioManager may be null, which setState checks.
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized AudioPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new AudioPlayer(context);
        }
        return instance;
    }

    /** The row whose animation follows the playback; its animation is stopped when playing ends. */
    public void setCurrentHolder(VoiceViewHolder holder) {
        currentHolder = holder;
    }

    /** The id of the message playing or played last; kept after stop. */
    public String getCurrentId() {
        return currentId;
    }

    public boolean isPlaying() {
        // False after stop or a failed start, because both leave mediaPlayer null.
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * Plays the voice file of the message, releasing any other player first (the row set by
     * setCurrentHolder is kept). The listener is told when the file has played to its end.
     */
    public void play(String id, String path, final MediaPlayer.OnCompletionListener listener) {
        // This calls releasePlayer rather than stop, so a holder set just before this call for the
        // new row is not cleared and its animation keeps running.
        releasePlayer();
        currentId = id;
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        try {
            // The stream is fixed here from state: 2 plays on the voice-call stream for the
            // earpiece, and any other value plays on the music stream.
            player.setAudioStreamType(state == 2 ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC);
            player.setDataSource(path);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // stop releases mp and clears the holder before the listener runs, so the
                    // listener gets a player it must not use again.
                    stop();
                    if (listener != null) {
                        listener.onCompletion(mp);
                    }
                }
            });
            // Synchronous prepare blocks the calling thread while the file is opened; an
            // unreadable path throws here and falls to the catch.
            player.prepare();
            player.start();
        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            Log.w(TAG, "play: " + path, e);
            // On failure the listener is never called, and currentId keeps the new id.
            stop();
        }
    }

    /** Stops and releases the player and ends the current row's animation. */
    public void stop() {
        releasePlayer();
        if (currentHolder != null) {
            currentHolder.stopAnimation();
            currentHolder = null;
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            try {
                // stop throws IllegalStateException on a player that never reached prepared or
                // started, for example after setDataSource failed; catching it lets release still
                // run.
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                Log.w(TAG, "stop", e);
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Routes the sound: 0 the loudspeaker, 1 a plugged headset, 2 the earpiece (the phone is held
     * to the ear).
     */
    public void setState(int state) {
        this.state = state;
        if (audioManager == null) {
            return;
        }
        // 1, and any value other than 0 or 2, turns the speakerphone off in normal mode.
        if (state == 2) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setSpeakerphoneOn(false);
        } else {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(state == 0);
        }
    }
}
