/*
 * PopupWindow base that inflates its own layout during construction and exposes it to subclasses.
 * Every constructor calls the superclass and then mInit. mInit inflates the layout id from
 * getMContentView and sets it as the content view. Subclasses get the inflated root through
 * getConView and can look up children with findView. The error callback is empty, and getUserBean
 * reads the current user from the application.
 */
package com.jalsavik.zhaimao.pro.b.v;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.jalsavik.zhaimao.MyApplication;
import com.jalsavik.zhaimao.bean.UserBean;
import com.jalsavik.zhaimao.mvp.view.MvpView;

public abstract class BasePopupWindow extends PopupWindow implements View.OnClickListener,MvpView {


    /**
     * Root of the inflated layout, set once in mInit and shared through getConView.
     */
    View view;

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

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BasePopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mInit(context);
    }



    /**
     * Runs inside the superclass constructor, so an override of getMContentView runs before the
     * subclass's own field initializers and must not rely on them.
     */
    protected void mInit(Context context){

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflating with a null parent means the root element's layout_ attributes get no parent
        // to apply to.
        view = inflater.inflate(getMContentView(context),null);

        setContentView(view);
    }

    //获得 ContentView
    protected abstract int getMContentView(Context context);

    protected View getConView(){
        return view;
    }

    protected abstract void init(Context context, View view);

    protected <T extends View> T findView(View view, int id) {
        return (T) view.findViewById(id);
    }


    /**
     * Intentionally empty here; subclasses that need error handling override it.
     */
    @Override
    public void error(int errCode, String errString) {

    }


    protected UserBean getUserBean(){
        return MyApplication.getInstance().getUserBean();
    }
}
