/*
 * Supplies ListView-style rows for a list of HouseListBean listings, each with a cover image, a
 * title, a price line whose number is a clickable span, and a selection icon drawn from the bean's
 * check flag. getView reuses a recycled row when one is given, but it looks up every child view
 * and sets each one again on every call, so no state from an earlier position survives. Clicking
 * the content area updates the bean and the icon and then reports the position to the optional
 * listener set through setItemClickListener.
 */
package com.jalsavik.zhaimao.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.bean.HouseListBean;
import com.jalsavik.zhaimao.listener.OnItemClickListener;
import com.jalsavik.zhaimao.spannable.NameClickable;
import com.zaltelio.android.module.util.DensityUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class FavoriteListingsAdapter extends MyBaseAdapter {

	private final float mDensity;
	private final Context mContext;
	private List<HouseListBean> list;
	private DisplayImageOptions options;
	
	private OnItemClickListener itemClickListener;

	public void setItemClickListener(OnItemClickListener l) {
		itemClickListener = l;
	}

	/**
	 * The context must be an Activity, because getView casts it for DensityUtil; any other context
	 * makes that cast throw ClassCastException.
	 */
	public FavoriteListingsAdapter(Context c, List<HouseListBean> list) {
		mContext = c;
		this.list = list;
		mDensity = c.getResources().getDisplayMetrics().density;
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.mipmap.expert_head_default_1)
		.showImageForEmptyUri(R.mipmap.house_false)
		.showImageOnFail(R.mipmap.house_false)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.build();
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
	public View getView(final int position, View convertView, ViewGroup pParent) {
		final HouseListBean bean = list.get(position);
		if (null == convertView) {
			convertView = View.inflate(pParent.getContext(),R.layout.item_layout_house_5, null);
		}

		LinearLayout rl_content = (LinearLayout) findView(convertView,R.id.rl_content);

		ImageView imageView = (ImageView) findView(convertView, R.id.iv_head);
		final ImageView iv_select = (ImageView) findView(convertView, R.id.iv_select);
		TextView tv_price = (TextView) findView(convertView,R.id.tv_price);
		TextView tv_content = (TextView) findView(convertView,R.id.tv_content);
		SpannableStringBuilder builder=new SpannableStringBuilder();
		// Type 3 is a rental and shows a monthly rent, e.g. price 2500 gives "月租 2500 元/月". Every
		// other type is a sale shown as a total in units of ten thousand yuan, e.g. 120 gives "总房款
		// 120 万".
		if(bean.getType()==3){  // 租房
			builder.append("月租 ");
			builder.append(setClickableSpan(String.valueOf(bean.getPrice()),0));
			builder.append(" 元/月");
		}else{  // 买房
			builder.append("总房款 ");
			builder.append(setClickableSpan(String.valueOf(bean.getPrice()),0));
			builder.append(" 万");
		}
		tv_price.setText(builder);
		// Without a LinkMovementMethod the TextView does not pass touches to the clickable span on
		// the price.
		tv_price.setMovementMethod(new LinkMovementMethod());
		tv_content.setText(bean.getTitle());

		imageLoader.displayImage(bean.getImgUrl(), imageView,options);
		DensityUtil.setViewWHForW((Activity) mContext, imageView, 284, 220);
		
		// The icon is reset from the bean on every call because a recycled row still shows the
		// icon of whichever listing used it before.
		boolean check = bean.isCheck();
		if(check){
			iv_select.setImageResource(R.mipmap.selected);
		}else{
			iv_select.setImageResource(R.mipmap.selected_1);
		}
		
		// A new listener is set on every call so that it captures this row's bean, icon and
		// position rather than those of an earlier listing shown in the same view.
		rl_content.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean check = bean.isCheck();
				bean.setCheck(true);
				if(check){
					iv_select.setImageResource(R.mipmap.selected);
				}else{
					iv_select.setImageResource(R.mipmap.selected_1);
				}
				if (itemClickListener != null) {
					itemClickListener.onItemClick(FavoriteListingsAdapter.this, position);
				}
			}
		});
		return convertView;
	}
	/**
	 * Wraps the whole string in one NameClickable span. The x argument is passed straight through,
	 * and both callers here pass 0.
	 */
	private SpannableString setClickableSpan(String textStr, int x){
		SpannableString spannableString = new SpannableString(textStr);
		spannableString.setSpan(new NameClickable(null, x), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}
}
