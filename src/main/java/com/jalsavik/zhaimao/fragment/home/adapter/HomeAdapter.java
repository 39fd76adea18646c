/*
 * Fills the three grids of the home screen from one HomeResultBean: hot houses, communities and
 * news. The constructor finds the grids in the given content view and prepares the image options
 * and the margin sizes. setData then inflates one child per bean through the overloaded getView
 * methods, adds it to its grid and tags it with its bean. A single shared onClick reads that tag
 * and opens the house, community or web detail screen for it. The context is cast to Activity in
 * several places, so it must be an Activity.
 */
package com.jalsavik.zhaimao.fragment.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsavik.zhaimao.CommunityActivity;
import com.jalsavik.zhaimao.HouseActivity;
import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.WebDetailActivity;
import com.jalsavik.zhaimao.bean.NewsTopBean;
import com.jalsavik.zhaimao.bean.resultbean.HomeResultBean;
import com.jalsavik.zhaimao.widget.GridLayout;
import com.jalsavik.zhaimao.widget.NoScrollGridView;
import com.zaltelio.android.module.util.DensityUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/**
 * 首页adapter
 */

public class HomeAdapter implements View.OnClickListener {

    private final static String TAG = "HomeAdapter";

    private Context context;

    private DisplayMetrics dm = new DisplayMetrics();
    /**
     * Shared loader instance; the option sets below decide the placeholder, caching and display
     * style for each kind of image.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options1;
    private DisplayImageOptions options2;
    private DisplayImageOptions options2_;
    private DisplayImageOptions options3;

    private int reound = 10;
    private GridLayout gl_1;
    private GridLayout gl_2;
    private GridLayout gl_3;
    private NoScrollGridView gv_2;

    private View contentView;
    private LayoutInflater inflater;

    /**
     * Pixel value used both as the corner radius of options1 and as the top and bottom margin of
     * each divider line in the house grid.
     */
    private int divideMargins;
    /**
     * Margin around each community item and above and below each news item, read from the dp_4
     * dimension so that it follows screen density.
     */
    private int gl2Margins;

