/*
 * Base for the app's popup windows. Every constructor inflates the layout id that the subclass
 * returns from getMContentView and sets it as the content view, and subclasses then fetch it
 * through getConView and wire it up in init. Because mInit runs inside the PopupWindow
 * constructor, getMContentView is called before any subclass field or field initializer has been
 * assigned, so it must not depend on them. init is not called here, and each subclass shown calls
 * it at the end of its own constructor.
 */
package com.jalsavik.zhaimao.widget.popup;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.jalsavik.zhaimao.MyApplication;
import com.jalsavik.zhaimao.bean.UserBean;
import com.jalsavik.zhaimao.mvp.view.IView;
import com.jalsavik.zhaimao.utils.StatusUtils;

public abstract class BasePopupWindow extends PopupWindow implements View.OnClickListener,IView {

    View view;

    protected abstract void init(Context context, View conView);

    protected abstract int getMContentView(Context context);

    public BasePopupWindow(Context context) {
        super(context);
        mInit(context);
    }

    public BasePopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInit(context);
    }

    public BasePopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInit(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BasePopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mInit(context);
    }

    protected void mInit(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent means the root's layout width and height are not applied;
        // the subclasses shown set the window size themselves.
        view = inflater.inflate(getMContentView(context), null);
        setContentView(view);
    }

    protected View getConView(){
        return view;
    }

    protected <T extends View>T findView(View view,int id){
        return (T)view.findViewById(id);
    }

    protected UserBean getUserBean(){
        return MyApplication.getInstance().getUserBean();
    }

    @Override
    public void error(final int errStatus, final String error) {
        // Errors reported by a presenter are passed to StatusUtils with their status code.
        StatusUtils.init(errStatus,error);
    }

}
