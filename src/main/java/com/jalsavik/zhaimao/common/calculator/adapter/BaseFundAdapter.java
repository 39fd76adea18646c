/*
 * Common base for the calculator list adapters; its constructor only calls
 * ImageLoader.getInstance() before the subclass sets anything up.
 */
package com.jalsavik.zhaimao.common.calculator.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.jalsavik.zhaimao.common.image.ImageLoader;

public abstract class BaseFundAdapter extends BaseAdapter {
	public BaseFundAdapter(Context context) {
		ImageLoader.getInstance();
	}
}
