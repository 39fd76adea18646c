/*
 * Supplies rows for a list of BusinessLoanRate2 rates, using the same item_fund_select row layout.
 * A row handed back by the list is reused through the ViewHolder in its tag; otherwise one is
 * inflated against the parent without being attached to it. Each row prints the title in brackets
 * and the rate scaled by 100 with a percent sign, and marks selected items with the check icon.
 */
package com.jalsavik.zhaimao.common.calculator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsavik.zhaimao.common.R;
import com.jalsavik.zhaimao.common.calculator.model.BusinessLoanRate2;
import com.jalsavik.zhaimao.common.utils.NumberUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FundSelectAdapter extends BaseFundAdapter {

    private LayoutInflater inflater;

    private ArrayList<BusinessLoanRate2> items;

    public FundSelectAdapter(Context ctx, ArrayList<BusinessLoanRate2> items) {
        super(ctx);
        inflater = LayoutInflater.from(ctx);
        // Stores the caller's list itself rather than a copy, so it must not be null, and later
        // changes to it appear on the next getView.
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

        BusinessLoanRate2 item = items.get(position);
        DecimalFormat df = new DecimalFormat("0.0000");
        // Scaled values reported as having four or more decimals go through 0.0000, giving exactly
        // four places; the rest print as Java renders the double.
        if (NumberUtils.decimalPlaces(item.getValue() * 100) >= 4) {
            holder.nameText.setText("(" + item.getTitle() + ")" + df.format(item.getValue() * 100) + "%");
        } else {
            holder.nameText.setText("(" + item.getTitle() + ")" + item.getValue() * 100 + "%");
        }
        // Hiding the icon in the else branch clears any check left on a recycled row.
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
