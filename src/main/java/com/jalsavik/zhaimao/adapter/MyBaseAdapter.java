/*
 * Base for list adapters. It holds a shared image loader, an item-click listener and display
 * options for subclasses to set, and it has helpers for finding views and for actions that need a
 * logged-in user. Calling and messaging both check isLoginToJumpLogin first, which opens
 * LoginActivity when the user is logged out. Those actions therefore only run for a logged-in
 * user.
 */
package com.jalsavik.zhaimao.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.BaseAdapter;

import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.find.bean.UserBean;
import com.jalsavik.zhaimao.listener.OnItemClickListener;
import com.jalsavik.zhaimao.mvp.model.IOtherModel;
import com.jalsavik.zhaimao.mvp.model.OtherModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.jalsavik.zhaimao.find.ui.LoginActivity;
import com.jalsavik.zhaimao.find.jg.MessageTranspondActivity;
public abstract class MyBaseAdapter extends BaseAdapter {

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    protected OnItemClickListener onItemClickListener;
    protected DisplayImageOptions options;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;

    }

    /**
     * The cast is unchecked, so a wrong id or view type fails with ClassCastException where the
     * caller assigns the result, not inside this method.
     */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T findView(View view, int id) {
        return (T) view.findViewById(id);
    }

    protected void callPhone(Context context, int expertId, String phone) {
        // Logged-out users are sent to LoginActivity instead; nothing is recorded or dialed.
        if (isLoginToJumpLogin(context)) {

            IOtherModel iOtherModel = new OtherModel();
            UserBean bean = MyApplication.getInstance().getUserBean();
            // The call is recorded through the model with the expert id, the user's own mobile and
            // the target number before the dialer opens. The user bean is read right after the
            // login check passes.
            iOtherModel.oneKeyCall(expertId, bean.getMobile(), phone);
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + phone);
            intent.setData(data);
            context.startActivity(intent);
        }

    }
    protected void sendMsgTo(Context context,int id,String name,String imgurl,String content){
        // Uses the same login gate as callPhone; the numeric id is passed on as a string.
        if (isLoginToJumpLogin(context)){
            MessageTranspondActivity.start(context,String.valueOf(id),name,imgurl,content);
        }
    }

    protected boolean isLoginToJumpLogin(Context mContext) {
        return isLogin(mContext, true);
    }

    /**
     * 判断是否已登录,未登录时不跳转登录
     *
     * @return 返回值true, 表示已登录.
     */
    protected boolean isLogin(Context mContext) {
        return isLogin(mContext, false);
    }

    /**
     * 判断是否已登录,未登录且toJumpLogin为true时跳转登录
     *
     * @return 返回值true, 表示已登录.
     */
    protected boolean isLogin(Context mContext, boolean toJumpLogin) {
        // Login state is read from the application's data layer on every call and is not cached in
        // the adapter.
        boolean isLogin = MyApplication.getInstance().getDataImp().isLogin();
        if (isLogin) {
            return true;
        } else {
            if (toJumpLogin) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                intent.putExtra("from", "base");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mContext.startActivity(intent);
            }

        }
        return false;
    }
}
