/*
 * Shows nearby community entries in a two-column grid that a presenter fills page by page. It
 * sends coordinates when the fine-location permission is granted and the host holds a successful
 * location, and only the current city otherwise. A refresh sets page to 0 and each request
 * increments it first, so setCommunityNearByList replaces the list for page 1 and appends for
 * later pages. Reloads come from the swipe gesture, from the handler after initData, from observer
 * message 10 and from location events, while scrolling to the last cell posts a load-more to the
 * same handler.
 */
package com.jalsavik.zhaimao.fragment.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalsavik.zhaimao.CommunityActivity;
import com.jalsavik.zhaimao.CommunityTypeActivity;
import com.jalsavik.zhaimao.MainActivity;
import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.adapter.FrgCommunityListAdapter;
import com.jalsavik.zhaimao.bean.CommunityNewListBean;
import com.jalsavik.zhaimao.data.utils.AccountUtils;
import com.jalsavik.zhaimao.fragment.BaseFragment;
import com.jalsavik.zhaimao.listener.OnRecycleViewItemClickListener;
import com.jalsavik.zhaimao.mvp.presenter.CommunityNearByPresenter;
import com.jalsavik.zhaimao.mvp.presenter.ICommunityNearByPresenter;
import com.jalsavik.zhaimao.mvp.view.ICommunityNearByView;
import com.jalsavik.zhaimao.os.BaseHandler;
import com.jalsavik.zhaimao.service.observer.ObserverService;
import com.jalsavik.zhaimao.service.observer.OnMsgObserverListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 小区
 */
