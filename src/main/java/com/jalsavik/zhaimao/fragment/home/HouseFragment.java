/*
 * Shows a paged list of house listings with pull-to-refresh and scroll-to-end loading.
 * initContentView wires the views, the adapter and a RentListPresenter. initData registers for
 * ObserverService messages and requests page 1 through loadMore. The presenter answers through
 * setData, which replaces the list on page 1 and appends on later pages. Refresh and city-change
 * messages reset page to 0 and call loadMore again, so the next result replaces the list;
 * initContentView must run before initData, since loadMore uses the presenter created there.
 */
package com.jalsavik.zhaimao.fragment.home;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalsavik.zhaimao.HouseActivity;
import com.jalsavik.zhaimao.HouseTypeActivity;
import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.adapter.FrgHouseListAdapter;
import com.jalsavik.zhaimao.bean.HouseListBean;
import com.jalsavik.zhaimao.data.utils.AccountUtils;
import com.jalsavik.zhaimao.fragment.BaseFragment;
import com.jalsavik.zhaimao.listener.OnRecycleViewItemClickListener;
import com.jalsavik.zhaimao.mvp.presenter.RentListPresenter;
import com.jalsavik.zhaimao.mvp.view.IDataView;
import com.jalsavik.zhaimao.mvp.view.IHouseListView;
import com.jalsavik.zhaimao.os.BaseHandler;
import com.jalsavik.zhaimao.service.observer.ObserverService;
import com.jalsavik.zhaimao.service.observer.OnMsgObserverListener;

import java.util.ArrayList;
import java.util.List;

public class HouseFragment extends BaseFragment implements View.OnClickListener, IHouseListView, OnRecycleViewItemClickListener, IDataView<List<HouseListBean>>, OnMsgObserverListener, SwipeRefreshLayout.OnRefreshListener {
    private LinearLayoutManager linearLayoutManager;
    /**
     * Position of the last visible row, updated on every scroll and read when scrolling stops to
     * decide whether to fetch the next page.
     */
    private int lastVisibleItem;
    private Context mcontext;
    private TextView tv_old;
    private TextView tv_new;
    private TextView tv_rent;
    private TextView tv_tip;
    private RecyclerView rc_house;
    private FrgHouseListAdapter frgHouseListAdapter;
    private RentListPresenter presenter;
    private int type;
    /**
     * Last page requested; loadMore increments it before calling the presenter, so 0 means nothing
     * requested yet and the next request is page 1.
     */
    private int page;
    private int id;
    /**
     * The adapter is built on this same list, so setData edits it in place and only notifies; it
     * is created in onCreate so it exists before initContentView builds the adapter.
     */
    private List<HouseListBean> houseBean;
    private int districtId = 0;
    private int areaId = 0;
    private int priceType = 0;
    private int bedroom = 0;
    private SwipeRefreshLayout mSwipeLayout;

