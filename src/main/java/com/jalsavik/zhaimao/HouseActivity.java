/*
 * Shows the detail screen for one listing. initData reads the listing id from the launching Intent
 * and asks HousePresenter for the data, and the presenter answers through this Activity's
 * IHouseView callbacks, which fill the views. Those callbacks also store state in fields (bean,
 * expertBean, housetype, shareUrl, shareImageUrl) and in the favorite tag on iv_collect, which the
 * click handlers, share popups and chat senders read later. housetype chooses sale wording, a
 * total price in 万, for types 1 and 2, and rental wording, a monthly rent, for any other type. A
 * scroll listener swaps the in-page title and price bars for floating copies at thresholds
 * measured in onWindowFocusChanged, and the banner turns only between onResume and onPause.
 */
package com.jalsavik.zhaimao;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ToxicBakery.viewpager.transforms.ZoomOutTranformer;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.jalsavik.zhaimao.ad.PageNetworkImageHolderView;
import com.jalsavik.zhaimao.adapter.AboutCommunityAdapter;
import com.jalsavik.zhaimao.adapter.HouseListAdapter;
import com.jalsavik.zhaimao.adapter.HouseTagsAdapter;
import com.jalsavik.zhaimao.bean.ExpertBean;
import com.jalsavik.zhaimao.bean.HouseBean;
import com.jalsavik.zhaimao.bean.HouseImgBean;
import com.jalsavik.zhaimao.bean.HouseListBean;
import com.jalsavik.zhaimao.bean.HouseTagBean;
import com.jalsavik.zhaimao.bean.InfoBean;
import com.jalsavik.zhaimao.bean.PictureBean;
import com.jalsavik.zhaimao.bean.RecentBean;
import com.jalsavik.zhaimao.listener.OnItemObjectClickListener;
import com.jalsavik.zhaimao.listener.OnPopupClickListener;
import com.jalsavik.zhaimao.listener.OnPopupContentListener;
import com.jalsavik.zhaimao.listener.OnPopupItemClickLis;
import com.jalsavik.zhaimao.mvp.presenter.HousePresenter;
import com.jalsavik.zhaimao.mvp.presenter.IHousePresenter;
import com.jalsavik.zhaimao.mvp.view.IHouseView;
import com.jalsavik.zhaimao.thirdtools.ShareBean;
import com.jalsavik.zhaimao.thirdtools.ShareUtil;
import com.jalsavik.zhaimao.utils.MLog;
import com.jalsavik.zhaimao.widget.PopupUtil;
import com.zaltelio.android.module.widget.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 房屋详情
 */

public class HouseActivity extends BaseActivity implements View.OnClickListener, IHouseView, OnPopupContentListener<HashMap<String, String>>, OnPopupClickListener, OnItemObjectClickListener<RecentBean>, NestedScrollView.OnScrollChangeListener {
    /**
     * Image carousel fed by adUrls; it has pages only after setImgUrlList receives a non-empty
     * list.
     */
    private ConvenientBanner convenientBanner;
    /**
     * Shows the current banner page as "n/total", written by setImgUrlList and by the page-change
     * listener in convenView.
     */
    private TextView tv_adIndex;
    private TextView tv_house_price;
    private TextView tv_house_area;
    private TextView tv_house_commission;
    private TextView tv_house_title;
    private TextView tv_house_address;
    private TextView tv_house_time;
    private TextView tv_house_wuye;
    private TextView tv_house_zhaungxiu;
    private TextView tv_house_jianzhu;
    private TextView tv_house_chaoxiang;
    private TextView tv_house_louceng;
    private TextView tv_expert_name;//红娘
    private TextView tv_expert_info;
    private TextView tv_back;
    private TextView tv_send;
    private TextView tv_share;
    private TextView tv_focus_number;//关注数量
    private TextView tv_info_tag;//标签
    private TextView tv_house_zulin;//租期方式
    private TextView tv_top_back;
    private TextView tv_top_send;
    private TextView tv_top_share;
    private TextView tv_top_focus_number;//关注数量
    private TextView tv_house_type_number;//房源号
    private TextView tv_number_copy;//复制
    private CircleImageView cir_head_img;
    private CircleImageView iv_head_bottom;

