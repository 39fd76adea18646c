/*
 * Shows a paged, pull-to-refresh list of messages for the one message type named in the starting
 * Intent, and closes at once when no type is given. initView wires the title bar, a StateView
 * retry overlay and the list; initData relies on those views, creates the shared item list and
 * adapter, and loads the first page. Each load increments page and asks MessageListPresenter for
 * that page. The result comes back through showData, which clears the list on page 1, appends the
 * new items, switches the paging mode and the empty view, and refreshes the adapter. Tapping a row
 * opens a screen chosen by the item's action.
 */
package com.jalsavik.zhaimao.find.pro.mine.v;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.common.push.db.NotificationDao;
import com.jalsavik.zhaimao.find.bean.FeedItem;
import com.jalsavik.zhaimao.find.mvp.view.ItemInfoView;
import com.jalsavik.zhaimao.find.pro.base.view.BaseActivity;
import com.jalsavik.zhaimao.find.pro.mine.message.adapter.MineMsgAdapter;
import com.jalsavik.zhaimao.find.profile.presenter.MessageListPresenter;
import com.jalsavik.zhaimao.find.ui.ExpertActivity;
import com.jalsavik.zhaimao.find.ui.HouseActivity;
import com.jalsavik.zhaimao.find.ui.OrderDetailsActivity;
import com.jalsavik.zhaimao.find.ui.WebDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.stateview.StateView;

import java.util.ArrayList;
import java.util.List;

public class MineMsgActivity extends BaseActivity<MessageListPresenter>
        implements PullToRefreshBase.OnRefreshListener2<ListView>, ItemInfoView<List<FeedItem>>,
        AdapterView.OnItemClickListener {

    /**
     * Hosts the StateView overlay that swaps between content and the retry layout.
     */
    private FrameLayout contentContainer;

    private MineMsgAdapter adapter;
    private PullToRefreshListView listView;
    private StateView stateView;

    private TextView emptyView;

    private TextView titleView;
    /**
     * The last page number requested. It is 0 before any load, and loadPage increments it before
     * requesting, so the first request asks for page 1.
     */
    private int page;

    /**
     * -1 means the Intent carried no type; initData closes the screen in that case.
     */
    private int type = -1;
    /**
     * The same list instance the adapter reads; showData changes it in place.
     */
    private List<FeedItem> items;

    /**
     * 初始化 标题栏
     */
    private void initTitleBar() {
        ImageView backView = (ImageView) findView(R.id.common_title_back_imgv);
        backView.setBackgroundResource(R.drawable.icon_back_blue);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        titleView = (TextView) findView(R.id.common_title_title_tv);
        titleView.setVisibility(View.VISIBLE);

    }

    /**
     * The progress dialog shown here is dismissed in showData. Callers set page to 0 first to
     * start again from page 1.
     */
    private void loadPage() {
        showProgressDialog();
        page++;
        presenter.loadMessageList(type, page);
    }

    @Override
    public MessageListPresenter createPresenter() {
        return new MessageListPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_msg_activity;
    }

    @Override
    protected void initView() {
        initTitleBar();

        contentContainer = (FrameLayout) findView(R.id.mine_msg_list_container);

        stateView = StateView.inject(contentContainer);

        // On failure, onError2 shows this retry layout, and its click listener below reloads from
        // the first page.
        stateView.setRetryResource(R.layout.failure_retry);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry restarts from the first page, so showData replaces the list instead of
                // appending.
                page = 0;
                loadPage();
            }
        });
        emptyView = (TextView) findView(R.id.mine_msg_list_empty);

        listView = (PullToRefreshListView) findView(R.id.list);
        listView.setOnRefreshListener(this);

        listView.setOnItemClickListener(this);

        // Starts with both pull directions on; showData switches pull-up off after an empty page
        // and back on after a non-empty one.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    public void onError2(int what, String errString) {
        super.onError2(what, errString);
        // Replaces the list area with the retry layout.
        stateView.showRetry();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the pull-to-refresh header takes the first position
        FeedItem item = items.get(position - 1);

        // Actions 1 to 4 each open a different screen, and any other action does nothing. For
        // example, action 2 opens HouseActivity with the item's houseId as "id".
        switch (item.getAction()) {
            case 1:
                WebDetailActivity.start(this, item.getWebpageUrl(), item.getTitle(), item.getImgUrl(), item.getContent(), 4);
                break;
            case 2:
                Intent intent = new Intent(this, HouseActivity.class);
                intent.putExtra("id", item.getHouseId());
                startActivity(intent);
                break;
            case 3:
                intent = new Intent(this, OrderDetailsActivity.class);
                intent.putExtra("id", item.getOrderId());
                startActivity(intent);
                break;
            case 4:
                intent = new Intent(this, ExpertActivity.class);
                intent.putExtra("id", item.getExpertId());
                startActivity(intent);
                break;
        }
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting to 0 makes loadPage request page 1, which showData treats as a fresh list.
        page = 0;
        loadPage();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Requests the page after the current one, which showData appends to the existing items.
        loadPage();
    }

    @Override
    public void showData(List<FeedItem> items) {
        // Closes the progress dialog opened in loadPage.
        dismissProgressDialog();
        stateView.showContent();
        // Page 1 means a fresh load, so the old rows are dropped before the new ones are added.
        if (page == 1) {
            this.items.clear();
        }
        // Ends the refresh indicator for whichever direction started the load.
        listView.onRefreshComplete();

        if (items.size() == 0) {
            // An empty page turns off pull-up paging but keeps pull-down refresh; a later non-empty
            // page turns paging back on.
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        }

        // For example, page 1 with 10 items gives 10 rows, and page 2 with 5 items then gives 15.
        this.items.addAll(items);

        // The empty view depends on the whole list, so an empty later page leaves earlier rows
        // visible and the empty view hidden.
        if (this.items.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        adapter.notifyDataSetChanged();


    }

    @Override
    protected void initData() {

        Intent intent = getIntent();
        // -1 as the default means a missing "type" extra triggers the early finish below.
        type = intent.getIntExtra("type", -1);
        String title = intent.getStringExtra("title");
        // Without a type, the screen finishes before marking anything read or loading data.
        if (type == -1) {
            finish();
            return;
        }

        // Marks the push notifications of this message type as read once the list is opened.
        NotificationDao.Companion.getInstance(this).markReadByType(type);

        // The title comes from the Intent's "title" extra; titleView must already exist from
        // initView.
        titleView.setText(title);

        // The list must exist before the adapter and the first loadPage; the adapter keeps this
        // same instance, so showData changes it in place.
        items = new ArrayList<FeedItem>();
        adapter = new MineMsgAdapter(this, items);
        listView.setAdapter(adapter);
        // Loads page 1, since page is still 0 here.
        loadPage();
    }

}
