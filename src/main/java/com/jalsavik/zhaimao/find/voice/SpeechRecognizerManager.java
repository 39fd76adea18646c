/*
 * Wraps a MyRecognizer speech engine and forwards its events to a single RecognitionListener. The
 * constructor builds a chain listener in which MessageStatusRecogListener posts status messages to
 * a Handler, and dispatchMessage routes those messages to the partial, final and finish callbacks.
 * A separate StatusRecogListener in the chain forwards volume directly. start builds parameters
 * from the default shared preferences, runs an AutoCheck that only logs its findings, and then
 * starts recognition. A null listener simply drops events.
 */
package com.jalsavik.zhaimao.find.voice;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import com.baidu.aip.asrwakeup3.core.mini.AutoCheck;
import com.baidu.aip.asrwakeup3.core.recog.MyRecognizer;
import com.baidu.aip.asrwakeup3.core.recog.listener.ChainRecogListener;
import com.baidu.aip.asrwakeup3.core.recog.listener.MessageStatusRecogListener;
import com.baidu.aip.asrwakeup3.core.recog.listener.StatusRecogListener;
import com.baidu.aip.asrwakeup3.core.util.MyLogger;
import com.jalsavik.zhaimao.find.speech.config.GrammarConfig;
import com.jalsavik.zhaimao.find.speech.config.SpeechConfigBase;
import com.jalsavik.zhaimao.find.speech.config.SpeechWordLists;

import java.util.Map;

public class SpeechRecognizerManager {

    private Context context;
    private Handler handler;
    private ChainRecogListener chainListener;

    private StatusRecogListener statusListener;
    private RecognitionListener recognitionListener;
    protected MyRecognizer recognizer;
    protected boolean offlineEnabled;
    private final SpeechConfigBase paramProvider;

    public SpeechRecognizerManager(Context context, FragmentManager fragmentManager) {
        this.context = context;
        // Because this is set to false, the offline grammar loading below is skipped and AutoCheck
        // runs with offline mode off.
        offlineEnabled=false;
        paramProvider=new SpeechWordLists();

        // The no-argument Handler binds to the calling thread's Looper, so the constructor must
        // run on a thread that has one; partial, final and finish callbacks are then delivered on
        // that thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                SpeechRecognizerManager.this.dispatchMessage(msg);
            }
        };
        MyLogger.setHandler(handler);
        chainListener = new ChainRecogListener();
        chainListener.addListener(new MessageStatusRecogListener(handler));
        recognizer = new MyRecognizer(context, chainListener);
        // 加载离线资源(离线时使用)
        if (offlineEnabled) {
            Map<String, Object> GRAMMAR_PARAMS = GrammarConfig.buildConfig();
            recognizer.loadOfflineEngine(GRAMMAR_PARAMS);
        }
        // Volume events skip the handler and reach the listener straight from the chain listener's
        // call.
        statusListener = new StatusRecogListener(){
            @Override
            public void onAsrVolume(int percent, int volume) {
                if (recognitionListener != null)
                    recognitionListener.onAsrVolume(percent, volume);

            }
        };
        chainListener.addListener(statusListener);

    }

    // 将识别状态消息分发给监听者
    private void dispatchMessage(Message msg) {
        // Only what codes 6, 4 and 11 are forwarded and every other code is ignored; for 6 and 4,
        // obj is cast to String.
        switch (msg.what) {
            case 6:
                if (recognitionListener != null)
                    recognitionListener.onPartialResult((String) msg.obj);
                break;
            case 4:
                if (recognitionListener != null)
                    recognitionListener.onFinalResult((String) msg.obj);
                break;
            case 11:
                if (recognitionListener != null)
                    recognitionListener.onFinish();
                break;
        }
    }

    /**
     * The two keys put below override any values that fetchParams read from preferences, so the
     * map it returns must be mutable.
     */
    protected Map<String, Object> buildParams(){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
         Map<String, Object> params = paramProvider.fetchParams(prefs);
        params.put("accept-audio-volume", true);// 设置返回音量
        params.put("vad", "touch");// 输入模式
        return params;
    }

    public void release() {
        recognizer.release();
    }

    public void setListener(RecognitionListener l) {
        recognitionListener = l;
    }

    public void start() {
        Map<String, Object> params = buildParams();
        // AutoCheck reports through what code 100, with itself as obj, and the message is read
        // while holding its monitor. The result only reaches the log, and recognizer.start runs
        // next regardless of it.
        new AutoCheck(context.getApplicationContext(), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 100) {
                    AutoCheck autoCheck = (AutoCheck) msg.obj;
                    synchronized (autoCheck) {
                        String message = autoCheck.obtainErrorMessage();
                        Log.w("AutoCheckMessage", message);
                    }
                }
            }
        }, offlineEnabled).checkAsr(params);
        recognizer.start(params);
    }

    public void stop() {
        recognizer.stop();
    }

    /**
     * onPartialResult, onFinalResult and onFinish arrive through the handler, while onAsrVolume is
     * called directly from the status listener.
     */
    public interface RecognitionListener {
        void onPartialResult(String partialResult);

        void onFinalResult(String result);

        void onFinish();

        void onAsrVolume(int percent, int volume);
    }
}
