/*
 * PopupWindow base that inflates the subclass layout in either constructor and sets it as the
 * content; errors are ignored by default.
 */
package com.jalsavik.zhaimao.find.pro.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.jalsavik.zhaimao.find.mvp.view.ErrorHandler;

public abstract class BasePopupWindow extends PopupWindow implements View.OnClickListener, ErrorHandler {

    /**
     * Package-private root view; set by initContent during construction.
     */
    View contentView;

    public BasePopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs before any subclass constructor body, so getLayoutId(context) must not rely on
        // subclass fields.
        initContent(context);
    }

    protected void initContent(Context context) {
        // inflate layout from xml
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so size attributes on the XML root are not applied.
        contentView = inflater.inflate(getLayoutId(context), null);

        setContentView(contentView);
    }

    @Override
    public void onError(int errorCode, String reason) {

    }

    protected abstract int getLayoutId(Context context);

    public BasePopupWindow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initContent(context);
    }
}
