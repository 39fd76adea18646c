/*
 * Loads one expert's community info page by page into a full-screen popup under a fixed heading.
 * Construction wires the state view, list and adapter, then requests page 1. requestCommunityInfo
 * posts the expert id and page, parses the infoList array and hands it to dataCallback, which
 * forwards it to onDataLoaded or onError. The currentPage field ties these together: loadNextPage
 * increments it before each request, and refresh or retry reset it to 0 so the following response
 * is page 1 and replaces the list. An empty page is reported as the last one, and any failure
 * shows the retry layout.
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
import com.jalsavik.zhaimao.find.adapter.ExpertRecordAdapter;
import com.jalsavik.zhaimao.find.bean.InfoBean;
import com.jalsavik.zhaimao.find.callback.LoginListener;
import com.jalsavik.zhaimao.find.core.AppConfig;
import com.jalsavik.zhaimao.find.mvp.view.CommunityView;
import com.jalsavik.zhaimao.find.pro.house.HouseDividerDecoration;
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
 * Full-screen paged list of community info for one expertId. Pages are requested from 1 upward
 * and appended; a reload starts again at page 1.
 */
public class CommunityPopupWindow extends BasePopupWindow implements CommunityView<InfoBean>, LoadListener {

    private FrameLayout stateContainer;
    private StateView stateView;
    private TextView titleView;
    private MeRecyclerView recyclerView;

    /**
     * Passes the parsed page to onDataLoaded and failures to onError.
     */
    LoginListener<List<InfoBean>> dataCallback = new LoginListener<List<InfoBean>>() {
        @Override
        public void onFailure(int errorCode, String errorMessage) {
            onError(errorCode, errorMessage);
        }

        @Override
        public void onSuccess(List<InfoBean> data) {
            onDataLoaded(data);
        }

    };
    ExpertRecordAdapter adapter;

    /**
     * Holds the number of the last requested page, which is 0 before the first request and after
     * any refresh or retry.
     */
    private int currentPage;

    /**
     * The adapter is built over this same list, so clearing or adding here followed by
     * notifyDataSetChanged updates the display.
     */
    protected List<InfoBean> items = new ArrayList<>();
    private int expertId;

    public CommunityPopupWindow(Context ctx, int expertId) {
        super(ctx);
        this.expertId = expertId;
        // expertId is set before the request, and loading starts only after initView, because
        // onDataLoaded needs stateView, recyclerView and adapter.
        initView(ctx, getInflatedView());
        loadNextPage();
    }

    /**
     * Posts the id and the page number; the response must hold an infoList array. A JSON error is
     * printed and reported through onFailure.
     */
    private void requestCommunityInfo(int expertId, int page) {
        OkHttpUtils
                .post()
                .url(AppConfig.getInstance().getBaseUrl() + "/m/expert/community/info/list/v2")
                .addParams("id", String.valueOf(expertId))
                .addParams("currentPage", String.valueOf(page))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (dataCallback != null) {
                            dataCallback.onFailure(-1000, e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(String rst, int id) {
                        Logger.log("TAG", rst);
                        if (dataCallback != null) {
                            try {
                                JSONObject object = new JSONObject(rst);
                                // get throws JSONException if infoList is missing, which the catch
                                // turns into an onFailure call.
                                List<InfoBean> items = JsonUtils.parseList(object.get("infoList").toString(), new TypeToken<List<InfoBean>>(){});
                                dataCallback.onSuccess(items);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                dataCallback.onFailure(-1000, e.getMessage());
                            }
                        }
                    }
                });
    }

    private void loadNextPage() {
        // Pre-increments the page, so after pages 1 and 2 have loaded this requests page 3.
        int page = ++currentPage;
        requestCommunityInfo(expertId, page);
    }

    @Override
    public void onDataLoaded(List<InfoBean> data) {
        // The check uses currentPage at the time the response arrives, so page 1 wipes the
        // previous items and every later page appends.
        if (currentPage == 1) {
            items.clear();
        }
        stateView.showContent();
        items.addAll(data);
        boolean isLast = false;
        // A page with no entries sets the last-page flag passed to onPageLoaded.
        if(data.size() == 0){
            isLast = true;
        }
        // Reports the page number together with the last-page flag before the adapter is
        // refreshed.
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
        // Error reporting is delegated to the base class first, then the retry layout replaces the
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
                // Resetting to 0 means the retry fetches page 1 and its result replaces whatever
                // was shown.
                currentPage = 0;
                loadNextPage();
            }
        });

        rootView.findViewById(R.id.cancel_btn).setOnClickListener(this);

        titleView = (TextView) findViewById(rootView, R.id.title_view);
        // The heading is fixed here, unlike the comment popup, which builds its heading from a
        // constructor argument.
        titleView.setText("关于社区");

        recyclerView = (MeRecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new HouseDividerDecoration(context));
        recyclerView.setLoadListener(this);

        adapter = new ExpertRecordAdapter(context, items);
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
        // Pull-to-refresh restarts from page 1, so the next response replaces the list.
        currentPage = 0;
        loadNextPage();
    }
}
