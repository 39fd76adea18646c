/*
 * Full-screen popup with two buttons, tagged 1 and 2. A tap on either button dismisses the popup
 * and passes the tag to the OnPopupItemClickLis. A touch released above or below the ll_1 content
 * area also dismisses it, without notifying the listener. The window is focusable and
 * outside-touchable over a dim translucent background.
 */
package com.jalsavik.zhaimao.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.listener.OnPopupItemClickLis;

public class PopupDoPickDialog extends BasePopupWindow {

    private OnPopupItemClickLis lis;

    public PopupDoPickDialog(Context context, OnPopupItemClickLis lis) {
        super(context);
        this.lis = lis;
        init(context, getConView());
    }

    @Override
    protected void init(Context context, View conView) {
        final View content = findView(conView,R.id.ll_1);
        TextView btn_1 = findView(conView,R.id.btn_1);
        TextView btn_2 = findView(conView,R.id.btn_2);
        // These tags are the item numbers that onClick reports to the listener.
        btn_1.setTag(1);
        btn_2.setTag(2);
        btn_1.setOnClickListener(this);
        btn_2.setOnClickListener(this);

        setContentView(conView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置PopupWindow可获得焦点
        setFocusable(true);
        setOutsideTouchable(true);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x7f000000);
        //设置弹出窗体的背景
        setBackgroundDrawable(dw);

        // 抬起时触点在内容区上下之外则关闭
        conView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getTop and getBottom are relative to content's parent, while getY is relative to
                // conView. For example, with content spanning 400 to 900, a release at y=300 or
                // y=950 dismisses and one at y=600 does not.
                int top = content.getTop();
                int bottom = content.getBottom();
                Log.e("--------","top="+top);
                Log.e("--------","bottom="+bottom);
                int y=(int)event.getY();
                if(event.getAction()==MotionEvent.ACTION_UP){
                    if(y<top||bottom<y){
                        dismiss();
                    }
                }
                // Returning true consumes every event, including ACTION_DOWN, so the rest of the
                // gesture keeps arriving here.
                return true;
            }
        });
    }

    @Override
    protected int getMContentView(Context context) {
        return R.layout.popup_layout_do_pick_dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismisses first and then reports. A null tag maps to -1, which is never reported.
        dismiss();
        Object tag = v.getTag();
        int i = tag==null?-1:(int)tag;
        if(i!=-1&&lis!=null) {
            lis.onPopupItemClick(v,i);
        }
    }
}
