/*
 * Wraps JPush start-up and registration ID lookup, and clears stored notifications through the
 * shared NotificationDao instance when users change.
 */
package com.jalsavik.zhaimao.common.push

import android.app.Application
import android.content.Context
import cn.jpush.android.api.JPushInterface
import com.jalsavik.zhaimao.common.push.db.NotificationDao

/**
 * 推送SDK工具类
 */
object PushHelper {
    /**
     * 初始化
     */
    @JvmStatic
    fun init(application: Application) {
        JPushInterface.setDebugMode(false)
        JPushInterface.init(application)
    }

    /**
     * 获取注册ID
     */
    @JvmStatic
    fun getRegistrationId(context: Context): String? {
        return JPushInterface.getRegistrationID(context)
    }

    /**
     * 切换用户前（登录）：清除已保存的推送消息
     */
    fun reset(context: Context) {
        // Deletes every stored notification row, so the next user's unread counts start from zero.
        NotificationDao.getInstance(context).deleteAll()
    }

    /**
     * 退出登录：解除推送与该用户的关联，即清除已保存的推送消息
     */
    fun logout(context: Context) {
        // Logout does the same local clearing as reset.
        reset(context)
    }
}
