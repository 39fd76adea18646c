/*
 * Shows the detail page for one residential community. initData reads the community id from the
 * intent and asks a CommunityPresenter to load it. The presenter then calls back the
 * ICommunityView setters, which fill the banner, the info rows and the expert, house, life,
 * comment and nearby sections, and most of them end with dismissLoading. measureSections turns
 * each section's position inside the long NestedScrollView into a scroll offset; the tab buttons
 * jump to those offsets, and onScrollChange uses them to highlight a tab and to swap the
 * in-content header for floating copies. Click handlers read the bean field, so they depend on
 * setCommunityBean having run.
 */
package com.jalsavik.zhaimao;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ToxicBakery.viewpager.transforms.ZoomOutTranformer;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.jalsavik.zhaimao.ad.PageNetworkImageHolderView;
import com.jalsavik.zhaimao.adapter.CommunityCommentAdapter;
import com.jalsavik.zhaimao.adapter.ConmunityRecycleAdapter;
import com.jalsavik.zhaimao.adapter.ExpertRecycleAdapter;
import com.jalsavik.zhaimao.adapter.HouseListAdapter;
import com.jalsavik.zhaimao.adapter.MyCircleFriendsAdapter;
import com.jalsavik.zhaimao.bean.CommentBean;
import com.jalsavik.zhaimao.bean.CommunityBean;
import com.jalsavik.zhaimao.bean.ExpertBean;
import com.jalsavik.zhaimao.bean.HouseListBean;
import com.jalsavik.zhaimao.bean.LifeBean;
import com.jalsavik.zhaimao.bean.PictureBean;
import com.jalsavik.zhaimao.listener.OnPopupItemClickLis;
import com.jalsavik.zhaimao.listener.OnRecycleViewItemClickListener;
import com.jalsavik.zhaimao.mvp.presenter.CommunityLifePresenter;
import com.jalsavik.zhaimao.mvp.presenter.CommunityPresenter;
import com.jalsavik.zhaimao.mvp.presenter.ICommunityLifePresenter;
import com.jalsavik.zhaimao.mvp.presenter.ICommunityPresenter;
import com.jalsavik.zhaimao.mvp.view.ICommunityView;
import com.jalsavik.zhaimao.mvp.view.IExpCom;
import com.jalsavik.zhaimao.thirdtools.ShareBean;
import com.jalsavik.zhaimao.thirdtools.ShareUtil;
import com.jalsavik.zhaimao.utils.MLog;
import com.jalsavik.zhaimao.widget.PopupUtil;
import com.zaltelio.android.module.util.InputMethodUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 小区描述:小区页面
 */

public class CommunityActivity extends BaseActivity implements View.OnClickListener, ICommunityView, OnRecycleViewItemClickListener, NestedScrollView.OnScrollChangeListener, IExpCom<CommentBean>{
    private static final String TAG = "CommunityActivity.class";
    /**
     * Community id taken from the intent in initData; commentSuccess reuses it to reload the whole
     * page.
     */
    private int id;
    private TextView tv_comm_title, tv_comm_price, tv_comm_area,tv_com_info;
    private TextView tv_price, tv_year, tv_wuye_type, tv_jianzhu_type, tv_wuye_price, tv_total_number, tv_area;
    private TextView tv_rongji, tv_jianzhu_area, tv_lvhua, tv_zhuangxiu_status, tv_guimo, tv_time, tv_car_number;
    private TextView tv_xiaoshou,tv_huxing,tv_gongcheng,tv_xuke;
    private ConvenientBanner convenientBanner;
    private TextView tv_wuye_company, tv_kaifa_company, tv_xiaoqu_address;
    private TextView tv_com_nearby_more, tv_com_nearby;
    private TextView tv_house_more, tv_life_more,  tv_comment, tv_comment_info, tv_comment_more;
    /**
     * Adapter for the community-life section, rebuilt on each setCommunityLifes call that has
     * data.
     */
    MyCircleFriendsAdapter adapter;
    private TextView tv_adIndex;
    private TextView tv_info_more;
    private LinearLayout ll_house, ll_ex_co_life, ll_life, ll_comment;
    /**
     * Image URLs shared by the banner pages, the page counter and the full-screen image pager;
     * setImgUrls refills it in place, so the banner reads the same list object.
     */
    private List<String> adUrls;
    private RecyclerView recycleView;
    private List<ExpertBean> mExpertBeen;
    private ExpertRecycleAdapter expertRecycleAdapter;
    private ConmunityRecycleAdapter conmunityRecycleAdapter;
    private List<CommunityBean> mCommunityBean;
    /**
     * Set by setCommunityBean; onClick reads its name, id, type and coordinates, so those handlers
     * rely on the data having arrived first.
     */
    CommunityBean bean;
    Random random = new Random();
    /**
     * Five fallback banner backgrounds; setImgUrls picks one with random.nextInt(5), which yields
     * 0 to 4 and so always stays inside this array.
     */
    private int[] nullimage = {R.mipmap.community_one, R.mipmap.community_two, R.mipmap.community_three, R.mipmap.community_four, R.mipmap.community_five};
    private RecyclerView mGallery_2;
    private LinearLayout ll_community_comment;
    private RelativeLayout ll_top_title, ll_old_top;
    private LinearLayout ll_top_select, ll_old_select;
    private TextView tv_back, tv_share, tv_collect, tv_top_share, tv_top_collect, tv_top_back;

