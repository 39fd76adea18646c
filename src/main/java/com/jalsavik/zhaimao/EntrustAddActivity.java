/*
 * Collects a housing entrust request (sell, buy, rent, let out, or policy consultation) and
 * submits it through EntrustListPresenter. The "type" extra, read in initData, decides which form
 * sections and which picker are shown, and the phone and name are prefilled from the stored user.
 * Tapping the area row opens a district or community picker. The choice comes back in
 * onActivityResult and is kept in fields. Submitting sends those fields to the presenter, whose
 * addEntrust callback reports success to the caller and closes the screen.
 */
package com.jalsavik.zhaimao;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsavik.zhaimao.bean.EntrustListBean;
import com.jalsavik.zhaimao.mvp.presenter.EntrustListPresenter;
import com.jalsavik.zhaimao.mvp.view.IEntrustListView;

import java.util.List;

public class EntrustAddActivity extends BaseActivity implements View.OnClickListener, IEntrustListView {

    private TextView titleText;
    private EditText et_add_phone;
    private EditText et_add_name;
    private LinearLayout ll_add_community;
    private TextView tv_add_community;
    private TextView tv_select_community;
    private TextView tv_add_submit;
    private EntrustListPresenter presenter;
    /**
     * This constant and SELECT_COMMUNITY are result codes, not request codes: the pickers return
     * them to say whether a district or a community was chosen. They differ from RESULT_OK (-1)
     * and RESULT_CANCELED (0), so a cancelled picker matches neither branch.
     */
    public static final int SELECT_DISTRICT = 1;
    public static final int SELECT_COMMUNITY = 2;
    /**
     * Request code shared by both pickers; the result code is what tells their answers apart.
     */
    public static final int REQUEST_WUYE_SELECT = 3;
    private int type;
    private String mobile;
    /**
     * Nothing in this class changes acreage, price or houseNumber, so each submission sends 0.0f,
     * 0 and "" for them.
     */
    private float acreage = 0.0f;
    private int price = 0;
    private String houseNumber = "";
    private String name;
    private String district;
    private String community;
    private View divider;
    private LinearLayout ll_sale_rent;
    private LinearLayout ll_buy;
    private LinearLayout ll_rent;
    private LinearLayout ll_entrust_phone;
    /**
     * Stays 0 until a community is picked, and so stays 0 for the district-based types 3 and 4.
     */
    private int communityId;
    private FrameLayout fl_entrust_tip;
    private TextView tv_tip;

    @Override
    public Object getContentResView() {
        return R.layout.activity_entrust_add;
    }

    @Override
    public void initView() {
        initTitleBar();
        et_add_phone = (EditText) findView(R.id.et_add_phone);
        et_add_name = (EditText) findView(R.id.et_add_name);
        ll_add_community = (LinearLayout) findView(R.id.ll_add_community);
        tv_add_community = (TextView) findView(R.id.tv_add_community);
        tv_select_community = (TextView) findView(R.id.tv_select_community);
        tv_add_submit = (TextView) findView(R.id.tv_add_submit);
        divider = findView(R.id.divider);
        ll_sale_rent = (LinearLayout) findView(R.id.ll_sale_rent);
        ll_buy = (LinearLayout) findView(R.id.ll_buy);
        ll_rent = (LinearLayout) findView(R.id.ll_rent);
        ll_entrust_phone = (LinearLayout) findView(R.id.ll_entrust_phone);
        fl_entrust_tip = (FrameLayout) findView(R.id.fl_entrust_tip);
        tv_tip = (TextView) findView(R.id.tv_tip);

        ll_add_community.setOnClickListener(this);
        tv_add_submit.setOnClickListener(this);
        ll_entrust_phone.setOnClickListener(this);

        // Created in initView, which runs before initData, so the presenter exists before any
        // click can reach it.
        presenter = new EntrustListPresenter(this);

        et_add_phone.setText(getUserBean().getMobile());
        et_add_name.setText(getUserBean().getName());
    }

    private void initTitleBar() {
        TextView btnBack = (TextView) findView(R.id.top_left_tvImg);
        btnBack.setBackgroundResource(R.mipmap.back_img_normal);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);

