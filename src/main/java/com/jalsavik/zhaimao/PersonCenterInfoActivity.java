/*
 * Lets the user change their head picture, name and sex, starting from the values in the shared
 * user bean. A picture taken or chosen through GetLocalImage arrives in setLocalImgV and is
 * uploaded by UploadPresenter. The uploaded URLs come back in setPicUrl, and the first one is
 * saved through PersonInfoEditPresenter, which confirms in updateImgSuccess. Names are edited in
 * EditInfoActivity and return through onActivityResult. Sex is picked in a dialog and saved
 * through the presenter, which calls updateImgSex; the sex field carries the choice from the
 * dialog to that callback.
 */
package com.jalsavik.zhaimao;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsavik.zhaimao.bean.UserBean;
import com.jalsavik.zhaimao.listener.OnPopupItemClickLis;
import com.jalsavik.zhaimao.mvp.presenter.IPersonInfoEditPresenter;
import com.jalsavik.zhaimao.mvp.presenter.PersonInfoEditPresenter;
import com.jalsavik.zhaimao.mvp.presenter.UploadPresenter;
import com.jalsavik.zhaimao.mvp.view.IPersonInfoEditView;
import com.jalsavik.zhaimao.mvp.view.IUploadPresenter;
import com.jalsavik.zhaimao.mvp.view.IuploadView;
import com.jalsavik.zhaimao.utils.GetLocalImage;
import com.jalsavik.zhaimao.widget.PopupUtil;
import com.zaltelio.android.module.widget.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class PersonCenterInfoActivity extends BaseActivity implements View.OnClickListener, GetLocalImage.ISetLocalImgView,
        OnPopupItemClickLis, IPersonInfoEditView, IuploadView {

    private CircleImageView iv_head;
    private TextView tv_name;
    private TextView tv_phone;
    private TextView tv_sex;
    private GetLocalImage localImage;
    private String TAG = "PersonCenterInfoActivity.class";
    private IUploadPresenter imguploadPresenter;
    private IPersonInfoEditPresenter presenter;
    /**
     * Index of the sex choice: 0 selects the first label and 1 the second. It is stored in the
     * bean as the string "0" or "1".
     */
    int sex;
    @Override
    public Object getContentResView() {
        return R.layout.activity_person_info;
    }

    @Override
    public void initView() {
        initTitleBar();
        iv_head = (CircleImageView) findView(R.id.iv_head);
        tv_name = (TextView) findView(R.id.tv_name);
        tv_phone = (TextView) findView(R.id.tv_phone);
        tv_sex = (TextView) findView(R.id.tv_sex);


        findView(R.id.ll_head).setOnClickListener(this);
        findView(R.id.tr_name).setOnClickListener(this);
        findView(R.id.tr_sex).setOnClickListener(this);
    }

    private void initTitleBar() {
        TextView btnBack = (TextView) findView(R.id.top_left_tvImg);
        btnBack.setBackgroundResource(R.mipmap.back_img_normal);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);

        TextView titleText = (TextView) findView(R.id.top_mid_tv);
        titleText.setText("我的账号");
        titleText.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        localImage = new GetLocalImage(this);
        localImage.setLocalCropImgView(this);
        imguploadPresenter = new UploadPresenter(this);
        presenter = new PersonInfoEditPresenter(this);

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.head_img_default_2)
                .showImageForEmptyUri(R.mipmap.head_img_default_2)
                .showImageOnFail(R.mipmap.head_img_default_2)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        UserBean bean = getUserBean();
        imageLoader.displayImage(bean.getImgUrl(), iv_head, options);
        tv_name.setText(bean.getName());
        tv_phone.setText(bean.getMobile());
        // Only the string "0" shows the first label and any other value shows the second; a null
        // sex throws NullPointerException.
        tv_sex.setText(bean.getSex().equals("0") ? "女士" : "男士");
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void getNetData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left_tvImg:
                finish();
                break;
            case R.id.ll_head:
                PopupUtil.showDialogDoPickPopup(this, v, this);
                break;
            case R.id.tr_name:
                // The flag also serves as the request code, so the edited name comes back in
                // onActivityResult under case 2.
                startActIntent(2, tv_name.getText().toString());
                break;
            case R.id.tr_sex:
                showDialogSex();
                break;
            default:
                break;
        }
    }

    private void startActIntent(int flag, String content) {
        Intent intent = new Intent(this, EditInfoActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("content", content);
        startActivityForResult(intent, flag);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (localImage != null) {
            // Every result is offered to GetLocalImage first and then checked against the edit
            // codes below, so a result from EditInfoActivity passes through both.
            localImage.onActivityResult(requestCode, resultCode, data);
        }

        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 0:
                    data.getStringExtra("content");
                    break;
                case 1:
                    data.getStringExtra("content");
                    break;
                case 2:
                    String name = data.getStringExtra("content");
                    // Only the label changes here; the shared bean's name is left as it was.
                    tv_name.setText(name);
                    break;
            }
        }
    }

    @Override
    public void setLocalImgV(ImageView iv_head, Bitmap bitmap, final String imgPath) {
        // The bitmap and view are ignored; only the local path is uploaded, and the resulting URLs
        // return through setPicUrl.
        imguploadPresenter.uploadImg(imgPath);
    }

    @Override
    public void onPopupItemClick(View v, int position) {
        // Position 1 takes a photo and position 2 picks one from the gallery; other positions do
        // nothing.
        switch (position) {
            case 1:
                localImage.doTakePhoto(iv_head);
                break;
            case 2:
                localImage.doPickPhotoFromGallery(iv_head);
                break;
        }
    }

    @Override
    public void updateImgSuccess(String msg) {
        // Stores the value passed to this callback as the head URL in the shared bean.
        getUserBean().setImgUrl(msg);
    }

    @Override
    public void updateImgSex(String msg) {
        // Reads the sex field set by the dialog, so it must still hold the confirmed choice when
        // the presenter calls back.
        tv_sex.setText(sex == 0 ? "女士" : "男士");
        getUserBean().setSex(sex + "");
    }

    @Override
    public void setPicUrl(List<String> paths) {
        // Only the first uploaded URL is used; an empty list would throw
        // IndexOutOfBoundsException.
        String url = paths.get(0);
        presenter.updateImg(url);
        imageLoader.displayImage(url, iv_head);
    }


    private void showDialogSex() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // start from the current value so confirming without a new choice keeps it
        sex = Integer.parseInt(getUserBean().getSex());
        // The stored sex must be a numeric string, because Integer.parseInt above throws
        // otherwise. Its value is the preselected row, so only 0 or 1 checks an item.
        builder.setSingleChoiceItems(new String[]{"女士", "男士"}, sex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // This only records the choice; nothing is sent until the confirm button is
                // pressed.
                sex = which;
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Sent as a string such as "1". The label and the bean change only when
                // updateImgSex is called back.
                presenter.updateSex(sex+"");
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }
}
