/*
 * Shows the detail screen of one community, chosen by the int "id" intent extra, and keeps each
 * section in step with data that arrives in pieces. initData checks the id and asks a presenter to
 * load the detail. The view callbacks then fill the banner, info rows, experts, houses, life
 * posts, comments, nearby communities and address, and most of them end by dismissing the progress
 * indicator. A Baidu map centers on the community, and nearby searches picked from a radio group
 * redraw map overlays when results arrive. A horizontal tab strip and the vertical scroll view
 * drive each other through the section offsets that measureSections computes. The callbacks rely
 * on the lists, views and listeners that initView creates.
 */
package com.jalsavik.zhaimao.find.ui;

import com.jalsavik.zhaimao.find.R;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;
import com.jalsavik.android.share.ShareBean;
import com.jalsavik.android.share.ShareClickListener;
import com.jalsavik.android.share.ShareManager;
import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.find.adapter.CommunityLifeBinder;
import com.jalsavik.zhaimao.find.adapter.EstateListAdapter;
import com.jalsavik.zhaimao.find.adapter.NeighborListAdapter;
import com.jalsavik.zhaimao.find.analytics.StatHelper;
import com.jalsavik.zhaimao.find.bean.CommentBean;
import com.jalsavik.zhaimao.find.bean.CommunityBean;
import com.jalsavik.zhaimao.find.bean.ExpertBean;
import com.jalsavik.zhaimao.find.bean.HouseListBean;
import com.jalsavik.zhaimao.find.bean.ImageBean;
import com.jalsavik.zhaimao.find.bean.LifeBean;
import com.jalsavik.zhaimao.find.config.AppConfig;
import com.jalsavik.zhaimao.find.entity.EmptyHolder;
import com.jalsavik.zhaimao.find.entity.IntValueBean;
import com.jalsavik.zhaimao.find.ad.BannerImageHolder;
import com.jalsavik.zhaimao.find.callback2.OnRecyclerItemClickListener;
import com.jalsavik.zhaimao.find.presenter.CommentPresenter2;
import com.jalsavik.zhaimao.find.presenter.CommunityLifePresenter;
import com.jalsavik.zhaimao.find.presenter.CommunityPresenter2;
import com.jalsavik.zhaimao.find.presenter.InfoPresenter;
import com.jalsavik.zhaimao.find.mvp.view.CommentView;
import com.jalsavik.zhaimao.find.mvp.view.CommunityView;
import com.jalsavik.zhaimao.find.order.dialog.CountdownDialog;
import com.jalsavik.zhaimao.find.pro.base.adapter.ItemViewHolder;
import com.jalsavik.zhaimao.find.pro.community.CommunityListViewHolder;
import com.jalsavik.zhaimao.find.pro.house.CommunityHouseListActivity;
import com.jalsavik.zhaimao.find.pro.house.ItemHouseHolder;
import com.jalsavik.zhaimao.find.pro.map.BaiduMapManager;
import com.jalsavik.zhaimao.find.pro.map.overlay.PoiOverlay;
import com.jalsavik.zhaimao.find.pro.recent.Recent;
import com.jalsavik.zhaimao.find.utils.Logger;
import com.jalsavik.zhaimao.find.utils.PhoneDialer;
import com.jalsavik.zhaimao.find.widget.DialogHelper;
import app.permission.KeyboardUtil;
import com.zaltelio.android.module.widget.CircleImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommunityActivity extends BaseActivity
        implements View.OnClickListener, CommentView,
        OnRecyclerItemClickListener, NestedScrollView.OnScrollChangeListener,
        CommunityView<CommentBean>, OnGetPoiSearchResultListener {

    /**
     * Image URLs the banner pages through. showBanner refills it in place, the banner click
     * handler appends to it, and the poster screen receives it as an ArrayList extra; that cast
     * holds because initView creates it as an ArrayList.
     */
    private List<String> bannerUrls;
    /**
     * Extra banner images. initView seeds it with one empty ImageBean, and the banner click loop
     * skips index 0, so only entries after that seed could add URLs.
     */
    private List<ImageBean> bannerItems;

    private FrameLayout collectButton, shareButton;
    private ImageView collectIcon, backButton, commentIcon, sendButton, messageButton, callButton,
            lifeIcon, housesIcon;
    private AppBarLayout appBar;
    private NestedScrollView scrollView;
    private MapView mapView;
    private LinearLayout mapEntry;
    private LinearLayout floatingBar;
    private ConvenientBanner banner;
    private TextView nameText, priceText, descriptionText, descriptionMoreText,
            areaText, expertNameText, expertInfoText, expertSalesText,
            pageIndicator, commentButton, nearbyText, posterButton;
    private TextView referencePriceText, propertyTermText, propertyTypeText,
            buildingTypeText, managementFeeText, totalHouseholdsText, landAreaText,
            plotRatioText, buildingAreaText, greenRatioText, decorationText,
            communitySizeText, moveInTimeText, parkingText,
            saleStatusText, roomTypeText, presaleLicenseText, constructionProgressText,
            propertyCompanyText, developerText, addressText, buildYearText;
    /**
     * Empty-state labels, each shown by its callback when the list it receives is empty.
     */
    private TextView commentEmptyText, expertEmptyText, housesEmptyText, lifeEmptyText, nearbyEmptyText;
    private EditText commentInput;
    private RecyclerView nearbyRecycler;
    private LinearLayout commentsEntry, introBlock, expertListLayout, houseContainer, commentContainer,
            lifeContainer, surroundingBlock, facilitiesBlock, neighborhoodBlock, housesBlock, lifeBlock,
            nearbyBlock, expertEntry, houseListEntry, lifeEntry, bottomBlock, salesInfoBlock,
            licenseBlock, expertBlock;
    private RadioGroup nearbyTypeGroup, tabGroup;
    private Button tabIntroButton, tabOverviewButton, tabFacilitiesButton, tabNeighborhoodButton,
            tabHousesButton, tabLifeButton, tabNearbyButton;
    private CircleImageView avatarImage;
    private RatingBar ratingBar;
    private View commentPanel, addressBlock;
    private HorizontalScrollView tabScroll;

    /**
     * Copy of the list last given to showHouses; it is created in initView and sent whole to the
     * poster screen.
     */
    List<HouseListBean> houseList;
    private List<CommunityBean> nearbyCommunities;
    /**
     * Every expert from the last showExperts call, passed as a Serializable extra to the expert
     * list screen; initView creates it as an ArrayList, which is what makes that cast hold.
     */
    private List<ExpertBean> expertList;
    /**
     * Experts whose tag type is 1, collected by showExperts; the message, call and expert-block
     * handlers all use element 0. showExperts appends without clearing, so element 0 stays the
     * first such expert found.
     */
    List<ExpertBean> primaryExperts = new ArrayList<>();
    private EstateListAdapter expertAdapter;
    private NeighborListAdapter nearbyAdapter;
    /**
     * shareUrl comes from showCollectState, and firstImageUrl from the first banner URL in
     * showBanner. Both stay null until those callbacks run, and the share and poster handlers read
     * them.
     */
    private String shareUrl, firstImageUrl;
    /**
     * Replaced by a new binder on each non-empty showServices call.
     */
    CommunityLifeBinder sectionAdapter;
    /**
     * Read from the "id" extra in initData, where 0 means the extra was absent; every reload
     * passes this value to the presenter.
     */
    private int communityId;
    private CommunityPresenter2 communityPresenter;
    private CommentPresenter2 commentPresenter;
    /**
     * Current nearby category, 0 (bus) until the radio group changes it. It is handed to
     * MapActivity, and PoiOverlay receives it plus one. The radio group maps bus 0, subway 1,
     * education 2, hospital 3, food 4, shopping 5 and fitness 6.
     */
    private int nearbyCategoryIndex = 0;
    /**
     * Scroll targets for each section, filled in measureSections. Each one is the start of a
     * range checked in onScrollChange.
     */
    private int introScrollY, overviewScrollY, facilitiesScrollY, neighborhoodScrollY, housesScrollY,
            lifeScrollY, nearbyScrollY;
    /**
     * Draws the community marker; onGetPoiResult redraws it after each map clear.
     */
    private BaiduMapManager mapHelper;
    /**
     * Taken from mapView in initView; later calls recenter, clear and overlay this map.
     */
    private BaiduMap baiduMap;
    /**
     * Used only by the first search in showCommunityInfo; the radio group builds a new option
     * object for each later search.
     */
    PoiNearbySearchOption nearbySearchOption;
    /**
     * Created in initView with this activity as the result listener, and destroyed in onDestroy.
     */
    PoiSearch poiSearch;
    /**
     * Set by showCommunityInfo and null before that. Most click handlers return early while it is
     * null, and showBanner writes its image URL and saves it to the recent list.
     */
    CommunityBean community;
    /**
     * Phone and name of the first tag-type-1 expert found by showExperts, passed to the poster
     * screen; they stay null when no such expert exists.
     */
    private String wuyePhone;
    private String wuyeName;

    /**
     * Pixel height of the banner placeholder bitmap, used as the rating bar height in initView; it
     * stays 0 if decoding throws.
     */
    private int placeholderHeight;
    /**
     * Half the display width in pixels. A tab is scrolled until its left edge sits this far from
     * the strip's visible left edge, which is the screen's middle.
     */
    private int tabHalfWidth;

    /**
     * Handles taps on the tab strip. The tag is the button's index among the Button children of
     * tabGroup, set in initView, and it picks the section to jump to. Tabs 0 to 5 jump to offsets
     * from measureSections, while tab 6 scrolls to the very bottom. Each tap logs an analytics
     * event carrying the tab's label.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The cast needs the Integer tag set in initView; a view with no tag would throw on
            // unboxing here.
            int index = (Integer) v.getTag();
            HashMap<String, String> map = new HashMap<>();
            switch (index) {
                case 0: {
                    // The page jumps at once to the section, while the tab strip below animates.
                    scrollView.scrollTo(0, introScrollY);
                    // Scrolls the tab strip so this button's left edge ends up at the screen's
                    // horizontal middle. For example, left 600, a strip scrolled to 0 and tabHalfWidth
                    // 540 scroll it by 60.
                    int scrollDistance = tabIntroButton.getLeft() - tabScroll.getScrollX();
                    // A negative amount scrolls left, e.g. left 300 with tabHalfWidth 540 asks for
                    // 240 px to the left, and the strip stops at its start.
                    tabScroll.smoothScrollBy(scrollDistance - tabHalfWidth, 0);
                    map.put("顶部快捷按钮使用情况", "介绍");
                    break;
                }
                case 1: {
                    scrollView.scrollTo(0, overviewScrollY);
                    int scrollDistance = tabOverviewButton.getLeft() - tabScroll.getScrollX();
                    tabScroll.smoothScrollBy(scrollDistance - tabHalfWidth, 0);
                    map.put("顶部快捷按钮使用情况", "概况");
                    break;
                }
                case 2: {
                    scrollView.scrollTo(0, facilitiesScrollY);
                    int scrollDistance = tabFacilitiesButton.getLeft() - tabScroll.getScrollX();
                    tabScroll.smoothScrollBy(scrollDistance - tabHalfWidth, 0);
                    map.put("顶部快捷按钮使用情况", "配套");
                    break;
                }
                case 3: {
                    scrollView.scrollTo(0, neighborhoodScrollY);
                    int scrollDistance = tabNeighborhoodButton.getLeft() - tabScroll.getScrollX();
                    tabScroll.smoothScrollBy(scrollDistance - tabHalfWidth, 0);
                    map.put("顶部快捷按钮使用情况", "邻里");
                    break;
                }
                case 4: {
                    scrollView.scrollTo(0, housesScrollY);
                    int scrollDistance = tabHousesButton.getLeft() - tabScroll.getScrollX();
                    tabScroll.smoothScrollBy(scrollDistance - tabHalfWidth, 0);
                    map.put("顶部快捷按钮使用情况", "房源");
                    break;
                }
                case 5: {
                    scrollView.scrollTo(0, lifeScrollY);
                    int scrollDistance = tabLifeButton.getLeft() - tabScroll.getScrollX();
                    tabScroll.smoothScrollBy(scrollDistance - tabHalfWidth, 0);
                    map.put("顶部快捷按钮使用情况", "社区生活");
                    break;
                }
                case 6: {
                    int scrollDistance = tabNearbyButton.getLeft() - tabScroll.getScrollX();
                    tabScroll.smoothScrollBy(scrollDistance - tabHalfWidth, 0);
                    // The last tab does not use nearbyScrollY; fullScroll moves the page to its
                    // end, which is inside onScrollChange's 10 px bottom margin.
                    scrollView.fullScroll(View.FOCUS_DOWN);
                    map.put("顶部快捷按钮使用情况", "周边社区");
                    break;
                }
                default:
                    break;
            }
            // Logged after the switch, so a tag outside 0 to 6 still logs, with an empty map.
            StatHelper.logEventWithMap(CommunityActivity.this, "community_index", "快捷键", map);
        }
    };

    /**
     * Rebuilds the comment list with one CommunityListViewHolder row per bean. An empty list shows
     * the empty text, hides the comment icon and returns early, which leaves earlier rows in place
     * and the progress indicator showing. beanList must not be null, since toString and size are
     * called on it.
     */
    @Override
    public void showComments(List<CommentBean> beanList) {
        Logger.log("CommunityActivity.class", beanList.toString());
        if (beanList.size() == 0) {
            commentEmptyText.setVisibility(View.VISIBLE);
            commentIcon.setVisibility(View.GONE);
            return;
        }
        commentEmptyText.setVisibility(View.GONE);
        commentIcon.setVisibility(View.VISIBLE);
        // Earlier rows are removed first, so reloads after onCommentSent or onCommentsChanged do
        // not stack duplicates.
        commentContainer.removeAllViews();
        for (int i = 0; i < beanList.size(); i++) {
            ItemViewHolder holder = new CommunityListViewHolder(commentContainer);
            holder.bind(beanList.get(i), i);
            commentContainer.addView(holder.getItemView());
        }
        dismissProgress();
    }

    /**
     * Receives each nearby search started through searchNearby. In both the not-found case and the
     * success case the map is cleared, the community marker is redrawn and a PoiOverlay zoomed to
     * fit its results is added; the two cases differ only in who gets marker taps. Any other error
     * code leaves the map as it was, and a null result is ignored. The overlay gets
     * nearbyCategoryIndex plus one, so subway (index 1) passes 2.
     */
    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        if (poiResult == null) {
            return;
        }
        final SearchResult.ERRORNO retCode = poiResult.error;
        if (retCode == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            // clear removes the community marker along with the previous category's overlay, which
            // is why the marker is drawn again right after.
            baiduMap.clear();
            mapHelper.showMarker(community.getLatitude(), community.getLongitude(), community.getAddress(), 1);
            PoiOverlay poiOverlay = new PoiOverlay(baiduMap, nearbyCategoryIndex + 1);
            // Setting null also drops the listener from initView that opened MapActivity, so
            // markers do nothing after an empty search.
            baiduMap.setOnMarkerClickListener(null);
            poiOverlay.setData(poiResult);
            poiOverlay.addToMap();
            poiOverlay.zoomToSpan();
        } else if (retCode == SearchResult.ERRORNO.NO_ERROR) {
            baiduMap.clear();
            mapHelper.showMarker(community.getLatitude(), community.getLongitude(), community.getAddress(), 1);
            PoiOverlay poiOverlay = new PoiOverlay(baiduMap, nearbyCategoryIndex + 1);
            // The overlay takes over marker taps and replaces the initView listener that opened
            // MapActivity.
            baiduMap.setOnMarkerClickListener(poiOverlay);
            poiOverlay.setData(poiResult);
            poiOverlay.addToMap();
            poiOverlay.zoomToSpan();
        }
    }

    /**
     * This class starts only nearby searches, so the detail and indoor callbacks have nothing to
     * handle.
     */
    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    /**
     * Returns true only when every listed permission is granted, and stops at the first one that
     * is not; an empty array returns true.
     */
    private boolean hasAllPermissions(String[] permissions) {
        boolean hasAll = true;
        for (String p : permissions)
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                hasAll = false;
                break;
            }
        return hasAll;
    }

    /**
     * Resets the three reply ids stored as tags on commentPanel, so the send handler reads 0 for
     * each on the next comment.
     */
    private void clearCommentTags() {
        commentPanel.setTag(R.id.tag_comment_parent_id, null);
        commentPanel.setTag(R.id.tag_comment_reply_id, null);
        commentPanel.setTag(R.id.tag_comment_root_id, null);
    }

    /**
     * Does nothing unless the panel is visible, so the scroll touch listener and the send handler
     * can both call it. Hiding clears the reply tags, drops focus and empties the typed text.
     */
    private void hideCommentPanel() {
        if (commentPanel.getVisibility() == View.VISIBLE) {
            clearCommentTags();
            commentPanel.setVisibility(View.GONE);
            commentInput.clearFocus();
            commentInput.getText().clear();
        }
    }

    /**
     * Binds bannerUrls to the banner and wires up the page indicator and the tap handler;
     * showBanner calls it only when at least one URL exists.
     */
    private void initBanner() {
        banner.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator() {
            @Override
            public int getLayoutId() {
                return R.layout.community_comment_panel;
            }

            @Override
            public Holder createHolder(View itemView) {
                return new BannerImageHolder(CommunityActivity.this, itemView);
            }
        }, bannerUrls);
        banner.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position starts at 0, so the third of five pages shows 3/5.
                pageIndicator.setText((position + 1) + "/" + bannerUrls.size());
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int position) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int offsetX, int offsetY) {

            }
        });
        banner.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The static size is set before the pager starts, and the same 480 by 480 size is
                // also passed as an argument.
                ImagePagerActivity.imageSize = new ImagePagerActivity.ImageSize(480, 480);
                // Appends, for each bannerItems entry after the first, its path URL or its large
                // URL when path is null, skipping null values. While bannerItems holds only the
                // seed entry from initView, the loop adds nothing.
                for (int i = 0; i < bannerItems.size(); i++) {
                    if (i != 0) {
                        ImageBean imageBean = bannerItems.get(i);
                        if (imageBean.getPath() == null) {
                            String imgUrl = imageBean.getLarge();
                            if (imgUrl != null) {
                                bannerUrls.add(imgUrl);
                            }
                        } else {
                            String imgUrl = imageBean.getPath();
                            if (imgUrl != null) {
                                bannerUrls.add(imgUrl);
                            }
                        }
                    }
                }
                // The pager opens on the tapped page and uses bannerUrls as its list.
                ImagePagerActivity.startImagePagerActivity(CommunityActivity.this, bannerUrls, position, new ImagePagerActivity
                        .ImageSize(480, 480));
                StatHelper.logEvent(CommunityActivity.this, "banner", "社区");
            }
        });
    }

    /**
     * Opens the comment panel and stores replyToId as the reply tag. The comment button passes -1,
     * which the send handler turns into a comment on the community itself. setFocusable runs
     * before requestFocus so the field can take focus before the keyboard is shown for it.
     */
    private void showCommentPanel(int replyToId) {
        commentPanel.setTag(R.id.tag_comment_reply_id, replyToId);
        commentPanel.setVisibility(View.VISIBLE);
        commentInput.setFocusable(true);
        commentInput.requestFocus();
        //显示键盘
        KeyboardUtil.showKeyboard(this, commentInput);
    }

    /**
     * Fills the given option with the center point, the keyword, a radius of 2000 and the first
     * page (0), then starts the search. The result arrives later through onGetPoiResult, the
     * listener set on poiSearch in initView.
     */
    private void searchNearby(PoiNearbySearchOption poiNearbySearchOption, double mLatitude, double mLongitude, String
            category) {
        poiNearbySearchOption.location(new LatLng(mLatitude, mLongitude));
        poiNearbySearchOption.keyword(category);
        poiNearbySearchOption.radius(2000);
        poiNearbySearchOption.pageNum(0);
        poiSearch.searchNearby(poiNearbySearchOption);
    }

    /**
     * Sets up a horizontal list over nearbyCommunities. showNearbyCommunities changes that same
     * list in place and then notifies the adapter, so the list object must not be replaced. The
     * activity is passed as the item click listener, which routes taps to onRecyclerItemClick.
     */
    private void initNearbyList() {
        nearbyCommunities = new ArrayList<>();
        nearbyRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        nearbyAdapter = new NeighborListAdapter(this, nearbyCommunities, this);
        nearbyRecycler.setAdapter(nearbyAdapter);

    }

    /**
     * Sets all seven tab labels back to the unselected color, so only the tab colored right
     * afterwards stands out.
     */
    private void resetTabColors() {
        tabIntroButton.setTextColor(Color.parseColor("#505863"));
        tabNeighborhoodButton.setTextColor(Color.parseColor("#505863"));
        tabHousesButton.setTextColor(Color.parseColor("#505863"));
        tabLifeButton.setTextColor(Color.parseColor("#505863"));
        tabNearbyButton.setTextColor(Color.parseColor("#505863"));
        tabFacilitiesButton.setTextColor(Color.parseColor("#505863"));
        tabOverviewButton.setTextColor(Color.parseColor("#505863"));
    }

    /**
     * Stores the community, recenters the map at zoom 16, starts the first nearby search and fills
     * the text rows. The null check covers only the map step; the lines after it read
     * communityBean directly, so the rest needs a non-null bean.
     */
    @Override
    public void showCommunityInfo(CommunityBean communityBean) {
        if (communityBean != null) {
            LatLng center = new LatLng(communityBean.getLatitude(), communityBean.getLongitude());
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
                    .newMapStatus(new MapStatus.Builder().target(center).zoom(16.0F).build());
            baiduMap.setMapStatus(mapStatusUpdate);
        }
        // From here on the map, share, collect, comment and nearby handlers have a community to
        // use; before this they return early.
        community = communityBean;
        // The name and area are set before the first nearby search, which uses the bus keyword to
        // match nearbyCategoryIndex's starting value of 0.
        nameText.setText(communityBean.getName());
        // City, district and area titles are joined with commas, so titles a, b and c show as
        // "a,b,c".
        areaText.setText(String.format("%s,%s,%s", communityBean.getCityTitle(), communityBean.getDistrictTitle(),
                communityBean.getAreaTitle()));
        //进行周边门户的查询
        searchNearby(nearbySearchOption, communityBean.getLatitude(), communityBean.getLongitude(), "公交");
        priceText.setText(communityBean.getUnitPriceText());
        descriptionText.setText(communityBean.getInfo());
        // The line count is known only after layout, so the check is posted. Text longer than
        // three lines is cut to three and the more link is shown; that link opens the full text
        // through DialogHelper.
        descriptionText.post(new Runnable() {
            @Override
            public void run() {
                if (descriptionText.getLineCount() > 3) {
                    descriptionText.setMaxLines(3);
                    descriptionMoreText.setVisibility(View.VISIBLE);
                } else {
                    descriptionMoreText.setVisibility(View.GONE);
                }
            }
        });
        // Null or empty info hides both the description and its more link.
        if (communityBean.getInfo() == null || communityBean.getInfo().equals("")) {
            descriptionText.setVisibility(View.GONE);//小区介绍为空的处理
            descriptionMoreText.setVisibility(View.GONE);
        } else {
            descriptionText.setVisibility(View.VISIBLE);
        }
        // The sales status, room type, construction progress and license rows, with their two
        // blocks, show for any type other than 1; type 1 hides them all.
        if (communityBean.getType() != 1) {
            saleStatusText.setVisibility(View.VISIBLE);
            // Each info row uses the same HTML format resource filled with a label and a value,
            // and Html.fromHtml turns its markup into styled text.
            saleStatusText.setText(Html.fromHtml(getString(R.string.html_dark_format_house_6, "销售状况", communityBean.getOpening())));
            roomTypeText.setVisibility(View.VISIBLE);
            roomTypeText.setText(Html.fromHtml(getString(R.string.html_dark_format_house_6, "户型区间", communityBean.getHuxing())));
            constructionProgressText.setVisibility(View.VISIBLE);
            constructionProgressText.setText(Html.fromHtml(getString(R.string.html_dark_format_house_6, "工程进度", communityBean.getProgressOfWorks())));
            presaleLicenseText.setVisibility(View.VISIBLE);
            presaleLicenseText.setText(Html.fromHtml(getString(R.string.html_dark_format_house_6, "预销售许可证", communityBean.getLicense())));
            salesInfoBlock.setVisibility(View.VISIBLE);
            licenseBlock.setVisibility(View.VISIBLE);
        } else {
            saleStatusText.setVisibility(View.GONE);
            roomTypeText.setVisibility(View.GONE);
            constructionProgressText.setVisibility(View.GONE);
            presaleLicenseText.setVisibility(View.GONE);
            salesInfoBlock.setVisibility(View.GONE);
            licenseBlock.setVisibility(View.GONE);
        }
        // The build year row and the move-in row both read getResideTime.
        buildYearText.setText(Html.fromHtml(getString(R.string.html_dark_format_house_6, "建筑年代", communityBean.getResideTime())));
        referencePriceText.setText(Html.fromHtml(getString(R.string.html_dark_format_house_6, "参考均价", communityBean.getUnitPriceText())));
        propertyTermText.setText(Html.fromHtml(getString(R.string.html_dark_format_house_6, "产权年限", communityBean.getPropertyRightYears())));
        propertyTypeText.setText(Html.fromHtml(getString(R.string.html_dark_format_house_6, "物业类型", communityBean.getPurpose())));
        buildingTypeText.setText(Html.fromHtml(getString(R.string.html_dark_format_house_6, "建筑类型", communityBean.getCovered())));
        managementFeeText.setText(Html.fromHtml(getString(R.string.html_dark_format_house_6, "物业费", communityBean.getPropertyFee())));
        totalHouseholdsText.setText(Html.fromHtml(getString(R.string.html_dark_format_house_6, "总户数", communityBean.getPlanningCount())));
        landAreaText.setText(Html.fromHtml(getString(R.string.html_dark_format_house_6, "占地面积", communityBean.getPlanningArea())));
        plotRatioText.setText(Html.fromHtml(getString(R.string.html_dark_format_house_6, "容积率", communityBean.getPlotRatio())));
        buildingAreaText.setText(Html.fromHtml(getString(R.string.html_dark_format_house_6, "建筑面积", communityBean.getCoveredArea())));
        greenRatioText.setText(Html.fromHtml(getString(R.string.html_dark_format_house_6, "绿化率", communityBean.getGreeningRate())));
        decorationText.setText(Html.fromHtml(getString(R.string.html_dark_format_house_6, "装修情况", communityBean.getDecorate())));
        communitySizeText.setText(Html.fromHtml(getString(R.string.html_dark_format_house_6, "小区规模", communityBean.getScale())));
        moveInTimeText.setText(Html.fromHtml(getString(R.string.html_dark_format_house_6, "入住时间", communityBean.getResideTime())));
        parkingText.setText(Html.fromHtml(getString(R.string.html_dark_format_house_6, "车位数", communityBean.getTruckSpaceCount())));
        propertyCompanyText.setText(Html.fromHtml(getString(R.string.html_dark_format_house_6, "物业公司", communityBean.getPropertyCompany())));
        developerText.setText(Html.fromHtml(getString(R.string.html_dark_format_house_6, "开发公司", communityBean.getDevelopers())));
        addressText.setText(Html.fromHtml(getString(R.string.html_dark_format_house_6, "小区地址", communityBean.getAddress())));
        dismissProgress();
    }

    /**
     * Needs a logged-in user and otherwise returns without dialing. The call is recorded through
     * apiService with the expert id, the user's mobile and the number, and then PhoneDialer places
     * it using permissionHelper.
     */
    @Override
    protected void submitRequest(int expertId, String phone) {
        if (!requireLogin()) {
            return;
        }
        apiService.saveCallRecord(expertId, getCurrentUser().getMobile(), phone);
        PhoneDialer.call(this, phone, permissionHelper);
    }

    /**
     * Stores all experts, shows at most two of them as rows and fills the header card from the
     * first expert whose tag type is 1. With no experts the empty text shows and the block is
     * hidden; with experts but an empty primaryExperts the block is hidden too.
     */
    @Override
    public void showExperts(List<ExpertBean> beans) {
        expertList.clear();
        expertList.addAll(beans);
        expertListLayout.removeAllViews();
        // A new adapter is built on each call and serves only to create row views, which are added
        // straight to the LinearLayout.
        expertAdapter = new EstateListAdapter(this, beans, permissionHelper);
        // The break after index 1 caps the rows at two, so five experts give rows 0 and 1 only.
        for (int i = 0; i < expertAdapter.getCount(); i++) {
            View view = expertAdapter.getView(i, null, expertListLayout);
            expertListLayout.addView(view);
            // Each row opens ExpertActivity for its own expert id.
            view.setOnClickListener(new ExpertClickListener(beans.get(i).getId()));
            if (i == 1) break;
        }

        if (expertAdapter.getCount() == 0) {
            expertEmptyText.setVisibility(View.VISIBLE);
            expertBlock.setVisibility(View.GONE);
        } else {
            expertEmptyText.setVisibility(View.GONE);
            expertBlock.setVisibility(View.VISIBLE);
            // Only the first tag-type-1 expert fills the card, since the loop breaks after it; its
            // name and phone also feed the poster screen.
            for (int i = 0; i < beans.size(); i++) {
                if (beans.get(i).getTagType() == 1) {
                    primaryExperts.add(beans.get(i));
                    imageLoader.loadImageWithPlaceholder(this, beans.get(i).getImgUrl(), avatarImage, R.mipmap.ic_avatar_default, R.mipmap.ic_avatar_default, R.mipmap.ic_avatar_default);
                    expertNameText.setText(beans.get(i).getName());
                    wuyeName = beans.get(i).getName();
                    wuyePhone = beans.get(i).getPhoneNumberOut();
                    expertInfoText.setText(beans.get(i).getDistrictTitle() + "," + beans.get(i).getAreaTitle()
                            + "/" + beans.get(i).getCommunityName());
                    expertSalesText.setText(beans.get(i).getSellNum()
                            + "套在售\t\t\t" + beans.get(i).getRentNum() + "套在租");
                    // The level string is parsed as a float, so a non-numeric level throws
                    // NumberFormatException.
                    ratingBar.setRating(Float.parseFloat(beans.get(i).getLevel()));
                    break;
                }
            }
            // primaryExperts is never cleared, so an expert found on an earlier call keeps the
            // block visible.
            if (primaryExperts.size() > 0) {
                expertBlock.setVisibility(View.VISIBLE);
            } else {
                expertBlock.setVisibility(View.GONE);
            }
        }
        dismissProgress();
    }

    @Override
    public Object getLayoutId() {
        return R.layout.activity_community;
    }

    /**
     * Stores the share URL and shows the collect state: collected 0 shows ic_collected and any
     * other value shows ic_collect. The value is also kept as the icon's tag for the collect
     * button, where 0 favorites, any other value unfavorites, and no tag drops the tap.
     */
    @Override
    public void showCollectState(String url, int collected) {
        shareUrl = url;
        if (collected == 0) {
            collectIcon.setImageResource(R.mipmap.ic_collected);
        } else {
            collectIcon.setImageResource(R.mipmap.ic_collect);
        }
        collectIcon.setTag(collected);
        dismissProgress();
    }

    /**
     * Rebuilds the life section from CommunityLifeBinder rows. An empty list shows the empty text
     * and returns early, which leaves older rows and the progress indicator. The binder receives
     * commentPanel and uses commentPresenter as its like listener, so initView must already have
     * created that presenter.
     */
    @Override
    public void showServices(List<LifeBean> lifeBeans) {
        if (lifeBeans.size() == 0) {
            lifeEmptyText.setVisibility(View.VISIBLE);
            lifeIcon.setVisibility(View.GONE);
            return;
        }
        lifeEmptyText.setVisibility(View.GONE);
        lifeIcon.setVisibility(View.VISIBLE);
        lifeContainer.removeAllViews();
        // The new binder replaces the previous one, and its rows are added directly to the
        // container.
        sectionAdapter = new CommunityLifeBinder(lifeBeans, this, commentPanel);
        sectionAdapter.setLikeListener(commentPresenter);
        for (int i = 0; i < sectionAdapter.itemCount(); i++) {
            View view = sectionAdapter.getItemView(null, lifeContainer, i);
            lifeContainer.addView(view);
        }
        dismissProgress();
    }

    /**
     * EventBus delivers this on the main thread while the activity is registered, from initView
     * until onDestroy, and it reloads the whole detail.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentsChanged(EmptyHolder event) {
        communityPresenter.loadDetail(communityId);
    }

    /**
     * A null list shows the placeholder image, and an empty list sets AppConfig.randomBanner as
     * the background. Otherwise the banner is built, and the first URL becomes both firstImageUrl
     * and the community's image. In every case the community is saved to the recent list, so
     * showCommunityInfo must have set it already.
     */
    @Override
    public void showBanner(List<String> bannerList) {
        if (bannerList != null) {
            // bannerUrls is refilled in place rather than replaced, so the list passed to the
            // banner in initBanner stays the one that the click handler and the poster screen use.
            bannerUrls.clear();
            bannerUrls.addAll(bannerList);
            if (bannerUrls.size() == 0) {
                banner.setBackgroundResource(AppConfig.randomBanner());
            } else {
                firstImageUrl = bannerUrls.get(0);
                initBanner();
                community.setImgUrl(bannerList.get(0));
            }
        } else {
            banner.setBackgroundResource(R.mipmap.ic_image_placeholder);
        }
        Recent.getInstance().save(community);
        dismissProgress();
    }

    /**
     * Rebuilds the house rows with a 1 px gray divider between rows, none before the first, spaced
     * by community_banner_top_padding above and below; three houses give three rows and two
     * dividers. An empty list shows the empty text and hides the houses icon.
     */
    @Override
    public void showHouses(List<HouseListBean> houseList) {
        int topPadding = this.getResources().getDimensionPixelSize(R.dimen.community_banner_top_padding);
        this.houseList.clear();
        this.houseList.addAll(houseList);
        houseContainer.removeAllViews();
        for (int i = 0; i < houseList.size(); i++) {
            if (i != 0) {
                View spaceView = new View(this);
                spaceView.setBackgroundColor(0xffe0e0e0);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                        .MATCH_PARENT, 1);
                lp.setMargins(0, topPadding, 0, topPadding);
                houseContainer.addView(spaceView, lp);
            }
            // Each row opens HouseActivity for its own house id through HouseClickListener.
            ItemHouseHolder holder = new ItemHouseHolder(houseContainer, -1);
            holder.bind(houseList.get(i), i);
            houseContainer.addView(holder.getItemView());
            holder.getItemView().setOnClickListener(new HouseClickListener(houseList.get(i).getId()));
        }
        if (houseList.size() == 0) {
            housesEmptyText.setVisibility(View.VISIBLE);
            housesIcon.setVisibility(View.GONE);
        } else {
            housesEmptyText.setVisibility(View.GONE);
            housesIcon.setVisibility(View.VISIBLE);
        }
        dismissProgress();
    }

    @Override
    public void onRecyclerItemClick(RecyclerView.Adapter adapter, int position) {
        Intent intent = new Intent(this, CommunityActivity.class);
        // Opens another instance of this screen. The item id is narrowed from long to int to match
        // the "id" extra that initData reads.
        intent.putExtra("id", (int) nearbyAdapter.getItemId(position));
        startActivity(intent);
        // The logged name comes from nearbyCommunities at the same position, which is the list the
        // adapter shows.
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("社区名称", nearbyCommunities.get(position).getName());
        StatHelper.logEventWithMap(this, "community_cell", "社区主页", mapParams);
    }

    /**
     * Looks up every view, wires the click, scroll, touch, map and radio group listeners, seeds
     * the banner and nearby lists, creates the comment presenter, registers on EventBus and
     * measures half the screen width. The data callbacks use objects created here, such as
     * houseList, bannerUrls, expertList and commentPresenter.
     */
    @Override
    public void initView() {
        houseList = new ArrayList<>();
        // The POI search exists before any listener that could start a search, and this activity
        // receives its results.
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
        nearbySearchOption = new PoiNearbySearchOption();
        backButton = (ImageView) findView(R.id.back_button);
        collectIcon = (ImageView) findView(R.id.collect_icon);
        findView(R.id.community_header);
        appBar = (AppBarLayout) findView(R.id.app_bar_4f);
        posterButton = (TextView) findView(R.id.poster_button);
        addressBlock = findView(R.id.address_block);
        commentIcon = (ImageView) findView(R.id.comment_icon);
        commentsEntry = (LinearLayout) findView(R.id.comments_entry);
        introBlock = (LinearLayout) findView(R.id.intro_block);
        findView(R.id.community_bottom_bar);
        commentPanel = findView(R.id.comment_panel);
        expertListLayout = (LinearLayout) findView(R.id.expert_list_layout);
        commentInput = (EditText) findView(R.id.comment_input);
        sendButton = (ImageView) findView(R.id.send_button);
        sendButton.setOnClickListener(this);
        banner = (ConvenientBanner) findView(R.id.banner_c9);
        nameText = (TextView) findView(R.id.name_text_4b7);
        priceText = (TextView) findView(R.id.price_text);
        areaText = (TextView) findView(R.id.area_text_4b5);
        descriptionText = (TextView) findView(R.id.description_text);
        referencePriceText = (TextView) findView(R.id.reference_price_text);
        propertyTermText = (TextView) findView(R.id.property_term_text);
        propertyTypeText = (TextView) findView(R.id.property_type_text);
        buildingTypeText = (TextView) findView(R.id.building_type_text);
        managementFeeText = (TextView) findView(R.id.management_fee_text);
        totalHouseholdsText = (TextView) findView(R.id.total_households_text);
        landAreaText = (TextView) findView(R.id.land_area_text);
        plotRatioText = (TextView) findView(R.id.plot_ratio_text);
        buildingAreaText = (TextView) findView(R.id.building_area_text);
        greenRatioText = (TextView) findView(R.id.green_ratio_text);
        decorationText = (TextView) findView(R.id.decoration_text);
        communitySizeText = (TextView) findView(R.id.community_size_text);
        moveInTimeText = (TextView) findView(R.id.move_in_time_text);
        parkingText = (TextView) findView(R.id.parking_text);
        saleStatusText = (TextView) findView(R.id.sale_status_text);
        roomTypeText = (TextView) findView(R.id.room_type_text);
        presaleLicenseText = (TextView) findView(R.id.presale_license_text);
        constructionProgressText = (TextView) findView(R.id.construction_progress_text);
        propertyCompanyText = (TextView) findView(R.id.property_company_text);
        developerText = (TextView) findView(R.id.developer_text);
        addressText = (TextView) findView(R.id.address_text);
        nearbyText = (TextView) findView(R.id.nearby_text);
        houseListEntry = (LinearLayout) findView(R.id.house_list_entry);
        lifeEntry = (LinearLayout) findView(R.id.life_entry);
        commentButton = (TextView) findView(R.id.comment_button);
        commentEmptyText = (TextView) findView(R.id.comment_empty_text);
        housesIcon = (ImageView) findView(R.id.houses_icon);
        nearbyRecycler = (RecyclerView) findView(R.id.nearby_recycler);
        houseContainer = (LinearLayout) findView(R.id.house_container);
        lifeBlock = (LinearLayout) findView(R.id.life_block);
        commentContainer = (LinearLayout) findView(R.id.comment_container);
        lifeContainer = (LinearLayout) findView(R.id.life_container);
        surroundingBlock = (LinearLayout) findView(R.id.surrounding_block);
        pageIndicator = (TextView) findView(R.id.page_indicator);
        descriptionMoreText = (TextView) findView(R.id.description_more_text);
        tabGroup = (RadioGroup) findView(R.id.tab_group_3ca);
        mapEntry = (LinearLayout) findView(R.id.map_entry);
        expertEntry = (LinearLayout) findView(R.id.expert_entry);
        nearbyTypeGroup = (RadioGroup) findView(R.id.nearby_type_group);
        salesInfoBlock = (LinearLayout) findView(R.id.sales_info_block);
        licenseBlock = (LinearLayout) findView(R.id.license_block);
        buildYearText = (TextView) findView(R.id.build_year_text);
        avatarImage = (CircleImageView) findView(R.id.avatar_image);
        expertNameText = (TextView) findView(R.id.expert_name_text);
        expertInfoText = (TextView) findView(R.id.expert_info_text);
        expertSalesText = (TextView) findView(R.id.expert_sales_text);
        messageButton = (ImageView) findView(R.id.message_button);
        callButton = (ImageView) findView(R.id.call_button);
        ratingBar = (RatingBar) findView(R.id.rating_bar_3a3);
        findView(R.id.community_info_header);
        facilitiesBlock = (LinearLayout) findView(R.id.facilities_block);
        tabScroll = (HorizontalScrollView) findView(R.id.tab_scroll);
        lifeIcon = (ImageView) findView(R.id.life_icon);
        tabIntroButton = (Button) findView(R.id.tab_intro_button);
        tabOverviewButton = (Button) findView(R.id.tab_overview_button);
        tabFacilitiesButton = (Button) findView(R.id.tab_facilities_button);
        tabNeighborhoodButton = (Button) findView(R.id.tab_neighborhood_button);
        tabHousesButton = (Button) findView(R.id.tab_houses_button);
        tabLifeButton = (Button) findView(R.id.tab_life_button);
        tabNearbyButton = (Button) findView(R.id.tab_nearby_button);
        mapView = (MapView) findView(R.id.map_view_2c3);
        neighborhoodBlock = (LinearLayout) findView(R.id.neighborhood_block);
        housesBlock = (LinearLayout) findView(R.id.houses_block);
        nearbyBlock = (LinearLayout) findView(R.id.nearby_block);
        expertEmptyText = (TextView) findView(R.id.expert_empty_text);
        housesEmptyText = (TextView) findView(R.id.houses_empty_text);
        lifeEmptyText = (TextView) findView(R.id.life_empty_text);
        nearbyEmptyText = (TextView) findView(R.id.nearby_empty_text);
        bottomBlock = (LinearLayout) findView(R.id.bottom_block);
        floatingBar = (LinearLayout) findView(R.id.floating_bar);
        expertBlock = (LinearLayout) findView(R.id.expert_block);
        collectButton = (FrameLayout) findView(R.id.collect_button);
        shareButton = (FrameLayout) findView(R.id.share_button_157);
        scrollView = (NestedScrollView) findView(R.id.scroll_view_3f5);
        // Offsets are recomputed after every layout pass, so they follow content that loads later
        // and makes the page taller.
        scrollView.setOnScrollChangeListener(this);
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(this::measureSections);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        posterButton.setOnClickListener(this);
        houseListEntry.setOnClickListener(this);
        lifeEntry.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        descriptionMoreText.setOnClickListener(this);
        messageButton.setOnClickListener(this);
        callButton.setOnClickListener(this);
        expertBlock.setOnClickListener(this);
        nearbyText.setOnClickListener(this);
        expertEntry.setOnClickListener(this);
        commentsEntry.setOnClickListener(this);
        // If decoding throws, the exception is printed and placeholderHeight stays 0, which then
        // becomes the rating bar's height.
        try {
            placeholderHeight = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_banner_placeholder).getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ratingBar.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.height = placeholderHeight;
        ratingBar.setLayoutParams(layoutParams);
        // The seed entry is skipped by the banner click loop, which starts at index 1.
        bannerItems = new ArrayList<>();
        bannerItems.add(new ImageBean());
        bannerUrls = new ArrayList<>();
        initNearbyList();
        // i counts only Button children, so other views in the group do not shift the tags:
        // children Button, divider, Button get tags 0 and 1. These tags are the indexes that
        // tabClickListener switches on.
        int i = 0;
        for (int j = 0; j < tabGroup.getChildCount(); j++) {
            View v = tabGroup.getChildAt(j);
            if (v instanceof Button) {
                v.setOnClickListener(tabClickListener);
                v.setTag(i);
                i++;
            }
        }
        // The comment presenter is built with null and gets this activity as its view afterwards;
        // showServices and the send handler both use it.
        commentPresenter = new CommunityLifePresenter(null);
        commentPresenter.setLifeView(this);
        // Any touch on the scroll view closes an open comment panel and its keyboard. Returning
        // false leaves the touch to the scroll view, so scrolling still works.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (commentPanel.getVisibility() == View.VISIBLE) {
                    hideCommentPanel();
                    KeyboardUtil.hideKeyboard(CommunityActivity.this, commentInput);
                }
                return false;
            }
        });
        // Pairs with the unregister in onDestroy and lets onCommentsChanged receive events.
        EventBus.getDefault().register(this);
        baiduMap = mapView.getMap();
        // The map is centered here at zoom 18 only if community is already set; showCommunityInfo
        // centers it again at zoom 16.
        if (community != null) {
            LatLng center = new LatLng(community.getLatitude(), community.getLongitude());
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
                    .newMapStatus(new MapStatus.Builder().target(center).zoom(18.0F).build());
            baiduMap.setMapStatus(mapStatusUpdate);
        }

        mapHelper = new BaiduMapManager(this, mapView, 0);
        mapView.showZoomControls(false);
        // Opens the full map with the community's position and the current nearby category; taps
        // before the community loads are ignored.
        mapEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (community == null) return;
                MapActivity.start(CommunityActivity.this, community.getName(), community
                        .getLongitude(), community.getLatitude(), nearbyCategoryIndex);
            }
        });
        // Marker taps open the same full map until onGetPoiResult replaces this listener after a
        // search.
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (community == null) return false;
                MapActivity.start(CommunityActivity.this, community.getName(), community
                        .getLongitude(), community.getLatitude(), nearbyCategoryIndex);
                return true;
            }
        });
        // Each category button logs its label, searches for its keyword around the community with
        // a new option object and records the category index. While community is null the handler
        // returns before searching or logging.
        nearbyTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                poiSearch.setOnGetPoiSearchResultListener(CommunityActivity.this);
                PoiNearbySearchOption poiOption = new PoiNearbySearchOption();
                Map<String, String> mapParams = new HashMap<>();
                switch (checkedId) {
                    case R.id.nearby_bus: {
                        mapParams.put("社区周边按钮使用情况", "公交");
                        if (community == null) {
                            return;
                        }
                        searchNearby(poiOption, community.getLatitude(), community.getLongitude(), "公交");
                        nearbyCategoryIndex = 0;
                        break;
                    }
                    case R.id.nearby_subway: {
                        mapParams.put("社区周边按钮使用情况", "地铁");
                        if (community == null) {
                            return;
                        }
                        searchNearby(poiOption, community.getLatitude(), community.getLongitude(), "地铁");
                        nearbyCategoryIndex = 1;
                        break;
                    }
                    case R.id.nearby_hospital: {
                        mapParams.put("社区周边按钮使用情况", "医院");
                        if (community == null) {
                            return;
                        }
                        searchNearby(poiOption, community.getLatitude(), community.getLongitude(), "医院");
                        nearbyCategoryIndex = 3;
                        break;
                    }
                    case R.id.nearby_education: {
                        mapParams.put("社区周边按钮使用情况", "教育");
                        if (community == null) {
                            return;
                        }
                        searchNearby(poiOption, community.getLatitude(), community.getLongitude(), "教育");
                        nearbyCategoryIndex = 2;
                        break;
                    }
                    case R.id.nearby_shopping: {
                        mapParams.put("社区周边按钮使用情况", "购物");
                        if (community == null) {
                            return;
                        }
                        searchNearby(poiOption, community.getLatitude(), community.getLongitude(), "购物");
                        nearbyCategoryIndex = 5;
                        break;
                    }
                    case R.id.nearby_food: {
                        mapParams.put("社区周边按钮使用情况", "美食");
                        if (community == null) {
                            return;
                        }
                        searchNearby(poiOption, community.getLatitude(), community.getLongitude(), "美食");
                        nearbyCategoryIndex = 4;
                        break;
                    }
                    case R.id.nearby_fitness: {
                        mapParams.put("社区周边按钮使用情况", "健身");
                        if (community == null) {
                            return;
                        }
                        searchNearby(poiOption, community.getLatitude(), community.getLongitude(), "健身");
                        nearbyCategoryIndex = 6;
                        break;
                    }
                    default:
                        break;
                }
                StatHelper.logEventWithMap(CommunityActivity.this, "community_index", "社区周边", mapParams);
            }
        });
        // tabHalfWidth is half the default display's width, e.g. 1080 px gives 540.
        Display display = this.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        tabHalfWidth = display.getWidth() / 2;
        // expertList is created last; showExperts clears it, so it must exist before expert data
        // arrives.
        expertList = new ArrayList<>();
    }

    /**
     * Refills the shared nearby list in place and notifies the adapter; an empty list shows the
     * empty text.
     */
    @Override
    public void showNearbyCommunities(List<CommunityBean> houseBeans) {
        nearbyCommunities.clear();
        nearbyCommunities.addAll(houseBeans);
        if (nearbyCommunities.size() == 0) {
            nearbyEmptyText.setVisibility(View.VISIBLE);
        } else {
            nearbyEmptyText.setVisibility(View.GONE);
        }
        nearbyAdapter.notifyDataSetChanged();
        dismissProgress();
    }

    /**
     * A successful collect shows ic_collect with tag 1, and an uncollect shows ic_collected with
     * tag 0, so the next tap on the collect button does the opposite action. Each case shows a
     * toast.
     */
    @Override
    public void onCollectResult(String url, boolean isCollected) {
        if (isCollected) {
            collectIcon.setImageResource(R.mipmap.ic_collect);
            collectIcon.setTag(1);
            showToast("收藏成功");
        } else {
            collectIcon.setImageResource(R.mipmap.ic_collected);
            collectIcon.setTag(0);
            showToast("取消收藏");
        }
        dismissProgress();
    }

    /**
     * After a comment is posted, the whole detail is reloaded through the community presenter.
     */
    @Override
    public void onCommentSent(String commentPosted) {
        communityPresenter.loadDetail(communityId);
    }

    /**
     * Only error code 1001 does more than dismiss progress: it opens a CountdownDialog with the
     * message, removes this community from the recent list and posts an IntValueBean carrying its
     * id on EventBus.
     */
    @Override
    public void onRequestFailed(int errorCode, String message) {
        dismissProgress();
        if (errorCode == 1001) {
            new CountdownDialog(this, message);
            Recent.getInstance().removeByContentId(communityId);
            IntValueBean intValueBean = new IntValueBean();
            intValueBean.setValue(communityId);
            EventBus.getDefault().post(intValueBean);
        }
    }

    /**
     * Request code 1 with result -1, the value of Activity.RESULT_OK, reloads the detail; any
     * other result is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == -1) {
            communityPresenter.loadDetail(communityId);
        }
    }

    /**
     * Routes taps by view id. Handlers that need the community return early while it is null, and
     * several of them require login first.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both analytics events are logged before the login check, so taps by logged-out users
            // are counted too. A null icon tag means no collect state has arrived yet, and the tap
            // is dropped. Tag 0 favorites the community and any other value unfavorites it.
            case R.id.collect_button: {
                if (community == null) {
                    return;
                }
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("社区名称", community.getName());
                StatHelper.logEventWithMap(CommunityActivity.this, "collect", "社区", hashMap);
                StatHelper.logEvent(CommunityActivity.this, "community_index", "收藏");
                if (!requireLogin()) {
                    return;
                }
                Object tag = collectIcon.getTag();
                if (tag == null) {
                    return;
                }
                int isVisible = (int) tag;
                if (community == null) {
                    return;
                }
                if (isVisible == 0) {
                    communityPresenter.favorite(3, community.getId());
                } else {
                    communityPresenter.unfavorite(3, community.getId());
                }
                break;
            }
            // The share sheet gets the community name, a subtitle and a message built from
            // district, area and price, shareUrl as the title and firstImageUrl as the url.
            // Platform indexes 1 and 2 log their channel, and other indexes log nothing. The share
            // event is logged even when community is null.
            case R.id.share_button_157:
                if (community != null) {
                    ShareManager shareManager = ShareManager.create(this, 0);
                    ShareBean shareBean = shareManager.createBean(v);
                    shareBean.setTypeLink();
                    shareBean.setText(community.getName());
                    shareBean.setSubtitle(community.getName() + " " + community.getDistrictTitle() + " " + community.getAreaTitle() + " " + community.getUnitPriceText());
                    shareBean.setMessage(community.getDistrictTitle() + " " + community.getAreaTitle() + "\n" + community.getUnitPriceText());
                    shareBean.setTitle(shareUrl);
                    shareBean.setUrl(firstImageUrl);
                    shareBean.setListener(new ShareClickListener() {
                        @Override
                        public void onPlatformClick(View itemBtn, int index) {
                            if (index == 1) {
                                Map<String, String> mapParams = new HashMap<>();
                                mapParams.put("分享渠道", "微信");
                                StatHelper.logEventWithMap(CommunityActivity.this, "share", "社区", mapParams);
                            } else if (index == 2) {
                                Map<String, String> mapParams = new HashMap<>();
                                mapParams.put("分享渠道", "朋友圈");
                                StatHelper.logEventWithMap(CommunityActivity.this, "share", "社区", mapParams);
                            }
                        }
                    });
                    shareBean.share();
                }
                StatHelper.logEvent(CommunityActivity.this, "community_index", "分享");
                break;
            // Messaging needs a tag-type-1 expert. With camera and audio granted it starts at once
            // with the first such expert; otherwise both permissions are requested with code 10000
            // and onRequestPermissionsResult carries on. With no such expert the tap only logs.
            case R.id.message_button:
                StatHelper.logEvent(this, "community_index", "本社区邻里-发消息");
                if (primaryExperts.size() > 0) {
                    if (hasAllPermissions(new String[]
                            {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})) {
                        startMessageTranspond(primaryExperts.get(0).getId(), primaryExperts.get(0).getName(), primaryExperts.get(0).getImgUrl(), null);
                        return;
                    }
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CAMERA, Manifest.permission
                                    .RECORD_AUDIO}, 10000);
                }
                break;
            case R.id.call_button: {
                StatHelper.logEvent(this, "community_index", "本社区邻里-打电话");
                // Reads primaryExperts.get(0) directly, so it relies on a tag-type-1 expert having
                // been loaded. Commas in the number are replaced only for the dialog text; the
                // agree button passes the unchanged number to submitRequest.
                final String phone = primaryExperts.get(0).getPhoneNumberOut().replace(",", "转");
                AlertDialog.Builder builder = new AlertDialog.Builder(CommunityActivity.this);
                View view = View.inflate(CommunityActivity.this, R.layout.dialog_call, null);
                builder.setView(view);
                final AlertDialog dialog = builder.create();
                dialog.getWindow().setBackgroundDrawableResource(com.uuzuche.lib_zxing.R.color.transparent);
                dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
                dialog.show();
                TextView callText = (TextView) findChildView(view, R.id.call_text);
                callText.setText("是否拨打电话:" + phone);
                findChildView(view, R.id.tv_reject).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Confirming closes the dialog before submitRequest, which checks login and then
                // dials.
                findChildView(view, R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        submitRequest(primaryExperts.get(0).getId(), primaryExperts.get(0).getPhoneNumberOut());
                    }
                });
                break;
            }
            case R.id.back_button:
                finish();
                break;
            //comment entry
            case R.id.comments_entry: {
                // Opens the full comments screen with the community's id and name.
                StatHelper.logEvent(CommunityActivity.this, "community_index", "查看更多-用户对该社区评价");
                if (community == null) {
                    return;
                }
                CommentsActivity.start(CommunityActivity.this, community.getId(), community.getName());
                break;
            }
            case R.id.expert_entry: {
                Intent intent = new Intent(CommunityActivity.this, CommunityExpertListActivity.class);
                intent.putExtra("expertBeen", (Serializable) expertList);
                startActivity(intent);
                break;
            }
            case R.id.house_list_entry: {
                // The house list screen receives the community's id, type and name as extras.
                StatHelper.logEvent(this, "community_index", "查看更多-社区房源");
                if (community == null) {
                    return;
                }
                Intent intent = new Intent(CommunityActivity.this, CommunityHouseListActivity.class);
                intent.putExtra("id", community.getId());
                intent.putExtra("type", community.getType());
                intent.putExtra("name", community.getName());
                startActivity(intent);
                break;
            }
            //life entry
            case R.id.life_entry:
                // The life screen needs a logged-in user and a loaded community, and opens with
                // the community's id and name.
                StatHelper.logEvent(this, "community_index", "查看更多-社区生活");
                if (!requireLogin()) {
                    return;
                }
                if (community == null) {
                    return;
                }
                CommunityLifeActivity.start(this, community.getId(), community.getName(), 0);
                break;
            case R.id.expert_block: {
                // Reads primaryExperts.get(0) directly; showExperts hides this block whenever
                // primaryExperts is empty, and a tap opens that expert's page.
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("邻里名称", primaryExperts.get(0).getName());
                StatHelper.logEventWithMap(this, "expert_cell", "社区主页邻里", hashMap);
                Intent intentEstate = new Intent(this, ExpertActivity.class);
                intentEstate.putExtra("id", primaryExperts.get(0).getId());
                startActivity(intentEstate);
                break;
            }
            case R.id.send_button: {
                // Reads the reply ids stored as panel tags, and a missing tag counts as 0. A reply
                // of -1, set by the comment button, turns the post into a comment on the
                // community: parent null, reply -1 and root null send replied = community id,
                // reply -1 and root 0. Empty text is not submitted, but the panel is hidden either
                // way.
                Object parentId = commentPanel.getTag(R.id.tag_comment_parent_id);
                Object topId = commentPanel.getTag(R.id.tag_comment_reply_id);
                Object rootId = commentPanel.getTag(R.id.tag_comment_root_id);
                int replied = parentId == null ? 0 : (int) parentId;
                int reply = topId == null ? 0 : (int) topId;
                int root = rootId == null ? 0 : (int) rootId;
                String content = commentInput.getText().toString();
                Logger.log("TAG", "content--->" + content);
                // On the comment-button path community is set, because that handler returns before
                // opening the panel while it is null.
                if (reply == -1) replied = community.getId();
                if (content.length() != 0) {
                    commentPresenter.submitComment(replied, reply, root, content);
                }
                hideCommentPanel();
                break;
            }
            case R.id.nearby_text:
                // Opens the full map with the current nearby category, the same as the map entry
                // does.
                StatHelper.logEvent(this, "community_index", "社区周边");
                if (community == null) {
                    return;
                }
                MapActivity.start(this, community.getName(), community.getLongitude(), community
                        .getLatitude(), nearbyCategoryIndex);
                break;
            //make a comment
            case R.id.comment_button: {
                // Needs login and a loaded community, then opens the panel with reply id -1 for a
                // top-level comment and logs the action under the community name.
                if (!requireLogin()) {
                    return;
                }
                if (community == null) {
                    return;
                }
                showCommentPanel(-1);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("互动方式", "用户评价社区");
                StatHelper.logEventWithMap(CommunityActivity.this, "community_action", community.getName(), map);
                break;
            }
            case R.id.description_more_text:
                // The full description opens in a dialog anchored to the tapped view;
                // showCommunityInfo shows this link only when the text runs past three lines.
                StatHelper.logEvent(CommunityActivity.this, "community_index", "查看更多-社区介绍");
                if (community == null) {
                    return;
                }
                DialogHelper.show(CommunityActivity.this, v, community.getInfo().toString());
                break;
            case R.id.poster_button: {
                // The poster screen gets the banner URLs, location, title, type and price fields,
                // share URL, info, the expert name and phone, and the house list.
                if (community == null) {
                    return;
                }
                Intent intent = new Intent(this, CommunitySharePicActivity.class);
                intent.putStringArrayListExtra("pic", (ArrayList<String>) bannerUrls);
                intent.putExtra("area", community.getCityTitle() + community.getDistrictTitle() + "," + community
                        .getAreaTitle());
                intent.putExtra("title", community.getName());
                intent.putExtra("wuyeType", community.getPurpose());
                intent.putExtra("buildType", community.getCovered());
                intent.putExtra("unitPrice", community.getUnitPriceText());
                intent.putExtra("shareUrl", shareUrl);
                intent.putExtra("info", community.getInfo());
                intent.putExtra("wuyeName", wuyeName);
                intent.putExtra("wuyePhone", wuyePhone);
                intent.putExtra("houseListBeans", (Serializable) houseList);
                startActivity(intent);
                StatHelper.logEvent(this, "community_index", "生成海报");
                break;
            }
            default:
                break;
        }
    }


    /**
     * Releases the map view and the POI search and unregisters from EventBus, undoing the setup
     * done in initView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        poiSearch.destroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The map view follows the activity lifecycle, and the banner stops turning automatically
     * while the screen is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        banner.stopTurning();
    }

    /**
     * Code 10000 matches the request made by the message button. Messaging with the first
     * tag-type-1 expert starts only if no result is a denial; an empty grantResults array also
     * leaves isAllGrant true.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10000) {
            boolean isAllGrant = true;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    isAllGrant = false;
                    break;
                }
            }
            if (isAllGrant) {
                startMessageTranspond(primaryExperts.get(0).getId(), primaryExperts.get(0).getName(),
                        primaryExperts.get(0).getImgUrl(), null);
            }
        }
    }

    /**
     * Resumes the map and restarts the banner's automatic turning every 5000 ms.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        banner.startTurning(5000L);
    }

    /**
     * Highlights the tab whose section contains scrollY and scrolls the strip to it, then checks
     * for the bottom, then shows or hides the floating bar. The ranges are half-open and tried in
     * order: with intro 300 and overview 900, scrollY 500 highlights intro and 900 highlights
     * overview. Below introScrollY, or at or past nearbyScrollY away from the bottom, no range
     * matches and the colors stay as they were. & on two booleans gives the same result as &&
     * here, since both sides are plain comparisons.
     */
    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        //movement of tabs
        if (scrollY >= introScrollY & scrollY < overviewScrollY) {
            resetTabColors();
            tabIntroButton.setTextColor(Color.parseColor("#00b2bc"));
            // This uses the tab strip's current scroll position to place the tab strip. The strip
            // then moves so the button's left edge sits half a screen width from the left.
            int scrollDistance = tabIntroButton.getLeft() - tabScroll.getScrollX();
            int delta = scrollDistance - (tabHalfWidth);
            tabScroll.smoothScrollBy(delta, 0);

        } else if (scrollY >= overviewScrollY & scrollY < facilitiesScrollY) {
            resetTabColors();
            int scrollDistance = tabOverviewButton.getLeft() - tabScroll.getScrollX();
            int delta = scrollDistance - (tabHalfWidth);
            tabScroll.smoothScrollBy(delta, 0);
            tabOverviewButton.setTextColor(Color.parseColor("#00b2bc"));
        }
        else if (scrollY >= facilitiesScrollY & scrollY < neighborhoodScrollY) {
            resetTabColors();
            int scrollDistance = tabFacilitiesButton.getLeft() - tabScroll.getScrollX();
            int delta = scrollDistance - (tabHalfWidth);
            tabScroll.smoothScrollBy(delta, 0);
            tabFacilitiesButton.setTextColor(Color.parseColor("#00b2bc"));
        }
        else if (scrollY >= neighborhoodScrollY & scrollY < housesScrollY) {
            resetTabColors();
            int scrollDistance = tabNeighborhoodButton.getLeft() - tabScroll.getScrollX();
            int delta = scrollDistance - (tabHalfWidth);
            tabScroll.smoothScrollBy(delta, 0);
            tabNeighborhoodButton.setTextColor(Color.parseColor("#00b2bc"));
        }
        else if (scrollY >= housesScrollY & scrollY < lifeScrollY) {
            resetTabColors();
            int scrollDistance = tabHousesButton.getLeft() - tabScroll.getScrollX();
            int delta = scrollDistance - (tabHalfWidth);
            tabScroll.smoothScrollBy(delta, 0);
            tabHousesButton.setTextColor(Color.parseColor("#00b2bc"));
        }
        else if (scrollY >= lifeScrollY & scrollY < nearbyScrollY) {
            resetTabColors();
            int scrollDistance = tabLifeButton.getLeft() - tabScroll.getScrollX();
            int delta = scrollDistance - (tabHalfWidth);
            tabScroll.smoothScrollBy(delta, 0);
            tabLifeButton.setTextColor(Color.parseColor("#00b2bc"));
        }
        // The bottom check runs after the range checks, so at the end of the page it overrides
        // their highlight with the nearby tab. A range of 3000, scrollY 2195 and a height of 800
        // leave 5 px, which is within the 10 px margin.
        int max = scrollView.computeVerticalScrollRange();
        int delta = max - scrollY - scrollView.getHeight();
        if (delta <= 10) {
            resetTabColors();
            int scrollDistance = tabNearbyButton.getLeft() - tabScroll.getScrollX();
            int newDelta = scrollDistance - (tabHalfWidth);
            tabScroll.smoothScrollBy(newDelta, 0);
            // fullScroll moves the page the last few pixels so it rests exactly at its end.
            scrollView.fullScroll(View.FOCUS_DOWN);
            tabNearbyButton.setTextColor(Color.parseColor("#00b2bc"));
        }
        //show or hide floating bar
        if (scrollY >= banner.getHeight() - appBar.getHeight()) {
            // The floating bar shows once scrollY reaches banner height minus app bar height, the
            // same value as introScrollY, e.g. 600 minus 150 gives 450.
            floatingBar.setVisibility(View.VISIBLE);
        }
        else {
            floatingBar.setVisibility(View.GONE);
        }
    }

    /**
     * Offsets are also recomputed when the window gains or loses focus, on top of the layout
     * listener set in initView.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        measureSections();
    }

    /**
     * Runs from the global layout listener and from onWindowFocusChanged; it reads heights and
     * tops and changes nothing but the seven offset fields.
     */
    private void measureSections() {
        // section offsets used by the tabs and the scroll highlighting
        introScrollY = banner.getHeight() - appBar.getHeight();
        // The first two offsets come from heights rather than tops: a banner of 600, an intro
        // block of 400 and an app bar of 150 give intro 450 and overview 850.
        overviewScrollY = banner.getHeight() + introBlock.getHeight() - appBar.getHeight();
        // The offsets are recomputed after every layout pass and focus change because block
        // positions are only known after layout and change as content loads; until the first call
        // all seven are 0. The later sections subtract the app bar height twice, e.g.
        // facilitiesBlock top 1500 with a 150 px app bar gives 1200.
        facilitiesScrollY = facilitiesBlock.getTop() - appBar.getHeight() - appBar.getHeight();
        neighborhoodScrollY = neighborhoodBlock.getTop() - appBar.getHeight() - appBar.getHeight();
        housesScrollY = housesBlock.getTop() - appBar.getHeight() - appBar.getHeight();
        lifeScrollY = lifeBlock.getTop() - appBar.getHeight() - appBar.getHeight();
        nearbyScrollY = nearbyBlock.getTop() - appBar.getHeight() - appBar.getHeight();
        surroundingBlock.getTop();
        appBar.getHeight();
        appBar.getHeight();
        appBar.getTop();
        bottomBlock.getTop();
    }

    /**
     * A null or empty address hides the address block, and the text is set either way.
     */
    @Override
    public void showAddress(String address) {
        if (TextUtils.isEmpty(address)) {
            addressBlock.setVisibility(View.GONE);
        } else {
            addressBlock.setVisibility(View.VISIBLE);
        }
        nearbyText.setText(address);
        dismissProgress();
    }

    /**
     * A missing or zero "id" shows a failure snackbar and finishes the activity. The presenter is
     * then created, the progress indicator shown and the detail requested, and the view callbacks
     * dismiss the progress as data arrives.
     */
    @Override
    public void initData() {

        if ((communityId = getIntent().getIntExtra("id", 0)) == 0) {
            Snackbar.make(banner, "社区加载失败！", Snackbar.LENGTH_SHORT).show();
            finish();
        }
        communityPresenter = new InfoPresenter(this);
        showProgress();
        communityPresenter.loadDetail(communityId);
    }

    /**
     * Interface callbacks with no action on this screen.
     */
    @Override
    public void onDataLoaded(List<CommentBean> beans) {
    }

    @Override
    public void onReplyClick(String message) {

    }

    /**
     * Opens an expert's page for the id captured when the row was built, and logs a house_cell
     * analytics event.
     */
    class ExpertClickListener implements View.OnClickListener {
        private int expertId;

        public ExpertClickListener(int expertId) {
            this.expertId = expertId;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(CommunityActivity.this, ExpertActivity.class);
            intent.putExtra("id", expertId);
            CommunityActivity.this.startActivity(intent);
            StatHelper.logEvent(CommunityActivity.this, "house_cell", "社区主页");
        }
    }

    /**
     * Opens a house's page for the id captured when the row was built, and logs the same
     * house_cell event that expert rows log.
     */
    class HouseClickListener implements View.OnClickListener {
        private int houseId;

        public HouseClickListener(int houseId) {
            this.houseId = houseId;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(CommunityActivity.this, HouseActivity.class);
            intent.putExtra("id", houseId);
            CommunityActivity.this.startActivity(intent);
            StatHelper.logEvent(CommunityActivity.this, "house_cell", "社区主页");
        }
    }
}