        titleText = (TextView) findView(R.id.top_mid_tv);//标题
        titleText.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        // Falls back to 0 when the extra is absent. Then type stays 0, the layout keeps its
        // defaults, and the area row opens no picker because neither branch in onClick matches 0.
        int housetype = getIntent().getIntExtra("type", 0);
        if (housetype != 0) {
            type = housetype;
            switch (type) {
                case 2:
                    titleText.setText("我要卖房");
                    tv_add_community.setText("所在小区");
                    tv_select_community.setHint("选择所在的小区");
                    ll_sale_rent.setVisibility(View.VISIBLE);
                    ll_buy.setVisibility(View.GONE);
                    ll_rent.setVisibility(View.GONE);
                    fl_entrust_tip.setVisibility(View.GONE);
                    tv_tip.setVisibility(View.GONE);
                    break;
                case 3:
                    titleText.setText("我要买房");
                    tv_add_community.setText("期望区域");
                    tv_select_community.setHint("选择期望区域");
                    ll_sale_rent.setVisibility(View.GONE);
                    ll_buy.setVisibility(View.VISIBLE);
                    ll_rent.setVisibility(View.GONE);
                    fl_entrust_tip.setVisibility(View.GONE);
                    tv_tip.setVisibility(View.GONE);
                    break;
                case 4:
                    titleText.setText("我要租房");
                    tv_add_community.setText("期望区域");
                    tv_select_community.setHint("选择期望区域");
                    ll_sale_rent.setVisibility(View.GONE);
                    ll_buy.setVisibility(View.GONE);
                    ll_rent.setVisibility(View.VISIBLE);
                    fl_entrust_tip.setVisibility(View.GONE);
                    tv_tip.setVisibility(View.GONE);
                    break;
                case 5:
                    titleText.setText("我要出租");
                    tv_add_community.setText("所在小区");
                    tv_select_community.setHint("选择所在的小区");
                    ll_sale_rent.setVisibility(View.VISIBLE);
                    ll_buy.setVisibility(View.GONE);
                    ll_rent.setVisibility(View.GONE);
                    fl_entrust_tip.setVisibility(View.GONE);
                    tv_tip.setVisibility(View.GONE);
                    break;
                // A consultation needs no area, so the picker row and its divider are hidden and
                // the tip is shown instead.
                case 7:
                    titleText.setText("政策咨询");
                    ll_add_community.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                    ll_sale_rent.setVisibility(View.GONE);
                    ll_buy.setVisibility(View.GONE);
                    ll_rent.setVisibility(View.GONE);
                    fl_entrust_tip.setVisibility(View.VISIBLE);
                    tv_tip.setVisibility(View.VISIBLE);
                    break;
            }
            // The mobile and name of the stored user read here are replaced at submission by the
            // text in the two fields.
            mobile = getUserBean().getMobile();
            name = getUserBean().getName();
            // Places the cursor after the prefilled name so typing appends to it.
            et_add_name.setSelection(et_add_name.getText().length());
        }
    }

    @Override
    public void getNetData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left_tvImg:
                finish();
                // finish only schedules the close, so the keyboard can still be hidden through the
                // name field's window token.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_add_name.getWindowToken(), 0);
                break;
            case R.id.ll_add_community:
                // Buyers and renters (3, 4) pick a district, and sellers and landlords (2, 5) pick
                // a community from another list.
                if (type == 3 || type == 4) {
                    Intent intent = new Intent();
                    intent.setClass(this, EntrustDistrictListActivity.class);
                    startActivityForResult(intent, REQUEST_WUYE_SELECT);
                }
                if (type == 2 || type == 5) {
                    Intent intent = new Intent();
                    intent.setClass(this, EntrustCommunityListActivity.class);
                    startActivityForResult(intent, REQUEST_WUYE_SELECT);
                }
                break;
            case R.id.tv_add_submit:
                mobile = et_add_phone.getText().toString();
                name = et_add_name.getText().toString();
                // district and community stay null unless a picker answered. After a district
                // choice, communityId is still 0.
                presenter.addEntrust(type, mobile, name, communityId, district, community, acreage, price, houseNumber);
                break;
            case R.id.ll_entrust_phone:
                // ACTION_DIAL only opens the dialer with the support number filled in; the user
                // must place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + getString(R.string.kefu_phone2));
                intent.setData(data);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void setEntrustList(List<EntrustListBean> list) {
    }

    /**
     * Success callback from the presenter; msg is not used here. The caller receives RESULT_OK
     * with no data intent.
     */
    @Override
    public void addEntrust(String msg) {
        showShortToast("提交成功");
        setResult(Activity.RESULT_OK);
        finish();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_add_name.getWindowToken(), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is only read in the two custom result branches. A cancelled picker leaves the
        // earlier choice and the shown text unchanged.
        if (requestCode == REQUEST_WUYE_SELECT){
            if (resultCode == SELECT_DISTRICT){
                district = data.getStringExtra("district");
                tv_select_community.setText(district);
            } else if (resultCode == SELECT_COMMUNITY){
                // The community picker returns "name" and "id"; a missing id reads as 0.
                community = data.getStringExtra("name");
                communityId = data.getIntExtra("id", 0);
                tv_select_community.setText(community);
            }

        }
    }
}
