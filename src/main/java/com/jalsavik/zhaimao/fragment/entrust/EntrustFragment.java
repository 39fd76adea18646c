/*
 * Shows a menu of entrust actions. Each tile opens EntrustAddActivity with a type code, or opens
 * ApplyProxyActivity. The title bar's right text opens EntrustListActivity, and the phone text
 * opens the dialer with the service number. On every resume it reads the user status from
 * MyApplication and shows or hides a NoSignInFragment in the entrust_content container, reusing
 * the instance it finds by tag. manager is set in initViews, so the overlay is skipped until views
 * have been initialised.
 */
package com.jalsavik.zhaimao.fragment.entrust;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.fragment.NoSignInFragment;
import com.jalsavik.zhaimao.find.mvp.presenter.base.Presenter;
import com.jalsavik.zhaimao.find.pro.base.view.BaseViewFragment;
import com.jalsavik.zhaimao.find.ui.ApplyProxyActivity;
import com.jalsavik.zhaimao.find.ui.EntrustAddActivity;
import com.jalsavik.zhaimao.find.ui.EntrustListActivity;

public class EntrustFragment extends BaseViewFragment<Presenter> implements View.OnClickListener {

    private LinearLayout ll_sale_house;
    private LinearLayout ll_buy_house;
    private LinearLayout ll_rent_house;
    private LinearLayout ll_request_house;
    private LinearLayout ll_proxy_house;
    private LinearLayout ll_consult_house;
    private TextView tv_phone;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_entrust;
    }

    @Override
    protected void initViews(View view) {
        // This is the activity's fragment manager, not a child one, so the overlay joins the
        // activity's fragments and is found again by its tag on later resumes.
        manager = getActivity().getSupportFragmentManager();
        ll_sale_house = (LinearLayout) findView(view, R.id.ll_sale_house);
        ll_buy_house = (LinearLayout) findView(view, R.id.ll_buy_house);
        ll_rent_house = (LinearLayout) findView(view, R.id.ll_rent_house);
        ll_request_house = (LinearLayout) findView(view, R.id.ll_request_house);
        ll_proxy_house = (LinearLayout) findView(view, R.id.ll_proxy_house);
        ll_consult_house = (LinearLayout) findView(view, R.id.ll_consult_house);
        tv_phone = (TextView) findView(view, R.id.tv_phone);
        //设置点击事件
        ll_sale_house.setOnClickListener(this);
        ll_buy_house.setOnClickListener(this);
        ll_rent_house.setOnClickListener(this);
        ll_request_house.setOnClickListener(this);
        ll_proxy_house.setOnClickListener(this);
        ll_consult_house.setOnClickListener(this);
        // The six tiles, the phone text and the title button all share onClick, which dispatches
        // on the view id.
        tv_phone.setOnClickListener(this);
        initTitleBar(view);
    }

    private void initTitleBar(View view) {
        // 设置右边
        TextView btnRight = (TextView) findView(view, R.id.top_right_tv);
        btnRight.setText(R.string.enturst_list);
        btnRight.setTextSize(13f);
        btnRight.setTextColor(Color.parseColor("#3c9792"));
        btnRight.setVisibility(View.VISIBLE);
        // Because this fragment is the listener, its id top_right_tv is handled in onClick and
        // opens the entrust list.
        btnRight.setOnClickListener(this);
        TextView titleText = (TextView) findView(view, R.id.top_mid_tv);
        titleText.setText(R.string.enturst_add);
        titleText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Each branch builds and starts its own intent; a click from any other id does nothing.
        Intent intent = null;
        // The type codes do not follow button order: letting is 5 and a rent request is 4. Proxy
        // applications go to ApplyProxyActivity with type 1, as from EntrustActivity.
        switch (v.getId()) {
            case R.id.ll_sale_house:
                intent = new Intent();
                intent.putExtra("type", 2);//2：出售房源
                intent.setClass(getActivity(), EntrustAddActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_buy_house:
                intent = new Intent();
                intent.putExtra("type", 3);//3：求购房源
                intent.setClass(getActivity(), EntrustAddActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_rent_house:
                intent = new Intent();
                intent.putExtra("type", 5);//5:出租房源
                intent.setClass(getActivity(), EntrustAddActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_request_house:
                intent = new Intent();
                intent.putExtra("type", 4);//4：求租房源
                intent.setClass(getActivity(), EntrustAddActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_proxy_house:
                intent = new Intent(getActivity(), ApplyProxyActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.ll_consult_house:
                intent = new Intent();
                intent.putExtra("type", 7);//7:购房顾问
                intent.setClass(getActivity(), EntrustAddActivity.class);
                startActivity(intent);
                break;
            case R.id.top_right_tv:
                intent = new Intent(getActivity(), EntrustListActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_phone:
                // ACTION_DIAL only fills in the number in the dialer; the user places the call, so
                // no call permission is needed.
                intent = new Intent(Intent.ACTION_DIAL);
                // The number comes from a string resource and gets the tel: scheme prefix.
                Uri data = Uri.parse("tel:" + getContext().getString(R.string.kefu_phone2));
                intent.setData(data);
                startActivity(intent);
                break;
        }
    }

    /**
     * When isShow is true, an existing hidden overlay is shown, and a new one is added under the
     * tag if none is found. When isShow is false, the overlay is hidden only if it exists and is
     * visible.
     */
    private void showNoLoginFragment(boolean isShow) {
        if (manager != null) {
            Fragment signFragment = manager.findFragmentByTag("noLogin-entrust");
            if (isShow) {
                if (signFragment != null) {

                    if (signFragment.isHidden()) manager.beginTransaction().show(signFragment).commit();
                } else {
                    NoSignInFragment fragment = new NoSignInFragment();
                    manager.beginTransaction().add(R.id.entrust_content, fragment, "noLogin-entrust").commit();
                }
            } else {
                if (signFragment != null && !signFragment.isHidden())
                    manager.beginTransaction().hide(signFragment).commit();
            }

        }
    }

    /**
     * Stays null until initViews runs, and showNoLoginFragment checks for that.
     */
    FragmentManager manager;

    @Override
    public void onResume() {
        super.onResume();
        // Status 0 counts as logged out and shows the overlay; any other value hides it.
        if (MyApplication.getInstance().getUserStatus() == 0) {
            showNoLoginFragment(true);
        } else {
            showNoLoginFragment(false);
        }
    }
}
