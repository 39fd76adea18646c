/*
 * Entrust form for one service type. initData reads the int "type" extra and sets the matching
 * title, labels and sections; initView binds the fields and prefills phone and remark from the
 * logged-in user. The area row opens a district or community picker with request code 3. The pick
 * comes back either through onActivityResult or as a LabelValue posted on the EventBus to
 * onDistrictChosen, and both write the district fields that the submit click sends through
 * ApplyProxyPresenter. On success, onApplySuccess returns RESULT_OK and closes the form; the bus
 * registration made in initView is released in onDestroy.
 */
package com.jalsavik.zhaimao.find.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.bean.CommissionBean;
import com.jalsavik.zhaimao.find.bean.EntrustBean;
import com.jalsavik.zhaimao.find.entity.LabelValue;
import com.jalsavik.zhaimao.find.presenter.ApplyProxyPresenter;
import com.jalsavik.zhaimao.find.mvp.view.ApplyProxyView;
import com.jalsavik.zhaimao.find.pro.base.view.BaseActivity;
import com.jalsavik.zhaimao.find.utils.PhoneDialer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提交委托
 */
public class EntrustAddActivity extends BaseActivity<ApplyProxyPresenter>
        implements View.OnClickListener, ApplyProxyView{


    /**
     * Read from the launching intent, 0 when the extra is missing. Both initData and the area-row
     * click branch on it.
     */
    private int entrustType;
    private String phone;                       //手机号
    private String remark;                      //备注
    /**
     * Stays 0 until a pick supplies an id, and 0 is what gets submitted in that case.
     */
    private int districtId;                    //区域id
    /**
     * Assigned only by result code 1 in onActivityResult, so it is null at submit time unless that
     * result arrived.
     */
    private String district;                  //区域name
    /**
     * Set by result code 2 or by onDistrictChosen, whichever arrives last.
     */
    private String districtName;              //小区name
    private EditText phoneEdit;               //手机号
    private EditText remarkEdit;              //备注
    private ImageView titleIcon;             // 标题图标
    private TextView titleText;           // 标题文字
    private TextView areaText;      //区域
    private TextView areaLabel;
    private TextView commissionText;      //佣金

    private LinearLayout districtLayout;    //区域

    private TextView submitButton;   // 提交按钮
    private View divider;
    private View infoDivider;
    private View sectionDivider;
    private LinearLayout sellExtraLayout;            //卖房其他信息
    private LinearLayout buyExtraLayout;             //买房其他信息
    private LinearLayout rentExtraLayout;             //租房其他信息
    private LinearLayout callLayout;                  //电话
    private FrameLayout policyFrame;                 //政策询问
    private TextView emptyHint;                     //政策询问
    private RelativeLayout rootLayout;

    //租售佣金
    private float commissionRate = 0;
    //租售特征
    private int featureFlag = 0;
    /**
     * Sent with every submission together with commissionRate and featureFlag. No code in this
     * class changes any of the three, so they go out as 0, 0 and an empty string.
     */
    private String note = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_entrust_add;
    }

    /**
     * Only binds the back frame and makes the title views visible; initData sets their text, color
     * and icon per type.
     */
    private void initTitleBar() {
        FrameLayout leftAction = findView(R.id.leftLinear);               //顶部返回按钮
        leftAction.setOnClickListener(this);
        titleIcon = findView(R.id.iv_title_bar);
        titleIcon.setVisibility(View.VISIBLE);
        titleText = findView(R.id.tvBarTitle);             // 文字
        titleText.setVisibility(View.VISIBLE);
    }

    @Override
    public ApplyProxyPresenter createPresenter() {
        return new ApplyProxyPresenter(this);
    }

    @Override
    public void initView() {
        // initData later styles titleText and titleIcon, so they must be bound here first.
        initTitleBar();

        phoneEdit = findView(R.id.entrust_edt_phone);                     //手机号
        remarkEdit = findView(R.id.entrust_edt_remark);                    //备注
        districtLayout = findView(R.id.entrust_linear_district);          //区域
        areaLabel = findView(R.id.district_label);      //标签
        areaText = findView(R.id.entrust_tv_area_name);      //区域
        submitButton = findView(R.id.entrust_tv_submit);  // 提交按钮
        infoDivider = findView(R.id.fr_entrust_divider);

        sellExtraLayout = findView(R.id.layout_sell);
        buyExtraLayout = findView(R.id.layout_buy);
        rentExtraLayout = findView(R.id.layout_rent);
        callLayout = findView(R.id.entrust_linear_phone);                  //电话
        policyFrame = findView(R.id.fragment_container);                 //政策询问
        emptyHint = findView(R.id.tv_empty_hint);                 //政策询问

        commissionText = findView(R.id.tv_detail_commission);
        divider = findView(R.id.entrust_divider);
        rootLayout = findView(R.id.entrust_rl_container);
        sectionDivider = findView(R.id.fr_entrust_divider2);
        districtLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        callLayout.setOnClickListener(this);

        // A null or empty mobile leaves the phone field blank; otherwise the user's number is
        // prefilled.
        if (TextUtils.isEmpty(getUserBean().getMobile())) {
            phoneEdit.setText("");
        } else {
            phoneEdit.setText(getUserBean().getMobile());
        }
        // The remark field starts with the user's name when one is known.
        if (TextUtils.isEmpty(getUserBean().getName())) {
            remarkEdit.setText("");
        } else {
            remarkEdit.setText(getUserBean().getName());
        }

        // Without this registration onDistrictChosen never receives LabelValue events; onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 3: //拿到区县
                if (resultCode == 1) {
                    district = data.getStringExtra("district");
                    areaText.setText(district);
                } else if (resultCode == 2) {
                    districtName = data.getStringExtra("name");
                    districtId = data.getIntExtra("id", 0);
                    areaText.setText(districtName);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftLinear:                      //返回
                finish();
                // finish() only schedules the close, so the soft keyboard can still be hidden
                // right after it.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(remarkEdit.getWindowToken(), 0);
                break;
            case R.id.entrust_linear_district:        //小区
                // Buy and rent-wanted pick a wanted district; sell and rent-out pick the community
                // the property is in, and that picker also receives the type. Both use request
                // code 3, so onActivityResult tells them apart by result code. Any other type does
                // nothing here.
                if (entrustType == 3 || entrustType == 4) {
                    //选区域
                    Intent intentDistrict = new Intent();
                    intentDistrict.setClass(this, EntrustDistrictListActivity.class);
                    startActivityForResult(intentDistrict, 3);
                }
                if (entrustType == 2 || entrustType == 5) {
                    //选小区
                    Intent intentCommunity = new Intent();
                    intentCommunity.setClass(this, EntrustCommunityListActivity.class);
                    intentCommunity.putExtra("type", entrustType);
                    startActivityForResult(intentCommunity, 3);
                }
                break;
            case R.id.entrust_linear_phone:        //电话
                // Same call-confirmation dialog as on the entrust hub: cancel only dismisses,
                // while call dials company_phone and then dismisses.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View dialogView = View.inflate(this, R.layout.dialog_decorate, null);
                final AlertDialog dialog = builder.setView(dialogView).create();
                dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
                dialog.show();

                TextView tvContent = this.findViewIn(dialogView, R.id.tv_content);
                tvContent.setText("是否拨打电话:" + getString(R.string.divider_company_call));
                View btnCancle = this.findViewIn(dialogView, R.id.btn_cancle);
                btnCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                View btnCall = this.findViewIn(dialogView, R.id.btn_call);

                btnCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhoneDialer.dial(EntrustAddActivity.this, getString(R.string.company_phone));
                        dialog.dismiss();
                    }
                });

                break;
            case R.id.entrust_tv_submit:
                // Only the phone is required. If the trimmed phone is empty, a toast is shown and
                // no request is sent; remark and area may be empty. The city id is taken from the
                // app's current city at submit time.
                phone = phoneEdit.getText().toString().trim();
                remark = remarkEdit.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号");
                    return;
                }
                //上传委托数据
                getPresenter().submitEntrust(MyApplication.getInstance().getDataImp().getCity().getId(),   //城市id
                        entrustType, phone, remark, districtId, district, districtName,commissionRate,featureFlag,note);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded so the call is skipped when this screen was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void initData() {
        // A missing extra gives 0. initData then returns at once and leaves the inflated layout as
        // it is: no title text, and the remark cursor is not moved.
        entrustType = getIntent().getIntExtra("type", 0);

        if (entrustType == 0) {
            return;
        }
        // Each case sets every section's visibility itself, so no type's layout depends on another
        // having run. Sell and rent-out share the community label and the sell section. Buy and
        // rent-wanted share the district label but show different extra sections.
        switch (entrustType) {
            case 2://卖房
                titleText.setText("我要卖房");
                titleText.setTextColor(getResources().getColor(R.color.entrust_primary));
                titleIcon.setBackgroundResource(R.mipmap.home_nav_back);
                sectionDivider.setVisibility(View.VISIBLE);
                areaLabel.setText("所在小区");
                areaText.setHint("选择所在的小区");
                sellExtraLayout.setVisibility(View.VISIBLE);
                buyExtraLayout.setVisibility(View.GONE);
                rentExtraLayout.setVisibility(View.GONE);
                policyFrame.setVisibility(View.GONE);
                emptyHint.setVisibility(View.GONE);
                divider.setVisibility(View.VISIBLE);
                rootLayout.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case 3://买房
                titleText.setText("我要买房");
                titleText.setTextColor(getResources().getColor(R.color.entrust_primary));
                titleIcon.setBackgroundResource(R.mipmap.home_nav_back);
                sectionDivider.setVisibility(View.VISIBLE);
                areaLabel.setText("期望区域");
                areaText.setHint("选择期望区域");
                sellExtraLayout.setVisibility(View.GONE);
                buyExtraLayout.setVisibility(View.VISIBLE);
                rentExtraLayout.setVisibility(View.GONE);
                policyFrame.setVisibility(View.GONE);
                emptyHint.setVisibility(View.GONE);
                divider.setVisibility(View.VISIBLE);
                //买房佣金
                CommissionBean buyCommissionBean = (CommissionBean) MyApplication.getInstance().getDataImp().getByType(6);
                // When no bean is found, the commission text keeps its layout default. The stored
                // value is multiplied by 100 and shown with a percent sign, so 0.5 would read
                // 佣金50.0%.
                if (buyCommissionBean != null) {
                    commissionText.setText("佣金" + buyCommissionBean.getCommission() * 100.0 + "%");
                }
                rootLayout.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case 4://求租
                titleText.setText("我要租房");
                titleText.setTextColor(getResources().getColor(R.color.entrust_primary));
                titleIcon.setBackgroundResource(R.mipmap.home_nav_back);
                sectionDivider.setVisibility(View.VISIBLE);
                areaLabel.setText("期望区域");
                areaText.setHint("选择期望区域");
                sellExtraLayout.setVisibility(View.GONE);
                buyExtraLayout.setVisibility(View.GONE);
                rentExtraLayout.setVisibility(View.VISIBLE);
                policyFrame.setVisibility(View.GONE);
                emptyHint.setVisibility(View.GONE);
                divider.setVisibility(View.VISIBLE);
                rootLayout.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case 5://出租
                titleText.setText("我要出租");
                titleText.setTextColor(getResources().getColor(R.color.entrust_primary));
                titleIcon.setBackgroundResource(R.mipmap.home_nav_back);
                sectionDivider.setVisibility(View.VISIBLE);
                areaLabel.setText("所在小区");
                areaText.setHint("选择所在的小区");
                sellExtraLayout.setVisibility(View.VISIBLE);
                buyExtraLayout.setVisibility(View.GONE);
                rentExtraLayout.setVisibility(View.GONE);
                policyFrame.setVisibility(View.GONE);
                emptyHint.setVisibility(View.GONE);
                divider.setVisibility(View.VISIBLE);
                rootLayout.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case 7://政策
                titleText.setText("政策咨询");
                titleText.setTextColor(getResources().getColor(R.color.white));
                titleIcon.setBackgroundResource(R.mipmap.home_nav_back_white);
                sectionDivider.setVisibility(View.GONE);
                // Policy is the only type that hides the area row.
                districtLayout.setVisibility(View.GONE);
                infoDivider.setVisibility(View.GONE);
                sellExtraLayout.setVisibility(View.GONE);
                buyExtraLayout.setVisibility(View.GONE);
                rentExtraLayout.setVisibility(View.GONE);
                policyFrame.setVisibility(View.VISIBLE);
                emptyHint.setVisibility(View.VISIBLE);
                divider.setVisibility(View.GONE);
                rootLayout.setBackgroundColor(getResources().getColor(R.color.entrust_background));
                break;
        }
        // Puts the cursor after the prefilled name, so typing adds to the end of it.
        remarkEdit.setSelection(remarkEdit.getText().length());
    }

    @Override
    public void onApplySuccess(String msg) {
        showToast("提交成功");
        setResult(RESULT_OK);
        finish();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(remarkEdit.getWindowToken(), 0);
    }

    @Override
    public void onProxyListLoaded(List<EntrustBean> proxyList) {
    }

    /**
     * 获取区县
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDistrictChosen(LabelValue labelValue) {
        // Updates the same fields as result code 2 in onActivityResult. It runs on the main
        // thread, as set in @Subscribe, because it writes to areaText.
        districtName = labelValue.getLabel();
        areaText.setText(districtName);
        districtId = labelValue.getCode();
    }
}
