/*
 * Binds one OrderBean to an order list row. The icon type picks the status icon drawable, the
 * status code picks the label text and colour (or a check icon), and the price fields fill a price
 * label and a struck-through original price. The view fields are initialised after the superclass
 * constructor returns, so they depend on `view` already being set at that point.
 */
package com.jalsavik.zhaimao.find.order.holder;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.bean.OrderBean;
import com.jalsavik.zhaimao.find.pro.base.adapter.ItemViewHolder;

public class OrderItemHolder extends ItemViewHolder<OrderBean> {

    /**
     * Field initialisers run after super(parent) and before the constructor body, so `view` must
     * already be populated by the ItemViewHolder constructor.
     */
    TextView statusView = (TextView) findView(view, R.id.status_view);
    TextView titleView = (TextView) findView(view, R.id.title);
    TextView priceView = (TextView) findView(view, R.id.reference_price_text);
    TextView timeView = (TextView) findView(view, R.id.move_in_time_text);
    TextView originalPriceView;
    ImageView statusIconView = (ImageView) findView(view, R.id.status_icon_view);
    ImageView checkIcon = (ImageView) findView(view, R.id.check_icon_563);

    public OrderItemHolder(ViewGroup parent) {
        super(parent);
        originalPriceView = (TextView) findView(view,R.id.order_snap_line_tv);
        // setFlags replaces every paint flag with strike-through alone, which is why anti-aliasing
        // is switched back on in the next line.
        originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        originalPriceView.getPaint().setAntiAlias(true);
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false);
    }

    @Override
    public void onBindData(OrderBean data) {

        // Icon types other than 1 and 2 leave whatever drawable the reused row last had.
        switch (data.getIconType()){
            case 1:
                statusIconView.setImageResource(R.drawable.bg_order_selected);
                break;
            case 2:
                statusIconView.setImageResource(R.drawable.bg_order_unselect);
                break;
        }

        // These defaults are reset on every bind because rows are reused: grey text, a visible
        // label and a hidden check icon. Each case below overrides only what differs. A status
        // outside 1–6 keeps the previous row's text.
        statusView.setTextColor(0xff999999);
        statusView.setVisibility(View.VISIBLE);
        checkIcon.setVisibility(View.INVISIBLE);
        switch (data.getStatus()){
            case 1:
                statusView.setText("待支付");
                statusView.setTextColor(0xffec7f2e);
                break;
            case 2:
                statusView.setText("待审核");
                break;
            case 3:
                statusView.setText("已支付");
                // INVISIBLE rather than GONE keeps the label's space in the layout while the check
                // icon shows instead.
                statusView.setVisibility(View.INVISIBLE);
                checkIcon.setVisibility(View.VISIBLE);
                break;
            case 4:
                statusView.setText("已取消");
                break;
            case 5:
                statusView.setText("审核被拒");
                break;
            case 6:
                statusView.setText("已阶段支付");
                break;
        }

        titleView.setText(data.getTitle());
        timeView.setText(data.getTime());
        priceView.setText(String.format("%s元", String.valueOf(data.getPrice())));
        // Hidden when the original price is 0 or equals the price. For example, price 80 with
        // original 100 shows a struck "100元", while 100 with 100 hides it. The text is still set
        // below even when the view is hidden.
        originalPriceView.setVisibility(data.getOriginalPrice() == 0 || data.getPrice() == data.getOriginalPrice() ? View.GONE : View.VISIBLE);
        originalPriceView.setText(String.format("%s元", data.getOriginalPrice()));
    }
}
