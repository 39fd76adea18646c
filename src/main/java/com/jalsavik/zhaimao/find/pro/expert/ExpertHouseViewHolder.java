/*
 * Binds one expert entry to its list row: name, a district/area/community path, sale and rent
 * counts, a tag flag, a numeric rating and a circular avatar loaded with Glide. The constructor
 * finds the row's views once and builds one set of image options, and onBindData fills the views
 * for each item and wires two clicks. Tapping the row opens a message screen. The call button
 * shows a confirm dialog whose call action records the call and then dials. Both actions pass
 * through checkLogin first, which sends a logged-out user to the login screen instead.
 */
package com.jalsavik.zhaimao.find.pro.expert;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.find.bean.ExpertListBean;
import com.jalsavik.zhaimao.find.permission.helper.PermissionHelper;
import com.jalsavik.zhaimao.find.jg.MessageTranspondActivity;
import com.jalsavik.zhaimao.find.callback2.OnItemClickListener;
import com.jalsavik.zhaimao.find.api.ApiServiceImpl;
import com.jalsavik.zhaimao.find.pro.base.adapter.ItemViewHolder;
import com.jalsavik.zhaimao.find.ui.LoginActivity;
import com.jalsavik.zhaimao.find.utils.PhoneDialer;
import com.jalsavik.zhaimao.find.R;

public class ExpertHouseViewHolder extends ItemViewHolder<ExpertListBean> {
    private TextView titleView;
    private TextView addressView;
    private TextView saleCountView;
    private View itemContainer;
    private View callButton;
    private PermissionHelper permissionHelper;
    private ImageView houseImage;
    private RequestOptions imageOptions;
    private ImageView flagImage;
    private RatingBar ratingBar;
    private ImageView hideView;

