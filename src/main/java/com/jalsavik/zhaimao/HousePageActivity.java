/*
 * Shows one house listing's detail page. It reads a listing id from the launching intent, asks a
 * house presenter for the data, and fills the screen as the presenter calls back the view methods
 * with the house, its expert, tags, images, community info and related listings. Those callbacks
 * store the house bean, expert bean, tag list and first image URL in fields. Click handlers,
 * sharing and chat messages read those fields later, so they depend on the callbacks having
 * arrived. Favorite state is kept as the collect icon's tag, 0 or 1, and the map helper follows
 * the activity's resume, pause and destroy calls.
 */
package com.jalsavik.zhaimao;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.jalsavik.zhaimao.adapter.AboutCommunityAdapter;
import com.jalsavik.zhaimao.adapter.HouseImgAdapter;
import com.jalsavik.zhaimao.adapter.HouseListAdapter;
import com.jalsavik.zhaimao.adapter.HouseTagsAdapter;
import com.jalsavik.zhaimao.bean.ExpertBean;
import com.jalsavik.zhaimao.bean.HouseBean;
import com.jalsavik.zhaimao.bean.HouseImgBean;
import com.jalsavik.zhaimao.bean.HouseListBean;
import com.jalsavik.zhaimao.bean.HouseTagBean;
import com.jalsavik.zhaimao.bean.InfoBean;
import com.jalsavik.zhaimao.bean.RecentBean;
import com.jalsavik.zhaimao.listener.OnItemObjectClickListener;
import com.jalsavik.zhaimao.listener.OnPopupClickListener;
import com.jalsavik.zhaimao.listener.OnPopupContentListener;
import com.jalsavik.zhaimao.listener.OnPopupItemClickLis;
import com.jalsavik.zhaimao.mvp.presenter.ExpertPagePresenter;
import com.jalsavik.zhaimao.mvp.presenter.HousePresenter;
import com.jalsavik.zhaimao.mvp.presenter.IExpertPagePresenter;
import com.jalsavik.zhaimao.mvp.presenter.IHousePresenter;
import com.jalsavik.zhaimao.mvp.view.IHouseView;
import com.jalsavik.zhaimao.pro.map.BaiduMapHelper;
import com.jalsavik.zhaimao.thirdtools.ShareBean;
import com.jalsavik.zhaimao.thirdtools.ShareUtil;
import com.jalsavik.zhaimao.utils.MLog;
import com.jalsavik.zhaimao.widget.PopupUtil;
import com.jalsavik.zhaimao.widget.divider.DividerItemDecoration;
import com.zaltelio.android.module.widget.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * 间房屋页
 */

@Deprecated
public class HousePageActivity extends BaseActivity implements View.OnClickListener, IHouseView, OnPopupContentListener<HashMap<String, String>>, OnPopupClickListener, OnItemObjectClickListener<RecentBean> {
    private String TAG = "HousePageActivity.class";

    /**
     * Listing type copied in setHouseBean. The values 1 and 2 select the sale wording (total price
     * in 万) in chat payloads and share text, and any other value selects the rent wording (yuan
     * per month). It starts at 1, so the sale wording applies until the house data arrives.
     */
    private int housetype = 1;

    /**
     * Wraps the map view. It is created in initView, driven by the lifecycle overrides below, and
     * gets its marker from setHouseBean.
     */
    private BaiduMapHelper mapHelper;
    private MapView mapView;
    ImageView title_iv_r;
    /**
     * Listing id taken from the intent extra "id". A value of 0 means the extra was missing and
     * closes the page. Every presenter call and chat payload uses it.
     */
    private int id;
    /**
     * Created in initData only when id is nonzero; click handlers and popup callbacks call it
     * directly.
     */
    private IHousePresenter presenter;
    private IExpertPagePresenter pagePresenter;

