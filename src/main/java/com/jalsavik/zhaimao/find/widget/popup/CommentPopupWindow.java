/*
 * Loads one expert's comments page by page into a full-screen popup. The constructor wires the
 * views and requests page 1. requestComments posts to the server, parses the commentList array and
 * passes it to commentCallback, which routes it to onDataLoaded or onError. currentPage is the
 * shared paging state: loadNextPage increments it before each request, while pull-to-refresh and
 * retry reset it to 0 so the next request is page 1 and the returned page replaces the list
 * instead of extending it. An empty page marks the end, and an error switches the state view to
 * its retry layout.
 */
package com.jalsavik.zhaimao.find.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.adapter.ExpertListAdapter;
import com.jalsavik.zhaimao.find.bean.CommentBean2;
import com.jalsavik.zhaimao.find.callback.LoginListener;
import com.jalsavik.zhaimao.find.core.AppConfig;
import com.jalsavik.zhaimao.find.mvp.view.CommunityView;
import com.jalsavik.zhaimao.find.pro.house.HouseItemDecoration;
import com.jalsavik.zhaimao.find.utils.Logger;
import com.google.gson.reflect.TypeToken;
import com.stateview.StateView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zm.android.loadrecyclerview.LoadListener;
import com.zm.android.loadrecyclerview.MeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import com.jalsavik.zhaimao.common.utils.JsonUtils;
import okhttp3.Call;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Full-screen paged list of comments for one expertId. The title is the given text followed by
 * "条评价", and pages from 1 upward are appended.
 */
public class CommentPopupWindow extends BasePopupWindow implements CommunityView<CommentBean2>, LoadListener {

    private FrameLayout stateContainer;
    private StateView stateView;
    private TextView titleView;
    private MeRecyclerView recyclerView;

    /**
     * Bridges the HTTP result back into this popup, sending failures to onError and parsed pages
     * to onDataLoaded.
     */
    LoginListener<List<CommentBean2>> commentCallback = new LoginListener<List<CommentBean2>>() {
        @Override
        public void onFailure(int errorCode, String errorMessage) {
            onError(errorCode, errorMessage);
        }

        @Override
        public void onSuccess(List<CommentBean2> data) {

            onDataLoaded(data);

        }

    };

    ExpertListAdapter adapter;

    /**
     * Holds the number of the last requested page, which is 0 before any request and after a
     * reset.
     */
    private int currentPage;

    /**
     * The same list instance is handed to the adapter in initView, so changes made here show once
     * notifyDataSetChanged is called.
     */
    protected List<CommentBean2> items = new ArrayList<>();
    private int expertId;
    private String title;

    public CommentPopupWindow(Context ctx, int expertId, String title) {
        super(ctx);
        this.expertId = expertId;
        this.title = title;
        // title is assigned above first because initView builds the heading from it, and loading
        // starts only after initView because onDataLoaded uses stateView and recyclerView.
        initView(ctx, getInflatedView());
        loadNextPage();
    }

    /**
     * Sends the id as "id" together with the page number; the response must carry a commentList
     * array. A JSON error is printed and reported through onFailure.
     */
    private void requestComments(int expertId, int page) {
        OkHttpUtils
                .post()
                .url(AppConfig.getInstance().getBaseUrl() + "/m/expert/comment/list/v2")
                .addParams("id", String.valueOf(expertId))
                .addParams("currentPage", String.valueOf(page))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (commentCallback != null) {
                            commentCallback.onFailure(-1000, e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(String rst, int id) {
                        Logger.log("TAG", rst);
                        if (commentCallback != null) {
                            try {
                                JSONObject object = new JSONObject(rst);
                                // get throws JSONException when commentList is absent, and the
                                // catch below reports that as a failure.
                                List<CommentBean2> items = JsonUtils.parseList(object.get("commentList").toString(), new TypeToken<List<CommentBean2>>() {
                                });
                                commentCallback.onSuccess(items);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                commentCallback.onFailure(-1000, e.getMessage());
                            }
                        }
                    }
                });
    }

    private void loadNextPage() {
        // Pre-increments the page, so with currentPage at 2 this requests page 3 and leaves
        // currentPage at 3.
        int page = ++currentPage;
        requestComments(expertId, page);
    }

    @Override
    public void onDataLoaded(List<CommentBean2> data) {
        // Checks currentPage as it stands when the response arrives, so a page-1 result replaces
        // the earlier items rather than appending to them.
        if (currentPage == 1) {
            items.clear();
        }
        stateView.showContent();
        items.addAll(data);
        boolean isLast = false;
        // An empty page is treated as the last one and passed to onPageLoaded as the last-page
        // flag.
        if(data.size() == 0){
            isLast = true;
        }

        recyclerView.onPageLoaded((currentPage), isLast);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCommentSent(String tag) {

    }

    @Override
    public void onReplyClick(String tag) {

    }

    @Override
    public void onLoadMore(@NotNull MeRecyclerView recyclerView) {
        loadNextPage();
    }

    @Override
    public void onError(int errorCode, String errorMessage){
        // Lets the base class report the error, then shows the retry layout in place of the
        // content.
        super.onError(errorCode, errorMessage);
        stateView.showRetry();
    }

    @Override
    protected int getLayoutId(Context context) {
        return R.layout.popup_counselor_community_layout;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel_btn) {
            dismiss();
        }
    }

    protected void initView(Context context, View rootView) {
        stateContainer = (FrameLayout) findViewById(rootView, R.id.state_container);
        stateView = StateView.inject(stateContainer);
        stateView.setRetryResource(R.layout.retry_view_layout);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Restarting from 0 makes the retry request page 1, which clears the old items
                // when it loads.
                currentPage = 0;
                loadNextPage();
            }
        });

        rootView.findViewById(R.id.cancel_btn).setOnClickListener(this);

        titleView = (TextView) findViewById(rootView, R.id.title_view);
        // For example, a title of "12" shows as "12条评价".
        titleView.setText(title + "条评价");

        recyclerView = (MeRecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new HouseItemDecoration(context));
        recyclerView.setLoadListener(this);

        adapter = new ExpertListAdapter(context, items);
        recyclerView.setAdapter(adapter);

        setContentView(rootView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }

    @Override
    public void onPullRefresh(@NotNull MeRecyclerView recyclerView) {
        // Resets to 0 so the refresh fetches page 1 and onDataLoaded replaces the whole list.
        currentPage = 0;
        loadNextPage();
    }
}
