/*
 * Creates the app's notification channel once a context is supplied through init. createChannel
 * relies on that stored context, so it must not be called before init.
 */
package com.jalsavik.zhaimao.find.core;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.zhy.http.okhttp.R;

public class NotificationChannelHelper {
    private static NotificationChannelHelper instance;
    private Context context;

    public static NotificationChannelHelper getInstance() {
        if (instance == null) {
            instance = new NotificationChannelHelper();
        }
        return instance;
    }

    public void init(Context context){
        this.context = context;
        createChannel();
    }

    public void createChannel() {
        // Channels exist only from Android O onward, so on older versions nothing is created. The
        // channel id is fixed, so repeated init calls target the same channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel;
            channel = new NotificationChannel("zmcat", context.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setShowBadge(true);
            NotificationManager notificationService = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationService != null) {
                notificationService.createNotificationChannel(channel);
            }
        }
    }
}
