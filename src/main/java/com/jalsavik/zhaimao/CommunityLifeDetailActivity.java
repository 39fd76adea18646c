/*
 * Shows one community-life post with its comments and lets the user reply to it. initView builds
 * the adapter over a one-item list and connects the presenter to this view through setIExpCom.
 * initData then adds the post passed in the "bean" extra, attaches commentBeanList as its comment
 * list and loads the comments. Each page of comments is written into that shared list and the
 * adapter is refreshed, so the post row shows them. A successful comment reloads the comments from
 * page 1.
 */
package com.jalsavik.zhaimao;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsavik.zhaimao.adapter.CommunityLifeAdapter;
import com.jalsavik.zhaimao.bean.CommentBean;
import com.jalsavik.zhaimao.bean.LifeBean;
import com.jalsavik.zhaimao.mvp.presenter.CommunityLifePresenter;
import com.jalsavik.zhaimao.mvp.presenter.ICommunityLifePresenter;
import com.jalsavik.zhaimao.mvp.view.IExpCom;
import com.jalsavik.zhaimao.utils.MLog;
import com.zaltelio.android.module.util.InputMethodUtils;

import java.util.ArrayList;
import java.util.List;

public class CommunityLifeDetailActivity extends BaseActivity implements View.OnClickListener, IExpCom<CommentBean> {
    private RecyclerView mRecyclerView;

    private CommunityLifeAdapter adapter;
    /**
     * Holds at most the single post taken from the intent.
     */
    private List<LifeBean> beans;
    /**
     * The same list object is set on the post in initData, so changing it here changes what the
     * adapter shows.
     */
    private List<CommentBean> commentBeanList;
    private ICommunityLifePresenter presenter;
    private int page;
    private LinearLayout editTextBodyLl;
    private EditText circleEt;
    private ImageView sendIv;
    /**
     * Id of the post on screen, sent with every comment request.
     */
    int id;

    @Override
    public Object getContentResView() {
        return R.layout.activity_community_life_detail;
    }

    @Override
    public void initView() {
        initTitleBar();
        editTextBodyLl = (LinearLayout) findView(R.id.editTextBodyLl);
        circleEt = (EditText) findView(R.id.circleEt);
        sendIv = (ImageView) findView(R.id.sendIv);
        sendIv.setOnClickListener(this);
        mRecyclerView = (RecyclerView) findView(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        // The lists and adapter are created here because initData adds to them.
        beans = new ArrayList<>();
        commentBeanList = new ArrayList<>();
        adapter = new CommunityLifeAdapter(beans, this, editTextBodyLl);
        mRecyclerView.setAdapter(adapter);
        // The presenter is built without a view and receives this activity through setIExpCom two
        // lines below.
        presenter = new CommunityLifePresenter(null);
        adapter.setPresenter(presenter);
        presenter.setIExpCom(this);
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int visibility = editTextBodyLl.getVisibility();
                if (visibility== View.VISIBLE){
                    circleEt.clearFocus();
                    editTextBodyLl.setVisibility(View.GONE);
                    InputMethodUtils.inputMethodCallSystemHint(CommunityLifeDetailActivity.this);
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
        TextView titleText = (TextView) findView(R.id.top_mid_tv);
        titleText.setText("社区生活");
        titleText.setVisibility(View.VISIBLE);

    }


    @Override
    public void initData() {
        LifeBean bean = (LifeBean) getIntent().getSerializableExtra("bean");
        // With no post there is nothing to show, so the screen finishes before it touches the
        // lists.
        if (bean==null){
            finish();
            return;
        }
        // Links the post to commentBeanList before the first load fills it.
        bean.setLifeCommentList(commentBeanList);
        beans.add(bean);
        id = bean.getId();

        adapter.notifyDataSetChanged();
        loadMore();
    }

    private void loadMore(){
        showLoading();
        // Both callers leave page at 0 beforehand (initData by its start value, commentSuccess by
        // resetting it), so every request here is for page 1.
        page++;
        presenter.getMoreCLifeCList(id,page);

    }

    @Override
    public void getNetData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.sendIv:
                Object id = editTextBodyLl.getTag(R.id.com_life_id);
                Object type = editTextBodyLl.getTag(R.id.com_life_type);
                Object byReplyId = editTextBodyLl.getTag(R.id.com_life_byreplyid);
                // Missing tags count as 0. Empty text sends nothing, but the field is still
                // cleared.
                int id1 = id ==null?0:(int)id;
                int type1 = type==null?0:(int)type;
                int byReplyId1 = byReplyId==null?0:(int)byReplyId;
                MLog.i("TAG","id--->"+id1);
                MLog.i("TAG","byReplyId--->"+byReplyId1);
                MLog.i("TAG","type--->"+type1);
                String content = circleEt.getText().toString();
                MLog.i("TAG", "content--->" + content);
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

    @Override
    public void moreExpDataList(List<CommentBean> list) {
        // Page 1 replaces the comments; later pages append.
        if (page==1){
            commentBeanList.clear();
        }
        commentBeanList.addAll(list);
        mRecyclerView.getAdapter().notifyDataSetChanged();
        dismissLoading();
    }

    @Override
    public void commentSuccess(String content) {
        // The returned content is not shown here; resetting page reloads the comments from page 1.
        page = 0;
        loadMore();
    }

    @Override
    public void likeSucceed(String content) {

    }
}
