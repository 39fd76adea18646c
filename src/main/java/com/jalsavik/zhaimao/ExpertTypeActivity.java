/*
 * Lists experts of one kind, chosen by the "type" extra, with optional district and area filtering
 * from a two-level picker. initData maps the type to request codes, loads the district lists from
 * the application data, and sends the first page request. If that data is missing, it finishes the
 * screen instead. Results come back through setExpertList, which replaces the rows on page 1 and
 * appends them otherwise. Paging works as in the search screen: loadMore increments page before
 * each request, and the right title icon opens ExpertSearchActivity with the same type string.
 */
package com.jalsavik.zhaimao;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.jalsavik.zhaimao.adapter.ExpertListAdapter;
import com.jalsavik.zhaimao.bean.DistrictBean;
import com.jalsavik.zhaimao.bean.ExpertListBean;
import com.jalsavik.zhaimao.data.utils.AccountUtils;
import com.jalsavik.zhaimao.mvp.presenter.ExpertListPresenter;
import com.jalsavik.zhaimao.mvp.view.IExpertListView;
import com.jalsavik.zhaimao.utils.MLog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 物业专家 个人专家
 */
public class ExpertTypeActivity extends BaseActivity implements View.OnClickListener
        , AdapterView.OnItemClickListener
        , IExpertListView
        , PullToRefreshBase.OnRefreshListener2<ListView> {

    private PullToRefreshListView pull_refresh_list;
    private TextView btn_1;
    private List<ExpertListBean> listBeen;
    private int type;
    private int tagType;
    /**
     * Last requested page; 0 means nothing is requested yet. loadMore increments it first, so
     * requests start at 1.
     */
    private int page;
    private ExpertListPresenter presenter;
    private ExpertListAdapter expertListAdapter;
    private TextView titleText;
    private ArrayList<DistrictBean> data;
    private ArrayList<ArrayList<DistrictBean>> districtBeanArrayList;
    private OptionsPickerView pvOptions;
    private TextView tv_tip;
    /**
     * Both filter ids stay 0 until the user confirms a picker choice; every request sends their
     * current values.
     */
    private int districtId = 0;
    private int areaId = 0;

    @Override
    public Object getContentResView() {
        return R.layout.activity_expert_type;
    }

    @Override
    public void initView() {
        pull_refresh_list = (PullToRefreshListView) findView(R.id.pull_refresh_list);
        tv_tip = (TextView) findView(R.id.tv_tip);
        btn_1 = (TextView) findView(R.id.btn_1);
        btn_1.setOnClickListener(this);

        presenter = new ExpertListPresenter(this);

        listBeen = new ArrayList<>();
        pull_refresh_list.setOnRefreshListener(this);
        pull_refresh_list.setOnItemClickListener(this);
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        pvOptions = new OptionsPickerView(this);
        initTitleBar();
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
        // Sets the title and request codes for each kind: "wuye" gives 1/1, "person" gives 1/0,
        // "new" gives 2/0. Other values keep the defaults of 0 and leave the title unset.
        if (name.equals("wuye")) {
            titleText.setText(R.string.wuye_expert);
            type = 1;
            tagType = 1;
        } else if (name.equals("person")) {
            titleText.setText(R.string.person_expert);
            type = 1;
            tagType = 0;
        } else if (name.equals("new")) {
            titleText.setText(R.string.new_expert);
            type = 2;
            tagType = 0;
        }
        expertListAdapter = new ExpertListAdapter(this, listBeen);
        pull_refresh_list.setAdapter(expertListAdapter);

        data = (ArrayList<DistrictBean>) MyApplication.getInstance().getDataImp().getData(1);//县区列表
        districtBeanArrayList = (ArrayList<ArrayList<DistrictBean>>) MyApplication.getInstance().getDataImp().getData(2);//板块列表
        // If either list is null or empty, the screen closes before any request, because the
        // picker needs both lists.
        if (((data == null) || districtBeanArrayList == null) || (data.size() == 0 || districtBeanArrayList.size() == 0)) {
            finish();
        } else {
            // The second list is indexed by position in the first, as the selection callback reads
            // districtBeanArrayList.get(options1).
            pvOptions.setPicker(data, districtBeanArrayList, true);
            pvOptions.setCyclic(false, false, false);

            //设置默认选中的三级项目
            pvOptions.setSelectOptions(0, 0, 0);
            //监听确定选择按钮
            pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    //返回的分别是三个级别的选中位置
                    districtId = data.get(options1).getId();
                    areaId = districtBeanArrayList.get(options1).get(option2).getId();
                    // An area index of 0 shows the district's own name; any other index shows the
                    // area name. For example, options1=2 and option2=0 label the button with
                    // data[2]'s name. areaId still comes from index 0 of that district's area
                    // list.
                    String tx = option2 == 0 ? data.get(options1).getName()
                            : districtBeanArrayList.get(options1).get(option2).getName();
                    btn_1.setText(tx);
                    // A new filter restarts at page 1, so setExpertList clears the earlier rows.
                    page = 0;
                    loadMore();
                    MLog.i("TAG", "districtId--->" + districtId);
                    MLog.i("TAG", "areaId--->" + areaId);
                }
            });
            // Sends the first request with both filters at 0.
            page = 0;
            loadMore();
        }
    }

    private void loadMore() {
        showLoading();
        page++;
        presenter.setExpertList(type, tagType, page, AccountUtils.getCurrentCity(this)
                , districtId, areaId);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btn_1:
                pvOptions.show();
                break;
            case R.id.top_left_tvImg:
                finish();
                break;
            case R.id.top_right_tvImg:
                // Passes the same type string that initData read, so the search screen maps it
                // back to the same codes. Other combinations open nothing.
                if (type == 1 && tagType == 1) {
                    intent.putExtra("type", "wuye");
                    intent.setClass(this, ExpertSearchActivity.class);
                    startActivity(intent);
                } else if (type == 1 && tagType == 0) {
                    intent.putExtra("type", "person");
                    intent.setClass(this, ExpertSearchActivity.class);
                    startActivity(intent);
                } else if (type == 2 && tagType == 0) {
                    intent.putExtra("type", "new");
                    intent.setClass(this, ExpertSearchActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ExpertListBean bean = listBeen.get(position - 1);
        Intent intent = new Intent(this, ExpertActivity.class);
        intent.putExtra("id", bean.getId());
        startActivity(intent);
    }

    @Override
    public void setExpertList(List<ExpertListBean> expertList) {
        dismissLoading();
        // Page 1 means a fresh load or new filter, so existing rows are dropped before adding the
        // new batch.
        if (page == 1) {
            listBeen.clear();
        }
        pull_refresh_list.onRefreshComplete();
        // An empty batch leaves only pull-down enabled, which stops further paging; a non-empty
        // batch re-enables both directions.
        if (expertList.size() == 0) {
            pull_refresh_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        }
        listBeen.addAll(expertList);
        // The tip appears only when no rows are loaded at all.
        if (listBeen.size() == 0) {
            tv_tip.setVisibility(View.VISIBLE);
        } else {
            tv_tip.setVisibility(View.GONE);
        }
        expertListAdapter.notifyDataSetChanged();
        dismissLoading();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down starts over from page 1 with the current filters.
        page = 0;
        loadMore();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up keeps page, so loadMore asks for the next page.
        loadMore();
    }
}
