/*
 * RecyclerView adapter that shows each HouseTagBean as a title with its white-variant image. It
 * implements OnRecycleViewItemClickListener itself and passes itself to every holder as the
 * listener. It is built on the support-library RecyclerView, and the callback signatures name that
 * same Adapter type. Binding only sets the text and starts the image load. Holders are created
 * once per inflated row and reused across positions.
 */
package com.jalsavik.zhaimao.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.bean.HouseTagBean;
import com.jalsavik.zhaimao.listener.OnRecycleViewItemClickListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HouseTagImgRecycleAdapter extends
		RecyclerView.Adapter<HouseTagImgRecycleAdapter.ViewHolder> implements OnRecycleViewItemClickListener {
	private List<HouseTagBean> mBean;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options1;
	public HouseTagImgRecycleAdapter(List<HouseTagBean> bean) {
		super();
		this.mBean = bean;
		// Loading, empty-URI and failure states all show house_tag_default_1, and images are
		// cached in memory and on disk.
		options1 = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.house_tag_default_1) // 设置图片下载期间显示的图片
		.showImageForEmptyUri(R.drawable.house_tag_default_1) // 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.house_tag_default_1) // 设置图片加载或解码过程中发生错误显示的图片
		.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
		.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
		.build(); // 创建配置过得DisplayImageOption对象
	}

	@Override
	public HouseTagImgRecycleAdapter.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
		return new ViewHolder(
				View.inflate(parent.getContext(), R.layout.item_layout_recycle_house_tag_img, null),this);
	}

	@Override
	public void onBindViewHolder(HouseTagImgRecycleAdapter.ViewHolder holder,final int position) {
		HouseTagBean bean = mBean.get(position);
		holder.tv_1.setText(bean.getTitle());
		// Loads the white-variant URL, not the black one that HouseTagsAdapter uses.
		imageLoader.displayImage(bean.getImgUrlWhite(), holder.iv_1, options1);
		
	}

	@Override
	public int getItemCount() {
		return mBean.size();
	}

	class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
		OnRecycleViewItemClickListener listener;
		private TextView tv_1;
		private ImageView iv_1;
		/**
		 * Stores the listener and makes the whole item view the click target.
		 */
		public ViewHolder(View itemView,OnRecycleViewItemClickListener listener) {
			super(itemView);
			this.listener = listener;
			itemView.setOnClickListener(this);
			tv_1 = (TextView) findView(itemView, R.id.tv_1);
			iv_1 = (ImageView) findView(itemView, R.id.iv_1);
			
		}

		@Override
		public void onClick(View v) {
			if(listener != null){
				
			}
		}
	}

	@Override
	public void onRecycleItemClick(android.support.v7.widget.RecyclerView.Adapter adapter, int position) {
		
	}

	@Override
	public void onRecycleItemClick1(android.support.v7.widget.RecyclerView.Adapter adapter, int position) {
		
	}

	@Override
	public void onRecycleItemClick2(android.support.v7.widget.RecyclerView.Adapter adapter, int position) {
		
	}

	@Override
	public void onRecycleItemClick3(android.support.v7.widget.RecyclerView.Adapter adapter, int position) {
		
	}

	@Override
	public void onRecycleItemClick4(android.support.v7.widget.RecyclerView.Adapter adapter, int position) {
		
	}
	
	/**
	 * The cast is unchecked. Assigning the result to the wrong view type throws ClassCastException
	 * at the call site.
	 */
	protected <T extends View> T findView(View view, int id) {
		return (T) view.findViewById(id);
	}

}
