/*
 * Lists the comments on one community item in a pull-to-refresh list that pages forward on pull-up
 * and restarts on pull-down. The comment button opens CommentCommunityActivity for a result, after
 * checking login. When that returns RESULT_OK the list reloads from page 1 so the new comment
 * appears. Results arrive through moreComments, which clears the list on page 1 and appends
 * otherwise.
 */
package com.jalsavik.zhaimao;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsavik.zhaimao.adapter.CommunityCommentAdapter;
import com.jalsavik.zhaimao.bean.CommentBean;
import com.jalsavik.zhaimao.mvp.presenter.CommentsPresenter;
import com.jalsavik.zhaimao.mvp.presenter.ICommentsPresenter;
import com.jalsavik.zhaimao.mvp.view.ICommentsView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class CommentsActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase
        .OnRefreshListener2<ListView>, AdapterView.OnItemClickListener, ICommentsView {
    public static final String INTENT_ID = "id";
    public static final String INTENT_NAME = "name";
    private TextView tvMid;
    private PullToRefreshListView pullListView;

    /**
     * The adapter wraps mCommentBeen itself, so moreComments changes that list in place and then
     * notifies the adapter.
     */
    CommunityCommentAdapter adapter;

    private List<CommentBean> mCommentBeen;
    private int id;
    /**
     * Current page number. It is incremented before each request, so a reset to 0 makes the next
     * request page 1.
     */
    private int page;

    private ICommentsPresenter presenter;

    public static void startCommentsActivity(Context context, int id, String name) {
        Intent intent = new Intent(context, CommentsActivity.class);
        intent.putExtra(INTENT_ID, id);
        intent.putExtra(INTENT_NAME, name);
        context.startActivity(intent);
    }

    @Override
    public Object getContentResView() {
        return R.layout.activity_comments;
    }

    @Override
    public void initView() {
        initTitleBar();
        pullListView = (PullToRefreshListView) findView(R.id.pull_refresh_list);
        pullListView = (PullToRefreshListView) findView(R.id.pull_refresh_list);
        pullListView.setOnRefreshListener(this);
        pullListView.setOnItemClickListener(this);
        // BOTH allows pull-down to reload and pull-up to fetch the next page. moreComments narrows
        // this after an empty page.
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);

        findView(R.id.btn_com).setOnClickListener(this);
    }

    private void initTitleBar() {
        TextView btnBack = (TextView) findView(R.id.top_left_tvImg);
        btnBack.setBackgroundResource(R.mipmap.back_img_normal);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);

        tvMid = (TextView) findView(R.id.top_mid_tv);
        tvMid.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        id = intent.getIntExtra(INTENT_ID, 0);
        if (id == 0) {
            finish();
        }
        String name = intent.getStringExtra("name");
        tvMid.setText(name);
        mCommentBeen = new ArrayList<CommentBean>();
        adapter = new CommunityCommentAdapter(this, mCommentBeen);
        pullListView.setAdapter(adapter);
        presenter = new CommentsPresenter(this);
        // Requests page 1 as soon as the adapter and presenter exist.
        loadMore();
    }

    @Override
    public void getNetData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left_tvImg:
                finish();
                break;
            case R.id.btn_com:
                // When isLoginToJumpLogin returns false, the compose screen is not opened.
                if (!isLoginToJumpLogin()) {
                    break;
                }
                Intent intent = new Intent(this, CommentCommunityActivity.class);
                intent.putExtra(CommentCommunityActivity.INTENT_ID, id);
                intent.putExtra(CommentCommunityActivity.INTENT_NAME, tvMid.getText().toString());
                // Started for a result with REQUEST_CODE so that onActivityResult can recognise a
                // posted comment.
                startActivityForResult(intent, REQUEST_CODE);
                break;

        }
    }

    private int type = 1;
    /**
     * Request code matched in onActivityResult.
     */
    private int REQUEST_CODE = 111;

    /**
     * Shows the progress indicator, advances the page and requests it. moreComments dismisses the
     * indicator.
     */
    private void loadMore() {
        showLoading();
        ++page;
        presenter.loadMoreData(id, page);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resets the counter so that loadMore requests page 1, which moreComments treats as a
        // fresh load.
        page = 0;
        loadMore();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadMore();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }

    @Override
    public void moreComments(List<CommentBean> beans) {
        // Page 1 replaces the old comments. Later pages are appended after them.
        if (page == 1) {
            mCommentBeen.clear();
        }
        pullListView.onRefreshComplete();
        // An empty page turns off pull-up only, so pull-down can still reload; a non-empty page
        // sets BOTH again.
        if (beans.size() == 0) {
            pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        mCommentBeen.addAll(beans);
        adapter.notifyDataSetChanged();
        dismissLoading();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to this request restarts the list from page 1. A cancelled
        // compose screen leaves the list unchanged.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            page = 0;
            loadMore();
        }
    }
}