    private TextView tv_title, btn_1, btn_2, tv_content_1, tv_are, tv_visit_count, tv_acreage, tv_price, tv_house_type, tv_commission, tv_service_fee, tv_info, btn_info_more,
            tv_pur, tv_cov, tv_tow, tv_bedroom, tv_hall, tv_toilet, tv_floor, tv_com_info_more, tv_name, tv_content, tv_dec, tv_status, tv_time, tv_renttype;
    /**
     * The ll_img, ll_label, ll_about_community and ll_house containers are filled by hand with
     * views taken from adapters, one addView per item.
     */
    private LinearLayout ll_about_community, ll_img, ll_label, tr_tow, tr_dec, tr_floor, ll_house, ll_renttype, ll_community;
    private ImageView iv_collect;
    /**
     * Both avatars show the expert image; tapping the bottom one opens the expert page.
     */
    private CircleImageView iv_head, iv_head_bottom;
    private RatingBar ratingBar;
    ImageView iv_wuye;
    private RecyclerView rv_property;
    /**
     * Overlay that covers the page until setHouseBean hides it.
     */
    private FrameLayout fl_loading;

    @Override
    public Object getContentResView() {
        return R.layout.activity_house_page;
    }

    /**
     * Placeholder pictures for a listing without photos. setImgUrlList picks one with
     * random.nextInt(4), which matches the four entries of nullimage.
     */
    Random random = new Random();
    private int[] nullimage = {R.mipmap.house_loading_one, R.mipmap.house_loading_two,
            R.mipmap.house_loading_three, R.mipmap.house_loading_four};

    /**
     * Wires the back button and the top-right share button to onClick. The share button ends up
     * hidden here, and setHouseBean shows it again only when the listing status is 1.
     */
    private void initTitle() {
        TextView titlebar_imgback = findView(R.id.top_left_tvImg);
        titlebar_imgback.setBackgroundResource(R.mipmap.back_img_normal);
        titlebar_imgback.setVisibility(View.VISIBLE);
        titlebar_imgback.setOnClickListener(this);

        title_iv_r = findView(R.id.top_right_tvImg);
        title_iv_r.setImageResource(R.mipmap.more_menu_btn_bg);
        title_iv_r.setVisibility(View.VISIBLE);
        title_iv_r.setOnClickListener(this);

        findView(R.id.top_right_tvImg).setVisibility(View.GONE);
    }

    /**
     * Binds every view field once and registers this activity as click listener for the ids
     * handled in onClick. The presenter callbacks write into these fields, so they must be bound
     * before data arrives.
     */
    @Override
    public void initView() {
        initTitle();
        tv_title = findView(R.id.tv_title);
        iv_collect = findView(R.id.iv_collect);
        tv_content_1 = findView(R.id.tv_content_1);
        tv_are = findView(R.id.tv_are);
        tv_visit_count = findView(R.id.tv_visit_count);
        tv_acreage = findView(R.id.tv_acreage);
        tv_price = findView(R.id.tv_price);
        tv_house_type = findView(R.id.tv_house_type);
        tv_commission = findView(R.id.tv_commission);
        tv_service_fee = findView(R.id.tv_service_fee);
        tv_info = findView(R.id.tv_info);
        btn_info_more = findView(R.id.btn_info_more);
        tv_pur = findView(R.id.tv_pur);
        tv_cov = findView(R.id.tv_cov);
        tv_tow = findView(R.id.tv_tow);
        tv_bedroom = findView(R.id.tv_bedroom);
        tv_hall = findView(R.id.tv_hall);
        tv_toilet = findView(R.id.tv_toilet);
        tv_floor = findView(R.id.tv_floor);
        ll_about_community = findView(R.id.ll_about_community);
        tv_com_info_more = findView(R.id.tv_com_info_more);
        btn_1 = findView(R.id.btn_1);
        btn_2 = findView(R.id.btn_2);
        iv_head = findView(R.id.iv_head);
        iv_head_bottom = findView(R.id.iv_head_bottom);
        tv_name = findView(R.id.tv_name);
        ratingBar = findView(R.id.ratingBar);
        tv_content = findView(R.id.tv_content);
        ll_img = findView(R.id.ll_img);
        ll_label = findView(R.id.ll_label);
        mapView = findView(R.id.b_mapView);
        tr_tow = findView(R.id.tr_tow);
        tr_dec = findView(R.id.tr_dec);
        tr_floor = findView(R.id.tr_floor);
        tv_dec = findView(R.id.tv_dec);
        tv_status = findView(R.id.tv_status);
        ll_house = findView(R.id.ll_house);
        ll_community = findView(R.id.ll_community);
        rv_property = findView(R.id.rv_property);
        fl_loading = findView(R.id.fl_loading);

        tv_time = findView(R.id.tv_time);
        iv_wuye = findView(R.id.iv_wuye);
        ll_renttype = findView(R.id.ll_renttype);
        tv_renttype = findView(R.id.tv_renttype);

        btn_1.setOnClickListener(this);
        btn_2.setOnClickListener(this);
        ll_label.setOnClickListener(this);
        btn_info_more.setOnClickListener(this);
        tv_com_info_more.setOnClickListener(this);
        tv_visit_count.setOnClickListener(this);
        iv_collect.setOnClickListener(this);
        findView(R.id.ll_expert).setOnClickListener(this);
        findView(R.id.iv_head_bottom).setOnClickListener(this);
        findView(R.id.btn_house_more).setOnClickListener(this);

        rv_property.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_property.addItemDecoration(new DividerItemDecoration(this, 0));

        // Created here because onResume, onPause and onDestroy all call the helper, so it has to
        // exist before the first onResume.
        mapHelper = new BaiduMapHelper(this, mapView);
    }

