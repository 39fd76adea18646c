/*
 * Shows a tax calculator that swaps a new-house fragment and a second-hand fragment in
 * contentLayout as the radio group changes. An optional taxesData list from the intent extras is
 * passed to each fragment as an argument of the same name. Without it the fragments get an empty
 * bundle. Each fragment is created once and cached in its field, so switching back reuses the same
 * instance. initView shows the new-house fragment first and stores it.
 */
package com.jalsavik.zhaimao.find.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentTransaction;

import com.jalsavik.zhaimao.common.calculator.NewTaxFragment;
import com.jalsavik.zhaimao.common.calculator.OldTaxFragment;
import com.jalsavik.zhaimao.common.calculator.model.PurchaseCostResult;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.pro.base.impl.BasePresenter;
import com.jalsavik.zhaimao.find.analytics.StatHelper;
import com.zaltelio.android.module.widget.TitleBarView;

import java.util.ArrayList;

public class TaxCalculatorActivity extends com.jalsavik.zhaimao.find.pro.base.view.BaseActivity<BasePresenter> implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {


    private RadioGroup calcTypeGroup;
    /**
     * Serializable list read from the intent; null when the intent has no extras or no such key.
     */
    private ArrayList<PurchaseCostResult> taxesData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calculate_tax;
    }

    private void setupTitleBar() {
        TitleBarView titleBarView = (TitleBarView) findView(R.id.titleBarView);
        titleBarView.setLeftOnClickListener(this::onBackClicked);
    }


    private void onBackClicked(View v) {
        onBackPressed();
    }

    private NewTaxFragment newHouseFragment;
    private OldTaxFragment secondHandFragment;

    /**
     * Always creates a new new-house fragment, stores it in newHouseFragment and replaces whatever
     * contentLayout holds.
     */
    private void showCalculatorFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        newHouseFragment = new NewTaxFragment();
        Bundle bundle = new Bundle();
        if (null != taxesData) {
            bundle.putSerializable("taxesData", taxesData);
        }
        newHouseFragment.setArguments(bundle);
        transaction.replace(R.id.contentLayout, newHouseFragment);
        transaction.commit();
    }

    @Override
    protected void initView() {
        setupTitleBar();
        calcTypeGroup = (RadioGroup) findView(R.id.calcTypeGroup);
        FrameLayout contentLayout = (FrameLayout) findView(R.id.contentLayout);
        calcTypeGroup.setOnCheckedChangeListener(this);

        // Read before showCalculatorFragment so the first fragment's arguments already include the
        // data.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            taxesData = (ArrayList<PurchaseCostResult>) bundle.getSerializable("taxesData");
        }
        showCalculatorFragment();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // One transaction per change, and each choice logs an analytics event first. A checked id
        // that matches neither button commits an empty transaction.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (checkedId) {
            case R.id.newHouseButton:
                StatHelper.logEvent(this, "tool", "税费计算-新房");
                // Built only on first use, with its arguments set before it is added; later
                // selections reuse the cached instance.
                if (null == newHouseFragment) {
                    newHouseFragment = new NewTaxFragment();
                    Bundle bundle = new Bundle();
                    if (null != taxesData) {
                        bundle.putSerializable("taxesData", taxesData);
                    }
                    newHouseFragment.setArguments(bundle);
                }
                transaction.replace(R.id.contentLayout, newHouseFragment);
                break;
            case R.id.secondHandButton:
                StatHelper.logEvent(this, "tool", "税费计算-二手房");
                // Same lazy creation for the second-hand fragment, which is not built until its
                // button is first chosen.
                if (null == secondHandFragment) {
                    secondHandFragment = new OldTaxFragment();
                    Bundle bundle = new Bundle();
                    if (null != taxesData) {
                        bundle.putSerializable("taxesData", taxesData);
                    }
                    secondHandFragment.setArguments(bundle);
                }
                transaction.replace(R.id.contentLayout, secondHandFragment);
                break;
        }
        transaction.commit();
    }
}