    private ImageView btnRight;
    private ImageView iv_tag_more;//更多标签
    private ImageView iv_collect;//收藏
    private ImageView iv_wuye;//该房源是否属于物业
    private ImageView iv_mapView;//地图
    private RatingBar ratingBar;
    private TextView btn_1;//发送消息
    private TextView btn_2;//打电话
    private TextView btn_house_more;//更多房源信息
    private TextView tv_expert_address;//区域/商圈/小区
    private TextView tv_top_house_number;
    private TextView tv_top_house_price;
    private TextView tv_top_house_area;
    private TextView tv_top_price_type;
    private TextView tv_house_number;
    private TextView tv_price_type;
    private TextView tv_mapView;//小区名称
    /**
     * ll_top_title and ll_top_price are the floating bars, and ll_old_top and ll_old_price are the
     * bars inside the scrolled content; onScrollChange switches between them.
     */
    private RelativeLayout ll_top_title;
    private LinearLayout ll_top_price;
    private RelativeLayout ll_old_top;
    private LinearLayout ll_old_price;
    private LinearLayout cv_about;//可能关心这样的房源
    private LinearLayout ll_about_community;//小区信息
    private LinearLayout ll_house;//小区更多房源
    private LinearLayout ll_label;//标签
    private LinearLayout ll_tag;//标签
    private LinearLayout ll_about;//相关小区
    private LinearLayout ll_about_expert;//联系红娘
    private LinearLayout ll_commission;//佣金
    private View ll_map;//地图定位

    private NestedScrollView scroll_view;

    /**
     * Listing id from the Intent extra "id". 0 means no id was passed, and initData then closes
     * the screen. It is also sent to the presenter and embedded in every chat message body.
     */
    private int id;
    /**
     * Filled by the btn_1 handler and by onItemClick just before sendMsgTo, so no earlier value is
     * ever sent.
     */
    private String content;
    private String content1;
    /**
     * Set only by setStatus. It stays null until that callback runs and is passed unchanged to
     * every ShareBean.
     */
    private String shareUrl;
    /**
     * URL of the first image from setImgUrlList, reused as the share card image and as the imgUrl
     * field of chat messages; null when the listing has no images.
     */
    private String shareImageUrl;
    /**
     * Copy of bean.getType(). The default of 1 makes shares and messages use sale wording before
     * setHouseBean runs.
     */
    private int housetype = 1;
    /**
     * The same list object is handed to the banner pages and to ImagePagerActivity, so anything
     * appended to it reaches both.
     */
    private List<String> adUrls;
    /**
     * Holds only the empty PictureBean added in initView, which the banner click handler skips at
     * index 0.
     */
    private List<PictureBean> pictureBeen;
    private HouseBean bean;
    private IHousePresenter presenter;
    private ExpertBean expertBean;
    /**
     * price and title are scroll offsets in pixels measured in onWindowFocusChanged; both stay 0
     * until the window first gains or loses focus.
     */
    private int price;
    private int title;
    /**
     * Full tag list kept for the popup opened from iv_tag_more, while the page itself shows only
     * the first few tags.
     */
    List<HouseTagBean> tagsBean;

    @Override
    public Object getContentResView() {
        return R.layout.activity_house;
    }

