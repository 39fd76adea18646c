/*
 * Shows a fixed list of community experts that the caller passes in as a serialized list under the
 * "expertBeen" extra; nothing is fetched here. Tapping a row logs an analytics event with the
 * expert's name. It then opens ExpertActivity for that expert's id.
 */
package com.jalsavik.zhaimao.find.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.adapter.EstateListAdapter;
import com.jalsavik.zhaimao.find.analytics.StatHelper;
import com.jalsavik.zhaimao.find.bean.ExpertBean;
import com.jalsavik.zhaimao.find.pro.base.impl.BasePresenter;
import com.jalsavik.zhaimao.find.pro.base.view.BaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityExpertListActivity extends BaseActivity<BasePresenter> implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView expertListView;

    private EstateListAdapter expertAdapter;

    private List<ExpertBean> experts;

    private void setupTopBar() {
        FrameLayout backButton = findView(R.id.iv_header_back_btn);
        backButton.setOnClickListener(this);

        ImageView logo = findView(R.id.iv_header_logo);
        logo.setBackgroundResource(R.drawable.icon_back);
        logo.setVisibility(View.VISIBLE);

        TextView titleText = findView(R.id.tv_header_title);
        titleText.setText("社区邻里列表");
        titleText.setVisibility(View.VISIBLE);
    }


    @Override
    protected void initView() {
        setupTopBar();
        expertListView = findView(R.id.lv_expert);
        // The same list object is given to the adapter and used by onItemClick. So a row position
        // indexes it directly.
        experts = (List<ExpertBean>) getIntent().getSerializableExtra("expertBeen");
        expertAdapter = new EstateListAdapter(this, experts, permissionHelper);
        expertListView.setAdapter(expertAdapter);
        expertListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_header_back_btn) {
            finish();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Here i is the tapped row's position in experts. The event is logged before the detail
        // screen is started.
        Map<String, String> map = new HashMap<>();
        map.put("邻里名称", experts.get(i).getName());
        StatHelper.logEventWithMap(this, "expert_cell", "社区主页邻里列表", map);


        Intent intent = new Intent(this, ExpertActivity.class);
        // ExpertActivity receives the expert's id under the "id" extra, the same key the collect
        // screen uses.
        intent.putExtra("id", experts.get(i).getId());

        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_community_expert_list;
    }
}
