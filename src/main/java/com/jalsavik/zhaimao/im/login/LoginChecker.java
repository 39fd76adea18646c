/*
 * Static helpers with no state of their own; the private constructor prevents instances.
 */
package com.jalsavik.zhaimao.im.login;

import android.content.Context;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;

import com.jalsavik.zhaimao.im.ChatConversation;
import com.jalsavik.zhaimao.im.ImUserInfo;

/**
 * IM 登录状态，以及把 SDK 对象包装成应用的会话与用户
 */
public class LoginChecker {

    private LoginChecker() {
    }

    /** Whether a user is signed in to IM. */
    public static boolean isLoggedIn(Context context) {
        // Being signed in means only that the SDK has a current user; the context plays no part.
        return JMessageClient.getMyInfo() != null;
    }

    public static ChatConversation wrap(Conversation conversation) {
        return new ChatConversation().bind(conversation);
    }

    public static ImUserInfo wrapUserInfo(UserInfo userInfo) {
        // A null UserInfo gives an ImUserInfo whose fields are all null, because setUserInfo then
        // copies nothing.
        return new ImUserInfo().setUserInfo(userInfo);
    }
}
