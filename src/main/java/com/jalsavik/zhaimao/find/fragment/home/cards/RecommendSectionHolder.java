/*
 * Fills a home-page card with three recommended lists: houses, communities and news banners. Each
 * list goes into its own GridLayout under a header that is hidden when the list is empty. The
 * constructor looks up the views and loads margins, screen metrics and Glide options. bindData
 * then clears and rebuilds all three grids from a HomeInfoResponse, so it can be called again on
 * refresh. Taps arrive through onItemClick2 from the house and community item holders, or through
 * onClick on banner views, and open the matching detail screen.
 */
package com.jalsavik.zhaimao.find.fragment.home.cards;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import app.permission.ScreenUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jalsavik.zhaimao.common.image.ImageLoader;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.analytics.StatHelper;
import com.jalsavik.zhaimao.find.bean.Banner2;
import com.jalsavik.zhaimao.find.bean.HouseListBean;
import com.jalsavik.zhaimao.find.bean.ProjectBean;
import com.jalsavik.zhaimao.find.bean.response.HomeInfoResponse;
import com.jalsavik.zhaimao.find.glide.GlideRoundTransform;
import com.jalsavik.zhaimao.find.callback2.OnItemClickListener;
import com.jalsavik.zhaimao.find.pro.base.adapter.ItemViewHolder;
import com.jalsavik.zhaimao.find.pro.community.CommunityItemHolder;
import com.jalsavik.zhaimao.find.pro.house.ItemHouseHolder;
import com.jalsavik.zhaimao.find.ui.CommunityActivity;
import com.jalsavik.zhaimao.find.ui.HouseActivity;
import com.jalsavik.zhaimao.find.ui.WebDetailActivity;
import com.jalsavik.zhaimao.find.widget.NoScrollGridView;

import java.util.HashMap;
import java.util.List;

/**
 * 推荐房源
 */
public class RecommendSectionHolder implements View.OnClickListener, OnItemClickListener {

    private Context context;
    private View rootView;
    /**
     * The headers are shown or hidden by bindData to match whether their list has items.
     */
    private View houseHeader;
    private View communityHeader;
    private View bannerHeader;
    private GridLayout houseGrid;
    private GridLayout communityGrid;
    private GridLayout bannerGrid;
    /**
     * Pixel margin placed above and below each divider line between houses.
     */
    private int verticalMargin;
    /**
     * Pixel margin used on all four sides of community items, and above and below banners.
     */
    private int horizontalMargin;
    private LayoutInflater inflater;
    private DisplayMetrics metrics = new DisplayMetrics();

    private RequestOptions glideOptions;

    /**
     * context must be an Activity, because it is cast to one to read display metrics; a plain
     * application Context throws ClassCastException here.
     */
    public RecommendSectionHolder(Context context, View view) {
        ImageLoader.getInstance();
        this.context = context;
        this.rootView = view;
        inflater = LayoutInflater.from(context);
        bindViews();
        // getDimensionPixelSize rounds to at least one pixel, while getDimensionPixelOffset just
        // truncates to an int.
        verticalMargin = context.getResources().getDimensionPixelSize(R.dimen.fm_margin_larger);
        horizontalMargin = context.getResources().getDimensionPixelOffset(R.dimen.fm_margin_common);
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Turns off animation, caches all variants on disk, and center-crops with rounded corners
        // through GlideRoundTransform(5); buildBannerView applies these options to every banner
        // image.
        glideOptions = new RequestOptions().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().transform(new CenterCrop(), new GlideRoundTransform(5)).centerCrop();
    }

