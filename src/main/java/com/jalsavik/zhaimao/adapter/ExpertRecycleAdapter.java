/*
 * Binds a list of ExpertBean records to RecyclerView rows inflated from item_layout_expert_5. Each
 * row shows a cached head image, the name, sale and rent counts, a star rating, an info line and a
 * badge driven by the tag type. Each holder makes its whole row a click target and reports the
 * adapter position to the listener given to the constructor. The list is held by reference, so the
 * caller must notify the adapter after changing it.
 */
package com.jalsavik.zhaimao.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.bean.ExpertBean;
import com.jalsavik.zhaimao.listener.OnRecycleViewItemClickListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ExpertRecycleAdapter extends RecyclerView.Adapter<ExpertRecycleAdapter.ViewHolder> {
	private List<ExpertBean> mBean;
	private OnRecycleViewItemClickListener mListener;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public ExpertRecycleAdapter(List<ExpertBean> b, OnRecycleViewItemClickListener l) {
		mBean = b;
		mListener = l;
		// One options object serves every row: a placeholder while loading, a second image for an
		// empty URL or a failed load, and caching both in memory and on disk.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.mipmap.expert_head_default_1)
		.showImageForEmptyUri(R.mipmap.head_img_default_2)
		.showImageOnFail(R.mipmap.head_img_default_2)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.build();
	}

	@Override
	public ExpertRecycleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflating with a null parent means the root layout params declared in the XML are not
		// applied to the row.
		return new ViewHolder(View.inflate(parent.getContext(), R.layout.item_layout_expert_5, null),
				mListener);
	}

	@Override
	public void onBindViewHolder(ExpertRecycleAdapter.ViewHolder holder, int position) {
		ExpertBean bean = mBean.get(position);
		imageLoader.displayImage(bean.getImgUrl(), holder.iv_head, options);
		holder.tv_name.setText(bean.getName());
		// For example, sell 3 and rent 2 gives "3套在售\t2套在租", with the two counts separated by a
		// tab.
		holder.tv_content.setText(bean.getSellNum() + "套在售\t" + bean.getRentNum() + "套在租");
        // The level arrives as a string; a value that is not a number makes parseFloat throw
        // NumberFormatException and stops the bind.
        holder.ratingBar.setRating(Float.parseFloat(bean.getLevel()));
        holder.tv_content1.setText(bean.getInfo());
		int tagtype = bean.getTagType();
		// Holders are recycled, so the badge must be set on every bind; a tag type other than 0 or
		// 1 leaves whatever visibility the previous row set.
		switch (tagtype) {
		case 0:
			holder.iv_wuye.setVisibility(View.GONE);
			break;
		case 1:
			holder.iv_wuye.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	public int getItemCount() {
		return mBean.size();
	}

	@Override
	public long getItemId(int position) {
		// Returns the bean's own id rather than the position, so the id follows the record and not
		// its place in the list.
		return mBean.get(position).getId();
	}

	class ViewHolder extends RecyclerView.ViewHolder implements
	View.OnClickListener {
		private OnRecycleViewItemClickListener mListener;
		
		private ImageView iv_head;
		private TextView tv_name, tv_content, tv_content1;
		private RatingBar ratingBar;
		private LinearLayout ll_1;
        private ImageView iv_wuye;
        
		public ViewHolder(View itemView, OnRecycleViewItemClickListener l) {
			super(itemView);
			mListener = l;
			itemView.setOnClickListener(this);
			
			iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
			ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
			tv_name = (TextView) itemView.findViewById(R.id.tv_name);
			tv_content = (TextView) itemView.findViewById(R.id.tv_content);
			tv_content1 = (TextView) itemView.findViewById(R.id.tv_content1);
			ll_1 = (LinearLayout) itemView.findViewById(R.id.ll_1);
			iv_wuye = (ImageView) itemView.findViewById(R.id.iv_wuye);
		}

		@Override
		public void onClick(View v) {
			if (mListener != null) {
				// getAdapterPosition gives the row's current position, which can be
				// RecyclerView.NO_POSITION (-1) while a layout change is pending, so the listener
				// may receive -1.
				mListener.onRecycleItemClick(ExpertRecycleAdapter.this, getAdapterPosition());
			}
		}
	}

}
