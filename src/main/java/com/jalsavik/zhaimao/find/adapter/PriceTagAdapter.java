/*
 * Shows house listings as selectable rows, each with a price line, a title, a photo and a check
 * icon. getView finds the views afresh on every call. It builds the price text from a label chosen
 * by listing type plus a styled span. It loads the photo from its URL, or picks a random built-in
 * picture when the URL is empty. Tapping a row marks its bean checked, updates the icon at once
 * and reports the position to the callback set through setCallback. The check state lives in the
 * beans, so it survives row recycling.
 */
package com.jalsavik.zhaimao.find.adapter;

import com.jalsavik.zhaimao.find.R;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsavik.zhaimao.find.bean.HouseListBean;
import com.jalsavik.zhaimao.find.callback2.OnAdapterItemClickListener;
import com.jalsavik.zhaimao.find.span.IndexSpan;

import java.util.List;
import java.util.Random;

public class PriceTagAdapter extends BaseLoginAdapter {
    private OnAdapterItemClickListener callback;
    /**
     * One generator serves every row. The fallback picture is chosen again on each bind, so a row
     * without an image can change picture when it is redrawn.
     */
    Random random = new Random();
    /**
     * Four built-in pictures, indexed 0 to 3 by random.nextInt(4).
     */
    private int[] imageResIds = new int[]{R.mipmap.ic_price_tag_2, R.mipmap.ic_price_tag_4, R.mipmap.ic_price_tag_3, R.mipmap.ic_price_tag_1};
    private final Context context;
    private List<HouseListBean> items;

    public PriceTagAdapter(Context context, List<HouseListBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Wraps the whole text in one IndexSpan of the given type. SPAN_EXCLUSIVE_EXCLUSIVE keeps text
     * inserted at either end outside the span.
     */
    private SpannableString createSpan(String text, int type) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new IndexSpan(null, type), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the bean at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HouseListBean item = items.get(position);

        // A recycled row is reused as it is, but with no holder, every findView call below runs on
        // each bind.
        if (convertView == null)
            convertView = View.inflate(parent.getContext(), R.layout.item_price_tag, null);

        LinearLayout layout = (LinearLayout) findView(convertView, R.id.layout_3d4);

        final ImageView photoView = (ImageView) findView(convertView, R.id.avatar_image);
        final ImageView checkIcon = (ImageView) findView(convertView, R.id.check_icon_1fc);
        final TextView priceView = (TextView) findView(convertView, R.id.reference_price_text);
        final TextView titleView = (TextView) findView(convertView, R.id.expert_sales_text);

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // Type 3 listings get the monthly-rent label and every other type gets the total-price
        // label. For example, type 3 with price text "3000" shows "月租 " followed by the span
        // "3000".
        if (item.getType() == 3) {
            ssb.append("月租 ");
            ssb.append(createSpan(item.getPriceText(), 0));
        } else {
            ssb.append("总房款 ");
            ssb.append(createSpan(item.getPriceText(), 0));
        }
        priceView.setText(ssb);
        // LinkMovementMethod lets clickable spans in the price text receive taps.
        priceView.setMovementMethod(new LinkMovementMethod());

        titleView.setText(item.getTitle());

        // Only the exact empty string counts as no image, so a null URL still goes to the loader.
        if (!"".equals(item.getImgUrl())) {
            helper.loadImageWithPlaceholder(context, item.getImgUrl(), photoView,
                    R.mipmap.ic_image_placeholder, R.mipmap.ic_image_placeholder, R.mipmap.ic_image_error);
        } else {
            // no image: show one of the default pictures at random
            int imgId = random.nextInt(4);
            photoView.setImageResource(imageResIds[imgId]);
        }


        // The icon is set on every bind, so a recycled row never keeps the previous item's icon.
        if (item.isCheck()) {
            checkIcon.setImageResource(R.mipmap.ic_check_off);
        } else {
            checkIcon.setImageResource(R.mipmap.ic_check_on);
        }
        // The final copy lets the anonymous listener capture the bean.
        final HouseListBean finalItem = item;
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean currCheck = finalItem.isCheck();
                // A tap always marks the bean checked, and the icon below is refreshed at once
                // without a full redraw.
                finalItem.setCheck(true);

                if (finalItem.isCheck()) {
                    checkIcon.setImageResource(R.mipmap.ic_check_off);
                } else {
                    checkIcon.setImageResource(R.mipmap.ic_check_on);
                }
                // callback stays null until setCallback is called, and until then a tap only
                // updates the check state. position is the value from this bind; the listener is
                // replaced on the next bind, so it stays current.
                if (callback != null)
                    callback.onAdapterItemClick(PriceTagAdapter.this, position);
            }
        });

        return convertView;
    }

    public void setCallback(OnAdapterItemClickListener l) {
        callback = l;
    }
}
