/*
 * Eagerly created single instance whose init only forwards the context to
 * NotificationChannelHelper, which creates the app's notification channel.
 */
package com.jalsavik.zhaimao.find.core;

import android.content.Context;

public class NotificationBootstrap {
    private static NotificationBootstrap instance=new NotificationBootstrap();

    private NotificationBootstrap() {
    }

    public static NotificationBootstrap getInstance() {
        return instance;
    }

    public void init(Context context){
        NotificationChannelHelper.getInstance().init(context);
    }
}
