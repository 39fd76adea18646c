/*
 * Shows the signed-in user's name, avatar and background image, and lets the user replace the
 * avatar with a camera photo or a gallery pick. Each onResume checks the app's user status: status
 * 0 shows a NoSignInFragment tagged "noLogin-me" in R.id.me_content, and any other status hides it
 * and refills the views from getUserBean(). Tapping the avatar goes through jumpNext, which either
 * shows the pick popup or asks for camera and storage permissions. A picked image then passes from
 * GetLocalImage to setLocalImgV, to the upload presenter, to setPicUrl, to the profile presenter,
 * and finally to updateImgSuccess.
 */
package com.jalsavik.zhaimao.fragment.me;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsavik.zhaimao.MyApplication;
import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.adapter.MineAdapter;
import com.jalsavik.zhaimao.fragment.BaseFragment;
import com.jalsavik.zhaimao.fragment.NoSignInFragment;
import com.jalsavik.zhaimao.listener.OnPopupItemClickLis;
import com.jalsavik.zhaimao.mvp.presenter.IPersonInfoEditPresenter;
import com.jalsavik.zhaimao.mvp.presenter.PersonInfoEditPresenter;
import com.jalsavik.zhaimao.mvp.presenter.UploadPresenter;
import com.jalsavik.zhaimao.mvp.view.IPersonInfoEditView;
import com.jalsavik.zhaimao.mvp.view.IUploadPresenter;
import com.jalsavik.zhaimao.mvp.view.IuploadView;
import com.jalsavik.zhaimao.utils.GetLocalImage;
import com.jalsavik.zhaimao.utils.ImageLoader;
import com.jalsavik.zhaimao.utils.LogUtils;
import com.jalsavik.zhaimao.widget.GridLayout;
import com.jalsavik.zhaimao.widget.PopupUtil;
import com.zaltelio.android.module.widget.CircleImageView;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class MeFragment extends BaseFragment implements View.OnClickListener,
        GetLocalImage.ISetLocalImgView,
        OnPopupItemClickLis,
        EasyPermissions.PermissionCallbacks,
        IPersonInfoEditView,IuploadView{
    private static final String TAG = LogUtils.makeLogTag(MeFragment.class);
    private CircleImageView iv_me_head;
    private ImageView iv_me_back;
    private TextView tv_me_name;
    private GridLayout gl_1;
    private ImageView iv_wuye;
    private MineAdapter mineAdapter;
    //拍照或从相册获取图片
    private GetLocalImage localImage;
    protected ImageLoader imageLoader;
    private IPersonInfoEditPresenter presenter;
    private IUploadPresenter imguploadPresenter;
    /**
     * Both permissions are checked and requested together, so the pick popup appears only when
     * every one of them is granted.
     */
    String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final int PERMISSION_FLAG = 111;

    /**
     * The activity's fragment manager, used only by showNoLoginFragment; it stays null until
     * onViewCreated, and until then that method does nothing.
     */
    FragmentManager manager;

    @Override
    protected int getContentView() {
        return R.layout.fragment_me;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        manager = getActivity().getSupportFragmentManager();
        localImage = new GetLocalImage(getActivity());
        // Registers this fragment so GetLocalImage hands the finished image to setLocalImgV.
        localImage.setLocalCropImgView(this);
        imguploadPresenter = new UploadPresenter(this);
        presenter = new PersonInfoEditPresenter(this);
        iv_me_back = findView(viewContent, R.id.iv_me_back);
        iv_wuye = findView(viewContent, R.id.iv_wuye);
        tv_me_name = findView(viewContent, R.id.tv_me_name);
        gl_1 = findView(viewContent, R.id.gl_1);
        iv_me_head = findView(viewContent, R.id.iv_me_head);
        iv_me_head.setOnClickListener(this);
        // initData depends on imageLoader and the views found above, so it must run after
        // onViewCreated, as it does from onResume.
        imageLoader = new ImageLoader(getContext());

    }

    @Override
    protected void initData() {
        tv_me_name.setText(getUserBean().getName());
        // Tag type 1 shows iv_wuye; every other value hides it.
        if (getUserBean().getTagType() == 1) {

            iv_wuye.setVisibility(View.VISIBLE);
        } else {
            iv_wuye.setVisibility(View.GONE);

        }
        // The avatar uses head_img_default_2 in all three option slots; the background below mixes
        // expert_head_default_1 and theme_img_5.
        imageLoader.loadImage(getUserBean().getImgUrl(), iv_me_head, imageLoader.generateOptions(R.mipmap.head_img_default_2,
                R.mipmap.head_img_default_2,
                R.mipmap.head_img_default_2));
        imageLoader.loadImage(getUserBean().getThemeImgUrl(), iv_me_back, imageLoader.generateOptions(R.mipmap.expert_head_default_1,
                R.mipmap.theme_img_5,
                R.mipmap.expert_head_default_1));
        // A new adapter is built on every resume with a signed-in user, because initData runs each
        // time.
        mineAdapter = new MineAdapter(getContext(), gl_1);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_me_head:
                jumpNext();
                break;
        }

    }

    @Override
    public void onPopupItemClick(View v, int position) {
        // Popup position 1 takes a photo and position 2 picks from the gallery; any other position
        // does nothing.
        switch (position) {
            case 1:
                localImage.doTakePhoto(iv_me_head);
                break;
            case 2:
                localImage.doPickPhotoFromGallery(iv_me_head);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied and reruns jumpNext on success.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The settings dialog appears only when a permission was denied permanently; after an
        // ordinary denial nothing happens, and the next avatar tap asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale("当前App需要申请相机和读写文件权限,需要打开设置页面么?")
                    .setTitle("权限申请")
                    .setPositiveButton("确认")
                    .setNegativeButton("取消")
                    .setRequestCode(requestCode)
                    .build()
                    .show();
        }
    }

    @Override
    public void setLocalImgV(ImageView imageView, Bitmap bitmap, String url) {
        // Only the local path is uploaded; the image view and bitmap are ignored, and the uploaded
        // URLs come back through setPicUrl.
        imguploadPresenter.uploadImg(url);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // localImage is set in onViewCreated, so results that arrive before that are not
        // forwarded.
        if (localImage != null) {
            localImage.onActivityResult(requestCode, resultCode, data);
        }
    }

    @AfterPermissionGranted(PERMISSION_FLAG)
    public void jumpNext() {
        if (EasyPermissions.hasPermissions(getContext(), permissions)) {
            PopupUtil.showDialogDoPickPopup(getContext(), iv_me_head, this);
        } else {
            EasyPermissions.requestPermissions(this, "需要请求相机和读写文件的权限", PERMISSION_FLAG, permissions);
        }
    }

    @Override
    public void updateImgSuccess(String msg) {

        // Stores msg on the user bean as the image URL, so the next initData loads the avatar from
        // it.
        getUserBean().setImgUrl(msg);

    }

    @Override
    public void updateImgSex(String msg) {

    }

    @Override
    public void setPicUrl(List<String> list) {
        // Only the first returned URL is used, and an empty list throws IndexOutOfBoundsException
        // here.
        String imgPicPath = list.get(0);
        presenter.updateImg(imgPicPath);
        // The avatar is redrawn from the uploaded path at once, without waiting for
        // updateImgSuccess.
        imageLoader.loadImage(imgPicPath, iv_me_head);

    }

    /**
     * Looks up the fragment by tag so that repeated resumes reuse one instance: it is added only
     * when absent, shown only if hidden, and hidden only if visible.
     */
    private void showNoLoginFragment(boolean isShow) {
        if (manager != null) {
            Fragment findFragment = manager.findFragmentByTag("noLogin-me");
            if (isShow) {
                if (findFragment != null) {
                    if (findFragment.isHidden())
                        manager.beginTransaction().show(findFragment).commit();
                } else {
                    manager.beginTransaction().add(R.id.me_content, new NoSignInFragment(), "noLogin-me").commit();
                }
            } else {
                if (findFragment != null && !findFragment.isHidden())
                    manager.beginTransaction().hide(findFragment).commit();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (MyApplication.getInstance().getUserStatus() == 0) {
            //未登录 显示登录Fragment
            showNoLoginFragment(true);
        } else {
            // Hides the sign-in prompt before refreshing the profile views underneath it.
            showNoLoginFragment(false);
            initData();
        }

    }
}
