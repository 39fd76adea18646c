/*
 * Hosts three loan calculators (commercial, housing fund and combined) as fragments in one
 * container switched by a radio group, and passes each one its rate tables as fragment arguments.
 * initData starts the presenter's load for the current city and meanwhile reads previously saved
 * and default tables from SharedPreferences as Gson JSON. The presenter's callbacks keep fresh
 * tables in fields and write them back to the same preference files. onBusinessRates2Loaded, or an
 * error, then shows the commercial calculator. Tab fragments are built on first selection and
 * reused afterwards; an EventBus subscription toggles the result area.
 */
package com.jalsavik.zhaimao.find.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.jalsavik.zhaimao.common.calculator.BusinessCalculatorFragment;
import com.jalsavik.zhaimao.common.calculator.GroupCalculatorFragment;
import com.jalsavik.zhaimao.common.calculator.LoanCalculatorFragment;
import com.jalsavik.zhaimao.common.calculator.model.AccumulationFundRate;
import com.jalsavik.zhaimao.common.calculator.model.BusinessLoanRate;
import com.jalsavik.zhaimao.common.calculator.model.BusinessLoanRate2;
import com.jalsavik.zhaimao.common.calculator.model.PurchaseCostResult;
import com.jalsavik.zhaimao.common.holder.IndexHolder;
import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.analytics.StatHelper;
import com.jalsavik.zhaimao.find.bean.PriceInfoBean;
import com.jalsavik.zhaimao.find.core.AppConfig;
import com.jalsavik.zhaimao.find.presenter.HouseDetailPresenter;
import com.jalsavik.zhaimao.find.mvp.view.HouseDetailView;
import com.jalsavik.zhaimao.find.pro.base.view.BaseActivity;
import com.zaltelio.android.module.widget.TitleBarView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 房贷计算器界面
 *
 * @see LoanCalculatorFragment
 * @see BusinessCalculatorFragment
 * @see GroupCalculatorFragment
 */

public class LoanCalculatorActivity extends BaseActivity<HouseDetailPresenter> implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, HouseDetailView {
    // 商贷利率表
    private ArrayList<BusinessLoanRate> businessRates = new ArrayList<>();
    /**
     * Table from the last successful load, read back from the Business_List preference file in
     * initData; second choice in putBusinessRates when the live list is empty.
     */
    private ArrayList<BusinessLoanRate> savedBusinessRates = new ArrayList<>();
    /**
     * Third choice in putBusinessRates, after the live and saved lists.
     */
    private ArrayList<BusinessLoanRate> backupBusinessRates = new ArrayList<>();
    /**
     * Last resort, read from Business_Default_List in initData.
     */
    private ArrayList<BusinessLoanRate> defaultBusinessRates = new ArrayList<>();

    /**
     * Second commercial table, with the same live, saved, backup and default roles as the first,
     * sent under its own bundle key by putBusinessRates2.
     */
    private ArrayList<BusinessLoanRate2> businessRates2 = new ArrayList<>();
    private ArrayList<BusinessLoanRate2> savedBusinessRates2 = new ArrayList<>();
    private ArrayList<BusinessLoanRate2> backupBusinessRates2 = new ArrayList<>();
    private ArrayList<BusinessLoanRate2> defaultBusinessRates2 = new ArrayList<>();

    // 公积金利率表
    private ArrayList<AccumulationFundRate> fundRates = new ArrayList<>();
    /**
     * Fund tables in the same live, saved, backup and default roles, chosen in that order when the
     * fund or combined tab is first built.
     */
    private ArrayList<AccumulationFundRate> savedFundRates = new ArrayList<>();
    private ArrayList<AccumulationFundRate> backupFundRates = new ArrayList<>();
    private ArrayList<AccumulationFundRate> defaultFundRates = new ArrayList<>();

    // 税费表
    private ArrayList<PurchaseCostResult> taxRates = new ArrayList<>();



