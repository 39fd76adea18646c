/*
 * Stand-in for Jiguang JMessage's JMessageClient (not served by any registry): a small working IM
 * client that carries messages between users through the IM part of the app's server stand-in;
 * the work is done by model.StandInImClient, whose comment tells the protocol. Sign-in takes any
 * username and password the server accepts; conversations and unread counts are kept on this
 * client for the signed-in user; the app key arguments are not used (all users are of this app).
 * No notifications are shown, so the notification flag and the entered conversation change
 * nothing.
 */
package cn.jpush.im.android.api;

import android.content.Context;

import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.DeviceInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.StandInImClient;
import cn.jpush.im.android.api.model.UserInfo;

import java.util.List;

public class JMessageClient {

    /** Starts the client afresh (any earlier session of this process ends, its receivers are dropped). */
    public static void init(Context context, boolean msgRoaming) {
        // msgRoaming is ignored here, whereas in JMessage it makes sign-in sync the user's message
        // history from the server.
        StandInImClient.get().init(context);
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setNotificationFlag(int flag) {
    }

    /** The receiver's public onEvent(..) / onEventMainThread(..) methods get the IM events. */
    public static void registerEventReceiver(Object receiver) {
        StandInImClient.get().registerEventReceiver(receiver);
    }

    /** Signs the user in (ending any earlier session); the callback gets 0 and an empty device list, or the error. */
    public static void login(String username, String password, RequestCallback<List<DeviceInfo>> callback) {
        StandInImClient.get().login(username, password, callback);
    }

    /** Signs out and stops polling; the user's conversations stay on this client for their next sign-in. */
    public static void logout() {
        StandInImClient.get().logout();
    }

    /** The signed-in user, or null. */
    public static UserInfo getMyInfo() {
        return StandInImClient.get().getMyInfo();
    }

    /** The signed-in user's conversation with the user, or null when there is none. */
    public static Conversation getSingleConversation(String username) {
        return StandInImClient.get().getConversation(username);
    }

    public static Conversation getSingleConversation(String username, String appKey) {
        return getSingleConversation(username);
    }

    public static void enterSingleConversation(String username) {
    }

    public static void enterSingleConversation(String username, String appKey) {
    }

    public static void exitConversation() {
    }

    public static boolean deleteSingleConversation(String username) {
        return StandInImClient.get().deleteConversation(username);
    }

    public static boolean deleteSingleConversation(String username, String appKey) {
        return deleteSingleConversation(username);
    }

    /** The signed-in user's conversations, latest message first; null while nobody is signed in. */
    public static List<Conversation> getConversationList() {
        return StandInImClient.get().getConversations();
    }

    public static int getAllUnReadMsgCount() {
        return StandInImClient.get().getUnreadCount();
    }

    /** Sends a message made by Conversation.createSend...Message; its send-complete callback gets the result. */
    public static void sendMessage(Message message) {
        StandInImClient.get().send(message);
    }
}
