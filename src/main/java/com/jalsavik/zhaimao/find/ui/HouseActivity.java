/*
 * Shows the detail screen for one house listing and the actions around it. initData reads the
 * house id from the launching intent and asks HousePresenter to load it. The presenter then calls
 * back into the show* methods, which fill the shared fields house, expert, houseType, coverUrl and
 * shareUrl and build the page. Click handlers read those same fields and return early while house
 * or expert is still null. A nearby-place search runs on the map through PoiSearch, and
 * onGetPoiResult draws its results with PoiOverlay. showBanner reads house, so showHouseDetail
 * must run before it.
 */
package com.jalsavik.zhaimao.find.ui;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;
import com.jalsavik.android.share.ShareBean;
import com.jalsavik.android.share.ShareClickListener;
import com.jalsavik.android.share.ShareManager;
import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.ad.BannerImageHolder;
import com.jalsavik.zhaimao.find.adapter.GridItemAdapter;
import com.jalsavik.zhaimao.find.api.ApiServiceImpl;
import com.jalsavik.zhaimao.find.adapter.InfoListAdapter;
import com.jalsavik.zhaimao.find.analytics.StatHelper;
import com.jalsavik.zhaimao.find.bean.CommissionBean;
import com.jalsavik.zhaimao.find.bean.HouseBean;
import com.jalsavik.zhaimao.find.bean.HouseImgBean;
import com.jalsavik.zhaimao.find.bean.HouseListBean;
import com.jalsavik.zhaimao.find.bean.HouseTagBean;
import com.jalsavik.zhaimao.find.bean.ImageBean;
import com.jalsavik.zhaimao.find.bean.InfoBean;
import com.jalsavik.zhaimao.find.bean.MessageBean;
import com.jalsavik.zhaimao.find.bean.ExpertBean;
import com.jalsavik.zhaimao.find.entity.SizeBean;
import com.jalsavik.zhaimao.find.callback2.OnItemClickListener;
import com.jalsavik.zhaimao.find.order.dialog.CountdownDialog;
import com.jalsavik.zhaimao.find.pro.base.view.BaseActivity;
import com.jalsavik.zhaimao.find.pro.house.CommunityHouseListActivity;
import com.jalsavik.zhaimao.find.pro.house.ItemHouseHolder;
import com.jalsavik.zhaimao.find.pro.map.BaiduMapManager;
import com.jalsavik.zhaimao.find.pro.map.overlay.PoiOverlay;
import com.jalsavik.zhaimao.find.pro.recent.Recent;
import com.jalsavik.zhaimao.find.presenter.HousePresenter;
import com.jalsavik.zhaimao.find.mvp.view.ContactView;
import com.jalsavik.zhaimao.find.utils.Logger;
import com.jalsavik.zhaimao.find.widget.DialogHelper;
import com.zaltelio.android.module.widget.CircleImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Acts as its own click listener for most buttons, as the presenter's view, as the item listener
 * for the forward popup, and as the receiver of PoiSearch results.
 */
public class HouseActivity extends BaseActivity<HousePresenter> implements View.OnClickListener, ContactView, OnItemClickListener, OnGetPoiSearchResultListener {

    private ImageView favoriteIcon;
    private TextView moreButton;
    private TextView commissionView, loanView;
    private ConvenientBanner banner;
    private TextView pageIndicator;
    private TextView roomTypeView;
    private TextView areaView;
    private TextView priceView;
    private TextView titleView;
    private TextView infoView;
    private TextView featureView;
    private CircleImageView expertAvatar;
    private ImageView badgeImage;
    private TextView expertNameView;
    private RatingBar ratingBar;
    private TextView videoCallButton;
    private TextView callButton;
    private TextView detailTextOne, detailTextTwo;
    private TextView countView;
    /**
     * Listing type from the server. Type 1 and type 2 use the total-price labels; any other type
     * uses the rent labels, and sharing treats 3 as rent. It stays 1 until showHouseDetail
     * overwrites it.
     */
    private int houseType = 1;
    private TextView addressView;
    private TextView labelView;
    private GridLayout photoGrid;
    private LinearLayout priceDetailLayout;
    private LinearLayout facilityLayout;
    private TextView phoneTextView;
    private TextView copyPhoneButton;
    private TextView priceLabelView;
    private LinearLayout houseListLayout;
    private MapView mapView;
    private RadioGroup nearbyTypeGroup;
    /**
     * Index of the selected nearby category, 0 to 6, in the same order as the radio buttons. It is
     * passed to MapActivity as is and to PoiOverlay plus one.
     */
    private int nearbyCategory = 0;//周边类型
    private LinearLayout nearbyLayout;
    private LinearLayout photoContainer;
    private TextView chatButton;
    private TextView posterButton;
    private LinearLayout communityLayout;
    private LinearLayout communityHouseLayout;

