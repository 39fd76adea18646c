/*
 * Shows a single LifeBean post, received as the "bean" extra, with its comments loaded page by
 * page. The post is the only entry in items, and its comment list is set to the replies list, so
 * appending a loaded CommentBean page to replies and notifying the adapter redraws the comments
 * inside the post's row. initData relies on items, replies and the adapter created in initView. A
 * sent comment resets page and reloads from page 1, and onReplyClick posts an EmptyHolder on the
 * EventBus.
 */
package com.jalsavik.zhaimao.find.ui;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.adapter.PostListAdapter;
import com.jalsavik.zhaimao.find.bean.CommentBean;
import com.jalsavik.zhaimao.find.bean.LifeBean;
import com.jalsavik.zhaimao.find.entity.EmptyHolder;
import com.jalsavik.zhaimao.find.presenter.CommunityLifePresenter;
import com.jalsavik.zhaimao.find.presenter.CommentPresenter2;
import com.jalsavik.zhaimao.find.mvp.view.CommunityView;
import com.jalsavik.zhaimao.find.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommunityLifeDetailActivity extends BaseActivity implements View.OnClickListener, CommunityView<CommentBean> {

    private RecyclerView recyclerView;
    /**
     * Holds the single post added in initData.
     */
    private List<LifeBean> items;
    private PostListAdapter adapter;

    private CommentPresenter2 presenter;

    /**
     * Handed to the adapter; its comment_id, comment_type and reply_id tags are read when a
     * comment is sent.
     */
    private View inputBar;
    private EditText commentInput;
    private ImageView sendButton;

    /**
     * Number of the last comment page requested; 0 means the next loadData asks for page 1.
     */
    private int page;

    private void initTitleBar() {
        FrameLayout container = (FrameLayout) findView(R.id.titlebar_back_container);
        container.setOnClickListener(this);
        ImageView backIcon = (ImageView) findView(R.id.titlebar_back_icon);
        backIcon.setBackgroundResource(R.drawable.arrow_back_normal);
        backIcon.setVisibility(View.VISIBLE);
        TextView titleView = (TextView) findView(R.id.titlebar_title);
        titleView.setText("社区生活");
        titleView.setVisibility(View.VISIBLE);
    }

    /**
     * Id of the post whose comments are requested.
     */
    int commentId;
    /**
     * The same list instance is set as the post's comment list, so changes here show up in the
     * post's row.
     */
    private List<CommentBean> replies;

    @Override
    public Object getLayoutId() {
        return R.layout.activity_community_life_detail_layout;
    }

    @Override
    public void initView() {
        initTitleBar();
        inputBar = findView(R.id.bottom);
        commentInput = (EditText) findView(R.id.reply);
        sendButton = (ImageView) findView(R.id.send);
        sendButton.setOnClickListener(this);
        recyclerView = (RecyclerView) findView(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        items = new ArrayList<>();
        replies = new ArrayList<>();

        adapter = new PostListAdapter(items, this, inputBar);
        recyclerView.setAdapter(adapter);

        // The view is attached through setLifeView rather than the constructor.
        presenter = new CommunityLifePresenter(null);
        // The cast holds because presenter was just built as a CommunityLifePresenter.
        adapter.setLikeListener((CommunityLifePresenter) presenter);
        presenter.setLifeView(this);
        // Touching the list hides the comment bar and the keyboard; returning false lets the
        // RecyclerView still scroll.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (inputBar.getVisibility() == View.VISIBLE) {
                    commentInput.clearFocus();
                    inputBar.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return false;
            }
        });

    }

    @Override
    public void onCommentSent(String full_content) {
        // Restarting at page 1 makes onDataLoaded clear the old replies before adding the new
        // ones.
        page = 0;
        loadData();
    }

    @Override
    public void onReplyClick(String full_content) {
        // A registered CommunityLifeActivity receives this in onCommentsChanged and reloads its
        // list.
        EventBus.getDefault().post(new EmptyHolder());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_back_container:
                finish();
                break;
            case R.id.send:
                Object idTag = inputBar.getTag(R.id.comment_id);
                Object typeTag = inputBar.getTag(R.id.comment_type);
                Object replyIdTag = inputBar.getTag(R.id.reply_id);
                // A missing tag becomes 0.
                int id = (idTag == null) ? 0 : (Integer) idTag;
                int type = (typeTag == null) ? 0 : (Integer) typeTag;
                int byReplyId = (replyIdTag == null) ? 0 : (Integer) replyIdTag;
                Logger.debug("TAG", "id--->" + id);
                Logger.debug("TAG", "byReplyId--->" + byReplyId);
                Logger.debug("TAG", "type--->" + type);

                String content = commentInput.getText().toString();
                Logger.debug("TAG", "content--->" + content);
                // Empty text sends nothing, but the field is still cleared below.
                if (content.length() != 0) {
                    presenter.submitComment(id, type, byReplyId, content);
                    commentInput.clearFocus();
                    inputBar.setVisibility(View.GONE);
                    // Uses the clicked view's window token to hide the keyboard.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                commentInput.getText().clear();
                break;
        }
    }


    @Override
    public void initData() {
        Intent intent = getIntent();
        LifeBean bean = (LifeBean) intent.getSerializableExtra("bean");
        // Without a post there is nothing to show, so the activity closes before touching the
        // lists.
        if (bean == null) {
            finish();
            return;
        }
        // Links replies to the post before it is added, so later pages appear inside its row.
        bean.setLifeCommentList(replies);
        items.add(bean);
        commentId = bean.getId();
        adapter.notifyDataSetChanged();
        loadData();
    }

    @Override
    public void onInitComplete() {

    }

    private void loadData() {
        showProgress();
        // Pre-increment: after a reset to 0 this requests page 1; with page 2 it requests page 3.
        presenter.loadComments(commentId, ++page);
    }

    @Override
    public void onDataLoaded(List<CommentBean> list) {
        // Page 1 replaces the replies; later pages are appended.
        if (page == 1) {
            replies.clear();
        }
        replies.addAll(list);
        // This is the adapter set in initView; its single row shows the post together with
        // replies.
        recyclerView.getAdapter().notifyDataSetChanged();
        dismissProgress();
    }
}
