/*
 * Runs the launch screen: it checks stored privacy consent, asks the presenter for the agreement
 * popup config, and either shows a consent dialog with clickable agreement links or moves on
 * through navigateToNext. navigateToNext shows a one-time guide pager after a version change, or
 * an ad through AdHelper otherwise. Session messages, the ad callbacks and the guide's last page
 * all send message 0 to LaunchHandler. LaunchHandler waits until adSeconds have passed since
 * launchTime, then opens main unless the flags resumeFinish, adClicked or backPressed say another
 * path has taken over. Push JSON from the launching intent is routed by path in handlePushContent.
 */
package com.jalsavik.zhaimao.find.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalsavik.zhaimao.common.ad.AdFinishListener;
import com.jalsavik.zhaimao.common.ad.AdGroup;
import com.jalsavik.zhaimao.common.ad.AdHelper;
import com.jalsavik.zhaimao.common.ad.AdView;
import com.jalsavik.zhaimao.common.ad.BoundAdManager;
import com.jalsavik.zhaimao.common.ad.LaunchListBean;
import com.jalsavik.zhaimao.common.push.PushMessage;
import com.jalsavik.zhaimao.find.analytics.StatHelper;
import com.jalsavik.zhaimao.find.core.AppConfig;
import com.jalsavik.zhaimao.find.callback2.OnIndexSelectedListener;
import com.jalsavik.zhaimao.find.presenter.AgreementPresenter;
import com.jalsavik.zhaimao.find.mvp.view.AgreementView;
import com.jalsavik.zhaimao.find.login.LoginFragment;
import com.jalsavik.zhaimao.find.pro.base.view.BaseActivity;
import com.jalsavik.zhaimao.find.pro.mine.v.MineMsgActivity;
import com.jalsavik.zhaimao.find.module.session.SessionManager;
import com.jalsavik.zhaimao.find.span.IndexClickListener;
import com.jalsavik.zhaimao.find.span.IndexSpan;
import com.jalsavik.zhaimao.find.state.prefs.FindPrefs;
import com.jalsavik.zhaimao.common.utils.JsonUtils;
import com.uuzuche.lib_zxing.R;

import java.util.LinkedList;
import java.util.List;

import app.permission.AppUtils;
import kotlin.Unit;

public class LauncherActivity extends BaseActivity<AgreementPresenter> implements OnIndexSelectedListener, IndexClickListener, AgreementView {
    /**
     * Tag used by the Log.w calls in the ad listener.
     */
    private static String TAG = "LauncherActivity.class";

    private ViewPager guideViewPager;
    private AdView adView;

    /**
     * JSON push payload from the "pushcontent" extra, set in getLayoutId and onNewIntent and read
     * later by the delayed launch runnable or by onAdClosed.
     */
    private String pushContent = null;
    /**
     * True while the guide pager is shown, so session messages don't start the launch and only the
     * guide's last page does.
     */
    private boolean versionChanged;
    /**
     * Set when the ad is clicked, so that onResume opens main once the user comes back from the
     * ad's web page.
     */
    private boolean resumeFinish = false;
    private boolean adClicked = false;
    private boolean backPressed = false;

    /**
     * Minimum splash duration in seconds; the same value drives the ad countdown and
     * LaunchHandler's remaining delay.
     */
    private int adSeconds = 4;

    /**
     * Start of the splash clock, set in navigateToNext; LaunchHandler subtracts it from the
     * current time to find the remaining wait.
     */
    private static long launchTime;
    private LaunchHandler launchHandler;
    private View rootView;

    /**
     * Preferences file and key for consent; a stored 1 means agreed, and 0 or absent means the
     * dialog is still needed.
     */
    private String prefsName = "privacy_allow";
    private String privacyStatusKey = "privacy_allow_status";
    private int privacyStatus = 0;


    FragmentManager fragmentManager;
    /**
     * The AdGroup whose nocode matched in onPopupConfigLoaded; its data list supplies the
     * agreement names and URLs by index.
     */
    private AdGroup popupConfig;
    /**
     * Filled by onIndexClick from the clicked entry and passed to WebDetailActivity.
     */
    private String detailUrl, detailTitle;