    /**
     * init runs first, so contentView must already contain gl_1, gl_2, gl_3 and gv_2; the
     * constructor ends by filling dm with the display metrics through an Activity cast.
     */
    public HomeAdapter(Context context, View contentView) {
        this.context = context;
        this.contentView = contentView;
        this.inflater = LayoutInflater.from(context);
        init();
        this.divideMargins = 4;
        this.gl2Margins = context.getResources().getDimensionPixelOffset(R.dimen.dp_4);
        //设置图片显示类
        options1 = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.expert_head_default_1) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.expert_head_default_1)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.expert_head_default_1)    // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)                        // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)                          // 设置下载的图片是否缓存在SD卡中
                .displayer(new RoundedBitmapDisplayer(divideMargins)) // 圆角
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();                                   // 构建完成
        // Same placeholders and caching as options1 but without rounded corners; community and
        // news images use it.
        options2 = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.expert_head_default_1) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.expert_head_default_1)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.expert_head_default_1)    // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)                        // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)                          // 设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();                                   // 构建完成
        options2_ = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.head_img_default_2) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.head_img_default_2)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.head_img_default_2)    // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)                        // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)                          // 设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();                                   // 构建完成

        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
    }

    private void init() {
        gl_1 = findView(contentView, R.id.gl_1);
        gl_2 = findView(contentView, R.id.gl_2);
        gl_3 = findView(contentView, R.id.gl_3);
        gv_2 = findView(contentView, R.id.gv_2);
    }

    /**
     * Every call appends to the grids and none clears them, so calling it twice shows each item
     * twice; all three lists must be non-null, since a for loop over a null list throws.
     */
    public void setData(HomeResultBean resultBean) {
        //热点房源
        List<HomeResultBean.HouseListBean> mList_1 = resultBean.getHouseList();
        int i = 0;
        // Each house adds two children to gl_1, the item and then a 2-pixel grey divider, so 3
        // houses give 6 children, with a divider after the last one too.
        for (HomeResultBean.HouseListBean bean : mList_1) {
            View childView = getView(bean);
            gl_1.addView(childView);
            //添加横线
            View view = new View(context);
            view.setBackgroundColor(0xffe0e0e0);
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = 2;
            layoutParams.setMargins(0,divideMargins,0,divideMargins);
            gl_1.addView(view, layoutParams);

            // The tag carries the bean so that the shared onClick can tell which item, and which
            // kind of item, was tapped.
            childView.setOnClickListener(this);
            childView.setTag(bean);
        }
        //小区
        List<HomeResultBean.CommunityListBean> mList_2 = resultBean.getCommunityList();
        for (i = 0; i < mList_2.size(); i++) {
            HomeResultBean.CommunityListBean bean_2 = mList_2.get(i);
            View childView = getView(bean_2);
            gl_2.addView(childView);
            // The child was inflated without a parent, so it has no layout params until addView
            // supplies them; reading and changing them must come after addView, and the cast
            // relies on gl_2 creating GridLayout.LayoutParams.
            GridLayout.LayoutParams layoutParams = (GridLayout.LayoutParams) childView.getLayoutParams();
            layoutParams.setMargins(gl2Margins,gl2Margins,gl2Margins,gl2Margins);

            childView.setOnClickListener(this);
            childView.setTag(bean_2);
        }
        //资讯
        List<NewsTopBean> mList_3 = resultBean.getNewsList();
        for (NewsTopBean bean_3 : mList_3) {
            View childView = getView(bean_3);
            gl_3.addView(childView);
            GridLayout.LayoutParams layoutParams = (GridLayout.LayoutParams) childView.getLayoutParams();
            // News items get top and bottom margins but no left or right margin, unlike the
            // community items.
            layoutParams.setMargins(0,gl2Margins,0,gl2Margins);
            childView.setOnClickListener(this);
            childView.setTag(bean_3);
        }
    }

    private View getView(HomeResultBean.HouseListBean bean) {
        /**
         * item_layout_house_home
         * 热点房源的对应布局，按type显示售价或租金
         */
        //热点房源
        View view = inflater.inflate(R.layout.item_layout_house_home, null);
        ImageView iv_house_img = findView(view, R.id.iv_house_img);
        TextView tv_house_title = findView(view, R.id.tv_house_title);
        TextView tv_house_address = findView(view, R.id.tv_house_address);
        TextView tv_house_price = findView(view, R.id.tv_house_price);
        TextView tv_house_area = findView(view, R.id.tv_house_area);
        TextView tv_expert = findView(view, R.id.tv_expert);

        // House images use options1, the only option set with rounded corners.
        imageLoader.displayImage(bean.getImgUrl(), iv_house_img, options1);
        tv_house_title.setText(bean.getTitle());
        // The address reads community name, then district, joined by a slash.
        tv_house_address.setText(bean.getCommunityName() + "/" + bean.getDistrictTitle());
        //数值需要判断，为了方便
        int type = bean.getType();
        // Types 1 and 2 show the price in 万, and any other type shows it as a monthly rent: type 3
        // with price 2500 gives "2500元/月".
        if (type == 1 || type == 2)
            tv_house_price.setText(bean.getPrice() + "万");
        else
            tv_house_price.setText(bean.getPrice() + "元/月");
        tv_house_area.setText(bean.getAcreage() + "平米");
        tv_expert.setText(bean.getExpertName());
        // Sizes the image through DensityUtil with the pair 168, 168; the cast throws
        // ClassCastException if the context is not an Activity.
        DensityUtil.setViewWHForW((Activity) context, iv_house_img, 168, 168);

        return view;
    }

    private View getView(HomeResultBean.CommunityListBean bean) {
        /**
         * item_layout_community_home
         * 小区信息
         */
        //小区数据
        View view = inflater.inflate(R.layout.item_layout_community_home, null, false);
        ImageView iv_head = findView(view, R.id.iv_head);
        TextView tv_community = findView(view, R.id.tv_community);
        TextView tv_community_address = findView(view, R.id.tv_community_address);
        TextView tv_community_number = findView(view, R.id.tv_community_number);

        imageLoader.displayImage(bean.getImgUrl(), iv_head, options2);
        tv_community.setText(bean.getName());
        tv_community_address.setText(bean.getDistrictTitle() + "," + bean.getAreaTitle());
        // The newline puts the house count on its own line above the label: 12 shows "12" and then
        // "房源" below it.
        tv_community_number.setText(bean.getHouseCount() + "\n房源");
        DensityUtil.setViewWHForW((Activity) context, iv_head, 344, 238);
        return view;
    }

    private View getView(NewsTopBean bean) {
        /**
         * item_layout_news_home
         * 这个没有宽高的具体解析的处理
         */
        //资讯数据
        View view = inflater.inflate(R.layout.item_layout_news_home, null, false);
        ImageView iv_1 = findView(view, R.id.iv_1);
        TextView tv_title = findView(view, R.id.tv_title);
        TextView tv_1 = findView(view, R.id.tv_1);
        TextView tv_2 = findView(view, R.id.tv_2);
        TextView tv_3 = findView(view, R.id.tv_3);

        // Unlike the other two item views, no size is set on this image, so the layout alone
        // decides it; news images reuse options2.
        imageLoader.displayImage(bean.getImgUrl(), iv_1, options2);
        tv_title.setText(bean.getTitle());
        tv_1.setText(bean.getAuthor());
        tv_2.setText(bean.getPageview());
        tv_3.setText(bean.getTime());
        return view;
    }

    /**
     * The cast is unchecked: the caller's target type decides T, so a wrong pairing of id and type
     * fails with ClassCastException where the result is assigned, not inside this method.
     */
    protected <T extends View> T findView(View view, int id) {
        return (T) view.findViewById(id);
    }


    @Override
    public void onClick(View v) {
        // Dispatch goes by the bean class stored in setData; a view with any other tag, or with
        // none, does nothing.
        Object o = v.getTag();
        if (o instanceof HomeResultBean.HouseListBean) {
            //热点房源
            HomeResultBean.HouseListBean bean = (HomeResultBean.HouseListBean) o;
            Intent intent = new Intent(context, HouseActivity.class);
            intent.putExtra("id", bean.getId());
            context.startActivity(intent);
        } else if (o instanceof HomeResultBean.CommunityListBean) {
            //小区
            HomeResultBean.CommunityListBean bean = (HomeResultBean.CommunityListBean) o;
            Intent intent = new Intent(context, CommunityActivity.class);
            intent.putExtra("id", bean.getId());
            context.startActivity(intent);
        } else if (o instanceof NewsTopBean) {
            //资讯详情
            NewsTopBean bean = (NewsTopBean) o;
            // Unlike the other two branches, a news item opens a web page from its URL, title,
            // image and subtitle instead of passing an id.
            WebDetailActivity.startWebDetailAct(context,bean.getWebpageUrl(),bean.getTitle(),bean.getImgUrl(),bean.getSubtitle());
        }

    }
}
