/*
 * Feeds a selection list of AccumulationFundRate entries. getView reuses a recycled row when it
 * gets one, or else inflates item_fund_select, and caches the row's two views in a ViewHolder set
 * as its tag. Each row shows the title in brackets, then the value times 100 with a percent sign,
 * and shows the check icon only for selected items.
 */
package com.jalsavik.zhaimao.common.calculator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsavik.zhaimao.common.R;
import com.jalsavik.zhaimao.common.calculator.model.AccumulationFundRate;
import com.jalsavik.zhaimao.common.utils.NumberUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FundChoiceAdapter extends BaseFundAdapter {

	private LayoutInflater inflater;

	private ArrayList<AccumulationFundRate> items;

	public FundChoiceAdapter(Context ctx, ArrayList<AccumulationFundRate> items) {
		super(ctx);
		inflater = LayoutInflater.from(ctx);
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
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
			view = inflater.inflate(R.layout.item_fund_select, parent, false);
			holder = new ViewHolder();
			holder.nameText = (TextView) view.findViewById(R.id.fund_name);
			holder.checkIcon = (ImageView) view.findViewById(R.id.iv_select);
			view.setTag(holder);

		} else {
			holder = (ViewHolder) view.getTag();
		}

		AccumulationFundRate item = items.get(position);
		DecimalFormat df = new DecimalFormat("0.0000");
		// When NumberUtils.decimalPlaces reports four or more places for the scaled value, the
		// 0.0000 pattern limits the text to four places; otherwise the double is simply
		// concatenated as Java renders it.
		if (NumberUtils.decimalPlaces(item.getValue() * 100) >= 4) {
			holder.nameText.setText("(" + item.getTitle() + ")" + df.format(item.getValue() * 100) + "%");
		} else {
			holder.nameText.setText("(" + item.getTitle() + ")" + item.getValue() * 100 + "%");
		}
		// Both branches set visibility, so a recycled row never keeps the icon of the item it
		// showed before.
		if (item.isSelect()) {
			holder.checkIcon.setVisibility(View.VISIBLE);
		} else
			holder.checkIcon.setVisibility(View.GONE);
		return view;
	}

	private class ViewHolder {
		TextView nameText;
		ImageView checkIcon;
	}

}
