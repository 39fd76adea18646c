/*
 * Builds and drives the home screen. It binds views, requests ads and home content for the current
 * city through HomePresenter, and renders what the presenter returns: the banner carousel, news
 * theme rows, the nearby community, recommendation sections and tax tables. Content loads start
 * from initData or from a city-change event (type 10 on EventDispatcher), and results come back
 * through the HomeView callbacks such as onHomeDataLoaded, saveTaxes and showSearchHint. A city
 * picked in the picker returns through onActivityResult, which saves it and dispatches event 10;
 * this fragment also hears that event and reloads through refreshByCity or refreshByLocation.
 * Screens that need location go through EasyPermissions with request codes 123 and 124.
 */
package com.jalsavik.zhaimao.find.fragment.home;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;

import com.jalsavik.zhaimao.common.ad.AdHelper;
import com.jalsavik.zhaimao.common.ad.AdResponse;
import com.jalsavik.zhaimao.common.calculator.model.AccumulationFundRate;
import com.jalsavik.zhaimao.common.calculator.model.BusinessLoanRate;
import com.jalsavik.zhaimao.common.calculator.model.PurchaseCostResult;
import com.jalsavik.zhaimao.common.image.ImageLoader;
import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.adapter.TopicAdapter;
import com.jalsavik.zhaimao.find.analytics.StatHelper;
import com.jalsavik.zhaimao.find.bean.ArticleBean;
import com.jalsavik.zhaimao.find.bean.City;
import com.jalsavik.zhaimao.find.bean.NewsThemeBean;
import com.jalsavik.zhaimao.find.bean.PriceInfoBean;
import com.jalsavik.zhaimao.find.bean.ProjectBean;
import com.jalsavik.zhaimao.find.bean.response.HomeInfoResponse;
import com.jalsavik.zhaimao.find.core.AppConfig;
import com.jalsavik.zhaimao.find.core.LocationTracker;
import com.jalsavik.zhaimao.find.observer.EventDispatcher;
import com.jalsavik.zhaimao.find.observer.EventListener;
import com.jalsavik.zhaimao.find.fragment.home.cards.RecommendSectionHolder;
import com.jalsavik.zhaimao.find.pro.base.view.BaseViewFragment;
import com.jalsavik.zhaimao.find.pro.citypicker.CityPickerActivity;
import com.jalsavik.zhaimao.find.pro.community.CommunityListRequest;
import com.jalsavik.zhaimao.find.pro.community.CommunityTypeActivity;
import com.jalsavik.zhaimao.find.pro.expert.ExpertRequest;
import com.jalsavik.zhaimao.find.pro.expert.ExpertTypeActivity;
import com.jalsavik.zhaimao.find.pro.house.HouseTypeActivity;
import com.jalsavik.zhaimao.find.pro.map.MapSearchCommunityActivity;
import com.jalsavik.zhaimao.find.pro.news.NewsTypeActivity;
import com.jalsavik.zhaimao.find.module.home.presenter.HomePresenter;
import com.jalsavik.zhaimao.find.state.prefs.FindPrefs;
import com.jalsavik.zhaimao.find.ui.ApplyProxyActivity;
import com.jalsavik.zhaimao.find.ui.CommunityActivity;
import com.jalsavik.zhaimao.find.ui.EntrustActivity;
import com.jalsavik.zhaimao.find.ui.ExpertActivity;
import com.jalsavik.zhaimao.find.ui.HouseActivity;
import com.jalsavik.zhaimao.find.ui.LoanCalculatorActivity;
import com.jalsavik.zhaimao.find.ui.SearchActivity;
import com.jalsavik.zhaimao.find.ui.TaxCalculatorActivity;
import com.jalsavik.zhaimao.find.ui.WebDetailActivity;
import com.jalsavik.zhaimao.find.utils.BannerImageLoader;
import com.jalsavik.zhaimao.find.utils.Logger;
import com.jalsavik.zhaimao.find.mvp.view.HomeView;
import com.google.gson.Gson;
import com.stateview.StateView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 首页碎片
 */
public class HomeFragment extends BaseViewFragment<HomePresenter> implements HomeView, View.OnClickListener,EasyPermissions.PermissionCallbacks,EventListener {

    /**
     * Log tag used when a picked city comes back in onActivityResult.
     */
    private static final String TAG = HomeFragment.class.getSimpleName();
    private TextView cityText;
    private TextView searchText;
    private TextView communityText;
    /**
     * Top carousel, found in initViews and filled by setBanners; onStart and onStop toggle its
     * autoplay, so they rely on initViews having already found it.
     */
    private Banner banner;
    /**
     * Banner topics from the last home response. The same list backs the banner images and the
     * click lookup, and onResume treats an empty list as "no home data yet" and triggers a reload.
     */
    private List<ArticleBean> topicList;
    private List<ProjectBean> entryList;
    /**
     * Builds the recommendation sections; it is created in initViews only when a context exists,
     * and onHomeDataLoaded hands it the whole response.
     */
    private RecommendSectionHolder headerHelper;
    private FrameLayout bannerContainer;
    /**
     * tabLayout holds up to four theme tabs and subTabLayout up to three news items of the chosen
     * theme; renderTopics empties and rebuilds both.
     */
    private LinearLayout tabLayout;
    private LinearLayout subTabLayout;
    /**
     * Wraps the scroll content so it can switch between content and a retry layout; onError shows
     * retry and onHomeDataLoaded shows content.
     */
    private StateView stateView;
    private ImageView houseImage;
    /**
     * News themes from the last home response. Index 0 is the theme whose items fill the sub row
     * at first, and the tab click handlers index into this list by tab position.
     */
    private List<NewsThemeBean> newsTopics;
    /**
     * After a load this holds the items of every theme in order; a tab click replaces it with that
     * tab's items, which the sub-row click handlers then read by position.
     */
    private List<NewsThemeBean.NewsItem> newsList;

