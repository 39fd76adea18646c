/*
 * Shows a ListView of ExpertBean agents, with avatar, name, district path, sale and rent counts,
 * rating and certified mark. Chat and call taps go through the login-gated helpers of
 * BaseLoginAdapter. Rows are recycled through a ViewHolder stored in each view's tag. A call tap
 * first shows a confirmation dialog, and only the confirm button records the call and dials, using
 * the PermissionHelper given to the constructor.
 */
package com.jalsavik.zhaimao.find.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.bean.ExpertBean;
import com.jalsavik.zhaimao.find.permission.helper.PermissionHelper;
import com.zaltelio.android.module.widget.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EstateListAdapter extends BaseLoginAdapter {

    private List<ExpertBean> beans;
    private Context context;
    /**
     * The same Glide options are used for every avatar: the default avatar serves as placeholder,
     * fallback and error image, and the picture is circle-cropped.
     */
    private com.bumptech.glide.request.RequestOptions requestOptions;
    private PermissionHelper actionCallback;
    private int imageHeight;

    public EstateListAdapter(Context context, List<ExpertBean> beans, PermissionHelper actionCallback) {
        this.context = context;
        this.beans = beans;
        this.actionCallback = actionCallback;

        int id = R.mipmap.ic_avatar_default;
        requestOptions = new com.bumptech.glide.request.RequestOptions()
                .dontAnimate()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .placeholder(id)
                .fallback(id)
                .error(id)
                .dontAnimate()
                .transform(new com.bumptech.glide.load.resource.bitmap.CircleCrop())
                .centerCrop();
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The row id is the bean's own id, not the list position.
        return beans.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindItemView(position, convertView, parent);
    }

    /**
     * A recycled convertView already carries its ViewHolder as its tag, so only new views are
     * inflated and looked up.
     */
    private View bindItemView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_estate, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            // The banner placeholder is decoded on every bind to read its height. If decoding
            // fails, the last height is kept, which is 0 before the first success.
            imageHeight = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_banner_placeholder).getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The rating bar takes that height and wraps its width. The cast requires the bar's parent
        // to be a LinearLayout.
        ViewGroup.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.ratingBar.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.height = imageHeight;
        holder.ratingBar.setLayoutParams(layoutParams);
        final ExpertBean item = beans.get(position);
        holder.titleText.setText(item.getName());
        holder.addressText.setText(item.getDistrictTitle() + "/" + item.getAreaTitle() + "/" + item.getCommunityName());
        // For example, sellNum 3 and rentNum 2 give "3套在售\t\t\t2套在租".
        holder.priceText.setText(item.getSellNum() + "套在售" + "\t\t\t" + item.getRentNum() + "套在租");
        // The level string is parsed as a float. For example, "4.5" shows four and a half stars.
        holder.ratingBar.setRating(Float.parseFloat(item.getLevel()));

        // The certified icon shows only when tagType is 1. Every other value hides it, so recycled
        // rows are reset.
        if (item.getTagType() != 1) {
            holder.certifiedIcon.setVisibility(View.GONE);
        } else {
            holder.certifiedIcon.setVisibility(View.VISIBLE);
        }

        if (position == 0) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // An empty or null image URL loads the default avatar resource instead.
        com.bumptech.glide.Glide.with(context)
                .load(TextUtils.isEmpty(item.getImgUrl()) ? Integer.valueOf(R.mipmap.ic_avatar_default) : item.getImgUrl())
                .apply(requestOptions)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .into(holder.avatar);

        holder.chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> data = new HashMap<>();
                data.put("联系人", item.getName());
                // openTranspond checks login first. It passes the numeric id as the conversation
                // id and no role id.
                openTranspond(context, item.getId(), item.getName(), item.getImgUrl(), null);
            }
        });

        holder.callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commas are shown as 转 in the dialog only. For example, "123,45" displays as
                // "123转45", while the raw number is what gets dialed.
                String numShow = item.getPhoneNumberOut().replace(",", "转");
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                View diaLogView = View.inflate(context, R.layout.dialog_call, null);

                // The window's background and animation are set before show, and the title text is
                // filled in after.
                final AlertDialog dialog = builder.setView(diaLogView).create();
                dialog.getWindow().setBackgroundDrawableResource(com.uuzuche.lib_zxing.R.color.transparent);
                dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
                dialog.show();
                ((TextView) findView(diaLogView, R.id.text_dialog_title))
                        .setText("是否拨打电话:" + numShow);
                findView(diaLogView, R.id.btn_dialog_false).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                findView(diaLogView, R.id.btn_dialog_true).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog closes first. trackAndCall then checks login, records the
                        // call and dials.
                        dialog.dismiss();
                        trackAndCall(context,item.getId(), item.getPhoneNumberOut(), actionCallback);
                    }
                });
            }
        });

        return convertView;
    }

    /**
     * Holds one row's views so that recycled rows skip the lookups. priceText shows the sale and
     * rent counts.
     */
    static class ViewHolder {
        private CircleImageView avatar;
        private ImageView certifiedIcon;
        private TextView titleText;
        private TextView addressText;
        private TextView priceText;
        private ImageView chatButton;
        private ImageView callButton;
        private View divider;
        private RatingBar ratingBar;

        public ViewHolder(View view) {
            avatar = findView(view, R.id.img_estate_list_head);
            certifiedIcon = findView(view, R.id.img_estate_list_certified);
            titleText = findView(view, R.id.txt_estate_list_title);
            addressText = findView(view, R.id.txt_estate_list_address);
            chatButton = findView(view, R.id.img_estate_list_btn_chat);
            callButton = findView(view, R.id.img_estate_list_btn_call);
            priceText = findView(view, R.id.txt_estate_list_price);
            ratingBar = findView(view, R.id.ratingbar);
            divider = findView(view, R.id.divider);
        }
    }
}
