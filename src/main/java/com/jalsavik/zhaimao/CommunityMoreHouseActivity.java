/*
 * Lists the houses of one community page by page, with a price picker and a bedroom picker as
 * filters. The community id and a listing type come from the launching intent. Type 2 shows the
 * passed name as the title and loads at once; any other type shows a radio group whose choice sets
 * type to 1 or 3 and reloads. Every filter change resets page to 0 and calls loadMore, which
 * raises page and sends the id, type, page, price index and bedroom index to the presenter.
 * moreDataList then replaces or appends results and updates the pull modes and the empty tip.
 */
package com.jalsavik.zhaimao;

import android.content.Intent;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.jalsavik.zhaimao.adapter.HouseListAdapter;
import com.jalsavik.zhaimao.bean.HouseListBean;
import com.jalsavik.zhaimao.mvp.presenter.CommunityMoreHousePresenter;
import com.jalsavik.zhaimao.mvp.presenter.ICommunityMoreHousePresenter;
import com.jalsavik.zhaimao.mvp.view.ICommunityMoreHouseView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class CommunityMoreHouseActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener, ICommunityMoreHouseView,RadioGroup.OnCheckedChangeListener{

    private List<HouseListBean> mHouseBeans;
    private HouseListAdapter adapter;
    private ICommunityMoreHousePresenter presenter;
    private PullToRefreshListView pullListView;
    /**
     * Last requested page. It is 0 before any request, so loadMore's increment makes the first
     * request page 1.
     */
    private int page;
    private int id;
    /**
     * Listing type sent to the presenter. It comes from the intent, then the radio group sets it
     * to 1 or 3 when it is not 2. Type 3 also switches the price picker to the rent list.
     */
    private int type;
    private TextView btn_1,btn_2;

    private OptionsPickerView pvOptions;//价格
    private OptionsPickerView pvOptions1; //户型筛选

    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<String> optionsRentItems = new ArrayList<>();

    private ArrayList<String> optionsBedrommList = new ArrayList<>();

    /**
     * Index chosen in pvOptions, sent to the presenter as is; 0 is the first entry.
     */
    private int priceType = 0;
    private int bedroom = 0;
    RadioGroup rg_1;
    private TextView middle,tv_tip;

    @Override
    public Object getContentResView() {
        return R.layout.activity_community_more_house;
    }

    @Override
    public void initView() {
        initTitleBar();
        tv_tip = (TextView) findView(R.id.tv_tip);
        pullListView = (PullToRefreshListView) findView(R.id.pull_refresh_list);
        pullListView.setOnRefreshListener(this);
        pullListView.setOnItemClickListener(this);
        // BOTH lets pull-down reload from page 1 and pull-up fetch the next page. moreDataList
        // narrows this after an empty page.
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);

        btn_1 = (TextView) findView(R.id.btn_1);
        btn_1.setOnClickListener(this);

        btn_2 = (TextView) findView(R.id.btn_2);
        btn_2.setOnClickListener(this);


        // Created here because initData fills it with options and attaches its listener, so it
        // must already exist by then.
        pvOptions = new OptionsPickerView<>(this);
    }

    private void initTitleBar(){
        TextView btnBack = (TextView) findView(R.id.left);
        btnBack.setBackgroundResource(R.mipmap.back_img_normal);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);

        middle = (TextView) findView(R.id.middle);
        rg_1 = (RadioGroup) findView(R.id.rg_1);
        rg_1.setOnCheckedChangeListener(this);

    }


    @Override
    public void initData() {
        Intent intent = getIntent();
        id = intent.getIntExtra("id",0);
        type = intent.getIntExtra("type",0);
        // finish() only asks the activity to close, so the rest of this method still runs with id
        // 0.
        if (id==0){
            finish();
        }

        mHouseBeans = new ArrayList<>();
        adapter = new HouseListAdapter(this, mHouseBeans);
        pullListView.setAdapter(adapter);
        presenter = new CommunityMoreHousePresenter(this);

        String[] price = getResources().getStringArray(R.array.community_house_filter_1);
        for (int i=0;i<price.length;i++){
            options1Items.add(price[i]);
        }

        String[] price1 = getResources().getStringArray(R.array.community_house_rent_1);
        for (int i=0;i<price1.length;i++){
            optionsRentItems.add(price1[i]);
        }

        // The sale list is the starting content. onCheckedChanged swaps in optionsRentItems for
        // type 3 and back to options1Items for type 1.
        pvOptions.setPicker(options1Items);
        pvOptions.setCyclic(false, false, false);
        //设置默认选中的三级项目
        pvOptions.setSelectOptions(0,0,0);

        pvOptions1 = new OptionsPickerView<>(this);
        String[] bedrooms = getResources().getStringArray(R.array.community_house_filter_2);
        for (int i=0;i<bedrooms.length;i++){
            optionsBedrommList.add(bedrooms[i]);
        }
        pvOptions1.setPicker(optionsBedrommList);
        pvOptions1.setCyclic(false, false, false);
        pvOptions1.setSelectOptions(0,0,0);

        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                priceType = options1;
                // Reset to 0 so the filtered request starts at page 1 and moreDataList clears the
                // old results.
                page = 0;
                loadMore();
                // The label is read from whichever list the picker shows. For example, index 2
                // reads from the rent list when type is 3 and from the sale list otherwise.
                if (CommunityMoreHouseActivity.this.type==3){
                    btn_1.setText(optionsRentItems.get(options1));
                }else {
                    btn_1.setText(options1Items.get(options1));
                }

            }
        });

        pvOptions1.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                bedroom = options1;
                page = 0;
                loadMore();
                btn_2.setText(optionsBedrommList.get(options1));
            }
        });

        // Type 2 hides the radio group and loads directly. Otherwise, checking radioButton runs
        // onCheckedChanged, which sets type to 1 and makes the first request.
        if (type==2){
            middle.setVisibility(View.VISIBLE);
            rg_1.setVisibility(View.GONE);
            String name = intent.getStringExtra("name");
            middle.setText(name);
            loadMore();
        }else {
            rg_1.check(R.id.radioButton);
        }
    }

    @Override
    public void getNetData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_1:
                pvOptions.show();
                break;
            case R.id.btn_2:
                pvOptions1.show();
                break;
            case R.id.left:
                finish();
                break;

        }
    }

    private void loadMore(){
        showLoading();
        page++;
        presenter.loadMoreData(id,type,page, priceType, bedroom);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        page = 0;
        loadMore();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadMore();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The click position is one higher than the bean index, so row 1 opens mHouseBeans[0].
        HouseListBean bean = mHouseBeans.get(position - 1);
        Intent intent = new Intent(this, HouseActivity.class);
        intent.putExtra("id", bean.getId());
        startActivity(intent);
    }

    @Override
    public void moreDataList(List<HouseListBean> d) {
        dismissLoading();
        // Page 1 clears the list and scrolls back to the top, so a filter change does not leave
        // the user at an old offset.
        if (page==1){
            mHouseBeans.clear();
            if (pullListView!=null) {
                pullListView.getRefreshableView().setSelection(0);
            }
        }
        pullListView.onRefreshComplete();

        // An empty page turns off pull-up only, so pull-down can still reload; a non-empty page
        // sets BOTH again.
        if (d.size()==0){
            pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }else {
            pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        mHouseBeans.addAll(d);
        // The tip depends on the whole list, not on d. For example, an empty page 3 after two full
        // pages keeps the tip hidden.
        if (mHouseBeans.size()==0){
            tv_tip.setVisibility(View.VISIBLE);
        }else {
            tv_tip.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
        dismissLoading();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        switch (checkedId){
            case R.id.radioButton:
                type = 1;
                pvOptions.setPicker(options1Items);
                btn_1.setText("总房款");
                break;
            case R.id.radioButton1:
                type = 3;
                pvOptions.setPicker(optionsRentItems);
                btn_1.setText("租金");
                break;
        }

        btn_2.setText("户型");

        // Only the bedroom picker's selection is reset here. The price picker gets new items when
        // the type changes.
        pvOptions1.setSelectOptions(0);
        showLoading();
        // Every filter and the page go back to 0, so switching between sale and rent always starts
        // a fresh first page with no filter.
        page = 0;
        priceType = 0;
        bedroom = 0;
        loadMore();
    }
}
