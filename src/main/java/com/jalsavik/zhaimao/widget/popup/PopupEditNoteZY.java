/*
 * Full-screen, focusable popup with a fully transparent background. Its only wired action,
 * cancel_action, dismisses it. A pre-draw listener built from the content view and bgView, the
 * anchor passed in by the caller, is attached to the content view's tree.
 */
package com.jalsavik.zhaimao.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.jalsavik.zhaimao.R;
import com.zaltelio.android.module.Imp.OnPreDrawListenerImp;

public class PopupEditNoteZY extends BasePopupWindow {


    private int type;
    private View bgView;

    public PopupEditNoteZY(Context context,View bgView,int type) {
        super(context);
        this.bgView = bgView;
        // The type is only stored; no code in this class reads it.
        this.type = type;
        init(context, getConView());
    }

    @Override
    protected void init(Context context, View conView) {

        conView.findViewById(R.id.cancel_action).setOnClickListener(this);

        setContentView(conView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置PopupWindow可获得焦点
        setFocusable(true);
        //实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        //设置弹出窗体的背景
        setBackgroundDrawable(dw);

        // Registered during construction, before the popup is shown, so the listener is in place
        // for the first draw of the content.
        conView.getViewTreeObserver().addOnPreDrawListener(new OnPreDrawListenerImp(conView, bgView));
    }

    @Override
    protected int getMContentView(Context context) {
        return R.layout.popup_post_listings_note_zy;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Dismissing is the only response to the cancel action.
            case R.id.cancel_action:
                dismiss();
                break;
        }
    }
}
