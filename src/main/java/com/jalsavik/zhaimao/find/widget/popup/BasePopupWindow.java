/*
 * Serves as the common base for the popups. Each constructor inflates the layout named by
 * getLayoutId and sets it as content. Subclasses then fetch that view through getInflatedView to
 * wire their own widgets after super returns. Errors reported through onError are forwarded to
 * ResponseUtils.
 */
package com.jalsavik.zhaimao.find.widget.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.find.bean.UserBean;
import com.jalsavik.zhaimao.find.mvp.view.CoroutineScopeHolder;
import com.jalsavik.zhaimao.find.mvp.view.ErrorHandler;
import com.jalsavik.zhaimao.find.net.ResponseUtils;

public abstract class BasePopupWindow extends PopupWindow implements View.OnClickListener , CoroutineScopeHolder, ErrorHandler {
    View contentView;

    public BasePopupWindow(Context context) {
        super(context);
        initView(context);
    }

    public BasePopupWindow(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public BasePopupWindow(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView(context);
    }

    /**
     * Called from inside the superclass constructor, before subclass fields are assigned, so it
     * must not depend on subclass state.
     */
    protected abstract int getLayoutId(Context context);

    protected <T extends View> T findViewById(View view, int resId) {
        // An unchecked cast chosen by the caller's target type, so a mismatched view type fails
        // with ClassCastException where the result is assigned.
        return (T) view.findViewById(resId);
    }

    protected View getInflatedView() {
        return contentView;
    }

    protected UserBean getCurrentUser() {
        return MyApplication.getInstance().getUserBean();
    }

    protected void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the XML root's layout params are not resolved against any
        // container.
        contentView = inflater.inflate(getLayoutId(context), null);
        setContentView(contentView);
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        ResponseUtils.handleError(errorCode, errorMessage);
    }
}
