/*
 * Personal-center screen that refreshes the current user and offers invite sharing. initData
 * starts two loads in parallel. The presenter loads the user profile and reports back through
 * onUserInfoLoaded. A direct HTTP GET fetches invitation data and stores the share URL. The invite
 * button opens ShareChannelDialog, which calls back into the hosting activity's shareInvite with a
 * channel number. Channels 1 and 2 go to WeChatShareHelper, and channel 3 opens the SMS composer.
 */
package com.jalsavik.zhaimao.find.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.jalsavik.android.share.ShareBean;
import com.jalsavik.android.share.WeChatShareHelper;
import com.jalsavik.zhaimao.find.bean.UserBean;
import com.jalsavik.zhaimao.find.callback.LoginListener;
import com.jalsavik.zhaimao.find.presenter.PersonCenterPresenter;
import com.jalsavik.zhaimao.find.mvp.view.ImageCallback;
import com.jalsavik.zhaimao.find.mvp.view.UserProfileView;
import com.jalsavik.zhaimao.find.pro.base.view.BaseDialogFragment;
import com.jalsavik.zhaimao.find.utils.Logger;
import com.jalsavik.zhaimao.find.core.AppConfig;
import com.jalsavik.zhaimao.find.net.ResponseUtils;
import com.jalsavik.zhaimao.find.widget.DialogHelper;
import com.jalsavik.zhaimao.find.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonCenterActivity extends com.jalsavik.zhaimao.find.pro.base.view.BaseActivity<PersonCenterPresenter> implements View.OnClickListener, UserProfileView, ImageCallback {
    /**
     * Tag used when logging the raw invitation response.
     */
    private String logTag = "PersonCenterActivity.class";
    /**
     * Stays null until the invitation response is stored, so sharing before then passes a null
     * URL.
     */
    private String shareUrl;

    @Override
    public void initView() {
        initBackButton();
        findView(R.id.pc_invite_btn).setOnClickListener(this);
        findView(R.id.give_friend_btn).setOnClickListener(this);
        findView(R.id.pc_qrcode_btn).setOnClickListener(this);
    }

    private void initBackButton() {
        findView(R.id.btn_right).setOnClickListener(this);
    }

    @Override
    public void onUserInfoLoaded(UserBean userBean) {
        // Copies the loaded fields into the shared user bean. From onResume the argument is that
        // same bean, so the copies change nothing and only the dialog dismissal has an effect.
        getUserBean().setImgUrl(userBean.getImgUrl());
        getUserBean().setName(userBean.getName());
        getUserBean().setMobile(userBean.getMobile());
        getUserBean().setFund(userBean.getFund());
        getUserBean().setScore(userBean.getScore());
        dismissProgressDialog();
    }

    /**
     * Declared static so the framework can recreate the fragment without an outer instance. It
     * reaches the activity only through getActivity.
     */
    public static class ShareChannelDialog extends BaseDialogFragment implements View.OnClickListener {

        public static ShareChannelDialog newInstance() {
            return new ShareChannelDialog();
        }

        @Override
        public void onClick(View v) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                // The cast assumes the dialog is hosted by PersonCenterActivity; any other host
                // would throw ClassCastException.
                PersonCenterActivity sParent = (PersonCenterActivity) activity;

                switch (v.getId()) {
                    case R.id.dialog_wechat:
                        // Gender is always 0 here, so the message always gets the "示例用户" ending.
                        sParent.shareInvite(1, sParent.shareUrl, 0);
                        break;
                    case R.id.dialog_friend:
                        sParent.shareInvite(2, sParent.shareUrl, 0);
                        break;
                    case R.id.dialog_sms:
                        sParent.shareInvite(3, sParent.shareUrl, 0);
                        break;
                }
            }
            // The dialog is dismissed for every click, including when the activity is already
            // detached.
            dismiss();
        }

        @Override
        protected void initDialogView(View view, AlertDialog dialog) {
            view.findViewById(R.id.dialog_wechat).setOnClickListener(this);
            view.findViewById(R.id.dialog_friend).setOnClickListener(this);
            view.findViewById(R.id.dialog_sms).setOnClickListener(this);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.pg_share_channel_dialog;
        }
    }

    @Override
    public PersonCenterPresenter createPresenter() {
        return new PersonCenterPresenter(this);
    }

    public void saveInviteInfo(String code, String num, String qrcodeUrl) {
        shareUrl = qrcodeUrl;
    }

    /**
     * Receives failures reported by ResponseUtils.checkResponse and routes them to onError2. A
     * success needs no action here.
     */
    LoginListener<String> loginListener = new LoginListener<String>() {
        @Override
        public void onSuccess(String result) {
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
            onError2(errCode, errMsg);
        }
    };

    @Override
    public void initData() {
        // onUserInfoLoaded closes this progress dialog. The invitation request below does not.
        showProgressDialog();
        getPresenter().loadUserInfo();

        // onError is empty, so on a network failure shareUrl simply stays null.
        OkHttpUtils.get().url(AppConfig.getInstance().getBaseUrl().concat("/m/profile/invitation/v2")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Logger.debug(logTag, response);
                try {
                    JSONObject responseObj = new JSONObject(response);
                    if (!ResponseUtils.checkResponse(responseObj, loginListener))
                        return;
                    JSONObject dataObj = responseObj.getJSONObject("data");
                    // A missing key makes get throw JSONException, which is caught below and
                    // leaves shareUrl unchanged.
                    String code = dataObj.get("code").toString();
                    String num = dataObj.get("num").toString();
                    String qrcodeUrl = dataObj.get("shareUrlOfUser").toString();

                    saveInviteInfo(code, num, qrcodeUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.give_friend_btn:
                startActivity(new Intent(PersonCenterActivity.this, GiveFriendsActivity.class));
                break;
            case R.id.pc_invite_btn:
                ShareChannelDialog.newInstance().show(getSupportFragmentManager(), "invite");
                break;
            case R.id.pc_qrcode_btn:
                DialogHelper.showQrCode(this, findView(R.id.content));
                break;
            case R.id.btn_right:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_center;
    }

    private void shareInvite(int type, String shareUrl, int gender) {
        // The message is the user's name plus a fixed phrase. For name "A" and gender 0 it becomes
        // "A邀请你加入示例用户".
        String msg = getUserBean().getName() + "邀请你加入";
        if (gender == 1) {
            msg += "示例邻里";
        } else {
            msg += "示例用户";
        }
        String title;

        // Channels 1 and 2 differ only in the description string and the share type passed to
        // WeChatShareHelper. Other values do nothing.
        switch (type) {
            case 1:
                title = getString(R.string.me_is_using_app);
                ShareBean shareBean = new ShareBean(this);
                shareBean.reset();
                shareBean.setTitle(msg);
                shareBean.setDescription(title);
                shareBean.setUrl(shareUrl);
                shareBean.setShareType(1);
                WeChatShareHelper.share(this, shareBean);
                break;
            case 2:
                title = getString(R.string.me_is_using_app_for_you);
                ShareBean shareBean2 = new ShareBean(this);
                shareBean2.reset();
                shareBean2.setTitle(msg);
                shareBean2.setDescription(title);
                shareBean2.setUrl(shareUrl);
                shareBean2.setShareType(2);
                WeChatShareHelper.share(this, shareBean2);
                break;
            // The SMS text is the message, a newline, a comma, the slogan string and then the URL
            // directly appended.
            case 3:
                msg += "\n";
                msg += ",";
                msg += getString(R.string.use_us_for_the_better_life);
                msg += shareUrl;
                sendSmsInvite(msg);
                break;
        }
    }

    private void sendSmsInvite(String msg) {
        // "smsto:" carries no number, so the user picks the recipient in the SMS app.
        Uri smsToUri = Uri.parse("smsto:");
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        sendIntent.putExtra("sms_body", msg);
        sendIntent.setData(smsToUri);
        startActivity(sendIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Feeds the stored user bean back through onUserInfoLoaded each time the screen returns.
        onUserInfoLoaded(getUserBean());
    }

    @Override
    public void onImageLoaded(ImageView view, Bitmap bitmap, String path) {
    }
}
