/*
 * Deprecated screen where the user picks a district and an option, then browses pages of expert
 * cards. initData asks the presenter for districts, which arrive in showIntentions and fill the
 * list view. onMenuClick chooses which of two submenus to use, onItemSelected stores the option
 * and scales that submenu in, and a submenu tap switches to the detail layout, scales the submenu
 * out and loads page 1. showExperts replaces the cards. A consult tap sets a flag that, after the
 * activity is paused and resumed, triggers a satisfaction dialog.
 */
package com.jalsavik.zhaimao.find.pro.intention;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.jalsavik.zhaimao.common.image.ImageLoader;
import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.bean.AreaBean;
import com.jalsavik.zhaimao.find.bean.ExpertListBean;
import com.jalsavik.zhaimao.find.pro.base.view.BaseActivity;
import com.jalsavik.zhaimao.find.pro.intention.presenter.IntentionPresenter;
import com.jalsavik.zhaimao.find.pro.intention.widget.CardViewGroup;
import com.jalsavik.zhaimao.find.pro.intention.widget.Intention1View;
import com.jalsavik.zhaimao.find.pro.intention.widget.Intention2View;
import com.jalsavik.zhaimao.find.pro.intention.widget.IntentionView;
import com.jalsavik.zhaimao.find.state.prefs.FindPrefs;
import com.jalsavik.zhaimao.find.ui.ExpertActivity;
import app.permission.ToastUtil;
import com.zaltelio.android.module.widget.CircleImageView;

import java.util.List;

@Deprecated
public class IntentionActivity extends BaseActivity<IntentionPresenter> implements View.OnClickListener, IntentionView.OnMenuClickListener, Intention1View.OnItemSelectedListener, IntentionViewCallback {
    private FrameLayout contentLayout;
    private ViewGroup detailLayout;
    private IntentionView mTwoColumnView;
    private Intention1View mListView;
    private CardViewGroup cardContainer;
    private View layoutNotice;
    /**
     * The two submenu layouts, built once in initView and added above the lists in contentLayout.
     */
    View mSubMenuOne;
    View mSubMenuTwo;
    /**
     * The submenu picked by the last onMenuClick. Both animator sets are retargeted to it before
     * they start, and it stays null until a menu is clicked.
     */
    View mLastShownSubMenu;
    /**
     * Created in initView with mSubMenuOne as target, but setTarget is called before every start.
     */
    AnimatorSet inAnimatorSet;
    AnimatorSet outAnimatorSet;
    /**
     * Holds the most recently inflated submenu. After initView it is the type-2 layout.
     */
    ViewGroup mLastShownSubMenuView;
    private String expertName;

    /**
     * Index chosen in the list view. It is sent with every expert page request.
     */
    private int option = 0;

    /**
     * Starts at 1. The next-page button advances it; a submenu tap starts again at 1.
     */
    private int page = 1;

    /**
     * Set to 1 in onPause and back to 0 only by showSatisfiedDialog.
     */
    private int state = 0;// 记录当前 onResume

    /**
     * Set by a consult tap. Cleared by either answer of the resume dialog.
     */
    private boolean isRecord = false;// 是否记录