    /**
     * Inflates one banner item with no parent, so it has no layout params until bindData adds it
     * to the grid. An empty image URL falls back to a local placeholder drawable.
     */
    private View buildBannerView(Banner2 bannerBean){
        View v = inflater.inflate(R.layout.fm_item_home_banner, null, false);
        ImageView bannerImg = findView(v, R.id.imgBanner);
        TextView title = findView(v, R.id.recommendTitle);
        TextView description = findView(v, R.id.tvDescription);
        TextView from = findView(v, R.id.recommendFrom);

        Glide.with(context)
                .load(TextUtils.isEmpty(bannerBean.getImageUrl()) ? R.drawable.fm_image_holder_02 : bannerBean.getImageUrl())
                .apply(glideOptions)
                .transform(new CenterCrop(), new GlideRoundTransform(5))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(bannerImg);

        title.setText(bannerBean.getTitle());
        description.setText(bannerBean.getDescription());
        from.setText(bannerBean.getSource());

        return v;
    }

    /**
     * Looks up the grids and headers under rootView, which must already be assigned; bindData
     * writes into these fields.
     */
    private void bindViews() {
        houseGrid = findView(rootView, R.id.houseGrid);
        communityGrid = findView(rootView, R.id.communityGrid);
        bannerGrid = findView(rootView, R.id.bannerGrid);
        NoScrollGridView communityGridView = findView(rootView, R.id.communityGridView);
        houseHeader = findView(rootView, R.id.houseHeader);
        communityHeader = findView(rootView, R.id.communityHeader);
        bannerHeader = findView(rootView, R.id.bannerHeader);
    }

    /**
     * Unchecked cast to whatever view type the caller's variable expects; a mismatched type fails
     * with ClassCastException at the assignment.
     */
    protected <T extends View> T findView(View parent, int resId) {
        return (T) parent.findViewById(resId);
    }

    /**
     * homeInfoResponse and its three lists must be non-null, because each list is read without a
     * null check.
     */
    public void bindData(HomeInfoResponse homeInfoResponse) {
        // Clearing first keeps repeated binds from stacking duplicate items.
        houseGrid.removeAllViews();
        communityGrid.removeAllViews();
        bannerGrid.removeAllViews();
        List<HouseListBean> houses = homeInfoResponse.getHouseList();
        // An empty list hides its header, and its grid stays empty.
        if (houses.isEmpty()) {
            houseHeader.setVisibility(View.GONE);
        } else {
            houseHeader.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < houses.size(); i++) {
            HouseListBean houseListBean = houses.get(i);
            ItemViewHolder holder = new ItemHouseHolder(houseGrid, 0);
            houseGrid.addView(holder.getItemView());

            // Builds a 2-pixel, full-width divider with verticalMargin above and below it.
            View line = new View(context);
            line.setBackgroundResource(R.color.fm_mine_divide);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height=2;
            params.setMargins(0,verticalMargin,0,verticalMargin);
            // The divider is skipped after the last house: with 3 houses, dividers follow items 0
            // and 1 but not 2, so lines appear only between houses.
            if (i!=houses.size()-1) {
                houseGrid.addView(line, params);
            }
            // Registers this class with the holder so house clicks can come back through
            // onItemClick2.
            holder.setItemListener(RecommendSectionHolder.this);
            holder.bind(houseListBean, i);
        }

        List<ProjectBean> communities = homeInfoResponse.getCommunityList();
        if (communities.isEmpty()) {
            communityHeader.setVisibility(View.GONE);
        } else {
            communityHeader.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < communities.size(); i++) {
            ProjectBean projectBean = communities.get(i);
            ItemViewHolder holder = new CommunityItemHolder(communityGrid);
            ScreenUtils.adaptViewWidth(holder.getItemView(), 344);
            communityGrid.addView(holder.getItemView());

            // The params are read after addView because only then does the grid guarantee
            // GridLayout.LayoutParams for this cast.
            GridLayout.LayoutParams projectBeanParams= (GridLayout.LayoutParams) holder.getItemView().getLayoutParams();
            projectBeanParams.setMargins(horizontalMargin, horizontalMargin, horizontalMargin, horizontalMargin);

            holder.setItemListener(RecommendSectionHolder.this);
            holder.bind(projectBean, i);
        }

        List<Banner2> bannerBeans=homeInfoResponse.getNewsList();
        if (bannerBeans.isEmpty()) {
            bannerHeader.setVisibility(View.GONE);
        } else {
            bannerHeader.setVisibility(View.VISIBLE);
        }

        // Banners get no item holder; each view carries its Banner2 as a tag and this class as its
        // click listener, so taps go through onClick.
        for (Banner2 bannerBean : bannerBeans) {
            View view = buildBannerView(bannerBean);
            bannerGrid.addView(view);

            // Inflated with no parent, the view has params only after addView, so this read and
            // cast must come after it.
            GridLayout.LayoutParams lp = (GridLayout.LayoutParams) view.getLayoutParams();
            lp.setMargins(0, horizontalMargin, 0, horizontalMargin);

            view.setOnClickListener(this);
            view.setTag(bannerBean);
        }
    }