    public static HouseFragment newInstance(int columnCount) {
        Bundle args = new Bundle();
        HouseFragment fragment = new HouseFragment();
        args.putInt("column", columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    protected ProgressDialog bar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        houseBean = new ArrayList<>();
    }

    @Override
    protected void initContentView(View view) {
        mHandler = new MyHandler(this);
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.id_swipe_ly);
        mSwipeLayout.setOnRefreshListener(this);
        rc_house = (RecyclerView) findView(view, R.id.rc_house);
        tv_old = (TextView) findView(view, R.id.tv_old);
        tv_new = (TextView) findView(view, R.id.tv_new);
        tv_rent = (TextView) findView(view, R.id.tv_rent);
        tv_tip = (TextView) findView(view, R.id.tv_tip);
        tv_old.setOnClickListener(this);
        tv_new.setOnClickListener(this);
        tv_rent.setOnClickListener(this);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rc_house.setLayoutManager(linearLayoutManager);
        frgHouseListAdapter = new FrgHouseListAdapter(houseBean, this);
        presenter = new RentListPresenter(this);
        rc_house.setAdapter(frgHouseListAdapter);
        rc_house.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fetches the next page once scrolling stops with the last row on screen; e.g.
                // with 20 items after page 1, last visible index 19 gives 19 + 1 == 20 and
                // requests page 2.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == frgHouseListAdapter.getItemCount()) {
                    loadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    @Override
    protected void initData() {
        ObserverService.getInstance().registerObserver(this);
        id = getUserBean().getUserId();
        // Starting from 0 makes the loadMore below request page 1, which setData treats as a fresh
        // list.
        page = 0;
        loadMore();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_house;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_new:
                intent.putExtra("type", "new");
                intent.setClass(getActivity(), HouseTypeActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_old:
                intent.putExtra("type", "old");
                intent.setClass(getActivity(), HouseTypeActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_rent:
                intent.putExtra("type", "rent");
                intent.setClass(getActivity(), HouseTypeActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Requests page+1 for the current city and filters; the result arrives through setData, which
     * reads page to choose between replacing and appending.
     */
    private void loadMore() {
        page++;
        presenter.loadMoreData(type, page, AccountUtils.getCurrentCity(getContext()), districtId, areaId, priceType, bedroom);
    }

    @Override
    public void moreData(List<HouseListBean> respon) {
    }


    @Override
    public void onRecycleItemClick(RecyclerView.Adapter adapter, int position) {
        // position indexes houseBean directly because the adapter was built on that same list;
        // "deprecate" is always sent as true.
        if (adapter == frgHouseListAdapter) {
            HouseListBean bean = houseBean.get(position);
            Intent intent = new Intent(getActivity(), HouseActivity.class);
            intent.putExtra("id", bean.getId());
            intent.putExtra("deprecate", true);
            startActivity(intent);
        }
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

    @Override
    public void setData(List<HouseListBean> houseListBeen) {
        // Page 1 means a fresh load (first load, refresh or city change), so old rows are dropped
        // before the new ones are added.
        if (page == 1) {
            houseBean.clear();
        }
        houseBean.addAll(houseListBeen);
        // The tip shows only when the merged list is empty, e.g. a first page with no results; an
        // empty later page keeps earlier rows and hides the tip.
        if (houseBean.size() == 0) {
            tv_tip.setVisibility(View.VISIBLE);
        } else {
            tv_tip.setVisibility(View.GONE);
        }
        frgHouseListAdapter.notifyDataSetChanged();
        dismissProgressDia();
    }

    @Override
    public void onMsgNotification(Object msg, int type) {
        // Resetting page makes the reload fetch page 1 for the new city, so setData replaces the
        // old city's rows instead of appending to them.
        if (type == 10) {//切换城市
            page = 0;
            page = 0;
            loadMore();
        }
    }

    /**
     * Declared static so it holds no implicit reference to the fragment; it reaches the fragment
     * only through getEntity from BaseHandler.
     */
    private static class MyHandler extends BaseHandler<HouseFragment> {
        protected MyHandler(HouseFragment homeFragment) {
            super(homeFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_COMPLETE:
                    // Reloads from page 1, then stops the spinner right after issuing the request
                    // rather than when the data arrives.
                    getEntity().page = 0;
                    getEntity().loadMore();
                    getEntity().mSwipeLayout.setRefreshing(false);
                    break;
            }
        }
    }

    private Handler mHandler;
    private static final int REFRESH_COMPLETE = 0x110;

    @Override
    public void onRefresh() {
        // The reload starts 2000 ms after the pull gesture, delivered to MyHandler as
        // REFRESH_COMPLETE; mHandler exists only after initContentView.
        mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);
    }

    @Override
    public void onDetach() {
        // Balances the registerObserver call in initData so the service stops delivering city
        // changes to a detached fragment.
        ObserverService.getInstance().unregister(this);
        super.onDetach();
    }
}
