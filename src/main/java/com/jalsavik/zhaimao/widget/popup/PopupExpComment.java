/*
 * Shows a full-screen dimmed popup listing CommentTagBean comments for one id. Its title is the
 * comCount string the caller passes, followed by a fixed suffix. Pages are fetched by POST to
 * MUrl.EXPERT_COMMENTS. The constructor builds the views and requests page 1, and each onLoadMore
 * from LoadMoreRecyclerView requests the next page. Parsed replies flow through the callback field
 * into moreExpDataList, which appends to beans, the list shared with the adapter. When a request
 * fails or its reply cannot be parsed, page steps back so the next load retries the same page.
 */
package com.jalsavik.zhaimao.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.adapter.ExpComRecycleAdapter;
import com.jalsavik.zhaimao.bean.CommentTagBean;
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

public class PopupExpComment extends BasePopupWindow implements IExpCom<CommentTagBean>,
        LoadMoreRecyclerView.LoadMoreListener {


    private LoadMoreRecyclerView recycleView;
    private TextView tv_title;
    private View view;
    ExpComRecycleAdapter adapter;
    /**
     * Last page number requested, starting at 0. loadMoreEcl raises it before posting, and the
     * failure paths lower it again.
     */
    private int page;

    /**
     * Connects the request code to the IExpCom methods: pages go to moreExpDataList and failures
     * go to error().
     */
    Callback<List<CommentTagBean>> callback = new Callback<List<CommentTagBean>>() {
        @Override
        public void onSuccess(List<CommentTagBean> commentBeen) {
            moreExpDataList(commentBeen);
        }

        @Override
        public void onFail(int errStatus, String errorMsg) {
            error(errStatus, errorMsg);
        }
    };

    /**
     * This same list is passed to ExpComRecycleAdapter in init, so appending here and notifying
     * the adapter is what shows new rows.
     */
    protected List<CommentTagBean> beans = new ArrayList<>();


    private int id;
    private String comCount;

    /**
     * comCount must be stored before init, which puts it into the title. init must also run before
     * loadMoreEcl, because the reply handling uses recycleView.
     */
    public PopupExpComment(Context context, int id, String comCount) {
        super(context);
        this.id = id;
        this.comCount = comCount;
        init(context, getConView());
        loadMoreEcl();
    }

    /**
     * For example, the first call asks for page 1 and a later scroll asks for page 2.
     */
    private void loadMoreEcl() {
        page++;
        getExpCommentList(id, page);
    }

    @Override
    protected void init(Context context, View view) {

        view.findViewById(R.id.iv_close).setOnClickListener(this);

        tv_title = (TextView) findView(view, R.id.tv_title);
        // comCount is used as given. A null string would appear as "null" followed by the suffix.
        tv_title.setText(comCount + "条评价");


        recycleView = (LoadMoreRecyclerView) view.findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recycleView.addItemDecoration(new DividerItemDecoration(context, 1));
        recycleView.setLoadMoreListener(this);

        adapter = new ExpComRecycleAdapter(beans);
        recycleView.setAdapter(adapter);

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
     * An empty reply means there are no more pages, so auto load-more is disabled and nothing is
     * appended. A non-empty reply is appended and clears the loading flag, which lets the next
     * scroll to the end load again. Example: pages of 20 and 5 items followed by an empty one
     * leave 25 comments on screen.
     */
    @Override
    public void moreExpDataList(List<CommentTagBean> list) {
        if (list.size() == 0) {
            recycleView.setAutoLoadMoreEnable(false);
        } else {
            beans.addAll(list);
            adapter.notifyDataSetChanged();
            recycleView.setLoadingMore(false);
        }
    }

    /**
     * Required by IExpCom; nothing to do in this popup, and likeSucceed below is empty for the
     * same reason.
     */
    @Override
    public void commentSuccess(String msg) {
    }

    @Override
    public void likeSucceed(String msg) {
    }

    /**
     * The argument is ignored; each call requests one more page.
     */
    @Override
    public void onLoadMore(RecyclerView adapter) {
        loadMoreEcl();
    }

    /**
     * Posts id and currentPage as strings. The reply's "commentList" value is mapped to
     * CommentTagBeans through a Gson TypeToken and passed to callback.
     */
    private void getExpCommentList(int id, int page) {

        OkHttpUtils.post()
                .url(MUrl.EXPERT_COMMENTS)
                .addParams("id", String.valueOf(id))
                .addParams("currentPage", String.valueOf(page))
                .build()
                .execute(new StringCallback() {
                    // Only a network failure shows the toast. A parse failure in onResponse resets
                    // page and the loading flag without notifying the user.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        MLog.i("TAG", String.valueOf(e));
                        PopupExpComment.this.page--;
                        recycleView.setLoadingMore(false);
                        // Uses the list view's context, because this method has no Context
                        // parameter.
                        Toast.makeText(recycleView.getContext(), "加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        MLog.i("TAG", response);
                        if (callback != null) {
                            try {
                                // Malformed JSON or a missing "commentList" throws JSONException.
                                // It is handled like a failed request, so no page is added.
                                JSONObject jsonObject = new JSONObject(response);
                                List<CommentTagBean> list = Json2Beans.getJsonList(jsonObject.get("commentList").toString(), new TypeToken<List<CommentTagBean>>() {
                                });
                                callback.onSuccess(list);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                PopupExpComment.this.page--;
                                recycleView.setLoadingMore(false);
                            }
                        }
                    }
                });

    }
}
