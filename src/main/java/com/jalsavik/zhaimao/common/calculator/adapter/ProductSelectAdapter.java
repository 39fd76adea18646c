/*
 * Adapts a list of BusinessLoanRate products, drawing each row from item_fund_select. getView
 * fills either a recycled row or a newly inflated one, and reaches its name text and check icon
 * through a ViewHolder tag. The text is the product title in brackets, followed by its value times
 * 100 and a percent sign. The icon is visible only for the selected product.
 */
package com.jalsavik.zhaimao.common.calculator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsavik.zhaimao.common.R;
import com.jalsavik.zhaimao.common.calculator.model.BusinessLoanRate;
import com.jalsavik.zhaimao.common.utils.NumberUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ProductSelectAdapter extends BaseFundAdapter {

    private LayoutInflater inflater;

    private ArrayList<BusinessLoanRate> items;

    public ProductSelectAdapter(Context ctx, ArrayList<BusinessLoanRate> items) {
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
        // Ids equal positions, so an item's id changes when earlier items are added or removed.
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

        BusinessLoanRate item = items.get(position);
        DecimalFormat df = new DecimalFormat("0.0000");
        // The 0.0000 pattern applies only when NumberUtils.decimalPlaces finds at least four
        // places after scaling, which caps the text at four decimals.
        if (NumberUtils.decimalPlaces(item.getValue() * 100) >= 4) {
            holder.nameText.setText("(" + item.getTitle() + ")" + df.format(item.getValue() * 100) + "%");
        } else {
            holder.nameText.setText("(" + item.getTitle() + ")" + item.getValue() * 100 + "%");
        }
        // Setting visibility on every call keeps recycled rows from showing a stale check.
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
