/*
 * Shows a pull-to-refresh list of orders for one category (mParam1) and sub-type (mParam2) that
 * newInstance stores in the arguments, loaded page by page through IOrderPresenter. loadMore
 * increments page before each request, and every reload resets page to 0, so a fresh load always
 * asks for page 1. moreData clears the list on page 1 and otherwise appends. Pull-down,
 * setSelected and observer flag 1 reload; pull-up loads the next page. Tapping a row opens the
 * order details, and the adapter's item callback opens payment.
 */
package com.jalsavik.zhaimao.fragment.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalsavik.zhaimao.OrderDetailsActivity;
import com.jalsavik.zhaimao.PayActivity;
import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.adapter.OrderAdapter;
import com.jalsavik.zhaimao.bean.OrderItemBean;
import com.jalsavik.zhaimao.fragment.BaseFragment;
import com.jalsavik.zhaimao.listener.OnItemObjectClickListener;
import com.jalsavik.zhaimao.mvp.presenter.IOrderPresenter;
import com.jalsavik.zhaimao.mvp.presenter.OrderPresenter;
import com.jalsavik.zhaimao.mvp.view.IOrderView;
import com.jalsavik.zhaimao.service.observer.ObserverService;
import com.jalsavik.zhaimao.service.observer.OnMsgObserverListener;
import com.zaltelio.android.module.thirdtools.MLog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表
 */
public class OrderListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener,
        IOrderView<List<OrderItemBean>>, OnItemObjectClickListener<OrderItemBean>,OnMsgObserverListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    //订单类别
    private int mParam1;
    //子类别
    private int mParam2;

    private PullToRefreshListView pullListView;
    private OrderAdapter adapter;
    private List<OrderItemBean> list;
    IOrderPresenter presenter;
    /**
     * The last page requested; 0 means the next loadMore fetches page 1.
     */
    int page;
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment OrderListFragment.
     */


    public static OrderListFragment newInstance(int param1, int param2) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putInt(ARG_PARAM2, param2);
        fragment.setArguments(args);
        MLog.i("TAG","初始化新建fragment");
        return fragment;
    }

    public OrderListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getInt(ARG_PARAM1);
            mParam2 = getArguments().getInt(ARG_PARAM2);
        }
        presenter=new OrderPresenter(this);
        // The adapter keeps this same list instance, so the list must be changed in place and
        // never reassigned.
        list = new ArrayList<>();
        adapter = new OrderAdapter(getContext(), list,this);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_order_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pullListView=findView(view, R.id.pull_refresh_list);

        pullListView.setOnRefreshListener(this);
        pullListView.setOnItemClickListener(this);
        // BOTH turns on pull-down refresh and pull-up paging; moreData narrows this after an empty
        // page.
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullListView.setAdapter(adapter);
        // On a new fragment page is 0, so this first request is for page 1.
        loadMore();

        // Registered here and unregistered in onDestroyView, so notifications arrive only while
        // the list view exists.
        ObserverService.getInstance().registerObserver(this);
    }

    @Override
    public void onDestroyView() {
        ObserverService.getInstance().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected void initFragment() {

    }

    private void loadMore() {
        // Incrementing first makes the request and the later page check in moreData use the same
        // number: 0 becomes 1, and 1 becomes 2.
        page++;
        presenter.loadMoreData(mParam1,mParam2,page);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        page=0;
        loadMore();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadMore();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The refresh header takes list position 0, so position 1 maps to index 0 of list.
        OrderItemBean orderItemBean=list.get(position-1);
        Intent intent=new Intent(getContext(), OrderDetailsActivity.class);
        intent.putExtra("id",orderItemBean.getId());
        startActivity(intent);
    }
    public void setSelected() {
        MLog.i("tag","select==="+mParam2);
        // Posting defers the reload to the view's message queue; pullListView must already exist,
        // so this requires onViewCreated to have run.
        pullListView.post(new Runnable() {
            @Override
            public void run() {
                showLoading();
                page=0;
                loadMore();
            }
        });
    }

    @Override
    public void moreData(List<OrderItemBean> orderBeen) {
        // Closes the loading shown by setSelected.
        dismissProgressDia();
        // Page 1 is a fresh load, so old rows are dropped; for example, a pull-down gives page 1
        // and replaces the list, and a later pull-up gives page 2 and appends.
        if (page == 1) {
            list.clear();
        }
        pullListView.onRefreshComplete();
        // An empty page turns off pull-up only, so pull-down can still reload; a non-empty page
        // sets BOTH again.
        if (orderBeen.size() == 0) {
            pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        list.addAll(orderBeen);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void paySuccess(String path) {

    }
    //待支付事件
    @Override
    public void onItemClick(OrderItemBean orderItemBean, int position) {
        // Opens payment for the tapped order, passing only its id.
        Intent tent=new Intent(getContext(), PayActivity.class);
        tent.putExtra("id",orderItemBean.getId());
        startActivity(tent);
    }

    @Override
    public void onMsgNotification(Object o, int flag) {
        // Flag 1 reloads from page 1; other flags are ignored.
        if(flag==1){
            page=0;
            loadMore();
        }

    }




}
