/*
 * Stand-in for Jiguang JPush's JPushMessageReceiver (not served by any registry): no push service
 * exists here, so nothing sends these broadcasts by itself. onReceive hands an intent with one of
 * the actions below to the matching callback, so a test delivers a push by broadcasting such an
 * intent to the app's subclass (or by calling onReceive on it):
 *
 *   ACTION_NOTIFICATION_RECEIVED  -> onNotifyMessageArrived  extras: EXTRA_MSG_ID, EXTRA_TITLE,
 *   ACTION_NOTIFICATION_OPENED    -> onNotifyMessageOpened     EXTRA_CONTENT, EXTRA_EXTRAS (a JSON
 *                                                              string), EXTRA_TYPE (int)
 *   ACTION_NOTIFICATION_CLICK_ACTION -> onMultiActionClicked (the intent itself is passed on)
 *   ACTION_MESSAGE_RECEIVED       -> onMessage               extras: EXTRA_MESSAGE, EXTRA_EXTRAS
 *   ACTION_CONNECTION             -> onConnected             extra: EXTRA_CONNECTED (boolean)
 *   ACTION_REGISTRATION           -> onRegister              extra: EXTRA_REGISTRATION_ID (when
 *                                                              absent, this install's id)
 *   ACTION_COMMAND_RESULT         -> onCommandResult         extras: EXTRA_CMD, EXTRA_ERROR_CODE
 *                                                              (ints), EXTRA_MSG
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

/**
 * Only these seven callbacks exist. JPush's receiver also has others, such as onTagOperatorResult
 * and onAliasOperatorResult, which nothing here calls.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_NOTIFICATION_CLICK_ACTION = "cn.jpush.android.intent.NOTIFICATION_CLICK_ACTION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_CONNECTION = "cn.jpush.android.intent.CONNECTION";
    public static final String ACTION_REGISTRATION = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_COMMAND_RESULT = "cn.jpush.android.intent.COMMAND_RESULT";

    public static final String EXTRA_MSG_ID = "msgId";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_EXTRAS = "extras";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_CONNECTED = "connected";
    public static final String EXTRA_REGISTRATION_ID = "registrationId";
    public static final String EXTRA_CMD = "cmd";
    public static final String EXTRA_ERROR_CODE = "errorCode";
    public static final String EXTRA_MSG = "msg";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent == null ? null : intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            case ACTION_NOTIFICATION_RECEIVED:
                onNotifyMessageArrived(context, notification(intent));
                break;
            case ACTION_NOTIFICATION_OPENED:
                onNotifyMessageOpened(context, notification(intent));
                break;
            case ACTION_NOTIFICATION_CLICK_ACTION:
                onMultiActionClicked(context, intent);
                break;
            case ACTION_MESSAGE_RECEIVED:
                CustomMessage custom = new CustomMessage();
                custom.message = intent.getStringExtra(EXTRA_MESSAGE);
                custom.extra = intent.getStringExtra(EXTRA_EXTRAS);
                onMessage(context, custom);
                break;
            case ACTION_CONNECTION:
                onConnected(context, intent.getBooleanExtra(EXTRA_CONNECTED, false));
                break;
            case ACTION_REGISTRATION:
                String id = intent.getStringExtra(EXTRA_REGISTRATION_ID);
                onRegister(context, id != null ? id : JPushInterface.getRegistrationID(context));
                break;
            case ACTION_COMMAND_RESULT:
                CmdMessage cmd = new CmdMessage();
                cmd.cmd = intent.getIntExtra(EXTRA_CMD, 0);
                cmd.errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
                cmd.msg = intent.getStringExtra(EXTRA_MSG);
                onCommandResult(context, cmd);
                break;
            default:
                break;
        }
    }

    private static NotificationMessage notification(Intent intent) {
        NotificationMessage message = new NotificationMessage();
        message.msgId = intent.getStringExtra(EXTRA_MSG_ID);
        message.notificationTitle = intent.getStringExtra(EXTRA_TITLE);
        message.notificationContent = intent.getStringExtra(EXTRA_CONTENT);
        message.notificationExtras = intent.getStringExtra(EXTRA_EXTRAS);
        message.notificationType = intent.getIntExtra(EXTRA_TYPE, 0);
        return message;
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }
}
