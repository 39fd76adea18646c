/*
 * Shows the home screen, which has an auto-turning banner, a nearby-community label, a horizontal
 * community list and shortcut tiles, all filled from one HomeResultBean. On initData it checks the
 * fine-location permission. Without it, the presenter is asked for data by the saved city only.
 * With it, the hosting activity (ILocationData) is asked for a location, and the answer comes back
 * as a LocationEventMsg over EventBus, which starts a request with coordinates. The presenter
 * returns the result through setData. Clicks either start other activities or ask the
 * OnPageSelected callback to switch to a page index.
 */
package com.jalsavik.zhaimao.fragment.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ToxicBakery.viewpager.transforms.DefaultTransformer;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.jalsavik.zhaimao.CommunityActivity;
import com.jalsavik.zhaimao.ExpertActivity;
import com.jalsavik.zhaimao.ExpertTypeActivity;
import com.jalsavik.zhaimao.HouseActivity;
import com.jalsavik.zhaimao.HouseTypeActivity;
import com.jalsavik.zhaimao.MainActivity;
import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.WebDetailActivity;
import com.jalsavik.zhaimao.ad.HomeNetworkImageHolderView;
import com.jalsavik.zhaimao.adapter.MapCommunityAdapter;
import com.jalsavik.zhaimao.bean.ExpertBean;
import com.jalsavik.zhaimao.bean.HeadListBean;
import com.jalsavik.zhaimao.bean.HouseBean;
import com.jalsavik.zhaimao.bean.NewsBean;
import com.jalsavik.zhaimao.bean.RentHouseBean;
import com.jalsavik.zhaimao.bean.resultbean.HomeResultBean;
import com.jalsavik.zhaimao.data.utils.AccountUtils;
import com.jalsavik.zhaimao.fragment.home.adapter.HomeAdapter;
import com.jalsavik.zhaimao.mvp.view.IDataView;
import com.jalsavik.zhaimao.pro.b.v.BaseFragment;
import com.jalsavik.zhaimao.pro.home.p.HomeFragPresenter;
import com.jalsavik.zhaimao.pro.map.MapSearchCommunityActivity;
import com.jalsavik.zhaimao.widget.LoadMoreRecyclerView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class HomeFragment extends BaseFragment<HomeFragPresenter> implements IDataView<HomeResultBean>
        ,View.OnClickListener,EasyPermissions.PermissionCallbacks{

    private MainHomeFragment mainHomeFragment;
    /**
     * The callback receives page index 3, 1 or 4 from the three "more" links; while it is null
     * those links do nothing.
     */
    public void setOnPageSelected(MainHomeFragment.OnPageSelected onPageSelected) {
        this.onPageSelected = onPageSelected;
    }

    private MainHomeFragment.OnPageSelected onPageSelected;
    /**
     * Once this is set, setData stops searching the child fragments and forwards nothing itself.
     */
    public void setMainHomeFragment(MainHomeFragment mainHomeFragment){
        this.mainHomeFragment = mainHomeFragment;
    }

    private static final String ARG_COLUMN_COUNT = "column-count";
    private int mColumnCount = 1;
    private static final int FLAG_PERMISSION = 123;
    private TextView tv_location;
    private LoadMoreRecyclerView rc_map;
    /**
     * The column count goes into the arguments bundle so it survives re-creation of the fragment;
     * onCreate reads it back.
     */
    public static HomeFragment newInstance(int columnCount) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }
    private HomeAdapter homeAdapter;
    List<View> topListings;
    private ConvenientBanner<HeadListBean> convenientBanner;
    private List<HeadListBean> headList;
    private List<HomeResultBean.CommunityListBean> mCommunityBeen;
    private List<ExpertBean> mExpertBeen;
    private List<HouseBean> mHouseBeen;
    private List<RentHouseBean> mRentHouseBeen;
    private List<NewsBean> mNewsBeen;
    /**
     * 图片加载：UIL
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
        // The lists are created in onCreate, before any view or data exists, so setData can clear
        // and refill mCommunityBeen without a null check.
        topListings=new ArrayList<View>();
        mCommunityBeen = new ArrayList<>();
        mExpertBeen = new ArrayList<>();
        mHouseBeen = new ArrayList<>();
        mRentHouseBeen = new ArrayList<>();
        mNewsBeen = new ArrayList<>();
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.head_img_default_2)			//设置图片下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.head_img_default_2)	//设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.head_img_default_2)			//设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true)										//设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)											//设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_home;
    }

    @Override
    protected HomeFragPresenter bindPresenter() {
        return new HomeFragPresenter(getContext());
    }

    @Override
    protected void initContentView(View view) {
        // Registration pairs with the unregister in onDetach; while registered, onMessageEvent
        // receives the location answer that findLocation asks the host for.
        EventBus.getDefault().register(this);
        tv_location = (TextView) findView(view,R.id.tv_location);
        rc_map = (LoadMoreRecyclerView) findView(view,R.id.rc_map);
        findView(view,R.id.ll_location).setOnClickListener(this);
        findView(view,R.id.ll_in_community).setOnClickListener(this);
        findView(view,R.id.ll_zm_what).setOnClickListener(this);
        findView(view,R.id.iv_wy).setOnClickListener(this);
        findView(view,R.id.tv_house_more).setOnClickListener(this);
        findView(view,R.id.tv_community_more).setOnClickListener(this);
        findView(view,R.id.tv_story_more).setOnClickListener(this);
        // The adapter gets the whole root view and fills its own sections when setData passes it
        // the result.
        homeAdapter = new HomeAdapter(getContext(),view);
        // Communities scroll sideways, one row, in normal (not reversed) order.
        rc_map.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        initBanner(view);
    }

    private ILocationData mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement ILocationData, or attaching fails with a RuntimeException;
        // findLocation calls mListener without a null check and relies on this.
        if (context instanceof ILocationData) {
            mListener = (ILocationData) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement ILocationData");
        }
    }

    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        // The three "more" links only switch pages through the callback. The location row goes
        // through the permission check. The three tiles all open HouseTypeActivity and differ only
        // in the "type" extra: old, new or rent.
        Intent i = null;
        switch (v.getId()){
            case R.id.tv_house_more:
                if(onPageSelected!=null){
                    onPageSelected.onPageSelected(3);
                }
                break;
            case R.id.tv_community_more:
                if(onPageSelected!=null){
                    onPageSelected.onPageSelected(1);
                }
                break;
            case R.id.tv_story_more:
                if(onPageSelected!=null){
                    onPageSelected.onPageSelected(4);
                }
                break;
            case R.id.ll_location:
                jumpMapSearchActivity();
                break;
            case R.id.ll_in_community:
                i = new Intent();
                i.putExtra("type", "old");
                i.setClass(getActivity(),HouseTypeActivity.class);
                startActivity(i);
                break;
            case R.id.ll_zm_what:
                i = new Intent();
                i.putExtra("type", "new");
                i.setClass(getActivity(),HouseTypeActivity.class);
                startActivity(i);
                break;
            case R.id.iv_wy:
                i = new Intent();
                i.putExtra("type", "rent");
                i.setClass(getActivity(),HouseTypeActivity.class);
                startActivity(i);
                break;



        }
    }


    private  void initBanner(View view){
        convenientBanner = (ConvenientBanner) findView(view,R.id.convenientBanner);
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // headList stays null until the first setData, so taps before data arrives are
                // ignored; position indexes the same list that convenView gave to setPages.
                if(headList!=null){
                    HeadListBean bean = headList.get(position);
                    // The banner item type picks the target. Type 2 does nothing. Types 3 to 5
                    // open a house, expert or community screen with that bean's id. Type 6 opens
                    // the property-expert list. Any other type opens a web page, but only when the
                    // URL is non-empty.
                    switch (bean.getType()){
                        case 2:

                            break;
                        case 3:
                            Intent intent = new Intent(getContext(), HouseActivity.class);
                            intent.putExtra("id",bean.getHouseId());
                            startActivity(intent);
                            break;

                        case 4:
//                            权威专家
                            Intent it = new Intent(getContext(), ExpertActivity.class);
                            it.putExtra("id",bean.getExpertId());
                            startActivity(it);
                            break;
                        case 5:
//                            小区
                            Intent it2 = new Intent(getContext(), CommunityActivity.class);
                            it2.putExtra("id",bean.getCommunityId());
                            startActivity(it2);
                            break;
                        case 6:
//                            物业专家
                            Intent intent3 = new Intent();
                            intent3.putExtra("type", "wuye");
                            intent3.setClass(getActivity(),ExpertTypeActivity.class);
                            startActivity(intent3);
                            break;
                        default:
                            if(!TextUtils.isEmpty(bean.getWebpageUrl())){
                                WebDetailActivity.startWebDetailAct(getContext(),
                                        bean.getWebpageUrl(), bean.getTitle(),bean.getSource(),bean.getWebpageDesc());
                            }
                            break;
                    }
                }
            }
        });
    }
    private void convenView(List<HeadListBean> listBeen) {
        // Each banner item gets a new HomeNetworkImageHolderView. Calling this again on a later
        // setData replaces the pages with the new list.
        convenientBanner.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return new HomeNetworkImageHolderView();
                    }
                }, listBeen)
                .getViewPager().setPageTransformer(true,new DefaultTransformer());
        // 4000 is passed as the scroll duration; the interval between automatic turns is set
        // separately in onResume.
        convenientBanner.setScrollDuration(4000);
    }

    @Override
    public void onResume() {
        super.onResume();
        //开始自动翻页
        convenientBanner.startTurning(5000);
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止翻页
        convenientBanner.stopTurning();
    }

    private HomeResultBean bean;
    @Override
    public void setData(HomeResultBean homeResultBean) {
        // A MainHomeFragment is looked up by its tag only when none was set. Once found it is kept
        // and receives this result, so later results are no longer forwarded from here.
        if(mainHomeFragment==null){
            FragmentManager manager = getChildFragmentManager();
            Fragment fragment = manager.findFragmentByTag(getString(R.string.main_home_text));
            if(fragment!=null){
                mainHomeFragment = (MainHomeFragment) fragment;
                mainHomeFragment.setData(homeResultBean);
            }
        }
        bean = homeResultBean;
        // An empty nearby-community name hides the label entirely instead of showing only the
        // prefix.
        String name = homeResultBean.getNearCommunity().getName();
        if(TextUtils.isEmpty(name)){
            tv_location.setVisibility(View.GONE);
        }else{
            tv_location.setVisibility(View.VISIBLE);
            tv_location.setText("附近小区："+name);
        }
        homeAdapter.setData(homeResultBean);
        headList = homeResultBean.getHeadList();
        convenView(headList);
        // This replaces the previous communities, and a new adapter is then built over the list.
        mCommunityBeen.clear();
        mCommunityBeen.addAll(homeResultBean.getCommunityList());
        // The adapter is rebuilt over the same list object on every result, so it always shows the
        // latest communities.
        mapCommunityAdapter = new MapCommunityAdapter(mCommunityBeen);
        rc_map.setAdapter(mapCommunityAdapter);

    }

    private MapCommunityAdapter mapCommunityAdapter;

    @Override
    protected void initData() {
        // Loading starts from the location check, and both branches end in a presenter request.
        findLocation();
    }
    public void loadDataNoLocation(){
        // Without coordinates, only the city saved by AccountUtils is sent.
        int cityId = AccountUtils.getCurrentCity(getContext());
        getPresenter().getHomeData(cityId);
    }
    /**
     * The event is handled on the main thread because the presenter call and later view updates
     * start here. Status 1 is taken to carry coordinates; any other status falls back to the
     * city-only request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MainActivity.LocationEventMsg event) {
        if(event.status==1){
            loadData(event.latitude,event.longitude);
        }else{
            loadDataNoLocation();
        }
    }
    public void loadData(double latitude, double longitude) {

        int cityId = AccountUtils.getCurrentCity(getContext());
        // Coordinates are sent as text, so a latitude of 31.2 goes out as "31.2".
        getPresenter().getHomeData(cityId, String.valueOf(latitude), String.valueOf(longitude));
    }
    String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};
    public void findLocation(){
        // The permission is only checked here, never requested. Without it the screen still loads
        // by city; with it the host activity is asked for a location, whose answer arrives later
        // as an event.
        if (!EasyPermissions.hasPermissions(getContext(), permissions)) {
            loadDataNoLocation();
        } else {
            mListener.getLocationEventMSG();
        }
    }


    /**
     * EasyPermissions calls this method again once request code 123 is granted. The first call
     * requests the permission, and the repeat call then finds it granted and opens the map search.
     */
    @AfterPermissionGranted(FLAG_PERMISSION)
    public void jumpMapSearchActivity(){
        if(EasyPermissions.hasPermissions(getActivity(),Manifest.permission.ACCESS_FINE_LOCATION)){
            startActivity(new Intent(getContext(),MapSearchCommunityActivity.class));
        }else{
            EasyPermissions.requestPermissions(this, "需要请求定位权限", FLAG_PERMISSION, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are handed to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and reruns the annotated jumpMapSearchActivity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults,this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A plain denial does nothing. Only a "don't ask again" denial for this request code
        // offers the app-settings dialog, since the system will no longer show the permission
        // prompt.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            if (FLAG_PERMISSION == requestCode) {
                new AppSettingsDialog.Builder(this)
                        .setRationale("当前App需要申请位置权限,需要打开设置页面么?")
                        .setTitle("权限申请")
                        .setPositiveButton("确认")
                        .setNegativeButton("取消")
                        .setRequestCode(requestCode)
                        .build()
                        .show();
            }
        }
    }

}
