/*
 * Shows the courier and the step-by-step tracking history for one order. initData reads an id and
 * an order number from the launching intent, opens a progress dialog and asks ItemInfoPresenter to
 * load by that id. The presenter answers through showTracker, which fills in the courier name and
 * logo, rebuilds one row per TrackBean and closes the dialog. The call button works only after
 * that answer has arrived: it opens a confirm dialog with the courier's mobile number and, on
 * confirm, passes the number to showMessage.
 */
package com.jalsavik.zhaimao.find.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.jalsavik.zhaimao.find.bean.TrackBean;
import com.jalsavik.zhaimao.find.bean.response.TrackerResponse;
import com.jalsavik.zhaimao.find.presenter.ItemInfoPresenter;
import com.jalsavik.zhaimao.find.mvp.view.ItemInfoView;
import com.zaltelio.android.module.widget.TitleBarView;
import com.yalantis.ucrop.R;

import java.util.List;

public class OrderTrackingActivity extends com.jalsavik.zhaimao.find.pro.base.view.BaseActivity<ItemInfoPresenter> implements View.OnClickListener, ItemInfoView<TrackerResponse> {
    /**
     * Null until showTracker runs, and onClick's call branch returns early while it is null, so
     * the call dialog cannot open before data arrives.
     */
    TrackerResponse trackingInfo;
    private TextView courierNameView;
    private TextView orderNumView;
    private ImageView courierLogoView;
    private LinearLayout trackingContainer;

    private void initTitleBar() {
        TitleBarView titleBarView = (TitleBarView) findView(R.id.title_bar_view);
        titleBarView.setLeftOnClickListener(view -> onBackClicked(view));
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    @Override
    public ItemInfoPresenter createPresenter() {
        return new ItemInfoPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_tracking;
    }

    @Override
    public void initView() {
        initTitleBar();
        orderNumView = (TextView) findView(R.id.tv_order_code);
        courierLogoView = (ImageView) findView(R.id.iv_icon);
        courierNameView = (TextView) findView(R.id.tv_name);
        trackingContainer = (LinearLayout) findView(R.id.traking_container);
        findView(R.id.btn_call).setOnClickListener(this);
    }

    @Override
    public void showTracker(TrackerResponse tracker) {
        trackingInfo = tracker;
        courierNameView.setText(trackingInfo.getTrackerData().getName());
        commonHelper.loadImageWithPlaceholder(this,
                trackingInfo.getTrackerData().getImgUrl(),
                courierLogoView,
                R.mipmap.label_default,
                R.mipmap.label_default,
                R.mipmap.label_default);
        // 展示这些轨迹
        List<TrackBean> list = trackingInfo.getDataList();
        // Clearing first means a repeated showTracker call replaces the rows instead of appending
        // a second copy.
        trackingContainer.removeAllViews();
        // Row decoration depends on position. With three entries, row 0 hides its top line and
        // gets the big dot and primary colour, rows 1 and 2 get small gray dots, and row 2 hides
        // its bottom line. A single entry hides both lines, and an empty list leaves the container
        // empty.
        for (int pos = 0; pos < list.size(); pos++) {
            View trackView = View.inflate(this, R.layout.layout_tracking_item, null);

            View lineTop = findViewIn(trackView, R.id.line_top);
            View lineBottom = findViewIn(trackView, R.id.line_bottom);
            TextView contentView = (TextView) findViewIn(trackView, R.id.content);
            TextView timeView = (TextView) findViewIn(trackView, androidx.media.R.id.time);
            View dotView = findViewIn(trackView, R.id.icon);

            TrackBean track = list.get(pos);
            contentView.setText(track.getTitle());
            timeView.setText(track.getCreateTime());

            if (pos == 0) {
                lineTop.setVisibility(View.INVISIBLE);
                dotView.setBackgroundResource(R.drawable.bg_order_circle_big);
                contentView.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            } else {
                dotView.setBackgroundResource(R.drawable.bg_order_circle_small);
                contentView.setTextColor(ContextCompat.getColor(this, R.color.gray));
            }
            if (pos == list.size() - 1) {
                lineBottom.setVisibility(View.INVISIBLE);
            }
            trackingContainer.addView(trackView);
        }
        // Closes the progress dialog that initData opened before the request.
        dismissProgressDialog();
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // A missing "id" extra gives 0, which is still passed to loadItemInfo.
        int id = intent.getIntExtra("id", 0);
        String orderNumber = intent.getStringExtra("orderNum");
        // The order number on screen comes straight from the intent and is not taken from the
        // tracker response.
        orderNumView.setText(orderNumber);
        showProgressDialog();
        getPresenter().loadItemInfo(id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_call:
                if (trackingInfo == null) {
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                //设置我们自己定义的布局文件作为弹出框的Content
                View alertView = View.inflate(this, R.layout.pg_video_dialog, null);
                AlertDialog dialog = builder.setView(alertView).create();
                // The transparent window background lets the inflated layout's own shape show
                // instead of the default dialog frame.
                dialog.getWindow().setBackgroundDrawableResource(com.uuzuche.lib_zxing.R.color.transparent);
                dialog.getWindow().setWindowAnimations(R.style.commonDialogAnim);
                dialog.show();
                ((TextView) findViewIn(alertView, R.id.dialog_msg)).setText("是否拨打电话:" + trackingInfo.getTrackerData().getMobile());
                findViewIn(alertView, R.id.dialog_cannel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                findViewIn(alertView, R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Confirming closes the dialog and hands the courier's mobile number to
                        // showMessage.
                        showMessage(trackingInfo.getTrackerData().getMobile());
                    }
                });
                break;
        }
    }
}
