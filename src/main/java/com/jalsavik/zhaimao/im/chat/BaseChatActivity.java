/*
 * Runs a one-to-one chat screen for the conversation whose user id arrives in the launching
 * intent. onCreate resolves the conversation through ImManager and finds the views. initView then
 * builds the emoji keyboard, loads the first 15 messages and wires up the adapter; pulling to
 * refresh pages older messages using the adapter's current item count. Outgoing text, house, image
 * and voice messages are created on the conversation, sent through ImManager and appended to the
 * adapter, while incoming ones arrive through a notifier listener filtered by sender. A headset
 * receiver and the proximity sensor switch the adapter's audio state during voice playback and
 * hold a screen-off wake lock while something is near. Subclasses supply the menu items, click
 * handling and app key.
 */
package com.jalsavik.zhaimao.im.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.jpush.im.android.api.model.UserInfo;

import com.jalsavik.zhaimao.im.R;
import com.jalsavik.zhaimao.im.ChatConversation;
import com.jalsavik.zhaimao.im.ChatMessage;
import com.jalsavik.zhaimao.im.ImManager;
import com.jalsavik.zhaimao.im.NotificationListener;
import com.jalsavik.zhaimao.im.chat.adapter.MessageAdapter;
import com.jalsavik.zhaimao.im.chat.messages.MessageList;
import com.jalsavik.zhaimao.im.chat.model.MessageType;
import com.jalsavik.zhaimao.im.media.AudioPlayer;
import com.jalsavik.zhaimao.im.ui.ChatItemFactory;
import com.jalsavik.zhaimao.im.ui.grid.listener.ChatMenuItemListener;
import com.jalsavik.zhaimao.im.ui.menu.ChatMenuItem;
import com.jalsavik.zhaimao.im.widget.ImVoiceRecorderView;
import com.jalsavik.zhaimao.im.widget.SimpleAppsGridView;
import com.jalsavik.android.share.emoji.EmojiConstants;
import com.jalsavik.android.share.emoji.EmojiItem;
import com.jalsavik.android.share.emoji.EmojiManager;
import com.zaltelio.android.module.widget.TitleBarView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import sj.keyboard.XhsEmoticonsKeyBoard;
import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.widget.AutoHeightLayout;
import sj.keyboard.widget.EmoticonsEditText;
import sj.keyboard.widget.FuncLayout;

public abstract class BaseChatActivity extends AppCompatActivity implements FuncLayout.OnFuncKeyBoardListener, AutoHeightLayout.OnMaxParentHeightChangeListener, SensorEventListener {

    private static final String TAG = BaseChatActivity.class.getSimpleName();

    private SwipeRefreshLayout refreshLayout;
    private MessageList messageList;
    private XhsEmoticonsKeyBoard keyBoard;
    private TextView warnView;

    private ImVoiceRecorderView voiceRecorder;

    protected MessageAdapter<ChatMessage> adapter;

    private List<ChatMessage> messages;

    /**
     * Paths of every image message loaded or sent so far, kept index-for-index with imageIds. Both
     * lists are handed whole to BrowserImageActivity when an image is clicked.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private ArrayList<String> imageIds = new ArrayList<>();
    private HeadsetReceiver headsetReceiver;
    private SensorManager sensorManager;
    private Sensor proximitySensor;
    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;
    /**
     * Null until onCreate resolves it; onCreate finishes the activity when ImManager returns none.
     */
    protected ChatConversation chatManager;
    protected TitleBarView titleBar;
    protected String userId;
    protected String userName;
    protected String imgUrl;
    /**
     * House detail from the launching intent. When it is non-empty, onCreate sends it as a house
     * message once the views and adapter exist.
     */
    private String content;
    /**
     * Static and shared by all instances. It is set to the chat partner's id in onCreate and
     * cleared in onDestroy.
     */
    public static String currentUserId = null;
    protected InputMethodManager inputMethodManager;

    /**
     * Empty input is dropped without sending; the send button clears the field either way.
     */
    private void sendText(String content) {
        if (!TextUtils.isEmpty(content)) {
            sendTextMessage(content);
            scrollToBottom();
        }
    }

