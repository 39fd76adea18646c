package com.zaltelio.android.module.bottommenuutil;

import androidx.fragment.app.Fragment;

/**
 * Callback for a menu selection: one method gets an id and a fragment, the other gets no
 * arguments.
 */
public interface SLMenuListClickListener {
	public void selectId(int id, Fragment fragment);
	public void selectListener();
}
