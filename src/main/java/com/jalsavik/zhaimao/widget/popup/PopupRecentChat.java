/*
 * Shows a pull-to-refresh list of RecentBean entries for an id, loaded page by page through
 * RecentPresenter. The presenter reports back through moreData, because this class implements
 * IRecentView. Pulling down resets page to 0 and requests page 1, and that page replaces the list
 * when it arrives. Pulling up requests the next page. Tapping a row hands the bean and its index
 * in beanList to the caller's listener.
 */
package com.jalsavik.zhaimao.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.adapter.RecentChatAdapter;
import com.jalsavik.zhaimao.bean.RecentBean;
import com.jalsavik.zhaimao.listener.OnItemObjectClickListener;
import com.jalsavik.zhaimao.mvp.presenter.IRecentPresenter;
import com.jalsavik.zhaimao.mvp.presenter.RecentPresenter;
import com.jalsavik.zhaimao.mvp.view.IRecentView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class PopupRecentChat extends BasePopupWindow implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView>, IRecentView {

    private PullToRefreshListView pullListView;
    private OnItemObjectClickListener<RecentBean> listener;
    private int id;
    RecentChatAdapter adapter;
    /**
     * The adapter is given this same list, so clearing it, adding to it and notifying the adapter
     * is how the rows change.
     */
    protected List<RecentBean> beanList;


    /**
     * Last page requested. It is raised before every request and set back to 0 by pull-down, so
     * page 1 always means a fresh load.
     */
    private int page;
    private IRecentPresenter presenter;

    /**
     * beanList and the presenter must exist before init runs. init hands beanList to the adapter
     * and ends by calling loadMore, which uses the presenter.
     */
    public PopupRecentChat(Context context, int id, OnItemObjectClickListener<RecentBean> listener) {
        super(context);
        this.id = id;
        this.listener = listener;
        beanList = new ArrayList<>();
        presenter = new RecentPresenter(this);
        init(context, getConView());
    }

    @Override
    protected void init(Context context, View view) {

        view.findViewById(R.id.iv_close).setOnClickListener(this);

        pullListView = (PullToRefreshListView) findView(view, R.id.pull_refresh_list);
        pullListView.setOnRefreshListener(this);
        pullListView.setOnItemClickListener(this);
        // BOTH enables pull-down refresh and pull-up loading. moreData switches the mode as pages
        // arrive.
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);

        adapter = new RecentChatAdapter(context, beanList);
        pullListView.setAdapter(adapter);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);

        loadMore();

    }

    @Override
    protected int getMContentView(Context context) {
        return R.layout.popup_recent_list_layout_1;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position is one higher than the list index, so one is subtracted before the
        // lookup. For example, position 1 reads beanList.get(0), and index 0 is also what the
        // listener receives.
        RecentBean bean = beanList.get(position - 1);
        if (listener != null) {
            listener.onItemClick(bean, position - 1);
        }
    }

    private void loadMore() {
        page++;
        presenter.loadMoreData(id, null, page);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting to 0 means loadMore requests page 1. moreData then clears the old rows when
        // the reply arrives, so the old rows stay visible until the new data comes in.
        page = 0;
        loadMore();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadMore();
    }

    @Override
    public void moreData(List<RecentBean> list) {
        // page is 1 on the first load and after each pull-down. In both cases the list is emptied
        // before the new rows are added, which keeps a refresh from repeating entries.
        if (page == 1) {
            beanList.clear();
        }
        // Ends the refresh indicator whichever direction started the load.
        pullListView.onRefreshComplete();
        if (list.size() == 0) {
            // An empty page turns off pull-up only, so pull-down can still reload; a non-empty page
            // sets BOTH again.
            pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {

            pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        beanList.addAll(list);
        adapter.notifyDataSetChanged();
    }


}
