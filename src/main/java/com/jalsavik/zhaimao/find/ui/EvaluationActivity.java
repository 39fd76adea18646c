/*
 * Lets the user rate a shop and write a review of it. initData reads the shop from the intent's
 * "bean" extra and shows its image, name and counts, or closes the screen if the extra is missing.
 * Tapping one of three layouts sets the score. Submit sends targetId, the score, an empty string
 * and the text through EvaluationPresenter, and onSubmitted shows the reply message and finishes.
 */
package com.jalsavik.zhaimao.find.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.bean.ShopBean;
import com.jalsavik.zhaimao.find.presenter.EvaluationPresenter;
import com.jalsavik.zhaimao.find.presenter.EvaluationPresenterImpl;
import com.jalsavik.zhaimao.find.mvp.view.ConfirmView;
import com.zaltelio.android.module.widget.CircleImageView;

import java.util.ArrayList;
import com.jalsavik.zhaimao.find.mvp.presenter.base.Presenter;

/**
 * 评价
 */
public class EvaluationActivity extends BaseActivity<Presenter> implements View.OnClickListener, ConfirmView {

    private CircleImageView avatar;
    private TextView nameView, praiseCountView, tradeCountView;
    private EditText contentEdit;

    /**
     * onClick sets 3, 2 or 1 from the three rating layouts. The default 3 matches
     * excellent_bad_layout, so it applies if none is tapped. targetId stays 0 until initData
     * reads the shop.
     */
    private int score = 3,targetId ;

    private EvaluationPresenter presenter;

    private void initTitleBar() {
        FrameLayout backView = (FrameLayout) findView(R.id.btn_back);
        backView.setOnClickListener(this);

        ImageView backImage = (ImageView) findView(R.id.back_image);
        backImage.setBackgroundResource(R.drawable.icon_default_back_gray);
        backImage.setVisibility(View.VISIBLE);

        TextView titleView = (TextView) findView(R.id.title_text);
        titleView.setText("发表评价");
        titleView.setVisibility(View.VISIBLE);
    }

    @Override
    public Object getLayoutId() {
        return R.layout.activity_evaluation;
    }

    @Override
    public void initView() {
        initTitleBar();
        avatar = (CircleImageView) findView(R.id.avatar);
        RatingBar ratingBar = (RatingBar) findView(R.id.rating_bar);
        praiseCountView = (TextView) findView(R.id.praise_count);
        tradeCountView = (TextView) findView(R.id.trade_count);
        nameView = (TextView) findView(R.id.name_text);
        contentEdit = (EditText) findView(R.id.content_edit);
        findView(R.id.excellent_bad_layout).setOnClickListener(this);
        findView(R.id.good_layout).setOnClickListener(this);
        findView(R.id.background_layout).setOnClickListener(this);
        findView(R.id.backback).setOnClickListener(this);
        findView(R.id.submit_button).setOnClickListener(this);
    }

    @Override
    public void initData() {
//        初始化数据
        new ArrayList<>();
        // The presenter that submit uses is built here from this activity.
        presenter = new EvaluationPresenterImpl(this);
        ShopBean shopBean = (ShopBean) getIntent().getSerializableExtra("bean");
        // Without a shop there is nothing to show or rate, so the screen closes; the return keeps
        // the lines below from using a null bean.
        if (shopBean == null) {
            finish();
            return;
        }
        targetId = shopBean!=null?shopBean.getId():0;
        // The same placeholder drawable is passed for all three image states.
        imageLoader.loadImageWithPlaceholder(this, shopBean.getImgUrl(), avatar, R.drawable.default_forum_photo, R.drawable.default_forum_photo, R.drawable.default_forum_photo);
        nameView.setText(shopBean.getName());
        praiseCountView.setText(shopBean.getGoodCount() + "份客户好评");
        tradeCountView.setText(shopBean.getDealCount() + "次成功交易");
    }

    @Override
    public void onInitComplete() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both back controls just close the screen without submitting.
            case R.id.btn_back:
                finish();
                break;
            case R.id.backback:
                finish();
                break;
            // Each layout sets a score from 3 down to 1; the last tap before submit decides the
            // value.
            case R.id.excellent_bad_layout:
                score = 3;
                break;
            case R.id.good_layout:
                score = 2;
                break;
            case R.id.background_layout:
                score = 1;
                break;
            case R.id.submit_button:
                String content = contentEdit.getText().toString();
                // Only zero-length text is rejected; text made of spaces passes and is sent as it
                // is.
                if (content.length() == 0) {
                    showToast("评价内容不能为空哦");
                    return;
                }
                // The third argument is always an empty string here. The progress indicator shown
                // after the call is dismissed in onSubmitted.
                presenter.submit(targetId, score, "", content);
                showProgress();
                break;
        }
    }

    @Override
    public void onSubmitted(String msg) {
        showToast(msg);
        dismissProgress();
        finish();
    }
}
