/*
 * Shows a paged list of houses of one kind, old, new or rented as set by the "type" extra. The
 * user narrows it with three picker dialogs: district and area, price band, and bedroom count.
 * Each picker choice stores its selection in a filter field, resets page to 0 and calls loadMore,
 * which requests the next page from RentListPresenter with all current filters. Results arrive in
 * setData, which replaces the list on page 1 and appends later pages. District data comes from the
 * application's data store, and the screen closes when it is missing or empty.
 */
package com.jalsavik.zhaimao;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.jalsavik.zhaimao.adapter.HouseListAdapter;
import com.jalsavik.zhaimao.bean.DistrictBean;
import com.jalsavik.zhaimao.bean.HouseListBean;
import com.jalsavik.zhaimao.data.utils.AccountUtils;
import com.jalsavik.zhaimao.mvp.presenter.RentListPresenter;
import com.jalsavik.zhaimao.mvp.view.IDataView;
import com.jalsavik.zhaimao.utils.MLog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class HouseTypeActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,
        IDataView<List<HouseListBean>>,PullToRefreshBase.OnRefreshListener2<ListView> {

    private TextView btn_1,btn_2,btn_3;
    private TextView tv_tip;
    /**
     * pvOptions picks district and area, pvOptions1 sale price bands, pvOptionsrent1 rent bands
     * and pvOptions2 bedroom counts.
     */
    private OptionsPickerView pvOptions,pvOptions1,pvOptions2,pvOptionsrent1;
    private ArrayList<DistrictBean> data;
    /**
     * Area lists indexed like data, so districtBeanArrayList.get(i) holds the areas of
     * data.get(i).
     */
    private ArrayList<ArrayList<DistrictBean>> districtBeanArrayList;
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<String> optionsPriceList = new ArrayList<>();
    private ArrayList<String> optionsrentPriceList = new ArrayList<>();
    private ArrayList<String> optionsBedroomList = new ArrayList<>();
    /**
     * 1, 2 or 3 for old, new or rent; it also decides which price picker btn_2 opens.
     */
    private int type=1;
    private TextView titleText;
    private PullToRefreshListView pull_refresh_list;
    private List<HouseListBean> mHouseList;
    private HouseListAdapter houseListAdapter;
    private RentListPresenter presenter;
    private int page;
    /**
     * Filter values sent with each request; 0 is the starting value, and priceType and bedroom
     * hold picker indexes.
     */
    private int districtId=0,areaId=0,priceType=0,bedroom=0;

    @Override
    public Object getContentResView() {
        return R.layout.activity_house_type;
    }

    @Override
    public void initView() {

        pull_refresh_list=(PullToRefreshListView)findView(R.id.pull_refresh_list);
        tv_tip=(TextView)findView(R.id.tv_tip);

        initTitleBar();
        btn_1=(TextView)findView(R.id.btn_1);
        btn_2= (TextView)findView(R.id.btn_2);
        btn_3=(TextView)findView(R.id.btn_3);
        btn_1.setOnClickListener(this);
        btn_2.setOnClickListener(this);
        btn_3.setOnClickListener(this);
        mHouseList =new ArrayList();
        presenter =new RentListPresenter(this);
        // Only the district picker is built here; the other three are created in initData.
        pvOptions=new OptionsPickerView(this);
        pull_refresh_list.setOnRefreshListener(this);
        pull_refresh_list.setOnItemClickListener(this);
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
    }

    private void initTitleBar(){
        TextView btnBack=(TextView)findView(R.id.top_left_tvImg);
        btnBack.setBackgroundResource(R.mipmap.back_img_normal);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);
        titleText=(TextView)findView(R.id.top_mid_tv);
        titleText.setVisibility(View.VISIBLE);
        ImageView btnRight=(ImageView)findView(R.id.top_right_tvImg);
        btnRight.setImageResource(R.mipmap.search_ico_1);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setOnClickListener(this);
    }

    @Override
    public void initData() {
        String name= getIntent().getStringExtra("type");
        // Each recognised type sets the title and rent also relabels btn_2; any other value leaves
        // type at 1.
        if(name.equals("old")){
            type=1;
            titleText.setText(R.string.old_house);
        }
        else if(name.equals("new")){
            type=2;
            titleText.setText(R.string.new_house);
        }else if(name.equals("rent")){
            type=3;
            btn_2.setText("租金");
            titleText.setText(R.string.rent_house);
        }
        houseListAdapter=new HouseListAdapter(this, mHouseList);
        pull_refresh_list.setAdapter(houseListAdapter);

        // getData(1) supplies the districts and getData(2) the nested area lists; the casts assume
        // those shapes.
        data = (ArrayList<DistrictBean>) MyApplication.getInstance().getDataImp().getData(1);
        districtBeanArrayList = (ArrayList<ArrayList<DistrictBean>>) MyApplication.getInstance().getDataImp().getData(2) ;
        if(data==null||districtBeanArrayList==null||data.size()==0||districtBeanArrayList.size()==0){
            finish();
        }else{
            // The first page loads with all filters at their starting values, before the pickers
            // are set up.
            loadMore();
            // Linked two-level picker: the second column lists the areas of the district chosen in
            // the first.
            pvOptions.setPicker(data, districtBeanArrayList, true);
            pvOptions.setCyclic(false, false, false);//循环与否
            pvOptions.setSelectOptions(0, 0, 0);  //设置默认选中的三级项目
            pvOptions1=new OptionsPickerView(this);
            // Indexes 0 to 4 of this list become priceType values for sale listings.
            optionsPriceList.add("不限");
            optionsPriceList.add("100万以下");
            optionsPriceList.add("100-300万");
            optionsPriceList.add("300-1000万");
            optionsPriceList.add("1000万以上");
            pvOptions1.setPicker(optionsPriceList);
            pvOptions1.setCyclic(false);//循环与否

            pvOptionsrent1= new OptionsPickerView(this);
            // Rent bands share the priceType field and use indexes 0 to 6.
            optionsrentPriceList.add("不限");
            optionsrentPriceList.add("1000元以下");
            optionsrentPriceList.add("1000-1500元");
            optionsrentPriceList.add("1500-2000元");
            optionsrentPriceList.add("2000-3000元");
            optionsrentPriceList.add("3000-5000元");
            optionsrentPriceList.add("5000元以上");

            pvOptionsrent1.setPicker(optionsrentPriceList);
            pvOptionsrent1.setCyclic(false);//循环与否

            pvOptions2=new OptionsPickerView(this);
            optionsBedroomList.add("不限");
            optionsBedroomList.add("一室");
            optionsBedroomList.add("两室");
            optionsBedroomList.add("三室");
            optionsBedroomList.add("三室以上");
            pvOptions2.setPicker(optionsBedroomList);
            pvOptions2.setCyclic(false);//循环与否

            pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    // Both ids are stored. The button shows the district name when area row 0 is
                    // chosen and the area name otherwise, so options1 2 with option2 0 shows
                    // data.get(2)'s name.
                    districtId=data.get(options1).getId();
                    areaId=districtBeanArrayList.get(options1).get(option2).getId();
                    String tx = option2 == 0 ? data.get(options1).getName()
                            : districtBeanArrayList.get(options1).get(option2).getName();
                    btn_1.setText(tx);
                    // Each filter change restarts at page 1, so setData replaces the list.
                    page=0;
                    loadMore();
                    MLog.i("TAG","districtId--->"+districtId);
                    MLog.i("TAG","areaId--->"+areaId);
                }
            });

            pvOptions1.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    // The picker index itself is sent, so choosing the third band sends priceType
                    // 2.
                    priceType=options1;
                    btn_2.setText(optionsPriceList.get(options1));
                    page=0;
                    loadMore();
                }
            });

            pvOptionsrent1.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    priceType=options1;
                    btn_2.setText(optionsrentPriceList.get(options1));
                    page=0;
                    loadMore();
                }
            });
            pvOptions2.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    bedroom=options1;
                    btn_3.setText(optionsBedroomList.get(options1));
                    page=0;
                    loadMore();
                }
            });

        }


    }

    private void loadMore() {
        showLoading();
        page++;
        presenter.loadMoreData(type,page,AccountUtils.getCurrentCity(this),districtId,areaId,priceType,bedroom);
    }

    @Override
    public void onClick(View v) {
        Intent intent=new Intent();
        switch (v.getId()){
            case R.id.btn_1:
                pvOptions.show();
                break;
            case R.id.btn_2:
                // Rent listings open the rent price picker; other types open the sale price
                // picker.
                if(type!=3)
                   pvOptions1.show();
                else if(type==3){
                    pvOptionsrent1.show();
                }
                break;
            case R.id.btn_3:
                pvOptions2.show();
                break;
            case R.id.top_left_tvImg:
                finish();
                break;
            // Opens the search screen for the same kind; any type other than 1 or 2 is sent as
            // "rent".
            case R.id.top_right_tvImg:
                if(type==1){
                    intent.putExtra("type","old");
                    intent.setClass(this,HouseSearchActivity.class);
                    startActivity(intent);
                }else if(type==2){
                    intent.putExtra("type","new");
                    intent.setClass(this,HouseSearchActivity.class);
                    startActivity(intent);
                }else{
                    intent.putExtra("type","rent");
                    intent.setClass(this,HouseSearchActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }


    @Override
    public void setData(List<HouseListBean> houseListBeen) {
        dismissLoading();
        // Page 1 replaces the list; later pages append. An empty page turns off pull-up only, so
        // pull-down can still reload; a non-empty page sets BOTH again.
        if(page==1) mHouseList.clear();
        // Ends the pull animation before the mode is changed.
        pull_refresh_list.onRefreshComplete();
        if (houseListBeen.size() == 0) pull_refresh_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        else pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);

        mHouseList.addAll(houseListBeen);
        // tv_tip shows only when the combined list is empty, not when a later page alone comes
        // back empty.
        if(mHouseList.size()==0){
            tv_tip.setVisibility(View.VISIBLE);
        }else{
            tv_tip.setVisibility(View.GONE);
        }
        houseListAdapter.notifyDataSetChanged();
        dismissLoading();

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down restarts at page 1 with the same filters, while pull-up asks for the next
        // page.
        page=0;
        loadMore();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadMore();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Click positions run one ahead of mHouseList indexes, so position 1 opens
        // mHouseList.get(0).
        HouseListBean bean = mHouseList.get(position - 1);
        Intent intent = new Intent(this, HouseActivity.class);
        intent.putExtra("id", bean.getId());
        startActivity(intent);
    }
}
