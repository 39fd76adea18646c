/*
 * Shows the user's profile (head and theme images, name, phone and a badge) and opens the edit,
 * invite and give screens. MyAccPresenter fetches the account in initData and delivers it to
 * setMyData. setMyData fills the views and copies several fields into the shared bean returned by
 * getUserBean. onResume redraws from that shared bean, so values other screens wrote into it
 * appear again on return. Activity results are forwarded to GetLocalImageOld.
 */
package com.jalsavik.zhaimao;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsavik.zhaimao.bean.UserBean;
import com.jalsavik.zhaimao.mvp.presenter.GetLocalImageOld;
import com.jalsavik.zhaimao.mvp.presenter.IMyAccPresenter;
import com.jalsavik.zhaimao.mvp.presenter.MyAccPresenter;
import com.jalsavik.zhaimao.mvp.view.IMyAccView;
import com.jalsavik.zhaimao.mvp.view.ISetLocalImgView;
import com.jalsavik.zhaimao.widget.PopupUtil;
import com.zaltelio.android.module.widget.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class PersonCenterActivity extends BaseActivity implements View.OnClickListener, IMyAccView<UserBean>, ISetLocalImgView {

    private ImageView iv_theme;
    private CircleImageView iv_head;
    private TextView tv_name;
    private TextView tv_phone;
    private ImageView iv_wuye;
    private IMyAccPresenter presenter;
    private GetLocalImageOld localImage;
    private String TAG = "PersonCenterActivity.class";

    @Override
    public Object getContentResView() {
        return R.layout.activity_person_center;
    }

    @Override
    public void initView() {
        initTitleBar();
        iv_theme = (ImageView) findView(R.id.iv_theme);
        iv_head = (CircleImageView) findView(R.id.iv_head);
        tv_name = (TextView) findView(R.id.tv_name);
        tv_phone = (TextView) findView(R.id.tv_phone);
        iv_wuye = (ImageView) findView(R.id.iv_wuye);

        findView(R.id.iv_head).setOnClickListener(this);
        findView(R.id.btn_et).setOnClickListener(this);
        findView(R.id.btn_invite).setOnClickListener(this);
        findView(R.id.btn_give).setOnClickListener(this);
        findView(R.id.tv_ZY).setOnClickListener(this);
    }

    private void initTitleBar() {
        findView(R.id.top_left_layout).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The loading indicator shown here is dismissed at the end of setMyData.
        presenter = new MyAccPresenter(this);
        showLoading();
        presenter.getMyAcc();
        localImage = new GetLocalImageOld(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws from the shared bean each time the screen returns to the front, without a new
        // request.
        setMyData(getUserBean());
    }

    @Override
    public void getNetData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left_layout:
                finish();
                break;
            case R.id.btn_et:
                startActivity(new Intent(this,PersonCenterInfoActivity.class));
                break;
            case R.id.btn_give:
                startActivity(new Intent(this, GiveFriendsActivity.class));
                break;
            case R.id.btn_invite:
                startActivity(new Intent(this, InviteFriendsActivity.class));
                break;
            case R.id.tv_ZY:
                // The popup is anchored on the root content view.
                PopupUtil.showZYNote(this, findView(R.id.content));
                break;
            default:
                break;
        }
    }

    @Override
    public void setMyData(UserBean bean) {
        // Head images use one placeholder for loading, an empty URL and failure, while theme
        // images use three different ones. Both kinds of image are cached in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.head_img_default_2)
                .showImageForEmptyUri(R.mipmap.head_img_default_2)
                .showImageOnFail(R.mipmap.head_img_default_2)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        DisplayImageOptions options1 = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.expert_head_default_1)
                .showImageForEmptyUri(R.mipmap.theme_img_5)
                .showImageOnFail(R.mipmap.house_false)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        imageLoader.displayImage(bean.getImgUrl(), iv_head, options);
        imageLoader.displayImage(bean.getThemeImgUrl(), iv_theme, options1);
        tv_name.setText(bean.getName());
        tv_phone.setText(bean.getMobile());
        // Tag types other than 0 and 1 leave the badge's current visibility unchanged.
        int tagtype = bean.getTagType();

        switch (tagtype) {
            case 0:
                iv_wuye.setVisibility(View.GONE);
                break;
            case 1:
                iv_wuye.setVisibility(View.VISIBLE);
                break;
        }

        // Only the image URL, name, mobile, fund and score are copied into the shared bean. When
        // onResume passes that bean itself, each value is written onto itself.
        getUserBean().setImgUrl(bean.getImgUrl());
        getUserBean().setName(bean.getName());
        getUserBean().setMobile(bean.getMobile());
        getUserBean().setFund(bean.getFund());
        getUserBean().setScore(bean.getScore());

        dismissLoading();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only once initData has created localImage.
        if (localImage != null) {
            localImage.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void setLocalImgV(ImageView iv_head, Bitmap bitmap, String imgPath) {

    }
}
