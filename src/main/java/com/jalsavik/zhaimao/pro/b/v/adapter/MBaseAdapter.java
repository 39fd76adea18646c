/*
 * Base ListView adapter that holds a Context, its own ImageLoader and an optional item click
 * listener for subclasses. It also provides a generic view lookup and login checks. Every login
 * check resolves to the application's data object.
 */
package com.jalsavik.zhaimao.pro.b.v.adapter;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.jalsavik.zhaimao.MyApplication;
import com.jalsavik.zhaimao.listener.OnItemClickListener;
import com.jalsavik.zhaimao.utils.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public abstract class MBaseAdapter extends BaseAdapter {

    /**
     * Not assigned in this class; subclasses that display images set it.
     */
    protected DisplayImageOptions options;

    protected Context context;
    protected ImageLoader imageLoader;
    protected OnItemClickListener onItemClickListener;

    public MBaseAdapter(Context context) {
        super();
        this.context = context;
        // Each adapter instance creates its own ImageLoader from the context it was given.
        imageLoader = new ImageLoader(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        // Stored only; subclasses decide when to invoke it, and it may stay null.
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Static and unchecked, so a wrong target type surfaces as ClassCastException where the result
     * is assigned.
     */
    protected static <T extends View> T findView(View view, int id) {
        return (T) view.findViewById(id);
    }


    protected void sendMsgTo(Context context, int userId, String userName, String picUrls) {

        // 判断用户是否登录
        if (!isLoginToJumpLogin(context)) {
            return;
        }


    }

    /**
     * 判断是否登录
     */
    protected boolean isLoginToJumpLogin(Context context) {
        // Passes true for isJumpLogin; the result still comes from the same isLogin lookup.
        return isLogin(context, true);
    }

    /**
     * @returns true 已经登录   false 未登录
     */
    protected boolean isLogin(Context context) {
        return isLogin(context, false);
    }


    /**
     * @returns true 已经登录   false 未登录
     */
    protected boolean isLogin(Context context, boolean isJumpLogin) {

        // The answer comes only from the application's data object; the isJumpLogin argument does
        // not affect the result.
        return MyApplication.getInstance().getDataImp().isLogin();
    }

}
