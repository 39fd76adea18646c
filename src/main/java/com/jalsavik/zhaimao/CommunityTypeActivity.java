/*
 * Shows a paged two-column grid of either existing or new communities, chosen by the "type" intent
 * extra ("old" or "new"). The user can narrow it with a district/area picker, a price picker and a
 * bedroom picker. Every filter change, pull-to-refresh, scroll-to-end or load-more callback resets
 * or advances a page counter, then asks the presenter for that page with the current city and
 * filter values. The presenter answers through setCommunityOldList or setCommunityNewList, which
 * append to the backing list or replace it when page 1 arrives. The old and new lists keep
 * separate counters, beans and adapters; tag (0 old, 1 new) selects which one each handler drives,
 * and initData relies on the views and pvOptions created in initView.
 */
package com.jalsavik.zhaimao;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.jalsavik.zhaimao.adapter.CommunityNewListAdapter;
import com.jalsavik.zhaimao.adapter.CommunityOldListAdapter;
import com.jalsavik.zhaimao.bean.CommunityNewListBean;
import com.jalsavik.zhaimao.bean.CommunityOldListBean;
import com.jalsavik.zhaimao.bean.DistrictBean;
import com.jalsavik.zhaimao.data.utils.AccountUtils;
import com.jalsavik.zhaimao.listener.OnRecycleViewItemClickListener;
import com.jalsavik.zhaimao.mvp.presenter.CommunityListPresenter;
import com.jalsavik.zhaimao.mvp.presenter.ICommunityListPresenter;
import com.jalsavik.zhaimao.mvp.view.ICommunityListView;
import com.jalsavik.zhaimao.utils.MLog;
import com.jalsavik.zhaimao.widget.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CommunityTypeActivity extends BaseActivity implements View.OnClickListener, ICommunityListView,LoadMoreRecyclerView.LoadMoreListener, OnRecycleViewItemClickListener,SwipeRefreshLayout.OnRefreshListener {
    private LoadMoreRecyclerView old_recycle,new_recycle;
    private FrameLayout fl_old,fl_new;
    private TextView btn_1,btn_2,btn_3;
    private OptionsPickerView pvOptions,pvOptions1,pvOptions2;
    private ArrayList<DistrictBean> data;
    private ArrayList<ArrayList<DistrictBean>> districtBeanArrayList;
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<String> optionsPriceList = new ArrayList<>();
    private ArrayList<String> optionsBedroomList = new ArrayList<>();
    private int type = 1;
    /**
     * Filter values sent with every list request and 0 until a picker selection sets them;
     * districtId and areaId are bean ids, while priceType and bedroom are picker indexes.
     */
    private int districtId = 0;
    private int areaId = 0;
    private int priceType = 0;
    private int bedroom = 0;
    /**
     * Last page requested for the old list; loadOldMore increments it before sending, so resetting
     * it to 0 makes the next request ask for page 1.
     */
    private int page;
    /**
     * Same role as page, but for the new list, advanced by loadNewMore.
     */
    private int currentpage;
    private CommunityOldListAdapter oldadapter;
    private LinearLayoutManager oldlinearLayoutManager;
    /**
     * Adapter position of the last visible old-list item, updated on every scroll and compared
     * with the item count when scrolling stops.
     */
    private int oldlastVisibleItem;
    private List<CommunityOldListBean> communityOldBeans;
    private CommunityNewListAdapter newadapter;
    private LinearLayoutManager newlinearLayoutManager;
    private int newlastVisibleItem;
    private List<CommunityNewListBean> communityNewBeans;
    /**
     * 0 for the old list and 1 for the new list, set from the "type" extra in initData; the
     * picker, load-more and search handlers all branch on it.
     */
    private int tag=0;
    private TextView titleText,tv_old_tip,tv_new_tip;
    private ICommunityListPresenter presenter;
    private SwipeRefreshLayout oldSwipeLayout,newSwipeLayout;
    /**
     * Message code that onRefresh posts with a delay and MyHandler handles.
     */
    private static final int REFRESH_COMPLETE = 0X110;
    private Handler mHandler;

    // Reloads the first page of the current list once a pull-to-refresh delay has passed.
    private static class MyHandler extends BaseActivity.BaseHandler<CommunityTypeActivity>
    {

        protected MyHandler(CommunityTypeActivity communityTypeActivity)
        {
            super(communityTypeActivity);
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case REFRESH_COMPLETE:
                    // Both counters go back to 0 so the next load asks for page 1, and the result
                    // callback then clears the items already shown.
                    getEntity().page = 0;
                    getEntity().currentpage = 0;

                    // Chooses the list from the same intent extra that set tag in initData.
                    if(getEntity().getIntent().getStringExtra("type").equals("old")){
                        getEntity().loadOldMore();
                    }else {
                        getEntity().loadNewMore();
                    }
                    // Both spinners stop right after the request is sent, not when its result
                    // arrives.
                    getEntity().oldSwipeLayout.setRefreshing(false);
                    getEntity().newSwipeLayout.setRefreshing(false);
                    break;

            }
        }
    }
    @Override
    public Object getContentResView() {
        return R.layout.activity_community_type;
    }

    @Override
    public void initView() {
        // The handler is created first so that onRefresh always has something to post to.
        mHandler = new MyHandler(this);

        initTitleBar();
        oldSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.id_swipe_old);
        oldSwipeLayout.setOnRefreshListener(this);
        newSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.id_swipe_new);
        newSwipeLayout.setOnRefreshListener(this);
        tv_old_tip = (TextView) findView(R.id.tv_old_tip);
        tv_new_tip = (TextView) findView(R.id.tv_new_tip);
        old_recycle = (LoadMoreRecyclerView) findView(R.id.old_recycle);
        new_recycle = (LoadMoreRecyclerView) findView(R.id.new_recycle);
        fl_old = (FrameLayout) findView(R.id.fl_old);
        fl_new = (FrameLayout) findView(R.id.fl_new);
        btn_1 = (TextView) findView(R.id.btn_1);
        btn_2 = (TextView) findView(R.id.btn_2);
        btn_3 = (TextView) findView(R.id.btn_3);
        btn_1.setOnClickListener(this);
        btn_2.setOnClickListener(this);
        btn_3.setOnClickListener(this);
        // Only the district picker is created here; the price and bedroom pickers are built in
        // initData because the price entries depend on tag.
        pvOptions = new OptionsPickerView<>(this);
    }

    private void initTitleBar() {
        TextView btnBack = (TextView) findView(R.id.top_left_tvImg);
        btnBack.setBackgroundResource(R.mipmap.back_img_normal);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);

        titleText = (TextView) findView(R.id.top_mid_tv);
        titleText.setVisibility(View.VISIBLE);
        ImageView btnRight = (ImageView) findView(R.id.top_right_tvImg);
        btnRight.setImageResource(R.mipmap.search_ico_1);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setOnClickListener(this);
    }
    @Override
    public void initData() {
        String name = getIntent().getStringExtra("type");
        // Sets tag and shows only the matching list container; any other value leaves tag at 0 and
        // both containers as the layout defines them.
        if (name.equals("old")){
            tag = 0;
            titleText.setText(R.string.old_house);
            fl_old.setVisibility(View.VISIBLE);
            fl_new.setVisibility(View.GONE);

        }else if (name.equals("new")){
            tag = 1;
            titleText.setText(R.string.new_house);
            fl_old.setVisibility(View.GONE);
            fl_new.setVisibility(View.VISIBLE);
        }
        // A two-column GridLayoutManager is kept in a LinearLayoutManager field, its superclass,
        // which is all the scroll listener needs for findLastVisibleItemPosition.
        oldlinearLayoutManager = new GridLayoutManager(CommunityTypeActivity.this,2, OrientationHelper.VERTICAL, false);
        old_recycle.setLayoutManager(oldlinearLayoutManager);
        old_recycle.setLoadMoreListener(this);
        old_recycle.setAutoLoadMoreEnable(true);


        newlinearLayoutManager = new GridLayoutManager(CommunityTypeActivity.this,2, OrientationHelper.VERTICAL, false);
        new_recycle.setLayoutManager(newlinearLayoutManager);
        new_recycle.setLoadMoreListener(this);
        new_recycle.setAutoLoadMoreEnable(true);
        // The adapters share these lists, so appending to them and calling notifyDataSetChanged is
        // how new results reach the screen.
        communityNewBeans = new ArrayList<>();
        communityOldBeans = new ArrayList<>();

        newadapter = new CommunityNewListAdapter(CommunityTypeActivity.this,communityNewBeans,this);
        oldadapter = new CommunityOldListAdapter(CommunityTypeActivity.this,communityOldBeans,this);
        presenter = new CommunityListPresenter(this);
        // The two lists run in parallel by index: districtBeanArrayList.get(i) holds the areas of
        // data.get(i), which is how the picker and its listener read them.
        data = (ArrayList<DistrictBean>) MyApplication.getInstance().getDataImp().getData(1);
        districtBeanArrayList = (ArrayList<ArrayList<DistrictBean>>) MyApplication.getInstance().getDataImp().getData(2);
        // If either list is missing or empty the screen closes, and no picker, listener, adapter
        // or first load is set up.
        if (data==null||districtBeanArrayList==null||data.size() == 0 || districtBeanArrayList.size() == 0 ){
            finish();
        }else {
            pvOptions.setPicker(data, districtBeanArrayList, true);
        pvOptions.setCyclic(false, false, false);
        pvOptions.setSelectOptions(0, 0, 0);
        pvOptions1 = new OptionsPickerView(CommunityTypeActivity.this);


            // Old communities get total-price ranges and new ones per-square-metre ranges; only
            // the chosen index is sent, so the order of these entries decides the priceType value.
            if (tag==0){
        optionsPriceList.add("不限");
        optionsPriceList.add("100万以下");
        optionsPriceList.add("100-300万");
        optionsPriceList.add("300-1000万");
        optionsPriceList.add("1000万以上");
        }else if (tag==1){
            btn_2.setText("价格");
                optionsPriceList.add("不限");
                optionsPriceList.add("10000元/㎡以下");
                optionsPriceList.add("10000-20000元/㎡");
                optionsPriceList.add("20000-30000元/㎡");
                optionsPriceList.add("30000-40000元/㎡");
                optionsPriceList.add("40000-50000元/㎡");
                optionsPriceList.add("50000元/㎡以上");
            }
        pvOptions1.setPicker(optionsPriceList);
        pvOptions1.setCyclic(false);

        pvOptions2 = new OptionsPickerView(CommunityTypeActivity.this);

        optionsBedroomList.add("不限");
        optionsBedroomList.add("一室");
        optionsBedroomList.add("两室");
        optionsBedroomList.add("三室");
        optionsBedroomList.add("三室以上");
        pvOptions2.setPicker(optionsBedroomList);
        pvOptions2.setCyclic(false);
        // A district/area choice stores both ids, labels btn_1 and reloads the current list from
        // page 1.
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Re-enables auto load-more on both lists, because an earlier empty page may have
                // switched it off.
                old_recycle.setAutoLoadMoreEnable(true);
                new_recycle.setAutoLoadMoreEnable(true);
                districtId = data.get(options1).getId();
                areaId = districtBeanArrayList.get(options1).get(option2).getId();
                String tx;
                // With the second column at index 0, the button shows the district's name; areaId
                // is still read from that index-0 area entry.
                if (option2 == 0){
                    tx = data.get(options1).getName();
                }else {
                    tx = districtBeanArrayList.get(options1).get(option2).getName();
                }
                btn_1.setText(tx);
                // Resetting both counters makes the next load request page 1, so the callback
                // replaces the previous results instead of appending.
                page=0;
                currentpage=0;
                if(tag==0){
                loadOldMore();
                }else if (tag==1){
                    loadNewMore();
                }
                MLog.i("TAG", "districtId--->" + districtId);
                MLog.i("TAG", "areaId--->" + areaId);
            }
        });
        pvOptions1.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                old_recycle.setAutoLoadMoreEnable(true);
                new_recycle.setAutoLoadMoreEnable(true);
                // The picker index itself becomes priceType; choosing the third entry, for
                // example, sends 2.
                priceType = options1;
                btn_2.setText(optionsPriceList.get(options1));
                page=0;
                currentpage=0;
                if(tag==0){
                    loadOldMore();
                }else if (tag==1){
                    loadNewMore();
                }
            }
        });
        pvOptions2.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                old_recycle.setAutoLoadMoreEnable(true);
                new_recycle.setAutoLoadMoreEnable(true);
                // As with price, the bedroom index is sent directly, so index 0 is the first entry
                // of optionsBedroomList.
                bedroom = options1;
                btn_3.setText(optionsBedroomList.get(options1));
                page=0;
                currentpage=0;
                if(tag==0){
                    loadOldMore();
                }else if (tag==1){
                    loadNewMore();
                }
            }
        });
        // First load of the selected list with all filters at 0.
        page = 0;
        currentpage = 0;
        if (tag==0){
            loadOldMore();
        }
        else if (tag ==1){
            loadNewMore();
        }

        // The adapters are attached after the first request goes out; its results arrive later
        // through the set...List callbacks.
        old_recycle.setAdapter(oldadapter);
        new_recycle.setAdapter(newadapter);
        old_recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // With 10 items and the last visible position at 9, 9 + 1 == 10, so the next page
                // is requested once scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && oldlastVisibleItem + 1 == oldadapter.getItemCount()) {
                    loadOldMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                oldlastVisibleItem = oldlinearLayoutManager.findLastVisibleItemPosition();
            }
        });

        new_recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Same end-of-list check as the old list, using the new list's tracked position
                // and adapter.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && newlastVisibleItem + 1 == newadapter.getItemCount()) {
                    loadNewMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                newlastVisibleItem = newlinearLayoutManager.findLastVisibleItemPosition();
            }
        });
        }
    }

    @Override
    public void onClick(View view) {
        // The three filter buttons each open their own picker; selections come back through the
        // listeners set in initData.
        switch (view.getId()) {
            case R.id.btn_1:
                pvOptions.show();
                break;
            case R.id.btn_2:
                pvOptions1.show();
                break;
            case R.id.btn_3:
                pvOptions2.show();
                break;
            case R.id.top_left_tvImg:
                finish();
                break;
            case R.id.top_right_tvImg:
                Intent intent = new Intent();

                // The search screen gets the same "type" value, so it searches the same kind of
                // community.
                if (tag==0){
                    intent.putExtra("type","old");
                    intent.setClass(CommunityTypeActivity.this, CommunitySearchActivity.class);
                    startActivity(intent);
                }else if (tag==1){
                    intent.putExtra("type","new");
                    intent.setClass(CommunityTypeActivity.this, CommunitySearchActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    private void loadOldMore() {
        // Incrementing before the request means a counter reset to 0 asks for page 1, which the
        // callback uses to clear the list.
        showLoading();
        page++;
        presenter.setCommunityOldList(page, AccountUtils.getCurrentCity(this),districtId,areaId,priceType,bedroom);
    }
    private void loadNewMore() {
        showLoading();
        currentpage++;
        presenter.setCommunityNewList(currentpage, AccountUtils.getCurrentCity(this),districtId,areaId,priceType,bedroom);
    }

    @Override
    public void setCommunityOldList(List<CommunityOldListBean> oldListBeen) {
        old_recycle.setLoadingMore(true);
        // Page 1 means a fresh load after a reset, so earlier results are dropped before the new
        // ones are appended.
        if (page == 1)
        {
            communityOldBeans.clear();
        }
        communityOldBeans.addAll(oldListBeen);
        // An empty page stops auto load-more until a filter change or onLoadMore turns it back on.
        if (oldListBeen.size() == 0){
            old_recycle.setAutoLoadMoreEnable(false);
        }
        oldadapter.notifyDataSetChanged();
        old_recycle.setLoadingMore(false);
        // The tip depends on the accumulated list, so it appears only when nothing at all has
        // loaded, such as an empty first page after a filter change.
        if(communityOldBeans.size()==0){
            tv_old_tip.setVisibility(View.VISIBLE);
        }else
            tv_old_tip.setVisibility(View.GONE);
        dismissLoading();
    }

    @Override
    public void setCommunityNewList(List<CommunityNewListBean> newListBeen) {
        // As in the old-list callback, page 1 replaces the current items and an empty page stops
        // auto load-more.
        if (currentpage == 1)
        {
            communityNewBeans.clear();
        }

        if (newListBeen.size() == 0){
            new_recycle.setAutoLoadMoreEnable(false);
        }
        communityNewBeans.addAll(newListBeen);
        newadapter.notifyDataSetChanged();
        new_recycle.setLoadingMore(false);
        if(communityNewBeans.size()==0){
            tv_new_tip.setVisibility(View.VISIBLE);
        }else
            tv_new_tip.setVisibility(View.GONE);
        dismissLoading();
    }

    @Override
    public void onLoadMore(RecyclerView recyclerView) {
        // Turns auto load-more back on for both lists, then requests the next page of the visible
        // one.
        old_recycle.setAutoLoadMoreEnable(true);
        new_recycle.setAutoLoadMoreEnable(true);
        if(tag==0){
            loadOldMore();
        }else if (tag==1){
            loadNewMore();
        }
    }



    @Override
    public void onRecycleItemClick(RecyclerView.Adapter adapter, int position) {
        // The adapter is matched by reference, and position indexes its own backing list; the bean
        // id goes to CommunityActivity as the "id" extra.
        if (adapter==newadapter){
            CommunityNewListBean bean = communityNewBeans.get(position);
            Intent intent = new Intent(CommunityTypeActivity.this,CommunityActivity.class);
            intent.putExtra("id",bean.getId());
            startActivity(intent);
        }else if (adapter==oldadapter){
            CommunityOldListBean bean = communityOldBeans.get(position);
            Intent intent = new Intent(CommunityTypeActivity.this,CommunityActivity.class);
            intent.putExtra("id",bean.getId());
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
    public void onRefresh() {
        // Posts REFRESH_COMPLETE after 2000 ms; MyHandler then reloads page 1 and stops both
        // spinners.
        mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE,2000);
    }
}
