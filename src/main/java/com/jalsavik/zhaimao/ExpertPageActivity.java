/*
 * Shows an agent's profile page, filled in piece by piece through IExpertPageView callbacks after
 * initData asks ExpertPagePresenter for the id passed in the launching Intent. Each callback
 * (setDataBeab, setCommentData, setHouseList, setPriceList, setImgUrlList, setInfoList) fills its
 * own section of the layout, and several rebuild their container so a repeated load does not stack
 * duplicate rows. The field bean, stored by setDataBeab, is shared with the click handlers, which
 * use its id, name, type and phone number for chat, call, follow and the screens they open.
 * Picture handling goes from a popup choice to GetLocalImageOld, whose results onActivityResult
 * forwards, then to setLocalImgV, which starts an upload.
 */
package com.jalsavik.zhaimao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalsavik.zhaimao.adapter.AboutCommunityAdapter;
import com.jalsavik.zhaimao.adapter.CommentTagAdapter;
import com.jalsavik.zhaimao.adapter.HouseListAdapter;
import com.jalsavik.zhaimao.bean.CommentBean;
import com.jalsavik.zhaimao.bean.CommentTagBean;
import com.jalsavik.zhaimao.bean.ExpertBean;
import com.jalsavik.zhaimao.bean.HouseListBean;
import com.jalsavik.zhaimao.bean.InfoBean;
import com.jalsavik.zhaimao.bean.LifeBean;
import com.jalsavik.zhaimao.bean.PhotoBean;
import com.jalsavik.zhaimao.bean.PriceBean;
import com.jalsavik.zhaimao.bean.UserBean;
import com.jalsavik.zhaimao.chart.ChartPresenter;
import com.jalsavik.zhaimao.listener.OnPopupItemClickLis;
import com.jalsavik.zhaimao.listenerimp.PhotoImgClickListener;
import com.jalsavik.zhaimao.mvp.presenter.ExpertPagePresenter;
import com.jalsavik.zhaimao.mvp.presenter.GetLocalImageOld;
import com.jalsavik.zhaimao.mvp.presenter.IExpertPagePresenter;
import com.jalsavik.zhaimao.mvp.presenter.UploadPresenter;
import com.jalsavik.zhaimao.mvp.view.IExpertPageView;
import com.jalsavik.zhaimao.mvp.view.ISetLocalImgView;
import com.jalsavik.zhaimao.mvp.view.IUploadPresenter;
import com.jalsavik.zhaimao.mvp.view.IuploadView;
import com.jalsavik.zhaimao.utils.MLog;
import com.jalsavik.zhaimao.widget.PopupUtil;
import com.zaltelio.android.module.util.DensityUtil;
import com.zaltelio.android.module.widget.CircleImageView;
import com.github.mikephil.charting.charts.LineChart;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ExpertPageActivity extends BaseActivity implements View.OnClickListener, IExpertPageView, OnPopupItemClickLis, ISetLocalImgView, IuploadView {

    /**
     * Log tag used by MLog in setPriceList.
     */
    private String TAG = "ExpertPageActivity.class";
    private LinearLayoutCompat ly_community_life;

    private TextView tv_good_comment, tv_normal_comment,
            tv_poor_comment, tv_level,
            tv_are, tv_community, tv_reg_time,
            tv_about_name, tv_info, tv_comment_content,
            tv_community_life, tv_community_more,
            tv_name, tv_content, tv_current_pri,
            tv_comment_more, tv_me_community,
            tv_comment_name, tv_comment_count,
            tv_house_name;
    private ImageView iv_wuye, iv_theme, iv_head;
    private CircleImageView iv_comment;
    private RatingBar rb_level;
    private LinearLayout ll_comment, ll_about_community, ll_house, layout_house,
            layout_comment, layout_community, layout_community_photo, layout_com_life;
    private GridLayout gl_photo;

    private ChartPresenter chartPresenter;

    private LineChart chart1;

    private IExpertPagePresenter mPresenter;

    /**
     * id is the agent id from the Intent, where 0 means none was given; commentCount is the total
     * passed on to the comment popup.
     */
    private int id, commentCount;
    private List<CommentBean> expComList, expLifeComList;
    private List<LifeBean> expLifeList;

    private List<InfoBean> expInfoList;
    private TextView btn_info_more;
    private TextView tv_photo_more;
    private FrameLayout fl_loading;
    private String content;
    /**
     * 0 means not followed; any other value means followed, as set by setFollow and read by the
     * follow button.
     */
    int followStatus;
    //取数据时获取这几页的数据
    private int pageElcl, pageEcl, pageEil, pageEll;


    private GetLocalImageOld localImage;
    private IUploadPresenter uploadPresenter;

    /**
     * Null until setDataBeab runs, and read by most click cases in onClick.
     */
    ExpertBean bean;

    @Override
    public Object getContentResView() {
        return R.layout.activity_expert_page;
    }

    /**
     * Sets up the shared title bar: a visible back button routed to onClick, which finishes the
     * activity, and the page title.
     */
    private void initTitleBar() {
        TextView btnBack = findView(R.id.top_left_tvImg);
        btnBack.setBackgroundResource(R.mipmap.back_img_normal);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);
        TextView titleText = findView(R.id.top_mid_tv);
        titleText.setText(R.string.person_page_text);
        titleText.setVisibility(View.VISIBLE);
    }

    @Override
    public void initView() {
        initTitleBar();
        tv_good_comment = findView(R.id.tv_good_comment);
        tv_normal_comment = findView(R.id.tv_normal_comment);
        tv_poor_comment = findView(R.id.tv_poor_comment);
        ll_comment = findView(R.id.ll_comment);
        iv_head = findView(R.id.iv_head);
        tv_are = findView(R.id.tv_are);
        rb_level = findView(R.id.rb_level);
        tv_community = findView(R.id.tv_community);
        tv_reg_time = findView(R.id.tv_reg_time);
        tv_about_name = findView(R.id.tv_about_name);
        tv_info = findView(R.id.tv_info);
        btn_info_more = findView(R.id.btn_info_more);
        iv_wuye = findView(R.id.iv_wuye);
        tv_comment_more = findView(R.id.tv_comment_more);
        tv_me_community = findView(R.id.tv_me_community);
        tv_current_pri = findView(R.id.tv_current_pri);
        ll_about_community = findView(R.id.ll_about_community);
        tv_photo_more = findView(R.id.tv_photo_more);
        tv_house_name = findView(R.id.tv_house_name);
        layout_house = findView(R.id.layout_house);
        ll_house = findView(R.id.ll_house);
        tv_community_life = findView(R.id.tv_community_life);
        tv_community_more = findView(R.id.tv_community_more);
        tv_name = findView(R.id.tv_name);
        tv_content = findView(R.id.tv_content);
        chart1 = findView(R.id.chart1);
        gl_photo = findView(R.id.gl_photo);
        ly_community_life = findView(R.id.ly_community_life);
        layout_comment = findView(R.id.layout_comment);
        layout_community = findView(R.id.layout_community);
        layout_community_photo = findView(R.id.layout_community_photo);
        layout_com_life = findView(R.id.layout_com_life);
        iv_theme = findView(R.id.iv_theme);
        tv_level = findView(R.id.tv_level);
        fl_loading = findView(R.id.fl_loading);

        // Only these views and the ones looked up below get this activity as their click listener,
        // so onClick handles only these ids.
        tv_level.setOnClickListener(this);
        iv_theme.setOnClickListener(this);
        tv_comment_more.setOnClickListener(this);
        findView(R.id.iv_head).setOnClickListener(this);
        findView(R.id.btn_info_more).setOnClickListener(this);
        findView(R.id.tv_photo_more).setOnClickListener(this);
        findView(R.id.tv_community_more).setOnClickListener(this);
        findView(R.id.btn_house_more).setOnClickListener(this);
        findView(R.id.btn_1).setOnClickListener(this);
        findView(R.id.btn_2).setOnClickListener(this);

    }

    @Override
    public void initData() {
        // A missing "id" extra yields 0, which triggers finish().
        id = getIntent().getIntExtra("id", 0); //默认值为0，需要 id
        if (id == 0) {
            finish();
        }
        // The presenters are created before the request is sent, and the loading indicator shown
        // here is dismissed in setDataBeab once the main profile arrives.
        chartPresenter = new ChartPresenter(this);
        mPresenter = new ExpertPagePresenter(this);
        showLoading();
        mPresenter.getExpertInfo(id);
        // The lists are created only after the request is sent.
        expComList = new ArrayList<>();
        expInfoList = new ArrayList<>();
        expLifeList = new ArrayList<>();
        expLifeComList = new ArrayList<>();
        // Both take this activity as their view, so image results come back through setLocalImgV
        // and upload results through setPicUrl.
        localImage = new GetLocalImageOld(this);
        uploadPresenter = new UploadPresenter(this);
    }

    @Override
    public void getNetData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left_tvImg: //返回按钮
                finish();
                break;
            case R.id.tv_comment_more: //更多的评论
                // The total stored by setCommentData is passed as a string; before that callback
                // it is still 0.
                PopupUtil.showExpCommentPopup(this, v, id, String.valueOf(commentCount));
                break;
            case R.id.btn_info_more:
                PopupUtil.showExpInfoPopup(this, v, bean.getInfo2());
                break;
            case R.id.tv_photo_more: //查看相册
                PopupUtil.showExpComComInfoPopup(this, v, id);
                break;
            case R.id.btn_house_more:
                Intent intent = new Intent(this, HouseListActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("type", bean.getType());
                intent.putExtra("name", bean.getCommunityName());
                startActivity(intent);
                break;
            case R.id.tv_community_more:
                // Continues only when the user is logged in, as isLoginToJumpLogin reports.
                if (isLoginToJumpLogin()) {
                    CommunityLifeActivity.startCommunityLifeActivity(this, bean.getId(), bean.getName(), 1);
                }
                break;
            case R.id.tv_level: //关注按钮
                if (isLoginToJumpLogin()) {
                    // The second argument is true when not yet followed, so one button both
                    // follows and unfollows; the presenter's answer comes back through setFollow.
                    mPresenter.follow(bean.getId(), followStatus == 0);
                }
                break;
            case R.id.btn_1://聊天
                // content is passed as the opening message text.
                sendMsgTo(bean.getId(), bean.getName(), bean.getImgUrl(), content);
                break;
            case R.id.btn_2://打电话
                callPhone(bean.getId(), bean.getMobile());
                break;
        }
    }

    @Override
    public void setFollow(int status, String msg) {
        followStatus = status;
        //更新状态
        if (followStatus == 0) {
            tv_level.setBackgroundResource(R.drawable.circle_m_c_bg_5_20dp);
            tv_level.setTextColor(0xff666666);
            tv_level.setText("加关注");
        } else {
            tv_level.setBackgroundResource(R.drawable.circle_m_c_bg_4_20dp);
            tv_level.setTextColor(getResources().getColor(R.color.color_app_main));
            tv_level.setText("已关注");
        }
        // A null message updates the button without showing a toast.
        if (msg != null) {
            showShortToast(msg);
        }
    }

    /***
     * 整个填充的函数
     ***/
    @Override
    public void setDataBeab(ExpertBean bean) {
        this.bean = bean;
        // Shows the default head image while loading, for an empty URI and on failure, and caches
        // the result in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.head_img_default_2)        //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.head_img_default_2)    //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.head_img_default_2)            //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)                        //设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)                            //设置下载的图片是否缓存在SD卡中
                .build();
        imageLoader.displayImage(bean.getImgUrl(), iv_head, options);
        tv_name.setText(bean.getName());
        tv_content.setText(bean.getInfo());
        // For example, city "A" and district "B" read "A,B".
        tv_are.setText(bean.getCityTitle() + "," + bean.getDistrictTitle());
        tv_community.setText(bean.getCommunityName());
        tv_reg_time.setText(bean.getRegTime());
        tv_about_name.setText("关于" + bean.getName());
        // Tag type 0 hides the property badge and 1 shows it; any other value leaves its
        // visibility as it was.
        switch (bean.getTagType()) {
            case 0:
                iv_wuye.setVisibility(View.GONE);
                break;
            case 1:
                iv_wuye.setVisibility(View.VISIBLE);
                break;
        }
        tv_info.setText(bean.getInfo2());
        // A numeric level such as "4" gives four stars; a non-numeric level prints the stack trace
        // and leaves the rating unchanged.
        try {
            rb_level.setRating(Integer.parseInt(bean.getLevel()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        imageLoader.displayImage(bean.getThemeImgUrl(), iv_theme);
        tv_me_community.setText(bean.getName() + "的社区");
        tv_community_life.setText(bean.getName() + "的社区生活");
        tv_house_name.setText(bean.getName() + "的房源");
        // Hides the full-screen loading cover only once the main profile has been filled.
        fl_loading.setVisibility(View.GONE);
        dismissLoading();
    }

    @Override
    public void setCommentData(int commentCount, int commentCount3, int commentCount2, int commentCount1, List<CommentTagBean> commentBeanList) {
        this.commentCount = commentCount;
        tv_good_comment.setText("好评(" + commentCount3 + ")");
        tv_normal_comment.setText("中评(" + commentCount2 + ")");
        tv_poor_comment.setText("差评(" + commentCount1 + ")");
        // When setVisible returns true for the tag count, no tag views are built.
        if (setVisible(commentBeanList.size(), layout_comment))
            return;
        CommentTagAdapter tagAdapter = new CommentTagAdapter(this, commentBeanList);
        for (int i = 0; i < commentBeanList.size(); i++) {
            // Each tag row is made by the adapter without a recycled view and appended directly to
            // the linear layout.
            View view = tagAdapter.getView(i, null, ll_comment);
            ll_comment.addView(view);
        }
    }

    /**
     * Holds one house id so that a tap on that row opens HouseActivity for it.
     */
    class ClickHouseListener implements View.OnClickListener {
        private int id;

        public ClickHouseListener(int id) {
            this.id = id;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(ExpertPageActivity.this, HouseActivity.class);
            intent.putExtra("id", id);
            startActivity(intent);
        }
    }

    @Override
    public void setHouseList(List<HouseListBean> list) {
        if (setVisible(list.size(), layout_house))
            return;
        // Cleared first so that a reload, such as the one after request code 1 in
        // onActivityResult, replaces the rows instead of adding to them.
        ll_house.removeAllViews();
        HouseListAdapter adapter = new HouseListAdapter(this, list);
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i, null, ll_house);
            ll_house.addView(view);
            // Each row's listener takes the id from the same list position as the row.
            view.setOnClickListener(new ClickHouseListener(list.get(i).getId()));
        }
    }

    @Override
    public void setCurrentPrice(int currentPrice) {
        // For example, 25000 shows "本社区当前均价25000元".
        tv_current_pri.setText("本社区当前均价" + currentPrice + "元");
    }

    @Override
    public void setPriceList(List<PriceBean> list) {
        MLog.i(TAG, list.toString());
        if (setVisible(list.size(), layout_community))
            return;
        // The price list is handed to ChartPresenter, which draws it on chart1.
        chartPresenter.init(chart1, list);
    }

    @Override
    public void setImgUrlList(List<PhotoBean> list) {
        if (setVisible(list.size(), layout_community_photo))
            return;
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.head_img_default_2)        //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.head_img_default_2)    //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.head_img_default_2)            //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)                        //设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)                            //设置下载的图片是否缓存在SD卡中
                .build();
        // Clears the grid so a reload does not append a second set of thumbnails.
        gl_photo.removeAllViews();
        List<String> lageimgList = new ArrayList<>();
        int i;
        // Collects every large URL first, so the list is complete before any thumbnail listener
        // receives it.
        for (i = 0; i < list.size(); i++) {
            PhotoBean bean = list.get(i);
            lageimgList.add(bean.getLarge());
        }
        for (i = 0; i < list.size(); i++) {
            final PhotoBean bean = list.get(i);
            ImageView inflate = (ImageView) LayoutInflater.from(this).inflate(R.layout.item_layout_image_v, null);
            // The grid shows the small image, while a tap passes the large list and this photo's
            // index, so the third thumbnail opens at index 2.
            imageLoader.displayImage(bean.getSmall(), inflate, options);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            // The same margin from resources is applied on all four sides of every thumbnail.
            int mar = getResources().getDimensionPixelSize(R.dimen.add_plan_divider_height);
            params.setMargins(mar, mar, mar, mar);
            gl_photo.addView(inflate, params);
            inflate.setOnClickListener(new PhotoImgClickListener(this, lageimgList, i));
            // Each thumbnail is sized through DensityUtil with the value 220.
            DensityUtil.setVieHWH(this, inflate, 220);
        }
    }


    @Override
    public void setInfoList(List<InfoBean> list) {
        // Unlike the other sections, this one is always rebuilt and is not passed through
        // setVisible.
        ll_about_community.removeAllViews();
        AboutCommunityAdapter adapter = new AboutCommunityAdapter(this, list);
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i, null, ll_about_community);
            ll_about_community.addView(view);
        }

    }

    @Override
    public void setLifeCommunityList(List<LifeBean> list) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK reloads the whole profile for the same id.
        switch (requestCode) {
            case 1: //关注后的东西
                if (resultCode == Activity.RESULT_OK) {
                    mPresenter.getExpertInfo(id);
                }
                break;
        }
        /***获取本地图片***/
        if  (localImage != null) {
            localImage.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPopupItemClick(View v, int position) {
        // Position 1 takes a photo and position 2 picks one from the gallery, both aimed at the
        // head image; other positions do nothing.
        switch (position) {
            case 1://拍照
                localImage.doTakePhoto(iv_head);
                break;
            case 2://相册获取
                localImage.doPickPhotoFromGallery(iv_head);
                break;
        }
    }

    @Override
    public void setPicUrl(List<String> list) {
        //头像上传成功，赋予UserBean图片地址
        UserBean bean = new UserBean();
        bean.setImgUrl(list.get(0));

    }

    @Override
    public void setLocalImgV(ImageView view, Bitmap bitmap, String path) {
        //图片上传
        uploadPresenter.uploadImg(path);
    }
}
