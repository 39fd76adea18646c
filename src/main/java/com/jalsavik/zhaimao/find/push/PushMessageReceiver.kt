/*
 * Handles JPush callbacks and turns them into stored records, EventBus events and an app launch.
 * Custom messages go to handlePaymentMessage, which posts an OrderDetailHolder for the
 * payment-success path. An arrived notification is saved through NotificationDao and then
 * signalled with an empty KeyHolder. An opened notification saves its extras to FindPrefs, marks
 * the matching record read and starts LauncherActivity with the extras. Connection changes post
 * the JPush registration ID inside a TextHolder. PushMessage.extData links the two notification
 * callbacks as the key of a stored record.
 */
package com.jalsavik.zhaimao.find.push

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.jalsavik.zhaimao.common.holder.KeyHolder
import com.jalsavik.zhaimao.common.holder.TextHolder
import com.jalsavik.zhaimao.common.push.PushMessage
import com.jalsavik.zhaimao.common.push.NotificationItem
import com.jalsavik.zhaimao.common.push.db.NotificationDao
import com.jalsavik.zhaimao.common.utils.JsonUtils
import com.jalsavik.zhaimao.find.MyApplication
import com.jalsavik.zhaimao.find.core.AppConfig
import com.jalsavik.zhaimao.find.entity.OrderDetailHolder
import com.jalsavik.zhaimao.find.state.prefs.FindPrefs
import com.jalsavik.zhaimao.find.ui.LauncherActivity
import com.jalsavik.zhaimao.find.ui.MainActivity
import app.permission.ToastUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import org.greenrobot.eventbus.EventBus

class PushMessageReceiver : JPushMessageReceiver() {

    /** 支付成功的消息 **/
    private fun handlePaymentMessage(context: Context?, customMessage: CustomMessage?) {
        // Payment messages that arrive while MainActivity is not in the foreground are dropped,
        // not queued.
        if (!MainActivity.isForeground) {
            return
        }
        val extra = customMessage?.extra
        if (extra == null || extra.length <= 0) {
            return
        }

        try {
            // A message that fails to parse, or has any other path, matches no branch and is
            // ignored.
            val msgData = JsonUtils.fromJson(extra, PushMessage::class.java)
            when (msgData?.path) {
                "/order/payment/success" -> {
                    val orderDetailHolder = OrderDetailHolder()
                    // The flag from the message is set before parsing, so the posted holder
                    // carries both.
                    orderDetailHolder.setOrderFlag(msgData.flag)
                    // The message itself carries the order's fields (the order id alone is no order JSON).
                    orderDetailHolder.parseOrder(extra)
                    EventBus.getDefault().post(orderDetailHolder)
                    val instance = MyApplication.getInstance()
                    // The event is posted even when logged out. Only the toast requires login (the
                    // session's, as MyApplication.isLogin is never set), and it uses the application
                    // context from AppConfig.
                    if (instance.dataImp.isLogin) ToastUtil.show(AppConfig.getInstance().application, "您有一笔订单支付成功")
                }
            }
        } catch (e: Exception) {
            // Any parse or handling error is only printed, so the receiver keeps running.
            e.printStackTrace()
        }
    }

    override fun onMultiActionClicked(context: Context?, intent: Intent?) {
        Log.e("PushMessageReceiver", "[onMultiActionClicked] 用户点击了通知栏按钮")
        // The extra under this key identifies which notification button was pressed.
        val nActionExtra = intent?.extras?.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA")

        // 开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
        if (nActionExtra == null) {
            Log.d("PushMessageReceiver", "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null")
            return
        }
        // Every branch only logs, so button presses currently trigger no action.
        when (nActionExtra) {
            "my_extra1" -> {
                Log.e("PushMessageReceiver", "[onMultiActionClicked] 用户点击通知栏按钮一")
            }
            "my_extra2" -> {
                Log.e("PushMessageReceiver", "[onMultiActionClicked] 用户点击通知栏按钮二")
            }
            "my_extra3" -> {
                Log.e("PushMessageReceiver", "[onMultiActionClicked] 用户点击通知栏按钮三")
            }
            else -> Log.e("PushMessageReceiver", "[onMultiActionClicked] 用户点击通知栏按钮未定义")
        }
    }

    override fun onNotifyMessageArrived(context: Context, message: NotificationMessage) {
        Log.e("PushMessageReceiver", "[onNotifyMessageArrived] $message")
        context.also { ctx ->
            NotificationItem()
                .apply {
                    msgId = message.msgId
                    title = message.notificationTitle
                    content = message.notificationContent
                    type = message.notificationType
                    // The arrival time is stored as a "yyyy-MM-dd HH:mm:ss" string in the device's
                    // default time zone.
                    this.updateTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().time)
                    // activity stays unset when notificationExtras does not parse to a PushMessage.
                    JsonUtils.fromJson(message.notificationExtras, PushMessage::class.java)?.also {
                        activity = it.extData
                    }
                }
                .also {
                    // The record is written before the KeyHolder event, so subscribers that reload
                    // will see it.
                    NotificationDao.getInstance(ctx).insert(it)
                }
        }

        // The empty KeyHolder is posted after the record is inserted, once per arrived notification.
        EventBus.getDefault().post(KeyHolder())
    }

    override fun onCommandResult(context: Context, cmdMessage: CmdMessage) {
        Log.e("PushMessageReceiver", "[onCommandResult] $cmdMessage")
    }
    override fun onConnected(context: Context, isConnected: Boolean) {
        super.onConnected(context, isConnected)
        // The ID is posted on every connection change, including a disconnect.
        EventBus.getDefault().post(TextHolder().apply { text = JPushInterface.getRegistrationID(context) })
    }

    override fun onMessage(context: Context?, customMessage: CustomMessage?) {
        handlePaymentMessage(context, customMessage)
    }

    override fun onNotifyMessageOpened(context: Context?, message: NotificationMessage?) {
        Log.e("PushMessageReceiver", "[onNotifyMessageOpened] $message")
        if (context == null || message == null) {
            return
        }
        val extra = message.notificationExtras
        if (extra == null || extra.length == 0) {
            return
        }
        // The raw extras are saved before parsing, so even unparseable extras reach the prefs.
        FindPrefs.setStartSpecifyActivity(context, extra)
        JsonUtils.fromJson(extra, PushMessage::class.java)?.also {
            // Marking read is keyed by PushMessage.extData, the same field onNotifyMessageArrived
            // stores on the record as its activity.
            NotificationDao.getInstance(context).markRead(it.extData)
        }
        try {
            val launchIntent = Intent(context, LauncherActivity::class.java)
            val bundle = Bundle()
            bundle.putString("pushcontent", extra)//将消息内容传到启动页
            launchIntent.putExtras(bundle)
            // NEW_TASK is required to start an activity from a receiver context. CLEAR_TOP removes
            // any activities above an existing LauncherActivity in its task.
            launchIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            // A failure to start the activity is caught and silently ignored.
            context.startActivity(launchIntent)
        } catch (throwable: Throwable) {
        }
    }



}
