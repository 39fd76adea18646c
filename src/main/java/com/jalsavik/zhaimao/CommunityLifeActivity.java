/*
 * Lists the community-life posts for one id passed in the launch intent, in a recycler view that
 * loads more as it scrolls, and lets the user reply through a bottom input bar. initData builds
 * the adapter around the shared beans list and the reply bar, then loadMore asks the presenter for
 * a page using flag, id and page; the results come back through moreExpDataList. The send button
 * reads the reply target from tags on the bar and passes it to the presenter, and a successful
 * comment reloads from page 1. Tapping a post opens CommunityLifeDetailActivity with that post.
 */
package com.jalsavik.zhaimao;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsavik.zhaimao.adapter.CommunityLifeAdapter;
import com.jalsavik.zhaimao.bean.LifeBean;
import com.jalsavik.zhaimao.listener.OnRecycleViewItemClickListener;
import com.jalsavik.zhaimao.mvp.presenter.CommunityLifePresenter;
import com.jalsavik.zhaimao.mvp.presenter.ICommunityLifePresenter;
import com.jalsavik.zhaimao.mvp.view.IExpCom;
import com.jalsavik.zhaimao.utils.MLog;
import com.jalsavik.zhaimao.widget.LoadMoreRecyclerView;
import com.zaltelio.android.module.util.InputMethodUtils;

import java.util.ArrayList;
import java.util.List;

public class CommunityLifeActivity extends BaseActivity implements View.OnClickListener, IExpCom<LifeBean>, LoadMoreRecyclerView.LoadMoreListener, OnRecycleViewItemClickListener {
    /**
     * Intent keys and flag values for startCommunityLifeActivity. The flag read in initData goes
     * unchanged to the presenter and is -1 when the extra is absent.
     */
    public static final String FLAG = "flag";
    public final static int FLAG_COMMUNITY_LIFE = 0;
    public final static int FLAG_EXPERT_LIFE = 1;
    public final static String INTENT_ID = "id";
    public final static String INTENT_NAME = "name";

    private TextView titleText;
    private LinearLayout editTextBodyLl;
    private EditText circleEt;
    private ImageView sendIv;
    private LoadMoreRecyclerView mRecyclerView;
    private CommunityLifeAdapter adapter;
    private List<LifeBean> beans;
    private ICommunityLifePresenter presenter;
    private int page;


    private int flag;
    private int id;


    /**
     * Puts id, name and flag under the keys above so that initData can read them back.
     */
    public static void startCommunityLifeActivity(Context mContext,int id,String name, int flag) {
        Intent intent = new Intent(mContext, CommunityLifeActivity.class);
        intent.putExtra(INTENT_ID, id);
        intent.putExtra(INTENT_NAME,name);
        intent.putExtra(FLAG, flag);
        mContext.startActivity(intent);
    }

    @Override
    public Object getContentResView() {
        return R.layout.fragment_my_community_life;
    }

