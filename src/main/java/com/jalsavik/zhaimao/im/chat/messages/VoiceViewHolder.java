/*
 * Chat row for a voice message. It shows the message length, sizes the bar by duration, and
 * toggles playback through the shared AudioPlayer when the bubble is tapped. The holder keeps its
 * bound message so the animation methods can choose the sent or received drawable. It registers
 * itself with the player when playback starts, or when it is rebound to the message still playing.
 */
package com.jalsavik.zhaimao.im.chat.messages;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsavik.zhaimao.im.ChatMessage;
import com.jalsavik.zhaimao.im.R;
import com.jalsavik.zhaimao.im.chat.model.MessageType;
import com.jalsavik.zhaimao.im.commons.ImageLoader;
import com.jalsavik.zhaimao.im.media.AudioPlayer;

import java.io.File;

public class VoiceViewHolder<MESSAGE extends ChatMessage> extends MessageViewHolder<MESSAGE> {
    private ImageView imageView;
    private TextView lengthView;
    private AnimationDrawable animation;

    /**
     * Set on each bind and read by startAnimation and stopAnimation, so neither may run before the
     * first bind.
     */
    private MESSAGE message;

    public VoiceViewHolder(Context context, ViewGroup parent, boolean isSender, ImageLoader imageLoader) {
        super(context, parent, LayoutInflater.from(context)
                .inflate(isSender ? R.layout.im_row_sent_voice : R.layout.im_row_received_voice
                        , parent, false), imageLoader);
    }

    public void recycle() {
    }

    // 后台任务目前为空，不做实际下载
    private void downloadVoice(final MESSAGE message) {
        AsyncTask task = new AsyncTask() {
            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
            }

            @Override
            protected Object doInBackground(Object[] objects) {
                return null;
            }
        };
        task.execute();
    }

    private void playVoice(final MESSAGE message) {
        startAnimation();
        // The holder is handed to the player before play starts; the completion listener passed
        // below has an empty body.
        AudioPlayer.getInstance(context).setCurrentHolder(this);
        AudioPlayer.getInstance(context).play(String.valueOf(message.getId()),
                message.getPath(),
                new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                    }
                }
        );
    }

    @Override
    public void findViews(View view) {
        imageView = (ImageView) view.findViewById(R.id.iv_voice);
        lengthView = (TextView) view.findViewById(R.id.tv_length);
    }

    @Override
    public void bind(final MESSAGE message) {
        super.bind(message);

        // Stored before the stopAnimation call below, which reads the message type.
        this.message = message;
        long voiceLength = message.getDuration();
        String lengthTxt = voiceLength + context.getString(R.string.aurora_symbol_second);
        lengthView.setText(lengthTxt);

        // 计算语音条长度并设置宽度
        int duration = (int) voiceLength;
        // Width in dp as a quadratic of seconds. For 10 s: -4 + 45.26 + 75.214 = 116.474,
        // truncated to 116. For 0 s it is 75. At density 2.0, 116 dp becomes 232 px.
        int voiceLen = (int) (-0.04 * duration * duration + 4.526 * duration + 75.214);
        lengthView.setWidth((int) (voiceLen * density));

        stopAnimation();

        //绑定点击事件
        bubbleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AudioPlayer.getInstance(context).isPlaying()) {
                    AudioPlayer.getInstance(context).stop();
                    stopAnimation();
                    // Tapping the row that is playing only stops it. Tapping another row stops the
                    // current playback and then falls through to play this one.
                    if (AudioPlayer.getInstance(context).getCurrentId().equals(
                            String.valueOf(VoiceViewHolder.this.message.getId()))) {
                        return;
                    }
                }
                // A sent voice with no local file goes to downloadVoice. For any other type, a
                // missing file leaves the tap with no effect.
                if (message.getType() == MessageType.VOICE_SEND.ordinal()) {
                    String filePath = message.getPath();
                    File voiceFile = new File(filePath);
                    if (voiceFile.exists() && voiceFile.isFile()) {
                        playVoice(message);
                    } else {
                        downloadVoice(message);
                    }
                } else {
                    String filePath = message.getPath();
                    File voiceFile = new File(filePath);
                    if (voiceFile.exists() && voiceFile.isFile()) {
                        playVoice(message);
                    }
                }
            }
        });
        // When a row is rebound to the message the player is still playing, this holder becomes
        // current and its animation restarts.
        if (AudioPlayer.getInstance(context).isPlaying() &&
                String.valueOf(message.getId()).equals(
                        AudioPlayer.getInstance(context).getCurrentId())) {
            AudioPlayer.getInstance(context).setCurrentHolder(this);
            startAnimation();
        }
    }

    public void startAnimation() {
        if (message.getType() == MessageType.VOICE_RECEIVE.ordinal()) {
            imageView.setImageResource(R.drawable.aurora_anim_receive_voice);
        } else {
            imageView.setImageResource(R.drawable.aurora_anim_send_voice);
        }
        animation = (AnimationDrawable) imageView.getDrawable();
        animation.start();
    }

    public void stopAnimation() {
        if (animation != null) {
            animation.stop();
        }
        if (message.getType() == MessageType.VOICE_RECEIVE.ordinal()) {
            imageView.setImageResource(R.drawable.aurora_receivevoice_receive_3);
        } else {
            imageView.setImageResource(R.drawable.aurora_sendvoice_send_3);
        }

    }


}