    private HouseBean house;
    private ExpertBean expert;
    private FrameLayout collectLayout, shareLayout;
    private ImageView backButton;
    private int houseId;
    /**
     * Seeded in initView with one empty ImageBean at index 0, which the banner click loop skips.
     */
    private List<ImageBean> imageBeanList;
    /**
     * URL list that the banner pages show and that is passed to the image pager and the poster
     * screen. showBanner refills it.
     */
    private ArrayList<String> imageUrls;
    /**
     * Set only by setFavorite. It is handed to the share bean and the poster screen and stays null
     * until the presenter reports the favourite state.
     */
    private String shareUrl;
    /**
     * Height in pixels of the star bullet drawable, used to size the rating bar. It stays 0 if
     * decoding throws.
     */
    private int imageHeight;
    List<HouseTagBean> photoList;
    PoiSearch poiSearch;
    /**
     * Option reused by the first search in showHouseDetail. Radio-button searches each build a
     * fresh option instead.
     */
    PoiNearbySearchOption nearbyOption;
    private View dividerView;
    private LinearLayout expertLayout;
    private BaiduMapManager mapManager;
    /**
     * Map controller from mapView. onGetPoiResult clears it and redraws it on every search result.
     */
    private BaiduMap baiduMap;

    /**
     * Binds the banner to imageUrls and wires page and click listeners. showBanner calls it only
     * when at least one image URL exists, so imageUrls.size() is never zero inside the page
     * listener.
     */
    private void initBanner() {
        banner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new BannerImageHolder(HouseActivity.this, itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_holder_image;
            }
        }, imageUrls);
        banner.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onScrollStateChanged(RecyclerView parent, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onPageSelected(int position) {
                // One-based page label, for example position 2 of 5 images shows "3/5".
                pageIndicator.setText((position + 1) + "/" + imageUrls.size());
            }
        });
        banner.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The pager size is also stored in ImagePagerActivity's static field before
                // launch, as well as being passed as an argument.
                ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(480, 480);
                ImagePagerActivity.imageSize = imageSize;
                // Starts at index 1 because index 0 is the empty ImageBean added in initView. Each
                // later bean adds its path, or its large URL when the path is null, to the end of
                // imageUrls. The pager then opens on the clicked position within that list.
                for (int i = 0; i < imageBeanList.size(); i++) {
                    if (i == 0) {
                        continue;
                    }
                    ImageBean imageBean = imageBeanList.get(i);

                    if (imageBean.getPath() == null) {
                        String smallImageUrl = imageBean.getLarge();
                        if (smallImageUrl != null) {
                            imageUrls.add(smallImageUrl);
                        }
                    } else {
                        String imageUrl = imageBean.getPath();
                        if (imageUrl != null) {
                            imageUrls.add(imageUrl);
                        }
                    }
                }
                ImagePagerActivity.startImagePagerActivity(HouseActivity.this, imageUrls, position, new ImagePagerActivity.ImageSize(480, 480));
                StatHelper.logEvent(HouseActivity.this, "banner", "房源");
            }
        });
    }

    /**
     * Called by BaseActivity to create the presenter that loads the house and collects favourites.
     */
    @Override
    public HousePresenter createPresenter() {
        return new HousePresenter(this);
    }

    /**
     * Random index source for the placeholder banner. nextInt(4) yields 0 to 3, which matches the
     * four placeholder drawables used when a house has no images.
     */
    Random random = new Random();
    //banner占位图
    private int[] placeholderImages = {R.drawable.icon_prodetail_houselogo1, R.drawable.icon_prodetail_houselogo2, R.drawable.icon_prodetail_houselogo3, R.drawable.icon_prodetail_houselogo4};


    /**
     * Replaces the banner URLs with the server images; the first image becomes coverUrl for
     * sharing and chat. With images, the indicator starts at "1/N", the banner is built and the
     * house's own image URL is set to the first one. With none, a random placeholder background is
     * shown and the indicator is blanked. In both cases the house is then saved to Recent. That
     * step and setImgUrl read house, so showHouseDetail must have run first.
     */
    @Override
    public void showBanner(List<HouseImgBean> data) {
        imageUrls.clear();
        for (int i = 0; i < data.size(); i++) {
            imageUrls.add(data.get(i).getImgUrl());
        }
        if (data.size() != 0) {
            coverUrl = data.get(0).getImgUrl();
        }

        if (data.size() != 0) {
            pageIndicator.setText("1/" + imageUrls.size());
            initBanner();
            house.setImgUrl(data.get(0).getImgUrl());
        } else {
            pageIndicator.setText(" ");
            int index = random.nextInt(4);
            banner.setBackgroundResource(placeholderImages[index]);
        }
        Recent instance = Recent.getInstance();
        instance.save(house);
    }

    @Override
    public void showHouseDetail(HouseBean houseBean) {
        this.house = houseBean;

        // Commission settings are fetched from the application's data store by type 6 and cast to
        // CommissionBean. A null result leaves the type-1 price detail views as they were.
        CommissionBean commissionBean = (CommissionBean) MyApplication.getInstance().getDataImp().getByType(6);

        int floor = houseBean.getTheFloor();
        String levelText;
        // Floor banding: below 5 is low, 5 to 9 is middle, 10 and above is high. For example,
        // floor 7 gives 中楼层.
        if (floor < 5) {
            levelText = "低楼层";
        } else if (floor < 10) {
            levelText = "中楼层";
        } else {
            levelText = "高楼层";
        }

        titleView.setText(houseBean.getTitle());
        infoView.setText(houseBean.getCityTitle() + "\t" + houseBean.getDistrictTitle() + "\t" + houseBean.getAreaTitle() + "，" + houseBean.getCommunityName());
        addressView.setText(houseBean.getDistrictTitle() + "/" + houseBean.getAreaTitle() + "/" + houseBean.getCommunityName());
        featureView.setText("\t" + houseBean.getPubTime());
        phoneTextView.setText("\t" + houseBean.getNumber());
        houseType = houseBean.getType();
        countView.setText(houseBean.getPageview() + "");
        // Type 1 shows the commission panel driven by CommissionBean. Type 2 hides the panel. Any
        // other type shows a rent label with a commission cap derived from the price.
        if (houseType == 1) {
            labelView.setText("周边配套");
            if (commissionBean != null) {
                double commission = commissionBean.getCommission();
                String serviceFee = commissionBean.getServiceFee();
                // The whole price panel hides only when both the service fee is empty and the
                // commission is zero. Each part is then shown or hidden on its own.
                if (TextUtils.isEmpty(serviceFee) && commission == 0) {
                    priceDetailLayout.setVisibility(View.GONE);
                } else {
                    priceDetailLayout.setVisibility(View.VISIBLE);
                }
                // The commission is a fraction of the total price turned into a percent by
                // multiplying by 100. For example, 0.02 shows as "总房款2.0%".
                commissionView.setText("总房款" + commission * 100 + "%");
                if (commission == 0) {
                    commissionView.setVisibility(View.GONE);
                } else {
                    commissionView.setVisibility(View.VISIBLE);
                }
                loanView.setText(serviceFee);
                if (TextUtils.isEmpty(serviceFee)) {
                    loanView.setVisibility(View.GONE);
                } else {
                    loanView.setVisibility(View.VISIBLE);
                }
                // The divider sits next to the service fee text, so it follows the fee's
                // visibility rather than the commission's.
                if (!TextUtils.isEmpty(serviceFee)) {
                    dividerView.setVisibility(View.VISIBLE);
                } else {
                    dividerView.setVisibility(View.GONE);
                }
            }
            priceView.setText(houseBean.getPriceText());
            priceLabelView.setText("总房款");
            detailTextOne.setText(Html.fromHtml(this.getString(R.string.text_two_info_for_sale, houseBean.getPurpose(), houseBean.getDecorate(), houseBean.getOwnership())));
            detailTextTwo.setText(Html.fromHtml(this.getString(R.string.text_for_sale_house_info_two, houseBean.getCovered(), levelText, houseBean.getTotalFloor(), houseBean.getToward())));

        } else if (houseType == 2) {
            labelView.setText("周边配套");
            priceView.setText(houseBean.getPriceText());
            priceLabelView.setText("总房款");
            priceDetailLayout.setVisibility(View.GONE);
            detailTextOne.setText(Html.fromHtml(getString(R.string.text_two_info_land, houseBean.getPurpose(), houseBean.getDecorate())));
            detailTextTwo.setText(Html.fromHtml(this.getString(R.string.text_for_sale_land, houseBean.getCovered(), houseBean.getTotalFloor())));
        } else {
            labelView.setText("基础设施");
            priceDetailLayout.setVisibility(View.VISIBLE);
            commissionView.setVisibility(View.VISIBLE);
            loanView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            priceView.setText(houseBean.getPriceText());
            priceLabelView.setText("租金");
            // The cap is half the rent, formatted to two decimals. For example, a price of 3000
            // gives "佣金≤1500.00元".
            float price = houseBean.getPrice() / 2.0F;
            String format = String.format("%.2f", price);
            commissionView.setText("佣金≤" + format + "元");
            detailTextOne.setText(Html.fromHtml(this.getString(R.string.text_two_info_for_rent, houseBean.getPurpose(), houseBean.getDecorate(), houseBean.getRentTypeTitle())));
            detailTextTwo.setText(Html.fromHtml(this.getString(R.string.text_for_sale_house_info_two, houseBean.getCovered(), levelText, houseBean.getTotalFloor(), houseBean.getToward())));
        }
        roomTypeView.setText(houseBean.getBedroom() + "室" + houseBean.getHall() + "厅");
        areaView.setText(String.valueOf(houseBean.getAcreage()));


        // Starts the default bus search around the house once its coordinates are known. The
        // result arrives later in onGetPoiResult.
        searchNearby(nearbyOption, house.getLatitude(), house.getLongitude(), "公交");
        enableMapLongClick();
        houseBean.getLatitude();
        // Closes the progress dialog opened in initData after the main fields are filled.
        dismissProgressDialog();
    }

    private void enableMapLongClick() {
        mapView.setLongClickable(true);
    }

    /**
     * Handles the camera and microphone request made by the video call button, matched by request
     * code 10000. It opens the expert chat only when every result is granted; an empty result
     * array leaves the flag true.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10000) {
            boolean hasAllGranted = true;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    hasAllGranted = false;
                    break;
                }
            }
            if (hasAllGranted) {
                openMessage(expert.getId(), expert.getName(), expert.getImgUrl(), null);
            }
        }
    }

    /**
     * Finds all views, creates the PoiSearch and map helpers, and wires the listeners. It must run
     * before showHouseDetail, which uses poiSearch, nearbyOption and the views.
     */
    @Override
    public void initView() {
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
        nearbyOption = new PoiNearbySearchOption();

        // Both lists are created here and never replaced, so later methods can clear or append to
        // them without null checks.
        imageUrls = new ArrayList<>();
        imageBeanList = new ArrayList<>();
        imageBeanList.add(new ImageBean());
        backButton = findView(R.id.btn_back);
        favoriteIcon = findView(R.id.icon_favorite);
        posterButton = findView(R.id.btn_poster);
        banner = findView(R.id.banner);
        pageIndicator = findView(R.id.text_banner_page);
        priceView = findView(R.id.text_price);
        areaView = findView(R.id.text_area);
        commissionView = findView(R.id.text_commission);
        loanView = findView(R.id.text_loan);
        titleView = findView(R.id.text_title);
        roomTypeView = findView(R.id.text_toilet);
        featureView = findView(R.id.text_feature);
        expertAvatar = findView(R.id.img_head);
        badgeImage = findView(R.id.img_badge);
        expertNameView = findView(R.id.text_nick_name);
        ratingBar = findView(R.id.ratingbar);
        photoGrid = findView(R.id.gridview);
        photoContainer = findView(R.id.layout_album);
        mapView = findView(R.id.mapview);
        nearbyLayout = findView(R.id.layout_nearby);
        facilityLayout = findView(R.id.layout_facility);
        videoCallButton = findView(R.id.btn_vcall);
        callButton = findView(R.id.btn_call);
        communityHouseLayout = findView(R.id.layout_community_house);
        houseListLayout = findView(R.id.layout_house_list);
        addressView = findView(R.id.text_address);
        infoView = findView(R.id.text_info);
        priceLabelView = findView(R.id.text_price_label);
        expertLayout = findView(R.id.layout_expert);
        priceDetailLayout = findView(R.id.layout_price);
        phoneTextView = findView(R.id.text_phone);
        copyPhoneButton = findView(R.id.btn_copy_phone);
        detailTextOne = findView(R.id.text_info_1);
        detailTextTwo = findView(R.id.text_info_2);
        chatButton = findView(R.id.btn_chat);
        nearbyTypeGroup = findView(R.id.group_type);
        labelView = findView(R.id.text_label);
        communityLayout = findView(R.id.layout_community_info);
        countView = findView(R.id.text_count);
        dividerView = findView(R.id.divider);
        moreButton = findView(R.id.text_more_house);
        ImageView collect = findView(R.id.btn_collect);
        collectLayout = findView(R.id.layout_collect);
        shareLayout = findView(R.id.layout_share);

        collectLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // A decode failure is caught and only printed, leaving imageHeight at 0 and the rating bar
        // zero height.
        try {
            Bitmap houseCell = BitmapFactory.decodeResource(getResources(), R.drawable.bullet_start_enable);
            imageHeight = houseCell.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // 评分条高度与星形图片高度一致
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ratingBar.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.height = imageHeight;
        ratingBar.setLayoutParams(layoutParams);

        // Opening the full map passes the current nearbyCategory so that MapActivity starts on the
        // same category. Taps before the house has loaded are ignored.
        nearbyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (house == null) {
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("社区周边按钮使用情况", "地图");
                StatHelper.logEventWithMap(HouseActivity.this, "house_index", "社区周边", map);
                MapActivity.start(HouseActivity.this, house.getCommunityName(), house.getLongitude(), house.getLatitude(), nearbyCategory);
            }
        });

        videoCallButton.setOnClickListener(this);
        callButton.setOnClickListener(this);
        communityHouseLayout.setOnClickListener(this);
        expertLayout.setOnClickListener(this);
        chatButton.setOnClickListener(this);
        copyPhoneButton.setOnClickListener(this);
        mapView.setOnClickListener(this);
        posterButton.setOnClickListener(this);
        communityLayout.setOnClickListener(this);
        moreButton.setOnClickListener(this);

        baiduMap = mapView.getMap();

        // Centres the map at zoom 18 only when a house is already loaded at this point; otherwise
        // the map keeps its default view until search results zoom it.
        if (house != null) {
            LatLng latLng = new LatLng(house.getLatitude(), house.getLongitude());
            MapStatus.Builder builder = new MapStatus.Builder();

            builder.target(latLng).zoom(18.0f);
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build());

            baiduMap.setMapStatus(mMapStatusUpdate);
        }
        mapManager = new BaiduMapManager(HouseActivity.this, mapView, 0);
        mapView.showZoomControls(false);
        // This marker handler opens the full map. onGetPoiResult later replaces it with the
        // overlay, or with null when nothing was found.
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (house == null) {
                    return false;
                }
                MapActivity.start(HouseActivity.this, house.getCommunityName(), house.getLongitude(), house.getLatitude(), nearbyCategory);
                return true;
            }
        });

        // Each category button runs a new nearby search with a fresh option and records the
        // category index used for the overlay and for MapActivity. nearbyCategory is updated after
        // the search is sent, and the overlay reads it when the result arrives. The analytics map
        // holds only the chosen category; an unmatched id logs an empty map.
        nearbyTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int type) {
                if (house == null) {
                    return;
                }
                poiSearch.setOnGetPoiSearchResultListener(HouseActivity.this);
                PoiNearbySearchOption option = new PoiNearbySearchOption();
                Map<String, String> map = new HashMap<>();
                switch (type) {
                    case R.id.btn_bus:
                        searchNearby(option, house.getLatitude(), house.getLongitude(), "公交");
                        map.clear();
                        map.put("社区周边按钮使用情况", "公交");
                        nearbyCategory = 0;
                        break;
                    case R.id.btn_subway:
                        searchNearby(option, house.getLatitude(), house.getLongitude(), "地铁");
                        map.clear();
                        map.put("社区周边按钮使用情况", "地铁");
                        nearbyCategory = 1;
                        break;
                    case R.id.btn_edu:
                        searchNearby(option, house.getLatitude(), house.getLongitude(), "教育");
                        map.clear();
                        map.put("社区周边按钮使用情况", "教育");
                        nearbyCategory = 2;
                        break;
                    case R.id.btn_hop:
                        searchNearby(option, house.getLatitude(), house.getLongitude(), "医院");
                        map.clear();
                        map.put("社区周边按钮使用情况", "医院");
                        nearbyCategory = 3;
                        break;
                    case R.id.btn_bit:
                        searchNearby(option, house.getLatitude(), house.getLongitude(), "美食");
                        map.clear();
                        map.put("社区周边按钮使用情况", "美食");
                        nearbyCategory = 4;
                        break;

                    case R.id.btn_sho:
                        searchNearby(option, house.getLatitude(), house.getLongitude(), "购物");
                        map.clear();
                        map.put("社区周边按钮使用情况", "购物");
                        nearbyCategory = 5;
                        break;

                    case R.id.btn_fit:
                        searchNearby(option, house.getLatitude(), house.getLongitude(), "健身");
                        map.clear();
                        map.put("社区周边按钮使用情况", "健身");
                        nearbyCategory = 6;
                        break;
                }
                StatHelper.logEventWithMap(HouseActivity.this, "house_index", "社区周边", map);
            }
        });

    }

    /**
     * Fills the option with the centre point, the keyword, a radius of 2000 and the first page
     * (0), then sends an asynchronous search. Results go to whichever listener is set on
     * poiSearch, here this activity.
     */
    private void searchNearby(PoiNearbySearchOption nearbyOption, double latitude, double longitude, String category) {
        nearbyOption.location(new LatLng(latitude, longitude));
        nearbyOption.keyword(category);
        nearbyOption.radius(2000);
        nearbyOption.pageNum(0);
        poiSearch.searchNearby(nearbyOption);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_fragment;
    }

    /**
     * The house id comes from the "id" extra and defaults to 0. An id of 0 closes the screen
     * before any loading. Otherwise the presenter starts loading and a progress dialog shows until
     * showHouseDetail or onError2 dismisses it.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        houseId = intent.getIntExtra("id", 0);
        intent.getBooleanExtra("deprecate", false);
        Logger.log("TAG", "id--->" + houseId);

        if (houseId == 0) {
            finish();
            return;
        }
        ((HousePresenter) getPresenter()).loadHouse(houseId);
        showProgressDialog();
    }

    /**
     * An empty list only hides the "more" button and leaves facilityLayout as it was. A non-empty
     * list clears the layout and adds one row per item, inflated by InfoListAdapter.getView with
     * no recycled view.
     */
    @Override
    public void showFacilities(List<InfoBean> facilities) {
        if (facilities.size() == 0) {
            moreButton.setVisibility(View.GONE);
            return;
        }
        facilityLayout.removeAllViews();
        InfoListAdapter adapter = new InfoListAdapter(this, facilities);
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i, null, facilityLayout);
            facilityLayout.addView(view);
        }
    }

    /**
     * Stores the expert for the call, chat, poster and profile buttons. The level string is parsed
     * as a float, so a null or non-numeric level throws here. Tag type 0 hides the badge, 1 shows
     * it, and any other value leaves its visibility unchanged.
     */
    @Override
    public void showExpert(ExpertBean bean) {
        this.expert = bean;
        commonHelper.loadImageWithPlaceholder(this, bean.getImgUrl(), expertAvatar, R.drawable.avatar_default, R.drawable.avatar_default, R.drawable.avatar_default);
        float ratingNumber = Float.parseFloat(bean.getLevel());
        ratingBar.setRating(ratingNumber);
        expertNameView.setText(bean.getName());
        int tagType = bean.getTagType();
        switch (tagType) {
            case 0:
                badgeImage.setVisibility(View.GONE);
                break;
            case 1:
                badgeImage.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Holds one listed house's id so that a tap opens another instance of this screen for that
     * house on top of the current one.
     */
    class HouseCellClickListener implements View.OnClickListener {

        private int houseId;

        public HouseCellClickListener(int houseId) {
            this.houseId = houseId;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(HouseActivity.this, HouseActivity.class);
            intent.putExtra("id", houseId);
            startActivity(intent);
            StatHelper.logEvent(HouseActivity.this, "house_cell", "本小区房源");
        }
    }

    /**
     * Rebuilds the list: each house gets an item row and then a 2-pixel grey divider with vertical
     * margins from table_cell_padding_vertical_half, so a divider also follows the last row.
     */
    @Override
    public void showNearbyHouses(List<HouseListBean> houseList) {
        houseListLayout.removeAllViews();
        int padding = getResources().getDimensionPixelSize(R.dimen.table_cell_padding_vertical_half);
        for (int i = 0; i < houseList.size(); i++) {
            ItemHouseHolder holder = new ItemHouseHolder(houseListLayout, LinearLayout.LayoutParams.MATCH_PARENT);
            holder.onBindData(houseList.get(i));
            houseListLayout.addView(holder.getItemView());
            holder.getItemView().setOnClickListener(new HouseCellClickListener(houseList.get(i).getId()));
            View view = new View(this);
            view.setBackgroundColor(0xFFE0E0E0);
            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
            layout.setMargins(0, padding, 0, padding);
            houseListLayout.addView(view, layout);
        }
    }

    /**
     * URL of the first banner image. It is used as the image in shared links and in chat payloads
     * and stays null when the house has no images.
     */
    private String coverUrl;

    /**
     * Appends one grid cell per photo tag and shows the album section only when the list is
     * non-empty. The grid is not cleared first, so a second call adds cells after the existing
     * ones.
     */
    @Override
    public void showPhotos(List<HouseTagBean> listBeans) {
        photoList = listBeans;
        GridItemAdapter adapter = new GridItemAdapter(this, listBeans, 2);
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i, null, photoGrid);
            photoGrid.addView(view, adapter.createLayoutParams());
        }
        if (listBeans.size() == 0) {
            photoContainer.setVisibility(View.GONE);
        } else {
            photoContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the share link and records the favourite state as the icon's tag, 0 or 1. The collect
     * button reads this tag, so it does nothing until this has run.
     */
    @Override
    public void setFavorite(String shareUrl, int favorite) {
        this.shareUrl = shareUrl;
        if (favorite == 0) {
            favoriteIcon.setImageResource(R.drawable.btn_unfavorite_selector);
        } else {
            favoriteIcon.setImageResource(R.drawable.btn_favorite_selector);
        }
        favoriteIcon.setTag(favorite);
    }

    /**
     * Receives the friend chosen in the forward popup. The item is cast to MessageBean, so any
     * other type throws ClassCastException.
     */
    @Override
    public void onItemClick2(Object item, int share_mode) {
        MessageBean friendBean = (MessageBean) item;
        shareHouseInfo(friendBean, share_mode);
    }

    /**
     * Keeps the icon tag in step with the new state, so the next collect click toggles the other
     * way.
     */
    @Override
    public void onFavoriteChanged(String key, boolean favorite) {
        if (favorite) {
            favoriteIcon.setImageResource(R.drawable.btn_favorite_selector);
            favoriteIcon.setTag(1);
            showToast("收藏成功");
        } else {
            favoriteIcon.setImageResource(R.drawable.btn_unfavorite_selector);
            favoriteIcon.setTag(0);
            showToast("取消收藏");
        }
    }

    /**
     * Every error closes the progress dialog. Code 1001 also shows a countdown dialog with the
     * message, removes this house from Recent and posts a SizeBean carrying the house id on the
     * EventBus so subscribers can react to it.
     */
    @Override
    public void onError2(int type, String msg) {
        dismissProgressDialog();
        if (type == 1001) {
            new CountdownDialog(this, msg);
            Recent instance = Recent.getInstance();
            instance.removeByContentId(houseId);
            SizeBean sizeBean = new SizeBean();
            sizeBean.setSize(houseId);
            EventBus.getDefault().post(sizeBean);
        }
    }

    /**
     * A single handler for every view registered in initView, chosen by view id. Cases that need
     * house or expert return early until the presenter has supplied them.
     */
    @Override
    public void onClick(View v) {
        Map<String, String> map = new HashMap<>();
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_vcall:
                if (expert == null) {
                    return;
                }
                // With both permissions already granted the chat opens at once; otherwise the
                // request uses code 10000, and onRequestPermissionsResult opens the chat after a
                // full grant.
                if (hasPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})) {
                    openMessage(expert.getId(), expert.getName(), expert.getImgUrl(), null);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO
                    }, 10000);
                }
                break;
            case R.id.btn_call:
                if (expert == null) {
                    return;
                }

                //自定义布局
                AlertDialog.Builder builder = new AlertDialog.Builder(HouseActivity.this);
                View dialogView = View.inflate(HouseActivity.this, R.layout.dialog_layout_connect, null);
                //设置自定义布局
                final AlertDialog dlg = builder.setView(dialogView).create();
                Window window = dlg.getWindow();
                window.setBackgroundDrawableResource(com.uuzuche.lib_zxing.R.color.transparent);
                window.setWindowAnimations(R.style.bottom_shop_dialog);
                dlg.show();

                String phoneNumberOut = expert.getPhoneNumberOut();
                // Commas in the outside number are shown as 转, for example "123,45" shows as
                // "123转45". A null number throws here.
                String replace = phoneNumberOut.replace(",", "转");

                TextView textDialog= (TextView) findViewIn(dialogView,R.id.tv_connection);
                textDialog.setText("是否拨打电话:"+replace);
                //取消拨打电话
                findViewIn(dialogView, R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //隐藏dialog
                        dlg.dismiss();
                    }
                });

                //拨打电话
                findViewIn(dialogView, R.id.tv_call).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dlg.dismiss();
                        // As on the community screen, a signed-in user's call is recorded before
                        // dialling.
                        if (!requireLogin()) {
                            return;
                        }
                        // The call record is saved with the signed-in user's mobile number before
                        // showMessage is handed the expert's number.
                        new ApiServiceImpl().saveCallRecord(expert.getId(), getUserBean().getMobile(), expert.getPhoneNumberOut());
                        showMessage(expert.getPhoneNumberOut());
                    }
                });
                break;

            case R.id.layout_community_house:
                if (house == null) {
                    return;
                }
                Intent communityHousesIntent = new Intent(this, CommunityHouseListActivity.class);
                communityHousesIntent.putExtra("id", house.getCommunityId());
                communityHousesIntent.putExtra("type", house.getType());
                communityHousesIntent.putExtra("name", house.getCommunityName());
                startActivity(communityHousesIntent);
                StatHelper.logEvent(this, "house_index", "更多按钮-本社区房源");
                break;
            case R.id.layout_share:
                if (house == null) {
                    return;
                }
                // Type 3 switches the share text from the total-price label to the rent label.
                boolean isRent = houseType == 3;
                ShareBean shareBean = ShareManager.create(this, 1).createBean(v);

                shareBean.setTypeLink();
                shareBean.setText(house.getTitle());
                shareBean.setSubtitle("[" + house.getDistrictTitle() + "," + house.getAreaTitle() + "," + house.getAcreage() + "平米," + house.getPriceText() + "] " + house.getTitle());
                shareBean.setMessage(house.getDistrictTitle() + "\t" + house.getAreaTitle() + "\n"
                        + "面积:" + house.getAcreage() + "平米\n"
                        + (isRent ? "租金:" : "总房款:") + house.getPriceText());
                shareBean.setTitle(shareUrl);
                shareBean.setUrl(coverUrl);
                shareBean.setListener(new ShareClickListener() {
                    @Override
                    public void onPlatformClick(View parent, int id) {
                        Map<String, String> map = new HashMap<>();
                        // Platform ids 1 and 2 only log the chosen channel. Id 4 opens the forward
                        // popup with this activity as listener, so the picked friend comes back
                        // through onItemClick2. Other ids do nothing here.
                        switch (id) {
                            case 1:
                                map.put("分享渠道", "微信");
                                StatHelper.logEventWithMap(HouseActivity.this, "share", "房源", map);
                                break;
                            case 2:
                                map.put("分享渠道", "朋友圈");
                                StatHelper.logEventWithMap(HouseActivity.this, "share", "房源", map);
                                break;
                            case 4:
                                StatHelper.logEvent(HouseActivity.this, "house_index", "转发");
                                DialogHelper.showForwardPopup(HouseActivity.this, shareLayout, getUserBean().getUserId(), HouseActivity.this);
                                break;
                        }
                    }
                });
                shareBean.share();
                break;
            case R.id.btn_chat:
                if (expert == null) {
                    return;
                }
                // Wraps the expert as a MessageBean so the chat opens with the same payload used
                // for forwarding.
                MessageBean expertBean = new MessageBean();
                expertBean.setId(expert.getId());
                expertBean.setName(expert.getName());
                expertBean.setImgUrl(expert.getImgUrl());
                shareHouseInfo(expertBean, 0);
                break;
            case R.id.layout_expert:
                if (expert == null) {
                    return;
                }
                Intent expertIntent = new Intent(this, ExpertActivity.class);
                expertIntent.putExtra("id", expert.getId());
                startActivity(expertIntent);
                map.put("邻里名称", expert.getName());
                StatHelper.logEventWithMap(this, "expert_cell", "房源主页邻里", map);
                break;

            case R.id.btn_copy_phone:
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                //创建ClipData对象
                ClipData cd = ClipData.newPlainText("Label", phoneTextView.getText().toString());
                //添加ClipData对象到剪切板中
                cm.setPrimaryClip(cd);
                showToast("复制成功");
                break;
            case R.id.btn_poster:
                // The poster needs both the house details and the expert's phone and name.
                if (house == null || expert == null) {
                    return;
                }
                Intent posterIntent = new Intent(HouseActivity.this, HouseSharePicActivity.class);
                posterIntent.putStringArrayListExtra("pic", imageUrls);
                posterIntent.putExtra("price", house.getPriceText());
                posterIntent.putExtra("housetype", house.getBedroom() + "室" + house.getHall() + "厅");
                posterIntent.putExtra("area", house.getAcreage() + "㎡");
                posterIntent.putExtra("title", house.getTitle());
                posterIntent.putExtra("type", house.getType());
                posterIntent.putExtra("shareUrl", shareUrl);
                posterIntent.putExtra("phone", expert.getPhoneNumberOut());
                posterIntent.putExtra("expertname", expert.getName());
                startActivity(posterIntent);
                StatHelper.logEvent(this, "house_index", "生成海报");
                break;
            case R.id.layout_community_info:
                if (house == null) {
                    return;
                }
                Intent communityIntent = new Intent(this, CommunityActivity.class);
                communityIntent.putExtra("id", house.getCommunityId());
                startActivity(communityIntent);
                break;
            case R.id.layout_collect:
                // Analytics are logged before the login check, so a click is recorded even when
                // requireLogin fails. Tag 0 asks the presenter to collect and any other value asks
                // it to cancel, both with type 1 and the current house id.
                Map<String, String> collectMap = new HashMap<>();
                collectMap.put("房源名称", house == null ? "" : house.getTitle());
                StatHelper.logEventWithMap(this, "collect", "房源", collectMap);
                if (requireLogin()) {
                    Object tag = favoriteIcon.getTag();
                    if (tag == null) {
                        return;
                    }
                    if (((Integer) tag) == 0) {
                        ((HousePresenter) getPresenter()).collect(1, houseId);
                    } else {
                        ((HousePresenter) getPresenter()).cancelCollect(1, houseId);
                    }
                }
                break;
            case R.id.text_more_house:
                if (expert == null) {
                    return;
                }
                StatHelper.logEvent(this, "house_index", "更多按钮-关于社区");
                DialogHelper.showMorePopup(this, v, expert.getId());
                break;
        }
    }

    /**
     * Builds a chat card payload by concatenating a JSON string from coverUrl, houseId and the
     * house's title, area and price. Missing house fields become empty strings. The two payloads
     * differ only in the price label: types 1 and 2 get total price (总房款), others rent (租金).
     * Nothing opens when expertBean is null.
     */
    public void shareHouseInfo(MessageBean expertBean, int actionId) {
        String title = house == null ? "" : house.getTitle();
        String area = house == null ? "" : house.getAcreage();
        String price = house == null ? "" : house.getPriceText();
        String jsonSell = "{\"type\":\"txt\",\"imgUrl\":\"" + coverUrl + "\",\"id\":\"" + houseId + "\",\"title\":\"" + title + "\",\"commission\":\"面积：" + area + " ㎡\",\"ok\":\"!@!@zgspdyd!@!@\",\"price\":\"总房款：" + price + " \"}";
        String jsonRend = "{\"type\":\"txt\",\"imgUrl\":\"" + coverUrl + "\",\"id\":\"" + houseId + "\",\"title\":\"" + title + "\",\"commission\":\"面积：" + area + " ㎡\",\"ok\":\"!@!@zgspdyd!@!@\",\"price\":\"租金：" + price + " \"}";

        if (expertBean == null) {
            return;
        }
        if (houseType == 1 || houseType == 2) {
            openMessage(expertBean.getId(), expertBean.getName(), expertBean.getImgUrl(), jsonSell);
        } else {
            openMessage(expertBean.getId(), expertBean.getName(), expertBean.getImgUrl(), jsonRend);
        }
    }

    /**
     * Releases the map manager and PoiSearch created in initView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapManager.destroy();
        poiSearch.destroy();
    }

    /**
     * Both handled outcomes clear the map, put the house marker back and draw the overlay styled
     * by nearbyCategory plus one, zoomed to fit. When nothing was found, marker clicks are turned
     * off. On success, the overlay handles marker clicks. Any other error code leaves the map
     * untouched.
     */
    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        if (poiResult == null) {
            return;
        }
        if (poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            baiduMap.clear();
            mapManager.showMarker(house.getLatitude(), house.getLongitude(), house.getAddress(), 1);
            PoiOverlay poiOverlay = new PoiOverlay(baiduMap, nearbyCategory + 1);
            baiduMap.setOnMarkerClickListener(null);
            poiOverlay.setData(poiResult);
            poiOverlay.addToMap();
            poiOverlay.zoomToSpan();
        } else if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
            if (poiResult == null) {
                return;
            }
            baiduMap.clear();
            mapManager.showMarker(house.getLatitude(), house.getLongitude(), house.getAddress(), 1);
            PoiOverlay poiOverlay = new PoiOverlay(baiduMap, nearbyCategory + 1);
            baiduMap.setOnMarkerClickListener(poiOverlay);
            poiOverlay.setData(poiResult);
            poiOverlay.addToMap();
            poiOverlay.zoomToSpan();
        }
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        poiDetailResult.getAddress();
    }

    /**
     * Returns true only if every listed permission is granted; an empty array returns true.
     */
    private boolean hasPermissions(String[] permissions) {
        for (String permission : permissions) {
            int res = ContextCompat.checkSelfPermission(this, permission);
            if (res != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Stops banner auto-turning and pauses the map while the screen is hidden. onResume restarts
     * both.
     */
    @Override
    protected void onPause() {
        super.onPause();
        banner.stopTurning();
        mapManager.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Banner pages turn every 5000 milliseconds while the screen is visible.
        banner.startTurning(5000L);
        mapManager.resume();
    }
}