    /**
     * 准备收到的和发送的消息
     */
    private List<ChatMessage> prepareMessages(List<ChatMessage> chatMessageList) {
        // Returns the messages in the reverse of the input order. As a side effect it appends each
        // image message's path and id to imagePaths and imageIds, so every call, including paging,
        // grows those lists. With no conversation it returns an empty list and records nothing.
        List<ChatMessage> list = new ArrayList<>();
        if (chatManager == null) {
            return list;
        }
        int size = chatMessageList.size();
        for (int i = size - 1; i >= 0; i--) {
            ChatMessage chatMessage = chatMessageList.get(i);
            if (chatMessage.getType() == MessageType.IMAGE_SEND.ordinal() || chatMessage.getType() == MessageType.IMAGE_RECEIVE.ordinal()) {
                imagePaths.add(chatMessage.getPath());
                imageIds.add(String.valueOf(chatMessage.getId()));
            }
            list.add(chatMessage);
        }
        return list;
    }


    /**
     * Handles emoji panel taps. The delete key sends a backspace to the input field; otherwise the
     * text of an EmojiItem or the content of an EmoticonEntity is inserted. Null items, and
     * objects of any other class or with empty text, change nothing.
     */
    EmoticonClickListener emoticonClickListener = new EmoticonClickListener() {
        @Override
        public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {
            if (isDelBtn) {
                EmojiManager.sendBackspace(keyBoard.getEtChat());
            } else {
                if (o == null) {
                    return;
                }
                // typeEmoji items are ignored here and only other action types insert text.
                if (actionType == EmojiConstants.typeEmoji) {
                    return;
                }

                String content = null;
                if (o instanceof EmojiItem) {
                    content = ((EmojiItem) o).text;
                } else if (o instanceof EmoticonEntity) {
                    content = ((EmoticonEntity) o).getContent();
                }

                if (TextUtils.isEmpty(content)) {
                    return;
                }
                // Inserts at the selection start, so when a range is selected the text goes in
                // before it rather than replacing it.
                int index = keyBoard.getEtChat().getSelectionStart();
                Editable editable = keyBoard.getEtChat().getText();
                editable.insert(index, content);
            }
        }
    };

