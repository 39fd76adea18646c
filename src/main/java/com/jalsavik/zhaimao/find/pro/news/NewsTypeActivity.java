/*
 * Lists news of one of three types in a paging list. A radio group switches the type, and the
 * screen supports pull to refresh, load more, a retry view and a tap that opens an entry in
 * WebDetailActivity. Every request goes through loadNewsPage, which increments currentPage and
 * asks NewsPresenter for that page. showNews then replaces the list for page 1 and appends for
 * later pages. A list passed in the intent is shown as page 1 without a request.
 */
package com.jalsavik.zhaimao.find.pro.news;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.adapter.NewsListAdapter;
import com.jalsavik.zhaimao.find.bean.Banner2;
import com.jalsavik.zhaimao.find.callback2.OnItemClickListener;
import com.jalsavik.zhaimao.find.mvp.view.ItemInfoView;
import com.jalsavik.zhaimao.find.pro.base.view.BaseActivity;
import com.jalsavik.zhaimao.find.ui.WebDetailActivity;
import com.zaltelio.android.module.widget.RadioBtnGroup;
import com.stateview.StateView;
import com.zm.android.loadrecyclerview.LoadListener;
import com.zm.android.loadrecyclerview.MeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class NewsTypeActivity extends BaseActivity<NewsPresenter>
        implements View.OnClickListener, ItemInfoView<List<Banner2>>, LoadListener, OnItemClickListener<Banner2> {
    private MeRecyclerView recyclerView;
    private NewsListAdapter adapter;
    private List<Banner2> newsList;
    /**
     * Holds the last page requested. Callers reset it to 0 before loadNewsPage, so the next
     * request is page 1 and the list is replaced rather than added to.
     */
    private int currentPage = 0;
    /**
     * Sent as the type in requests. It is the radio position plus one, so positions 0, 1 and 2
     * give types 1, 2 and 3.
     */
    private int newsType = 1;
    private TextView emptyView;
    private RadioBtnGroup typeGroup;
    /**
     * While this is false, a radio change only records the type and does not load. The listener
     * then sets it to true, so later changes reload from page 1.
     */
    private boolean radioReady;
    private StateView stateView;

    private void initHeader() {
        ImageView rightIcon = (ImageView) findView(R.id.base_right_icon);
        rightIcon.setBackgroundResource(R.mipmap.icon_login_back);
        FrameLayout frameLayout = (FrameLayout) findView(R.id.base_left_area);
        frameLayout.setOnClickListener(this);
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setOnClickListener(this);
        TextView titleView = (TextView) findView(R.id.base_title);
        titleView.setText("资讯");
        titleView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMore(@NotNull MeRecyclerView meRecyclerView) {
        loadNewsPage();
    }


    @Override
    public void initView() {

        stateView = StateView.inject((FrameLayout) findView(R.id.fl_root));
        stateView.setRetryResource(R.layout.load);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                currentPage = 0;
                loadNewsPage();
            }
        });
        emptyView = (TextView) findView(R.id.tv_news_empty_view);
        recyclerView = (MeRecyclerView) findView(R.id.rv_news_type_list);
        recyclerView.setLoadListener(this);
        recyclerView.setOnePageItemCount(12);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        initHeader();

        typeGroup = (RadioBtnGroup) findView(R.id.typeGroup);
        typeGroup.setListener(new RadioBtnGroup.OnRadioCheckChangeListener() {
            @Override
            public void onCheckedChanged(View v, int position) {
                newsType = position + 1;
                if (radioReady) {
                    currentPage = 0;
                    loadNewsPage();
                }
                radioReady = true;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_type;
    }

    @Override
    public NewsPresenter createPresenter() {
        return new NewsPresenter(this);
    }

    // Advances to the next page before requesting it
    private void loadNewsPage() {
        // Example: after a refresh sets currentPage to 0, this requests page 1, and the next load
        // more requests page 2. The city id comes from the application's current city.
        presenter.loadNews(++currentPage, MyApplication.getInstance().getDataImp().getCity().getCityId(), newsType);
    }

    @Override
    public void onPullRefresh(@NotNull MeRecyclerView recyclerView) {
        currentPage = 0;
        loadNewsPage();
    }

    @Override
    public void showNews(List<Banner2> dataList) {
        if (stateView != null) {
            stateView.showContent();
        }
        // This relies on currentPage already holding the page that was just requested, because
        // loadNewsPage increments it before the request.
        if (currentPage == 1) {
            newsList.clear();
        }
        newsList.addAll(dataList);
        // The second argument is true when this page brought no items.
        recyclerView.onPageLoaded(currentPage, dataList.size() == 0);
        // The empty view depends on the whole accumulated list, so an empty later page leaves the
        // earlier items on screen.
        if (newsList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }



    @Override
    public void onError2(int code, String msg) {
        super.onError2(code, msg);
        if (stateView != null) {
            stateView.showRetry();
        }
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // A missing extra gives -1. That value matches none of the radio positions below, and it
        // is sent as the type until a radio button is chosen.
        newsType = intent.getIntExtra("type", -1);
        newsList = new ArrayList<>();
        adapter = new NewsListAdapter(this, newsList);
        recyclerView.setAdapter(adapter);
        adapter.setItemListener(this);
        List<Banner2> dataList = (List<Banner2>) intent.getSerializableExtra("newsList");
        // With no list in the intent, page 1 is requested now. With a list, it is shown as page 1
        // and radioReady is false, so the first radio change does not replace it.
        if (dataList == null || dataList.size() == 0) {
            radioReady = true;
            currentPage = 0;
            loadNewsPage();
        } else {
            radioReady = false;
            currentPage = 1;
            showNews(dataList);
        }
        if (newsType == 1) {
            typeGroup.checkPosition(0);
        } else if (newsType == 2) {
            typeGroup.checkPosition(1);
        } else if (newsType == 3) {
            typeGroup.checkPosition(2);
        }

        recyclerView.refresh();
    }

    @Override
    public void onItemClick2(Banner2 data, int position) {
        // The tapped item is read from newsList by position, not from the data argument.
        Banner2 b = newsList.get(position);
        WebDetailActivity.start(this, b.getUrl(), b.getTitle(), b.getImageUrl(), b.getTag(), 3);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.base_left_area) {
            onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled by onBackPressed. Returning true keeps the default key handling
        // from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityCompat.finishAfterTransition(this);
    }
}
