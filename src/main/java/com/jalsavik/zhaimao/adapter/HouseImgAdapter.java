/*
 * Builds standalone views, one per HouseImgBean, each with an image, a type name and info text.
 * Tapping an image opens ImagePagerActivity over the image URLs of all beans, starting at the
 * tapped one. It is not an Android Adapter. Callers read getCount and request each position from
 * getView, then place the views themselves. Every getView call inflates a fresh view, and nothing
 * is recycled.
 */
package com.jalsavik.zhaimao.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsavik.zhaimao.ImagePagerActivity;
import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.bean.HouseImgBean;
import com.zaltelio.android.module.util.DensityUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.ArrayList;
import java.util.List;

public class HouseImgAdapter {

	private List<HouseImgBean> beans;
	private Context context;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public HouseImgAdapter(Context context, List<HouseImgBean> beans) {
		super();
		this.context = context;
		this.beans = beans;
		// Adds EXACTLY scaling and RGB_565 decoding to the usual placeholders and memory and disk
		// caching.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.expert_head_default_1) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.mipmap.house_false) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.mipmap.house_false) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
				.build(); // 创建配置过得DisplayImageOption对象
	}

	public int getCount() {
		return beans.size();
	}

	/**
	 * The position must lie in [0, getCount()), or beans.get throws.
	 */
	public View getView(final int position) {
		View view = View.inflate(context, R.layout.item_layout_house_img, null);
		ImageView iv_head = findView(view, R.id.iv_head);
		TextView tv_name = findView(view, R.id.tv_name);
		TextView tv_content = findView(view, R.id.tv_content);
		final HouseImgBean bean = beans.get(position);
		imageLoader.displayImage(bean.getImgUrl(), iv_head, options);
		tv_name.setText(bean.getTypeName());
		tv_content.setText(bean.getInfo());
		// The cast requires an Activity context. The numbers 750 and 427 are passed to DensityUtil
		// to size the image.
		DensityUtil.setViewWHForW((Activity) context, iv_head, 750, 427);
		
		// Rebuilds the full URL list on each call so the pager can page through every image. With
		// three beans and position 1, the pager opens on the second of three URLs.
		final List<String> imgUrls = new ArrayList<String>();
		for (int i = 0; i < beans.size(); i++) {
			imgUrls.add(beans.get(i).getImgUrl());
		}
		iv_head.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Saves the tapped view's measured size in a static field of ImagePagerActivity
				// before starting it. This is shared state that the pager class reads.
				ImagePagerActivity.imageSize = new ImageSize(v.getMeasuredWidth(),
						v.getMeasuredHeight());
				ImagePagerActivity.startImagePagerActivity(context,
						imgUrls, position);
			}
		});
		return view;
	}

	/**
	 * The cast is unchecked. Assigning the result to the wrong view type throws ClassCastException
	 * at the call site.
	 */
	protected <T extends View> T findView(View view, int id) {
		return (T) view.findViewById(id);
	}

}
