/*
 * Creates bare ImageView tag icons, one per HouseTagBean, plus layout params for laying them out
 * in a LinearLayout. Callers read getCount and call getView for each position. The type argument
 * picks one of two placeholder styles. Callers then add each view with getViewParams. Nothing is
 * reused, and every getView call builds a new ImageView.
 */
package com.jalsavik.zhaimao.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.bean.HouseTagBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HouseTagsAdapter {

	private List<HouseTagBean> beans;
	private Context context;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * options1 serves type 1 and options2 every other type. The two differ only in their
	 * placeholder drawable.
	 */
	private DisplayImageOptions options1,options2;

	public HouseTagsAdapter(Context context, List<HouseTagBean> beans) {
		super();
		this.context = context;
		this.beans = beans;
		options1 = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.house_tag_default_1) // 设置图片下载期间显示的图片
		.showImageForEmptyUri(R.drawable.house_tag_default_1) // 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.house_tag_default_1) // 设置图片加载或解码过程中发生错误显示的图片
		.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
		.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
		.build(); // 创建配置过得DisplayImageOption对象
		
		options2 = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.house_tag_default_2) // 设置图片下载期间显示的图片
		.showImageForEmptyUri(R.drawable.house_tag_default_2) // 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.house_tag_default_2) // 设置图片加载或解码过程中发生错误显示的图片
		.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
		.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
		.build(); // 创建配置过得DisplayImageOption对象
	}

	public int getCount() {
		return beans.size();
	}

	public View getView(int position,int type) {
		View view;
		view = new ImageView(context);
		HouseTagBean bean = beans.get(position);
		// Type 1 uses options1. Any other value, including 0, uses options2. Both branches load
		// the black-variant URL.
		if(type==1){
			imageLoader.displayImage(bean.getImgUrlBlack(), (ImageView)view, options1);
		}else{
			imageLoader.displayImage(bean.getImgUrlBlack(), (ImageView)view, options2);
		}
		return view;
	}

	protected <T extends View> T findView(View view, int id) {
		return (T) view.findViewById(id);
	}

	public LinearLayout.LayoutParams getViewParams() {
		// Width WRAP_CONTENT with weight 1 splits the spare width evenly, so four icons in a
		// horizontal row each get a quarter of it. Height fills the parent, and each icon is
		// centred.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		params.gravity=Gravity.CENTER;
		params.weight=1;
		return params;
	}

}
