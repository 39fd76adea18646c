/*
 * Builds a left-side SlidingMenu attached to the host activity, fills its header with the current
 * user's avatar and name, and routes taps on its buttons. Each tap opens an activity, the phone
 * dialer, or PopupUtil.showSRCodePopup. All setup runs in the constructor, and the Context must be
 * an Activity because init casts it. onResume refreshes the header from MyApplication's user bean
 * and turns swipe opening on only when the user is logged in. isShow and toggle forward to the
 * menu built in init.
 */
package com.jalsavik.zhaimao.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsavik.zhaimao.EvaluationManageActivity;
import com.jalsavik.zhaimao.FavoritesActivity;
import com.jalsavik.zhaimao.FollowActivity;
import com.jalsavik.zhaimao.HelpActivity;
import com.jalsavik.zhaimao.InviteFriendsActivity;
import com.jalsavik.zhaimao.LoanCalculaterActivity;
import com.jalsavik.zhaimao.MyApplication;
import com.jalsavik.zhaimao.OrderActivity;
import com.jalsavik.zhaimao.PersonCenterActivity;
import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.SettingActivity;
import com.jalsavik.zhaimao.bean.UserBean;
import com.jalsavik.zhaimao.widget.PopupUtil;
import com.zaltelio.android.module.widget.CircleImageView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class MenuConfig implements View.OnClickListener {

    private SlidingMenu menu;
    private Context context;
    /**
     * Shared Universal Image Loader singleton used to load the avatar.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Avatar display options built once in the constructor and reused by init and onResume.
     */
    private DisplayImageOptions options;
    CircleImageView iv_head;
    TextView tv_name;
    ImageView iv_wuye;
    UserBean bean;

    public MenuConfig(Context context) {
        this.context = context;
        // The same default head image shows while loading, for an empty URI and on failure, and
        // loaded images are cached in memory and on disk.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.head_img_default_2)
                .showImageForEmptyUri(R.mipmap.head_img_default_2).showImageOnFail(R.mipmap.head_img_default_2)
                .cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
                .build();
        // init creates the menu and looks up the views, so menu, iv_head, tv_name and iv_wuye are
        // set before any other method can run.
        init();
    }

    private void init() {
        menu = new SlidingMenu(context);
        // LEFT makes the menu slide in from the left edge.
        menu.setMode(SlidingMenu.LEFT);
        // 设置触摸模式
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        menu.setShadowWidthRes(R.dimen.shadow_width);
        menu.setShadowDrawable(R.drawable.shadow);
        // 设置滑动菜单视图的宽度
        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        // 设置渐入渐出效果的值
        menu.setFadeDegree(0.35f);
        // The cast throws ClassCastException unless the context is an Activity. SLIDING_CONTENT
        // slides only the content view rather than the whole window.
        menu.attachToActivity((Activity) context, SlidingMenu.SLIDING_CONTENT);
        // The layout must be set before getMenu, because the view lookups below search the
        // returned menu view.
        menu.setMenu(R.layout.menu_layout);
        View view = menu.getMenu();
        // The user bean is read straight away, so a null bean from MyApplication would throw on
        // getImgUrl.
        bean = MyApplication.getInstance().getUserBean();
        iv_head = (CircleImageView) findView(view, R.id.iv_head);
        String imgUrl = bean.getImgUrl();
        // An empty or null URL skips loading and leaves the layout's own image in place.
        if (!TextUtils.isEmpty(imgUrl)) {
            imageLoader.displayImage(imgUrl, iv_head, options);
        }
        tv_name = (TextView) findView(view, R.id.tv_name);
        iv_wuye = (ImageView) findView(view, R.id.iv_wuye);
        tv_name.setText(bean.getName());
        iv_head.setOnClickListener(this);
        findView(view, R.id.btn_inv_friends).setOnClickListener(this);
        findView(view, R.id.btn_me_acc).setOnClickListener(this);
        findView(view, R.id.btn_attention).setOnClickListener(this);
        findView(view, R.id.btn_favorites).setOnClickListener(this);
        findView(view, R.id.btn_comment).setOnClickListener(this);
        findView(view, R.id.btn_help).setOnClickListener(this);
        findView(view, R.id.btn_settings).setOnClickListener(this);
        findView(view, R.id.btn_phone).setOnClickListener(this);
        findView(view, R.id.btn_loancalculater).setOnClickListener(this);
        findView(view, R.id.btn_order).setOnClickListener(this);
        findView(view, R.id.iv_sr_code).setOnClickListener(this);
    }

    public boolean isShow() {
        return menu.isMenuShowing();
    }

    public void onResume() {
        UserBean bean = MyApplication.getInstance().getUserBean();
        String imgUrl = bean.getImgUrl();
        Object oldImgUrl = iv_head.getTag();
        // The avatar reloads only when the new URL is non-empty and the view's tag is either null
        // or different. For example, tag "a" with URL "b" reloads, and URL "" keeps whatever is
        // shown.
        if (oldImgUrl == null && !TextUtils.isEmpty(imgUrl) || oldImgUrl != null && !TextUtils.isEmpty(imgUrl) && !oldImgUrl.equals(imgUrl)) {
            imageLoader.displayImage(imgUrl, iv_head, options);
        }
        tv_name.setText(bean.getName());
        int tagtype = bean.getTagType();
        // tagType 0 hides iv_wuye and 1 shows it; any other value leaves its visibility as it was.
        switch (tagtype) {
            case 0:
                iv_wuye.setVisibility(View.GONE);
                break;
            case 1:
                iv_wuye.setVisibility(View.VISIBLE);
                break;
        }
        // Logged-out users cannot swipe the menu open, and sliding is re-enabled on a later resume
        // after login.
        if (!MyApplication.getInstance().getDataImp().isLogin()) {
            if (menu != null)
                menu.setSlidingEnabled(false);
        } else {
            if (menu != null)
                menu.setSlidingEnabled(true);
        }
    }

    /**
     * Opens or closes the menu in code; animate chooses whether the change is animated.
     */
    public void toggle(boolean animate) {
        menu.toggle(animate);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id; every id listed here was registered with this
        // listener in init.
        switch (v.getId()) {
            case R.id.iv_head:
                UserBean bean = MyApplication.getInstance().getUserBean();
                // A user id of 0 counts as logged out and shows a short toast; for a logged-in
                // user a head tap does nothing.
                if (bean.getUserId() == 0) {
                    Toast.makeText(MyApplication.getInstance(), "未登录", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_inv_friends:
                context.startActivity(new Intent(context, InviteFriendsActivity.class));
                break;
            case R.id.btn_me_acc:
                context.startActivity(new Intent(context, PersonCenterActivity.class));
                break;
            case R.id.btn_attention:
                context.startActivity(new Intent(context, FollowActivity.class));
                break;
            case R.id.btn_favorites:
                context.startActivity(new Intent(context, FavoritesActivity.class));
                break;
            case R.id.btn_comment:
                context.startActivity(new Intent(context, EvaluationManageActivity.class));
                break;
            case R.id.btn_help:
                context.startActivity(new Intent(context, HelpActivity.class));
                break;
            case R.id.btn_settings:
                context.startActivity(new Intent(context, SettingActivity.class));
                break;
            case R.id.btn_phone:
                // Opens the dialer with the number from the string resource R.string.kefu_phone2.
                callPhone(context.getString(R.string.kefu_phone2));
                break;
            case R.id.btn_loancalculater:
                context.startActivity(new Intent(context, LoanCalculaterActivity.class));
                break;
            case R.id.btn_order:
                context.startActivity(new Intent(context, OrderActivity.class));
                break;
            case R.id.iv_sr_code:
                PopupUtil.showSRCodePopup(context, v);
                break;
        }
    }

    /**
     * The unchecked cast moves type checking to the caller's assignment, where a wrong T throws
     * ClassCastException. An id missing from the layout yields null, so the setOnClickListener
     * calls in init would throw.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(View view, int id) {
        return (T) view.findViewById(id);
    }

    /**
     * ACTION_DIAL only fills in the dialer with a tel: URI for the user to confirm, so no call
     * permission is needed.
     */
    protected void callPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        context.startActivity(intent);
    }
}