    /**
     * Needs refreshLayout, messageList and keyBoard already found by onCreate. messages is filled
     * between setupKeyBoard and setupListeners because setupListeners hands it to the new adapter.
     */
    private void initView() {
        warnView = (TextView) this.findViewById(R.id.tv_warn);

        voiceRecorder = (ImVoiceRecorderView) this.findViewById(R.id.voice_recorder);

        setupKeyBoard();
        // 聊天信息初始化
        messages = prepareMessages(chatManager.getRecentMessages(0, 15));
        setupListeners();
        messageList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Resetting on ACTION_DOWN closes any open keyboard panel when the list is
                // touched. Returning false leaves scrolling and item clicks to the list.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    keyBoard.reset();
                }
                return false;
            }
        });
    }

    /**
     * Wires the keyboard's input field, panels and buttons. The send and voice callbacks reach the
     * adapter only when tapped, and by then setupListeners has created it.
     */
    private void setupKeyBoard() {
        EmojiManager.bindInputListener(keyBoard.getEtChat());
        keyBoard.setAdapter(EmojiManager.createPanel(this, emoticonClickListener));
        keyBoard.addOnFuncKeyBoardListener(this);
        keyBoard.addFuncView(new SimpleAppsGridView(this, createFuncItems(), createPluginAdapter()));
        keyBoard.getEtChat().setOnSizeChangedListener(new EmoticonsEditText.OnSizeChangedListener() {
            @Override
            public void onSizeChanged(int w, int h, int oldw, int oldh) {
                scrollToBottom();
            }
        });
        keyBoard.setOnMaxParentHeightChangeListener(this);
        keyBoard.getBtnSend().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText(keyBoard.getEtChat().getText().toString());
                keyBoard.getEtChat().setText("");
            }
        });
        keyBoard.getBtnVoice().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The recorder reads the touch sequence to decide when a recording ends, then
                // calls back with the file path and duration, which are sent as a voice message.
                return voiceRecorder.handleTouch(v, event, new ImVoiceRecorderView.VoiceRecordCallback() {
                    @Override
                    public void onRecordFinished(String path, int duration) {
                        sendVoice(path, duration);
                    }
                });
            }
        });

    }

    private void setupListeners() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMoreMessages();
            }
        });

        ChatItemFactory itemBinderProvider = new ChatItemFactory(this);
        // The adapter holds the AudioPlayer singleton, which onSensorChanged later queries and
        // stops through adapter.getAudioPlayer().
        adapter = new MessageAdapter<>(this, itemBinderProvider, AudioPlayer.getInstance(this));
        adapter.setLayoutManager((LinearLayoutManager) messageList.getLayoutManager());
        messageList.setAdapter(adapter);
        adapter.setData(messages);
        // Position 0 is the end this class treats as newest; scrollToBottom targets the same
        // position.
        adapter.getLayoutManager().scrollToPosition(0);

        adapter.setOnItemClickListener(new MessageAdapter.OnItemClickListener() {
            @Override
            public void onMessageClick(ChatMessage message, int position) {
                BaseChatActivity.this.onMessageClick(message, position);
                // The subclass handler runs first for every message type. Image clicks then open
                // the browser with the clicked id plus the full path and id lists.
                if (message.getType() == MessageType.IMAGE_RECEIVE.ordinal() || message.getType() == MessageType.IMAGE_SEND.ordinal()) {
                    Intent intent = new Intent(BaseChatActivity.this, BrowserImageActivity.class);
                    intent.putExtra("msgId", String.valueOf(message.getId()));
                    intent.putStringArrayListExtra("pathList", imagePaths);
                    intent.putStringArrayListExtra("idList", imageIds);
                    startActivity(intent);
                }
            }
        });
        adapter.setOnItemLongClickListener(new MessageAdapter.OnItemLongClickListener() {
            @Override
            public boolean onMessageLongClick(ChatMessage message, int position) {
                return BaseChatActivity.this.onMessageLongClick(message, position);
            }
        });

        adapter.setOnAvatarClickListener(new MessageAdapter.OnAvatarClickListener() {
            @Override
            public void onAvatarClick(String path, int position) {
                // Avatar clicks are forwarded with a path to onVoiceClick, which does nothing
                // unless a subclass overrides it.
                BaseChatActivity.this.onVoiceClick(path, position);
            }
        });
    }

    /**
     * Waits 100 ms, then asks the conversation for 15 messages starting at the adapter's current
     * item count, so each pull skips what is already shown. For example, with 15 items shown the
     * next request starts at offset 15. The spinner is stopped before the null check so it ends in
     * both branches, and a null page disables further pulling. A non-null page, even an empty one,
     * passes through prepareMessages before setData.
     */
    private void loadMoreMessages() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (chatManager == null) {
                    return;
                }

                int offset = adapter.getItemCount();
                List<ChatMessage> list = chatManager.getRecentMessages(offset, 15);

                Log.w(TAG, "run: " + list);

                refreshLayout.setRefreshing(false);
                if (list == null) {
                    refreshLayout.setEnabled(false);
                    return;
                }
                adapter.setData(prepareMessages(list));
            }
        }, 100);
    }

    protected abstract void onMessageClick(ChatMessage message, int position);

    protected abstract boolean onMessageLongClick(ChatMessage message, int position);

    protected abstract ArrayList<ChatMenuItem> createFuncItems();

    public abstract String getAppKey();

    protected abstract ChatMenuItemListener createPluginAdapter();

    protected void onVoiceClick(String path, int position) {

    }

    /**
     * Registered on the shared ImManager notifier from onCreate until onDestroy. Only messages
     * whose sender id equals this chat's userId are shown; all others are skipped.
     */
    NotificationListener messageEventListener = new NotificationListener() {
        @Override
        public void onNotification(int event, final Object data) {
            switch (event) {
                // incoming message events
                case 20:
                case 21:
                case 22: {

                    final ChatMessage message = (ChatMessage) data;
                    if (!message.getSender().getUserId().equals(userId)) {
                        break;
                    }

                    // View.post runs the adapter change on the UI thread, whatever thread
                    // delivered the event.
                    messageList.post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.addMessage(message, true);
                            ImManager.enterConversation(userId, getAppKey());
                            // Only received images need recording here: the sender filter admits
                            // only the partner's messages, and sendImage records outgoing images.
                            if (message.getType() == MessageType.IMAGE_RECEIVE.ordinal()) {
                                imagePaths.add(message.getPath());
                                imageIds.add(String.valueOf(message.getId()));
                            }
                        }
                    });
                    break;
                }
            }
        }
    };

    private class HeadsetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // hasExtra guards the read, so the default 0 is never used; the raw state value goes
            // to the adapter unchanged.
            if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
                if (intent.hasExtra("state")) {
                    int state = intent.getIntExtra("state", 0);
                    adapter.setState(state);
                }
            }
        }
    }

    /**
     * Creates the proximity wake lock up front and registers for proximity readings. Any exception
     * is printed and swallowed, which can leave later fields null; onDestroy checks sensorManager
     * for that case.
     */
    private void initSensor() {
        try {
            powerManager = (PowerManager) this.getSystemService(this.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, TAG);
            sensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
            proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Scrolls to position 0 after 200 ms. It is called after sending, when a panel pops up, when
     * the parent's maximum height changes and when the input field resizes.
     */
    private void scrollToBottom() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                messageList.smoothScrollToPosition(0);
            }
        }, 200);
    }


    @Override
    public void OnFuncPop(int height) {
        scrollToBottom();
    }

    @Override
    public void OnFuncClose() {
    }

    /**
     * Deletes from the conversation store by id and then from the adapter; imagePaths and imageIds
     * are left as they are.
     */
    protected void removeMessage(ChatMessage message) {
        chatManager.deleteMessage(message.getId());
        adapter.removeItem(message);
    }

    protected void hideKeyboard() {
        // Skips hiding when the window's soft input mode already equals the hidden state. It also
        // skips when no view has focus, since there is then no window token to pass.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onBackPressed() {
        hideKeyboard();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_fragment_chat);
        userId = getIntent().getStringExtra("userId");
        userName = getIntent().getStringExtra("userName");
        imgUrl = getIntent().getStringExtra("imgUrl");
        content = getIntent().getStringExtra("content");
        // Set before the conversation check, so onDestroy still clears it if the activity finishes
        // early.
        currentUserId = userId;


        Log.i(TAG, "onCreate: userId==" + userId);

        chatManager = ImManager.getConversation(userId, getAppKey());

        // Finishing here returns before any view, sensor or receiver is set up; onDestroy's null
        // checks cover that path.
        if (chatManager == null) {
            finish();
            return;
        }

        ImManager.enterConversation(userId, getAppKey());


        // A missing name or avatar falls back to the conversation's target UserInfo. Any exception
        // there, including a target that is not a UserInfo, finishes the activity.
        if (TextUtils.isEmpty(userName)) {
            try {
                userName = ((UserInfo) chatManager.getTargetInfo()).getNickname();
            } catch (Exception e) {
                e.printStackTrace();
                finish();
                return;
            }
        }

        if (TextUtils.isEmpty(imgUrl)) {
            try {
                imgUrl = ((UserInfo) chatManager.getTargetInfo()).getExtra("imgUrl");
            } catch (Exception e) {
                e.printStackTrace();
                finish();
                return;
            }
        }

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftImg(R.drawable.back_black);
        titleBar.setMiddleText(TextUtils.isEmpty(userName) ? "聊天" : userName);
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.sfl);
        messageList = (MessageList) findViewById(R.id.message_list);
        keyBoard = (XhsEmoticonsKeyBoard) findViewById(R.id.ek_bar);

        // Must follow the three findViewById calls above, which initView and its helpers rely on.
        initView();

        initSensor();

        headsetReceiver = new HeadsetReceiver();
        IntentFilter headsetFilter = new IntentFilter();
        headsetFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(headsetReceiver, headsetFilter);
        ImManager.notifier.addListener(messageEventListener);

        // Sent last because sendHouse adds to the adapter created inside initView.
        if (!TextUtils.isEmpty(content)) {
            sendHouse(content);
        }
    }


    @Override
    protected void onDestroy() {
        // Resets the unread count on leaving. The receiver and the sensor listener are released
        // only when onCreate got far enough to create them.
        super.onDestroy();
        if (chatManager != null) {
            chatManager.resetUnreadCount();
        }
        if(headsetReceiver != null) {
            unregisterReceiver(headsetReceiver);
        }

        if (sensorManager != null) {
            sensorManager.unregisterListener(BaseChatActivity.this);
        }
        ImManager.exitConversation();

        if (messageEventListener != null) {
            ImManager.notifier.removeListener(messageEventListener);
        }
        currentUserId = null;
    }

    @Override
    public void onMaxParentHeightChange(int height) {
        scrollToBottom();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        String targetId = intent.getStringExtra("userId");
        // The same partner keeps the existing screen. A different partner finishes this one and
        // starts a new instance with the new intent.
        if (userId.equals(targetId)) {
            super.onNewIntent(intent);
        } else {
            this.finish();
            startActivity(intent);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        keyBoard.reset();
    }

    /**
     * Ignored while Bluetooth A2DP or a wired headset is on. During playback, a reading at or
     * beyond the sensor's maximum range counts as nothing near: the adapter gets state 0 and the
     * wake lock is released. A closer reading sets state 2, stops playback and acquires the
     * screen-off wake lock. When nothing is playing, any held lock is released and dropped.
     * Exceptions are printed and ignored.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {

        AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        try {

            boolean isOpenHeadset = audioManager.isBluetoothA2dpOn() || audioManager.isWiredHeadsetOn();
            if (isOpenHeadset) {
                return;
            }

            if (adapter.getAudioPlayer().isPlaying()) {
                float range = event.values[0];
                if (range >= proximitySensor.getMaximumRange()) {
                    adapter.setState(0);

                    releaseWakeLock();

                } else {
                    adapter.setState(2);
                    adapter.getAudioPlayer().stop();
                    acquireWakeLock();

                }
            } else {
                if (wakeLock != null && wakeLock.isHeld()) {
                    wakeLock.release();
                    wakeLock = null;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    /**
     * Recreates the lock after releaseWakeLock or the idle branch of onSensorChanged has set it to
     * null.
     */
    private void acquireWakeLock() {
        if (wakeLock == null) {
            wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, TAG);
        }
        wakeLock.acquire();
    }

    private void releaseWakeLock() {
        if (wakeLock != null) {
            // Turning off reference counting lets this single release free the lock, however many
            // times acquireWakeLock ran during repeated near readings.
            wakeLock.setReferenceCounted(false);
            wakeLock.release();
            wakeLock = null;
        }
    }

    protected void sendImage(String path) {
        try {
            // A missing file throws before anything is sent or recorded, leaving the lists and
            // adapter unchanged. Otherwise the recorded path is the one the created message
            // reports.
            ChatMessage chatMessage = chatManager.createImageMessage(new File(path));
            ImManager.sendMessage(chatMessage);
            imagePaths.add(chatMessage.getPath());
            imageIds.add(String.valueOf(chatMessage.getId()));
            adapter.addMessage(chatMessage, true);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    protected void sendHouse(String houseDetail) {
        // The detail is both the text body and the "house" extra, so determineViewType can
        // recognise the marker through either.
        ChatMessage chatMessage = chatManager.createTextMessageWithExtra(houseDetail, "house", houseDetail);
        ImManager.sendMessage(chatMessage);
        adapter.addMessage(chatMessage, true);
    }

    protected void sendTextMessage(String content) {
        ChatMessage chatMessage = chatManager.createTextMessage(content);
        ImManager.sendMessage(chatMessage);
        adapter.addMessage(chatMessage, true);
    }

    protected void sendVoice(String path, int duration) {
        try {
            ChatMessage chatMessage = chatManager.createVoiceMessage(new File(path), duration);
            ImManager.sendMessage(chatMessage);
            adapter.addMessage(chatMessage, true);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void setWarnText(SpannableStringBuilder text) {
        // A null text leaves the warning view untouched. The link movement method makes clickable
        // spans in the text respond to taps.
        if (text != null) {
            warnView.setText(text);
            warnView.setMovementMethod(LinkMovementMethod.getInstance());
            warnView.setVisibility(View.VISIBLE);
        }
    }
}
