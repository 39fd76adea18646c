/*
 * Switches fragments inside one container when a bottom radio group changes. The constructor adds
 * the first fragment and registers itself as the group's listener. Either check-change callback
 * finds a tab index, calls showTab to show that fragment and hide the rest, then notifies the
 * optional extra listener. currentTab holds the last index shown and decides the slide direction
 * of the next switch.
 */
package com.zaltelio.android.module.bottommenuutil;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;

import com.zaltelio.android.module.R;
import com.zaltelio.android.module.widget.MainRadioBtnGroup;

import java.util.List;

public class MainFragmentImp implements MenuBottomI,
        RadioGroup.OnCheckedChangeListener, MainRadioBtnGroup.OnMainFragCheckChangeListener {
    private int currentTab;

    /**
     * Index of the fragment added on construction. Only this fragment is added at first; the
     * others are added the first time showTab picks them.
     */
    private int defaultShowTabIndex = 0;

    private int fragmentContentId;
    private List<Fragment> fragmentlist;
    private MainRadioBtnGroup rgs;
    private FragmentActivity fragmentActivity;

    private SLMenuListClickListener mCallback;

    private View view;


    public MainFragmentImp(FragmentActivity fragmentActivity,
                           List<Fragment> fragments, int fragmentContentId,
                           MainRadioBtnGroup rgs) {

        this.fragmentActivity = fragmentActivity;
        this.fragmentlist = fragments;
        this.fragmentContentId = fragmentContentId;

        this.rgs = rgs;
        // The initial fragment is added here without a call to showTab, so currentTab stays 0 and
        // has to match this index.
        fragmentActivity.getSupportFragmentManager().beginTransaction()
                .add(this.fragmentContentId, fragments.get(defaultShowTabIndex))
                .commit();
        rgs.setListener(this);


    }

    @Override
    public void onCheckedChanged(RadioGroup radiogroup, int checkedId) {

        Log.i("TAG", "checkedId---->" + checkedId);
        // A child's position in the group is used as the fragment index, so the group's children
        // must be in the same order as fragmentlist.
        for (int i = 0; i < rgs.getChildCount(); i++) {
            if (rgs.getChildAt(i).getId() == checkedId) {
                showTab(i);
                if (onRgsExtraCheckedChangedListener != null) {
                    onRgsExtraCheckedChangedListener.OnRgsExtraCheckedChanged(rgs.getChildAt(i), i);
                }
            }
        }

    }

    @Override
    public synchronized void showTab(int idx) {

        // Each fragment gets its own transaction, and each one commits separately. All of them use
        // the same animation direction, because currentTab is only updated after the loop.
        for (int i = 0; i < fragmentlist.size(); i++) {
            Fragment fragment = fragmentlist.get(i);
            FragmentTransaction transaction = obtainFragmentTransaction(idx);

            if (idx == i) {
                if (fragment.isAdded()) {
                    // The fragment's onResume and onPause are called directly here, on top of the
                    // show and hide, so a fragment's own code sees these calls on every tab
                    // switch.
                    fragment.onResume();
                } else {
                    transaction.add(fragmentContentId, fragment);
                }
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
                fragment.onPause();
            }
            transaction.commit();
        }
        // Updated last so that obtainFragmentTransaction compares against the tab shown before
        // this switch.
        currentTab = idx;


    }

    private FragmentTransaction obtainFragmentTransaction(int index) {
        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
        // 设置切换动画

        if (index > currentTab){
            ft.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out);
        } else {
            ft.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out);
        }

        return ft;
    }

    @Override
    public int getCurrentTab() {
        return currentTab;
    }

    @Override
    public Fragment getCurrentFragment() {
        // Throws if currentTab is beyond the end of fragmentlist.
        return fragmentlist.get(currentTab);
    }


    public OnRgsExtraCheckedChangedListener getOnRgsExtraCheckedChangedListener() {
        return onRgsExtraCheckedChangedListener;
    }

    @Override
    public void setOnRgsExtraCheckedChangedListener(OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener) {
        this.onRgsExtraCheckedChangedListener = onRgsExtraCheckedChangedListener;
    }

    private OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener;

    /**
     * A class with an empty method, not an interface, so callers override only what they need.
     */
    public static class OnRgsExtraCheckedChangedListener {
        public void OnRgsExtraCheckedChanged(View view, int position) {
        }
    }


    /**
     * This is the path for MainRadioBtnGroup, which the constructor registered. It gives the
     * position directly, so no id lookup is needed.
     */
    @Override
    public void onCheckedChanged(View view, int position) {
        Log.i("TAG", "checkedId---->" + position);
        showTab(position);
        if (onRgsExtraCheckedChangedListener != null) {
            onRgsExtraCheckedChangedListener.OnRgsExtraCheckedChanged(view, position);
        }
    }
}
