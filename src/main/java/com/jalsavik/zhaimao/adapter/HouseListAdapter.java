/*
 * Fills a list of house listings, keeping a ViewHolder per row that shows a tag, price, title,
 * address, area and image. getView hands off to itemView. itemView reuses the holder stored in a
 * recycled row's tag, then writes each field from the HouseListBean at that position. A listing
 * with no image URL shows one of four placeholder drawables, picked at random.
 */
package com.jalsavik.zhaimao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.bean.HouseListBean;
import com.jalsavik.zhaimao.pro.b.v.adapter.MBaseAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;
import java.util.Random;

public class HouseListAdapter extends MBaseAdapter{

	private Context context;
	private List<HouseListBean> list;
	private DisplayImageOptions options;
	/**
	 * One shared generator picks the placeholder index for rows that have no image.
	 */
	Random random = new Random();
	/**
	 * Four entries, so any index from nextInt(4), which gives 0 to 3, is valid.
	 */
	private int[] nullimage={ R.mipmap.house_loading_one,
		R.mipmap.house_loading_two,
		R.mipmap.house_loading_three,
		R.mipmap.house_loading_four};
	public HouseListAdapter(Context context, List<HouseListBean> houseBeanList) {
		super( context);
		this.context = context;
		list = houseBeanList;
		// Adds rounded corners with radius 4 and EXACTLY scaling to the placeholders and caching.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.mipmap.expert_head_default_1) // 设置图片下载期间显示的图片
		.showImageForEmptyUri(R.mipmap.house_false) // 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.mipmap.house_false) // 设置图片加载或解码过程中发生错误显示的图片
		.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
		.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
		.displayer(new RoundedBitmapDisplayer(4))  
		.imageScaleType(ImageScaleType.EXACTLY) 
		.build(); // 创建配置过得DisplayImageOption对象
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Uses the bean's own id as the row id, not the position.
		return list.get(i).getId();
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		return itemView(i, view, viewGroup);
	}

	private View itemView(final int i, View view, ViewGroup viewGroup) {
		final ViewHolder holder;
		// The holder is stored in the view's tag when the row is first inflated, so later binds
		// skip the findView lookups. Any recycled view is assumed to carry this tag.
		if(view == null) {
			view = View.inflate(viewGroup.getContext(),R.layout.item_frg_layout_house_list,null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else{
			holder = (ViewHolder) view.getTag();
		}
		final HouseListBean bean = list.get(i);
		// Types 1 and 2 show the price in 万, and type 3 in 元/月, so 3000 with type 3 gives
		// "3000元/月". Any other type matches no case, so the tag and price keep whatever the
		// recycled row last showed.
		switch (bean.getType()) {
		case 1:// 二手房
			holder.tv_house_tag.setText("二手房");
			holder.tv_house_tag
					.setBackgroundResource(R.drawable.rectangle_house_old_tag_20dp);
			holder.tv_house_price.setText(bean
					.getPrice() + "万");
			break;
		case 2:// 新房
			holder.tv_house_tag.setText("新房");
			holder.tv_house_tag
					.setBackgroundResource(R.drawable.rectangle_house_new_tag_20dp);
			holder.tv_house_price.setText(bean
					.getPrice() + "万");
			break;
		case 3:// 租房
			holder.tv_house_tag.setText("租房");
			holder.tv_house_tag
					.setBackgroundResource(R.drawable.rectangle_house_rent_tag_20dp);
			holder.tv_house_price.setText(bean
					.getPrice() + "元/月");
			break;
		}
		holder.tv_house_title.setText(bean.getTitle());
		// Community name first, then district, joined by a slash.
		holder.tv_house_address.setText(bean.getCommunityName()+"/"+bean.getDistrictTitle());
		// An acreage of 89 shows as "89平米".
		holder.tv_house_area.setText(bean.getAcreage()+"平米");
		// A null or empty URL takes the placeholder branch.
		if(bean.getImgUrl() != null && !bean.getImgUrl().equals("")){
			imageLoader.loadImage(bean.getImgUrl(), holder.iv_house_img, options);
		}else{
			// A placeholder is chosen again on each bind, so the same empty-image row may show a
			// different drawable after scrolling.
			int j = random.nextInt(4);
			holder.iv_house_img.setImageResource(nullimage[j]);
		}
		return view;
	}
	
	/**
	 * Holds the row's six child views, looked up once per inflated row.
	 */
	static class ViewHolder {
		private TextView tv_house_tag;
		private ImageView iv_house_img;
		private TextView tv_house_title;
		private TextView tv_house_price;
		private TextView tv_house_area;
		private TextView tv_house_address;
		public ViewHolder(View view) {
			tv_house_tag = findView(view, R.id.tv_house_tag);
			iv_house_img =  findView(view, R.id.iv_house_img);
			tv_house_title = findView(view, R.id.tv_house_title);
			tv_house_price = findView(view, R.id.tv_house_price);
			tv_house_area = findView(view, R.id.tv_house_area);
			tv_house_address = findView(view, R.id.tv_house_address);
		}
	}

}