    private RadioGroup rg_comm_type, rg_top_comm_type;
    private Button rb_comm_info, rb_comm_expert, rb_comm_house, rb_comm_life, rb_comm_nearby;
    private Button rb_top_comm_info, rb_top_comm_expert, rb_top_comm_house, rb_top_comm_life, rb_top_comm_nearby;

    /**
     * Scroll offsets filled by measureSections: one per section, plus title and select, the
     * thresholds that switch between the in-content and floating headers.
     */
    private int info, expert, house, community_life, community_nearby, community_comment, title, select;
    private ImageView ivMap;
    private TextView tv_mapView;
    private LinearLayout ll_info, layout_expert, layout_house, layout_community_nearby;
    private NestedScrollView scroll_view;
    private TextView tv_expert_status, tv_nearby_info_status, tv_house_status, tv_life_status, tv_nearby_status;
    private List<PictureBean> pictureBeen;
    /**
     * shareUrl arrives with setStatus and shareImageUrl is the first banner image from setImgUrls;
     * both stay null until those callbacks run.
     */
    private String shareUrl, shareImageUrl;
    private ICommunityPresenter presenter;
    /**
     * Bottom comment input panel; the life adapter is handed this view, and sendIv reads the reply
     * target from its tags.
     */
    private LinearLayout editTextBodyLl;
    private EditText circleEt;
    private ImageView sendIv;
    /**
     * Separate presenter for posting comments on community-life entries; its results come back
     * through the IExpCom methods of this activity.
     */
    private ICommunityLifePresenter lifePresenter;

    @Override
    public Object getContentResView() {
        return R.layout.activity_community;
    }