    /**
     * Adds the translucent status bar flag on KitKat and later, and returns the container layout
     * id that getLayoutId hands back.
     */
    @NonNull
    private int setupTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//透明浸泡
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        return R.layout.activity_fragment_container;
    }

    @Override
    public int getLayoutId() {
        // Extras are read here, before any layout exists, so that a push tapped while the app is
        // already running never shows the splash.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            pushContent = bundle.getString("pushcontent", null);
            if (!isTaskRoot()) { // Not the task root: handle the push in the running task and close
                handlePushContent(pushContent);

                // Finishes at once and returns 0 in place of a layout id.
                finish();
                return 0;
            }
        }
        return setupTranslucentStatus();
    }

    @Override
    public void initView() {
        // privacyStatus is read before loadAgreement so that onPopupConfigLoaded can decide
        // between the dialog and navigation.
        privacyStatus = getSharedPreferences(prefsName, Context.MODE_PRIVATE).getInt(privacyStatusKey, 0);
        getPresenter().loadAgreement(1, 4);
        // The handler must exist before navigateToNext or a session message can send message 0.
        launchHandler = new LaunchHandler(this);
        rootView = findViewById(com.yalantis.ucrop.R.id.content);
        guideViewPager = (ViewPager) findViewById(R.id.guide_view_pager);
        fragmentManager = getSupportFragmentManager();

        adView = findView(R.id.ad_view);
        // Keeps the ad countdown in step with LaunchHandler's minimum delay.
        adView.setTime(adSeconds);
        AppConfig.getInstance().prepareActivity(this);
    }

    @Override
    public void onError2(int code, String msg) {
        super.onError2(code, msg);
        LoginFragment loginFragment = LoginFragment.newInstance("Loading");
        fragmentManager.beginTransaction().add(com.yalantis.ucrop.R.id.content, loginFragment, "Loading").commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Recorded so the delayed launch runnable does not open main after the user has backed
        // out.
        this.backPressed = true;
        super.onBackPressed();
    }

    /**
     * Any session message starts the launch timing unless the guide is showing; it is registered
     * in navigateToNext and removed in onDestroy.
     */
    SessionManager.MessageListener eventListener = new SessionManager.MessageListener() {
        @Override
        public void onMessage(int messageId, Object arg) {
            if (!versionChanged) {
                launchHandler.sendEmptyMessage(0);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the SessionManager singleton so it stops calling into this finished
        // activity.
        SessionManager.getInstance().removeMessageListener(eventListener);
        hideKeyboard();
        AdHelper.Companion.getInstance().release();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so the pushContent read here is what
        // later launch steps handle.
        setIntent(intent);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            pushContent = bundle.getString("pushcontent", null);
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // After 100 ms, navigateRunnable schedules the system UI hide, which waits another 300 ms.
        postNavigateDelayed(100);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before navigating so a later resume does not open main a second time.
        if (resumeFinish) {
            resumeFinish = false;
            goToMain();
            finish();
        }
    }

    @Override
    public void onIndexSelected(int which) {
        // Only the back id has an effect; every other id is ignored.
        switch (which) {
            case R.id.title_back_2e3:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onIndexClick(int index) {
        Intent intent = new Intent(this, WebDetailActivity.class);
        Bundle bundle = new Bundle();
        if (popupConfig != null && popupConfig.getDataList() != null) {
            for (int i = 0; i < popupConfig.getDataList().size(); i++) {
                if (index == i) {
                    detailUrl = popupConfig.getDataList().get(i).getResourceUrl();
                    detailTitle = popupConfig.getDataList().get(i).getName();
                }
            }
        }
        bundle.putString(WebDetailActivity.EXTRA_TITLE, detailTitle);
        bundle.putString(WebDetailActivity.EXTRA_RESOURCE, detailUrl);
        intent.putExtra(WebDetailActivity.EXTRA_BUNDLE, bundle);
        startActivity(intent);
    }

    /**
     * Parses the JSON into a PushMessage and opens the screen that matches its path, each in a new
     * task; a path with no case does nothing.
     */
    public void handlePushContent(String pushContent) {
        if (pushContent == null) {
            return;
        }

        PushMessage pushMessage = JsonUtils.fromJson(pushContent, PushMessage.class);
        String path = pushMessage.getPath();
        Intent intent;
        switch (path) {
            case "/community/index":
                intent = new Intent(this, CommunityActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("id", pushMessage.getCommunityId());
                startActivity(intent);
                StatHelper.logEvent(this, "community_cell", "通知");
                break;
            case "/expert/index":
                intent = new Intent(this, ExpertActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("id", pushMessage.getExpertId());
                startActivity(intent);
                StatHelper.logEvent(this, "expert_cell", "通知");
                break;
            case "/order/index":
            case "/order/payment/success":
                intent = new Intent(this, OrderDetailsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("id", pushMessage.getOrderId());
                startActivity(intent);
                StatHelper.logEvent(this, "order_cell", "通知");
                break;
            case "/house/index":
                intent = new Intent(this, HouseActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("id", pushMessage.getHouseId());
                startActivity(intent);
                StatHelper.logEvent(this, "house_cell", "通知");
                break;
            // The three message-list paths open the same activity and differ only in the title and
            // type 1, 2 or 3.
            case "/msg/list/1":
                intent = new Intent(this, MineMsgActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("title", "我的消息");
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case "/msg/list/2":
                intent = new Intent(this, MineMsgActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("title", "安居团队");
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case "/msg/list/3":
                intent = new Intent(this, MineMsgActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("title", "活动");
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
            case "/webpage":
                // The web page path passes only the push URL; the other arguments are null.
                WebDetailActivity.startNewTask(this, pushMessage.getUrl(), null, null, null);
                break;
        }
    }

    @Override
    public AgreementPresenter createPresenter() {
        return new AgreementPresenter(this);
    }

    @Override
    public void onLoadComplete() {
    }

    @Override
    public void onPopupConfigLoaded(List<AdGroup> adGroups) {
        if (null == adGroups || adGroups.size() <= 0) {
            navigateToNext();
            return;
        }

        for (int n = 0; n < adGroups.size(); n++) {
            // Only the group with this exact nocode becomes popupConfig; it shows the dialog when
            // consent is still 0, and otherwise navigates.
            if (adGroups.get(n).getNocode().equals("202102012401")) {
                popupConfig = adGroups.get(n);
                if (popupConfig != null) {
                    if (privacyStatus == 0) {
                        showPrivacyDialog();
                    } else {
                        navigateToNext();
                    }
                } else {
                    navigateToNext();
                }
            }
        }
        // No matching group means no consent dialog, and navigateToNext proceeds because
        // popupConfig is null.
        if (popupConfig == null) {
            navigateToNext();
        }
    }

    /**
     * Pages through four guide images and reuses ImageViews. Views removed in destroyItem are
     * queued and handed out again in instantiateItem, so only a few ever exist.
     */
    private class GuidePagerAdapter extends PagerAdapter {
        private int[] guideImages = new int[]{R.mipmap.guide_1, R.mipmap.guide_2,
                R.mipmap.guide_3, R.mipmap.guide_4};
        private LinkedList<ImageView> recycledViews = new LinkedList<>();

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ImageView imageView = (ImageView) object;
            container.removeView((View) object);
            // Queues the removed view so instantiateItem can reuse it instead of inflating a new
            // one.
            recycledViews.add(imageView);
        }

        @Override
        public int getCount() {
            return guideImages.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView;
            if (recycledViews.size() == 0) {
                imageView = new ImageView(LauncherActivity.this);
                // FIT_XY is set only on new views; recycled ones already carry it.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                imageView = recycledViews.removeFirst();
            }
            imageView.setImageResource(guideImages[position]);
            container.addView(imageView);
            // Only the final page is clickable; tapping it starts the launch and stores isStart
            // false in the app config preferences.
            if (position == guideImages.length - 1) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // launchTime was set when the guide appeared, so after more than adSeconds
                        // on the guide the launch delay is 0.
                        launchHandler.sendEmptyMessage(0);
                        AppConfig.getInstance().getApplication().
                                getSharedPreferences(com.jalsavik.zhaimao.find.config.AppConfig.confName, Context.MODE_PRIVATE).
                                edit().putBoolean("isStart", false).commit();//保存状态
                    }
                });
            }
            return imageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Holds the activity through ActivityHelper and reads its fields via getActivity(); each
     * message posts one delayed launch runnable.
     */
    private static class LaunchHandler extends BaseActivity.ActivityHelper<LauncherActivity> {
        LaunchHandler(LauncherActivity launchActivity) {
            super(launchActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            long delayTime = 0;
            // For example, with adSeconds 4 and 1500 ms elapsed, the delay is 4000 - 1500 = 2500
            // ms; with 5000 ms elapsed, it is 0.
            if (System.currentTimeMillis() - launchTime > getActivity().adSeconds * 1000) {
                delayTime = 0;
            } else {
                delayTime = getActivity().adSeconds * 1000 - (System.currentTimeMillis() - launchTime);
            }
            getActivity().launchHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Main opens only if no other path has taken over, while a pending push is
                    // handled whichever way this check goes.
                    if (!getActivity().resumeFinish && !getActivity().adClicked && !getActivity().backPressed) {
                        getActivity().goToMain();
                        getActivity().finish();
                    }
                    if (getActivity().pushContent != null) {
                        getActivity().handlePushContent(getActivity().pushContent);
                    }
                }
            }, delayTime);
        }
    }

    /**
     * Separate from launchHandler; it carries only the system UI runnables.
     */
    private final Handler mainHandler = new Handler();

    private final Runnable hideUiRunnable = new Runnable() {
        @Override
        @SuppressLint("InlinedApi")
        public void run() {
            // Hides the status and navigation bars in sticky immersive mode, with a stable layout
            // so content does not jump when they appear.
            rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    };

    private final Runnable showActionBarRunnable = new Runnable() {
        @Override
        public void run() {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.show();
            }
        }
    };

    private void scheduleHideSystemUi() {
        // Cancels any pending action-bar show so it cannot undo the hide posted 300 ms later.
        mainHandler.removeCallbacks(showActionBarRunnable);
        mainHandler.postDelayed(hideUiRunnable, 300L);
    }

    private void navigateToNext() {
        // Re-read because the agree button stores 1 with apply just before calling here, and apply
        // updates the in-memory preferences at once.
        privacyStatus = getSharedPreferences(prefsName, Context.MODE_PRIVATE).getInt(privacyStatusKey, 0);
        if (privacyStatus == 1 || popupConfig == null) {
            SessionManager.getInstance().addMessageListener(eventListener);
            // Starts the splash clock only once navigation is really allowed, so time spent in the
            // consent dialog does not count.
            launchTime = System.currentTimeMillis();
            // A changed version code shows the guide and stores the new code, so the guide appears
            // once per version and later starts show the ad.
            if (FindPrefs.getAppVersionCode(this) != AppUtils.getVersionCode(this)) {
                versionChanged = true;
                FindPrefs.setAppVersionCode(this, AppUtils.getVersionCode(this));
                guideViewPager.setVisibility(View.VISIBLE);
                guideViewPager.setAdapter(new GuidePagerAdapter());
            } else {
                // The BoundAdManager callback calls notifyAdSkip, which sends the launch through
                // LaunchHandler and its remaining delay rather than straight to main.
                AdHelper.Companion.getInstance().showAd(adView, new AdFinishListener() {
                    @Override
                    public void onAdClosed(boolean clicked) {
                        // The launch handler's runnable may have gone to main already.
                        if (isFinishing()) {
                            return;
                        }
                        // Also drops the launch handler's posted runnable (what 0), so the push
                        // it would open is opened here.
                        launchHandler.removeMessages(0);
                        goToMain();
                        finish();
                        handlePushContent(pushContent);
                        Log.w(TAG, "onAdFinish: 时间到了啊");
                    }

                    @Override
                    public void onAdClicked(@Nullable LaunchListBean bean) {
                        // Cancels the pending launch and sets the flags, so main is opened by
                        // onResume after the ad page closes, not by the timer.
                        launchHandler.removeMessages(0);
                        adClicked = true;
                        resumeFinish = true;
                        Intent intent = new Intent(LauncherActivity.this, WebDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("resource", bean.getWebpageUrl());
                        bundle.putInt("location", 1);
                        intent.putExtra("bundle", bundle);
                        startActivity(intent);
                        Log.w(TAG, "onAdClick: 点击了关闭广告了");
                    }
                }, new BoundAdManager(this, () -> notifyAdSkip()));
            }

            // Auto login runs on both the guide path and the ad path.
            SessionManager.getInstance().autoLogin();
        }
    }

    /**
     * Returns Kotlin Unit because it is passed as a Kotlin function; it only sends message 0 so
     * LaunchHandler applies the remaining delay.
     */
    private Unit notifyAdSkip() {
        launchHandler.sendEmptyMessage(0);
        return null;
    }

    private SpannableString createAgreementLink(String urlTitle, int urlId) {
        SpannableString link = new SpannableString(urlTitle);
        // Spans the whole title with an exclusive span, so text appended next to it is not
        // clickable; urlId reaches onIndexClick as the index.
        link.setSpan(new IndexSpan(LauncherActivity.this, urlId),
                0, link.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return link;
    }

    private Dialog privacyDialog;

    /**
     * Builds a full-width, untitled, non-cancelable dialog, so only the two buttons can close it.
     */
    private void showPrivacyDialog() {
        privacyDialog = new Dialog(this);

        privacyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        privacyDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        privacyDialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        View view = LayoutInflater.from(LauncherActivity.this).inflate(R.layout.dialog_privacy, null);
        privacyDialog.setContentView(view);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = privacyDialog.getWindow();
        params.copyFrom(window.getAttributes());
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        privacyDialog.show();
        // The attributes are applied after show(), and the width becomes match parent.
        window.setAttributes(params);
        privacyDialog.setCancelable(false);
        TextView tvRemind = view.findViewById(R.id.tv_remind);
        TextView tvReject = view.findViewById(R.id.tv_reject);
        TextView tvAgree = view.findViewById(R.id.tv_agree);
        LinearLayout llLayout = view.findViewById(R.id.ll_layout);

        llLayout.setBackground(getResources().getDrawable(R.color.transparent));
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("请你务必审慎阅读、充分理解“服务协议”和“隐私政策”各条款，包括但不限于：为了向你提供即时通讯、内容分享等服务，我们需要收集你的设备信息、操作日志等个人信息。你可以在“设置”中查看、变更、删除个人信息并管理你的授权。你可阅读");
        if (popupConfig != null && popupConfig.getDataList() != null) {
            for (int i = 0; i < popupConfig.getDataList().size(); i++) {
                // Agreement names are joined with 和; for example, two entries A and B give A和B
                // between the fixed sentences.
                ssb.append(createAgreementLink(popupConfig.getDataList().get(i).getName(), i));
                if (i < popupConfig.getDataList().size() - 1) {
                    ssb.append("和");
                }
            }
        }
        ssb.append("了解详细信息。如你同意，请点击“同意”开始接受我们的服务。");

        tvRemind.setText(ssb);
        // Without LinkMovementMethod the IndexSpan links would not receive clicks.
        tvRemind.setMovementMethod(LinkMovementMethod.getInstance());
        tvReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rejecting dismisses the dialog and closes the launcher without navigating.
                if (privacyDialog != null) {
                    privacyDialog.dismiss();
                    SharedPreferences remindPrefs = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                    remindPrefs.edit().putInt(privacyStatusKey, 0);
                    finish();
                }
            }
        });
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (privacyDialog != null) {
                    privacyDialog.dismiss();
                }
                SharedPreferences remindPrefs = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = remindPrefs.edit();
                editor.putInt(privacyStatusKey, 1);
                editor.apply();
                // Continues the launch right after consent; navigateToNext now sees status 1.
                navigateToNext();
            }
        });
    }

    /**
     * Only forwards to scheduleHideSystemUi.
     */
    private final Runnable navigateRunnable = new Runnable() {
        @Override
        public void run() {
            scheduleHideSystemUi();
        }
    };

    private void postNavigateDelayed(int delayMillis) {
        // Removing the runnable first leaves at most one pending, so repeated calls restart the
        // delay.
        mainHandler.removeCallbacks(navigateRunnable);
        mainHandler.postDelayed(navigateRunnable, delayMillis);
    }
}
