package com.zaltelio.android.module.bottommenuutil;

import androidx.fragment.app.Fragment;

/**
 * Lets callers switch bottom-menu tabs by index, read the current tab and fragment, and attach an
 * extra listener for tab changes.
 */
public interface MenuBottomI {

    public void showTab(int idx);

    public int getCurrentTab();

    public Fragment getCurrentFragment();

    public void setOnRgsExtraCheckedChangedListener(MainFragmentImp.OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener);
}