    @Override
    public void initView() {
        // Binds both title bars before the rest, so back, share and collect work from either bar.
        initTitle();
        editTextBodyLl = (LinearLayout) findView(R.id.editTextBodyLl);
        circleEt = (EditText) findView(R.id.circleEt);
        sendIv = (ImageView) findView(R.id.sendIv);
        sendIv.setOnClickListener(this);
        convenientBanner = (ConvenientBanner) findView(R.id.convenientBanner);
        tv_comm_title = (TextView) findView(R.id.tv_comm_title);
        tv_comm_price = (TextView) findView(R.id.tv_comm_price);
        tv_comm_area = (TextView) findView(R.id.tv_comm_area);
        tv_com_info = (TextView) findView(R.id.tv_com_info);

        tv_price = (TextView) findView(R.id.tv_price);
        tv_year = (TextView) findView(R.id.tv_year);
        tv_wuye_type = (TextView) findView(R.id.tv_wuye_type);
        tv_jianzhu_type = (TextView) findView(R.id.tv_jianzhu_type);
        tv_wuye_price = (TextView) findView(R.id.tv_wuye_price);
        tv_total_number = (TextView) findView(R.id.tv_total_number);
        tv_area = (TextView) findView(R.id.tv_area);
        tv_rongji = (TextView) findView(R.id.tv_rongji);
        tv_jianzhu_area = (TextView) findView(R.id.tv_jianzhu_area);
        tv_lvhua = (TextView) findView(R.id.tv_lvhua);
        tv_zhuangxiu_status = (TextView) findView(R.id.tv_zhuangxiu_status);
        tv_guimo = (TextView) findView(R.id.tv_guimo);
        tv_time = (TextView) findView(R.id.tv_time);
        tv_car_number = (TextView) findView(R.id.tv_car_number);
        tv_xiaoshou = (TextView) findView(R.id.tv_xiaoshou);
        tv_huxing = (TextView) findView(R.id.tv_huxing);
        tv_xuke = (TextView) findView(R.id.tv_xuke);
        tv_gongcheng = (TextView) findView(R.id.tv_gongcheng);


        tv_wuye_company = (TextView) findView(R.id.tv_wuye_company);
        tv_kaifa_company = (TextView) findView(R.id.tv_kaifa_company);
        tv_xiaoqu_address = (TextView) findView(R.id.tv_xiaoqu_address);

        tv_com_nearby_more = (TextView) findView(R.id.tv_com_nearby_more);
        tv_com_nearby = (TextView) findView(R.id.tv_com_nearby);


        tv_house_more = (TextView) findView(R.id.tv_story_more);
        tv_life_more = (TextView) findView(R.id.tv_life_more);
        tv_comment = (TextView) findView(R.id.tv_comment);
        tv_comment_info = (TextView) findView(R.id.tv_comment_info);
        tv_comment_more = (TextView) findView(R.id.tv_comment_more);

        recycleView = (RecyclerView) findView(R.id.recycleView);
        mGallery_2 = (RecyclerView) findView(R.id.mGallery_2);

        ll_house = (LinearLayout) findView(R.id.ll_house);
        ll_ex_co_life = (LinearLayout) findView(R.id.ll_ex_co_life);
        ll_comment = (LinearLayout) findView(R.id.ll_comment);
        ll_life = (LinearLayout) findView(R.id.ll_life);
        ll_community_comment = (LinearLayout) findView(R.id.ll_community_comment);

        tv_adIndex = (TextView) findView(R.id.tv_adIndex);
        tv_info_more = (TextView) findView(R.id.tv_info_more);

        rg_comm_type = (RadioGroup) findView(R.id.rg_comm_type);
        rg_top_comm_type = (RadioGroup) findView(R.id.rg_top_comm_type);
        rb_comm_info = (Button) findView(R.id.rb_comm_info);
        rb_comm_expert = (Button) findView(R.id.rb_comm_expert);
        rb_comm_house = (Button) findView(R.id.rb_comm_house);
        rb_comm_life = (Button) findView(R.id.rb_comm_life);
        rb_comm_nearby = (Button) findView(R.id.rb_comm_nearby);

        rb_top_comm_info = (Button) findView(R.id.rb_top_comm_info);
        rb_top_comm_expert = (Button) findView(R.id.rb_top_comm_expert);
        rb_top_comm_house = (Button) findView(R.id.rb_top_comm_house);
        rb_top_comm_life = (Button) findView(R.id.rb_top_comm_life);
        rb_top_comm_nearby = (Button) findView(R.id.rb_top_comm_nearby);

        ivMap = (ImageView) findView(R.id.iv_mapView);
        tv_mapView = (TextView) findView(R.id.tv_mapView);

        ll_info = (LinearLayout) findView(R.id.ll_info);
        layout_expert = (LinearLayout) findView(R.id.layout_expert);
        layout_house = (LinearLayout) findView(R.id.layout_house);
        layout_community_nearby = (LinearLayout) findView(R.id.layout_community_nearby);


        tv_expert_status = (TextView) findView(R.id.tv_expert_status);
        tv_nearby_info_status = (TextView) findView(R.id.tv_nearby_info_status);
        tv_house_status = (TextView) findView(R.id.tv_house_status);
        tv_life_status = (TextView) findView(R.id.tv_life_status);
        tv_nearby_status = (TextView) findView(R.id.tv_nearby_status);


        ll_old_top = (RelativeLayout) findView(R.id.ll_old_top);
        ll_top_title = (RelativeLayout) findView(R.id.ll_top_title);
        ll_old_select = (LinearLayout) findView(R.id.ll_old_select);
        ll_top_select = (LinearLayout) findView(R.id.ll_top_select);


        scroll_view = (NestedScrollView) findView(R.id.scroll_view);
        // Every scroll step goes to onScrollChange, which picks the highlighted tab and the header
        // set to show.
        scroll_view.setOnScrollChangeListener(this);
        // Re-measures the section offsets after each layout pass, because sections grow as the
        // presenter callbacks fill them.
        scroll_view.getViewTreeObserver().addOnGlobalLayoutListener(this::measureSections);

        tv_com_nearby_more.setOnClickListener(this);
        tv_house_more.setOnClickListener(this);
        tv_life_more.setOnClickListener(this);
        tv_comment.setOnClickListener(this);
        tv_comment_more.setOnClickListener(this);
        tv_info_more.setOnClickListener(this);
        ivMap.setOnClickListener(this);
        pictureBeen = new ArrayList<>();
        pictureBeen.add(new PictureBean());
        adUrls = new ArrayList<>();

        recycleView = (RecyclerView) findView(R.id.recycleView);
        recycleViewExp();

        // Separate counters give the two tab groups matching indexes, so the same position in
        // either bar scrolls to the same section. Children that are not Buttons get no tag and no
        // listener.
        int defaultSelectTop = 0, defaultSelect = 0;
        //将选择的radio 跳转到选择的smallTitle
        for (int i = 0; i < rg_comm_type.getChildCount(); i++) {
            View view = rg_comm_type.getChildAt(i);
            if (view instanceof Button) {
                view.setOnClickListener(MMenuOnClickListener);
                view.setTag(defaultSelect++);
            }
        }
        //将选择的radio 跳转到固定的smallTitle
        for (int i = 0; i < rg_top_comm_type.getChildCount(); i++) {
            View view = rg_top_comm_type.getChildAt(i);
            if (view instanceof Button) {
                view.setOnClickListener(MMenuOnClickListener);
                view.setTag(defaultSelectTop++);
            }
        }
        // Built with a null view; results are delivered through setIExpCom instead.
        lifePresenter = new CommunityLifePresenter(null);
        lifePresenter.setIExpCom(this);
        // Touching the scroll area closes an open comment panel, clears its focus and hides the
        // keyboard.
        scroll_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int visibility = editTextBodyLl.getVisibility();
                if (visibility == View.VISIBLE) {
                    circleEt.clearFocus();
                    editTextBodyLl.setVisibility(View.GONE);
                    InputMethodUtils.inputMethodCallSystemHint(CommunityActivity.this);
                }
                // Returning false leaves the touch unconsumed, so the scroll view still scrolls.
                return false;
            }
        });
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        // Two sets of back, share and collect buttons exist: one in the content header and one in
        // the floating header. All of them route to onClick.
        tv_back = (TextView) findView(R.id.tv_back);
        tv_share = (TextView) findView(R.id.tv_share);
        tv_collect = (TextView) findView(R.id.tv_collect);

        tv_top_back = (TextView) findView(R.id.tv_top_back);
        tv_top_share = (TextView) findView(R.id.tv_top_share);
        tv_top_collect = (TextView) findView(R.id.tv_top_collect);


        tv_back.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        tv_collect.setOnClickListener(this);

        tv_top_back.setOnClickListener(this);
        tv_top_share.setOnClickListener(this);
        tv_top_collect.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Defaults to 0 when the extra is missing.
        id = getIntent().getIntExtra("id", 0);
        if (id == 0) {
            Snackbar.make(convenientBanner, "社区加载失败！", Snackbar.LENGTH_SHORT).show();
            finish();
        }
        // The presenter is created here, so presenter-based clicks only work after initData.
        // getData starts the load that ends in the ICommunityView callbacks.
        presenter=new CommunityPresenter(this);
        showLoading();
        presenter.getData(id);
    }

    /**
     * 设置LunBotu
     */
    private void convenView() {
        // Each page is drawn by a PageNetworkImageHolderView from adUrls, with a zoom-out
        // transition between pages.
        convenientBanner.setPages(() -> new PageNetworkImageHolderView(), adUrls).getViewPager().setPageTransformer(true, new ZoomOutTranformer());
        convenientBanner.setScrollDuration(5000);
        convenientBanner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Pages are 0-based, so the first of three images shows "1/3".
                tv_adIndex.setText((position+1)+"/"+adUrls.size());
            }
        });
        convenientBanner.setOnItemClickListener(position ->
                {
                    // Sets the static image size the pager uses, then opens the pager on the
                    // clicked banner position with the URL list.
                    ImagePagerActivity.imageSize = new ImageSize(480, 480);
                    for (int i=0;i<pictureBeen.size();i++) {
                        if (i != 0) {
                            PictureBean pictureBean = pictureBeen.get(i);
                            if (pictureBean.getPath() == null) {
                                String large = pictureBean.getLarge();
                                if (large != null)
                                    adUrls.add(large);
                            } else {
                                String path = pictureBean.getPath();
                                if (path != null)
                                    adUrls.add(path);
                            }
                        }
                    }
                    ImagePagerActivity.startImagePagerActivity(this, adUrls, position);
                }

        );
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; both title bars and the comment send button share this handler.
        switch (v.getId()) {
            case R.id.iv_mapView:
                // Opens the map at the community's coordinates with its name as the label.
                MapActivity.startMapActivity(this, bean.getName(), bean.getLongitude(), bean.getLatitude());
                break;
            case R.id.tv_info_more:
                // Shows the full description text in a popup anchored at the tapped view.
                PopupUtil.showExpInfoPopup(this, v, bean.getInfo().toString());
                break;
            case R.id.tv_com_nearby_more:
                // The result arrives in setCommunityNearby, which shows a popup and clears the
                // loading state.
                presenter.getCommunityNearby(id);
                showLoading();
                break;
            case R.id.tv_story_more:
                // Passes id, type and name so the house list page can load houses of this
                // community.
                Intent intent1 = new Intent(this, CommunityMoreHouseActivity.class);
                intent1.putExtra("id", (bean.getId()));
                intent1.putExtra("type", bean.getType());
                intent1.putExtra("name", bean.getName());
                startActivity(intent1);
                break;
            case R.id.tv_life_more:
                // The life list opens only when isLoginToJumpLogin returns true; the same gate
                // protects writing comments and collecting.
                if (isLoginToJumpLogin())
                    CommunityLifeActivity.startCommunityLifeActivity(this, bean.getId(), bean.getName(), 0);
                break;
            case R.id.tv_comment:
                if (isLoginToJumpLogin()) {
                    Intent intent = new Intent(this, CommentCommunityActivity.class);
                    intent.putExtra("id", bean.getId());
                    intent.putExtra("name", bean.getName());
                    startActivity(intent);
                }
                break;
            case R.id.tv_comment_more:
                // Viewing all comments is not gated on login.
                CommentsActivity.startCommentsActivity(this,bean.getId(),bean.getName());
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_share:
                // Positions 1 and 2 pass share channel 1 or 2 to ShareBean, using the name, the
                // area row text, shareUrl and shareImageUrl. Any other position does nothing.
                PopupUtil.showShareCustomPopup(this, v, new OnPopupItemClickLis() {
                    @Override
                    public void onPopupItemClick(View view, int position) {
                        switch (position) {
                            case 1:
                                ShareUtil.share(new ShareBean(CommunityActivity.this, bean.getName(), tv_area.getText().toString(), shareUrl, shareImageUrl, 1));
                                break;
                            case 2:
                                ShareUtil.share(new ShareBean(CommunityActivity.this, bean.getName(), tv_area.getText().toString(), shareUrl, shareImageUrl, 2));
                                break;
                        }
                    }

                });
                break;
            case R.id.tv_collect:
                if (isLoginToJumpLogin()) {
                    // The tag holds the favorite state from setStatus or favorites: 0 means not
                    // saved, so a tap adds; any other value cancels. Without a tag, nothing is
                    // sent.
                    Object tag = tv_collect.getTag();
                    if (tag != null) {
                        int type = (int) tag;
                        if (type == 0) {
                            presenter.favoritesAdd(3, bean.getId());
                        } else {
                            presenter.favoritesCancel(3, bean.getId());
                        }
                    }
                }
                break;
            case R.id.tv_top_back:
                finish();
                break;
            case R.id.tv_top_collect:
                if (isLoginToJumpLogin()) {
                    // The floating collect button reads tv_collect's tag too, so the favorite
                    // state is kept in one place for both bars.
                    Object tag = tv_collect.getTag();
                    if (tag != null) {
                        int type = (int) tag;
                        if (type == 0) {
                            presenter.favoritesAdd(3, bean.getId());
                        } else {
                            presenter.favoritesCancel(3, bean.getId());
                        }
                    }
                }
                break;
            case R.id.tv_top_share:
                PopupUtil.showShareCustomPopup(this, v, new OnPopupItemClickLis() {
                    @Override
                    public void onPopupItemClick(View view, int position) {
                        switch (position) {
                            case 1:
                                ShareUtil.share(new ShareBean(CommunityActivity.this, bean.getName(), tv_area.getText().toString(), shareUrl, shareImageUrl, 1));
                                break;
                            case 2:
                                ShareUtil.share(new ShareBean(CommunityActivity.this, bean.getName(), tv_area.getText().toString(), shareUrl, shareImageUrl, 2));
                                break;
                        }
                    }
                });
                break;
            case R.id.sendIv:
                // The reply target is read from tags on the input panel; any tag that is missing
                // becomes 0.
                Object tag1 = editTextBodyLl.getTag(R.id.com_life_id);
                Object tag2 = editTextBodyLl.getTag(R.id.com_life_type);
                Object tag3 = editTextBodyLl.getTag(R.id.com_life_byreplyid);
                int id = tag1 == null ? 0 : (int) tag1;
                int type = tag2 == null ? 0 : (int) tag2;
                int byReplyId = tag3 == null ? 0 : (int) tag3;
                MLog.i("TAG","id--->"+id);
                MLog.i("TAG","byReplyId--->"+byReplyId);
                MLog.i("TAG","type--->"+type);
                String content = circleEt.getText().toString();
                MLog.i("TAG","content--->"+content);
                // Empty text sends nothing and leaves the panel open. Otherwise the comment goes
                // to lifePresenter and the panel and keyboard close.
                if (content.length() != 0) {
                    lifePresenter.comment(id, type, byReplyId, content);
                    circleEt.clearFocus();
                    editTextBodyLl.setVisibility(View.GONE);
                    InputMethodUtils.inputMethodCallSystemHint(this);
                }
                // The input is cleared in both cases, so a sent or empty message leaves no
                // leftover text.
                circleEt.getText().clear();
                break;
        }
    }

    private void recycleViewExp() {
        // Expert cards scroll sideways in a horizontal list.
        recycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Draws a transparent drawable to the right of each visible child, from the list's top
        // padding to its bottom padding.
        recycleView.addItemDecoration(new RecyclerView.ItemDecoration() { // 分割线
            private Drawable mDivider;

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
                int top = parent.getPaddingTop();
                int bottom = parent.getHeight() - parent.getPaddingBottom();
                mDivider = new ColorDrawable(Color.TRANSPARENT);

                int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = parent.getChildAt(i);
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    int left = child.getRight() + params.rightMargin;
                    int right = left + mDivider.getIntrinsicHeight();
                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);
                }
            }
        });
        mExpertBeen = new ArrayList<>();

        // Both adapters receive this activity as their item click listener; onRecycleItemClick
        // tells them apart by identity.
        expertRecycleAdapter = new ExpertRecycleAdapter(mExpertBeen, this);
        recycleView.setAdapter(expertRecycleAdapter);

        mCommunityBean = new ArrayList<>();
        mGallery_2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Nearby communities also use a horizontal list, backed by mCommunityBean, which
        // setNearbyCommunities refills in place.
        conmunityRecycleAdapter = new ConmunityRecycleAdapter(this, mCommunityBean, this);
        mGallery_2.setAdapter(conmunityRecycleAdapter);
    }

    @Override
    public void onRecycleItemClick(RecyclerView.Adapter parent, int position) {

        // The adapter is matched by reference, and its item id is narrowed to int for the "id"
        // extra.
        if (parent == expertRecycleAdapter) {
            Intent intent = new Intent(CommunityActivity.this, ExpertActivity.class);
            intent.putExtra("id", (int)expertRecycleAdapter.getItemId(position));
            startActivity(intent);
        } else if (parent == conmunityRecycleAdapter) {
            // A nearby community opens another instance of this activity with that community's id.
            Intent intent = new Intent(CommunityActivity.this, CommunityActivity.class);
            intent.putExtra("id", (int)conmunityRecycleAdapter.getItemId(position));
            startActivity(intent);
        }
    }

    @Override
    public void onRecycleItemClick1(RecyclerView.Adapter parent, int position) {

    }

    @Override
    public void onRecycleItemClick2(RecyclerView.Adapter parent, int position) {

    }

    @Override
    public void onRecycleItemClick3(RecyclerView.Adapter parent, int position) {

    }

    @Override
    public void onRecycleItemClick4(RecyclerView.Adapter parent, int position) {

    }

    @Override
    public void setCommunityBean(CommunityBean bean) {
        // Stored first so later click handlers can read it.
        this.bean = bean;
        tv_comm_title.setText(bean.getName());
        // Joins city, district and area with commas, e.g. city A, district B and area C give
        // "A,B,C".
        tv_comm_area.setText(bean.getCityTitle() + "," + bean.getDistrictTitle() + "," + bean.getAreaTitle());

        tv_comm_price.setText(bean.getUnitPrice());
        tv_com_info.setText(bean.getInfo());
        // A null or empty description hides the whole info block.
        boolean info = null == bean.getInfo() || bean.getInfo().equals("");
        if (info)
        ll_info.setVisibility(View.GONE);
        else
        ll_info.setVisibility(View.VISIBLE);
        tv_price.setText("参考均价:\t" + bean.getUnitPrice());
        tv_year.setText("产权年限:\t" + bean.getPropertyRightYears());
        tv_wuye_type.setText("物业类型:\t" + bean.getPurpose());
        tv_jianzhu_type.setText("建筑类型:\t" + bean.getCovered());
        tv_wuye_price.setText("物业费:\t" + bean.getPropertyFee());
        tv_total_number.setText("总户数:\t" + bean.getPlanningCount());
        tv_area.setText("占地面积:\t" + bean.getPlanningArea());
        tv_rongji.setText("容积率:\t" + bean.getPlotRatio());
        tv_jianzhu_area.setText("建筑面积\t" + bean.getCoveredArea());
        tv_lvhua.setText("绿化率:\t" + bean.getGreeningRate());
        tv_zhuangxiu_status.setText("装修情况:\t" + bean.getDecorate());
        tv_guimo.setText("小区规模:\t" + bean.getScale());
        tv_time.setText("入住时间:\t" + bean.getResideTime());
        tv_car_number.setText("车位数:\t" + bean.getTruckSpaceCount());
        tv_wuye_company.setText("物业公司:\t" + bean.getPropertyCompany());
        tv_kaifa_company.setText("开发公司:\t" + bean.getDevelopers());
        tv_xiaoqu_address.setText("小区地址:\t" + bean.getAddress());
        tv_mapView.setText(bean.getName());
        // Requests a 600 by 350 static map image at zoom 17, centered on longitude then latitude.
        // The image is cached in memory and on disk, with fallback images for loading, empty URI
        // and failure.
        imageLoader.displayImage("https://api.map.baidu.com/staticimage/v2?ak=" + getString(R.string.baidu_lbsapi_key) + "&mcode="
                        + "YOUR_BAIDU_MCODE"
                        + ";com.jalsavik.zhaimao.find" + "&center=" + bean.getLongitude() + "," + bean.getLatitude()
                        + "&width=600&height=350&zoom=17",
                ivMap,
                new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.mipmap.expert_head_default_1)
                        .showImageForEmptyUri(R.mipmap.expert_head_default_1)
                        .showImageOnFail(R.mipmap.community_five)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .build(), new SimpleImageLoadingListener() {

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        // The map container becomes visible only after an image loads, so a failed
                        // request leaves it hidden.
                        findView(com.jalsavik.zhaimao.R.id.ll_map).setVisibility(View.VISIBLE);
                    }
                });

        // Type 1 hides the sales, layout range, construction progress and presale licence rows.
        // Type 2 and any other value shows and fills them.
        int type = bean.getType();
        switch (type){
            case 1:
                tv_xiaoshou.setVisibility(View.GONE);
                tv_huxing.setVisibility(View.GONE);
                tv_gongcheng.setVisibility(View.GONE);
                tv_xuke.setVisibility(View.GONE);
                break;
            case 2:
            default:
               tv_xiaoshou.setVisibility(View.VISIBLE);
                tv_xiaoshou.setText("销售状况:\t"+bean.getOpening());
                tv_huxing.setVisibility(View.VISIBLE);
                tv_huxing.setText("户型区间:\t"+bean.getHuxing());
                tv_gongcheng.setVisibility(View.VISIBLE);
                tv_gongcheng.setText("工程进度:\t"+bean.getProgressOfWorks());
                tv_xuke.setVisibility(View.VISIBLE);
                tv_xuke.setText("预销售许可证:\t"+bean.getLicense());
                break;
        }
        dismissLoading();
    }

    @Override
    public void setImgUrls(List<String> res) {
        // A null list sets a fixed "no house" background and leaves the banner pages unset.
        if (res != null) {
            adUrls.clear();
            adUrls.addAll(res);
            if (adUrls.size() == 0) {
                // An empty list shows a random fallback image and returns before convenView.
                int num = random.nextInt(5);
                convenientBanner.setBackgroundResource(nullimage[num]);
                return;
            }
            //只取第一张
            shareImageUrl=adUrls.get(0);
            convenView();
        } else {
            convenientBanner.setBackgroundResource(R.mipmap.house_false);
        }
        dismissLoading();
    }

    @Override
    public void setOptionList(String res) {
        // The text is set even when empty; an empty or null text then shows the status label and
        // hides "more".
        tv_com_nearby.setText(res);
        if (res == null || res.equals("")) {
            tv_nearby_info_status.setVisibility(View.VISIBLE);
            tv_com_nearby_more.setVisibility(View.GONE);
        } else {
            tv_nearby_info_status.setVisibility(View.GONE);
            tv_com_nearby_more.setVisibility(View.VISIBLE);
        }
        dismissLoading();
    }

    @Override
    public void setExpertList(List<ExpertBean> res) {
        // Refills the list the adapter already holds, then notifies it, so the adapter never needs
        // replacing.
        mExpertBeen.clear();
        mExpertBeen.addAll(res);
        if (mExpertBeen.size() == 0) {
            tv_expert_status.setVisibility(View.VISIBLE);
        } else {
            tv_expert_status.setVisibility(View.GONE);
        }
        expertRecycleAdapter.notifyDataSetChanged();
        dismissLoading();
    }

    @Override
    public void setHouseList(List<HouseListBean> res) {
        // Old rows are removed first, so repeated loads replace rows instead of appending.
        ll_house.removeAllViews();
        HouseListAdapter houseListAdapter = new HouseListAdapter(this, res);
        for (int i = 0; i < houseListAdapter.getCount(); i++) {
            // Rows are built directly through the adapter's getView and added to a LinearLayout,
            // so every row is laid out inside the scroll view.
            View view = houseListAdapter.getView(i, null, ll_house);

            ll_house.addView(view);
            // Each row gets its own listener holding that house's id.
            view.setOnClickListener(new ClickHouseListener(res.get(i).getId()));
        }
        // No houses shows the empty status and hides the "more" link.
        if (houseListAdapter.getCount() == 0) {
            tv_house_status.setVisibility(View.VISIBLE);
            tv_house_more.setVisibility(View.GONE);
        } else {
            tv_house_status.setVisibility(View.GONE);
            tv_house_more.setVisibility(View.VISIBLE);
        }
        dismissLoading();
    }

    @Override
    public void setCommunityLifes(List<LifeBean> res) {
        // An empty list only toggles the status label and "more" link; old rows in ll_life stay.
        if (res.size() == 0) {
            tv_life_status.setVisibility(View.VISIBLE);
            tv_life_more.setVisibility(View.GONE);
        } else {
            tv_life_status.setVisibility(View.GONE);
            tv_life_more.setVisibility(View.VISIBLE);
            ll_life.removeAllViews();
             // The adapter receives the input panel and the life presenter, so its rows can open
             // the comment panel and post through lifePresenter.
             adapter = new MyCircleFriendsAdapter(res, this, editTextBodyLl);
            adapter.setPresenter(lifePresenter);
            for (int i = 0; i < adapter.getCount(); i++) {
                // This adapter's getView takes the position last, unlike the house and comment
                // adapters.
                View view = adapter.getView(null, ll_life, i);
                ll_life.addView(view);
            }
            dismissLoading();
        }

    }

    @Override
    public void setCommentList(List<CommentBean> commentBeen) {
        MLog.i(TAG,commentBeen.toString());
        //评论信息控制
        if (commentBeen.size() == 0) {
            // An empty list only toggles the status label and "more" link, leaving earlier rows in
            // ll_comment.
            tv_comment_info.setVisibility(View.VISIBLE);
            tv_comment_more.setVisibility(View.GONE);
        } else {
            // Old rows are removed before rebuilding, so repeated loads do not duplicate comments.
            ll_comment.removeAllViews();
            CommunityCommentAdapter communityCommentAdapter = new CommunityCommentAdapter(this, commentBeen);
            for (int i = 0; i < communityCommentAdapter.getCount(); i++) {
                View view = communityCommentAdapter.getView(i, null, ll_comment);
                ll_comment.addView(view);
            }
            dismissLoading();
        }

    }

    @Override
    public void setNearbyCommunities(List<CommunityBean> res) {
        // Refilled in place so conmunityRecycleAdapter keeps its list reference.
        mCommunityBean.clear();
        mCommunityBean.addAll(res);
        if (mCommunityBean.size() == 0) {
            tv_nearby_status.setVisibility(View.VISIBLE);
        } else {
            tv_nearby_status.setVisibility(View.GONE);
        }
        conmunityRecycleAdapter.notifyDataSetChanged();
        dismissLoading();
    }

    @Override
    public void setStatus(String shareUrl, int res) {
        // The URL is kept for sharing, and res becomes the collect tag that onClick reads.
        this.shareUrl = shareUrl;
        tv_collect.setTag(res);
        dismissLoading();
    }


    @Override
    public void setCommunityNearby(List<String> lst) {
        // The popup is anchored at the title view and lists the nearby items.
        PopupUtil.showComNearbyPopup(this, tv_comm_title, lst);
        dismissLoading();
    }

    @Override
    public void favorites(String res, boolean favorites) {
        // Sets the collect tag to match the new state, so the next tap does the opposite action.
        if (favorites) {
            tv_collect.setTag(1);
            showShortToast("收藏成功");
        } else {
            tv_collect.setTag(0);
            showShortToast("取消收藏");
        }
        dismissLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Turns banner pages every 5000 ms while the page is in front.
        convenientBanner.startTurning(5000L);
    }

    //停止翻页
    @Override
    protected void onPause() {
        super.onPause();
        // Stops page turning while paused; onResume starts it again.
        convenientBanner.stopTurning();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Opens the house page for the id captured when the row was built.
     */
    class ClickHouseListener implements View.OnClickListener {
        private int id;

        public ClickHouseListener(int id) {
            this.id = id;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(CommunityActivity.this, HouseActivity.class);
            intent.putExtra("id", this.id);
            startActivity(intent);
        }
    }

    @Override
    public void moreExpDataList(List<CommentBean> res) {

    }

    @Override
    public void commentSuccess(String res) {
        // Reloads all page data with the community id, so the new comment and counts show up.
        presenter.getData(id);
    }

    @Override
    public void likeSucceed(String res) {

    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Re-measures once the window has focus, when view heights are known.
        measureSections();
    }

    private void measureSections() {
        // Section offsets are measured here rather than in initView because layout heights are
        // still 0 before the window first gains focus. Each offset is the section's top inside its
        // parent, plus the banner height, minus the fixed title bar and tab bar heights. This
        // makes scrolling to it leave the section just below the floating header. For example, a
        // top of 400, a banner of 600, a title of 120 and tabs of 100 give 400 + 600 - 120 - 100 =
        // 780. The values are recomputed after every layout pass and focus change, so they follow
        // content that loaded since.
        info = ll_info.getTop() + convenientBanner.getHeight() - ll_old_top.getHeight() - rg_comm_type.getHeight();
        expert = layout_expert.getTop() + convenientBanner.getHeight() - ll_old_top.getHeight() - rg_comm_type.getHeight();
        house = layout_house.getTop() + convenientBanner.getHeight() - ll_old_top.getHeight() - rg_comm_type.getHeight();
        community_life = ll_ex_co_life.getTop() + convenientBanner.getHeight() - ll_old_top.getHeight() - rg_comm_type.getHeight();
        community_nearby = layout_community_nearby.getTop() + convenientBanner.getHeight() - ll_old_top.getHeight() - rg_comm_type.getHeight();
        community_comment = ll_community_comment.getTop() + convenientBanner.getHeight() - ll_old_top.getHeight() - rg_comm_type.getHeight();
        // The content header's own top: onScrollChange compares scrollY with it to restore the
        // in-content header.
        title = ll_old_top.getTop();
        // Past this scroll position the in-content tab bar has gone under the floating header, so
        // the floating tabs replace it.
        select = ll_old_select.getTop() - ll_old_top.getHeight();
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The ranges run between neighbouring section offsets; e.g. with info 0, expert 780 and
        // house 1500, scrollY 1000 highlights the expert tab. Both sides of each & are evaluated,
        // which gives the same result as &&.
        if (scrollY >= info & scrollY < expert) {
            resetTextColor();
            rb_comm_info.setTextColor(Color.parseColor("#3c9792"));
            rb_top_comm_info.setTextColor(Color.parseColor("#3c9792"));

        } else if (scrollY >= expert & scrollY < house) {
            resetTextColor();
            rb_comm_expert.setTextColor(Color.parseColor("#3c9792"));
            rb_top_comm_expert.setTextColor(Color.parseColor("#3c9792"));
        } else if (scrollY >= house & scrollY < community_life) {
            resetTextColor();
            rb_comm_house.setTextColor(Color.parseColor("#3c9792"));
            rb_top_comm_house.setTextColor(Color.parseColor("#3c9792"));
        } else if (scrollY >= community_life & scrollY < community_nearby) {
            resetTextColor();
            rb_comm_life.setTextColor(Color.parseColor("#3c9792"));
            rb_top_comm_life.setTextColor(Color.parseColor("#3c9792"));
        }
        // Within 10 px of the bottom, the nearby tab is highlighted instead, overriding any range
        // match above.
        if (scroll_view.computeVerticalScrollRange() - scrollY - scroll_view.getHeight() <= 10) {
            resetTextColor();
            rb_comm_nearby.setTextColor(Color.parseColor("#3c9792"));
            rb_top_comm_nearby.setTextColor(Color.parseColor("#3c9792"));
        }


        // Exactly at the header's top, only the in-content header and tabs show.
        if (scrollY == title) {
            ll_top_title.setVisibility(View.GONE);
            ll_top_select.setVisibility(View.GONE);
            ll_old_top.setVisibility(View.VISIBLE);
            ll_old_select.setVisibility(View.VISIBLE);
        } else if (scrollY > title & scrollY < select) {
            ll_top_title.setVisibility(View.VISIBLE);
            ll_old_top.setVisibility(View.GONE);
            ll_top_select.setVisibility(View.GONE);
            ll_old_select.setVisibility(View.VISIBLE);
        } else if (scrollY > select) {
            ll_top_title.setVisibility(View.VISIBLE);
            ll_top_select.setVisibility(View.VISIBLE);
            ll_old_select.setVisibility(View.GONE);
            ll_old_top.setVisibility(View.GONE);
            ll_top_select.setBackgroundColor(Color.parseColor("#D0000000"));
            ll_top_title.setBackgroundColor(Color.parseColor("#D0000000"));
        }

    }


    private void resetTextColor() {
        // Sets all ten tab buttons in both bars to the normal color, before one pair is
        // highlighted.
        rb_comm_info.setTextColor(Color.parseColor("#505863"));
        rb_comm_expert.setTextColor(Color.parseColor("#505863"));
        rb_comm_house.setTextColor(Color.parseColor("#505863"));
        rb_comm_life.setTextColor(Color.parseColor("#505863"));
        rb_comm_nearby.setTextColor(Color.parseColor("#505863"));

        rb_top_comm_info.setTextColor(Color.parseColor("#505863"));
        rb_top_comm_expert.setTextColor(Color.parseColor("#505863"));
        rb_top_comm_house.setTextColor(Color.parseColor("#505863"));
        rb_top_comm_life.setTextColor(Color.parseColor("#505863"));
        rb_top_comm_nearby.setTextColor(Color.parseColor("#505863"));
    }

    /**
     * Shared by both tab groups; the tags set in initView pick the section.
     */
    private View.OnClickListener MMenuOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the Button's index set in initView. Cases 0 to 3 map to the offsets from
            // measureSections. Index 4 scrolls to the very bottom instead of an offset,
            // matching the bottom-of-page highlight in onScrollChange. Any other index is ignored.
            int currentPosition = (int) v.getTag();
            switch (currentPosition) {
                case 0:
                    scroll_view.scrollTo(0, info);
                    break;
                case 1:
                    scroll_view.scrollTo(0, expert);
                    break;
                case 2:
                    scroll_view.scrollTo(0, house);
                    break;
                case 3:
                    scroll_view.scrollTo(0, community_life);
                    break;
                case 4:
                    scroll_view.fullScroll(View.FOCUS_DOWN);
                    break;
            }
        }
    };
}