    @Override
    public void initView() {
        // Binds the two sets of back, send and share buttons, one inside the content and one in
        // the floating bar, all routed to onClick.
        initTitle();
        adUrls = new ArrayList<>();
        pictureBeen = new ArrayList<>();
        // Placeholder at index 0. The banner click loop starts copying from index 1.
        PictureBean bean = new PictureBean();
        pictureBeen.add(bean);

        convenientBanner = (ConvenientBanner) findView(R.id.convenientBanner);
        tv_adIndex = (TextView) findView(R.id.tv_adIndex);
        tv_house_price = (TextView) findView(R.id.tv_house_price);
        tv_house_area = (TextView) findView(R.id.tv_house_area);
        tv_info_tag = (TextView) findView(R.id.tv_info_tag);
        tv_house_commission = (TextView) findView(R.id.tv_house_commission);
        tv_house_title = (TextView) findView(R.id.tv_house_title);
        tv_house_address = (TextView) findView(R.id.tv_house_address);
        tv_house_time = (TextView) findView(R.id.tv_house_time);
        tv_house_wuye = (TextView) findView(R.id.tv_house_wuye);
        tv_house_zhaungxiu = (TextView) findView(R.id.tv_house_zhaungxiu);
        tv_house_jianzhu = (TextView) findView(R.id.tv_house_jianzhu);
        tv_house_chaoxiang = (TextView) findView(R.id.tv_house_chaoxiang);
        tv_house_louceng = (TextView) findView(R.id.tv_house_louceng);
        tv_house_zulin = (TextView) findView(R.id.tv_house_zulin);
        cir_head_img = (CircleImageView) findView(R.id.cir_head_img);
        iv_wuye = (ImageView) findView(R.id.iv_wuye);
        tv_expert_name = (TextView) findView(R.id.tv_expert_name);
        tv_expert_info = (TextView) findView(R.id.tv_expert_info);
        ratingBar = (RatingBar) findView(R.id.ratingBar);
        cv_about = (LinearLayout) findView(R.id.cv_about);
        ll_label = (LinearLayout) findView(R.id.ll_label);//标签
        ll_tag = (LinearLayout) findView(R.id.ll_tag);//标签
        iv_tag_more = (ImageView) findView(R.id.iv_tag_more);
        iv_collect = (ImageView) findView(R.id.iv_collect);
        iv_mapView = (ImageView) findView(R.id.iv_mapView);
        tv_mapView = (TextView) findView(R.id.tv_mapView);
        ll_map = findView(R.id.ll_map);
        tv_house_comm_more = (TextView) findView(R.id.tv_house_comm_more);
        ll_about_community = (LinearLayout) findView(R.id.ll_about_community);
        iv_head_bottom = (CircleImageView) findView(R.id.iv_head_bottom);
        btn_1 = (TextView) findView(R.id.btn_1);
        btn_2 = (TextView) findView(R.id.btn_2);
        btn_house_more = (TextView) findView(R.id.btn_house_more);
        ll_house = (LinearLayout) findView(R.id.ll_house);
        btn_house_more = (TextView) findView(R.id.btn_house_more);
        tv_expert_address = (TextView) findView(R.id.tv_expert_address);

        tv_house_number = (TextView) findView(R.id.tv_house_number);

        ll_top_title = (RelativeLayout) findView(R.id.ll_top_title);
        ll_top_price = (LinearLayout) findView(R.id.ll_top_price);

        tv_top_house_price = (TextView) findView(R.id.tv_top_house_price);
        tv_top_house_number = (TextView) findView(R.id.tv_top_house_number);
        tv_top_house_area = (TextView) findView(R.id.tv_top_house_area);

        ll_top_title = (RelativeLayout) findView(R.id.ll_top_title);
        ll_top_price = (LinearLayout) findView(R.id.ll_top_price);
        ll_old_top = (RelativeLayout) findView(R.id.ll_old_top);
        ll_old_price = (LinearLayout) findView(R.id.ll_old_price);

        tv_price_type = (TextView) findView(R.id.tv_price_type);
        tv_top_price_type = (TextView) findView(R.id.tv_top_price_type);
        ll_about_expert = (LinearLayout) findView(R.id.ll_about_expert);//联系红娘
        ll_about = (LinearLayout) findView(R.id.ll_about);//可能关心的房屋
        ll_commission = (LinearLayout) findView(R.id.ll_commission);//佣金
        scroll_view = (NestedScrollView) findView(R.id.scroll_view);
        tv_house_type_number = (TextView) findView(R.id.tv_house_type_number);
        tv_number_copy = (TextView) findView(R.id.tv_number_copy);

        // onScrollChange decides which bars are visible on every scroll step.
        scroll_view.setOnScrollChangeListener(this);

        // Every clickable view uses this Activity as its listener, and onClick dispatches on the
        // view id.
        btn_1.setOnClickListener(this);
        btn_2.setOnClickListener(this);
        iv_tag_more.setOnClickListener(this);
        tv_house_comm_more.setOnClickListener(this);
        iv_collect.setOnClickListener(this);
        btn_house_more.setOnClickListener(this);
        iv_head_bottom.setOnClickListener(this);
        ll_about_expert.setOnClickListener(this);
        tv_number_copy.setOnClickListener(this);
        iv_mapView.setOnClickListener(this);
    }

    private void initTitle() {
        tv_back = (TextView) findView(R.id.tv_back);
        tv_send = (TextView) findView(R.id.tv_send);
        tv_share = (TextView) findView(R.id.tv_share);
        tv_focus_number = (TextView) findView(R.id.tv_focus_number);

        tv_top_back = (TextView) findView(R.id.tv_top_back);
        tv_top_send = (TextView) findView(R.id.tv_top_send);
        tv_top_share = (TextView) findView(R.id.tv_top_share);
        tv_top_focus_number = (TextView) findView(R.id.tv_top_focus_number);

        tv_back.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        tv_share.setOnClickListener(this);

        tv_top_back.setOnClickListener(this);
        tv_top_send.setOnClickListener(this);
        tv_top_share.setOnClickListener(this);
    }

    /**
     * Declared here but bound in initView with the other views; its click opens a popup keyed by
     * the expert's id.
     */
    private TextView tv_house_comm_more;//小区信息

    @Override
    public void initData() {
        Intent intent = getIntent();
        // A missing extra yields 0, which is treated as "no listing" just below.
        id = intent.getIntExtra("id", 0);
        intent.getBooleanExtra("deprecate", false);
        MLog.i("TAG", "id--->" + id);

        // With no valid id the Activity finishes at once, and no presenter is created or request
        // sent.
        if (id == 0) {
            finish();
        } else {
            // The presenter reports back through the IHouseView methods below. The loading
            // indicator shown here is dismissed at the top of setHouseBean.
            presenter = new HousePresenter(this);
            presenter.getData(id);
            showLoading();
        }
    }

