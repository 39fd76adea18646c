package com.jalsavik.zhaimao.common.push

import android.app.Application
import android.content.Context
import cn.jpush.android.api.JPushInterface

/**
 * 推送SDK工具类
 */
object PushHelper {
    /**
     * 初始化
     */
    @JvmStatic
    fun init(application: Application) {
        // Debug logging is off. Call once at application start, before reading the registration
        // ID.
        JPushInterface.setDebugMode(false)
        JPushInterface.init(application)
    }

    /**
     * 获取注册ID
     */
    @JvmStatic
    fun getRegistrationId(context: Context): String? {
        // This returns whatever the SDK holds and may be null, so callers must check.
        return JPushInterface.getRegistrationID(context)
    }
}