    /**
     * Dispatches on the clicked item's runtime type; an item of any other type does nothing.
     */
    @Override
    public void onItemClick2(Object item, int position) {
        if (item instanceof HouseListBean) {
            HouseListBean houseListBean= (HouseListBean) item;
            Intent intent = new Intent(context, HouseActivity.class);
            // Detail screens receive the item id under the extra key "id".
            intent.putExtra("id", houseListBean.getId());
            context.startActivity(intent);

            HashMap<String, String> houseShowMap = new HashMap<>();
            houseShowMap.put("房源名称", houseListBean.getTitle());
            // Logs a house_cell analytics event whose map carries the house title.
            StatHelper.logEventWithMap(context, "house_cell", "首页-推荐房源", houseShowMap);
        } else if (item instanceof ProjectBean) {
            ProjectBean projectBean = (ProjectBean) item;
            Intent intent = new Intent(context, CommunityActivity.class);
            intent.putExtra("id", projectBean.getId());
            context.startActivity(intent);

            HashMap<String, String> communityShowMap = new HashMap<>();
            communityShowMap.put("社区名称", projectBean.getName());
            StatHelper.logEventWithMap(context, "community_cell", "首页-推荐社区", communityShowMap);

        } else if(item instanceof Banner2){
            Banner2 banner2 = (Banner2) item;
            // Opens the banner's web page, passing its URL, title, image and summary.
            WebDetailActivity.start(context,banner2.getUrl(),banner2.getTitle(),banner2.getImageUrl(),banner2.getSummary(), 2);
        }
    }

    /**
     * Reads back the tag set in bindData. It has the same house and community branches as
     * onItemClick2, although bindData tags only banner views.
     */
    @Override
    public void onClick(View v) {
        // A view without a tag yields null, which matches no branch, so the tap is ignored.
        Object o=v.getTag();
        if (o instanceof HouseListBean) {
            HouseListBean houseListBean= (HouseListBean) o;
            Intent intent = new Intent(context, HouseActivity.class);
            intent.putExtra("id", houseListBean.getId());
            context.startActivity(intent);


            HashMap<String, String> houseShowMap = new HashMap<>();
            houseShowMap.put("房源名称", houseListBean.getTitle());
            StatHelper.logEventWithMap(context, "house_cell", "首页-推荐房源", houseShowMap);
        } else if (o instanceof ProjectBean) {
            ProjectBean projectBean = (ProjectBean) o;
            Intent intent = new Intent(context, CommunityActivity.class);
            intent.putExtra("id", projectBean.getId());
            context.startActivity(intent);

            HashMap<String, String> communityShowMap = new HashMap<>();
            communityShowMap.put("社区名称", projectBean.getName());
            StatHelper.logEventWithMap(context, "community_cell", "首页-推荐社区", communityShowMap);

        } else if(o instanceof Banner2){
            Banner2 banner2 = (Banner2) o;
            WebDetailActivity.start(context,banner2.getUrl(),banner2.getTitle(),banner2.getImageUrl(),banner2.getSummary(), 2);
        }
    }
}
