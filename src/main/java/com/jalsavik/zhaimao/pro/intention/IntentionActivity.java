/*
 * Runs the intention screen. A menu view and a district sub-menu, stacked in fl_content, let the
 * user choose a condition type and a district; then a condition panel scales in. Tapping an item
 * in that panel switches to a card stack of experts, which IntentionPresenter loads by page, city
 * and district. The menu choice sets currentView, the sub-menu choice stores districtId and starts
 * the open animation, and a condition item resets the page to 1 before loading. The presenter
 * answers through setDistrict and setExperts. After a call placed from a card, onPause and
 * onResume together detect the return and ask whether the consultation helped.
 */
package com.jalsavik.zhaimao.pro.intention;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalsavik.zhaimao.ExpertActivity;
import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.bean.DistrictBean;
import com.jalsavik.zhaimao.bean.ExpertListBean;
import com.jalsavik.zhaimao.data.utils.AccountUtils;
import com.jalsavik.zhaimao.pro.b.v.BaseActivity;
import com.jalsavik.zhaimao.pro.intention.p.IntentionPresenter;
import com.jalsavik.zhaimao.pro.intention.widget.CardViewGroup;
import com.jalsavik.zhaimao.pro.intention.widget.Intention1View;
import com.jalsavik.zhaimao.pro.intention.widget.Intention2View;
import com.jalsavik.zhaimao.pro.intention.widget.IntentionView;
import com.jalsavik.zhaimao.utils.ToastUtil;
import com.zaltelio.android.module.widget.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class IntentionActivity extends BaseActivity<IntentionPresenter> implements View.OnClickListener, IntentionView.MenuOnClickListener, Intention1View.OnSubMenuClickListener, IIntentionView {

    private IntentionViewController viewController;

    /**
     * Filter sent by loadData; it stays 0 until the sub-menu reports a position.
     */
    private int districtId = 0;

    /**
     * Page number that starts at 1: a condition item resets it to 1 and tv_change adds 1 with no
     * upper limit.
     */
    private int page = 1;

    private View v_tip;
    private FrameLayout fl_content;
    private ViewGroup fl_content_1;

    private CardViewGroup cvg_1;

    private IntentionView intentionView;
    private Intention1View intention1View;
    private Handler mHandler;
    /**
     * set scales the chosen condition panel from 0 to 1, and set_close scales it back; initView
     * builds both.
     */
    AnimatorSet set;
    AnimatorSet set_close;
    /**
     * Set to 1 on every pause, not only for a call, so onResume also needs callPhone. Only
     * showPasswordSetDailog sets it back to 0.
     */
    private int phonestate = 0; //用于判断从哪里回来
    /**
     * Set when a card's phone icon is tapped; both dialog buttons clear it.
     */
    private boolean callPhone = false;   //打电话的状态
    /**
     * Name of the expert whose phone icon was tapped last, shown in the follow-up dialog.
     */
    private String username;

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;//头像

    @Override
    protected int getContentResView() {
        return R.layout.activity_intention;
    }

    @Override
    public IntentionPresenter bindPresenter() {
        return new IntentionPresenter(this);
    }

    @Override
    protected void initView() {
        v_tip = findView(R.id.v_tip);
        fl_content = (FrameLayout) findView(R.id.fl_content);
        fl_content_1 = (ViewGroup) findView(R.id.fl_content_1);
        cvg_1 = (CardViewGroup) findView(R.id.cvg_1);

        intentionView = new IntentionView(this);
        intention1View = new Intention1View(this);

        intentionView.setMenuOnClickListener(this);
        intention1View.setOnSubMenuClickListener(this);

        // intention1View is added first, so intentionView is drawn above it in the FrameLayout.
        fl_content.addView(intention1View, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fl_content.addView(intentionView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        viewController = new IntentionViewController(this, getWindow().getDecorView());

        // The condition panels are added to fl_content after the two menu views, so they are drawn
        // above both. They must exist before the animators are built, because conditionView_1 is
        // the animators' first target.
        conditionView_1 = generateCondition(1);
        conditionView_2 = generateCondition(2);
        // The open animation shows currentView, then disables and closes the sub-menu as the
        // scale-up starts.
        set = generateAnimator(conditionView_1, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (currentView != null) {
                    currentView.setVisibility(View.VISIBLE);
                }
                intention1View.setEnabled(false);
                intention1View.close();
            }
        }, 0, 1.0f);
        // The close animation hides currentView and enables the sub-menu again only when the
        // scale-down ends.
        set_close = generateAnimator(conditionView_1, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (currentView != null) {
                    currentView.setVisibility(View.GONE);
                }
                intention1View.setEnabled(true);
            }
        }, 1.0f, 0);

        findView(R.id.tv_change).setOnClickListener(this);
        findView(R.id.tv_restart).setOnClickListener(this);
        findView(R.id.tv_finish).setOnClickListener(this);

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.head_img_default_2)
                .showImageForEmptyUri(
                        R.mipmap.head_img_default_2)
                .showImageOnFail(R.mipmap.head_img_default_2)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY).build();
    }

    @Override
    protected void initData() {
        getPresenter().districtList(AccountUtils.getCurrentCity(this));
    }

    /**
     * Listener for the Intention2View items in the condition panels. On the first tap it swaps
     * fl_content for the card area and shrinks the open panel. Every tap then reloads from page 1
     * with the current districtId.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (fl_content_1.getVisibility() != View.VISIBLE) {
                fl_content_1.setVisibility(View.VISIBLE);
                fl_content.setVisibility(View.GONE);

                if (currentView != null) {
                    set_close.setTarget(currentView);
                    set_close.start();
                }
            }
            // generateCondition sets both tags on every view that gets this listener: tag_1 is the
            // item's index among Intention2View children, and tag_2 is the panel type, 1 or 2.
            int position = (int) v.getTag(R.id.tag_1);
            int type = (int) v.getTag(R.id.tag_2);
            page = 1;
            loadData();
            switch (position) {
                case 0:
                    break;
                case 1:
                    break;
                case 2:
                    break;
                case 3:
                    break;
                case 4:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_change:
                // Asks for the next page with the same filters; addCardData replaces the current
                // cards with it.
                ++page;
                loadData();
                break;
            case R.id.tv_restart:
                fl_content_1.setVisibility(View.GONE);
                fl_content.setVisibility(View.VISIBLE);
                // Hides the cards and shows the menu again; page and districtId keep their values
                // until the next choice.
                intentionView.restart();
                break;
            case R.id.tv_finish:
                onBackPressed();
                break;
            // v_tip gets this listener only in addCardData, and only on the first visit.
            case R.id.v_tip:
                v_tip.setVisibility(View.GONE);
                break;
        }
    }

    View conditionView_1;
    View conditionView_2;

    View currentView;

    @Override
    public void onMenuClick(int index) {
        // Choosing a menu item resets the sub-menu and only selects the panel; the panel is
        // animated later, in onSubMenuClick.
        intention1View.restart();
        switch (index) {
            // Menu indexes 0 and 1 use conditionView_1, and any other index uses conditionView_2.
            case 0:
            case 1:
                currentView = conditionView_1;
                break;
            default:
                currentView = conditionView_2;
                break;
        }
    }

    /**
     * Written by each generateCondition call, so after initView it holds the last panel built.
     */
    ViewGroup view;

    @Override
    public void onSubMenuClick(int position) {
        // The position reported by the sub-menu is stored as districtId without changing it.
        districtId = position;
        // If no menu item has been chosen, currentView is null and no panel opens.
        if (set != null && currentView != null) {
            set.setTarget(currentView);
            set.start();
        }
    }

    /**
     * Builds a condition panel: type 1 uses intention_condition_1 and any other type uses
     * intention_condition_2. The panel is added to fl_content hidden and scaled to 0, so the open
     * animation grows it from nothing.
     */
    private View generateCondition(int type) {
        if (type == 1) {
            view = (ViewGroup) View.inflate(this, R.layout.intention_condition_1, null);
        } else {
            view = (ViewGroup) View.inflate(this, R.layout.intention_condition_2, null);
        }
        view.setVisibility(View.GONE);
        view.setScaleX(0.0f);
        view.setScaleY(0.0f);
        fl_content.addView(view);
        // j counts only the direct children that are Intention2View: children [TextView,
        // Intention2View, Intention2View] get indexes 0 and 1.
        int j = 0;
        for (int i = 0; i < view.getChildCount(); i++) {
            View childAt = view.getChildAt(i);
            if (childAt instanceof Intention2View) {
                childAt.setTag(R.id.tag_1, j);
                childAt.setTag(R.id.tag_2, type);
                childAt.setOnClickListener(mOnClickListener);
                j++;
            }
        }
        return view;
    }

    /**
     * The floats are the scale keyframes for both axes, for example (0, 1.0f) to grow. The two
     * axes animate together for 1000 ms, and the view given is only the first target, since
     * callers call setTarget before start.
     */
    private AnimatorSet generateAnimator(View view, AnimatorListenerAdapter listenerAdapter, float... floats) {
        ObjectAnimator x = ObjectAnimator.ofFloat(view, "scaleX", floats);
        ObjectAnimator y = ObjectAnimator.ofFloat(view, "scaleY", floats);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(1000).setInterpolator(new FastOutSlowInInterpolator());
        set.play(x).with(y);

        set.addListener(listenerAdapter);

        return set;
    }

    /**
     * Replaces the card stack with one card per expert. An empty list shows a toast and leaves the
     * stack empty.
     */
    private void addCardData(List<ExpertListBean> datas) {
        cvg_1.removeAllViews();
        if (datas.size() == 0) {
            ToastUtil.showToast(getApplicationContext(), "没有数据啦");
        } else {
            if (AccountUtils.isFirstInIntention(this)) {
                v_tip.setVisibility(View.VISIBLE);
                v_tip.setOnClickListener(this);
            }
            for (int i = 0; i < datas.size(); i++) {
                View view = View.inflate(this, R.layout.card_item, null);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                CircleImageView civ_1 = (CircleImageView) findView(view, R.id.civ_1);
                RatingBar ratingBar = (RatingBar) findView(view, R.id.ratingBar);
                TextView tv_name = (TextView) findView(view, R.id.tv_name);
                TextView tv_info = (TextView) findView(view, R.id.tv_info);
                TextView tv_info_1 = (TextView) findView(view, R.id.tv_info_1);
                TextView tv_info_2 = (TextView) findView(view, R.id.tv_info_2);

                // Final, so the click listeners below refer to this card's expert.
                final ExpertListBean bean = datas.get(i);
                imageLoader.displayImage(bean.getImgUrl(), civ_1, options);
                ratingBar.setRating(Float.valueOf(bean.getLevel()));
                tv_name.setText(bean.getName());
                tv_info.setText(bean.getDistrictTitle() + "/" + bean.getAreaTitle() + "/" + bean.getCommunityName());
                tv_info_1.setText(bean.getSellNum() + "套在售");
                tv_info_2.setText(bean.getRentNum() + "套在租");

                // After callPhone, stores the expert's name and raises callPhone so that onResume
                // can show the follow-up question.
                findView(view, R.id.iv_phone).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callPhone(bean.getMobile());
                        username = bean.getName();
                        callPhone = true;
                    }

                });
                // Opens ExpertActivity for this expert, passing the bean's id as the "id" extra.
                findView(view, R.id.tv_see_details).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(IntentionActivity.this, ExpertActivity.class);
                        intent.putExtra("id", bean.getId());
                        startActivity(intent);
                    }
                });
                cvg_1.addView(view, layoutParams);
            }
        }
    }

    private void loadData() {
        // Sends the page, the current city, districtId and a fixed 0 as the last argument.
        getPresenter().filterExpert(page, AccountUtils.getCurrentCity(this), districtId, 0);
    }

    @Override
    public void setExperts(List<ExpertListBean> experts) {
        // Each response replaces the whole card stack, so pages are shown one at a time.
        addCardData(experts);
    }

    @Override
    public void setDistrict(List<DistrictBean> districts) {
        intention1View.setData(districts);
    }

    /**
     * The question appears only when a card's phone icon was tapped and the screen has paused
     * since then. Cancelling by back or an outside tap clears neither flag, so the question shows
     * again on the next resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (callPhone && phonestate == 1) {
            new AlertDialog.Builder(this)
                    .setCancelable(true)
                    .setMessage("是否的到了满意的咨询？")
                    .setNegativeButton("否", new DialogInterface.OnClickListener() {
                        // "否" clears callPhone only; phonestate stays 1 until another tap sets
                        // callPhone again.
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                            callPhone = false;
                        }
                    }).setPositiveButton("是", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    showPasswordSetDailog();
                    dialog.dismiss();
                }
            }).create().show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        phonestate = 1; //已离开过本页面，phonestate设置为1
    }

    /**
     * Clears both flags first, so returning later does not ask again. It then shows a borderless
     * custom dialog that names the expert, and its close icon dismisses it.
     */
    private void showPasswordSetDailog() {
        phonestate = 0;
        callPhone = false;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog dialog = builder.create();
        View view = View.inflate(this, R.layout.popup_intention_layout, null);
        dialog.setView(view, 0, 0, 0, 0);
        TextView textView = (TextView) view.findViewById(R.id.tv_title);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_close);
        textView.setText("恭喜您,"+"从" + username + "得到了满意的咨询");
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
