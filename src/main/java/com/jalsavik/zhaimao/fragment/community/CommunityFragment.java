/*
 * Shows a paged community list in a pull-to-refresh list and opens CommunityActivity for a tapped
 * item. Every load goes through loadMore, which raises the page counter and asks the presenter for
 * that page, using the current city and coordinates read from MainActivity; the presenter answers
 * through moreDataList. The radio group, the spinner and pull-down all reset page to 0 before
 * loading, and moreDataList clears old items only when page is 1, so page and mCommunityBeans must
 * stay in step. The head image view is hidden at once, but onResume still loads into it and sets
 * its enabled state from login status.
 */
package com.jalsavik.zhaimao.fragment.community;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.jalsavik.zhaimao.CommunityActivity;
import com.jalsavik.zhaimao.MainActivity;
import com.jalsavik.zhaimao.MyApplication;
import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.adapter.CommunityAdapter;
import com.jalsavik.zhaimao.bean.CommunityBean;
import com.jalsavik.zhaimao.data.utils.AccountUtils;
import com.jalsavik.zhaimao.fragment.BaseFragment;
import com.jalsavik.zhaimao.listener.OnItemClickListener;
import com.jalsavik.zhaimao.mvp.presenter.CommunityFragPresenter;
import com.jalsavik.zhaimao.mvp.presenter.ICommunityFragPresenter;
import com.jalsavik.zhaimao.mvp.view.ICommunityFragView;
import com.zaltelio.android.module.widget.CircleImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class CommunityFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>,
        ICommunityFragView<List<CommunityBean>>, OnItemClickListener {
    /**
     * Stores the column count under "column" in the arguments; nothing in this class reads it
     * back.
     */
    public static CommunityFragment newInstance(int columnCount) {
        CommunityFragment fragment = new CommunityFragment();
        Bundle args = new Bundle();
        args.putInt("column", columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    private RadioGroup rg_1;
    /**
     * Category sent to the presenter: 1 for radioButton, 2 for radioButton1. It starts at 1 to
     * match the first child, which onViewCreated checks.
     */
    public int type = 1;
    private AppCompatSpinner spinner;
    private PullToRefreshListView pullListView;
    /**
     * Shared with the adapter, which gets this same list in onCreate; it is only cleared and
     * appended, never replaced, so the adapter keeps seeing current data.
     */
    private List<CommunityBean> mCommunityBeans;
    private double latitude;
    private double longitude;
    private CommunityAdapter adapter;
    private ICommunityFragPresenter presenter;
    private CircleImageView iv_head;

    @Override
    protected int getContentView() {
        return R.layout.fragment_community_old;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCommunityBeans = new ArrayList<>();
        adapter = new CommunityAdapter(getActivity(), mCommunityBeans, this);
        presenter = new CommunityFragPresenter(this);
        // The default head image shows while loading, for an empty URL and on failure; images are
        // cached in memory and on disk.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.head_img_default_1) // resource
                // or
                // drawable
                .showImageForEmptyUri(R.mipmap.head_img_default_1) // resource or
                // drawable
                .showImageOnFail(R.mipmap.head_img_default_1) // resource or
                // drawable
                .cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).build();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rg_1 = (RadioGroup) findView(view, R.id.rg_1);
        iv_head = (CircleImageView) findView(view, R.id.iv_head);
        spinner = (AppCompatSpinner) findView(view, R.id.spinner);
        iv_head.setVisibility(View.GONE);
        pullListView = (PullToRefreshListView) findView(view, R.id.pull_refresh_list);
        pullListView.setOnRefreshListener(this);
        // BOTH lets pull-down reload page 1 and pull-up fetch the next page; moreDataList switches
        // this after each response.
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullListView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // The first child is checked before the listener is attached, so this initial check starts
        // no load and type stays 1.
        rg_1.check(rg_1.getChildAt(0).getId());
        rg_1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A checked id other than the two buttons leaves type unchanged, but the reload
                // below still runs.
                switch (checkedId) {
                    case R.id.radioButton:
                        type = 1;
                        break;
                    case R.id.radioButton1:
                        type = 2;
                        break;
                }
                ((ListView) pullListView.getRefreshableView()).setSelection(0);
                // With page 0, loadMore's increment requests page 1, which makes moreDataList
                // clear the old items.
                page = 0;
                // The reload waits 500 ms after the check change and runs on the list view's
                // handler.
                pullListView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        loadMore();
                    }
                }, 500);
            }
        });
        // This local adapter shadows the field adapter; the spinner gets the radius strings, while
        // the list keeps the CommunityAdapter field.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_simple_1,
                getResources().getStringArray(R.array.radius_array));
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((ListView) pullListView.getRefreshableView()).setSelection(0);
                // Any spinner selection resets to page 1 in the same way as a radio change, but
                // without the delay.
                page = 0;
                loadMore();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    protected void initFragment() {

    }

    DisplayImageOptions options;

    @Override
    public void onClick(View v) {

    }

    /**
     * Number of the last page requested; 0 means nothing has been requested since a reset.
     */
    private int page;

    /**
     * The page is raised before the request. Example: after a reset page is 0, this call sends 1,
     * and a following pull-up sends 2. The coordinates are copied from MainActivity on every call.
     */
    private void loadMore() {
        latitude = MainActivity.latitude;
        longitude = MainActivity.longitude;
        page++;
        presenter.loadMoreData(type, page, AccountUtils.getCurrentCity(getContext()), latitude, longitude);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        page = 0;
        loadMore();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up carries on from the current page without a reset.
        loadMore();
    }

    @Override
    public void moreDataList(List<CommunityBean> communityBeen) {
        // Page 1 means a fresh load, so its items replace the list; later pages are appended.
        if (page == 1)
            mCommunityBeans.clear();
        // Stops the refresh indicator for either pull direction.
        pullListView.onRefreshComplete();
        // An empty page turns off pull-up only, so pull-down can still reload; a non-empty page
        // sets BOTH again.
        if (communityBeen.size() == 0) {
            pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else
            pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        mCommunityBeans.addAll(communityBeen);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // iv_head is assigned only in onViewCreated, so each use here is guarded. The view is
        // enabled only while the user is logged in.
        if (iv_head != null)
            imageLoader.displayImage(getUserBean().getImgUrl(), iv_head, options);
        if (!(MyApplication.getInstance().getDataImp().isLogin())) {
            if (iv_head != null)
                iv_head.setEnabled(false);
        } else {
            if (iv_head != null)
                iv_head.setEnabled(true);
        }
    }

    @Override
    public void onItemClick(Adapter adapter, int position) {
        // The position indexes mCommunityBeans directly, so adapter positions must match this
        // list's order. The item's id is passed to CommunityActivity as the "id" extra.
        CommunityBean bean = mCommunityBeans.get(position);
        Intent intent = new Intent(getActivity(), CommunityActivity.class);
        intent.putExtra("id", bean.getId());
        startActivity(intent);
    }
}
