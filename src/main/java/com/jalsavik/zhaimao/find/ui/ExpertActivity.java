/*
 * Shows one expert's detail page. initData reads the expert id from the launching Intent and asks
 * ExpertPresenterImpl for the detail. The presenter answers through the DetailView callbacks, and
 * each callback fills one section (profile header, price chart, evaluations, photos, houses,
 * community-life tags, community info) and dismisses the progress dialog. Button clicks all go
 * through one onClick keyed by view id, and it does nothing until onExpertLoaded has stored the
 * expert. A NestedScrollView listener swaps two title bars around an anchor offset that is re-read
 * on each window focus change. A reply panel sends comments through CommentPresenter2, and a sent
 * comment reloads the whole detail.
 */
package com.jalsavik.zhaimao.find.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.gridlayout.widget.GridLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.bean.CommentBean;
import com.jalsavik.zhaimao.find.bean.CommentBean2;
import com.jalsavik.zhaimao.find.bean.ExpertBean;
import com.jalsavik.zhaimao.find.bean.HouseListBean;
import com.jalsavik.zhaimao.find.bean.InfoBean;
import com.jalsavik.zhaimao.find.bean.LifeBean;
import com.jalsavik.zhaimao.find.bean.PhotoBean;
import com.jalsavik.zhaimao.find.bean.PriceBean;
import com.jalsavik.zhaimao.find.bean.UserBean;
import com.jalsavik.zhaimao.find.chart.LineChartHelper;
import com.jalsavik.zhaimao.find.pro.expert.ExpertReviewHolder;
import com.jalsavik.zhaimao.find.pro.base.adapter.ItemViewHolder;
import com.jalsavik.zhaimao.find.pro.house.ExpertHouseListActivity;
import com.jalsavik.zhaimao.find.pro.house.ItemHouseHolder;
import com.jalsavik.zhaimao.find.pro.recent.Recent;
import com.jalsavik.zhaimao.find.presenter.CommentPresenter2;
import com.jalsavik.zhaimao.find.presenter.CommunityLifePresenter;
import com.jalsavik.zhaimao.find.mvp.presenter.ExpertPresenter;
import com.jalsavik.zhaimao.find.mvp.presenter.ExpertPresenterImpl;
import com.jalsavik.zhaimao.find.presenter.KeywordPresenter;
import com.jalsavik.zhaimao.find.mvp.presenter.base.Presenter;
import com.jalsavik.zhaimao.find.mvp.view.CommunityView;
import com.jalsavik.zhaimao.find.mvp.contract.DetailView;
import com.jalsavik.zhaimao.find.mvp.view.AvatarUploadView;
import com.jalsavik.zhaimao.find.mvp.view.ImageCallback;
import com.jalsavik.zhaimao.find.mvp.view.KeywordView;
import com.jalsavik.zhaimao.find.utils.ImagePicker;
import com.jalsavik.zhaimao.find.utils.StatusBarUtil;
import com.jalsavik.zhaimao.find.utils.Logger;
import com.jalsavik.zhaimao.find.callback2.OnViewClickListener;
import com.jalsavik.zhaimao.find.listener.ImageClickListener;
import com.jalsavik.zhaimao.find.adapter.CommunityLifeBinder;
import com.jalsavik.zhaimao.find.adapter.InfoListAdapter;
import com.jalsavik.zhaimao.find.analytics.StatHelper;
import com.jalsavik.zhaimao.find.entity.IndexBean;
import com.jalsavik.zhaimao.find.glide.GlideRoundTransform;
import com.jalsavik.zhaimao.find.order.dialog.CountdownDialog;
import com.jalsavik.zhaimao.find.widget.DialogHelper;
import app.permission.KeyboardUtil;
import com.zaltelio.android.module.widget.CircleImageView;
import com.github.mikephil.charting.charts.LineChart;
import com.stateview.StateView;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpertActivity extends BaseActivity<Presenter> implements View.OnClickListener, DetailView, OnViewClickListener, ImageCallback, KeywordView, CommunityView<CommentBean>, NestedScrollView.OnScrollChangeListener {
    private String TAG = "ExpertActivity.class";
    private String chatToken;
    private String shareUrl;
    private int evaluationScore;
    /**
     * Written only by onFollowStatusChanged: 0 means not followed, any other value means followed;
     * onClick passes followStatus == 0 to presenter.follow so the tap flips the current state.
     */
    int followStatus;//关注状态
    private ImageView backgroundImage;//背景图
    private NestedScrollView scrollView;
    private CircleImageView avatarView;//头像
    private ImageView verifiedIcon;//认证图标
    private TextView nameView, headerNameView;//名字
    private TextView infoText;//描述信息
    private EditText commentInput;


    private TextView addressView;//地址
    private TextView aboutView;//关于
    private TextView introText;//介绍
    private TextView goodCountView, mediumCountView, badCountView;//评论相关
    private TextView houseSourceTitle;		//楼盘标题
    private TextView communityLifeTitle;		//社区标题

    private LinearLayoutCompat photoLayout;		//标签布局
    private ImageView likeIcon, unlikeIcon;//喜欢图标
    private LineChart priceChart;//折线图
    private GridLayout photoGrid;//显示相册的grid
    private ImageView backButton, closeButton;
    private TextView shareButton;
    private FrameLayout followButton, followButtonBottom;
    private RelativeLayout stickyTitleBar, stickyTitleBarAlt;
    private View titleAnchorView, titleShadowView;
    private LinearLayout houseListLayout, tagLayout, houseMoreLayout, evaluationLayout, evaluationMoreLayout, communityMoreLayout;
    private TextView sendMessageButton, callButton;
    private int expertId;
    /**
     * Section containers whose visibility is handed to toggleVisibility by the show* callbacks;
     * the inner layouts such as evaluationLayout and houseListLayout are the ones rebuilt with
     * rows.
     */
    private LinearLayout introLayout, evaluationContainer, priceContainer, photoContainer, communityEmptyContainer, communityContainer, houseContainer, tagContainer;
    /**
     * Filled only by showPhotos through addAll, so each batch delivered is appended; the share
     * poster Intent sends the whole list.
     */
    private List<PhotoBean> photoList;
    private LineChartHelper chartHelper;
    private List<HouseListBean> houseList;
    /**
     * Height in pixels of the ic_five_star2 drawable, decoded once in initView and applied as the
     * rating bar height; stays 0 if decoding fails.
     */
    private int headerHeight;
    private StateView stateView;
    private ExpertPresenter presenter;
    private ImagePicker imagePicker;
    private AvatarUploadView avatarUploadView;
    private RequestOptions imageOptions;
    /**
     * Top of titleAnchorView in scroll coordinates, set in onWindowFocusChanged; it stays 0 until
     * the window first gains or loses focus.
     */
    private int scrollThreshold;

    private View replyPanel;
    private ImageView sendButton;
    private CommunityLifeBinder tagAdapter;
    private CommentPresenter2 commentPresenter;

    /**
     * 检查权限工具
     *
     * @param permissions 需要检查的权限
     * @return 所有权限均已授予时返回true
     */
    private boolean checkPermissions(String[] permissions) {
        // Stops at the first permission not granted; an empty array passes the loop untouched and
        // yields true.
        for (String permission : permissions) {//遍历权限列表
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {//若该权限未被授予
                return false;//则返回false
            }
        }
        return true;//所有权限均已被授予
    }

    @Override
    public void onExpertLoaded(ExpertBean expert) {
        // Swaps the loading or retry state back to the page content before any field is filled in.
        if (stateView != null)
            stateView.showContent();
        // Stores the expert in the Recent list, which onRequestFailed removes again by id when the
        // request type is 1001.
        Recent.getInstance().save(expert);
        // Keeping the expert here is what lets onClick run; until this point every click returns
        // at its null check.
        this.expert = expert;
        imageLoader.loadImageWithPlaceholder(this, expert.getImgUrl(), avatarView, R.drawable.ic_no_expert, R.drawable.ic_no_expert, R.drawable.ic_no_expert);
        headerNameView.setText(expert.getName());
        nameView.setText(expert.getName());

        if(TextUtils.isEmpty(expert.getInfo())) {
            infoText.setVisibility(View.GONE);
        } else {
            infoText.setVisibility(View.VISIBLE);
            infoText.setText(expert.getInfo());
        }

        // Joins city and district with a comma and the community with a slash, e.g. city A,
        // district B and community C give "A,B/C".
        addressView.setText(expert.getCityTitle() + "," + expert.getDistrictTitle() + "/" + expert.getCommunityName());
        aboutView.setText("关于" + expert.getName());
        // Only tag types 0 and 1 change the verified icon; any other value leaves it as the layout
        // or an earlier load left it.
        switch (expert.getTagType()) {
            case 0:
                verifiedIcon.setVisibility(View.GONE);
                break;
            case 1:
                verifiedIcon.setVisibility(View.VISIBLE);
                break;
        }
        introText.setText(expert.getInfo2());
        // The text is set before this check, so a null or empty second info only hides introLayout
        // and leaves the TextView's content as whatever was set.
        if (expert.getInfo2() == null || expert.getInfo2().equals("")) {
            introLayout.setVisibility(View.GONE);
        } else {
            introLayout.setVisibility(View.VISIBLE);
        }

        try {
            // The level string must be a whole number, e.g. "4" shows four stars; text such as
            // "4.5" throws, is printed, and the bar keeps its previous rating.
            ratingBar.setRating(Integer.parseInt(expert.getLevel()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        imageLoader.loadImage(this, expert.getThemeImgUrl(), backgroundImage);
        communityLifeTitle.setText(expert.getName() + "的社区生活");
        houseSourceTitle.setText(expert.getName() + "的房源");
        dismissProgress();
    }


    @Override
    public void onFollowStatusChanged(int status, String msg) {
        // Cached here so the next follow tap and the likeIcon tag both reflect the status the
        // server returned.
        followStatus = status;
        if (status == 0) {
            likeIcon.setImageResource(R.drawable.ic_icon_like5);
            unlikeIcon.setImageResource(R.drawable.ic_icon_uplike3);
        } else {
            likeIcon.setImageResource(R.drawable.ic_icon_like_pressed7);
            unlikeIcon.setImageResource(R.drawable.ic_icon_uplike_pressed1);
        }
        // The tag stores the status as an Integer so other code holding the view can read the
        // follow state.
        likeIcon.setTag(followStatus);
        // A null message means the status change is shown without a toast.
        if (null != msg)
            showToast(msg);
    }

    @Override
    public void showPriceChart(List<PriceBean> priceList) {	//显示价格折线图表
        dismissProgress();
        Logger.debug(TAG, priceList.toString());
        // When toggleVisibility returns true for this size and container the chart is not drawn;
        // otherwise LineChartHelper fills priceChart with the points.
        if (toggleVisibility(priceList.size(), priceContainer))	//检查显示切换
            return;
        chartHelper.setChart(priceChart, priceList);			//设置图表
    }

    private RatingBar ratingBar;

    @Override
    public void showEvaluations(int stars, int good, int median, int bad, List<CommentBean2> commentList) {
        dismissProgress(); 			//关闭加载状态
        // Kept for the "more evaluations" dialog, which receives it as a string.
        evaluationScore = stars; 	//存储评分
        // The three counts are written before the list check, so they update even when no comment
        // rows follow; e.g. good = 12 shows "好评(12)".
        goodCountView.setText("好评(" + good + ")");
        mediumCountView.setText("中评(" + median + ")");
        badCountView.setText("差评(" + bad + ")");
        // Like the photo, house, tag and info sections, evaluationLayout is cleared before this
        // call's rows are added.
        if (toggleVisibility(commentList.size(), evaluationContainer))
            return;
        evaluationLayout.removeAllViews();
        for (int i = 0; i < commentList.size(); ++i) {		//遍历评论
            // A fresh ExpertReviewHolder per comment is bound with the comment and its position,
            // then its root view is appended in list order.
            ItemViewHolder holder = new ExpertReviewHolder(evaluationLayout);
            holder.bind(commentList.get(i), i);
            evaluationLayout.addView(holder.getItemView());
        }
    }

    @Override
    public void onDataLoaded(List<CommentBean> houseList) {

    }

    @Override
    public void onImagesSelected(List<String> images) {
        // Receives the picked image paths; only the first entry is read, so the list must hold at
        // least one.
        new UserBean().setImgUrl(images.get(0));
    }

    @Override
    public Object getLayoutId() {
        return R.layout.activity_expert_layout;
    }

    @Override
    public void onImageLoaded(ImageView image, Bitmap bitmap, String url) {//bitmap 图片转化的位图
        // Fired after an image has been loaded into a view; the url is handed to avatarUploadView,
        // which initData creates as a KeywordPresenter.
        avatarUploadView.uploadAvatar(url);
    }

    @Override
    public void onCommentSent(String msg) {

        // The message is not used; every comment sent reloads the full detail for the current
        // expert.
        presenter.loadDetail(expertId);

    }

    @Override
    public void onReplyClick(String msg) {
    }

    @Override
    public void setShareUrl(String url) {	//设置分享链接
        // Stored for the share poster, which the share button sends to ExpertSharePicActivity as
        // "shareUrl".
        this.shareUrl = url;
    }


    @Override
    public void showCurrentPrice(int price) {

    }

    @Override
    public void onViewClick(View view, int requestCode) {

        // Code 1 picks the avatar from the gallery and code 2 takes it with the camera; other
        // codes do nothing, and the result returns through onActivityResult into imagePicker.
        switch (requestCode) {
            case 1:
                imagePicker.pickFromGallery(avatarView);
                break;
            case 2:
                imagePicker.pickFromCamera(avatarView);
        }
    }

    @Override
    public void onRequestFailed(int requestType, String msg) {
        super.onRequestFailed(requestType, msg);
        // The retry view is shown only when the network is down; other failures just dismiss
        // progress and leave the page as it was.
        if(!isNetworkAvailable(this)) {
            if(stateView != null)
                stateView.showRetry();	//显示网络异常
        }
        dismissProgress();
        // Request type 1001 shows a CountdownDialog with the message, drops this expert from the
        // Recent list, and posts an IndexBean carrying expertId on the default EventBus for any
        // subscriber that tracks the id.
        if (requestType == 1001) {
            new CountdownDialog(this, msg);
            Recent.getInstance().removeByContentId(expertId);

            IndexBean indexBean = new IndexBean();
            indexBean.setIndex(expertId);
            EventBus.getDefault().post(indexBean);
        }

    }

    @Override
    public void showPhotos(List<PhotoBean> list) {
        dismissProgress();
        photoList.addAll(list);
        if (toggleVisibility(list.size(), photoContainer))	//检查显示切换
            return;
        // The grid is cleared before rebuilding, so it shows only the latest batch even though
        // photoList keeps them all.
        photoGrid.removeAllViews();
        // Large URLs feed the full-screen viewer opened by each thumbnail's click, while the grid
        // itself loads the small ones.
        List<String> images = new ArrayList<>();
        for (int i = 0; i < list.size(); ++i)
            images.add(list.get(i).getLarge());
        int margin = getResources().getDimensionPixelSize(R.dimen.grid_space);
        int height = getResources().getDimensionPixelSize(R.dimen.height2);
        for (int i = 0; i < list.size(); ++i) {
            PhotoBean photo = list.get(i);
            ImageView image = (ImageView) LayoutInflater.from(this).inflate(R.layout.item_photo_layout2, null);
            ((RequestBuilder) ((RequestBuilder) Glide.with(this).load(TextUtils.isEmpty(photo.getSmall()) ? Integer.valueOf(R.drawable.ic_no_expert) : photo.getSmall()).apply(imageOptions)
                    .transform(new CenterCrop(), new GlideRoundTransform(5))).diskCacheStrategy(DiskCacheStrategy.ALL)).into(image);

            // Places photos three per row: index i goes to row i / 3 and column i % 3, both
            // weighted 1; e.g. i = 4 is row 1, column 1.
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(i / 3, 1f), GridLayout.spec(i % 3, 1f));
            // Width 0 with column weight 1 lets the three columns split the grid width equally
            // instead of sizing to the image.
            params.width = 0;
            params.height = height;
            // Outer columns drop their outer margin so the grid lines up with its edges: column 0
            // has no left margin, column 2 no right margin, and column 1 gets both, e.g. i = 3 is
            // row 1 with left margin 0.
            params.setMargins(i % 3 == 0 ? 0 : margin, margin, i % 3 == 2 ? 0 : margin, margin);
            photoGrid.addView(image, params);
            // Each listener gets the full URL list and its own index so the viewer opens at the
            // tapped photo.
            image.setOnClickListener(new ImageClickListener(this, images, i));
        }
    }


    public void hideKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with the forced flag.
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

    }

    @Override
    public void showHouses(List<HouseListBean> list) {
        dismissProgress();
        // Stored by reference as the list the share poster sends, replacing the empty list set in
        // initView.
        houseList = list;
        if (toggleVisibility(list.size(), houseContainer))
            return;
        // Every house row is followed by a 2-pixel grey divider with the R.dimen.space margin
        // above and below, including after the last row.
        houseListLayout.removeAllViews();
        int margin = getResources().getDimensionPixelSize(R.dimen.space);
        for (int i = 0; i < list.size(); ++i) {
            ItemHouseHolder itemHouse = new ItemHouseHolder(houseListLayout, -1);
            itemHouse.onBindData(list.get(i));
            houseListLayout.addView(itemHouse.getItemView());
            // Each row gets its own listener holding that house's id, so a tap opens HouseActivity
            // for the right house.
            itemHouse.getItemView().setOnClickListener(new HouseClickListener(list.get(i).getId()));
            View divider = new View(this);
            divider.setBackgroundColor(0xFFE0E0E0);	//添加分割线
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
            params.setMargins(0, margin, 0, margin);
            houseListLayout.addView(divider, params);
        }
    }

    @Override
    public void initView() {
        // Lays the content under a translucent status bar; if dark status text cannot be set, a
        // semi-transparent black bar is painted instead so light icons stay readable.
        StatusBarUtil.setFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        if(!StatusBarUtil.setDarkStatusText(this, true))
            StatusBarUtil.setStatusBarColor(this, 0x55000000);	//不支持改变状态栏颜色
        // Starts both lists empty so the share button has lists to send before showPhotos or
        // showHouses has delivered anything.
        photoList = new ArrayList<>();		//图片列表
        houseList = new ArrayList<>();		//房源列表
        View contentView = findView(R.id.contentView);
        // StateView wraps contentView so the loading, content and retry states replace the page in
        // place; the retry layout calls loadDetail again for the same id.
        stateView = StateView.inject(contentView);
        stateView.setRetryResource(R.layout.view_state_retry2);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                presenter.loadDetail(expertId);	//重新加载内容
            }
        });
        shareButton = findView(R.id.shareButton);
        likeIcon = findView(R.id.likeIcon);
        unlikeIcon = findView(R.id.unlikeIcon);
        nameView = findView(R.id.nameView);
        replyPanel = findView(R.id.replyPanel);
        commentInput = findView(R.id.comment_input);
        sendButton = findView(R.id.sendButton);
        // The send button goes through the same onClick, so a comment can only be sent after the
        // expert has loaded.
        sendButton.setOnClickListener(this);
        introLayout = findView(R.id.introLayout);
        backgroundImage = findView(R.id.backgroundImage);
        headerNameView = findView(R.id.headerNameView);
        infoText = findView(R.id.infoText);
        addressView = findView(R.id.addressView);
        avatarView = findView(R.id.avatarView);
        ratingBar = findView(R.id.ratingBar);
        aboutView = findView(R.id.aboutView);
        introText = findView(R.id.introText);
        goodCountView = findView(R.id.goodCountView);
        mediumCountView = findView(R.id.mediumCountView);
        badCountView = findView(R.id.badCountView);
        houseSourceTitle = findView(R.id.houseSourceTitle);
        houseMoreLayout = findView(R.id.houseMoreLayout);
        houseListLayout = findView(R.id.houseListLayout);
        communityLifeTitle = findView(R.id.communityLifeTitle);
        tagLayout = findView(R.id.tagLayout);
        photoLayout = findView(R.id.photoLayout);
        evaluationMoreLayout = findView(R.id.evaluationMoreLayout);
        evaluationContainer = findView(R.id.evaluationContainer);
        houseContainer = findView(R.id.houseContainer);
        priceContainer = findView(R.id.priceContainer);
        evaluationLayout = findView(R.id.evaluationLayout);
        sendMessageButton = findView(R.id.sendMessageButton);
        callButton = findView(R.id.callButton);
        priceChart = findView(R.id.priceChart);
        photoGrid = findView(R.id.photoGrid);
        photoContainer = findView(R.id.photoContainer);
        communityEmptyContainer = findView(R.id.communityEmptyContainer);
        tagContainer = findView(R.id.tagContainer);
        communityMoreLayout = findView(R.id.communityMoreLayout);
        communityContainer = findView(R.id.communityContainer);
        verifiedIcon = findView(R.id.verifiedIcon);
        backButton = findView(R.id.backButton);
        closeButton = findView(R.id.closeButton);
        titleAnchorView = findView(R.id.titleAnchorView);
        titleShadowView = findView(R.id.titleShadowView);
        stickyTitleBar = findView(R.id.stickyTitleBar);
        stickyTitleBarAlt = findView(R.id.stickyTitleBarAlt);
        scrollView = findView(R.id.scrollView);
        followButton = findView(R.id.followButton);
        followButtonBottom = findView(R.id.followButtonBottom);

        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        followButton.setOnClickListener(this);
        followButtonBottom.setOnClickListener(this);
        evaluationMoreLayout.setOnClickListener(this);	//查看更多评论
        houseMoreLayout.setOnClickListener(this);		//查看更多房源
        tagLayout.setOnClickListener(this);				//查看更多社区生活
        sendMessageButton.setOnClickListener(this);
        callButton.setOnClickListener(this);
        communityMoreLayout.setOnClickListener(this);

        // The photo "more" row is wired to onClick, which has no case for its id, so a tap on it
        // finishes without an action.
        findView(R.id.photoMoreLayout).setOnClickListener(this);

        // Registers this activity as the view commentPresenter reports back to; the same presenter
        // is later handed to CommunityLifeBinder as the like listener.
        commentPresenter = new CommunityLifePresenter(null);
        commentPresenter.setLifeView(this);
        scrollView.setOnScrollChangeListener(this);
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returning false lets the touch continue to the views underneath, so a tap both
                // closes the reply panel and still reaches its target.
                if (replyPanel.getVisibility() == View.VISIBLE) {   //当点击屏幕时候。关闭掉点击出来的回复框以及那虚拟键盘
                    commentInput.clearFocus();
                    replyPanel.setVisibility(View.GONE);
                    KeyboardUtil.hideKeyboard(ExpertActivity.this, commentInput);
                }
                return false;
            }
        });


        try {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_five_star2);
            // Decodes the star drawable only to read its pixel height, which becomes the rating
            // bar height; on failure the height stays 0.
            headerHeight = bitmap.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The cast needs the rating bar's parent to be a LinearLayout; width wraps the stars and
        // height is fixed to the decoded star height.
        LinearLayout.LayoutParams itemParams = (LinearLayout.LayoutParams) ratingBar.getLayoutParams();
        itemParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        itemParams.height = headerHeight;
        ratingBar.setLayoutParams(itemParams);

        // Shared by every photo thumbnail: no animation, disk caching of all variants, and a
        // center crop with corners rounded by 5.
        imageOptions = (RequestOptions) ((RequestOptions) new RequestOptions().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()).transform(new CenterCrop(), new GlideRoundTransform(5)).centerCrop();
        getWindowManager().getDefaultDisplay();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK reloads the detail, and every result is also passed on to
        // imagePicker for the album and camera flows.
        if (1 == requestCode && resultCode == Activity.RESULT_OK) {
            presenter.loadDetail(expertId);//重新加载数据
        }
        // imagePicker is created in initData, so a result arriving before that is not
        // forwarded.
        if (imagePicker != null)
            imagePicker.onActivityResult(requestCode, resultCode, data);//转交给上传组件
    }

    /**
     * Row click handler that carries the house id so each row in showHouses opens its own house.
     */
    class HouseClickListener implements View.OnClickListener {

        private int houseId;

        public HouseClickListener(int houseId) {
            this.houseId = houseId;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(ExpertActivity.this, HouseActivity.class);
            intent.putExtra("id", houseId);
            startActivity(intent);
            // Logs the tap with the event "house_cell" and this page as its source after the house
            // screen has been started.
            StatHelper.logEvent(ExpertActivity.this, "house_cell", "邻里主页");
        }
    }

    ExpertBean expert;

    @Override
    public void onClick(View v) {
        // Guards every button, including back and close, until onExpertLoaded has stored the
        // expert, because most cases read its fields.
        if (null == expert)
            return;

        Map<String, String> map;
        switch (v.getId()) {
            case R.id.backButton:
            case R.id.closeButton:
                this.finish();
                break;
            case R.id.shareButton:

                Intent posterIntent = new Intent(this, ExpertSharePicActivity.class);
                // Both lists are sent as Serializable extras, so the list types and their beans
                // must be serializable for the poster screen to receive them.
                posterIntent.putExtra("houseList", (Serializable) houseList);
                posterIntent.putExtra("potoList", (Serializable) photoList);
                posterIntent.putExtra("head", expert.getImgUrl());
                posterIntent.putExtra("name", expert.getName());
                posterIntent.putExtra("phone", expert.getPhoneNumberOut());


                posterIntent.putExtra("type", expert.getTagType());
                posterIntent.putExtra("info", expert.getInfo());
                posterIntent.putExtra("shareUrl", shareUrl);
                posterIntent.putExtra("communityName", expert.getCommunityName());
                // The poster address is city and district only, unlike the header, which also
                // appends the community name.
                posterIntent.putExtra("address", expert.getCityTitle() + "," + expert.getDistrictTitle());
                startActivity(posterIntent);
                StatHelper.logEvent(this, "expert_index", "生成海报");

                break;

            case R.id.followButton:
            case R.id.followButtonBottom:
                // The statistics events are logged before the login check, so they are recorded
                // even when the tap stops at login.
                map = new HashMap<>();
                map.put("互动方式", "加关注");
                StatHelper.logEventWithMap(this, "expert_action", expert.getName(), map);
                StatHelper.logEvent(this, "expert_index", "加关注");


                Map<String, String> collectMap = new HashMap<>();
                collectMap.put("邻里名称", expert.getName());
                StatHelper.logEventWithMap(this, "collect", "邻里", collectMap);

                //判断是否登录，不登录直接返回
                if (!requireLogin()) return;
                // followStatus 0 asks to follow, any other value asks to unfollow; the server's
                // answer arrives in onFollowStatusChanged.
                presenter.follow(expert.getId(), followStatus == 0);
                break;
            case R.id.evaluationMoreLayout:
                StatHelper.logEvent(this, "expert_index", "查看更多-客户评价");
                // Opens the evaluation dialog for this expert with the score stored by
                // showEvaluations, as a string.
                DialogHelper.showEvaluationDialog(this, v, expertId, String.valueOf(evaluationScore));
                break;

            case R.id.houseMoreLayout:
                StatHelper.logEvent(this, "expert_index", "查看更多-邻里房源");

                Intent intent = new Intent(this, ExpertHouseListActivity.class);
                intent.putExtra("id", expertId);
                intent.putExtra("type", expert.getType());
                intent.putExtra("name", expert.getName());
                startActivity(intent);
                break;

            case R.id.tagLayout:
                StatHelper.logEvent(this, "expert_index", "查看更多-社区生活");

                // Community life requires login; requireLogin returning false ends the click
                // before the screen opens.
                if (!requireLogin()) return;
                CommunityLifeActivity.start(this, expert.getId(), expert.getName(), 1);
                break;

            case R.id.sendButton:
                // The reply target ids are stored as tags on replyPanel by whatever opened it; a
                // missing tag counts as 0 and a present one must be an Integer for the cast to
                // work.
                Object commentId = replyPanel.getTag(R.id.tag_comment_parent_id);
                Object typeId = replyPanel.getTag(R.id.tag_comment_reply_id);
                Object byReplyId = replyPanel.getTag(R.id.tag_comment_root_id);

                int by_comment_id = commentId == null ? 0 : (int) commentId;
                int by_comment_type = typeId == null ? 0 : (int) typeId;
                int by_reply_id = byReplyId == null ? 0 : (int) byReplyId;
                Logger.debug("TAG", "id--->" + by_comment_id);
                Logger.debug("TAG", "byReplyId--->" + by_reply_id);
                Logger.debug("TAG", "type--->" + by_comment_type);

                String content = commentInput.getText().toString();
                Logger.debug("TAG", "content--->" + content);

                // Empty input sends nothing and leaves the panel open, yet the input is cleared
                // either way.
                if (content.length() != 0) {
                    commentPresenter.sendReply(by_comment_id, by_comment_type, by_reply_id, content);

                    commentInput.clearFocus();
                    replyPanel.setVisibility(View.GONE);  //点击发送图标后，隐藏输入框
                    hideKeyBoard(v);
                }
                commentInput.getText().clear();

                break;

            case R.id.sendMessageButton:
                map = new HashMap<>();
                map.put("互动方式", "发消息");
                StatHelper.logEventWithMap(this, "expert_action", expert.getName(), map);
                StatHelper.logEvent(this, "expert_index", "发消息");
                // Messaging needs both camera and audio; when both are granted the chat starts at
                // once, otherwise request code 10000 resumes the same start in
                // onRequestPermissionsResult.
                if (checkPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
                ) {
                    Map<String, String> contactMap = new HashMap<>();
                    contactMap.put("联系人", expert.getName());
                    StatHelper.logEventWithMap(this, "message_cell", "邻里主页", contactMap);
                    startMessageTranspond(expert.getId(), expert.getName(), expert.getImgUrl(), chatToken);
                    return;
                } else {
                    //第二个参数是一个字符串数组，里面是在清单文件中配置的权限
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 10000);
                }
                break;
            case R.id.callButton:
                map = new HashMap<>();
                map.put("互动方式", "打电话");
                StatHelper.logEventWithMap(this, "expert_action", expert.getName(), map);
                StatHelper.logEvent(this, "expert_index", "打电话");
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);

                View dialogView = View.inflate(this, R.layout.dialog_call_layout, null);
                final AlertDialog dialog = builder.setView(dialogView).create();
                // A transparent window background and bottom animation make the call dialog appear
                // as a sheet showing only its own layout.
                dialog.getWindow().setBackgroundDrawableResource(com.uuzuche.lib_zxing.R.color.transparent);
                dialog.getWindow().setWindowAnimations(R.style.AnimBottom);
                dialog.show();
                // Commas in the number are shown as "转" for display only, e.g. "4001234,567" reads
                // "4001234转567"; confirm sends the unaltered number to submitRequest.
                String phoneNumber = expert.getPhoneNumberOut().replace(",", "转");

                TextView tv_phone = findChildView(dialogView, R.id.tv_phone);
                tv_phone.setText("是否拨打电话:" + phoneNumber);
                findChildView(dialogView, R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                findChildView(dialogView, R.id.confirmButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        submitRequest(expert.getId(), expert.getPhoneNumberOut());

                    }
                });
                break;

            case R.id.communityMoreLayout:
                StatHelper.logEvent(this, "expert_index", "查看更多-社区介绍");
                // Opens the community introduction dialog for this expert, anchored on the tapped
                // row.
                DialogHelper.showCommunityIntroDialog(this, v, expertId);
                break;

        }
    }

    /**
     * 调用权限申请的回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 10000, raised by the message button, is handled; the chat starts only
        // if every result in grantResults is granted.
        switch (requestCode) {
            case 10000:
                boolean granted = true;
                for (int grantResult : grantResults) {//遍历每个权限的授权结果
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {//存在未被授权的权限
                        granted = false;
                        break;
                    }
                }
                if (granted) {//所有权限均已被授权
                    startMessageTranspond(expert.getId(), expert.getName(), expert.getImgUrl(), chatToken);
                }
        }
    }


    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // At exactly the anchor offset the alternate bar shows with no shadow, above it the main
        // bar shows with full shadow, and below it nothing changes; e.g. with threshold 300, 300
        // shows the alternate bar, 301 the main bar, and 250 keeps whichever was visible.
        if (scrollY == scrollThreshold) {	//到达吸顶位置
            stickyTitleBar.setVisibility(View.GONE);
            stickyTitleBarAlt.setVisibility(View.VISIBLE);
            titleShadowView.setAlpha(0);
        } else if (scrollY > scrollThreshold) {		//超过吸顶位置
            stickyTitleBar.setVisibility(View.VISIBLE);
            stickyTitleBarAlt.setVisibility(View.GONE);
            titleShadowView.setAlpha(1);
        }


    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change, gained or lost, so the threshold tracks the anchor after
        // layout changes.
        scrollThreshold = titleAnchorView.getTop();	//记录锚定点Y坐标
    }


    @Override
    public void showTags(List<LifeBean> lifeList) {
        dismissProgress();
        Logger.debug(TAG, lifeList.toString());
        if (toggleVisibility(lifeList.size(), tagContainer))	//检查显示切换
            return;

        // Community life items go into photoLayout, which is cleared first; the binder receives
        // replyPanel so an item can open the shared reply box.
        photoLayout.removeAllViews();
        tagAdapter = new CommunityLifeBinder(lifeList, this, replyPanel);
        // Likes inside the items go to commentPresenter, the same presenter that sends replies.
        tagAdapter.setLikeListener(commentPresenter);
        for (int i = 0; i < tagAdapter.itemCount(); ++i) {		//遍历社区生活

            View view = tagAdapter.getItemView(null, photoLayout, i);	//获取holder最外层视图对象
            photoLayout.addView(view);
        }
    }

    /**
     * 显示社区资讯
     */
    @Override
    public void showCommunities(List<InfoBean> infoList) { 	//显示社区资讯/生活列表
        dismissProgress();
        // The empty-state container is what is passed to toggleVisibility, while the rows go into
        // communityContainer.
        if (toggleVisibility(infoList.size(), communityEmptyContainer))	//检查显示切换
            return;
        communityContainer.removeAllViews();
        InfoListAdapter adapter = new InfoListAdapter(this, infoList);
        int margin = (int) getResources().getDimension(R.dimen.space_middle);
        for (int i = 0; i < adapter.getCount(); ++i) {		//遍历邻里资讯
            // Each info row is built by InfoListAdapter without a recycled view and added with a
            // top margin of space_middle, so rows stack with a gap above each one.
            View view = adapter.getView(i, null, communityContainer);	//获取资讯holder最外层视图对象
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, margin, 0, 0);
            communityContainer.addView(view, params);
        }
    }

    @Override
    public void initData() {	//初始化设置
        // A missing or zero id closes the screen; the lines after finish() still run, since finish
        // only schedules the close.
        expertId = getIntent().getIntExtra("id", 0);
        if (expertId == 0) {
            finish();
        }
        // The chart helper and presenter are created here; the retry button, sendButton replies
        // and the reload calls all rely on this presenter.
        chartHelper = new LineChartHelper(this);
        presenter = new ExpertPresenterImpl(this);
        // The progress dialog stays up until one of the callbacks calls dismissProgress.
        showProgress();		//初始化时候，加载状态的圈,  显示一个dialog
        presenter.loadDetail(expertId); 	//初始化时候，请求数据操作

        List<InfoBean> infoList = new ArrayList<>();
        List<LifeBean> lifeList = new ArrayList<>();
        List<CommentBean2> commentList = new ArrayList<>();
        List<PriceBean> priceList = new ArrayList<>();

        // The picker reports back to this activity through its listener; onActivityResult forwards
        // results to it once it exists.
        imagePicker = new ImagePicker(this);
        imagePicker.setListener(this);
        // KeywordPresenter serves as the avatar uploader that onImageLoaded calls with the image
        // url.
        avatarUploadView = new KeywordPresenter(this);
    }

}
