package com.jalsavik.zhaimao.im;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.DeviceInfo;
import cn.jpush.im.android.api.model.UserInfo;

import com.jalsavik.zhaimao.im.callback.ImLoginCallback;
import com.jalsavik.zhaimao.im.login.LoginChecker;
import com.jalsavik.zhaimao.im.util.PushInitializer;

import java.util.ArrayList;
import java.util.List;

/**
 * 即时通讯管理
 */
public class ImManager {

    public static Context context;

    public static ImNotifier notifier;

    static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    private static final String TAG = "d";

    static final class LoginCallback extends RequestCallback<List<DeviceInfo>> {

        final ImLoginCallback listener;
        final String username;
        final String password;

        LoginCallback(ImLoginCallback listener, String username, String password) {
            super();
            this.listener = listener;
            this.username = username;
            this.password = password;
        }

        @Override
        public void gotResult(int responseCode, String loginDesc, List<DeviceInfo> list) {

            if (responseCode == 0) {
                notifier.notifyListeners(1, null);
                Log.i("MainActivity", "JMessageClient.login, responseCode = " +responseCode + " ; LoginDesc = " + loginDesc);

                if (listener != null) {
                    listener.onResult(0, loginDesc);
                }

                // The user this login was for: a later login may already have replaced getMyInfo().
                PushInitializer.getInstance().register("im", username, context);
            } else {
                // 登录失败时延迟重试
                handler.postDelayed(new LoginRetryTask(this), 2000);
                Log.i("MainActivity", "JMessageClient.login, responseCode = " +responseCode + " ; LoginDesc = " + loginDesc);

                if (listener != null) {
                    listener.onResult(1, loginDesc);
                }
            }
        }

        class LoginRetryTask implements Runnable {

            final LoginCallback loginCallback;

             LoginRetryTask(LoginCallback loginCallback) {
                this.loginCallback = loginCallback;
            }

            @Override
            public void run() {
                login(loginCallback.username, loginCallback.password, loginCallback.listener);
            }

        }
    }

    public static boolean deleteConversation(final String account, final String targetAppKey) {
        if (targetAppKey != null) {
            return JMessageClient.deleteSingleConversation(account, targetAppKey);
        } else {
            return JMessageClient.deleteSingleConversation(account);
        }
    }

    public static void enterConversation(String targetId, String targetAppKey) {
        if (targetAppKey != null) {
            JMessageClient.enterSingleConversation(targetId, targetAppKey);
        } else {
            JMessageClient.enterSingleConversation(targetId);
        }
    }

    public static void exitConversation() {
        JMessageClient.exitConversation();
    }

    public static int getAllUnreadCount() {
        return JMessageClient.getAllUnReadMsgCount();
    }

    public static ChatConversation getConversation(String targetId, String targetAppKey) {
        Conversation conversation;
        if (targetAppKey != null) {
            conversation = JMessageClient.getSingleConversation(targetId, targetAppKey);
            if (conversation == null) {
                conversation = Conversation.createSingleConversation(targetId, targetAppKey);
            }
        } else {
            conversation = JMessageClient.getSingleConversation(targetId);
            if (conversation == null) {
                conversation = Conversation.createSingleConversation(targetId);
            }
        }

        if (conversation == null) {
            return null;
        }

        return LoginChecker.wrap(conversation);
    }

    public static List<ChatConversation> getConversations() {
        List<Conversation> conversationList = JMessageClient.getConversationList();

        List<ChatConversation> chatConversations = new ArrayList<>();
        if (conversationList == null) {
            return chatConversations;
        }

        Log.e(TAG, "getConversationList: " + conversationList.toString());

        for (int i = 0; i < conversationList.size(); i ++) {
            Conversation conversation = conversationList.get(i);
            ChatConversation chatConversation = new ChatConversation();
            chatConversation.bind(conversation);
            chatConversations.add(chatConversation);
        }

        return chatConversations;
    }

    public static ImUserInfo getMyInfo() {
        UserInfo userInfo = JMessageClient.getMyInfo();
        if (userInfo == null) {
            return null;
        }
        return LoginChecker.wrapUserInfo(userInfo);
    }

    public static void init(Context context) {

        ImManager.context = context;

        JMessageClient.setDebugMode(false);
        JMessageClient.init(context, true);

        JMessageClient.setNotificationFlag(Integer.MIN_VALUE);

        notifier = new ImNotifier(context);
        PushInitializer.getInstance().register("im", "", context);
    }

    public static void login(final String username, final String password, final ImLoginCallback listener) {

        // 登录前先退出登录
        JMessageClient.logout();

        Log.i("JMessageClient", "login: " + username);

        if (TextUtils.isEmpty(username) || "0".equals(username)) {
            Log.w(TAG, "jgLogin: failed" + username);
            return;
        }

        JMessageClient.login(username, password, new LoginCallback(listener, username, password));
    }

    /**
     * 发送消息
     */
    public static void sendMessage(ChatMessage message) {
        JMessageClient.sendMessage(message.getMessage());
    }

    public static void logout() {
        JMessageClient.logout();
    }
}