    /**
     * Screen width in pixels, read once in initViews and used to size each news item to a third of
     * the row.
     */
    private int screenWidth;

    /**
     * Function-area entries whose visibility follows the current city id; set in initData and
     * again when a city is picked.
     */
    private View enterpriseEntry, communityEntry,secondaryEntry,rentalEntry,neighborEntry;

    /**
     * Image sources handed to the banner, rebuilt from topicList on each setBanners call so that
     * image i belongs to topic i.
     */
    private List<String> bannerUrls = new ArrayList<>();
    /**
     * Page opened by the secondary entry in onClick.
     */
    private String mapUrl = "http://www.house-app.example/mweb/index.html#/20200109/activity.html";

    // 税费
    private ArrayList<PurchaseCostResult> taxesList = new ArrayList<>();
    /**
     * taxesList holds the city tax table and defaultTaxesList the fallback table. Presenter
     * callbacks replace both, and openTaxCalculator reads them, preferring the first.
     */
    private ArrayList<PurchaseCostResult> defaultTaxesList = new ArrayList<>();

    /**
     * Backgrounds for the three news item slots, indexed by slot position, so a news row can hold
     * at most three items.
     */
    private int[] tagBackgrounds = new int[]{R.drawable.tag_bg_1,R.drawable.tag_bg_2,R.drawable.tag_bg_3};


