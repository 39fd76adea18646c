/*
 * Lists Repayment rows in sections, where a section is a run of consecutive items with equal
 * titles. getView fills each row's month, everyPrice and residuePrice texts and shows the title
 * only on a section's first row. For PinnedHeaderListView, getHeaderState flags each section's
 * last row so the pinned header can be pushed up. configureHeader writes the title into that
 * header, and onScroll passes the first visible position to updatePinnedHeader.
 */
package com.jalsavik.zhaimao.common.calculator.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.TextView;

import com.jalsavik.zhaimao.common.R;
import com.jalsavik.zhaimao.common.calculator.model.Repayment;
import com.jalsavik.zhaimao.common.utils.PinnedHeaderListView;
import com.jalsavik.zhaimao.common.utils.PinnedHeaderListView.PinnedHeaderAdapter;

import java.util.List;

public class RepaymentAdapter extends BaseFundAdapter implements OnScrollListener, PinnedHeaderAdapter {

	private static final String TAG = RepaymentAdapter.class.getSimpleName();
	private LayoutInflater inflater;
	private List<Repayment> items;

	public RepaymentAdapter(Context ctx, List<Repayment> items) {
		super(ctx);
		this.items = items;
		inflater = LayoutInflater.from(ctx);
	}

	/**
	 * True only when a next item exists and both titles are non-null and differ. For the last
	 * item, getItem returns null, so the result is false. The position must not be negative, since
	 * getItem passes it straight to items.get.
	 */
	private boolean isLastInSection(int position) {
		Repayment item = (Repayment) getItem(position);
		Repayment next = (Repayment) getItem(position + 1);
		if (item != null && next != null) {
			String curTitle = item.getTitle();
			String nextTitle = next.getTitle();
			if (curTitle != null && nextTitle != null) {
				if (!curTitle.equals(nextTitle)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Position 0 always starts a section. Any later row starts one only when it and the previous
	 * row have non-null, differing titles, so a null title never opens a section.
	 */
	private boolean isFirstInSection(int position) {
		if (position == 0) {
			return true;
		} else if (position < 0) {
			return false;
		}
		Repayment item = (Repayment) getItem(position);
		Repayment pre = (Repayment) getItem(position - 1);
		if (item != null && pre != null) {
			String curTitle = item.getTitle();
			String preTitle = pre.getTitle();
			if (preTitle != null && curTitle != null) {
				if (!curTitle.equals(preTitle)) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void configureHeader(View header, int position, int alpha) {
		// The position must index an existing item; an empty title leaves the header text as it
		// was.
		String title = ((Repayment) getItem(position)).getTitle();
		Log.e(TAG, "header = " + title);
		if (!TextUtils.isEmpty(title)) {
			((TextView) header.findViewById(R.id.header)).setText(title);
		}

	}

	// 0: no header, 1: header visible, 2: header pushed up by the next section
	@Override
	public int getHeaderState(int position) {
		// Example with titles A, A, B: position 1 returns 2 because B follows it. Positions 0 and
		// 2 return 1, the last row included, since it has no next item.
		if (getCount() == 0 || position < 0)
			return 0;
		if (isLastInSection(position)) {
			return 2;
		} else {
			return 1;
		}

	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		if (items == null || position >= getCount())
			return null;
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.item_loan_datail_layout, null);

			holder = new ViewHolder();
			holder.titleText = (TextView) view.findViewById(R.id.tv_title);
			holder.monthText = (TextView) view.findViewById(R.id.tv_month);
			holder.everyPriceText = (TextView) view.findViewById(R.id.tv_every_price);
			holder.residuePriceText = (TextView) view.findViewById(R.id.tv_residue_price);

			view.setTag(holder);

		} else {
			holder = (ViewHolder) view.getTag();
		}

		Repayment item = (Repayment) getItem(position);

		holder.monthText.setText(item.getMonth());
		holder.everyPriceText.setText(item.getEveryPrice());
		holder.residuePriceText.setText(item.getResiduePrice());
		// The title is hidden on every other row, which also clears a title left on a recycled
		// view.
		if (isFirstInSection(position)) {
			holder.titleText.setText(item.getTitle());
			holder.titleText.setVisibility(View.VISIBLE);
		} else {
			holder.titleText.setVisibility(View.GONE);
		}

		return view;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).updatePinnedHeader(firstVisibleItem);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	private class ViewHolder {
		TextView titleText;
		TextView monthText;
		TextView everyPriceText;
		TextView residuePriceText;
	}

}
