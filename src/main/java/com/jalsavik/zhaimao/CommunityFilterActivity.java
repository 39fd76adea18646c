/*
 * Shows a pull-to-refresh list of communities that the user narrows with three pickers: district
 * and sub-area, price range and bedroom count. initView binds the widgets and creates the district
 * picker, and initData then reads the launch extras, fills the pickers from the application's data
 * store and requests the first page, so initView must run first. Each picker choice and each
 * pull-down sets page to 0 and calls loadMore, which sends the type, page, current city and the
 * four filter values to the presenter. The presenter answers through moreDataList, which replaces
 * the rows for page 1 and appends them for later pages.
 */
package com.jalsavik.zhaimao;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.jalsavik.zhaimao.adapter.CommunityFilterAdapter;
import com.jalsavik.zhaimao.bean.CommunityBean;
import com.jalsavik.zhaimao.bean.DistrictBean;
import com.jalsavik.zhaimao.data.utils.AccountUtils;
import com.jalsavik.zhaimao.mvp.presenter.CommunityFilterPresenter;
import com.jalsavik.zhaimao.mvp.presenter.ICommunityFilterPresenter;
import com.jalsavik.zhaimao.mvp.view.ICommunityFilterView;
import com.jalsavik.zhaimao.utils.MLog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class CommunityFilterActivity extends BaseActivity
        implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>,
        AdapterView.OnItemClickListener, ICommunityFilterView {


    private PullToRefreshListView pullListView;
    private List<CommunityBean> mCommunityBeans;
    private CommunityFilterAdapter adapter;

    private TextView titleText;
    private ICommunityFilterPresenter presenter;
    /**
     * First column of the district picker. districtBeanArrayList holds one sub-list per entry of
     * data, at the same index, for the second column; the select listener indexes both with the
     * same options1, so the two must stay aligned.
     */
    private ArrayList<DistrictBean> data;
    private ArrayList<ArrayList<DistrictBean>> districtBeanArrayList;
    private OptionsPickerView pvOptions,pvOptions1,pvOptions2;

    private TextView btn_1,btn_2,btn_3;
    /**
     * The picker index, not the label, is sent as priceType, so a given index means a different
     * range depending on which list initData built for the type.
     */
    private ArrayList<String> optionsPriceList = new ArrayList<>();
    private ArrayList<String> optionsBedroomList = new ArrayList<>();

    /**
     * Overwritten from the "type" extra in initData; it chooses the price list, goes with every
     * request and is passed on to the search screen.
     */
    private int type=1;
    /**
     * districtId and areaId stay 0 until a district is picked, or matched from the "content" extra
     * in initData.
     */
    private int districtId=0;
    private int areaId = 0;
    private int priceType = 0;
    private int bedroom = 0;

    /**
     * Number of the page last requested. loadMore increments it before sending, so setting it to 0
     * and calling loadMore asks for page 1.
     */
    private int page;


    @Override
    public Object getContentResView() {
        return R.layout.activity_community_filter;
    }

    @Override
    public void initView() {
        initTitleBar();
        pullListView= (PullToRefreshListView) findView(R.id.pull_refresh_list);
        pullListView= (PullToRefreshListView) findView(R.id.pull_refresh_list);
        pullListView.setOnRefreshListener(this);
        pullListView.setOnItemClickListener(this);
        // BOTH allows pull-down to reload and pull-up for the next page; moreDataList changes this
        // after each response.
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);

        btn_1 = (TextView) findView(R.id.btn_1);
        btn_2 = (TextView) findView(R.id.btn_2);
        btn_3 = (TextView) findView(R.id.btn_3);
        btn_1.setOnClickListener(this);
        btn_2.setOnClickListener(this);
        btn_3.setOnClickListener(this);
        // Only the district picker is created here; the price and bedroom pickers are created in
        // initData once their lists are filled.
        pvOptions = new OptionsPickerView(this);

    }

    private void initTitleBar() {
        TextView btnBack = (TextView) findView(R.id.top_left_tvImg);
        btnBack.setBackgroundResource(R.mipmap.back_img_normal);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);
        titleText = (TextView) findView(R.id.top_mid_tv);
        titleText.setVisibility(View.VISIBLE);
        ImageView btnRight = (ImageView) findView(R.id.top_right_tvImg);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setImageResource(R.mipmap.search_ico_1);
        btnRight.setOnClickListener(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // A missing extra gives 0, which finishes the screen; 1 selects the total-price list and
        // any other value the per-square-metre list.
        type = intent.getIntExtra("type", 0);
        String area = intent.getStringExtra("content");
        if (type==0){
            finish();
        }

        mCommunityBeans = new ArrayList<>();
        adapter = new CommunityFilterAdapter(this, mCommunityBeans);
        pullListView.setAdapter(adapter);
        presenter = new CommunityFilterPresenter(this);
        // Both picker columns come from the application-wide data store under keys 1 and 2. If
        // either is null or empty, the screen finishes without building the pickers or loading
        // anything.
        data = (ArrayList<DistrictBean>) MyApplication.getInstance().getDataImp().getData(1);
        districtBeanArrayList = (ArrayList<ArrayList<DistrictBean>>) MyApplication.getInstance().getDataImp().getData(2);
        if (data==null||districtBeanArrayList==null
                ||data.size()==0||districtBeanArrayList.size()==0){
                finish();
        }else {
            pvOptions.setPicker(data, districtBeanArrayList, true);
            //设置是否循环滚动
            pvOptions.setCyclic(false, false, false);
            //设置默认选中的三级项目
            pvOptions.setSelectOptions(0, 0, 0);

            pvOptions1   = new OptionsPickerView(this);
            // Example: priceType 2 is the third entry, "100-300万" when type is 1 and
            // "10000-20000元/㎡" otherwise.
            if (type ==  1){
                optionsPriceList.add("不限");
                optionsPriceList.add("100万以下");
                optionsPriceList.add("100-300万");
                optionsPriceList.add("300-1000万");
                optionsPriceList.add("1000万以上");
            }else {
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

            pvOptions2   = new OptionsPickerView(this);

            optionsBedroomList.add("不限");
            optionsBedroomList.add("一室");
            optionsBedroomList.add("两室");
            optionsBedroomList.add("三室");
            optionsBedroomList.add("三室以上");
            pvOptions2.setPicker(optionsBedroomList);
            pvOptions2.setCyclic(false);

            pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    //返回的分别是三个级别的选中位置
                    districtId = data.get(options1).getId();
                    // areaId is always taken from the chosen sub-list entry, while the button
                    // label falls back to the district name when the second column is at index 0.
                    areaId = districtBeanArrayList.get(options1).get(option2).getId();
                    String content = option2==0?data.get(options1).getName():districtBeanArrayList.get(options1).get(option2).getName();
                    btn_1.setText(content);
                    // Resetting page before loadMore makes the request page 1, so moreDataList
                    // replaces the list instead of appending to it.
                    page = 0;
                    loadMore();
                    MLog.i("TAG","districtId--->"+districtId);
                    MLog.i("TAG","areaId--->"+areaId);
                }
            });

            pvOptions1.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    // The stored value is the list index, so 0 is the first entry of whichever
                    // list was built.
                    priceType = options1;
                    btn_2.setText(optionsPriceList.get(options1));
                    page=0;
                    loadMore();
                }
            });
            pvOptions2.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    bedroom = options1;
                    btn_3.setText(optionsBedroomList.get(options1));
                    page = 0;
                    loadMore();
                }
            });


            // Set to 0 so that the loadMore call below requests page 1.
            page=0;
            if (area!=null){
                // The loop does not stop at a match, so every district whose name contains the
                // extra overwrites districtId and the picker selection, and the last match wins.
                // areaId stays 0.
                for (int i = 0; i < data.size(); i++) {
                    DistrictBean bean = data.get(i);
                    if (bean.getName().contains(area)){
                        districtId = bean.getId();

                        btn_1.setText(area);
                        pvOptions.setSelectOptions(i, 0, 0);
                    }
                }
            }
            loadMore();
        }


    }

    @Override
    public void getNetData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_left_tvImg:
                finish();
                break;
            case R.id.top_right_tvImg:
                Intent intent = new Intent(this, SearchCommunityActivity.class);
                // The search screen gets the same type, so it works on the same kind of listing.
                intent.putExtra("type", type);
                startActivity(intent);
                break;
            case R.id.btn_1:
                pvOptions.show();
                break;
            case R.id.btn_2:
                pvOptions1.show();
                break;
            case R.id.btn_3:
                pvOptions2.show();
                break;
        }
    }

    /**
     * Shows the loading indicator, which moreDataList dismisses, then requests page + 1 with the
     * current city and filters.
     */
    private void loadMore(){
        showLoading();
        page++;
        presenter.loadMoreData(type,page, AccountUtils.getCurrentCity(this),districtId,areaId,priceType,bedroom);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        page = 0;
        loadMore();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up keeps the page count, so the next page is requested and its rows are appended.
        loadMore();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the pull-to-refresh list puts a header row at position 0
        CommunityBean bean = mCommunityBeans.get(position - 1);
        Intent intent = new Intent(this, CommunityActivity.class);
        intent.putExtra("id",bean.getId());
        startActivity(intent);
    }

    @Override
    public void moreDataList(List<CommunityBean> list) {
        // page is 1 only for the first request after a reset, so only then are the old rows
        // dropped; rows from later pages are added to the end.
        if (page==1){
            mCommunityBeans.clear();
        }
        pullListView.onRefreshComplete();
        // An empty page turns off pull-up only, so pull-down can still reload; a non-empty page
        // sets BOTH again.
        if (list.size()==0){
            pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }else{
            pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        mCommunityBeans.addAll(list);
        adapter.notifyDataSetChanged();
        dismissLoading();
    }

    @Override
    public void setArea(int id, List<DistrictBean> districtBeanList) {

    }
}