    /**
     * Reads the listing id and starts loading. The getData request is issued before the loading
     * indicator is shown, and setHouseBean dismisses that indicator.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        id = intent.getIntExtra("id", 0);
        intent.getBooleanExtra("deprecate", false);

        MLog.i("TAG", "id--->" + id);
        // When the "id" extra is missing, getIntExtra returns the default 0 and the page closes.
        // When a row in MyHouseClick passes id 57, getData(57) is called instead.
        if (id == 0) {
            finish();
        } else {
            presenter = new HousePresenter(this);
            presenter.getData(id);
            showLoading();
            pagePresenter = new ExpertPagePresenter(null);
        }
    }

    /**
     * Left empty; the request starts in initData.
     */
    @Override
    public void getNetData() {

    }

    /**
     * Dispatches clicks by view id. Several branches read expertBean or bean, which only
     * setExpData and setHouseBean assign, so those buttons act on the data delivered by those
     * callbacks.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_com_info_more:
                PopupUtil.showExpComComInfoPopup(this, v, expertBean.getId());
                break;
            case R.id.iv_collect:
                // Works only after isLoginToJumpLogin returns true. A null tag means neither
                // setStatus nor favorites has run yet, so the tap does nothing. Tag 0 asks the
                // presenter to add the favorite and any other value asks it to cancel. The icon
                // itself changes only when the favorites callback reports the result.
                if (isLoginToJumpLogin()) {
                    Object tag = iv_collect.getTag();
                    if (tag != null) {
                        int fav = (int) tag;
                        if (fav == 0) {
                            presenter.favoritesAdd(1, id);
                        } else {
                            presenter.favoritesCancel(1, id);
                        }
                    }
                }
                break;
            case R.id.btn_house_more:
                // Opens the list of other houses in the same community, passing the community id,
                // listing type and community name from the house bean.
                Intent intent1 = new Intent(this, CommunityMoreHouseActivity.class);
                intent1.putExtra("id", bean.getCommunityId());
                intent1.putExtra("type", bean.getType());
                intent1.putExtra("name", bean.getCommunityName());
                startActivity(intent1);
                break;
            case R.id.ll_expert:
                // The expert card and the bottom avatar both open the expert page for the same
                // expert id.
                Intent intent = new Intent(this, ExpertActivity.class);
                intent.putExtra("id", expertBean.getId());
                startActivity(intent);
                break;
            case R.id.iv_head_bottom:
                Intent intent2 = new Intent(this, ExpertActivity.class);
                intent2.putExtra("id", expertBean.getId());
                startActivity(intent2);
                break;
            case R.id.top_right_tvImg:
                // This activity is passed as the menu listener, so the chosen entry arrives in
                // onPopupClick.
                PopupUtil.showShareMenu(this, title_iv_r, this);
                break;
            case R.id.btn_1:
                // This builds the same listing payloads as onItemClick and sends one to the expert.
                content = "{\"type\":\"txt\",\"imgUrl\":\"" + shareImageUrl + "\",\"id\":\"" + id + "\",\"title\":\"" + bean.getTitle() + "\",\"commission\":\"面积" + bean.getAcreage() + " ㎡" + "\",\"ok\":\"!@!@zgspdyd!@!@\",\"price\":\"总房款：" + bean.getPrice() + " 万\"}";
                content1 = "{\"type\":\"txt\",\"imgUrl\":\"" + shareImageUrl + "\",\"id\":\"" + id + "\",\"title\":\"" + bean.getTitle() + "\",\"commission\":\"面积" + bean.getAcreage() + " ㎡" + "\",\"ok\":\"!@!@zgspdyd!@!@\",\"price\":\"租金：" + bean.getPrice() + " 元/月\"}";
                // Both strings are rebuilt on every tap, so they carry the current shareImageUrl
                // and house fields. Which one is sent follows housetype; for example, a type 3
                // listing sends the version priced with 租金 and 元/月.
                sendMsgTo(expertBean.getId(), expertBean.getName(), expertBean.getImgUrl(), (housetype == 1 || housetype == 2) ? content : content1);
                break;
            case R.id.btn_2:
                // Calls the expert, passing the expert id along with the mobile number.
                callPhone(expertBean.getId(), expertBean.getMobile());
                break;
            case R.id.btn_info_more:
                // Shows the full listing description, taken from what setHouseBean wrote into
                // tv_info.
                PopupUtil.showExpInfoPopup(this, v, tv_info.getText().toString());
                break;
            case R.id.ll_label:
                // The popup gets the whole tag list, while ll_label shows at most four tags
                // inline.
                PopupUtil.showHouseTagPopup(this, findView(R.id.content_h), tagsBean);
                break;
            case R.id.top_left_tvImg:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view needs the activity's lifecycle forwarded to it, so resume, pause and
        // destroy are passed to the helper.
        mapHelper.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapHelper.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map is torn down before the base class destroys the activity.
        mapHelper.onDestroy();
        super.onDestroy();
    }

    /**
     * Set by setStatus; stays null until that callback arrives and is used as the link in every
     * share.
     */
    private String shareUrl;
    /**
     * Set from the first image in setImgUrlList; stays null when the listing has no images, and
     * goes into share cards and chat payloads.
     */
    private String shareImageUrl;

