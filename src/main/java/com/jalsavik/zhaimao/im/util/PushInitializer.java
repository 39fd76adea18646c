package com.jalsavik.zhaimao.im.util;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.jalsavik.zhaimao.common.push.PushHelper;

/**
 * 为模块（如 "im"）及其登录用户注册推送：确保推送 SDK 已初始化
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
        PushHelper.init((Application) context.getApplicationContext());
        Log.i(TAG, "register: " + module + " user=" + userId + " registrationId="
                + PushHelper.getRegistrationId(context));
    }
}
