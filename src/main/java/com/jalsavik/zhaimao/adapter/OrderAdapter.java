/*
 * Lists order items in a single row layout and turns the numeric order type and status codes into
 * labels, an icon and a status color. getView reuses rows through a holder kept in the row's tag,
 * resets the parts that vary between rows, then fills them from the bean. A done button, shown
 * only for some pending orders, passes its click with the bean and position to the listener given
 * at construction. Whether that button appears depends on the current user's id, read from the
 * application singleton.
 */
package com.jalsavik.zhaimao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsavik.zhaimao.MyApplication;
import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.bean.OrderItemBean;
import com.jalsavik.zhaimao.listener.OnItemObjectClickListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class OrderAdapter extends MyBaseAdapter {

    private Context context;
    private List<OrderItemBean> list;
    /**
     * May be null; the click handler checks it before calling.
     */
    private OnItemObjectClickListener<OrderItemBean> listener;
    private DisplayImageOptions options;

    public OrderAdapter(Context context, List<OrderItemBean> list, OnItemObjectClickListener<OrderItemBean> listener) {
        super();
        this.context = context;
        this.list = list;
        this.listener = listener;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.head_img_default_2)
                .showImageForEmptyUri(R.mipmap.head_img_default_2)
                .showImageOnFail(R.mipmap.head_img_default_2)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public OrderItemBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the position itself, so an id is not tied to its item and shifts when items are
        // inserted or removed.
        return position;
    }

    private static class ViewHolder {
        TextView orderType;
        TextView orderStatus;
        TextView title;
        TextView tv_info_1;
        TextView tv_info_1_;
        TextView tv_info_2;
        TextView tv_done;
        ImageView tv_type_image;

        /**
         * Looks up each child view once per inflated row; every id must exist in the order_item
         * layout.
         */
        public ViewHolder(View view) {
            orderType = findView(view, R.id.orderType);
            orderStatus = findView(view, R.id.orderStatus);
            title = findView(view, R.id.title);
            tv_info_1 = findView(view, R.id.tv_info_1);
            tv_info_1_ = findView(view, R.id.tv_info_1_);
            tv_info_2 = findView(view, R.id.tv_info_2);
            tv_done = findView(view, R.id.tv_done);
            tv_type_image = findView(view, R.id.tv_type_image);

        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = createItemView(context, position);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final OrderItemBean bean = getItem(position);

        // Hidden first on every bind because rows are recycled: a row that showed the button for a
        // pending order would otherwise keep it for the next item. Only the status switch below
        // shows it again.
        holder.tv_done.setVisibility(View.GONE);
        // Codes 1, 2 and 3 map to the sale, rental and transfer-only labels with their icons. Any
        // other code leaves the text and icon as they were.
        switch (bean.getOrderType()) {
            case 1:
                holder.orderType.setText("买卖");
                holder.tv_type_image.setImageResource(R.mipmap.maifang);
                break;
            case 2:
                holder.orderType.setText("租赁");
                holder.tv_type_image.setImageResource(R.mipmap.zufang);
                break;
            case 3:
                holder.orderType.setText("仅代办过户");
                holder.tv_type_image.setImageResource(R.mipmap.daiban);
                break;
        }

        ((TextView) holder.orderStatus).setTextColor(0xff999999);
        // Gray is set just before this switch as the default for every status, and only status 1
        // overrides it with teal. This way a recycled row never keeps the teal of an earlier
        // pending order.
        switch (bean.getStatus()) {
            case 1:
                holder.orderStatus.setText("待支付");
                ((TextView) holder.orderStatus).setTextColor(0xff42bcc0);
                // The button appears only when the status is 1, the payment type is 2 and the
                // buyer is not the logged-in user. For example, status 1, payment type 2, buyer 12
                // and user 40 shows it, while buyer 40 keeps it hidden. getUserBean must return
                // non-null here, or this line throws NullPointerException.
                if (bean.getPaymentType() == 2 &&
                        bean.getBuyerId() != MyApplication.getInstance().getUserBean().getUserId()) {
                    holder.tv_done.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                holder.orderStatus.setText("待审核");
                break;
            case 3:
                holder.orderStatus.setText("已支付");
                break;
            case 4:
                holder.orderStatus.setText("已取消");
                break;
            case 5:
                holder.orderStatus.setText("审核被拒");
                break;
        }

        holder.title.setText(bean.getExpertName());

        holder.tv_info_1.setText(bean.getCreateTime());
        // The extra line joins title and info with two spaces. It appears only when info is
        // non-empty; TextUtils.isEmpty treats null and "" alike, so both hide it.
        if (!TextUtils.isEmpty(bean.getInfo())) {
            holder.tv_info_1_.setText(bean.getTitle() + "  " + bean.getInfo());
            holder.tv_info_1_.setVisibility(View.VISIBLE);
        } else {
            holder.tv_info_1_.setVisibility(View.GONE);
        }
        holder.tv_info_2.setText("总额：￥" + bean.getTotalFee());

        // A new listener is set on each bind so the click captures this call's bean and position,
        // not those of the item the recycled row showed before.
        holder.tv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(bean, position);
                }
            }
        });

        return convertView;
    }

    private View createItemView(Context context, int position) {
        // View.inflate with a null root leaves the row detached from any parent; the position
        // argument is not used.
        return View.inflate(context, R.layout.order_item, null);
    }
}