    @Override
    public void initView() {
        initTitleBar();
        editTextBodyLl = (LinearLayout) findView(R.id.editTextBodyLl);
        circleEt = (EditText) findView(R.id.circleEt);
        sendIv = (ImageView) findView(R.id.sendIv);
        sendIv.setOnClickListener(this);
        mRecyclerView = (LoadMoreRecyclerView) findView(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        mRecyclerView.setLoadMoreListener(this);
        // Touching the list closes an open reply bar, clears its focus and calls the input-method
        // helper. Returning false lets the list still handle the touch and scroll.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int visibility = editTextBodyLl.getVisibility();
                if (visibility==View.VISIBLE){
                    circleEt.clearFocus();
                    editTextBodyLl.setVisibility(View.GONE);
                    InputMethodUtils.inputMethodCallSystemHint(CommunityLifeActivity.this);
                }
                return false;
            }
        });
    }

    private void initTitleBar() {
        TextView btnBack = (TextView) findView(R.id.top_left_tvImg);
        btnBack.setBackgroundResource(R.mipmap.back_img_normal);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);
        titleText = (TextView) findView(R.id.top_mid_tv);
        // This title is replaced in initData by one built from the name extra.
        titleText.setText(R.string.person_page_text);
        titleText.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        id = intent.getIntExtra(INTENT_ID, 0);
        // An id of 0, which includes a missing extra, finishes the screen.
        if (id == 0) {
            finish();
        }
        String name = intent.getStringExtra(INTENT_NAME);
        flag = intent.getIntExtra(FLAG, -1);
        // Both branches set the same text, so flag does not affect the title.
        if (flag==1){
            titleText.setText(name+"的社区生活");
        }else {
            titleText.setText(name+"的社区生活");
        }

        beans = new ArrayList<>();
        presenter = new CommunityLifePresenter(this);
        // The adapter gets the reply bar, and next the presenter, so rows work with the same bar
        // that the send button reads from.
        adapter = new CommunityLifeAdapter(beans, this, editTextBodyLl);
        adapter.setPresenter(presenter);
        mRecyclerView.setAdapter(adapter);
        // Auto-loading stays on until moreExpDataList receives an empty page.
        mRecyclerView.setAutoLoadMoreEnable(true);
        adapter.setListener(this);

        loadMore();
    }


    @Override
    public void getNetData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sendIv:
                // The reply target comes from view tags on the bar. A missing tag counts as 0, and
                // a tag that is not an Integer would fail the int cast.
                Object id = editTextBodyLl.getTag(R.id.com_life_id);
                Object type = editTextBodyLl.getTag(R.id.com_life_type);
                Object byReplyId = editTextBodyLl.getTag(R.id.com_life_byreplyid);
                int id1 = id ==null?0:(int)id;
                int type1 = type==null?0:(int)type;
                int byReplyId1 = byReplyId==null?0:(int)byReplyId;
                MLog.i("TAG","id--->"+id1);
                MLog.i("TAG","byReplyId--->"+byReplyId1);
                MLog.i("TAG","type--->"+type1);
                String content = circleEt.getText().toString();
                MLog.i("TAG", "content--->" + content);
                // Empty text sends nothing and leaves the bar open; the field is cleared in both
                // cases.
                if (content.length() != 0) {
                    presenter.comment(id1,type1,byReplyId1,content);
                    circleEt.clearFocus();
                    editTextBodyLl.setVisibility(View.GONE);
                    InputMethodUtils.inputMethodCallSystemHint(this);
                }
                circleEt.getText().clear();
                break;
            case R.id.top_left_tvImg:
                finish();
                break;
        }
    }

    /**
     * page starts at 0, so the first call asks for page 1. Each call shows the loading indicator
     * that moreExpDataList dismisses.
     */
    private void loadMore() {
        showLoading();
        page++;
        presenter.getExpLifeComList(flag,id,page);
    }


    @Override
    public void onLoadMore(RecyclerView recyclerView) {
        // The loading flag set here is cleared in moreExpDataList when the page arrives.
        mRecyclerView.setLoadingMore(true);
        loadMore();
    }


    @Override
    public void moreExpDataList(List<LifeBean> list) {
        // An empty page turns auto-loading off; a non-empty one, e.g. after a reload from page 1,
        // turns it back on.
        mRecyclerView.setAutoLoadMoreEnable(list.size() != 0);
        // Page 1 replaces the rows; later pages append.
        if (page==1){
            beans.clear();
        }
        beans.addAll(list);
        adapter.notifyDataSetChanged();
        mRecyclerView.setLoadingMore(false);
        dismissLoading();
    }

    @Override
    public void commentSuccess(String content) {
        showShortToast(content);
        // Resetting page makes loadMore fetch page 1, which replaces the list so that the new
        // comment appears.
        page = 0;
        loadMore();
    }

    @Override
    public void likeSucceed(String content) {

    }


    @Override
    public void onRecycleItemClick(RecyclerView.Adapter adapter, int position) {
        // The position indexes beans directly, with no header offset.
        LifeBean bean = beans.get(position);
        startComLifeDetail(bean);
    }

    private void startComLifeDetail(LifeBean bean) {
        Intent intent = new Intent(CommunityLifeActivity.this, CommunityLifeDetailActivity.class);
        // CommunityLifeDetailActivity reads this back with getSerializableExtra under the same
        // key.
        intent.putExtra("bean",bean);
        startActivity(intent);
    }

    @Override
    public void onRecycleItemClick1(RecyclerView.Adapter adapter, int position) {

    }

    @Override
    public void onRecycleItemClick2(RecyclerView.Adapter adapter, int position) {

    }

    @Override
    public void onRecycleItemClick3(RecyclerView.Adapter adapter, int position) {

    }

    @Override
    public void onRecycleItemClick4(RecyclerView.Adapter adapter, int position) {

    }

}