    /**
     * The permission helper is kept for dialing in callOwner. The view lookups read the inherited
     * view, so they can only run after super(parent).
     */
    public ExpertHouseViewHolder(ViewGroup parent, PermissionHelper permissionHelper) {
        super(parent);
        this.permissionHelper = permissionHelper;
        titleView = (TextView) view.findViewById(R.id.tv_title);
        addressView = (TextView) view.findViewById(R.id.tv_address);
        saleCountView = (TextView) view.findViewById(R.id.tv_sale);
        itemContainer = view.findViewById(R.id.item_house);
        callButton = view.findViewById(R.id.ll_call);
        houseImage = (ImageView) view.findViewById(R.id.iv_icon);
        flagImage = (ImageView) view.findViewById(R.id.iv_flag);
        ratingBar = (RatingBar) view.findViewById(R.id.rb_level);
        hideView = (ImageView) view.findViewById(R.id.cb_select);
        // One option set is shared by every bind: load_def covers loading, a null model and a
        // failed load, and the image is cropped to a circle.
        imageOptions = new RequestOptions()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.load_def)
                .fallback(R.mipmap.load_def)
                .error(R.mipmap.load_def)
                .dontAnimate()
                .transform(new com.bumptech.glide.load.resource.bitmap.CircleCrop())
                .centerCrop();
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        // attachToRoot is false so the list, not the inflater, adds the row to the parent.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_house_expert, parent, false);
    }

    @Override
    public void onBindData(final ExpertListBean expert) {
        titleView.setText(expert.getName());
        // Three titles are joined by slashes, so district A, area B and community C give "A/B/C".
        addressView.setText(String.format("%s/%s/%s", expert.getDistrictTitle(), expert.getAreaTitle(), expert.getCommunityName()));
        // The sell count fills the first %d and the rent count the second, with two tabs between
        // them.
        saleCountView.setText(String.format("%d套在售\t\t%d套在租", expert.getSellNum(), expert.getRentNum()));
        // Only tag type 1 shows the flag; any other value hides it, so a reused row doesn't keep
        // the flag of its previous item.
        if (expert.getTagType() == 1) {
            flagImage.setVisibility(View.VISIBLE);
        } else {
            flagImage.setVisibility(View.GONE);
        }
        // With no image URL, any earlier request on this view is cancelled, the placeholder is
        // shown at once, and the view is tagged with the current position so the check below
        // treats it as current.
        if (TextUtils.isEmpty(expert.getImgUrl())) {
            Glide.with(houseImage).clear(houseImage);
            houseImage.setImageDrawable(null);
            houseImage.setImageResource(R.mipmap.load_def);
            houseImage.setTag(R.id.iv_icon, position);
        }
        // a recycled view may still have a load pending for another position
        Object tag = houseImage.getTag(R.id.iv_icon);
        // A tag that differs from the holder's position cancels the old request; an equal tag
        // leaves it, and the into() call below replaces it anyway.
        if (tag != null) {
            int positionTag = (int) tag;
            if (positionTag != position) {
                Glide.with(houseImage).clear(houseImage);
            }
        }
        // An empty URL loads the placeholder resource itself, so both cases go through the same
        // request and the shared options.
        RequestBuilder<Drawable> request = Glide.with(getItemView().getContext())
                .load(TextUtils.isEmpty(expert.getImgUrl()) ? R.mipmap.load_def : expert.getImgUrl())
                .apply(imageOptions);
        request.transition(DrawableTransitionOptions.withCrossFade());
        request.transform(new com.bumptech.glide.load.resource.bitmap.CircleCrop()).diskCacheStrategy(DiskCacheStrategy.ALL).into(houseImage);
        // Records the position just requested, which the check above reads on the next bind.
        houseImage.setTag(R.id.iv_icon, position);
        // The level must be a decimal string such as "4.5"; Float.parseFloat throws on non-numeric
        // text or on null.
        ratingBar.setRating(Float.parseFloat(expert.getLevel()));
        itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row passes no mobile number to the message screen.
                openMessage(getContext(), expert.getId(), expert.getName(), expert.getImgUrl(), null);
            }
        });
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                View dialogView = View.inflate(getContext(), R.layout.dialog_call, null);
                final AlertDialog dialog = builder.setView(dialogView).create();
                // The transparent window background lets the dialog layout's own shape show.
                dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
                dialog.show();
                // Only the displayed text has its commas replaced with 转, so "100,23" shows as
                // "100转23"; the call action below still passes the raw number.
                String phoneNumber = expert.getPhoneNumberOut().replace(",", "转");
                ((TextView) findView(dialogView, R.id.tv_text)).setText("是否拨打电话:" + phoneNumber);
                findView(dialogView, R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                findView(dialogView, R.id.tv_dialog_call).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is closed first, whether callOwner then dials or redirects to
                        // login.
                        dialog.dismiss();
                        callOwner(getContext(), expert.getId(), expert.getPhoneNumberOut());
                    }
                });
            }
        });
    }

    /**
     * Needs a logged-in user; otherwise login is opened and nothing is sent. When logged in, the
     * expert id, the current user's mobile and the number are sent before dialing through the permission
     * helper.
     */
    protected void callOwner(Context context, int userId, String number) {
        if (!checkLogin(context)) {
            return;
        }
        ApiServiceImpl apiService = new ApiServiceImpl();
        // This is reached only after checkLogin passes, and reads the signed-in user's mobile from
        // the application.
        String userMobile = MyApplication.getInstance().getUserBean().getMobile();
        // The record request is made before the dial attempt, whatever that attempt's outcome.
        apiService.saveCallRecord(userId, userMobile, number);
        PhoneDialer.callWithPermission(context, number, permissionHelper);
    }

    public void setItemListener2(final OnItemClickListener<ExpertListBean> itemListener) {
        // The selection view is hidden here but still gets the listener. If a listener was given,
        // the listener reports the holder's current data and position to onItemClick2.
        hideView.setVisibility(View.GONE);
        hideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != itemListener) {
                    itemListener.onItemClick2(getData(), getPosition());
                }
            }
        });
    }

    /**
     * Returns true only when the application data reports a login. Otherwise, when gotoLogin is
     * set, it starts LoginActivity with from=base and the clear-task flag; the result is false
     * either way.
     */
    protected boolean isLoggedIn(Context context, boolean gotoLogin) {
        if (MyApplication.getInstance().getDataImp().isLogin()) {
            return true;
        } else if (gotoLogin) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("from", "base");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
        return false;
    }

    protected boolean checkLogin(Context context) {
        return isLoggedIn(context, true);
    }

    protected void openMessage(Context context, int masterId, String username, String avatar, String mobile) {
        // A logged-out user goes to login, and no message screen opens.
        if (!checkLogin(context)) return;
        MessageTranspondActivity.start(context, String.valueOf(masterId), username, avatar, mobile);
    }
}
