package com.zaltelio.android.module.bottommenuutil;

import android.support.v4.app.Fragment;

public interface SLMenuListClickListener {
	/**
	 * Carries a selected id together with its fragment.
	 */
	public void selectId(int id, Fragment fragment);
	public void selectListener();
}
