/*
 * Shows a given list of HouseTagBean in a vertical RecyclerView inside a full-screen popup with a
 * fully transparent background, so the screen behind is not dimmed. The caller's bgView is passed,
 * together with the content view, to an OnPreDrawListenerImp registered on the content view's tree
 * observer. The popup closes through the cancel_action view.
 */
package com.jalsavik.zhaimao.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.adapter.HouseTagImgRecycleAdapter;
import com.jalsavik.zhaimao.bean.HouseTagBean;
import com.zaltelio.android.module.Imp.OnPreDrawListenerImp;

import java.util.List;

public class PopupHouseLabel extends BasePopupWindow {

    private List<HouseTagBean> list;

    private ImageView cancelAction;
    private RecyclerView recyclerView;
    private View bgView;

    /**
     * list and bgView must be assigned before init, because init reads both: the adapter gets the
     * list and the pre-draw listener gets bgView.
     */
    public PopupHouseLabel(Context context, View bgView, List<HouseTagBean> list) {
        super(context);
        this.list = list;
        this.bgView = bgView;
        init(context, getConView());
    }

    @Override
    protected void init(Context context, View view) {

        view.findViewById(R.id.cancel_action).setOnClickListener(this);
        recyclerView = (RecyclerView) findView(view, R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false));


        // The adapter receives the caller's list object itself, so the rows come from whatever
        // that list holds.
        recyclerView.setAdapter(new HouseTagImgRecycleAdapter(list));


        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        // The listener is registered on the content view's tree observer, so it runs before that
        // view is drawn.
        view.getViewTreeObserver().addOnPreDrawListener(new OnPreDrawListenerImp(view, bgView));
    }

    @Override
    protected int getMContentView(Context context) {
        return R.layout.popup_house_label_layout_1;
    }

    /**
     * Only cancel_action is wired to this listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_action:
                dismiss();
                break;
            default:
                break;
        }
    }

}
