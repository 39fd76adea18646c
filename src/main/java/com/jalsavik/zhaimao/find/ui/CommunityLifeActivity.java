/*
 * Shows a paged list of LifeBean posts for the community given by the "id" extra, with a comment
 * bar at the bottom. initData reads the extras, builds the presenter and adapter, and requests the
 * first page. loadData increments the shared page counter before each request, so every reload
 * first sets page to 0. onDataLoaded replaces the list on page 1 and appends otherwise. A sent
 * comment, a retry click or an EmptyHolder event on the EventBus each restart from page 1; the
 * activity registers with the bus in initView and unregisters in onDestroy.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.permission.KeyboardUtil;

import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.adapter.PostListAdapter;
import com.jalsavik.zhaimao.find.bean.LifeBean;
import com.jalsavik.zhaimao.find.entity.EmptyHolder;
import com.jalsavik.zhaimao.find.callback2.OnRecyclerItemClickListener;
import com.jalsavik.zhaimao.find.presenter.CommunityLifePresenter;
import com.jalsavik.zhaimao.find.presenter.CommentPresenter2;
import com.jalsavik.zhaimao.find.mvp.view.CommunityView;
import com.jalsavik.zhaimao.find.utils.Logger;
import com.jalsavik.zhaimao.find.widget.LoadMoreRecyclerView;
import com.stateview.StateView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommunityLifeActivity extends BaseActivity implements View.OnClickListener, CommunityView<LifeBean>, LoadMoreRecyclerView.OnLoadMoreListener, OnRecyclerItemClickListener {

    private LoadMoreRecyclerView recyclerView;
    /**
     * Backing list shared with the adapter; onRecyclerItemClick indexes it by adapter position, so
     * positions map one to one onto this list.
     */
    private List<LifeBean> items;
    private PostListAdapter adapter;

    /**
     * Declared as CommentPresenter2 but assigned a CommunityLifePresenter in initData, which the
     * cast there depends on.
     */
    private CommentPresenter2 presenter;

    private TextView titleView;

    /**
     * Handed to the adapter; its comment_id, comment_type and reply_id tags are read when a
     * comment is sent.
     */
    private LinearLayout inputBar;
    private EditText commentInput;
    private ImageView sendButton;
    private StateView stateView;

    private int communityId;
    /**
     * Number of the last page requested; 0 means the next loadData call asks for page 1.
     */
    private int page;

    /**
     * Taken from the "flag" extra (default -1) and passed with every list request.
     */
    private int flag;

    private void initTitleBar() {
        FrameLayout container = (FrameLayout) findView(R.id.titlebar_back_container);
        container.setOnClickListener(this);
        ImageView backIcon = (ImageView) findView(R.id.titlebar_back_icon);
        backIcon.setBackgroundResource(R.drawable.arrow_back_normal);
        backIcon.setVisibility(View.VISIBLE);
        titleView = (TextView) findView(R.id.titlebar_title);
        titleView.setText(R.string.community_life);
        titleView.setVisibility(View.VISIBLE);
    }

    @Override
    public Object getLayoutId() {
        return R.layout.activity_community_life_layout;
    }

    /**
     * Delivered on the main thread, so the reload can touch views; any posted EmptyHolder,
     * including the one from onReplyClick, restarts the list from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentsChanged(EmptyHolder event) {
        page = 0;
        loadData();
    }

    @Override
    public void onRecyclerItemClick(RecyclerView.Adapter adapter, int position) {
        openDetail(items.get(position));
    }

    @Override
    public void initView() {
        initTitleBar();
        // Injects the state view into the root layout so it can switch between the content and the
        // retry layout.
        stateView = StateView.inject((RelativeLayout) findView(R.id.activity_new_plate));
        stateView.setRetryResource(R.layout.forum_layout_null_view2);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Resetting page makes loadData request page 1, which onDataLoaded treats as a
                // fresh list.
                page = 0;
                loadData();
            }
        });
        inputBar = (LinearLayout) findView(R.id.bottom);
        commentInput = (EditText) findView(R.id.reply);
        sendButton = (ImageView) findView(R.id.send);
        sendButton.setOnClickListener(this);
        recyclerView = (LoadMoreRecyclerView) findView(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setLoadMoreListener(this);
        // Touching the list hides the comment bar and the keyboard; returning false leaves the
        // touch to the RecyclerView so scrolling still works.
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
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCommentSent(String full_content) {
        // Shows the presenter's message, then reloads from page 1 so the new comment appears.
        showToast(full_content);
        page = 0;
        loadData();
    }

    @Override
    public void onReplyClick(String full_content) {
        // Every subscriber registered for EmptyHolder receives this, including this activity's
        // onCommentsChanged.
        EventBus.getDefault().post(new EmptyHolder());
    }

    @Override
    public void onRequestFailed(int status, String message) {
        super.onRequestFailed(status, message);
        // The retry view is shown only when the network is unavailable; other failures are left to
        // the base class.
        if (!isNetworkAvailable(CommunityLifeActivity.this)) {
            if (null != stateView) {
                stateView.showRetry();
            }
        }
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
                // Empty text sends nothing and leaves the bar visible, but the field is still
                // cleared below.
                if (content.length() != 0) {
                    presenter.submitComment(id, type, byReplyId, content);
                    commentInput.clearFocus();
                    inputBar.setVisibility(View.GONE);
                    KeyboardUtil.hideKeyboard(this);
                }
                commentInput.getText().clear();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // An id of 0, which is also the default when the extra is missing, finishes the activity.
        communityId = intent.getIntExtra("id", 0);

        if (communityId == 0) {
            finish();
        }
        String name = intent.getStringExtra("name");
        flag = intent.getIntExtra("flag", -1);
        if (flag == 1) {
            titleView.setText(name + "的社区生活");
        } else {
            titleView.setText(name + "的社区生活");
        }
        items = new ArrayList<>();
        presenter = new CommunityLifePresenter(this);
        // The adapter shares items, so notifyDataSetChanged after changing items redraws the list.
        adapter = new PostListAdapter(items, this, inputBar);
        // The cast holds because presenter was built as a CommunityLifePresenter on the line
        // above.
        adapter.setLikeListener((CommunityLifePresenter) presenter);
        recyclerView.setAdapter(adapter);
        // Starts enabled; onDataLoaded turns it off once an empty page arrives.
        recyclerView.setAutoLoadMoreEnable(true);

        adapter.setListener(this);
        loadData();
    }

    @Override
    public void onInitComplete() {

    }

    /**
     * Pre-increment: after a reset to 0 this requests page 1; with page 3 it requests page 4. The
     * progress shown here is dismissed in onDataLoaded.
     */
    private void loadData() {
        showProgress();
        presenter.loadLifeList(flag, communityId, ++page);
    }

    @Override
    public void onLoadMore(RecyclerView recyclerView) {
        // Marks the list as loading until onDataLoaded clears the mark.
        this.recyclerView.setLoadingMore(true);
        loadData();
    }

    @Override
    public void onDataLoaded(List<LifeBean> list) {
        if (null != stateView) {
            stateView.showContent();
        }

        // An empty page turns off auto load-more, since the end of the list has been reached.
        // A non-empty page turns it back on, for example after a reload from page 1.
        recyclerView.setAutoLoadMoreEnable(list.size() != 0);
        // Page 1 means a fresh load, so the old posts are dropped before the new ones are
        // appended.
        if (page == 1) {
            items.clear();
        }
        items.addAll(list);
        adapter.notifyDataSetChanged();
        recyclerView.setLoadingMore(false);
        dismissProgress();
    }

    private void openDetail(LifeBean item) {
        Intent intent = new Intent(this, CommunityLifeDetailActivity.class);
        // The "bean" key must match the one CommunityLifeDetailActivity reads in its initData.
        intent.putExtra("bean", item);
        startActivity(intent);
    }


    /**
     * The extra keys must match those read in initData.
     */
    public static void start(Context context, int id, String name, int flag) {
        // The flag is stored as given; initData falls back to -1 only when the extra is absent.
        Intent intent = new Intent(context, CommunityLifeActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        intent.putExtra("flag", flag);
        context.startActivity(intent);
    }
}
