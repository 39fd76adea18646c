/*
 * RecyclerView adapter for HouseListBean listings. Each item shows a title, a label chosen by
 * type, a preformatted price text and a cover image. The listener given to the constructor is
 * handed to every ViewHolder. The holder reports whole-row taps with this adapter and the current
 * adapter position. onCreateViewHolder records the parent's context, and onBindViewHolder later
 * uses it to size the image.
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
import com.jalsavik.zhaimao.find.bean.HouseListBean;
import com.jalsavik.zhaimao.listener.OnRecycleViewItemClickListener;
import com.zaltelio.android.module.util.DensityUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class HouseListRecycleAdapter extends RecyclerView.Adapter<HouseListRecycleAdapter.ViewHolder> {
	private List<HouseListBean> beans;
	/**
	 * Set in onCreateViewHolder, not in the constructor. Binding casts it to Activity.
	 */
	private Context context;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	
	private OnRecycleViewItemClickListener mListener;

	public HouseListRecycleAdapter(List<HouseListBean> beans,OnRecycleViewItemClickListener mListener) {
		super();
		this.beans = beans;
		this.mListener = mListener;
		// Loading, empty-URI and failure states all use the same drawable.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.mipmap.expert_head_default_1) // 设置图片下载期间显示的图片
		.showImageForEmptyUri(R.mipmap.expert_head_default_1) // 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.mipmap.expert_head_default_1) // 设置图片加载或解码过程中发生错误显示的图片
		.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
		.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
		 .imageScaleType(ImageScaleType.EXACTLY) 
		.build(); // 创建配置过得DisplayImageOption对象
		
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// RecyclerView creates a holder before binding it, so this field is set by the time
		// onBindViewHolder reads it.
		context = parent.getContext();
		return new ViewHolder(View.inflate(parent.getContext(), R.layout.item_layout_recycle_my_house, null), mListener);
	}
	
	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		final HouseListBean bean =  beans.get(position);
		holder.tv_content.setText(bean.getTitle());
		// Only the label depends on type 3. Both branches take the price text as given by
		// getPriceText.
		if(bean.getType()==3){
			holder.tv_type.setText("月租");
			holder.tv_price.setText(bean.getPriceText());
		}else{
			holder.tv_type.setText("总房款");
			holder.tv_price.setText(bean.getPriceText());
		}
		imageLoader.displayImage(bean.getImgUrl(), holder.iv_head, options);
		// Sizes the image with 750 and 436 through DensityUtil, using the Activity cast of the
		// saved context.
		DensityUtil.setViewWHForW((Activity)context, holder.iv_head, 750, 436);
		
	}

	@Override
	public int getItemCount() {
		return beans.size();
	}

	/**
	 * An inner, non-static class, so onClick can pass the enclosing adapter as
	 * HouseListRecycleAdapter.this.
	 */
	class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
		OnRecycleViewItemClickListener mListener;
		private ImageView iv_head;
		private TextView tv_content;
		private TextView tv_type;
		private TextView tv_price;
		
		public ViewHolder(View itemView,OnRecycleViewItemClickListener mListener) {
			super(itemView);
	 		// The whole row is the click target, not a single child view.
	 		itemView.setOnClickListener(this);
			this.mListener=mListener;
			iv_head=(ImageView)itemView.findViewById(R.id.iv_head);
			tv_content=(TextView)itemView.findViewById(R.id.tv_content);
			tv_type=(TextView)itemView.findViewById(R.id.tv_type);
			tv_price=(TextView)itemView.findViewById(R.id.tv_price);
		}

		@Override
		public void onClick(View v) {
			if(mListener!=null){
				// The position is read at click time, so it reflects inserts and removals made
				// since binding. It can be RecyclerView.NO_POSITION (-1) while the item is being
				// removed, and that value is passed on as is.
				mListener.onRecycleItemClick(HouseListRecycleAdapter.this, getAdapterPosition());				
			}
		}
	}

}
