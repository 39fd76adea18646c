/*
 * Shows a paged, pull-to-refresh list of messages of one type taken from the launching Intent, and
 * opens a related screen when a message is tapped. initData marks that type read through
 * NotificationService, creates the list and adapter, and requests page 1. Pulling down resets the
 * page counter before loading, and pulling up loads the next page. Each page arrives in setData,
 * which clears the list on page 1, appends the items, sets the pull modes and toggles the empty
 * tip. The adapter holds the same list object, so notifyDataSetChanged is enough to show changes.
 */
package com.jalsavik.zhaimao.pro.mine.v;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsavik.zhaimao.ExpertActivity;
import com.jalsavik.zhaimao.HouseActivity;
import com.jalsavik.zhaimao.OrderDetailsActivity;
import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.WebDetailActivity;
import com.jalsavik.zhaimao.bean.MineMsgBean;
import com.jalsavik.zhaimao.mvp.view.IDataView;
import com.jalsavik.zhaimao.pro.b.v.BaseActivity;
import com.jalsavik.zhaimao.pro.mine.p.MineMsgPresenter;
import com.jalsavik.zhaimao.pro.mine.v.adapter.MineMsgAdapter;
import com.jalsavik.zhaimao.xg.common.NotificationService;
import com.zaltelio.android.module.widget.TitleBarView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息通知列表
 * <p/>
 */
public class MineMsgActivity extends BaseActivity<MineMsgPresenter> implements PullToRefreshBase.OnRefreshListener2<ListView>, IDataView<List<MineMsgBean>>, AdapterView.OnItemClickListener {
    private PullToRefreshListView pullListView;
    private List<MineMsgBean> list;
    private MineMsgAdapter adapter;
    /**
     * -1 stands for no type passed in; initData then finishes the activity without loading.
     */
    private int type = -1;
    /**
     * Number of the last requested page; it starts at 0, so the first loadMore asks for page 1.
     */
    private int page;

    private TextView tv_tip;
    TitleBarView title_bar;


    @Override
    protected int getContentResView() {
        return R.layout.activity_mine_msg_list;
    }

    @Override
    public MineMsgPresenter bindPresenter() {
        return new MineMsgPresenter(this);
    }

    @Override
    protected void initView() {
        tv_tip = findView(R.id.tv_tip);
        title_bar = findView(R.id.title_bar);
        title_bar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        pullListView = findView(R.id.pull_refresh_list);
        pullListView.setOnRefreshListener(this);
        pullListView.setOnItemClickListener(this);
        // Both pull directions start enabled; setData narrows this to pull-down only after an
        // empty page.
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", -1);
        String title = intent.getStringExtra("title");
        // Without a "type" extra the screen closes before any list, adapter or request is set up.
        if (type == -1) {
            finish();
        } else {
            NotificationService.getInstance(this).changeRead(type);
            title_bar.setMiddleText(title);
            list = new ArrayList<>();
            // The adapter gets the very list instance that setData clears and fills.
            adapter = new MineMsgAdapter(this, list);
            pullListView.setAdapter(adapter);
            loadMore();
        }
    }

    /**
     * Increments before requesting: on the first load or after a pull-down, page goes from 0 to 1;
     * on the next pull-up it goes from 1 to 2.
     */
    private void loadMore() {
        page++;
        presenter.getPersonMsg(type, page);
    }

    @Override
    public void setData(List<MineMsgBean> items) {
        // Page 1 means a first load or a refresh, so old rows are dropped; later pages are
        // appended. For example, a pull-down sets page to 0, loadMore makes it 1, and this branch
        // clears the list.
        if (page == 1) {
            list.clear();
        }
        pullListView.onRefreshComplete();
        // An empty page turns off pull-up only, so pull-down can still reload; a non-empty page
        // sets BOTH again.
        if (items.size() == 0) {
            pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        list.addAll(items);
        // The tip depends on the whole accumulated list, not on this page, so an empty third page
        // still keeps earlier rows and hides the tip.
        if (list.size() == 0) {
            tv_tip.setVisibility(View.VISIBLE);
        } else {
            tv_tip.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        page = 0;
        loadMore();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadMore();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Click positions here are one more than list indices, so the first message, at position
        // 1, is read from index 0.
        MineMsgBean bean = list.get(position - 1);
        Intent intent;
        // Action 1 opens a web page with the message's URL, title, image and content. Action 2
        // opens a house, 3 an order and 4 an expert, each by id. Any other value does nothing.
        switch (bean.getAction()) {
            case 1:
                WebDetailActivity.startWebDetailAct(this, bean.getWebpageUrl(), bean.getTitle(), bean.getImgUrl(), bean.getContent());
                break;
            case 2:
                intent = new Intent(this, HouseActivity.class);
                intent.putExtra("id", bean.getHouseId());
                startActivity(intent);
                break;
            case 3:
                intent = new Intent(this, OrderDetailsActivity.class);
                intent.putExtra("id", bean.getOrderId());
                startActivity(intent);
                break;
            case 4:
                intent = new Intent(this, ExpertActivity.class);
                intent.putExtra("id", bean.getExpertId());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

}