    /**
     * Stores the share link and the initial favorite state. A status of 0 shows the empty icon,
     * and any other value shows the filled one. The raw int goes into the icon tag, which onClick
     * reads back to choose between add and cancel.
     */
    @Override
    public void setStatus(String url, int favoriteStatus) {
        shareUrl = url;
        if (favoriteStatus == 0) {
            iv_collect.setImageResource(R.mipmap.collect_un);
        } else {
            iv_collect.setImageResource(R.mipmap.collect_);
        }
        iv_collect.setTag(favoriteStatus);
    }

    /**
     * Result of an add or cancel request. The tag is reset to 1 or 0, so the next tap sends the
     * opposite request.
     */
    @Override
    public void favorites(String msg, boolean isFav) {
        if (isFav) {
            iv_collect.setImageResource(R.mipmap.collect_);
            iv_collect.setTag(1);
        } else {
            iv_collect.setImageResource(R.mipmap.collect_un);
            iv_collect.setTag(0);
        }
    }

    private HouseBean bean;

    /**
     * Fills the listing section. Type 2 hides the orientation, decoration and floor rows, and
     * types 1 and 3 show them. Any other type leaves them as the layout has them.
     */
    @Override
    public void setHouseBean(HouseBean bean) {
        int type = bean.getType();
        this.bean = bean;
        switch (type) {
            case 2:
                tr_tow.setVisibility(View.GONE);
                tr_dec.setVisibility(View.GONE);
                tr_floor.setVisibility(View.GONE);
                break;
            case 3:
            case 1:
                tr_tow.setVisibility(View.VISIBLE);
                tr_dec.setVisibility(View.VISIBLE);
                tr_floor.setVisibility(View.VISIBLE);
                break;
            default:
        }
        tv_time.setText(bean.getPubTime());
        tv_title.setText(bean.getTitle());
        tv_content_1.setText(bean.getCommunityName());
        tv_are.setText(bean.getCityTitle() + "，" + bean.getDistrictTitle() + "，" + bean.getAreaTitle());
        tv_visit_count.setText("关注度" + bean.getPageview());
        tv_acreage.setText(bean.getAcreage() + " m²");

        // Joins only the nonzero counts; for example, bedroom 3, hall 2, toilet 0 gives "3室2厅",
        // and all zeros give an empty label.
        StringBuilder sb = new StringBuilder();
        if (bean.getBedroom() != 0) {
            sb.append(bean.getBedroom() + "室");
        }
        if (bean.getHall() != 0) {
            sb.append(bean.getHall() + "厅");
        }
        if (bean.getToilet() != 0) {
            sb.append(bean.getToilet() + "卫");
        }
        tv_house_type.setText(sb.toString());

        housetype = bean.getType();
        // Sale listings: the service fee is 5000 when the price is 200 (万) or more and 3000
        // otherwise. For example, a price of 180 shows "3000" and "180万". The rent-type row is
        // hidden.
        if (bean.getType() == 1 || bean.getType() == 2) {
            int price = bean.getPrice();
            tv_service_fee.setText(price >= 200 ? "5000" : "3000");
            tv_price.setText(bean.getPrice() + "万");
            findView(R.id.yj_1).setVisibility(View.VISIBLE);
            findView(R.id.yj_2).setVisibility(View.VISIBLE);
            findView(R.id.yj_3).setVisibility(View.VISIBLE);
            tv_service_fee.setVisibility(View.VISIBLE);

            ll_renttype.setVisibility(View.GONE);
        } else {
            tv_price.setText(bean.getPrice() + "元/月");
            // Rent listings: the commission label is half the monthly price with two decimals.
            // Dividing by 2f keeps the half for odd prices, so 3500 gives "佣金<1750.00" and 3333
            // gives "佣金<1666.50".
            float f = bean.getPrice() / 2f;
            String s = String.format("%.2f", f);
            tv_commission.setText("佣金<" + s);
            ll_renttype.setVisibility(View.VISIBLE);
            tv_renttype.setText(bean.getRentTypeTitle());
        }

        // The more button is hidden only when the info is exactly the empty string. Comparing from
        // the literal side means a null info takes the else branch without throwing.
        if ("".equals(bean.getInfo())) {
            btn_info_more.setVisibility(View.GONE);
        } else {
            btn_info_more.setVisibility(View.VISIBLE);
        }

        tv_info.setText(bean.getInfo());
        tv_pur.setText(bean.getPurpose());
        tv_cov.setText(bean.getCovered());
        tv_bedroom.setText(String.valueOf(bean.getBedroom()));
        tv_hall.setText(String.valueOf(bean.getHall()));
        tv_toilet.setText(String.valueOf(bean.getToilet()));
        // Shown as current floor over total floors, e.g. "5/18".
        tv_floor.setText(bean.getTheFloor() + "/" + bean.getTotalFloor());
        tv_tow.setText(bean.getToward());
        tv_dec.setText(bean.getDecorate());
        mapHelper.addMapMark(bean.getLatitude(), bean.getLongitude(), bean.getCommunityName());
        // The status is matched as text. Statuses 2 to 5 show a status label. Status 1 instead
        // reveals the share button and the bottom contact bar, and any other value shows none of
        // these.
        String status = String.valueOf(bean.getStatus());
        switch (status) {
            case "2":
                tv_status.setVisibility(View.VISIBLE);
                tv_status.setText("已成交");
                break;
            case "3":
                tv_status.setVisibility(View.VISIBLE);
                tv_status.setText("已下架");
                break;
            case "4":
                tv_status.setVisibility(View.VISIBLE);
                tv_status.setText("签约中");
                break;
            case "5":
                tv_status.setVisibility(View.VISIBLE);
                tv_status.setText("成交申请被拒");
                break;
            case "1":
                findView(R.id.top_right_tvImg).setVisibility(View.VISIBLE);
                findView(R.id.ll_bottom).setVisibility(View.VISIBLE);
                break;
        }
        // The loading overlay and dialog are removed here and nowhere else in this activity.
        fl_loading.setVisibility(View.GONE);
        dismissLoading();
    }