    // 商贷计算器
    private BusinessCalculatorFragment commercialLoanFragment;
    // 公积金贷计算器
    private LoanCalculatorFragment accumulationFundFragment;
    // 组合贷计算器
    private GroupCalculatorFragment combinedLoanFragment;
    // 商贷公积金选择组
    private RadioGroup radioGroup;
    // 结果分布
    private LinearLayout resultLayout;
    // 房贷计算器按钮
    private TextView communityLoanView;
    // 公积金计算器按钮
    private TextView communityFundView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_loan_calculator;
    }

    @Override
    public HouseDetailPresenter createPresenter() {
        // The presenter is given this activity as its HouseDetailView, so its results arrive
        // through the on...Loaded and onError2 callbacks below.
        return new HouseDetailPresenter(this);
    }

    @Override
    protected void initView() {
        initTitleBar();
        radioGroup = (RadioGroup) findView(R.id.tab_group);
        FrameLayout frameLayout = (FrameLayout) findView(R.id.content);
        resultLayout = (LinearLayout) findView(R.id.lLl_result);
        communityLoanView = (TextView) findView(R.id.tv_community_loan);
        communityFundView = (TextView) findView(R.id.tv_community_fund);

        communityLoanView.setOnClickListener(this);
        communityFundView.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(this);
        // Lets onCalculateResult receive IndexHolder events; onDestroy removes the registration.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // Each of the loaded callbacks below calls dismissProgressDialog, so the first one to
        // arrive closes this dialog.
        showProgressDialog();
        int cityId = MyApplication.getInstance().getDataImp().getCity().getId();
        // A city id of 0 is treated as no city chosen and falls back to id 1.
        if (cityId == 0) {
            getPresenter().loadHouseDetail(1);
        } else {
            getPresenter().loadHouseDetail(cityId);
        }

        // Saved tables are read while the network load is still running. An empty string means
        // nothing was stored, so the field keeps its empty list. Each file and key pair matches
        // the one written by the corresponding on...Loaded callback.
        SharedPreferences savedFundData = this.getSharedPreferences("Fund_List", MODE_PRIVATE);
        String savedFundString = savedFundData.getString("KEY_FUND_DATA", "");
        if(!savedFundString.equals("")){
            // Gson replaces the whole field with the parsed list; the TypeToken keeps the element
            // type so the entries come back as AccumulationFundRate objects.
            savedFundRates = new Gson().fromJson(savedFundString, new TypeToken<List<AccumulationFundRate>>() {}.getType());
        }

        SharedPreferences savedBusinessData = this.getSharedPreferences("Business_List", MODE_PRIVATE);
        String savedBusinessString = savedBusinessData.getString("KEY_BUSINESS_DATA", "");
        if(!savedBusinessString.equals("")){
            savedBusinessRates = new Gson().fromJson(savedBusinessString, new TypeToken<List<BusinessLoanRate>>() {}.getType());
        }

        SharedPreferences savedBusinessData2 = this.getSharedPreferences("Business_List2", MODE_PRIVATE);
        String savedBusinessString2 = savedBusinessData2.getString("KEY_BUSINESS_DATA2", "");
        if(!savedBusinessString2.equals("")){
            savedBusinessRates2 = new Gson().fromJson(savedBusinessString2, new TypeToken<List<BusinessLoanRate2>>() {}.getType());
        }

        SharedPreferences savedTaxesData = this.getSharedPreferences("Taxes_List", MODE_PRIVATE);
        String savedTaxesString = savedTaxesData.getString("KEY_TAXES_DATA", "");
        if(!savedTaxesString.equals("")){
            taxRates = new Gson().fromJson(savedTaxesString, new TypeToken<List<PurchaseCostResult>>() {}.getType());
        }

        // Read fixed data
        SharedPreferences defaultFundData = this.getSharedPreferences("Fund_Default_List", MODE_PRIVATE);
        // Default tables are the last fallback in the bundle-building chains; this class reads
        // them but never writes them.
        String defaultFundString = defaultFundData.getString("KEY_FUND_DEFAULT_DATA", "");
        if(!defaultFundString.equals("")){
            defaultFundRates = new Gson().fromJson(defaultFundString, new TypeToken<List<AccumulationFundRate>>() {}.getType());
        }

        SharedPreferences defaultBusinessData = this.getSharedPreferences("Business_Default_List", MODE_PRIVATE);
        String defaultBusinessString = defaultBusinessData.getString("KEY_BUSINESS_DEFAULT_DATA", "");
        if(!defaultBusinessString.equals("")){
            defaultBusinessRates = new Gson().fromJson(defaultBusinessString, new TypeToken<List<BusinessLoanRate>>() {}.getType());
        }

        SharedPreferences defaultBusinessData2 = this.getSharedPreferences("Business_Default_List2", MODE_PRIVATE);
        String defaultBusinessString2 = defaultBusinessData2.getString("KEY_BUSINESS_DEFAULT_DATA2", "");
        if(!defaultBusinessString2.equals("")){
            defaultBusinessRates2 = new Gson().fromJson(defaultBusinessString2, new TypeToken<List<BusinessLoanRate2>>() {}.getType());
        }

        SharedPreferences defaultTaxesData = this.getSharedPreferences("Taxes_Default_List", MODE_PRIVATE);
        String defaultTaxesString = defaultTaxesData.getString("KEY_TAXES_DEFAULT_DATA", "");
        if(!defaultTaxesString.equals("")){
            ArrayList<PurchaseCostResult> defaultTaxRates = new Gson().fromJson(defaultTaxesString, new TypeToken<List<PurchaseCostResult>>() {}.getType());
        }

    }



    /**
     * 初始化标题
     */
    private void initTitleBar() {
        TitleBarView titleBarView = (TitleBarView) findView(R.id.title_bar);
        // The title bar's back arrow behaves like the system back key.
        titleBarView.setLeftOnClickListener(v -> onTitleBackClick(v));
    }


    private void onTitleBackClick(View v) {
        onBackPressed();
    }

    /**
     * 将商贷利率表装入Bundle
     */
    private void putBusinessRates(Bundle bundle) {
        // Sends the first non-empty list in the order live, saved, backup, default. For example,
        // with the live list empty and the saved list holding 3 rows, the 3 saved rows go under
        // loanRateBusinessData.
        if (businessRates.size() != 0){
            bundle.putSerializable("loanRateBusinessData", businessRates);
        }else if(businessRates.size() == 0 && savedBusinessRates.size() != 0){
            bundle.putSerializable("loanRateBusinessData", savedBusinessRates);
        }else if(savedBusinessRates.size() == 0 && backupBusinessRates.size() != 0){
            bundle.putSerializable("loanRateBusinessData", backupBusinessRates);
        }else if(businessRates.size() == 0 && savedBusinessRates.size() == 0 && backupBusinessRates.size() == 0){
            bundle.putSerializable("loanRateBusinessData", defaultBusinessRates);
        }
    }

    private void putBusinessRates2(Bundle bundle) {
        // Same precedence for the second commercial table under loanRateBusinessData2, so a
        // fragment can receive both tables in one bundle.
        if (businessRates2.size() != 0){
            bundle.putSerializable("loanRateBusinessData2", businessRates2);
        }else if(businessRates2.size() == 0 && savedBusinessRates2.size() != 0){
            bundle.putSerializable("loanRateBusinessData2", savedBusinessRates2);
        }else if(savedBusinessRates2.size() == 0 && backupBusinessRates2.size() != 0){
            bundle.putSerializable("loanRateBusinessData2", backupBusinessRates2);
        }else if(businessRates2.size() == 0 && savedBusinessRates2.size() == 0 && backupBusinessRates2.size() == 0){
            bundle.putSerializable("loanRateBusinessData2", defaultBusinessRates2);
        }
    }


    /**
     * 显示商贷计算器
     */
    private void showCommercialLoanFragment() {
        // Builds a new fragment and replaces the container only while no other tab is checked. The
        // field is reassigned, so a later switch to the left tab reuses this instance instead of
        // rebuilding it.
        int checkedId = radioGroup.getCheckedRadioButtonId();
        if (checkedId == R.id.rbn_middle || checkedId == R.id.rbn_right) {
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        commercialLoanFragment = new BusinessCalculatorFragment();
        Bundle bundle = new Bundle();
        putBusinessRates(bundle);
        putBusinessRates2(bundle);
        commercialLoanFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.content, commercialLoanFragment);
        // commitAllowingStateLoss lets this run from a network callback even after the activity's
        // state was saved; the transaction may then be lost if the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onBusinessRates2Loaded(ArrayList<BusinessLoanRate2> businessRates) {
        // Only this callback opens the commercial calculator on success, so the first tab waits
        // for the second commercial table.
        dismissProgressDialog();
        if (businessRates != null) {
            this.businessRates2 = businessRates;
            // The saved copy is emptied because the live list now takes precedence. The fresh list
            // is written so that initData can read it on the next launch.
            savedBusinessRates2.clear();
            SharedPreferences sharedPreferences = AppConfig.getInstance().getApplication().getSharedPreferences("Business_List2", MODE_PRIVATE);
            String businessRate2Json = new Gson().toJson(businessRates);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("KEY_BUSINESS_DATA2", businessRate2Json);
            // commit writes synchronously, so the JSON is stored before the fragment is built.
            editor.commit();
            showCommercialLoanFragment();
        }
    }

    @Override
    public void onPriceInfoLoaded(PriceInfoBean bean) {
        // Price info isn't used on this screen; the callback only ends the loading dialog.
        dismissProgressDialog();
    }


    @Override
    public void onFundRatesLoaded(ArrayList<AccumulationFundRate> fundRates) {
        dismissProgressDialog();
        if (fundRates != null) {
            // Kept so that the fund and combined tabs, which are built on their first selection,
            // receive the fresh list.
            this.fundRates = fundRates;
            savedFundRates.clear();
            SharedPreferences sharedPreferences = AppConfig.getInstance().getApplication().getSharedPreferences("Fund_List", MODE_PRIVATE);
            String fundRateJson = new Gson().toJson(fundRates);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("KEY_FUND_DATA", fundRateJson);
            editor.commit();
        }
    }

    @Override
    public void onBusinessRatesLoaded(ArrayList<BusinessLoanRate> businessRates) {
        dismissProgressDialog();
        if (businessRates != null) {
            this.businessRates = businessRates;
            savedBusinessRates.clear();
            SharedPreferences sharedPreferences = AppConfig.getInstance().getApplication().getSharedPreferences("Business_List", MODE_PRIVATE);
            String businessRateJson = new Gson().toJson(businessRates);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("KEY_BUSINESS_DATA", businessRateJson);
            editor.commit();
        }
    }

    @Override
    public void onTaxRatesLoaded(ArrayList<PurchaseCostResult> taxRates) {
        dismissProgressDialog();
        if (taxRates != null) {
            this.taxRates.clear();
            SharedPreferences sharedPreferences = AppConfig.getInstance().getApplication().getSharedPreferences("Taxes_List", MODE_PRIVATE);
            String taxRateJson = new Gson().toJson(taxRates);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("KEY_TAXES_DATA", taxRateJson);
            editor.commit();
        }
    }


    @Override
    public void onError2(int code, String error) {
        super.onError2(code, error);
        // After a load error the commercial calculator is still shown, built from whatever saved,
        // backup or default tables initData found.
        showCommercialLoanFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCalculateResult(IndexHolder holder) {
        // Index 1 shows the result area; any other index hides it.
        if (holder.getIndex() == 1) {
            resultLayout.setVisibility(View.VISIBLE);
        } else {
            resultLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // One transaction per tab change. It is committed at the end even for an unknown id, and
        // is then empty.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (checkedId) {
            // 显示商贷计算器
            case R.id.rbn_left:
                resultLayout.setVisibility(View.GONE);
                StatHelper.logEvent(this, "tool", "商业贷");
                // The fragment may already exist from showCommercialLoanFragment. Its arguments
                // hold the tables available when it was built, and later loads don't update an
                // existing fragment.
                if (commercialLoanFragment == null) {
                    commercialLoanFragment = new BusinessCalculatorFragment();
                    Bundle bundle = new Bundle();
                    putBusinessRates(bundle);
                    putBusinessRates2(bundle);
                    commercialLoanFragment.setArguments(bundle);
                }
                transaction.replace(R.id.content, commercialLoanFragment);
                break;
            // 显示公积金计算器
            case R.id.rbn_middle:
                resultLayout.setVisibility(View.GONE);
                StatHelper.logEvent(this, "tool", "公积金贷");
                if (accumulationFundFragment == null) {
                    accumulationFundFragment = new LoanCalculatorFragment();
                    Bundle bundle = new Bundle();
                    // Same live, saved, backup, default precedence as putBusinessRates, applied to
                    // the fund tables under loanRateAccumulationFundData.
                    if (fundRates != null && fundRates.size() != 0){
                        bundle.putSerializable("loanRateAccumulationFundData", fundRates);
                    }else if(fundRates.size() == 0 && savedFundRates.size() != 0){
                        bundle.putSerializable("loanRateAccumulationFundData", savedFundRates);
                    }else if(savedFundRates.size() == 0 && backupFundRates.size() != 0){
                        bundle.putSerializable("loanRateAccumulationFundData", backupFundRates);
                    }else if(fundRates.size() == 0 && savedFundRates.size() == 0 && backupFundRates.size() == 0){
                        bundle.putSerializable("loanRateAccumulationFundData", defaultFundRates);
                    }
                    accumulationFundFragment.setArguments(bundle);
                }
                transaction.replace(R.id.content, accumulationFundFragment);
                break;
            // 显示组合贷计算器
            case R.id.rbn_right:
                resultLayout.setVisibility(View.GONE);
                StatHelper.logEvent(this, "tool", "组合贷");
                if (combinedLoanFragment == null) {
                    combinedLoanFragment = new GroupCalculatorFragment();
                    Bundle bundle = new Bundle();
                    putBusinessRates(bundle);
                    putBusinessRates2(bundle);
                    // The combined calculator gets both commercial tables and the fund table in
                    // one bundle.
                    if (fundRates.size() != 0){
                        bundle.putSerializable("loanRateAccumulationFundData", fundRates);
                    }else if(fundRates.size() == 0 && savedFundRates.size() != 0){
                        bundle.putSerializable("loanRateAccumulationFundData", savedFundRates);
                    }else if(savedFundRates.size() == 0 && backupFundRates.size() != 0){
                        bundle.putSerializable("loanRateAccumulationFundData", backupFundRates);
                    }else if(fundRates.size() == 0 && savedFundRates.size() == 0 && backupFundRates.size() == 0){
                        bundle.putSerializable("loanRateAccumulationFundData", defaultFundRates);
                    }
                    combinedLoanFragment.setArguments(bundle);
                }
                transaction.replace(R.id.content, combinedLoanFragment);
                break;
            default:
                break;
        }
        // Uses a plain commit here, unlike the commitAllowingStateLoss in
        // showCommercialLoanFragment.
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.moneyLayout:
                finish();
                break;
            case R.id.tv_community_loan:
                intent = new Intent(this, CalculatorCommunityActivity.class);
                // The type extra tells CalculatorCommunityActivity which button was tapped: 2
                // comes from tv_community_loan, 1 from tv_community_fund.
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.tv_community_fund:
                intent = new Intent(this, CalculatorCommunityActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check keeps unregister from being called for a subscriber that isn't registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
