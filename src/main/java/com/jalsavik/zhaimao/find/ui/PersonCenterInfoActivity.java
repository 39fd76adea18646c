/*
 * Edits the current user's avatar, name and gender. initData creates the picker and the presenters
 * and fills the views from getCurrentUser, so it must run before any click. A new avatar comes
 * from ImagePicker through onImageLoaded, which uploads the path, or through onImagesSelected,
 * which saves the path. The name is edited in EditInfoActivity, returned into the input field and
 * saved by btn_save; onNameSaved then stores it locally and leaves. The gender dialog and
 * onGenderUpdated share selectedGender.
 */
package com.jalsavik.zhaimao.find.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jalsavik.zhaimao.find.bean.UserBean;
import com.jalsavik.zhaimao.find.callback2.OnViewClickListener;
import com.jalsavik.zhaimao.find.presenter.FeedbackActions;
import com.jalsavik.zhaimao.find.presenter.FeedbackPresenter;
import com.jalsavik.zhaimao.find.presenter.KeywordPresenter;
import com.jalsavik.zhaimao.find.mvp.view.AvatarUploadView;
import com.jalsavik.zhaimao.find.mvp.presenter.base.Presenter;
import com.jalsavik.zhaimao.find.mvp.view.FeedbackView2;
import com.jalsavik.zhaimao.find.mvp.view.ImageCallback;
import com.jalsavik.zhaimao.find.mvp.view.KeywordView;
import com.jalsavik.zhaimao.find.utils.ImagePicker;
import com.jalsavik.zhaimao.find.widget.DialogHelper;
import com.zaltelio.android.module.widget.CircleImageView;
import com.zaltelio.android.module.widget.TitleBarView;
import com.jalsavik.zhaimao.find.R;

import java.util.List;

public class PersonCenterInfoActivity extends BaseActivity<Presenter> implements View.OnClickListener, ImageCallback, OnViewClickListener, FeedbackView2, KeywordView {
    private CircleImageView avatarView;
    private TextView genderView;
    private TextView nicknameView;
    private EditText editInput;

    /**
     * These three are created in initData and stay null before it runs.
     */
    private ImagePicker imagePicker;
    private AvatarUploadView avatarUploadView;
    private FeedbackActions profileEditor;

    private void initTitleBar() {
        TitleBarView titleBarView = (TitleBarView) findView(R.id.title_bar_view);
        titleBarView.setLeftOnClickListener(view -> onBackClicked(view));
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    @Override
    public Object getLayoutId() {
        return R.layout.activity_person_center_info;
    }

    @Override
    public void initView() {
        initTitleBar();
        avatarView = (CircleImageView) findView(R.id.user_avatar_view);
        editInput = (EditText) findView(R.id.et_input);
        nicknameView = (TextView) findView(R.id.tv_nickname);
        genderView = (TextView) findView(R.id.tv_gender);
        findView(R.id.rl_change_avatar).setOnClickListener(this);
        findView(R.id.btn_change_nickname).setOnClickListener(this);
        findView(R.id.btn_change_gender).setOnClickListener(this);
        findView(R.id.btn_save).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the picker first, whatever its code, so camera and gallery results
        // reach it before the switch below.
        if (imagePicker != null) {
            imagePicker.onActivityResult(requestCode, resultCode, data);
        }
        // Only RESULT_OK with a non-null intent is handled. Request 2, from the nickname editor,
        // writes the returned text into the input field.
        if (resultCode == RESULT_OK) {
            if (data == null) return;
            switch (requestCode) {
                case 0: {
                    data.getStringExtra("content");
                }
                break;
                case 1: {
                    data.getStringExtra("content");
                }
                break;
                case 2: {
                    String desc = data.getStringExtra("content");
                    editInput.setText(desc);
                }
                break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_change_avatar:
                DialogHelper.showPhotoOptions(this, v, this);
                break;
            case R.id.btn_change_nickname:
                // 昵称在 EditInfoActivity 中编辑，结果按 requestCode 2 回到输入框
                Intent intent = new Intent(this, EditInfoActivity.class);
                intent.putExtra("flag", 2);
                // The current text is sent along so the editor starts from it.
                intent.putExtra("content", editInput.getText().toString());
                startActivityForResult(intent, 2);
                break;
            case R.id.btn_change_gender:
                showGenderDialog();
                break;
            case R.id.btn_save:
                String nickname = editInput.getText().toString();
                // An empty name sends no request and opens no progress dialog.
                if (nickname.length() == 0) {
                    return;
                }
                // The progress dialog opened next is closed in onNameSaved.
                profileEditor.saveName(nickname);
                showProgress();
                break;
        }
    }

    /**
     * Set when the gender dialog opens and updated by each choice. onGenderUpdated reads it later.
     */
    int selectedGender;

    private void showGenderDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // start from the current value so confirming without a new choice keeps it
        selectedGender = Integer.parseInt(getCurrentUser().getSex());
        builder.setSingleChoiceItems(new String[]{"女士", "男士"},
                Integer.parseInt(getCurrentUser().getSex()),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedGender = which;
                    }
                });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Sent as a string, so choice 1 becomes "1".
                profileEditor.saveGender(selectedGender + "");
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void onGenderUpdated(String result) {
        // The label and the stored value come from selectedGender, not from the result text. 0
        // gives 女士 and anything else gives 男士.
        genderView.setText(selectedGender == 0 ? "女士" : "男士");
        getCurrentUser().setSex(selectedGender + "");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initData() {
        imagePicker = new ImagePicker(this);
        imagePicker.setListener(this);
        // A KeywordPresenter serves as the avatar uploader.
        avatarUploadView = new KeywordPresenter(this);
        profileEditor = new FeedbackPresenter(this);
        // 初始化自己的数据
        UserBean user = getCurrentUser();
        imageLoader.loadImageWithPlaceholder(this, user.getImgUrl(),
                avatarView, R.mipmap.label_default,
                R.mipmap.label_default,
                R.mipmap.label_default
        );
        editInput.setText(user.getName());
        // The tv_nickname view is given the mobile number, while the name goes into the input
        // field.
        nicknameView.setText(user.getMobile());
        // Only "0" shows 女士; any other value, including null, shows 男士.
        genderView.setText("0".equals(user.getSex()) ? "女士" : "男士");
    }

    @Override
    public void onImageLoaded(ImageView view, Bitmap bitmap, String path) {
        // 开始更新用户的头像
        avatarUploadView.uploadAvatar(path);
    }

    @Override
    public void onViewClick(View v, int type) {
        // Type 1 opens the camera and type 2 the gallery. Any other type does nothing.
        if (type == 1) {
            imagePicker.pickFromCamera(avatarView);
        } else if (type == 2) {
            imagePicker.pickFromGallery(avatarView);
        }
    }

    @Override
    public void onNameSaved(String data) {
        // 更新本地的数据
        getCurrentUser().setName(data);
        dismissProgress();
        // A successful save updates the local user and then leaves the screen.
        onBackPressed();
    }

    @Override
    public void onAvatarSaved(String data) {
        getCurrentUser().setImgUrl(data);
    }

    @Override
    public void onImagesSelected(List<String> images) {
        // Only the first image is used, and an empty list throws IndexOutOfBoundsException.
        String path = images.get(0);
        profileEditor.saveImage(path);
        // The local image is shown at once, before the save finishes.
        imageLoader.loadImage(this, path, avatarView);
    }

    public void initListener() {}
}
