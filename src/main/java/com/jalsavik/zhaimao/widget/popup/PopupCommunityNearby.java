/*
 * Full-screen, focusable popup that lists the given strings in a vertical RecyclerView with
 * dividers over a translucent dark background, and closes from its close button. The constructor
 * copies the strings before calling init, because init builds the adapter from that list.
 */
package com.jalsavik.zhaimao.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.adapter.StringRecycleAdapter;
import com.jalsavik.zhaimao.utils.MLog;
import com.jalsavik.zhaimao.widget.LoadMoreRecyclerView;
import com.jalsavik.zhaimao.widget.divider.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 小区 附近
 */
public class PopupCommunityNearby extends BasePopupWindow {


    private View view;
    protected List<String> strings = new ArrayList<>();

    public PopupCommunityNearby(Context context,List<String> strs) {
        super(context);
        // The strings field initializer runs only after super() has already inflated the layout,
        // so the list is filled here. init is called only after that, so the adapter sees the
        // filled list.
        this.strings.addAll(strs);

        // Debug logging of the list's size and contents.
        MLog.e("tttttttttttttt","------------------------------------------------");
        MLog.e("tttttttttttttt",strings.size()+"");
        MLog.e("tttttttttttttt",strings.toString()+"");

        init(context, getConView());
    }

    @Override
    protected void init(Context context, View conView) {
        conView.findViewById(R.id.iv_close).setOnClickListener(this);
        LoadMoreRecyclerView recycleView = (LoadMoreRecyclerView) conView.findViewById(R.id.recycleView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);
        recycleView.setLayoutManager(linearLayoutManager);
        // Draws a divider between the rows of the list.
        recycleView.addItemDecoration(new DividerItemDecoration(context, 1));

        MLog.e("ooooooooo",strings.size()+"");
        // The adapter gets the field list itself, which already holds the copied strings.
        StringRecycleAdapter recycleAdapter = new StringRecycleAdapter(strings);
        recycleView.setAdapter(recycleAdapter);

        // conView is the view the base constructor already set, so this only sets the same content
        // again.
        setContentView(conView);
        // Filling the window lets the translucent background, alpha 0xb0 (about 69% opaque black),
        // cover the whole screen behind the list.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        //设置PopupWindow可获得焦点
        setFocusable(true);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        //设置弹出窗体的背景
        setBackgroundDrawable(dw);
    }

    @Override
    protected int getMContentView(Context context) {
        return R.layout.popup_recycle_list_layout_1;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_close:
                // Dismissing is the popup's only response to clicks.
                this.dismiss();
                break;
        }
    }
}
