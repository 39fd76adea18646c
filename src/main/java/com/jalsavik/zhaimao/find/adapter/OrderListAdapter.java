/*
 * A list-view adapter for offline payment orders. The constructor sorts the caller's list in place
 * so that orders with status 2 or 5 come first. getView then shows each order's amount, create
 * time, status label and payment-type label, and reuses rows through an OrderViewHolder kept in
 * the view tag.
 */
package com.jalsavik.zhaimao.find.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.bean.PaymentBean;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 线下支付订单列表Adapter
 *
 */

public class OrderListAdapter extends BaseLoginAdapter {

    private Activity context;
    private List<PaymentBean> orders;
    private LayoutInflater inflater;

    public OrderListAdapter(Activity context, int req_login, List<PaymentBean> orders) {
        this.context = context;
        this.orders = orders;
        // Collections.sort is stable, so each group keeps its incoming order; for example,
        // statuses [1,5,3,2] become [5,2,1,3]. The list must be mutable, or sort throws
        // UnsupportedOperationException.
        Collections.sort(orders, new Comparator<PaymentBean>() {
            @Override
            public int compare(PaymentBean o1, PaymentBean o2) {
                // 待审核和审核被拒的排在前面
                boolean first1 = o1.getStatus() == 2 || o1.getStatus() == 5;
                boolean first2 = o2.getStatus() == 2 || o2.getStatus() == 5;
                if (first1 == first2) {
                    return 0;
                }
                return first1 ? -1 : 1;
            }
        });
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, not values taken from the PaymentBean.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderViewHolder holder;
        if (convertView == null) {
            holder = new OrderViewHolder();
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null root, the layout params on the root of offline_list_select_item are not
            // applied.
            convertView = inflater.inflate(R.layout.offline_list_select_item, null);
            holder.price = (TextView) findView(convertView, R.id.price);
            holder.statusText = (TextView) findView(convertView, R.id.statusText);
            holder.title = (TextView) findView(convertView, R.id.title);
            holder.payStatus = (TextView) findView(convertView, R.id.payStatus);
            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }
        PaymentBean payment = orders.get(position);
        // The amount is concatenated as is; for example, 30.5 shows as "30.5元".
        holder.price.setText(payment.getAmount() + "元");
        holder.title.setText(payment.getCreateTime());
        int status = payment.getStatus();
        // The grey color is reset on every bind because rows are reused. Only status 5 turns the
        // text red, so a reused red row goes back to grey.
        holder.statusText.setTextColor(0xff999999);
        // Statuses outside 1 to 5 set no text, so a reused row keeps whatever label it showed
        // before.
        switch (status) {
            case 1:
                holder.statusText.setText("待支付");
                break;
            case 2:
                holder.statusText.setText("待审核");
                break;
            case 3:
                holder.statusText.setText("已支付");
                break;
            case 4:
                holder.statusText.setText("已取消");
                break;
            case 5:
                holder.statusText.setText("审核被拒");
                holder.statusText.setTextColor(0xffcc0000);
                break;
        }

        int paymentType = payment.getPaymentType();
        switch (paymentType) {
            case 1:
                holder.payStatus.setText("线下支付");
                break;
            case 2:
                holder.payStatus.setText("线上支付");
                break;
            // Any payment type other than 1 or 2, including 0, shows the not-yet-paid label.
            default:
                holder.payStatus.setText("还未付款");
                break;
        }
        return convertView;
    }

    class OrderViewHolder {
        TextView price, title, payStatus, statusText;
    }
}
