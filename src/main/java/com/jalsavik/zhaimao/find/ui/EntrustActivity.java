/*
 * Hub screen for entrusting tasks: initView binds six service tiles, a customer-service icon and
 * the title bar, and every click goes through the single onClick switch. Tiles open
 * EntrustAddActivity or ApplyProxyActivity with an int "type" extra, and the target screen uses it
 * to choose its form. onResume and the entrust-list button both call switchNoLoginFragment, which
 * shows or hides one NoSignInFragment over the container according to the user status held by
 * MyApplication. That method depends on the fragmentManager field that initView sets.
 */
package com.jalsavik.zhaimao.find.ui;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.analytics.StatHelper;
import com.jalsavik.zhaimao.find.pro.base.impl.BasePresenter;
import com.jalsavik.zhaimao.find.pro.base.view.BaseActivity;
import com.jalsavik.zhaimao.find.utils.PhoneDialer;
import com.jalsavik.zhaimao.fragment.NoSignInFragment;

/**
 * 委托主页
 */

public class EntrustActivity extends BaseActivity<BasePresenter> implements View.OnClickListener {


    /**
     * These layouts are only click targets; each one maps to exactly one case in onClick.
     */
    private LinearLayout sellLayout;
    private LinearLayout buyLayout;             //买房
    private LinearLayout rentOutLayout;         //出租房源
    private LinearLayout rentWantedLayout;      //求租房源
    private LinearLayout proxyLayout;       //代办过户
    private LinearLayout policyLayout;         //政策询问
    private ImageView serviceImage;
    /**
     * Set in initView; while it is still null, switchNoLoginFragment returns without doing
     * anything.
     */
    FragmentManager fragmentManager;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_entrust;
    }


    /**
     * The right text button opens the entrust list. Both the back frame and its icon close the
     * screen, so tapping either area works as back.
     */
    private void initTitleBar() {
        TextView rightActionBtn = findView(R.id.title_tv_define);                          //顶部右边操作按钮
        rightActionBtn.setText(R.string.entrust_entrusted_list);
        rightActionBtn.setTextSize(13);
        rightActionBtn.setTextColor(Color.parseColor("#ec7f2e"));//java设置textView颜色值的方法
        rightActionBtn.setVisibility(View.VISIBLE);
        rightActionBtn.setOnClickListener(this);
        TextView title = findView(R.id.tvBarTitle);
        title.setText(R.string.entrust);
        title.setVisibility(View.VISIBLE);
        ((FrameLayout) findView(R.id.leftLinear)).setOnClickListener(this);                          //顶部返回按钮
        ImageView left = findView(R.id.iv_title_bar);
        left.setBackgroundResource(R.mipmap.home_nav_back);
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(this);
    }

    /**
     * Looks the prompt up by its tag so an existing one is reused rather than added again. When
     * showing: if it is already visible nothing happens; if it was added and then hidden it is
     * shown again; otherwise a fresh NoSignInFragment is added to R.id.container under the tag.
     * When hiding, it only acts on a visible prompt, so a missing prompt is not an error.
     */
    private void switchNoLoginFragment(boolean show) {
        if (fragmentManager == null) {
            return;
        }
        String tag = "noLogin-entrust";
        Fragment noLoginFragment = fragmentManager.findFragmentByTag(tag);
        if (show) {
            if (noLoginFragment != null && noLoginFragment.isVisible()) {
                return;
            }
            if (noLoginFragment != null && noLoginFragment.isAdded()) {
                this.fragmentManager.beginTransaction().show(noLoginFragment).commit();
            } else {
                this.fragmentManager.beginTransaction().add(R.id.container, new NoSignInFragment(), tag).commit();
            }
        } else {
            if (noLoginFragment != null && noLoginFragment.isVisible()) {
                this.fragmentManager.beginTransaction().hide(noLoginFragment).commit();
            }
        }
    }

    @Override
    protected void initView() {
        // Must be set before onResume calls switchNoLoginFragment; if it were still null then, no
        // prompt would be shown.
        fragmentManager = getSupportFragmentManager();
        sellLayout = findView(R.id.entrust_linear_sell);                   //卖房
        buyLayout = findView(R.id.entrust_linear_buy);                     //买房
        rentOutLayout = findView(R.id.entrust_linear_rent_out);            //出租房源
        rentWantedLayout = findView(R.id.entrust_linear_rent_wanted);      //求租房源
        proxyLayout = findView(R.id.entrust_linear_proxy);                 //代办过户
        policyLayout = findView(R.id.entrust_linear_policy);               //政策询问
        serviceImage = findView(R.id.entrust_iv_service);                  //联系客服
        sellLayout.setOnClickListener(this);
        buyLayout.setOnClickListener(this);
        rentOutLayout.setOnClickListener(this);
        rentWantedLayout.setOnClickListener(this);
        proxyLayout.setOnClickListener(this);
        policyLayout.setOnClickListener(this);
        serviceImage.setOnClickListener(this);

        initTitleBar();
    }


    @Override
    public void onClick(View view) {
        // One listener serves every tile and title-bar view. The clicked view's id picks the
        // action, and unknown ids fall to default and do nothing.
        switch (view.getId()) {
            case R.id.leftLinear:              //返回
            case R.id.iv_title_bar:
                finish();
                break;
            case R.id.title_tv_define:              //委托记录
                // A status of 0 is treated as logged out, and the entrust list needs a login, so
                // the user is sent to LoginActivity instead.
                if (MyApplication.getInstance().getUserStatus() == 0) {         //未登录
                    startActivity(new Intent(this, LoginActivity.class));
                } else {                                                        //已登录
                    // The user is logged in, so any prompt still showing is hidden before the list
                    // opens.
                    switchNoLoginFragment(false);
                    StatHelper.logEvent(this, "entrust", "委托记录");
                    Intent intentEntrustList = new Intent(EntrustActivity.this, EntrustListActivity.class);
                    startActivity(intentEntrustList);
                }
                break;
            case R.id.entrust_linear_sell:         //卖房
                StatHelper.logEvent(this, "entrust", "我要卖房");

                Intent intentEntrustSell = new Intent(this, EntrustAddActivity.class);
                // EntrustAddActivity.initData picks the form from this extra: 2 sell, 3 buy, 4
                // rent wanted, 5 rent out, 7 policy. A value it has no case for leaves the form
                // unstyled.
                intentEntrustSell.putExtra("type", 2);
                startActivity(intentEntrustSell);
                break;
            case R.id.entrust_linear_buy://买房
                StatHelper.logEvent(this, "entrust", "我要买房");

                Intent intentEntrustBuy = new Intent(this, EntrustAddActivity.class);
                intentEntrustBuy.putExtra("type", 3);
                startActivity(intentEntrustBuy);
                break;
            case R.id.entrust_linear_rent_out: //出租房源
                StatHelper.logEvent(this, "entrust", "我要出租");

                Intent intentEntrustRentOut = new Intent(this, EntrustAddActivity.class);
                intentEntrustRentOut.putExtra("type", 5);
                startActivity(intentEntrustRentOut);
                break;
            case R.id.entrust_linear_rent_wanted: //求租房源
                StatHelper.logEvent(this, "entrust", "我要求租");

                Intent intentEntrustRentWanted = new Intent(this, EntrustAddActivity.class);
                intentEntrustRentWanted.putExtra("type", 4);
                startActivity(intentEntrustRentWanted);
                break;
            case R.id.entrust_linear_proxy: //代办过户
                StatHelper.logEvent(this, "entrust", "代办过户");

                // Transfer proxy is the one tile that opens ApplyProxyActivity instead of the
                // entrust form.
                Intent intentEntrustProxy = new Intent(this, ApplyProxyActivity.class);
                intentEntrustProxy.putExtra("type", 1);
                startActivity(intentEntrustProxy);
                break;
            case R.id.entrust_linear_policy:        //政策询问
                StatHelper.logEvent(this, "entrust", "政策咨询");

                Intent intentEntrustPolicy = new Intent(this, EntrustAddActivity.class);
                intentEntrustPolicy.putExtra("type", 7);
                startActivity(intentEntrustPolicy);
                break;
            case R.id.entrust_iv_service:           //联系客服

                StatHelper.logEvent(this, "service", "委托主页");

                // Confirmation dialog before dialing. The transparent window background replaces
                // the default dialog frame, so only the inflated dialog_decorate layout is
                // visible; its buttons are wired through dialogView.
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
                        // The number shown in the prompt and the number dialed come from two
                        // different string resources, divider_company_call and company_phone.
                        PhoneDialer.dial(EntrustActivity.this, getString(R.string.company_phone));
                        dialog.dismiss();
                    }
                });

                break;
            default:
                break;
        }
    }

    /**
     * Runs on every return to the hub, so a login or logout done elsewhere updates the prompt when
     * the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Logged out (user id 0), the login prompt covers the hub; logged in, it is hidden.
        switchNoLoginFragment(MyApplication.getInstance().getUserStatus() == 0);
    }
}
