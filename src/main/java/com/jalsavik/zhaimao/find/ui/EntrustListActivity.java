/*
 * Shows the signed-in user's entrust records page by page. requestPage advances pageIndex and asks
 * ApplyProxyPresenter for that page using the stored userId. onProxyListLoaded merges the reply
 * into the entrusts list shared with the adapter and ends the pull animation. Pull-down and the
 * retry view restart at page 1, and pull-up fetches the following page. initData reads userId
 * before its first request.
 */
package com.jalsavik.zhaimao.find.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.adapter.EntrustRecordAdapter;
import com.jalsavik.zhaimao.find.bean.EntrustBean;
import com.jalsavik.zhaimao.find.presenter.ApplyProxyPresenter;
import com.jalsavik.zhaimao.find.mvp.view.ApplyProxyView;
import com.jalsavik.zhaimao.find.pro.base.view.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.stateview.StateView;

import java.util.ArrayList;
import java.util.List;

/**
 * 委托记录列表
 */
public class EntrustListActivity extends BaseActivity<ApplyProxyPresenter> implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, ApplyProxyView {

    private PullToRefreshListView listView;
    private TextView emptyView;
    private EntrustRecordAdapter adapter;

    /**
     * Number of the last page requested; 0 means none yet, so the next requestPage asks for page
     * 1.
     */
    private int pageIndex;
    private int userId;

    private List<EntrustBean> entrusts;
    private StateView stateView;

    private void initTitleBar() {
        FrameLayout backView = (FrameLayout) findView(R.id.btn_back);
        backView.setOnClickListener(this);

        ImageView backImage = (ImageView) findView(R.id.back_image);
        backImage.setBackgroundResource(R.drawable.icon_default_back_gray);
        backImage.setVisibility(View.VISIBLE);

        TextView titleView = (TextView) findView(R.id.title_text);
        titleView.setText(R.string.entrust_record);
        titleView.setVisibility(View.VISIBLE);
    }

    @Override
    public ApplyProxyPresenter createPresenter() {
        return new ApplyProxyPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_entrust_list;
    }

    @Override
    public void initView() {
        initTitleBar();

        // Retry is shown by onError2 on any error and reloads from page 1.
        stateView = StateView.inject((FrameLayout) findView(R.id.main_layout));
        stateView.setRetryResource(R.layout.layout_error_tip);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                pageIndex = 0;
                requestPage();
            }
        });
        emptyView = (TextView) findView(R.id.empty_view);
        listView = (PullToRefreshListView) findView(R.id.listView);
        entrusts = new ArrayList<>();
        adapter = new EntrustRecordAdapter(this, entrusts);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    public void initData() {
        // The user's id is sent with every page request.
        userId = getUserBean().getUserId();
        pageIndex = 0;
        requestPage();
    }

    @Override
    public void onError2(int errCode, String msg) {
        super.onError2(errCode, msg);
        if (stateView != null) {
            stateView.showRetry();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down restarts at page 1, and onProxyListLoaded then clears the list.
        pageIndex = 0;
        requestPage();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up keeps pageIndex, so requestPage asks for the page after the last one, for
        // example 2 after 1.
        requestPage();
    }

    private void requestPage() {
        showProgressDialog();
        pageIndex++;
        getPresenter().loadEntrusts(userId, pageIndex);
    }

    @Override
    public void onProxyListLoaded(List<EntrustBean> beans) {
        if (stateView != null) {
            stateView.showContent();
        }
        // A reply while pageIndex is 1 replaces the old rows; later pages are appended.
        if (pageIndex == 1) {
            entrusts.clear();
        }
        // Stops the indicator of whichever pull started the request.
        listView.onRefreshComplete();
        // An empty page turns off pull-up only, so pull-down can still reload. A later non-empty
        // page switches back to BOTH.
        if (beans.size() == 0) {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        entrusts.addAll(beans);
        if (entrusts.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
        dismissProgressDialog();
    }

    /**
     * Required by ApplyProxyView; left empty here.
     */
    @Override
    public void onApplySuccess(String msg) {
    }
}