    /**
     * 设置轮播图
     */
    private void setBanners(List<ArticleBean> topics) {
        // Cleared first so that a reload with fewer topics does not leave old images. After the
        // clear, add(i, …) at index i is an append, which keeps index i matched with
        // topics.get(i).
        bannerUrls.clear();
        if (topics.size() > 0) {
            for (int i = 0; i < topics.size(); i++) {
                this.bannerUrls.add(i, topics.get(i).getSource());
            }
        }
        // Each call reconfigures the whole carousel and ends with start(), so a reload passes the
        // new image list and a fresh click listener.
        banner.setBannerStyle(0);
        //设置图片加载器
        banner.setImageLoader(new BannerImageLoader());
        //设置图片集合
        banner.setImages(bannerUrls);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(5000);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The listener reads topicList at click time rather than the list passed in, so it
                // reflects the latest response.
                if (topicList == null) {
                    return;
                }
                // 位置超出列表时取模
                int index = position;
                // Maps a position past the end back into range. With three topics, a position of 4
                // becomes index 1 (4 % 3).
                if (index >= topicList.size()) {
                    index = index % topicList.size();
                }
                ArticleBean topic = topicList.get(index);
                // The topic type picks the target: 3 opens the house detail, 4 the expert detail,
                // 5 the community detail, 6 the expert list with type "wuye", and any other type
                // opens a web page.
                int type = topic.getType();

                switch (type) {
                    case 3:
                        if (getContext() != null) {
                            Intent intent = new Intent(getContext(), HouseActivity.class);
                            intent.putExtra("id", topic.getHouseId());
                            startActivity(intent);
                           StatHelper.logEvent(getContext(), "house_cell", "首页轮播房源");
                        }
                        break;
                    case 4:
                        if (getContext() != null) {
                            Intent intent = new Intent(getContext(), ExpertActivity.class);
                            intent.putExtra("id", topic.getExpertId());
                            startActivity(intent);
                            StatHelper.logEvent(getContext(), "expert_cell", "首页轮播图邻里");
                        }
                        break;
                    case 5:
                        if (getContext() != null) {
                            Intent intent = new Intent(getContext(), CommunityActivity.class);
                            intent.putExtra("id", topic.getCommunityId());
                            startActivity(intent);
                            StatHelper.logEvent(getContext(), "community_cell", "首页轮播社区");
                        }
                        break;
                    // Unlike cases 3 to 5, this case opens a list screen and passes a string type
                    // instead of an id.
                    case 6:
                      // 物业
                        if (getContext() != null) {
                            Intent intent = new Intent();
                            intent.putExtra("type","wuye");
                            intent.setClass(getContext(), ExpertTypeActivity.class);
                            startActivity(intent);
                            StatHelper.logEvent(getContext(), "wuye_cell", "首页轮播物业");

                        }
                        break;
                    default:
                        // A topic of another type with no page URL returns here, so no page opens
                        // and the general banner event is not logged.
                        if (TextUtils.isEmpty(topic.getWebpageUrl())) {
                            return;
                        }
                        if (getContext() != null) {
                            WebDetailActivity.start(getContext(), topic.getWebpageUrl(), topic.getTitle(), topic.getSource(), topic.getWebpageDesc(), 1);
                        }
                        break;
                }
                // Logged after every handled click, in addition to the per-type event from cases 3
                // to 6.
                if (getContext() != null) {
                    StatHelper.logEvent(getContext(), "banner", "首页");
                }
            }
        }).start();
    }

    /**
     * Only looks the banner up; its content waits for setBanners.
     */
    private void initBanner(View view) {
        banner = findView(view, R.id.banner);

    }

    /**
     * Obtains the ImageLoader singleton as soon as the fragment is constructed, before any view
     * exists.
     */
    public HomeFragment() {
        ImageLoader.getInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            int mColumnCount = getArguments().getInt("column-count");
        }
        new ArrayList<>();
        // The lists are created here so that the data callbacks and onResume can clear, fill and
        // test them without null checks.
        entryList = new ArrayList<>();
        topicList = new ArrayList<>();
        newsTopics = new ArrayList<>();
        newsList = new ArrayList<>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the addListener call in initViews, so city-change events stop reaching this
        // fragment once it is destroyed.
        EventDispatcher.getInstance().removeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
    }

    /**
     * The settings dialog appears only for the two location requests (123 for the city picker, 124
     * for the map search) and only when some permission was denied with "don't ask again". An
     * ordinary denial does nothing.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        //用户拒绝授权 并且选择了不在提醒  跳转到系统设置页面
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            //提示跳转到系统设置权限页面
            if (123 == requestCode || 124 == requestCode) {
                AppSettingsDialog.Builder builder = new AppSettingsDialog.Builder(this);
                builder.setRationale("当前App需要申请位置权限,需要打开设置页面么?");
                builder.setTitle("权限申请");
                builder.setPositiveButton("确认");
                builder.setNegativeButton("取消");
                // The request code is passed to the settings dialog so that its result comes back
                // under the same code.
                builder.setRequestCode(requestCode);
                AppSettingsDialog dialog = builder.build();
                dialog.show();

            }
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions call onPermissionsGranted or onPermissionsDenied and
        // re-run the method annotated with the matching @AfterPermissionGranted code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Autoplay follows the visible lifecycle, so the carousel does not cycle while the
        // fragment is stopped.
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    @Override
    protected void initViews(View view) {
        // Registers for dispatcher events; onEvent reacts to type 10, the city-change event.
        EventDispatcher.getInstance().addListener(this);
        communityText = findView(view, R.id.txt_community_at);
        bannerContainer = findView(view, R.id.banner_container);
        houseImage = findView(view, R.id.img_home_banner_bottom);
        tabLayout = findView(view, R.id.ll_home_topics_panel);
        subTabLayout = findView(view, R.id.ll_new_topic);
        enterpriseEntry = findView(view, R.id.rl_home_entry_enterprise);
        communityEntry = findView(view, R.id.rl_home_entry_community);
        rentalEntry = findView(view,R.id.rl_home_entry_rental);
        neighborEntry = findView(view,R.id.rl_home_entry_neighbor);
        secondaryEntry = findView(view,R.id.rl_home_entry_secondary);
        cityText = findView(view, R.id.txt_city);
        cityText.setOnClickListener(this);
        //搜索
        searchText = findView(view, R.id.txt_search);
        searchText.setOnClickListener(this);
        houseImage.setOnClickListener(this);
        // The map entry, the three "more" links, the city text, the search text and the bottom
        // image all share onClick, which tells them apart by view id.
        findView(view,R.id.ll_round_huoyong_map_find_community).setOnClickListener(this);
        findView(view,R.id.tv_home_more_sell_house).setOnClickListener(this);
        findView(view,R.id.tv_home_more_recommend).setOnClickListener(this);
        findView(view,R.id.tv_home_more_news).setOnClickListener(this);
        // headerHelper is created only when a context is available at this point.
        if (getContext() != null) {
            headerHelper = new RecommendSectionHolder(getContext(), view);

        }

        initBanner(view);
        // The state view wraps the scroll area so that a retry layout can replace the content;
        // tapping retry re-runs refreshByCity for the saved city.
        stateView = StateView.inject((NestedScrollView) findView(view,R.id.scroll_home_content));
        stateView.setRetryResource(R.layout.empty_layout);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                refreshByCity();
            }
        });

        // Every child of the two function rows is routed to onClick. A child whose id is not
        // listed there falls to the default case and does nothing.
        LinearLayout parentLine1 = (LinearLayout) view.findViewById(R.id.line_1);
        LinearLayout parentLine2 = (LinearLayout) view.findViewById(R.id.line_2);
        setChildClickListeners(parentLine1);
        setChildClickListeners(parentLine2);

        // screenWidth has to be set before renderTopics runs, because the news item widths are
        // computed from it.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics( dm);
        screenWidth = dm.widthPixels;
    }

    /**
     * Only direct children get the listener; views nested inside a child are not visited.
     */
    private void setChildClickListeners(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {//循环遍历
            parent.getChildAt(i).setOnClickListener(this);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected HomePresenter createPresenter() {
        // The presenter is built with the current context and reports back through the HomeView
        // methods this class implements.
        return new HomePresenter(getContext());
    }


    /**
     * Requests ads first, then sets the city-dependent entries, then asks the presenter for
     * content, so the entries are already right before any response arrives.
     */
    @Override
    protected void initData() {
        // 请求广告
        AdHelper.Companion.getInstance().fetchAds(AppConfig.getInstance().getBaseUrl().concat("/data/list/advertisement"), String.valueOf(MyApplication.getInstance().getDataImp().getCurrentCity().getCityId()), 4, new AdHelper.AdResponseCallback() {
            @Override
            public void onAdsLoaded(@Nullable AdResponse adResponse) {
                // The ad response, which may be null, is stored in the shared app data rather than
                // shown here.
                MyApplication.getInstance().getDataImp().setAdResponse(adResponse);
            }
        });

        City city = MyApplication.getInstance().getDataImp().getCurrentCity();
        setCityName(city.getName());


        // There are three entry layouts. City 1 shows the enterprise and neighbor entries, city 42
        // shows the secondary and rental entries, and every other city shows the community and
        // neighbor entries. onActivityResult repeats the same table for a picked city.
        if (city.getCityId() == 1) { // 天津
            enterpriseEntry.setVisibility(View.VISIBLE);
            communityEntry.setVisibility(View.GONE);
            secondaryEntry.setVisibility(View.GONE);
            neighborEntry.setVisibility(View.VISIBLE);
            rentalEntry.setVisibility(View.GONE);
        } else  if (city.getCityId() == 42) {
            enterpriseEntry.setVisibility(View.GONE);
            communityEntry.setVisibility(View.GONE);
            secondaryEntry.setVisibility(View.VISIBLE);
            neighborEntry.setVisibility(View.GONE);
            rentalEntry.setVisibility(View.VISIBLE);
        } else {
            enterpriseEntry.setVisibility(View.GONE);
            communityEntry.setVisibility(View.VISIBLE);
            secondaryEntry.setVisibility(View.GONE);
            neighborEntry.setVisibility(View.VISIBLE);
            rentalEntry.setVisibility(View.GONE);
        }
       if (getContext() != null) {
            StatHelper.logEvent(getContext(), "city", MyApplication.getInstance().getDataImp().getCurrentCity().getName());
        }


        // A city id of 0 falls back to city 1. Unlike refreshByCity, this call does not check the
        // open status.
        int cityId = MyApplication.getInstance().getDataImp().getCurrentCity().getCityId();
        getPresenter().loadFullInfo(cityId == 0 ? 1 : cityId);


        // Basic info is loaded with a fixed argument of 1, whatever the current city.
        getPresenter().loadBasicInfo(1);
    }

    /**
     * Called by onEvent when a last known location exists. The location-based load receives the
     * city id along with the latitude and longitude as strings.
     */
    public void refreshByLocation(double lat, double lng) {
        City currentCity = MyApplication.getInstance().getDataImp().getCurrentCity();
        int cityId = currentCity.getCityId();
        getPresenter().loadByLocation(cityId, String.valueOf(lat), String.valueOf(lng));
        // As in refreshByCity and initData, an unopened city or an id of 0 takes its full home
        // content from city 1.
        getPresenter().loadFullInfo(currentCity.getOpenStatus() != 1 || cityId == 0 ? 1 : cityId);
    }


    /**
     * Used when no location is known, by the retry layout and through onEvent. A city whose open
     * status is not 1 still gets its own loadByCity call, but its full content comes from city 1.
     * The progress dialog shown here is dismissed in onHomeDataLoaded.
     */
    public void refreshByCity() {
        City currentCity = MyApplication.getInstance().getDataImp().getCurrentCity();
        int cityId = currentCity.getCityId();
        getPresenter().loadByCity(cityId);
        if (currentCity.getOpenStatus() != 1) {
             getPresenter().loadFullInfo(1);
        } else {
            getPresenter().loadFullInfo(cityId);
        }
        showProgressDialog();
    }

    /**
     * Rebuilds both news rows from newsTopics. Both containers are emptied first, so repeated
     * calls do not pile up views.
     */
    public void renderTopics() {
          tabLayout.removeAllViews();
          subTabLayout.removeAllViews();
          // Holders for the top tabs, captured by every tab click handler so that one click can
          // reset the selected state of all tabs.
          List<TopicAdapter.ItemHolder> list = new ArrayList<>();
          TopicAdapter adapter = new TopicAdapter(getContext(), newsTopics);

          // With no themes both rows are hidden, and the tab loop below adds nothing.
          if (newsTopics == null || newsTopics.size() <= 0) {
              tabLayout.setVisibility(View.GONE);
              subTabLayout.setVisibility(View.GONE);
          } else {
              tabLayout.setVisibility(View.VISIBLE);
              // At first the sub row shows the first theme's items, read directly from newsTopics
              // and not from newsList. If the first theme has no items, the sub row keeps its
              // previous visibility and stays empty.
              if (newsList != null && newsTopics.get(0).getItems().size() > 0) {
                  subTabLayout.setVisibility(View.VISIBLE);
                  for (int j = 0; j < newsTopics.get(0).getItems().size(); j++) {
                      // At most three items (indexes 0 to 2), one for each entry of
                      // tagBackgrounds.
                      if (j == 3) {
                          break;
                      }
                      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                      View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_news_item, null);

                      LinearLayout layout = view.findViewById(R.id.tab_item);
                      ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
                      // Each item gets a third of the screen width minus the margin. For a 1080 px
                      // screen and a 48 px margin that is (1080 - 48) / 3 = 344 px.
                      layoutParams.width = (screenWidth - getResources().getDimensionPixelSize(R.dimen.margin_16)) / 3;
                      layout.setLayoutParams(layoutParams);
                      TextView title = view.findViewById(R.id.tv_title);
                      title.setText(newsTopics.get(0).getItems().get(j).getName());
                      TextView tag = view.findViewById(R.id.tv_tag);
                      // Tags are shown wrapped in '#', so a tag "news" is shown as "#news#".
                      tag.setText("#" + newsTopics.get(0).getItems().get(j).getTag() + "#");
                      layout.setBackground(getResources().getDrawable(tagBackgrounds[j]));
                      subTabLayout.addView(view, j, params);

                      // j is copied to a final local so that each click handler keeps its own item
                      // position.
                      final int index = j;
                      view.setOnClickListener(new View.OnClickListener() {
                          @Override
                          public void onClick(View view2) {
                              Map<String,String> maps = new HashMap<>();
                              maps.put("所属主题",newsTopics.get(0).getName());
                              if (getContext() != null) {
                                  // The click logs the theme name as an extra field, then opens
                                  // the item's page with mode 2.
                                  StatHelper.logEventWithMap(getContext(), "newsflash","快讯名称:" + newsTopics.get(0).getItems().get(index).getName(),maps);
                                  WebDetailActivity.start(getContext(), newsTopics.get(0).getItems().get(index).getUrl(), newsTopics.get(0).getItems().get(index).getTitle(), newsTopics.get(0).getItems().get(index).getSubtitle(), newsTopics.get(0).getItems().get(index).getImgUrl(), 2);
                              }
                          }
                      });
                  }
              }
          }


          // Builds up to four tabs (indexes 0 to 3) from TopicAdapter views. Each tab's index is
          // stored as its view tag, so the shared handler knows which theme was tapped.
          for (int i = 0; i < newsTopics.size(); i++) {
              if (i > 3) {
                  break;
              }
              View view = adapter.getView(i, null, tabLayout);
              TopicAdapter.ItemHolder holder = new TopicAdapter.ItemHolder(view);
              list.add(holder);
              tabLayout.addView(view, adapter.getItemLayoutParams());

              final int index = i;
              view.setTag(index);
              view.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                      // A tab click empties the sub row, replaces newsList with that theme's
                      // items, and marks only the tapped tab selected before it rebuilds the row.
                      subTabLayout.removeAllViews();
                      int tag = (int) view.getTag();

                      newsList.clear();
                      newsList.addAll(newsTopics.get(tag).getItems());


                      for (int i1 = 0; i1 < list.size(); i1++) {
                          list.get(i1).getRootView().setSelected(i1 == tag);
                      }

                      // Same layout as the first row, but it reads newsList. The item handlers
                      // also read newsList at click time, so a later tab click changes what an
                      // older item view would open.
                      for (int j = 0; j < newsList.size(); j++) {
                          if (j == 3) {
                              break;
                          }
                          LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                          View view2 = LayoutInflater.from(getContext()).inflate(R.layout.layout_news_item, null);

                          LinearLayout layout = view2.findViewById(R.id.tab_item);
                          ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
                          layoutParams.width = (screenWidth - getResources().getDimensionPixelSize(R.dimen.margin_16)) / 3;
                          layout.setLayoutParams(layoutParams);
                          TextView title = view2.findViewById(R.id.tv_title);
                          title.setText(newsList.get(j).getName());
                          TextView tag2 = view2.findViewById(R.id.tv_tag);
                          tag2.setText("#" + newsList.get(j).getTag() + "#");
                          layout.setBackground(getResources().getDrawable(tagBackgrounds[j]));
                          subTabLayout.addView(view2, j, params);

                          final int index2 = j;

                          view2.setOnClickListener(new View.OnClickListener() {
                              @Override
                              public void onClick(View view) {
                                  Map<String,String> maps = new HashMap<>();
                                  // The theme name comes from the tab index captured when this row
                                  // was built.
                                  maps.put("所属主题",newsTopics.get(tag).getName());
                                  if (getContext() != null) {
                                      StatHelper.logEventWithMap(getContext(), "newsflash","快讯名称:" + newsList.get(index2).getName(),maps);
                                      WebDetailActivity.start(getContext(), newsList.get(index2).getUrl(), newsList.get(index2).getTitle(), newsList.get(index2).getSubtitle(), newsList.get(index2).getImgUrl(), 2);
                                  }
                              }
                          });
                      }
                  }
              });


          }

    }

    /**
     * Does nothing when called before initViews has found the city text.
     */
    public void setCityName(String name) {
        if (cityText != null) {
            cityText.setText(name);
        }
    }

    /**
     * After the base handling, the retry layout appears only when the network is unavailable;
     * other errors leave the current screen state as it is.
     */
    @Override
    public void onError(int status, String msg) {
        super.onError(status, msg);
        if (getContext() != null) {
            if (!isNetworkAvailable(getContext())) {
                if (stateView != null) {
                    stateView.showRetry();
                }
            }
        }
    }

    /**
     * Request code 0 belongs to the city picker started by jumpCityPicker, and the picked City
     * arrives as the "picked_city" extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        if ((requestCode == 0) && (resultCode == Activity.RESULT_OK) && intent != null) {
            // The work is posted to the city text's queue, so it runs on the main thread after
            // this callback returns.
            cityText.post(new Runnable() {
                @Override
                public void run() {
                    final City city = (City) intent.getSerializableExtra("picked_city");

                    Logger.log(TAG, "onActivityResult: " + city);
                    cityText.setText(city.getName());


                    // Same entry-visibility table as in initData, applied to the picked city.
                    if (city.getCityId() == 1) { // 天津显示企业产
                        enterpriseEntry.setVisibility(View.VISIBLE);
                        communityEntry.setVisibility(View.GONE);
                        secondaryEntry.setVisibility(View.GONE);
                        neighborEntry.setVisibility(View.VISIBLE);
                        rentalEntry.setVisibility(View.GONE);
                    } else if (city.getCityId() == 42) {
                        enterpriseEntry.setVisibility(View.GONE);
                        communityEntry.setVisibility(View.GONE);
                        secondaryEntry.setVisibility(View.VISIBLE);
                        neighborEntry.setVisibility(View.GONE);
                        rentalEntry.setVisibility(View.VISIBLE);
                    } else {
                        enterpriseEntry.setVisibility(View.GONE);
                        communityEntry.setVisibility(View.VISIBLE);
                        secondaryEntry.setVisibility(View.GONE);
                        neighborEntry.setVisibility(View.VISIBLE);
                        rentalEntry.setVisibility(View.GONE);
                    }

                    // Records the city change through the application context.
                    FindPrefs.updateChangeCityTime(AppConfig.getInstance().getApplication());

                    if (getContext() != null) {
                        StatHelper.logEvent(getContext(), "city", city.getName());

                    }

                    // 请求广告
                    AdHelper.Companion.getInstance().fetchAds(AppConfig.getInstance().getBaseUrl().concat("/data/list/advertisement"), String.valueOf(city.getCityId()), 4, null);


                     // For a city whose open status is not 1, a dialog offers to switch to city 1.
                     // The dialog does not block, so the code after this block still saves the
                     // picked city and dispatches event 10 right away.
                     if (city.getOpenStatus() != 1) { // 未开通时询问是否切换到天津
                         AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                         View view = View.inflate(getContext(), R.layout.dialog_layout_1, null);
                         AlertDialog dialog = builder.setView(view).create();
                         dialog.getWindow().setBackgroundDrawableResource(com.uuzuche.lib_zxing.R.color.transparent);
                         dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
                         dialog.show();
                         TextView content = view.findViewById(R.id.tv_dialog_content);
                         content.setText("该城市暂未开通，是否切换天津市？");
                         view.findViewById(R.id.ll_cancel).setOnClickListener(new View.OnClickListener() {
                             @Override
                             public void onClick(View view) {
                                 dialog.dismiss();
                             }
                         });
                         // Choosing OK rewrites the same City object to id 1, name 天津 and open
                         // status 1, then saves it and dispatches event 10 again, so the home
                         // content reloads a second time for city 1. This handler switches only
                         // the enterprise and community entries.
                         view.findViewById(R.id.ll_ok).setOnClickListener(new View.OnClickListener() {
                             @Override
                             public void onClick(View view) {
                                 cityText.setText("天津");
                                 enterpriseEntry.setVisibility(View.VISIBLE);
                                 communityEntry.setVisibility(View.GONE);
                                 city.setName("天津");
                                 city.setCityId(1);
                                 city.setOpenStatus(1);
                                 MyApplication.getInstance().getDataImp().saveCurrentCity(city);
                                 EventDispatcher.getInstance().dispatchEvent(null, 10);
                                 dialog.dismiss();
                             }
                         });
                     }

                    // Saving and then dispatching event 10 leads back into this fragment's
                    // onEvent, which reloads the home content for the new city; other listeners
                    // receive the same event.
                    MyApplication.getInstance().getDataImp().saveCurrentCity(city);
                    EventDispatcher.getInstance().dispatchEvent(null, 10);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty banner list is taken to mean "no home data yet", so each resume repeats the
        // city-change reload until a response fills topicList.
        if (topicList != null && topicList.size() == 0) {
             onEvent(null,10);
        }
    }

    @Override
    public void onClick(View v) {
        // Each case that starts a screen first checks that a context exists and logs a statistics
        // event. The integer extras such as type and ownershipType are passed unchanged to the
        // target screen.
        switch (v.getId()) {
            case R.id.img_home_banner_bottom:
                if (getContext() != null) {
                    StatHelper.logEvent(getContext(),"home","0.88图");
                    Intent intent = new Intent();
                    intent.putExtra("type", 1);
                    intent.putExtra("ownershipType", 1);
                    intent.setClass(getContext(), HouseTypeActivity.class);
                    startActivity(intent);
                }
                break;
            // The city picker goes through the permission check in jumpCityPicker, and its result
            // returns to onActivityResult.
            case R.id.txt_city:
                jumpCityPicker();
                break;
            case R.id.txt_search:
                if (getContext() != null) {
                    startActivity(new Intent(getContext(), SearchActivity.class));
                    StatHelper.logEvent(getContext(),"search","首页");
                }
                break;
            case R.id.ll_round_huoyong_find_agency: // 功能区-找代办
                if (getContext() != null) {
                    Intent intent = new Intent(getContext(), ApplyProxyActivity.class);
                    StatHelper.logEvent(getContext(),"home","功能区-找代办");
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
                break;
            case R.id.ll_round_huoyong_find_community: // 功能区-找社区
            {
                if (getContext() != null) {
                    CommunityListRequest.SearchParams params = new CommunityListRequest.SearchParams();
                    Intent intent = new Intent(getContext(), CommunityTypeActivity.class);
                    StatHelper.logEvent(getContext(),"home","功能区-找社区");
                    intent.putExtra("type", 1);
                    intent.putExtra("params", params);
                    startActivity(intent);
                }
            }


            break;
            // The rental and community entries share this case and open the community list with
            // type 2.
            case R.id.rl_home_entry_rental:
            case R.id.rl_home_entry_community: // 功能区-找新房
            {
                if (getContext() != null) {
                    CommunityListRequest.SearchParams params = new CommunityListRequest.SearchParams();
                    Intent intent = new Intent(getContext(), CommunityTypeActivity.class);
                    StatHelper.logEvent(getContext(),"home","功能区-新房");
                    intent.putExtra("type", 2);
                    intent.putExtra("params", params);
                    startActivity(intent);
                }
            }

            break;
            case R.id.rl_home_entry_enterprise: // 功能区-天津企业产业
            {
                if (getContext() != null) {
                    Intent intent = new Intent(getContext(), HouseTypeActivity.class);
                    StatHelper.logEvent(getContext(),"home","功能区-企业产");
                    intent.putExtra("type", 1);
                    intent.putExtra("ownershipType", 3);
                    startActivity(intent);
                }
            }
            break;
            case R.id.ll_round_huoyong_entrust: // 功能区-委托
                if (getContext() != null) {
                    StatHelper.logEvent(getContext(),"home","功能区-委托");
                    startActivity(new Intent(getContext(), EntrustActivity.class));
                }
                break;
            case R.id.rl_home_entry_neighbor: // 功能区-找邻居
                if (getContext() != null) {

                    ExpertRequest.ExpertListParams params = new ExpertRequest.ExpertListParams();
                    Intent intent = new Intent(getContext(), ExpertTypeActivity.class);
                    StatHelper.logEvent(getContext(),"home","功能区-找邻里");
                    intent.putExtra("type", 1);
                    intent.putExtra("params", params);
                    startActivity(intent);
                }
                break;

            case R.id.ll_round_huoyong_find_news: // 功能区-找资讯
                if (getContext() != null) {

                    Intent intent = new Intent(getContext(), NewsTypeActivity.class);
                    StatHelper.logEvent(getContext(),"home","功能区-找资讯");
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
                break;
            case R.id.ll_round_huoyong_find_property: // 功能区-找物业
            {
                if (getContext() != null) {

                    ExpertRequest.ExpertListParams params = new ExpertRequest.ExpertListParams();
                    Intent intent = new Intent(getContext(), ExpertTypeActivity.class);
                    StatHelper.logEvent(getContext(),"home","功能区-找物业");
                    intent.putExtra("type", 0);
                    intent.putExtra("params", params);
                    startActivity(intent);
                }
            }
            break;
            case R.id.ll_round_huoyong_find_rental: // 功能区-租房
            {
                if (getContext() != null) {
                    StatHelper.logEvent(getContext(),"home","功能区-租房");
                    Intent intent = new Intent();
                    intent.putExtra("type", 3);
                    intent.setClass(getContext(), HouseTypeActivity.class);
                    startActivity(intent);
                }
            }
            break;
            case R.id.ll_round_huoyong_loan_calculator: // 功能区-房贷计算
            {
                if (getContext() != null) {
                    Intent intent = new Intent(getContext(), LoanCalculatorActivity.class);
                    StatHelper.logEvent(getContext(),"home","功能区-房贷计算");
                    startActivity(intent);

                }
            }
            break;
            case R.id.rl_home_entry_secondary: // 功能区活动页
            {
                if (getContext() != null) {
                    // Opens mapUrl with no title, summary or image, using mode 5.
                    WebDetailActivity.start(getContext(), mapUrl, null, null, null, 5);
                }
            }
            break;
            case R.id.ll_round_huoyong_find_secondary: // 功能区二手房
            {
                if (getContext() != null) {
                    StatHelper.logEvent(getContext(),"home","功能区-二手房");
                    Intent intent = new Intent();
                    intent.putExtra("type", 1);
                    intent.putExtra("ownershipType", 1);
                    intent.setClass(getContext(), HouseTypeActivity.class);
                    startActivity(intent);
                }
            }
            break;
            case R.id.rl_home_entry_tax: // 功能区-税费计算
            {
                if (getContext() != null) {
                    StatHelper.logEvent(getContext(),"home","功能区-税费计算");
                    openTaxCalculator();
                }
            }
            break;
            case R.id.tv_home_more_recommend: // 更多-推荐社区
                if (getContext() != null) {
                    StatHelper.logEvent(getContext(),"home","更多按钮-推荐社区");
                     CommunityListRequest.SearchParams params = new CommunityListRequest.SearchParams();
                     Intent intent = new Intent(getContext(), CommunityTypeActivity.class);
                     intent.putExtra("type", 1);
                     intent.putExtra("params", params);
                    startActivity(intent);

                }
                break;
            case R.id.tv_home_more_sell_house:// 更多-物业邻里推荐房源
            {
                if (getContext() != null) {
                    StatHelper.logEvent(getContext(),"home","更多按钮-物业邻里推荐房源");
                    Intent intent = new Intent();
                    intent.putExtra("type", 1);
                    intent.putExtra("ownershipType", 1);
                    intent.setClass(getContext(), HouseTypeActivity.class);
                    startActivity(intent);

                }
            }
            break;
            case R.id.tv_home_more_news:// 更多-资讯
                if (getContext() != null) {
                    StatHelper.logEvent(getContext(),"home","更多按钮-资讯");
                    Intent intent = new Intent();
                    intent.putExtra("type", 1);
                    intent.setClass(getContext(), NewsTypeActivity.class);
                    startActivity(intent);
                }
                break;
            // The help URL is the static value written by onHomeDataLoaded, so before the first
            // response it holds whatever the config class starts with.
            case R.id.ll_round_huoyong_find_help: {// 找帮助
                if(getContext()!=null){
                  StatHelper.logEvent(getContext(),"home","功能区-帮助");
                  WebDetailActivity.start(getContext(), com.jalsavik.zhaimao.find.config.AppConfig.howToUseUrl, "小屋帮助", null, null, 0);
                }
            }
            break;

            // 地图找社区
            case R.id.ll_round_huoyong_map_find_community:
                if (getContext()!=null){
                    StatHelper.logEvent(getContext(), "home", "地图找社区");
                    StatHelper.logEvent(getContext(), "community_cell", "首页-地图找社区");

                    // Both statistics events are logged before the permission check, so a tap is
                    // counted even if the map never opens.
                    jumpMapSearchActivity();
                }
                break;

            default:
                break;

        }
    }


    /**
     * 打开税费计算器
     */
    public void openTaxCalculator() {
        if (getContext() != null) {
            Intent intent = new Intent(getContext(), TaxCalculatorActivity.class);
            Bundle data = new Bundle();
            // Prefers the city tax table and falls back to the default table. When both are empty,
            // the calculator starts with no "taxesData" extra.
            if (taxesList == null || taxesList.size() == 0) {
                if (defaultTaxesList != null && defaultTaxesList.size() != 0) {
                    data.putSerializable("taxesData", defaultTaxesList);
                }
            } else {
                data.putSerializable("taxesData", taxesList);
            }
            intent.putExtras(data);
            startActivity(intent);
        }
    }

    /**
     * 跳转到城市选择
     */
    @AfterPermissionGranted(123)
    public void jumpCityPicker() {
        // Annotated with code 123, so EasyPermissions calls it again once location is granted;
        // that second call finds the permission and opens the picker under result code 0.
        if (getContext() != null) {
            if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                startActivityForResult(new Intent(getContext(), CityPickerActivity.class), 0);
            } else {
                EasyPermissions.requestPermissions(this, "需要请求定位权限", 123, Manifest.permission.ACCESS_FINE_LOCATION);
            }
            // Logged on every call, including the re-run after a grant, so one tap followed by a
            // grant logs this event twice.
            StatHelper.logEvent(getContext(), "home", "城市");

        }
    }

    /**
     * 跳转到地图找社区页面
     */
    @AfterPermissionGranted(124)
    public void jumpMapSearchActivity() {
        // Same pattern as jumpCityPicker with code 124; it opens the map search once location is
        // granted.
        if (getContext() != null) {
            if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                startActivity(new Intent(getContext(), MapSearchCommunityActivity.class));
            } else {
                EasyPermissions.requestPermissions(this, "需要请求定位权限", 124, Manifest.permission.ACCESS_FINE_LOCATION);
            };

        }
    }


    private void emptyAction() {

    }


    @Override
    public void onEvent(Object data, int type) {
        // Type 10 is the city-change event dispatched from onActivityResult; all other types are
        // ignored.
        if (type == 10) { // 切换城市
            // A non-null location is read as [latitude, longitude] and passed to
            // refreshByLocation; with no location, the city alone drives the reload.
            double[] location = LocationTracker.getInstance().getLastLocation();
            if (location == null) {
                refreshByCity();
            } else {
                refreshByLocation(location[0], location[1]);
            }
            emptyAction();

        }
    }


    /**
     * The presenter calls this with the default tax table. It keeps the list in memory for
     * openTaxCalculator and writes it as Gson JSON to the "Taxes_Default_List" preferences under
     * KEY_TAXES_DEFAULT_DATA. A null list leaves both the field and the stored value as they were.
     */
    @Override
    public void saveDefaultTaxes(ArrayList<PurchaseCostResult> taxes) {
        if (taxes != null) {
            defaultTaxesList = taxes;
            SharedPreferences preferences = AppConfig.getInstance().getApplication().getSharedPreferences("Taxes_Default_List", Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String jsonDataString = gson.toJson(taxes);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("KEY_TAXES_DEFAULT_DATA", jsonDataString);
            // commit writes to storage synchronously on the calling thread before returning.
            editor.commit();
        }
    }

    /**
     * Same as saveDefaultTaxes but for the city table, stored in the "Taxes_List" preferences
     * under KEY_TAXES_DATA, so the two tables never overwrite each other.
     */
    @Override
    public void saveTaxes(ArrayList<PurchaseCostResult> taxes) {
        if (taxes != null) {
            taxesList = taxes;
            SharedPreferences preferences = AppConfig.getInstance().getApplication().getSharedPreferences("Taxes_List", Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String jsonDataString = gson.toJson(taxes);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("KEY_TAXES_DATA", jsonDataString);
            editor.commit();

        }
    }

    @Override
    public void onCalculatorLoaded(final ArrayList<BusinessLoanRate> calculatorRate) {

    }

    @Override
    public void onCalculatorRatesLoaded(final ArrayList<AccumulationFundRate> rates) {

    }


    /**
     * 显示搜索提示词语
     */
    @Override
    public void showSearchHint(PriceInfoBean priceInfo) {
        // A null or empty title gives an empty hint instead of null text.
        searchText.setText(TextUtils.isEmpty(priceInfo.getTitle()) ? "" : priceInfo.getTitle());
    }


    /**
     * Main render for a home response. It dismisses the progress dialog from refreshByCity, then
     * updates the help and about URLs, the news rows, the state view, the nearby community, the
     * recommendations and the banner, in that order.
     */
    @Override
    public void onHomeDataLoaded(HomeInfoResponse response) {
        dismissProgressDialog();
        // Written into the static config so that the help entry in onClick opens the latest URL.
        com.jalsavik.zhaimao.find.config.AppConfig.howToUseUrl = response.getHelpcUrl();
        com.jalsavik.zhaimao.find.config.AppConfig.aboutUrl = response.getAboutcUrl();
        // Both lists are cleared before filling, so a response without themes leaves the rows
        // empty rather than showing the previous data.
        newsTopics.clear();
        newsList.clear();
        if (response.getNewsThemeList() != null) {
            newsTopics.addAll(response.getNewsThemeList());
            if (response.getNewsThemeList().size() > 0) {
                // The first theme is flagged selected on its bean, which matches the sub row that
                // renderTopics fills from theme 0.
                response.getNewsThemeList().get(0).setSelected(true);
                // newsList collects the items of all themes; for example, themes with 2 and 3
                // items give 5 entries, until a tab click narrows the list to one theme.
                for (int i = 0; i < response.getNewsThemeList().size(); i++) {
                    newsList.addAll(response.getNewsThemeList().get(i).getItems());
                }
            }
        }
        renderTopics();

        if (stateView != null) {
            stateView.showContent();
        }
        // The nearby community label is hidden when the address is null or empty.
        String name = response.getNearCommunity().getAddress();
        if (TextUtils.isEmpty(name)) {
            communityText.setVisibility(View.GONE);
        } else {
            communityText.setVisibility(View.VISIBLE);
            communityText.setText("附近小区：" + name);
        }


        headerHelper.bindData(response);
        topicList.clear();
        // topicList is refilled in place because the banner click listener and onResume read this
        // same list object.
        topicList.addAll(response.getHeadList());
        if (topicList.size() != 0) {
            setBanners(topicList);
            banner.setVisibility(View.VISIBLE);
        } else {
            banner.setVisibility(View.GONE);
            // With no banner topics the carousel is hidden, and its container shows a default
            // image instead.
            bannerContainer.setBackgroundResource(R.mipmap.ic_home_banner_default);
        }


        entryList.clear();
        entryList.addAll(response.getCommunityList());
    }

}