public class CommunityFragment extends BaseFragment implements View.OnClickListener, ICommunityNearByView, OnRecycleViewItemClickListener, OnMsgObserverListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Message codes for MyHandler: LIST_REFRESH restarts paging from the first page, LIST_LOADMORE
     * requests the page after the current one.
     */
    private static final int LIST_REFRESH = 0x110;
    private static final int LIST_LOADMORE = 0x111;
    private LinearLayoutManager linearLayoutManager;
    private TextView tv_new;
    private TextView tv_old;
    private ICommunityNearByPresenter presenter;
    /**
     * Host activity cast in onAttach; findLocation reads the last known location from it, so it
     * must be set before initData runs.
     */
    private ILocationData mListener;
    private RecyclerView rc_community;
    private NestedScrollView scroll_view;
    private FrgCommunityListAdapter frgCommunityListAdapter;
    /**
     * Index of the last visible grid cell, refreshed on every scroll and compared with the item
     * count once scrolling stops.
     */
    private int lastVisibleItem;
    /**
     * Backing list shared with the adapter; it is cleared and appended in place so
     * notifyDataSetChanged reflects the change.
     */
    private List<CommunityNewListBean> listBeen;
    private Context mcontext;
    private int type;
    /**
     * Last page requested; 0 means a restart, and both load methods increment it before calling
     * the presenter.
     */
    private int page;
    /**
     * Chooses between the coordinate query (loadMore) and the city-only query
     * (loadDataNoLocation).
     */
    private boolean canLocation;
    private double latitude, longitude;
    private TextView tv_tip;
    private Handler mHandler;
    private SwipeRefreshLayout mSwipeLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        listBeen = new ArrayList<>();
        frgCommunityListAdapter = new FrgCommunityListAdapter(listBeen, this);
        presenter = new CommunityNearByPresenter(this);
    }


    public static CommunityFragment newInstance(int column) {
        Bundle args = new Bundle();
        args.putInt("column", column);
        CommunityFragment fragment = new CommunityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initContentView(View view) {
        // EventBus throws if the same subscriber registers twice, so the check lets this run again
        // when the view is rebuilt without registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mHandler = new MyHandler(this);

        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.id_swipe_ly);
        mSwipeLayout.setOnRefreshListener(this);

        scroll_view = findView(view, R.id.scroll_view);
        tv_old = findView(view, R.id.tv_old);
        tv_new = findView(view, R.id.tv_new);
        tv_tip = findView(view, R.id.tv_tip);
        rc_community = findView(view, R.id.rc_community);
        tv_old.setOnClickListener(this);
        tv_new.setOnClickListener(this);
        // A two-column GridLayoutManager is kept in a LinearLayoutManager field; it is a subclass,
        // so findLastVisibleItemPosition below still works.
        linearLayoutManager = new GridLayoutManager(getActivity(), 2);
        rc_community.setLayoutManager(linearLayoutManager);

        // Rebuilds the adapter over the same listBeen, so entries loaded earlier stay and later
        // list changes still reach it.
        frgCommunityListAdapter = new FrgCommunityListAdapter(listBeen, this);
        rc_community.setAdapter(frgCommunityListAdapter);

        // Subscribes to ObserverService messages, which arrive in onMsgNotification.
        ObserverService.getInstance().registerObserver(this);


        rc_community.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires when scrolling stops with the last item visible: with 20 items the last
                // index is 19, and 19 + 1 == 20 posts a load-more.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == frgCommunityListAdapter.getItemCount()) {
                    mHandler.sendEmptyMessage(LIST_LOADMORE);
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
        // Restart paging so the first request after setup asks for page 1.
        page = 0;

        findLocation();
    }

    String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};

    public void findLocation() {
        if (EasyPermissions.hasPermissions(getContext(), permissions)) {
            canLocation = true;
            MainActivity.LocationEventMsg eventMSG = mListener.getLocationEventMSG();
            // With permission but no location stored in the host yet, nothing is queued here; the
            // list then waits for a LocationEventMsg in onMessageEvent.
            if (eventMSG != null) {
                if (eventMSG.status == 1) {
                    latitude = eventMSG.latitude;
                    longitude = eventMSG.longitude;
                    mHandler.sendEmptyMessageDelayed(LIST_REFRESH, 200);
                } else {
                    canLocation = false;
                    mHandler.sendEmptyMessageDelayed(LIST_REFRESH, 200);
                }

            }
        } else {
            canLocation = false;
            mHandler.sendEmptyMessageDelayed(LIST_REFRESH, 200);
        }

        mSwipeLayout.setRefreshing(true);
    }


    /**
     * 分页查询（带定位），列表滑到底部时触发加载更多
     */
    private void loadMore() {
        // From a reset page of 0 this sends page 1; each later call asks for the next page with
        // the stored coordinates as strings.
        page++;
        presenter.setCommunityNearByList(type, page, AccountUtils.getCurrentCity(getContext()), String.valueOf(latitude), String.valueOf(longitude));
    }


    public void loadDataNoLocation() {
        page++;
        presenter.getCommunityNearByList(type, page, AccountUtils.getCurrentCity(getContext()));
    }


    @Override
    protected int getContentView() {
        return R.layout.fragment_community;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement ILocationData; any other activity fails fast at attach time.
        if (context instanceof ILocationData) {
            mListener = (ILocationData) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement ILocationData");
        }
    }


    @Override
    public void onClick(View view) {

        // Both buttons open CommunityTypeActivity, differing only in the "type" extra ("new" or
        // "old").
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_new:
                intent.putExtra("type", "new");
                intent.setClass(getActivity(), CommunityTypeActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_old:
                intent.putExtra("type", "old");
                intent.setClass(getActivity(), CommunityTypeActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }

    }


    @Override
    public void setCommunityNearByList(List<CommunityNewListBean> communityNewListBean) {
        // Page 1 means a fresh load, so old entries are dropped before the new ones are appended;
        // later pages append.
        if (page == 1) {
            listBeen.clear();
        }

        mSwipeLayout.setRefreshing(false);

        listBeen.addAll(communityNewListBean);


        // The empty-state tip is shown only when no entries are loaded at all, not when a later
        // page comes back empty.
        if (listBeen.size() == 0) {
            tv_tip.setVisibility(View.VISIBLE);
        } else {
            tv_tip.setVisibility(View.GONE);
        }
        frgCommunityListAdapter.notifyDataSetChanged();
        dismissProgressDia();

    }


    @Override
    public void onRecycleItemClick(RecyclerView.Adapter adapter, int position) {
        // Only clicks from this fragment's own adapter open a detail screen; position indexes
        // listBeen, the list that adapter displays.
        if (adapter == frgCommunityListAdapter) {
            CommunityNewListBean bean = listBeen.get(position);
            Intent intent = new Intent(getActivity(), CommunityActivity.class);
            intent.putExtra("id", bean.getId());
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
    public void onMsgNotification(Object o, int what) {
        switch (what) {
            // Message 10 reloads from page 1, picking the query that matches the current location
            // state.
            case 10:
                page = 0;
                if (canLocation) {
                    loadMore();
                } else {
                    loadDataNoLocation();
                }
                break;

        }
    }

    @Override
    public void onRefresh() {
        mHandler.sendEmptyMessage(LIST_REFRESH);
    }

    @Override
    public void onDetach() {
        // Undoes both registrations so the detached fragment gets no further events; mListener is
        // cleared last, so findLocation must not run after this.
        EventBus.getDefault().unregister(this);
        ObserverService.getInstance().unregister(this);
        super.onDetach();
        mListener = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MainActivity.LocationEventMsg event) {
        // A successful fix (status 1) stores the coordinates and restarts from page 1.
        if (event.status == 1) {
            canLocation = true;
            latitude = event.latitude;
            longitude = event.longitude;
            page = 0;
            loadMore();
        } else {
            canLocation = false;
            // page is not reset on this path, so the request asks for the page after the current
            // one.
            loadDataNoLocation();
        }
    }

    /**
     * Turns posted message codes into load calls on the fragment returned by getEntity().
     */
    private static class MyHandler extends BaseHandler<CommunityFragment> {

        protected MyHandler(CommunityFragment communityFragment) {
            super(communityFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case LIST_REFRESH:
                    // No break: a refresh resets page to 0 and falls through to the load-more
                    // branch, so both codes share one query path.
                    getEntity().page = 0;
                case LIST_LOADMORE:
                    if (getEntity().canLocation) {
                        getEntity().loadMore();
                    } else {
                        getEntity().loadDataNoLocation();

                    }
                    break;
            }
            // Runs for every message, so the spinner also shows while a load-more is in flight.
            getEntity().mSwipeLayout.setRefreshing(true);
        }
    }

}
