/*
 * Binds a list of HouseBean records to rows that show a cover image, a title and a price. The
 * price label and unit depend on the record's type. Taps on a row's collect icon go to the
 * listener set through setItemClickListener, together with the row position. Taps that arrive
 * before a listener is set are dropped. The hosting list calls getView once per visible row and
 * may pass in a recycled row to fill.
 */
package com.jalsavik.zhaimao.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.find.bean.HouseBean;
import com.jalsavik.zhaimao.listener.OnItemClickListener;
import com.zaltelio.android.module.util.DensityUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class HouseFavorAdapter extends MyBaseAdapter {
	private final float mDensity;
	/**
	 * getView casts this to Activity, so the adapter must be built with an Activity context.
	 */
	private final Context mContext;
	private DisplayImageOptions options;
	private List<HouseBean> list;
	/**
	 * Stays null until setItemClickListener is called, and the click handler checks for null
	 * before calling it.
	 */
	private OnItemClickListener itemClickListener;

	public void setItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public HouseFavorAdapter(Context c, List<HouseBean> list) {
		super();
		mContext = c;
		this.list = list;
		mDensity = c.getResources().getDisplayMetrics().density;

		// Shows a loading placeholder and a fallback image for empty or failing URIs, and caches
		// images in memory and on disk.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.mipmap.expert_head_default_1) // 设置图片下载期间显示的图片
		.showImageForEmptyUri(R.mipmap.house_false) // 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.mipmap.house_false) // 设置图片加载或解码过程中发生错误显示的图片
		.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
		.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
		.build(); // 创建配置过得DisplayImageOption对象
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final HouseBean bean=list.get(position);
		// A new row is inflated only when no recycled one is supplied. Otherwise the old row's
		// child views are found again and overwritten, so every field below must be set on every
		// call.
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(),
					R.layout.item_layout_house_4, null);
		}
		ImageView imageView=findView(convertView, R.id.iv_head);
		ImageView iv_collect=findView(convertView, R.id.iv_collect);
		TextView tv_price=findView(convertView, R.id.tv_price);
		TextView tv_type=findView(convertView, R.id.tv_type);
		TextView tv_content=findView(convertView, R.id.tv_content);
		// Type 3 is a monthly rent, so a price of 2500 shows "2500元/月". Any other type is a total
		// price, so 120 shows "120万".
		if(bean.getType()==3){
			tv_type.setText("月租");
			tv_price.setText(bean.getPrice()+"元/月");
		}else{
			tv_type.setText("总房款");
			tv_price.setText(bean.getPrice()+"万");
		}
		tv_content.setText(bean.getTitle());

		imageLoader.displayImage(bean.getImgUrl(), imageView, options);
		// Passes 750 and 426 to DensityUtil to size the image view. The cast throws
		// ClassCastException if the context is not an Activity.
		DensityUtil.setViewWHForW((Activity)mContext, imageView, 750, 426);

		// A new listener is attached on every bind and replaces the recycled row's old one, so the
		// captured position is always the row being shown.
		iv_collect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					itemClickListener.onItemClick(HouseFavorAdapter.this,position);
				}
			}
		});
		return convertView;
	}
}
