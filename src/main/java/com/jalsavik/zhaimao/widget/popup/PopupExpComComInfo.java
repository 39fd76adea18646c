/*
 * Shows a full-screen dimmed popup listing InfoBean items for one id, fetched page by page by POST
 * to MUrl.EXPERT_COMMUNITY_INFO. The constructor builds the views and then requests page 1. Each
 * time LoadMoreRecyclerView reaches the end it calls onLoadMore, which moves page forward and
 * posts again. A parsed reply goes through the callback field to moreExpDataList, which appends to
 * beans, the list the adapter reads, and refreshes the adapter. A failed request or an unparsable
 * reply decrements page, so the next load asks for the same page number.
 */
package com.jalsavik.zhaimao.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.adapter.ExpInfoRecycleAdapter;
import com.jalsavik.zhaimao.bean.InfoBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.global.MUrl;
import com.jalsavik.zhaimao.mvp.view.IExpCom;
import com.jalsavik.zhaimao.utils.MLog;
import com.jalsavik.zhaimao.widget.LoadMoreRecyclerView;
import com.jalsavik.zhaimao.widget.divider.DividerItemDecoration;
import com.zaltelio.android.module.datautil.Json2Beans;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PopupExpComComInfo extends BasePopupWindow implements IExpCom<InfoBean>,
        LoadMoreRecyclerView.LoadMoreListener {

    private LoadMoreRecyclerView recycleView;
    private TextView tv_title;
    private View view;
    ExpInfoRecycleAdapter adapter;
    /**
     * Last page number requested. It starts at 0, so the first loadMore asks for page 1. It goes
     * up before each request and down again when that request fails, so after a failed first
     * request it is back at 0.
     */
    private int page;

    /**
     * The adapter is given this same list in init, so rows appear by appending here and calling
     * notifyDataSetChanged.
     */
    protected List<InfoBean> beans = new ArrayList<>();


    private int id;


    /**
     * Forwards parsed pages to moreExpDataList and failures to error().
     */
    Callback<List<InfoBean>> callback = new Callback<List<InfoBean>>() {
        @Override
        public void onSuccess(List<InfoBean> beans) {
            moreExpDataList(beans);
        }

        @Override
        public void onFail(int errStatus, String errorMsg) {
            error(errStatus, errorMsg);
        }
    };


    /**
     * init has to run before loadMore, because the response handling uses recycleView, which init
     * creates.
     */
    public PopupExpComComInfo(Context context, int id) {
        super(context);
        this.id = id;
        init(context, getConView());
        loadMore();
    }

    /**
     * Incrementing before the post makes successive calls ask for pages 1, 2, 3 and so on.
     */
    private void loadMore() {
        page++;
        getExpInfoList(id, page);
    }

    @Override
    protected void init(Context context, View view) {

        // The close button is handled by this class's onClick.
        view.findViewById(R.id.iv_close).setOnClickListener(this);

        tv_title = (TextView) findView(view, R.id.tv_title);
        tv_title.setText("关于社区");


        recycleView = (LoadMoreRecyclerView) view.findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recycleView.addItemDecoration(new DividerItemDecoration(context, 1));
        recycleView.setLoadMoreListener(this);

        adapter = new ExpInfoRecycleAdapter(context, beans);
        recycleView.setAdapter(adapter);

        // Fills the screen and sets a translucent black ARGB background that dims whatever lies
        // behind the popup.
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);

    }

    @Override
    protected int getMContentView(Context context) {
        return R.layout.popup_recycle_list_layout_1;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * An empty page marks the end of the data: auto load-more is switched off and nothing is
     * appended. A non-empty page is appended, and the loading flag is cleared so the next scroll
     * to the end can start another load. For example, replies of 10, 10 and 0 items leave 20 rows
     * and stop further loading.
     */
    @Override
    public void moreExpDataList(List<InfoBean> list) {
        if (list.size() == 0) {
            recycleView.setAutoLoadMoreEnable(false);
        } else {
            beans.addAll(list);
            adapter.notifyDataSetChanged();
            recycleView.setLoadingMore(false);
        }
    }

    /**
     * Required by IExpCom; this popup does nothing here, and likeSucceed below is empty as well.
     */
    @Override
    public void commentSuccess(String msg) {
    }

    @Override
    public void likeSucceed(String msg) {
    }

    /**
     * The RecyclerView argument is not used; each call simply requests the next page.
     */
    @Override
    public void onLoadMore(RecyclerView adapter) {
        loadMore();
    }

    /**
     * Sends id and currentPage as string form parameters. The reply is logged, its "infoList"
     * value is converted into InfoBeans through a Gson TypeToken, and the result is handed to
     * callback.
     */
    private void getExpInfoList(int id, int page) {

        OkHttpUtils.post()
                .url(MUrl.EXPERT_COMMUNITY_INFO)
                .addParams("id", String.valueOf(id))
                .addParams("currentPage", String.valueOf(page))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The id parameter of these callbacks shadows the field, which is why the
                        // field page is reached through PopupExpComComInfo.this.
                        MLog.i("TAG", String.valueOf(e));
                        // Step back so the next load asks for the same page again.
                        PopupExpComComInfo.this.page--;
                        recycleView.setLoadingMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        MLog.i("TAG", response);
                        if (callback != null) {
                            try {
                                // A reply that is not JSON or lacks "infoList" throws here. It is
                                // handled like a failed request, and the list stays unchanged.
                                JSONObject jsonObject = new JSONObject(response);
                                List<InfoBean> list = Json2Beans.getJsonList(jsonObject.get("infoList").toString(), new TypeToken<List<InfoBean>>() {
                                });
                                callback.onSuccess(list);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                PopupExpComComInfo.this.page--;
                                recycleView.setLoadingMore(false);
                            }
                        }
                    }
                });

    }
}
