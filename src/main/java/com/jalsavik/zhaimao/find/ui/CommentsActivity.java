/*
 * Lists a community's comments with pull-to-refresh and load-more, keyed by the id passed in
 * through start(). Comments can be added two ways. The evaluate panel opens
 * CommentCommunityActivity for a result, and the inline field sends text through
 * CommunityPresenter. Either path ends by resetting the page counter and reloading page 1, which
 * showComments treats as replacing the list.
 */
package com.jalsavik.zhaimao.find.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.adapter.CommunityItemAdapter;
import com.jalsavik.zhaimao.find.bean.CommentBean;
import com.jalsavik.zhaimao.find.presenter.CommunityPresenter;
import com.jalsavik.zhaimao.find.mvp.view.CommentsView;
import com.jalsavik.zhaimao.find.pro.base.view.BaseActivity;
import com.zm.android.loadrecyclerview.LoadListener;
import com.zm.android.loadrecyclerview.MeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CommentsActivity extends BaseActivity<CommunityPresenter> implements View.OnClickListener, CommentsView, LoadListener {

    private TextView titleView;

    private MeRecyclerView commentList;

    private List<CommentBean> comments;

    private View inputPanel;

    CommunityItemAdapter commentAdapter;

    private EditText inputField;

    private View sendButton;

    /**
     * This is the community id read from the "id" extra, and every presenter call here uses it.
     */
    private int targetId;

    /**
     * Paging works as follows: 0 before the first request, pre-incremented on each load, and page
     * 1 clears the list. For example, a refresh sets 0, the load asks for 1, and the next
     * load-more asks for 2.
     */
    private int page;

    private void setupTopBar() {
        FrameLayout backButton = findView(R.id.iv_header_back_btn);
        backButton.setOnClickListener(this);

        ImageView logo = findView(R.id.iv_header_logo);
        logo.setBackgroundResource(R.drawable.icon_back);
        logo.setVisibility(View.VISIBLE);

        titleView = findView(R.id.tv_header_title);
        titleView.setVisibility(View.VISIBLE);
    }

    /**
     * loadCommunityDetail fetches one page of comments, and the result arrives in showComments.
     */
    private void loadComments() {
        page++;
        getPresenter().loadCommunityDetail(targetId, page);
    }

    @Override
    public void onLoadMore(@NotNull MeRecyclerView recyclerView) {
        loadComments();
    }

    @Override
    public CommunityPresenter createPresenter() {
        return new CommunityPresenter(this);
    }

    /**
     * Builds the intent with the same "id" and "name" extras that initData reads, so callers don't
     * need to know the keys.
     */
    public static void start(Context context, int communityId, String name) {
        Intent intent = new Intent(context, CommentsActivity.class);
        intent.putExtra("id", communityId);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    /**
     * Unlike the collect screen, there is no progress dialog or state view here; only the list and
     * adapter are updated.
     */
    @Override
    public void showComments(List<CommentBean> list) {
        if (page == 1) {
            comments.clear();
        }
        comments.addAll(list);
        commentList.onPageLoaded(page, list.size() == 0);
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void initView() {
        setupTopBar();
        commentList = findView(R.id.list_comments);

        commentList = findView(R.id.list_comments);

        commentList.setLoadListener(this);
        commentList.setLayoutManager(new LinearLayoutManager(this));

        findView(R.id.panel_to_evaluate).setOnClickListener(this);

        inputPanel = findView(R.id.panel_comment_community);

        inputField = findView(R.id.input_field);

        sendButton = findView(R.id.btn_send);
        sendButton.setOnClickListener(this);

        inputPanel.setVisibility(View.VISIBLE);
    }


    /**
     * This request code lets onActivityResult recognise the result coming back from the comment
     * screen.
     */
    private int REQUEST_COMMENT = 111;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful comment reloads the list. Cancelling the comment screen leaves the
        // list as it is.
        if (requestCode == REQUEST_COMMENT && resultCode == RESULT_OK) {
            page = 0;
            loadComments();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_header_back_btn:
                finish();
                break;
            case R.id.panel_to_evaluate:
                // When requireLogin() returns false, the comment screen is not opened.
                if (!requireLogin()) {
                    return;
                }
                Intent intent = new Intent(this, CommentCommunityActivity.class);
                intent.putExtra("id", targetId);
                // The current header title is passed on as the name, so the comment screen shows
                // the same community name.
                intent.putExtra("name", titleView.getText().toString());
                startActivityForResult(intent, REQUEST_COMMENT);
                break;
            case R.id.btn_send:
                String content = inputField.getText().toString();
                if (content.length() == 0) {
                    return;
                }
                // Empty text is ignored above. The field is cleared right after the request is
                // sent, without waiting for onSendSuccess.
                getPresenter().loadCommunityComments(targetId, content);
                inputField.getText().clear();
                inputField.clearFocus();
                break;
        }
    }

    @Override
    public void onSendSuccess(String s) {
        page = 0;
        loadComments();
    }

    @Override
    public void onPullRefresh(@NotNull MeRecyclerView recyclerView) {
        page = 0;
        loadComments();
    }

    /**
     * The list and adapter are created here rather than in initView. So loadComments and
     * showComments depend on this method having run. It in turn uses titleView and commentList,
     * which initView sets.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        targetId = intent.getIntExtra("id", 0);
        if (targetId == 0) {
            finish();
        }
        String name = intent.getStringExtra("name");
        titleView.setText(name);
        comments = new ArrayList<>();
        commentAdapter = new CommunityItemAdapter(this, comments);
        commentList.setAdapter(commentAdapter);
        loadComments();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comments;
    }


}
