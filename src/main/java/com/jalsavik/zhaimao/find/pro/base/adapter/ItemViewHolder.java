/*
 * Wraps one list row so that subclasses only build the view and fill it. The constructor creates
 * the view through createView and then onViewCreated. bind records the row's data and position
 * before calling onBindData. Once a listener is set, a tap on the root view reports that data and
 * position to it.
 */
package com.jalsavik.zhaimao.find.pro.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jalsavik.zhaimao.find.callback2.OnItemClickListener;

/**
 * 条目视图持有者
 */
public abstract class ItemViewHolder<T> implements View.OnClickListener {
    //view
    protected View view;

    //上下文
    private Context context;

    //位置
    protected int position;

    //item数据
    protected T data;

    //条目点击监听器，需要是要点击事件才会设置
    protected OnItemClickListener<T> listener;

    public ItemViewHolder(ViewGroup parent) {
        this(parent, 0);
    }

    public ItemViewHolder(ViewGroup parent, int viewType) {
        this(parent.getContext(), parent, viewType);
    }

    /**
     * The context is assigned before createView runs, so getContext() already works inside
     * createView and onViewCreated. Both run from the constructor, before any subclass field
     * initializers.
     */
    public ItemViewHolder(Context context, ViewGroup parent, int viewType) {
        this.context = context;
        this.view = createView(parent, viewType);
        onViewCreated(this.view, viewType);
    }

    protected void onViewCreated(View view, int viewType) {
    }

    protected static <T extends View> T findView(View itemView, int id) {
        return (T) itemView.findViewById(id);
    }

    public abstract View createView(ViewGroup parent, int viewType);

    public abstract void onBindData(T data);

    /**
     * Position and data are stored before onBindData, so getData() and getPosition() already
     * return the new values inside it. A later click also reports them.
     */
    public void bind(T data, int pos) {
        this.position = pos;
        this.data = data;
        onBindData(data);
    }

    /**
     * @return 条目数据
     */
    public T getData() {
        return data;
    }

    public android.content.Context getContext() {
        return context;
    }

    public View getItemView() {
        return view;
    }

    /**
     * @return 当前条目位置
     */
    public int getPosition() {
        return position;
    }

    /**
     * 设置条目监听器
     */
    public void setItemListener(OnItemClickListener<T> listener) {
        this.listener = listener;
        view.setOnClickListener(this);
    }

    /**
     * 条目点击事件
     */
    @Override
    public void onClick(View v) {
        // Reports the data and position from the last bind call, not the view's current place in a
        // list.
        if (listener != null) {
            listener.onItemClick2(data, position);
        }
    }
}