    @Override
    public void onClick(View v) {
        // Each case reads fields filled by the presenter callbacks, so most branches first check
        // for null and do nothing until the data has arrived.
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_send:
                // Opens the recent-chat picker for the current user's id, and the chosen contact
                // comes back through onItemClick(RecentBean, int).
                PopupUtil.showRecentChat(HouseActivity.this, tv_house_title, getUserBean().getUserId(), this);
                break;
            case R.id.tv_share:
                // Both share positions read their text straight from the views, so before
                // setHouseBean runs they share whatever the layout holds.
                PopupUtil.showShareCustomPopup(this, tv_house_title, new OnPopupItemClickLis() {
                    @Override
                    public void onPopupItemClick(View v, int position) {
                        switch (position) {
                            // Position 1 builds a description from the area and price labels,
                            // headed 租金 for types other than 1 and 2 and 总房款 otherwise. For
                            // example, housetype 3 gives "\n面积:…\n租金:…". The price label already
                            // carries its unit suffix from setHouseBean.
                            case 1:
                                if (housetype != 1 && housetype != 2)
                                    ShareUtil.share(new ShareBean(HouseActivity.this, tv_house_title.getText().toString(), "\n面积:" + tv_house_area.getText().toString() + "\n租金:" + tv_house_price.getText().toString(), shareUrl, shareImageUrl, 1));
                                else
                                    ShareUtil.share(new ShareBean(HouseActivity.this, tv_house_title.getText().toString(), "\n面积:" + tv_house_area.getText().toString() + "\n总房款:" + tv_house_price.getText().toString(), shareUrl, shareImageUrl, 1));
                                break;
                            case 2:
                                // Position 2 passes only the area text as the description.
                                ShareUtil.share(new ShareBean(HouseActivity.this, tv_house_title.getText().toString(), tv_house_area.getText().toString(), shareUrl, shareImageUrl, 2));
                                break;
                        }
                    }
                });
                break;
            case R.id.top_right_tvImg:
                // Share menu anchored at btnRight, whose choices arrive in onPopupClick.
                PopupUtil.showShareMenu(this, btnRight, this);
                break;
            case R.id.btn_1://聊天
                // This does nothing until setExpData and setHouseBean have run. The message body is
                // built here, and housetype picks the sale or rental text.
                if (expertBean == null || bean == null)
                    break;
                content = "{\"type\":\"txt\",\"imgUrl\":\"" + shareImageUrl + "\",\"id\":\"" + id + "\",\"title\":\"" + bean.getTitle() + "\",\"commission\":\"面积" + bean.getAcreage() + " ㎡\",\"ok\":\"!@!@zgspdyd!@!@\",\"price\":\"总房款：" + bean.getPrice() + " 万\"}";
                content1 = "{\"type\":\"txt\",\"imgUrl\":\"" + shareImageUrl + "\",\"id\":\"" + id + "\",\"title\":\"" + bean.getTitle() + "\",\"commission\":\"面积" + bean.getAcreage() + " ㎡\",\"ok\":\"!@!@zgspdyd!@!@\",\"price\":\"租金：" + bean.getPrice() + " 元/月\"}";
                // Sent to the expert stored by setExpData, using the expert's id, name and image
                // URL as the message target.
                sendMsgTo(expertBean.getId(), expertBean.getName(), expertBean.getImgUrl(), housetype != 1 && housetype != 2 ? content1 : content);
                break;
            case R.id.btn_house_more://小区房屋更多
                // Opens the community listing screen with the community id, listing type and
                // community name read from bean.
                Intent intent1 = new Intent(this, CommunityMoreHouseActivity.class);
                intent1.putExtra("id", bean.getCommunityId());
                intent1.putExtra("type", bean.getType());
                intent1.putExtra("name", bean.getCommunityName());
                startActivity(intent1);
                break;
            case R.id.btn_2://电话
                if (expertBean == null)
                    break;
                // Passes both the expert id and the mobile number to callPhone.
                callPhone(expertBean.getId(), expertBean.getMobile());
                break;
            case R.id.iv_head_bottom://进入红娘主页
            case R.id.ll_about_expert://联系红娘
                if (expertBean == null)
                    break;
                // The expert screen receives only the expert id and loads the rest itself.
                Intent intent2 = new Intent(this, ExpertActivity.class);
                intent2.putExtra("id", expertBean.getId());
                startActivity(intent2);
                break;
            case R.id.iv_tag_more://标签
                // Shows the whole tagsBean list, while setHouseTags puts at most four tags on the
                // page.
                PopupUtil.showHouseTagPopup(this, findView(R.id.house_main), tagsBean);
                break;
            case R.id.iv_mapView://地图
                // Opens the map at the community's longitude and latitude, labelled with the
                // community name.
                MapActivity.startMapActivity(this, bean.getCommunityName(), bean.getLongitude(), bean.getLatitude());
                break;
            case R.id.tv_number_copy://房源编号复制
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("Label", tv_house_type_number.getText().toString());
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                // The copied text is the whole label, including the "房源编号:\t" prefix that
                // setHouseBean writes in front of the number.
                showShortToast("复制成功");
                break;
            case R.id.tv_house_comm_more://小区信息
                if (expertBean == null)
                    break;
                // The popup is anchored at the clicked view and keyed by the expert id.
                PopupUtil.showExpComComInfoPopup(this, v, expertBean.getId());
                break;
            case R.id.iv_collect://收藏
                // The favorite toggle runs only when isLoginToJumpLogin returns true.
                if (isLoginToJumpLogin()) {
                    // The tag holds the favorite status written by setStatus or favorites. A null
                    // tag means the status has not arrived yet, and the click is ignored.
                    Object tag = iv_collect.getTag();
                    if (tag != null) {
                        int fav = (int) tag;
                        // 0 means not saved, so the click adds the listing; any other value
                        // removes it. The result comes back through favorites, which flips the
                        // tag.
                        if (fav == 0) {
                            presenter.favoritesAdd(1, id);
                        } else {
                            presenter.favoritesCancel(1, id);
                        }
                    }
                }
                break;
            case R.id.tv_top_back:
                finish();
                break;
            case R.id.tv_top_send:
                // Same recent-chat picker as the tv_send branch.
                PopupUtil.showRecentChat(HouseActivity.this, tv_house_title, getUserBean().getUserId(), this);
                break;
            case R.id.tv_top_share:
                // Same popup and share texts as the tv_share branch.
                PopupUtil.showShareCustomPopup(this, tv_house_title, new OnPopupItemClickLis() {
                    @Override
                    public void onPopupItemClick(View v, int position) {
                        switch (position) {
                            case 1:
                                if (housetype != 1 && housetype != 2)
                                    ShareUtil.share(new ShareBean(HouseActivity.this, tv_house_title.getText().toString(), "\n面积:" + tv_house_area.getText().toString() + "\n租金:" + tv_house_price.getText().toString(), shareUrl, shareImageUrl, 1));
                                else
                                    ShareUtil.share(new ShareBean(HouseActivity.this, tv_house_title.getText().toString(), "\n面积:" + tv_house_area.getText().toString() + "\n总房款:" + tv_house_price.getText().toString(), shareUrl, shareImageUrl, 1));
                                break;
                            case 2:
                                ShareUtil.share(new ShareBean(HouseActivity.this, tv_house_title.getText().toString(), tv_house_area.getText().toString(), shareUrl, shareImageUrl, 2));
                                break;
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void setHouseBean(HouseBean bean) {
        // Pairs with showLoading in initData, and it is the only place the indicator is cleared.
        dismissLoading();
        this.bean = bean;
        tv_house_title.setText(bean.getTitle());
        // Renders city, district, area and community joined by tabs and a full-width comma.
        tv_house_address.setText(bean.getCityTitle() + "\t" + bean.getDistrictTitle() + "\t" + bean.getAreaTitle() + "，" + bean.getCommunityName());
        tv_expert_address.setText(bean.getDistrictTitle() + "/" + bean.getAreaTitle() + "/" + bean.getCommunityName());
        tv_house_time.setText("发布时间:\t" + bean.getPubTime());
        tv_house_wuye.setText("物业类型:\t" + bean.getPurpose());
        tv_house_zhaungxiu.setText("装修情况:\t" + bean.getDecorate());
        tv_house_jianzhu.setText("建筑类型:\t" + bean.getCovered());
        tv_house_type_number.setText("房源编号:\t" + bean.getNumber());
        // housetype is updated here, after which shares and chat messages switch to this listing's
        // wording.
        int type = bean.getType();
        housetype = type;
        // Type 2 hides the orientation line and shows only the total floor count; every other type
        // shows "第n层/共m层" plus the orientation.
        if (type == 2) {
            tv_house_chaoxiang.setVisibility(View.GONE);
            tv_house_louceng.setText("楼层:\t共" + bean.getTotalFloor() + "层");
        } else {
            tv_house_louceng.setText("楼层:\t第" + bean.getTheFloor() + "层/共" + bean.getTotalFloor() + "层");
            tv_house_chaoxiang.setText("朝向:" + bean.getToward());
            tv_house_chaoxiang.setVisibility(View.VISIBLE);
        }
        // The same view count is written to both the in-page and the floating counters.
        tv_focus_number.setText(bean.getPageview() + "");
        tv_top_focus_number.setText(bean.getPageview() + "");

        // Type 1 shows a total price in 万 and a fixed commission chosen by price.
        if (type == 1) {
            tv_info_tag.setVisibility(View.VISIBLE);
            tv_house_price.setText(bean.getPrice() + "\t万");
            tv_top_house_price.setText(bean.getPrice() + "\t万");
            tv_price_type.setText("总房款");
            tv_top_price_type.setText("总房款");
            ll_commission.setVisibility(View.VISIBLE);
            int price = bean.getPrice();
            // A price of 200 or more gives "5000元" and anything lower gives "3000元". For example,
            // 150 shows "3000元" and 250 shows "5000元".
            tv_house_commission.setText(price >= 200 ? "5000元" : "3000元");

        } else if (type == 2) {
            // Type 2 uses the same total-price display as type 1 but hides the commission row.
            tv_info_tag.setVisibility(View.VISIBLE);
            tv_house_price.setText(bean.getPrice() + "\t万");
            tv_top_house_price.setText(bean.getPrice() + "\t万");
            tv_price_type.setText("总房款");
            tv_top_price_type.setText("总房款");
            ll_commission.setVisibility(View.GONE);
        } else {
            // Any other type is treated as a rental: the price is a monthly rent and the tenancy
            // line is shown.
            ll_commission.setVisibility(View.VISIBLE);
            tv_info_tag.setVisibility(View.GONE);
            tv_house_price.setText(bean.getPrice() + "\t" + "元/月");
            tv_top_house_price.setText(bean.getPrice() + "\t" + "元/月");
            tv_price_type.setText("租金");
            tv_top_price_type.setText("租金");
            // The commission cap is half the monthly rent with two decimals. For example, 3500
            // gives 1750.0f and the label "佣金<=1750.00元". String.format uses the default locale,
            // so the decimal separator follows the device locale.
            float value = bean.getPrice() / 2.0f;
            String s = String.format("%.2f", value);
            tv_house_commission.setText("佣金<=" + s + "元");
            // The tenancy line is made visible only in this branch, and nothing here hides it
            // again.
            tv_house_zulin.setVisibility(View.VISIBLE);
            tv_house_zulin.setText("租赁方式:\t" + bean.getRentTypeTitle());
        }
        // For example, 3 bedrooms, 2 halls and 1 toilet give "3室2厅1卫", written to both the in-page
        // and the floating bar.
        tv_house_number.setText(bean.getBedroom() + "室" + bean.getHall() + "厅" + bean.getToilet() + "卫");
        tv_top_house_number.setText(bean.getBedroom() + "室" + bean.getHall() + "厅" + bean.getToilet() + "卫");
        tv_house_area.setText(bean.getAcreage() + "平米");
        tv_top_house_area.setText(bean.getAcreage() + "平米");
        tv_mapView.setText(bean.getCommunityName());
        // Static map image URL centred on longitude then latitude at 600×350 and zoom 17, with the
        // API key read from string resources.
        String url = "https://api.map.baidu.com/staticimage/v2?ak=" + getString(R.string.baidu_lbsapi_key) + "&mcode=YOUR_BAIDU_MCODE&center=" + bean.getLongitude() + "," + bean.getLatitude() + "&width=600&height=350&zoom=17";

        // The empty-URI and loading placeholders differ from the failure image, and both memory
        // and disk caching are on.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.expert_head_default_1)
                .showImageForEmptyUri(R.mipmap.expert_head_default_1)
                .showImageOnFail(R.mipmap.community_five)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // The map container becomes visible only in onLoadingComplete, so it appears only after
        // the image has loaded.
        imageLoader.displayImage(url, iv_mapView, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                ll_map.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void setExpData(ExpertBean bean) {
        // Stored for the chat, call, expert-page and community-popup handlers, all of which do
        // nothing while it is null.
        this.expertBean = bean;
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.head_img_default_2)
                .showImageForEmptyUri(R.mipmap.head_img_default_2)
                .showImageOnFail(R.mipmap.head_img_default_2)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // The same avatar URL and options are used for the top and bottom avatars.
        imageLoader.displayImage(bean.getImgUrl(), cir_head_img, options);
        imageLoader.displayImage(bean.getImgUrl(), iv_head_bottom, options);
        // getLevel must hold a numeric string, because Float.parseFloat throws
        // NumberFormatException otherwise.
        ratingBar.setRating(Float.parseFloat(bean.getLevel()));
        tv_expert_name.setText(bean.getName());
        tv_expert_info.setText(bean.getInfo());
        int tagtype = bean.getTagType();
        // Tag type 0 hides iv_wuye and 1 shows it; any other value leaves its visibility as it
        // was.
        switch (tagtype) {
            case 0:
                iv_wuye.setVisibility(View.GONE);
                break;
            case 1:
                iv_wuye.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

    @Override
    public void setHouseTags(List<HouseTagBean> beans) {
        // Kept for the full-list popup opened from iv_tag_more.
        tagsBean = beans;
        HouseTagsAdapter adapter = new HouseTagsAdapter(this, beans);
        // Adds views for indices 0 to 3 only and returns from the whole method when it reaches
        // index 4. Views are added without clearing ll_label first.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (i > 3)
                return;
            View view = adapter.getView(i, 2);
            ll_label.addView(view, adapter.getViewParams());
        }
        // An empty list hides the whole tag row.
        if (beans.size() == 0)
            ll_tag.setVisibility(View.GONE);
        else
            ll_tag.setVisibility(View.VISIBLE);

    }


    @Override
    public void setImgUrlList(List<HouseImgBean> beans) {
        // Clearing first lets a repeated callback replace the old URLs instead of appending to
        // them.
        adUrls.clear();
        for (int i = 0; i < beans.size(); i++) {
            adUrls.add(beans.get(i).getImgUrl());
        }
        // The first image doubles as the share thumbnail and as the chat card image.
        if (beans.size() != 0)
            shareImageUrl = beans.get(0).getImgUrl();

        // With images, the counter starts at "1/total" (for example, 4 images give "1/4") and the
        // banner is built. With none, the counter is blanked and a fallback background is shown
        // without setting up any pages.
        if (beans.size() != 0) {
            tv_adIndex.setText("1/" + adUrls.size());
            convenView();
        } else {
            tv_adIndex.setText(" ");
            convenientBanner.setBackgroundResource(R.mipmap.house_false);
        }
    }

    private void convenView() {
        // Each page is a PageNetworkImageHolderView over adUrls, and the pager animates page
        // changes with a zoom-out transformer.
        convenientBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new PageNetworkImageHolderView();
            }
        }, adUrls).getViewPager().setPageTransformer(true, new ZoomOutTranformer());

        convenientBanner.setScrollDuration(5000);


        convenientBanner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // position is zero-based, so page index 2 of 5 shows "3/5".
                tv_adIndex.setText((position + 1) + "/" + adUrls.size());
            }
        });

        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Sets the static image size that ImagePagerActivity reads before it is started.
                ImagePagerActivity.imageSize = new ImageSize(480, 480);//设置图片大小
                // Appends each PictureBean after index 0 to adUrls, preferring path and falling
                // back to large, and skips null URLs.
                for (int i = 0; i < pictureBeen.size(); i++) {
                    if (i == 0)
                        continue;
                    PictureBean bean = pictureBeen.get(i);
                    if (bean.getPath() == null) {
                        String large = bean.getLarge();
                        if (large != null)
                            adUrls.add(large);
                    } else {
                        String url = bean.getPath();
                        if (url != null)
                            adUrls.add(url);
                    }
                }
                // Opens the full-screen viewer on the clicked page's index within adUrls.
                ImagePagerActivity.startImagePagerActivity(HouseActivity.this, adUrls, position);
            }
        });
    }

    @Override
    public void setCommunityInfo(List<InfoBean> beans) {
        // An empty list hides both the community section and the related-community header.
        if (beans.size() == 0) {
            cv_about.setVisibility(View.GONE);
            ll_about.setVisibility(View.GONE);
        } else {
            // Rows are rebuilt from scratch, so a repeated callback does not duplicate them.
            ll_about_community.removeAllViews();
            AboutCommunityAdapter adapter = new AboutCommunityAdapter(this, beans);
            for (int i = 0; i < adapter.getCount(); i++) {
                View view = adapter.getView(i, null, ll_about_community);
                ll_about_community.addView(view);
            }
        }
    }

    @Override
    public void setHouseMoreList(List<HouseListBean> beans) {
        // Rows are rebuilt from scratch on each call.
        ll_house.removeAllViews();
        HouseListAdapter adapter = new HouseListAdapter(this, beans);
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i, null, ll_house);
            // Each row opens another detail screen for its own listing id through MyHouseClick.
            view.setOnClickListener(new MyHouseClick(beans.get(i).getId()));
            ll_house.addView(view);
        }
    }

    @Override
    public void deprecatedHouseSuccess(String msg) {

    }

    @Override
    public void addVisitSuccess(String msg) {

    }

    @Override
    public void askForMakeSuccess(String msg) {

    }

    @Override
    public void setStatus(String url, int favoriteStatus) {
        // The only place shareUrl is assigned. Every later share uses this value.
        this.shareUrl = url;
        if (favoriteStatus == 0) {
            iv_collect.setImageResource(R.mipmap.collect_un);
        } else {
            iv_collect.setImageResource(R.mipmap.collect_);
        }
        // The tag stores the raw status, which the iv_collect handler reads to decide between add
        // and cancel.
        iv_collect.setTag(favoriteStatus);
    }

    @Override
    public void favorites(String msg, boolean isFav) {
        // Updates the icon and the tag together, so the next click on iv_collect takes the
        // opposite action.
        if (isFav) {
            iv_collect.setImageResource(R.mipmap.collect_);
            iv_collect.setTag(1);
            showShortToast("收藏成功");
        } else {
            iv_collect.setImageResource(R.mipmap.collect_un);
            iv_collect.setTag(0);
            showShortToast("取消收藏");
        }

    }

    @Override
    public void onPopupContent(int type, HashMap<String, String> map) {
        // Type 1 books a visit with the name and time from the popup, and type 2 sends the xy
        // value with the listing id.
        switch (type) {
            case 1:
                String name = map.get("name");
                String time = map.get("time");
                presenter.addVisitHouse(id, name, time);
                break;
            case 2:
                String xy = map.get("xy");
                String s = map.get("content");
                presenter.askForMake(id, xy);
                break;
        }
    }

    @Override
    public void onPopupClick(int event) {
        // Event 1 opens the same share popup as the share buttons, and event 2 opens the
        // recent-chat picker.
        switch (event) {
            case 1:
                PopupUtil.showShareCustomPopup(this, tv_house_title, new OnPopupItemClickLis() {
                    @Override
                    public void onPopupItemClick(View v, int position) {
                        switch (position) {
                            case 1:
                                if (housetype != 1 && housetype != 2)
                                    ShareUtil.share(new ShareBean(HouseActivity.this, tv_house_title.getText().toString(), "\n面积:" + tv_house_area.getText().toString() + "\n租金:" + tv_house_price.getText().toString(), shareUrl, shareImageUrl, 1));
                                else
                                    ShareUtil.share(new ShareBean(HouseActivity.this, tv_house_title.getText().toString(), "\n面积:" + tv_house_area.getText().toString() + "\n总房款:" + tv_house_price.getText().toString(), shareUrl, shareImageUrl, 1));
                                break;
                            case 2:
                                ShareUtil.share(new ShareBean(HouseActivity.this, tv_house_title.getText().toString(), tv_house_area.getText().toString(), shareUrl, shareImageUrl, 2));
                                break;
                        }
                    }
                });
                break;
            case 2:
                PopupUtil.showRecentChat(HouseActivity.this, tv_house_title, getUserBean().getUserId(), this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(RecentBean recentBean, int position) {
        // Both message bodies are rebuilt on every pick. content carries the total price in 万 and
        // content1 the monthly rent, and housetype picks which one is sent.
        content = "{\"type\":\"txt\",\"imgUrl\":\"" + shareImageUrl + "\",\"id\":\"" + id + "\",\"title\":\"" + bean.getTitle() + "\",\"commission\":\"面积" + bean.getAcreage() + " ㎡\",\"ok\":\"!@!@zgspdyd!@!@\",\"price\":\"总房款：" + bean.getPrice() + " 万\"}";
        content1 = "{\"type\":\"txt\",\"imgUrl\":\"" + shareImageUrl + "\",\"id\":\"" + id + "\",\"title\":\"" + bean.getTitle() + "\",\"commission\":\"面积" + bean.getAcreage() + " ㎡\",\"ok\":\"!@!@zgspdyd!@!@\",\"price\":\"租金：" + bean.getPrice() + " 元/月\"}";
        if (housetype != 1 && housetype != 2) {
            // Here the message goes to the contact picked in the recent-chat popup rather than to
            // the expert, as it does for btn_1.
            sendMsgTo(recentBean.getId(), recentBean.getName(), recentBean.getImgUrl(), content1);
        } else {
            sendMsgTo(recentBean.getId(), recentBean.getName(), recentBean.getImgUrl(), content);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Measured on every focus change, so the thresholds follow layout changes between focus
        // events.
        title = ll_old_top.getTop();
        // The price threshold is the in-page price bar's top minus the title bar's height. For
        // example, a top of 600 and a title height of 120 give 480, which is where the floating
        // price bar takes over.
        price = ll_old_price.getTop() - ll_old_top.getHeight();
    }

    // 根据滚动位置切换顶部标题栏和价格栏的显示
    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Only an exact match with the title offset restores the in-page title bar. With title 0,
        // that is the top of the content.
        if (scrollY == title) {
            ll_top_title.setVisibility(View.GONE);
            ll_top_price.setVisibility(View.GONE);
            ll_old_top.setVisibility(View.VISIBLE);
        } else if (scrollY > title & scrollY < price) {
            ll_top_title.setVisibility(View.VISIBLE);
            ll_old_top.setVisibility(View.GONE);
            ll_top_price.setVisibility(View.GONE);
            ll_old_price.setVisibility(View.VISIBLE);
        } else if (scrollY > price) {
            ll_top_title.setVisibility(View.VISIBLE);
            ll_top_price.setVisibility(View.VISIBLE);
            ll_old_price.setVisibility(View.GONE);
            ll_old_top.setVisibility(View.GONE);
            ll_top_price.setBackgroundColor(Color.parseColor("#D0000000"));
            ll_top_title.setBackgroundColor(Color.parseColor("#D0000000"));
        }

    }


    class MyHouseClick implements View.OnClickListener {

        /**
         * Listing id captured for one row of setHouseMoreList, separate from the outer Activity's
         * id.
         */
        private int id;

        public MyHouseClick(int id) {
            this.id = id;
        }

        @Override
        public void onClick(View v) {
            // Starts a new instance of this Activity on top of the current one, and its initData
            // reads the id from the "id" extra.
            Intent intent = new Intent(HouseActivity.this, HouseActivity.class);
            intent.putExtra("id", id);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        //开始轮播
        super.onResume();
        // Turning restarts on every resume and stops in onPause, so the banner advances only while
        // the screen is in the foreground.
        convenientBanner.startTurning(5000L);
    }

    // 停止轮播
    @Override
    protected void onPause() {
        super.onPause();
        // Called after super.onPause, mirroring startTurning in onResume.
        convenientBanner.stopTurning();
    }
}