    protected ImageLoader imageLoader = ImageLoader.getInstance();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_intention;
    }

    @Override
    protected void initView() {

        // contentLayout must be found before createSubMenu is called below, because each submenu
        // is added to it.
        layoutNotice = findView(R.id.layout_info_from_expert);
        contentLayout = findView(R.id.layoutCondition);
        detailLayout = findView(R.id.layoutDetail);
        cardContainer = findView(R.id.cardContainer);

        mTwoColumnView = new IntentionView(this);
        mListView = new Intention1View(this);

        mTwoColumnView.setMenuOnClickListener(this);
        mListView.setOnSubMenuClickListener(this);

        // FrameLayout draws later children on top, so the two-column view covers the list view and
        // the submenus added later cover both.
        contentLayout.addView(mListView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentLayout.addView(mTwoColumnView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        new IntentionWindowHelper(this, getWindow().getDecorView());


        mSubMenuOne = createSubMenu(1);
        mSubMenuTwo = createSubMenu(2);

        // Scales from 0 to 1. The submenu starts GONE, so it is made visible when the animation
        // starts, and the list view is disabled so it ignores touches while leaving.
        inAnimatorSet = createScaleAnimator(mSubMenuOne, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mLastShownSubMenu != null) {
                    mLastShownSubMenu.setVisibility(View.VISIBLE);
                }
                mListView.setEnabled(false);
                mListView.startExit();
            }
        }, 0, 1);

        //退出动画
        outAnimatorSet = createScaleAnimator(mSubMenuOne, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mLastShownSubMenu != null) {
                    mLastShownSubMenu.setVisibility(View.GONE);
                }
                mListView.setEnabled(true);
            }
        }, 1, 0);


        findView(R.id.tv_nextpage).setOnClickListener(this);
        findView(R.id.btnMenu).setOnClickListener(this);
        findView(R.id.backBtn).setOnClickListener(this);

    }

    private View.OnClickListener subMenuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The swap to the detail layout, and the out-animation, happen only on the first tap.
            // Later taps on a visible submenu just reload.
            if (detailLayout.getVisibility() != View.VISIBLE) {
                detailLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                if (mLastShownSubMenu != null) {
                    outAnimatorSet.setTarget(mLastShownSubMenu);
                    outAnimatorSet.start();
                }
            }
            // These tags come from createSubMenu.
            int selectItem = (int) v.getTag(R.id.select_item);
            int type = (int) v.getTag(R.id.type);
            // A new submenu choice always starts again from the first page.
            page = 1;

            loadPage();
        }
    };

    private View createSubMenu(int type) {

        // Type 1 uses the first layout, and any other type uses the second.
        if (type == 1) {
            mLastShownSubMenuView = (ViewGroup) View.inflate(this, R.layout.intention_submenu_one_layout, null);
        } else {
            mLastShownSubMenuView = (ViewGroup) View.inflate(this, R.layout.intention_submenu_two_layout, null);
        }
        // Hidden and scaled to 0 so the in-animation grows it from nothing.
        mLastShownSubMenuView.setVisibility(View.GONE);
        mLastShownSubMenuView.setScaleX(0);
        mLastShownSubMenuView.setScaleY(0);
        contentLayout.addView(mLastShownSubMenuView);

        int j = 0;
        // Only Intention2View children get tags and the click listener, and j counts only those.
        // For example, children [TextView, Intention2View, Intention2View] are tagged 0 and 1.
        for (int i = 0; i < mLastShownSubMenuView.getChildCount(); i++) {
            View child = mLastShownSubMenuView.getChildAt(i);
            if (child instanceof Intention2View) {
                child.setTag(R.id.select_item, j);
                child.setTag(R.id.type, type);
                child.setOnClickListener(subMenuClickListener);
                j++;
            }

        }

        return mLastShownSubMenuView;
    }


    /**
     * Animates scaleX and scaleY together over the same values for 1000 ms. For example, values 0,
     * 1 grow the target from nothing to full size.
     */
    private AnimatorSet createScaleAnimator(View target, AnimatorListenerAdapter animatorListener, float... values) {
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(target, "scaleX", values);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(target, "scaleY", values);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(1000).setInterpolator(new FastOutSlowInInterpolator());
        set.play(scaleXAnimator).with(scaleYAnimator);

        set.addListener(animatorListener);

        return set;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // This listener is registered only in addExpertCards, the first time the notice is
            // shown.
            case R.id.layout_info_from_expert:
                layoutNotice.setVisibility(View.GONE);
                break;

            case R.id.backBtn:
                onBackPressed();
                break;
            case R.id.tv_nextpage:

                // No upper bound is checked here. A page with no data shows the empty-data toast
                // in addExpertCards.
                page++;
                loadPage();
                break;
            case R.id.btnMenu:

                // Hides the cards and shows the filter lists again, with the two-column menu.
                detailLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                mTwoColumnView.show();
                break;
        }

    }

    /**
     * Sends the current page, the city id, the chosen option and 0. The result arrives in
     * showExperts.
     */
    private void loadPage() {
        // Uses the picked city's id.
        getPresenter().loadFilteredExperts(page, MyApplication.getInstance().getDataImp().getCity().getId(), option, 0);

    }

    @Override
    protected void onPause() {
        super.onPause();
        state = 1;// onPause 状态，即将进入 onResume

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The question is shown only after a consult tap followed by a pause. Answering "No"
        // clears isRecord but leaves state at 1, so the next consult tap and pause ask again.
        if (isRecord && state == 1) {

            new AlertDialog.Builder(IntentionActivity.this).setCancelable(true)
                    .setMessage("是否的到了满意的咨询？").setNegativeButton("否", new android.content.DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    isRecord = false;
                }
            }).setPositiveButton("是", new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    showSatisfiedDialog();

                    dialog.dismiss();
                }
            }).create().show();
        }
    }


    /**
     * Resets both flags, so the question is not repeated on the next resume. expertName holds the
     * expert from the most recent consult tap.
     */
    private void showSatisfiedDialog() {
        state = 0;
        isRecord = false;
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View mView = View.inflate(this, R.layout.dialog_intent_result, null);
        dialog.setView(mView, 0, 0, 0, 0);

        TextView msg = mView.findViewById(R.id.titleView);
        ImageView close = mView.findViewById(R.id.dialogClose);

        msg.setText("恭喜您,从" + expertName + "得到了满意的咨询");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    @Override
    public void showExperts(List<ExpertListBean> dataList) {
        addExpertCards(dataList);

    }


    private void addExpertCards(List<ExpertListBean> dataList) {

        // Old cards are removed first, so each page replaces the previous one. An empty page
        // leaves the container empty and shows a toast.
        cardContainer.removeAllViews();
        if (dataList.size() == 0) {
            ToastUtil.show(getApplicationContext(), "没有数据啦");
            return;
        }
        // consumeFirstInIntention decides whether the notice is shown. Tapping the notice hides it
        // in onClick.
        if (FindPrefs.consumeFirstInIntention(this)) {
            layoutNotice.setVisibility(View.VISIBLE);
            layoutNotice.setOnClickListener(this);
        }

        for (int i = 0; i < dataList.size(); i++) {

            final View cardView = View.inflate(this, R.layout.view_item_layout, null);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


            CircleImageView cardImgHead = findViewIn(cardView, R.id.cardImgHead);
            RatingBar ratingBar = findViewIn(cardView, R.id.cardExperltavRating);
            TextView nameView = findViewIn(cardView, R.id.cardExperlname);
            TextView districtView = findViewIn(cardView, R.id.cardExperldistrictTitle);
            TextView sellCountView = findViewIn(cardView, R.id.cardExperlName);
            TextView rentCountView = findViewIn(cardView, R.id.cardExperlNum);


            final ExpertListBean bean = dataList.get(i);
            imageLoader.loadImageWithPlaceholder(this, bean.getImgUrl(), cardImgHead,R.mipmap.find_placehoder1,R.mipmap.find_placehoder1,R.mipmap.find_placehoder1);
            ratingBar.setRating(Float.valueOf(bean.getLevel()));
            nameView.setText(bean.getName());
            districtView.setText(bean.getDistrictTitle() + "/" + bean.getAreaTitle() + "/" + bean.getCommunityName());
            sellCountView.setText(bean.getSellNum() + "套在售");
            rentCountView.setText(bean.getRentNum() + "套在租");


            // Calls the base class's showMessage with the expert's phone number and records the
            // expert, so the next pause and resume can ask about the consultation.
            findViewIn(cardView, R.id.consultBtn).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showMessage(bean.getPhoneNumberOut());
                    expertName = bean.getName();
                    isRecord = true;// 去咨询的时候就记录
                }
            });

            // Opens the expert detail screen, passing the expert id under the "id" extra.
            findViewIn(cardView, R.id.cardExperl).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(IntentionActivity.this, ExpertActivity.class);
                    intent.putExtra("id", bean.getId());
                    startActivity(intent);
                }
            });
            cardContainer.addView(cardView, layoutParams);
        }

    }

    @Override
    public IntentionPresenter createPresenter() {
        return new IntentionPresenter(this);
    }

    @Override
    public void onMenuClick(int type) {
        // Menu types 0 and 1 share the first submenu, and every other type uses the second.
        mListView.reset();
        if (type == 0 || type == 1) {
            mLastShownSubMenu = mSubMenuOne;
        } else {
            mLastShownSubMenu = mSubMenuTwo;
        }
    }

    @Override
    public void onItemSelected(int selectItem) {

        option = selectItem;

        // Without a prior onMenuClick there is no submenu to animate, so only the option is
        // stored.
        if (inAnimatorSet != null && mLastShownSubMenu != null) {
            inAnimatorSet.setTarget(mLastShownSubMenu);
            inAnimatorSet.start();
        }

    }


    @Override
    public void showIntentions(List<AreaBean> list) {
        mListView.setData(list);
    }

    @Override
    protected void initData() {

        // Districts of the picked city arrive through showIntentions.
        getPresenter().loadDistricts(MyApplication.getInstance().getDataImp().getCity().getId());
    }

}