    private ExpertBean expertBean;

    /**
     * Keeps the expert for the click handlers and loads the same avatar URL into both head views.
     * A default head image is used while loading, for an empty URL and on failure.
     */
    @Override
    public void setExpData(ExpertBean bean) {
        this.expertBean = bean;

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.head_img_default_2)// 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.head_img_default_2)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.head_img_default_2)// 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                .build();// 构建完成

        imageLoader.displayImage(bean.getImgUrl(), iv_head, options);
        imageLoader.displayImage(bean.getImgUrl(), iv_head_bottom, options);
        // The level arrives as a string and is parsed to a float for the rating bar.
        ratingBar.setRating(Float.parseFloat(bean.getLevel()));
        tv_name.setText(bean.getName());
        tv_content.setText(bean.getInfo());
        int tagtype = bean.getTagType();
        // Tag type 1 shows iv_wuye and 0 hides it; any other value leaves its visibility
        // unchanged.
        switch (tagtype) {
            case 1:
                iv_wuye.setVisibility(View.VISIBLE);
                break;
            case 0:
                iv_wuye.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Chat payloads for sale and rent listings, rebuilt right before each send in onClick and
     * onItemClick.
     */
    private String content;
    private String content1;
    /**
     * Full tag list, kept for the tag popup opened from ll_label.
     */
    List<HouseTagBean> tagsBean;

    /**
     * Every tag is visited but only indices 0 to 3 are added. For example, six tags show four
     * inline, and the popup lists all six.
     */
    @Override
    public void setHouseTags(List<HouseTagBean> beans) {
        this.tagsBean = beans;
        HouseTagsAdapter adapter = new HouseTagsAdapter(this, beans);
        for (int i = 0; i < adapter.getCount(); i++) {
            if (i <= 3) {
                ll_label.addView(adapter.getView(i, 2), adapter.getViewParams());
            }
        }

    }

    /**
     * An empty list adds one placeholder view with a randomly chosen loading picture. Otherwise
     * the container is cleared, one view per image is added, and the first image becomes the share
     * image.
     */
    @Override
    public void setImgUrlList(List<HouseImgBean> beans) {
        if (beans.size() == 0) {
            View view = getLayoutInflater().inflate(R.layout.item_layout_house_img, null);
            ImageView iv_head = (ImageView) view.findViewById(R.id.iv_head);
            int i = random.nextInt(4);
            iv_head.setImageResource(nullimage[i]);
            ll_img.addView(view);
        } else {
            ll_img.removeAllViews();
            HouseImgAdapter adapter = new HouseImgAdapter(this, beans);
            for (int i = 0; i < adapter.getCount(); i++) {
                View view = (adapter.getView(i));
                ll_img.addView(view);
            }
            MLog.i("TAG", "" + beans.toString());
            shareImageUrl = beans.get(0).getImgUrl();
        }

    }

    /**
     * An empty list hides the whole community section. Otherwise the rows are rebuilt from the
     * adapter, with ll_about_community as parent.
     */
    @Override
    public void setCommunityInfo(List<InfoBean> beans) {
        if (beans.size() == 0) {
            ll_community.setVisibility(View.GONE);
        } else {
            ll_about_community.removeAllViews();
            AboutCommunityAdapter adapter = new AboutCommunityAdapter(this, beans);
            for (int i = 0; i < adapter.getCount(); i++) {
                View view = adapter.getView(i, null, ll_about_community);
                ll_about_community.addView(view);
            }
        }
    }

    /**
     * Rebuilds the related listings, giving each row a listener that holds that row's own listing
     * id; an empty list leaves the container empty.
     */
    @Override
    public void setHouseMoreList(List<HouseListBean> beans) {
        ll_house.removeAllViews();
        HouseListAdapter adapter = new HouseListAdapter(this, beans);
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i, null, ll_house);
            view.setOnClickListener(new MyHouseClick(beans.get(i).getId()));
            ll_house.addView(view);
        }
    }

    /**
     * Captures one listing id when the row is built. A tap opens another instance of this activity
     * for that id, stacked on top of the current page.
     */
    class MyHouseClick implements View.OnClickListener {
        private int id;

        public MyHouseClick(int id) {
            this.id = id;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(HousePageActivity.this, HousePageActivity.class);
            intent.putExtra("id", id);
            startActivity(intent);
        }
    }

    /**
     * After the presenter reports the listing withdrawn, shows the message and closes the page.
     */
    @Override
    public void deprecatedHouseSuccess(String msg) {
        showShortToast(msg);
        finish();
    }

    @Override
    public void addVisitSuccess(String msg) {
        showShortToast(msg);
    }

    @Override
    public void askForMakeSuccess(String msg) {
        showShortToast(msg);
    }

    /**
     * Builds and shows the withdraw dialog, then looks up its buttons in the inflated view. Cancel
     * dismisses the dialog. Submit only sends the request, so the dialog stays open until
     * deprecatedHouseSuccess closes the activity.
     */
    private void showDeprecatedHouse() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_layout_deprecated_house, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog dialog = builder.setView(view).create();
        dialog.show();

        TextView btn_cancel = findView(view, R.id.btn_cancel);
        TextView btn_submit = findView(view, R.id.btn_submit);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.deprecatedHouse(id);
            }
        });
    }

    /**
     * Results from the input popups. Type 1 books a visit with the entered name and time, and type
     * 2 sends a request with the "xy" value. The outcomes come back through addVisitSuccess and
     * askForMakeSuccess as toasts.
     */
    @Override
    public void onPopupContent(int type, HashMap<String, String> map) {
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

    /**
     * Event 1 opens the share choices. Event 2 lists recent chats for the current user with this
     * activity as item listener, so the picked contact arrives in onItemClick.
     */
    @Override
    public void onPopupClick(int event) {
        switch (event) {
            case 1:
                PopupUtil.showShareCustomPopup(this, tv_title, new OnPopupItemClickLis() {
                    @Override
                    public void onPopupItemClick(View v, int position) {
                        switch (position) {
                            // Builds the share text from what the text views currently show, so it
                            // matches what setHouseBean wrote, for example "面积:89 m²". Position 1
                            // shares the listing summary as share type 1, and position 2 shares
                            // the community name and area as share type 2.
                            case 1:

                                if (housetype == 1 || housetype == 2) {
                                    ShareUtil.share(new ShareBean(HousePageActivity.this, tv_title.getText().toString(), tv_content_1.getText().toString() + "\n面积:" + tv_acreage.getText().toString() + "\n总房款:" + tv_price.getText().toString(), shareUrl, shareImageUrl, 1));
                                } else {
                                    ShareUtil.share(new ShareBean(HousePageActivity.this, tv_title.getText().toString(), tv_content_1.getText().toString() + "\n面积:" + tv_acreage.getText().toString() + "\n租金:" + tv_price.getText().toString(), shareUrl, shareImageUrl, 1));
                                }
                                break;
                            case 2:
                                ShareUtil.share(new ShareBean(HousePageActivity.this, tv_content_1.getText().toString(), tv_are.getText().toString(), shareUrl, shareImageUrl, 2));
                                break;
                        }


                    }
                });
                break;
            case 2:
                PopupUtil.showRecentChat(this, tv_title, getUserBean().getUserId(), this);
                break;
        }
    }

    /**
     * Sends the listing card to the contact picked from recent chats, using the sale or rent
     * payload according to housetype, just as btn_1 does for the expert.
     */
    @Override
    public void onItemClick(RecentBean recentBean, int position) {
        content = "{\"type\":\"txt\",\"imgUrl\":\"" + shareImageUrl + "\",\"id\":\"" + id + "\",\"title\":\"" + bean.getTitle() + "\",\"commission\":\"面积" + bean.getAcreage() + " ㎡" + "\",\"ok\":\"!@!@zgspdyd!@!@\",\"price\":\"总房款：" + bean.getPrice() + " 万\"}";
        content1 = "{\"type\":\"txt\",\"imgUrl\":\"" + shareImageUrl + "\",\"id\":\"" + id + "\",\"title\":\"" + bean.getTitle() + "\",\"commission\":\"面积" + bean.getAcreage() + " ㎡" + "\",\"ok\":\"!@!@zgspdyd!@!@\",\"price\":\"租金：" + bean.getPrice() + " 元/月\"}";

        if (housetype == 1 || housetype == 2) {
            sendMsgTo(recentBean.getId(), recentBean.getName(), recentBean.getImgUrl(), content);
        } else {
            sendMsgTo(recentBean.getId(), recentBean.getName(), recentBean.getImgUrl(), content1);
        }
    }

}
