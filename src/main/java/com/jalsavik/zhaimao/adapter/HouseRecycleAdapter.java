/*
 * RecyclerView adapter for HouseBean cards. Each card shows a price with a unit chosen by type, a
 * title, a district/community line and a sized cover image. Holders take the constructor's
 * listener and report whole-row taps through onRecycleItemClick2 with the adapter position.
 * getItemId returns each bean's id instead of its position.
 */
package com.jalsavik.zhaimao.adapter;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.find.bean.HouseBean;
import com.jalsavik.zhaimao.listener.OnRecycleViewItemClickListener;
import com.zaltelio.android.module.util.DensityUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HouseRecycleAdapter extends RecyclerView.Adapter<HouseRecycleAdapter.ViewHolder> {
	private List<HouseBean> mBean;
	/**
	 * Cast to Activity while binding, so it must be an Activity context.
	 */
	private Context context;
	private OnRecycleViewItemClickListener mListener;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	public HouseRecycleAdapter(Context context,List<HouseBean> bean,OnRecycleViewItemClickListener mListener) {
		super();
		this.context = context;
		this.mBean = bean;
		this.mListener=mListener;
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.mipmap.expert_head_default_1) // 设置图片下载期间显示的图片
		.showImageForEmptyUri(R.mipmap.house_false) // 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.mipmap.house_false) // 设置图片加载或解码过程中发生错误显示的图片
		.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
		.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
		.build(); // 创建配置过得DisplayImageOption对象
	}
	
	@Override
	public HouseRecycleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(View.inflate(parent.getContext(), R.layout.item_layout_house_1, null),mListener);
	}
	
	@Override
	public void onBindViewHolder(HouseRecycleAdapter.ViewHolder holder, int position) {
		HouseBean bean = mBean.get(position);
		// Type 3 is rent, so 1800 shows "1800元/月". Every other type is a total, so 95 shows "95万".
		if(bean.getType()==3){
			holder.tv_price.setText(bean.getPrice()+"元/月");
		}else{
			holder.tv_price.setText(bean.getPrice()+"万");
		}
		holder.tv_content.setText(bean.getTitle());
		// District first, then community, separated by a slash.
		holder.tv_house_xiaoqu.setText(bean.getDistrictTitle()+"/"+bean.getCommunityName());
		imageLoader.displayImage(bean.getImgUrl(), holder.imageView, options);
		// Passes 450 and 300 to DensityUtil to size the cover image.
		DensityUtil.setViewWHForW((Activity)context, holder.imageView, 450, 300);
	}

	@Override
	public int getItemCount() {
		return mBean.size();
	}

	@Override
	public long getItemId(int position) {
		// RecyclerView uses this id only when stable ids are enabled on the adapter.
		return mBean.get(position).getId();
	}
	
	class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
		ImageView imageView = null;
		TextView  tv_price;
		TextView  tv_content;
		TextView tv_house_xiaoqu;
		TextView tv_type;
		private OnRecycleViewItemClickListener mListener;
	 	/**
	 	 * Only four of the five view fields are looked up here. The holder keeps the listener and
	 	 * makes the whole row clickable.
	 	 */
	 	public ViewHolder(View itemView,OnRecycleViewItemClickListener mListener) {
			super(itemView);
			this.mListener=mListener;
	 		itemView.setOnClickListener(this);
			imageView = (ImageView) itemView.findViewById(R.id.iv_head);
			tv_price=(TextView) itemView.findViewById(R.id.tv_price);
			tv_content=(TextView) itemView.findViewById(R.id.tv_content);
			tv_house_xiaoqu=(TextView) itemView.findViewById(R.id.tv_house_xiaoqu);
		}
		
	 	@Override
	 	public void onClick(View v) {
	 		if(mListener!=null){
	 			// Taps go to onRecycleItemClick2, not onRecycleItemClick, so the listener must
	 			// handle that callback to see them.
	 			mListener.onRecycleItemClick2(HouseRecycleAdapter.this, getAdapterPosition());
	 		}
	 	}
	}

}
