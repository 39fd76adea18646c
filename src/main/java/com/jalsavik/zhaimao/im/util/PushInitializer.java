/*
 * Registers a module and its signed-in user for push. It initialises PushHelper with the
 * application and logs the device's registration ID; only when a user ID is present does it ask
 * DeviceTokenUploader to send the token.
 */
package com.jalsavik.zhaimao.im.util;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jalsavik.zhaimao.common.push.PushHelper;
import com.jalsavik.zhaimao.find.push2.DeviceTokenUploader;

/**
 * 为模块（如 "im"）及其登录用户注册推送：确保推送 SDK 已初始化，有登录用户时把本机的推送注册 ID 交给服务器
 */
public class PushInitializer {

    private static final String TAG = PushInitializer.class.getSimpleName();
    private static final PushInitializer INSTANCE = new PushInitializer();

    private PushInitializer() {
    }

    public static PushInitializer getInstance() {
        return INSTANCE;
    }

    /**
     * @param module 模块名
     * @param userId 模块的登录用户（未登录时为空）
     */
    public void register(String module, String userId, Context context) {
        // Runs on every register call; the application context must be the Application for the
        // cast to succeed.
        PushHelper.init((Application) context.getApplicationContext());
        Log.i(TAG, "register: " + module + " user=" + userId + " registrationId="
                + PushHelper.getRegistrationId(context));
        // A null or empty userId means no signed-in user, so nothing is uploaded.
        if (!TextUtils.isEmpty(userId)) {
            new DeviceTokenUploader().updateDeviceToken();
        }
    }
}
