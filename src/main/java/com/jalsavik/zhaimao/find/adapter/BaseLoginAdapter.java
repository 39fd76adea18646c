package com.jalsavik.zhaimao.find.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;

import com.jalsavik.zhaimao.common.image.ImageLoader;
import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.find.jg.MessageTranspondActivity;
import com.jalsavik.zhaimao.find.api.ApiServiceImpl;
import com.jalsavik.zhaimao.find.permission.helper.PermissionHelper;
import com.jalsavik.zhaimao.find.ui.LoginActivity;
import com.jalsavik.zhaimao.find.utils.PhoneDialer;

@Deprecated
public abstract class BaseLoginAdapter extends BaseAdapter {
    protected ImageLoader helper = ImageLoader.getInstance();

    protected static <T extends View> T findView(View root, int id) {
        return (T) root.findViewById(id);
    }

    /**
     * Does nothing unless the user is logged in. When logged in, it records the call with the
     * current user's mobile number first and then dials through PhoneDialer.
     */
    protected void trackAndCall(Context context,  int id, String phone, PermissionHelper actionCallback) {
        if (!requireLogin(context)) return;

        new ApiServiceImpl().saveCallRecord(id, MyApplication.getInstance().getUserBean().getMobile(), phone);
        PhoneDialer.callWithPermission(context, phone, actionCallback);
    }

    /**
     * Returns true when logged in. Otherwise returns false, and when actively is true it also
     * opens LoginActivity with "from" set to "base".
     */
    protected boolean checkLogin(Context context, boolean actively) {
        if (MyApplication.getInstance().getDataImp().isLogin()) { // 已登录
            return true;
        }

        if (actively) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("from", "base");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }

        return false;
    }

    protected boolean requireLogin(Context context) {
        return checkLogin(context, true);
    }

    /**
     * Requires login like trackAndCall. The numeric id is passed on as its decimal string.
     */
    protected void openTranspond(Context context, int id, String title, String headImg, String roleId) {
        if (!requireLogin(context)) return;

        MessageTranspondActivity.start(context, String.valueOf(id), title, headImg, roleId);
    }
}
