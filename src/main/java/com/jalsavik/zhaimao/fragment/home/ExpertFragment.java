/*
 * Shows nearby experts in a vertical list that ExpertNearbyListPresenter fills page by page. It
 * sends coordinates when the fine-location permission is granted and the host has a successful
 * location, and only the current city otherwise. A refresh sets page to 0, each request increments
 * it first, and setExpertList replaces the list for page 1 and appends for later pages. Reloads
 * are triggered by the swipe gesture, by the handler after initData, by observer message 10 and by
 * location events reaching onMessageEvent, while scrolling to the last row posts a load-more. The
 * host activity must implement ILocationData and supplies the stored location.
 */
package com.jalsavik.zhaimao.fragment.home;

import android.Manifest;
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

import com.jalsavik.zhaimao.ExpertActivity;
import com.jalsavik.zhaimao.ExpertTypeActivity;
import com.jalsavik.zhaimao.MainActivity;
import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.adapter.FrgExpertListAdapter;
import com.jalsavik.zhaimao.bean.ExpertFriendListBean;
import com.jalsavik.zhaimao.bean.ExpertListBean;
import com.jalsavik.zhaimao.data.utils.AccountUtils;
import com.jalsavik.zhaimao.fragment.BaseFragment;
import com.jalsavik.zhaimao.listener.OnRecycleViewItemClickListener;
import com.jalsavik.zhaimao.mvp.presenter.ExpertNearbyListPresenter;
import com.jalsavik.zhaimao.mvp.view.IExpertNearbyListView;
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
 * 专家
 */
public class ExpertFragment extends BaseFragment implements View.OnClickListener, IExpertNearbyListView, OnRecycleViewItemClickListener, OnMsgObserverListener, SwipeRefreshLayout.OnRefreshListener {
    public static final int TASK_LOOP_COMPLETE = 0;
    /**
     * MyHandler message codes: refresh restarts at the first page, load-more fetches the next.
     */
    private static final int LIST_REFRESH = 0x112;
    private static final int LIST_LOADMORE = 0x113;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Set in onAttach from the host; findLocation dereferences it, so it must be non-null when
     * initData runs.
     */
    private ILocationData mListener;
    private TextView tv_wuye;
    private TextView tv_person;
    private TextView tv_new;
    private RecyclerView rc_nearby_expert;
    private FrgExpertListAdapter frgExpertListAdapter;
    /**
     * Last visible row index, updated while scrolling and checked against the item count when
     * scrolling stops.
     */
    private int lastVisibleItem;
    private int districtId = 0;
    private int areaId = 0;
    /**
     * Rows shown by frgExpertListAdapter; edited in place so the adapter sees every change.
     */
    private List<ExpertListBean> listBean;
    private List<ExpertFriendListBean> friendBean;
    private Context mcontext;
    private int tagType;
    /**
     * Page last requested; both load methods increment it before the request, so 0 means the next
     * request fetches page 1.
     */
    private int page;
    private int type;
    private ExpertNearbyListPresenter presenter;
    private TextView tv_tip;
    /**
     * Selects the coordinate query (loadMore) or the city-only query (loadDataNoLocation).
     */
    private boolean canLocation;
    private double latitude, longitude;
    private Handler mHandler;
    private SwipeRefreshLayout mSwipeLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        listBean = new ArrayList<>();
        friendBean = new ArrayList<>();
        // The adapter is built once here over listBean and reused by initContentView, so a rebuilt
        // view keeps the loaded rows.
        frgExpertListAdapter = new FrgExpertListAdapter(listBean, this);

