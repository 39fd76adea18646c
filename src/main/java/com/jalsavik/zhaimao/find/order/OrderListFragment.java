/*
 * Shows a paged list of orders, filtered by an order type and a status read from the fragment
 * arguments. Pull-to-refresh, dispatcher event code 1 and refreshOnSelect all reset pageIndex to 0
 * and call loadNextPage. loadNextPage increments pageIndex and asks OrderListPresenter for that
 * page, while load-more only increments. Results come back through showOrders, which clears the
 * shared orders list for page 1, appends otherwise and reports the page to MeRecyclerView. Tapping
 * a row logs an analytics event and opens OrderDetailsActivity with the order id.
 */
package com.jalsavik.zhaimao.find.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalsavik.zhaimao.find.utils.Logger;

import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.adapter.ProductListAdapter;
import com.jalsavik.zhaimao.find.analytics.StatHelper;
import com.jalsavik.zhaimao.find.bean.OrderBean;
import com.jalsavik.zhaimao.find.observer.EventDispatcher;
import com.jalsavik.zhaimao.find.observer.EventListener;
import com.jalsavik.zhaimao.find.pro.base.view.BaseViewFragment;
import com.jalsavik.zhaimao.find.mvp.presenter.OrderListPresenter;
import com.jalsavik.zhaimao.find.mvp.view.OrderListView;
import com.jalsavik.zhaimao.find.ui.OrderDetailsActivity;
import com.zm.android.loadrecyclerview.LoadListener;
import com.zm.android.loadrecyclerview.MeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class OrderListFragment extends BaseViewFragment<OrderListPresenter> implements OrderListView, EventListener, LoadListener {

    private static final String ARG_PARAM1 = "param1"; //对应的 固定类型等
    private static final String ARG_PARAM2 = "param2";

    /**
     * Both are passed unchanged to the presenter; OrderTabsFragment supplies status -1 for its
     * all-statuses tab.
     */
    private int orderType;
    private int status;


    private MeRecyclerView recyclerView;
    /**
     * The same list instance is given to the adapter, so the adapter shows whatever showOrders
     * puts here.
     */
    private List<OrderBean> orders;
    private ProductListAdapter adapter;


    public OrderListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param index  对应的 固定类型等
     * @param status 全部 待支付
     * @return A new instance of fragment OrderListFragment.
     */
    public static OrderListFragment newInstance(int index, int status) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_PARAM1, index);
        bundle.putInt(ARG_PARAM2, status);
        fragment.setArguments(bundle);
        Logger.log("TAG","初始化新建fragment");
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orderType = getArguments().getInt(ARG_PARAM1);
            status = getArguments().getInt(ARG_PARAM2);
        }
        orders = new ArrayList<>();
        if (getContext() != null)
        adapter = new ProductListAdapter(getContext(), orders);
    }

    @Override
    public void onDestroyView() {
        // The listener is added in onViewCreated, so it is removed here to keep one registration
        // per view lifetime.
        EventDispatcher.getInstance().removeListener(this);
        super.onDestroyView();
    }

    @Override
    protected void initViews(View v) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = findView(view, R.id.recyclerView);
        final MeRecyclerView recyclerView = this.recyclerView;
        recyclerView.setLoadListener(this);
        if (getContext() != null)
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setItemListener((OrderBean po, int position) -> openOrderDetails(po,position));
        recyclerView.startRefresh();
        EventDispatcher.getInstance().addListener(this);
    }

    @Override
    protected OrderListPresenter createPresenter() {
        if (getContext() != null)
            return new OrderListPresenter(getContext());
        return null;
    }

    private void loadNextPage() {
        // After a reset to 0 this requests page 1, and each following onLoadMore requests 2, 3 and
        // so on.
        pageIndex = pageIndex + 1;
        getPresenter().loadOrders(orderType, status, pageIndex);
    }

    @Override
    public void showOrders(List<OrderBean> productList) {
        dismissProgressDialog();
        // Page 1 replaces the old rows; later pages are appended.
        if (pageIndex == 1) {
            orders.clear();
        }
        orders.addAll(productList);
        MeRecyclerView recyclerView = this.recyclerView;
        int nextPage = pageIndex;
        // The recycler view is told which page was answered and whether it came back empty.
        boolean isEmpty = productList.size() == 0;
        recyclerView.onPageLoaded(nextPage, isEmpty);
        adapter.notifyDataSetChanged();
    }

    private void openOrderDetails(OrderBean productBean, int position) { //打开订单详情
        String name = "";
        // Types other than 1, 2 and 3 leave the name empty in the analytics label.
        switch (productBean.getType()) {
            case 1:
                name = "买卖";
                break;
            case 2:
                name = "租赁";
                break;
            case 3:
                name = "代办过户";
                break;
        }
        Map<String, String> map = new HashMap<>();
        map.put("所属邻里", productBean.getCommunity());
        // Without a context, neither the analytics event nor the navigation happens.
        if (getContext() != null) {
            StatHelper.logEventWithMap(getContext(), "order_cell", "订单类型:" + name, map);
            Intent intent = new Intent(getContext(), OrderDetailsActivity.class);
            intent.putExtra("id", productBean.getId());
            startActivity(intent);
        }
    }

    @Override
    public void onEvent(Object message, int code) {
        if (code == 1) {
            pageIndex = 0;
            loadNextPage();
        }
    }

    @Override
    public void onPullRefresh(@NotNull MeRecyclerView recyclerView) {
        pageIndex = 0;
        loadNextPage();
    }

    @Override
    public void onLoadMore(@NotNull MeRecyclerView recyclerView) {
        loadNextPage();
    }

    /**
     * Last requested page number; it is 0 only between a reset and the following loadNextPage.
     */
    int pageIndex;

    public void refreshOnSelect() {
        Logger.log("tag", "select===" + status); //切换标签页时会刷新
        // Posting through recyclerView requires onViewCreated to have run; the reload runs later
        // on the view's message queue, and the progress dialog stays until showOrders dismisses
        // it.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                showProgressDialog();
                pageIndex = 0;
                loadNextPage();
            }
        });
    }
}
