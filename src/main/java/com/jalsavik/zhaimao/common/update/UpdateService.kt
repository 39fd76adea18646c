/*
 * Runs the update download as a foreground service that turns DownloadCallback events into
 * notifications. onCreate builds the shared notification builder and registers with UpdateManager,
 * and onDestroy unregisters. onStartCommand sets up the channel and the foreground state. Progress
 * goes to one notification id and the final success or failure to another, and either outcome
 * stops the service. Because one builder is reused for every state, settings from an earlier
 * notification carry into later ones.
 */
package com.jalsavik.zhaimao.common.update

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import java.io.File

class UpdateService : Service(), DownloadCallback {

    private lateinit var notificationBuilder: NotificationCompat.Builder
    private lateinit var notificationManager: NotificationManager

    /**
     * The foreground notification uses progressNotificationId. The result uses a separate id, so
     * it stays after the service stops and its foreground notification is removed.
     */
    private val progressNotificationId = 12
    private val completeNotificationId = 13

    private val channelId = "apk_update"

    /**
     * Time of the last shown progress update; 0 lets the next update through immediately.
     */
    private var lastProgressTime: Long = 0

    override fun onFinished(file: File?) {
        file ?: let {
            showFailureNotification()
            return
        }

        showFinishNotification(file)
    }

    override fun onProgress(progress: Float) {
        // Limits updates to one per 500 ms: with calls at 0, 300 and 600 ms after a reset, the
        // first and third are shown.
        if (System.currentTimeMillis() - lastProgressTime > 500) {
            showProgressNotification(progress)
            lastProgressTime = System.currentTimeMillis()
        }
    }

    override fun onDownloadStart() {
        showStartNotification()
        lastProgressTime = 0
    }

    // 设置开始下载中的通知
    fun showStartNotification() {
        notificationBuilder.setSmallIcon(UpdateManager.instance.notificationIcon)
        notificationBuilder.setLargeIcon(
            BitmapFactory.decodeResource(
                this.resources,
                UpdateManager.instance.notificationIcon
            )
        )
        notificationBuilder.setContentTitle("开始下载")
        // Sets a determinate bar at 0 of 100, matching the percentages sent later.
        notificationBuilder.setProgress(100, 0, false)
        notificationManager.notify(progressNotificationId, notificationBuilder.build())
    }

    /**
     * 设置下载完成跳转到安装界面的通知
     */
    fun showFinishNotification(file: File) {
        val installIntent = createInstallIntent(file)
        // Android 12+ refuses a PendingIntent without a mutability flag.
        val pendingIntent = PendingIntent.getActivity(this, 0, installIntent,
            if (Build.VERSION.SDK_INT >= 23) PendingIntent.FLAG_IMMUTABLE else 0)
        notificationBuilder.setSmallIcon(UpdateManager.instance.notificationIcon)
        notificationBuilder.setLargeIcon(
            BitmapFactory.decodeResource(
                this.resources,
                UpdateManager.instance.notificationIcon
            )
        )
        // Tapping dismisses the notification, and it is no longer pinned as ongoing.
        notificationBuilder.setAutoCancel(true)
        notificationBuilder.setOngoing(false)
        notificationBuilder.setShowWhen(true)
        notificationBuilder.setContentTitle(UpdateManager.instance.appName + "下载成功，点击安装")
        notificationBuilder.setContentText("下载100%")
        notificationBuilder.setProgress(100, 100, false)
        notificationBuilder.setContentIntent(pendingIntent)
        notificationManager.notify(completeNotificationId, notificationBuilder.build())
        // Stopping the service runs onDestroy, which removes the foreground progress notification
        // and unregisters the listener.
        stopSelf()
    }

    /**
     * 创建下载完成之后指向安装程序的intent
     */
    fun createInstallIntent(file: File): Intent {
        val type = getMimeType(file)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        val data: Uri

        // Before API 24 a file Uri is used directly. From 24 on, a FileProvider content Uri is
        // needed, and its authority, the package name plus .fileProvider, must match a provider
        // the app declares.
        if (Build.VERSION.SDK_INT < 24) {
            data = Uri.fromFile(file)
        } else {
            data =
                FileProvider.getUriForFile(this, UpdateManager.instance.appContext!!.packageName + ".fileProvider", file)
        }

        intent.setDataAndType(data, type)
        // Lets the installer read the content Uri handed over by FileProvider.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        return intent
    }

    /**
     * 获取文件的mimeType类型
     */
    fun getMimeType(f: File): String {
        val baseName = f.name
        val type = baseName.substring(baseName.lastIndexOf(".") + 1)
        if (type == "apk") {
            return "application/vnd.android.package-archive"
        } else {
            return "*/*"
        }
    }

    // 设置下载进度的通知
    private fun showProgressNotification(current: Float) {
        // Silences vibration and sound so frequent updates do not alert each time.
        notificationBuilder.setVibrate(longArrayOf(0))//设置震动
        notificationBuilder.setSound(null)//设置通知声音


        // Truncates the value, so 42.9 shows as 42%.
        val pro = current.toInt()
        notificationBuilder.setProgress(100, pro, false)
        notificationBuilder.setContentTitle(UpdateManager.instance.appName + "正在下载")
        notificationBuilder.setContentText("下载" + pro + "%")
        notificationManager.notify(progressNotificationId, notificationBuilder.build())
    }

    //返回下载失败的通知
    fun showFailureNotification() {
        notificationBuilder.setSmallIcon(UpdateManager.instance.notificationIcon)
        notificationBuilder.setLargeIcon(
            BitmapFactory.decodeResource(
                this.resources,
                UpdateManager.instance.notificationIcon
            )
        )
        // The reused builder still carries the last progress bar and text from the download.
        notificationBuilder.setContentTitle(UpdateManager.instance.appName + "下载失败")
        notificationManager.notify(completeNotificationId, notificationBuilder.build())
        stopSelf()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Built against channelId, which onStartCommand registers on API 26 and above.
        notificationBuilder = NotificationCompat.Builder(baseContext, channelId)
            .setDefaults(Notification.FLAG_ONLY_ALERT_ONCE)
            .setVibrate(longArrayOf(0))
            .setSound(null)
        UpdateManager.instance.addListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        stopForeground(true)

        UpdateManager.instance.removeListener(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // From API 26 a notification needs a registered channel. startForeground ties the progress
        // notification to the service so it can keep running in the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(channelId, UpdateManager.instance.appName + "正在更新", importance)
            channel.enableVibration(false)
            channel.vibrationPattern = longArrayOf(0)
            channel.enableLights(false)
            channel.setSound(null, null);
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
            notificationBuilder
                .setSmallIcon(UpdateManager.instance.notificationIcon)
                .setContentTitle(UpdateManager.instance.appName + "开始下载")
            notificationManager.notify(progressNotificationId, notificationBuilder.build())
            startForeground(progressNotificationId, notificationBuilder.build())
        }

        showStartNotification()

        return super.onStartCommand(intent, flags, startId)
    }
}