        presenter = new ExpertNearbyListPresenter(this);
    }

    public static ExpertFragment newInstance(int column) {
        Bundle args = new Bundle();
        ExpertFragment fragment = new ExpertFragment();
        args.putInt("column", column);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initContentView(View view) {
        mHandler = new MyHandler(this);
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.id_swipe_ly);
        mSwipeLayout.setOnRefreshListener(this);

        tv_wuye = findView(view, R.id.tv_wuye);
        tv_person = findView(view, R.id.tv_person);
        tv_new = findView(view, R.id.tv_new);
        rc_nearby_expert = findView(view, R.id.rc_nearby_expert);
        tv_tip = findView(view, R.id.tv_tip);
        tv_wuye.setOnClickListener(this);
        tv_person.setOnClickListener(this);
        tv_new.setOnClickListener(this);

        // Vertical, non-reversed list; findLastVisibleItemPosition on this manager feeds the
        // bottom check below.
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rc_nearby_expert.setLayoutManager(linearLayoutManager);

        rc_nearby_expert.setAdapter(frgExpertListAdapter);
        rc_nearby_expert.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Posts load-more only when scrolling has stopped on the last row: with 10 rows
                // the last index 9 gives 9 + 1 == 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == frgExpertListAdapter.getItemCount()) {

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

        // Registers for ObserverService messages, handled in onMsgNotification, before the first
        // load starts.
        ObserverService.getInstance().registerObserver(this);

        // Page 0 makes the first request ask for page 1.
        page = 0;

        findLocation();
    }

    String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};

    public void findLocation() {
        if (EasyPermissions.hasPermissions(getContext(), permissions)) {
            canLocation = true;
            MainActivity.LocationEventMsg eventMSG = mListener.getLocationEventMSG();
            // Permission granted but no location stored yet: nothing is posted, and the list waits
            // for a LocationEventMsg in onMessageEvent.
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

        // Spinner shown now; setExpertList turns it off when results arrive.
        mSwipeLayout.setRefreshing(true);
    }


    /**
     * 分页查询（带定位），列表滑到底部时触发加载更多
     */
    private void loadMore() {
        // Increments first, then asks for that page with the city, type, tagType and the
        // coordinates converted to strings.
        page++;
        presenter.setExpertData(type, tagType, page, AccountUtils.getCurrentCity(getContext()), String.valueOf(latitude), String.valueOf(longitude));
    }

    public void loadDataNoLocation() {
        page++;
        presenter.getExpertData(type, tagType, page, AccountUtils.getCurrentCity(getContext()));
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_expert;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Hosts without ILocationData fail immediately with a RuntimeException.
        if (context instanceof ILocationData) {
            mListener = (ILocationData) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement ILocationData");
        }
    }

    @Override
    public void onClick(View view) {

        // All three buttons open ExpertTypeActivity; only the "type" extra differs: "wuye",
        // "person" or "new".
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_wuye:
                intent.putExtra("type", "wuye");
                intent.setClass(getActivity(), ExpertTypeActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_person:
                intent.putExtra("type", "person");
                intent.setClass(getActivity(), ExpertTypeActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_new:
                intent.putExtra("type", "new");
                intent.setClass(getActivity(), ExpertTypeActivity.class);
                startActivity(intent);
                break;
        }

    }


    @Override
    public void onRecycleItemClick(RecyclerView.Adapter adapter, int position) {
        // Ignores clicks from other adapters; position indexes listBean, which this adapter
        // displays.
        if (adapter == frgExpertListAdapter) {
            Intent intent = new Intent(getContext(), ExpertActivity.class);
            intent.putExtra("id", listBean.get(position).getId());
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
    public void setExpertList(List<ExpertListBean> list) {

        // Page 1 is a fresh load, so earlier rows are cleared first; higher pages are appended.
        if (page == 1) {
            listBean.clear();
        }
        mSwipeLayout.setRefreshing(false);
        listBean.addAll(list);
        frgExpertListAdapter.notifyDataSetChanged();

        // The tip appears only when the whole list is empty after the merge.
        if (listBean.size() == 0) {
            tv_tip.setVisibility(View.VISIBLE);
        } else {
            tv_tip.setVisibility(View.GONE);
        }

    }


    @Override
    public void setFrienfExpertList(List<ExpertFriendListBean> list) {

    }

    @Override
    public void onMsgNotification(Object o, int what) {
        switch (what) {
            // Observer message 10 reloads from page 1 with whichever query matches the location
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
        // Removes both subscriptions before the fragment leaves its host; mListener is nulled
        // last, so findLocation must not run afterwards.
        EventBus.getDefault().unregister(this);
        ObserverService.getInstance().unregister(this);
        super.onDetach();
        mListener = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MainActivity.LocationEventMsg event) {
        // Status 1 stores the fix and restarts at page 1 with coordinates.
        if (event.status == 1) {
            canLocation = true;
            latitude = event.latitude;
            longitude = event.longitude;
            page = 0;
            loadMore();
        } else {
            canLocation = false;
            // page keeps its value here, so the city-only request asks for the page after the
            // current one.
            loadDataNoLocation();
        }
    }

    /**
     * Maps posted codes to load calls on the fragment obtained from getEntity().
     */
    private static class MyHandler extends BaseHandler<ExpertFragment> {

        protected MyHandler(ExpertFragment expertFragment) {
            super(expertFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case LIST_REFRESH:
                    // No break: refresh resets page and falls through into the load-more branch.
                    getEntity().page = 0;
                case LIST_LOADMORE:
                    if (getEntity().canLocation) {
                        getEntity().loadMore();
                    } else {
                        getEntity().loadDataNoLocation();

                    }
                    break;
            }
            // Runs after either code, so the spinner also appears during load-more requests.
            getEntity().mSwipeLayout.setRefreshing(true);

        }
    }
}
