/*
 * Shows one expert's profile page and lets the user follow the expert, contact them and comment on
 * their community-life posts. initData reads the expert id from the intent, shows the loading
 * indicator and asks ExpertPagePresenter for the page. The presenter then calls back through
 * IExpertPageView methods such as setDataBeab, setCommentData, setHouseList, setPriceList,
 * setImgUrlList, setInfoList and setLifeCommunityList, each of which dismisses the loading
 * indicator and fills one card of the page. Comments are sent through a separate
 * CommunityLifePresenter whose result arrives in commentSuccess, which reloads the whole page.
 */
package com.jalsavik.zhaimao;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalsavik.zhaimao.adapter.AboutCommunityAdapter;
import com.jalsavik.zhaimao.adapter.CommentTagAdapter;
import com.jalsavik.zhaimao.adapter.HouseListAdapter;
import com.jalsavik.zhaimao.adapter.MyCircleFriendsAdapter;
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
import com.jalsavik.zhaimao.mvp.presenter.CommunityLifePresenter;
import com.jalsavik.zhaimao.mvp.presenter.ExpertPagePresenter;
import com.jalsavik.zhaimao.mvp.presenter.GetLocalImageOld;
import com.jalsavik.zhaimao.mvp.presenter.ICommunityLifePresenter;
import com.jalsavik.zhaimao.mvp.presenter.IExpertPagePresenter;
import com.jalsavik.zhaimao.mvp.presenter.UploadPresenter;
import com.jalsavik.zhaimao.mvp.view.IExpCom;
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

/**
 * Plays several roles at once: click handler for its own buttons, view for the expert-page
 * presenter, popup listener for the camera or gallery choice, receiver for a locally picked image,
 * view for uploads, and receiver of comment results through IExpCom.
 */
public class ExpertActivity extends BaseActivity implements  View.OnClickListener, IExpertPageView,
        OnPopupItemClickLis, ISetLocalImgView ,IuploadView ,IExpCom<CommentBean>{
    private String TAG = "ExpertActivity.class";
    /**
     * Last expert delivered by setDataBeab; it stays null until then, so most click branches check
     * it before reading from it.
     */
    ExpertBean bean;
    private GetLocalImageOld localImage;
    private IUploadPresenter uploadPresenter;
    private CircleImageView iv_head;
    private ImageView iv_theme;
    private TextView tv_name,tv_content,tv_area,tv_community_name,tv_pub_time,tv_focus,tv_about_name,tv_info,tv_info_more,
    tv_good_comment,tv_normal_comment,tv_poor_comment,tv_comment_more,tv_house,tv_house_more,tv_community_life,
            tv_community_life_more,tv_message,tv_phone,tv_me_community,tv_current_pri,tv_community_info_more;
    private LineChart chart1;
    private ImageView iv_wuye;
    private RatingBar ratingBar;
    private LinearLayout cv_about,cv_comment,cv_house,cv_community,ll_comment,ll_house,ll_community,cv_community_photo,
    cv_community_info,ll_info_community,cv_comnunity_life;
    private LinearLayoutCompat ly_community_life;
    private GridLayout gl_photo;
    private IExpertPagePresenter mPresenter;
    private int id;
    /**
     * Current follow state as last reported by setFollow; onClick uses it to decide whether the
     * next tap follows or unfollows.
     */
    int followStatus;//0=未关注
    /**
     * Total comment count from setCommentData; it stays 0 until that callback runs and is passed
     * to the comment popup as text.
     */
    private int commentCount;
    private String content;
    private NestedScrollView scroll_view;
    private List<CommentBean> expComList;
    private List<CommentBean> expLifeComList;
    private List<InfoBean> expInfoList;
    private List<LifeBean> expLifeList;
    private MyCircleFriendsAdapter adapter;
    private int pageEcl;
    private int pageEil;
    private int pageEll;
    private int pageElcl;
    /**
     * Bottom input bar for writing a comment; the target of the comment travels as view tags on
     * this layout and is read back when the send icon is tapped.
     */
    private LinearLayout editTextBodyLl;
    private EditText circleEt;
    private ImageView sendIv;
    private ChartPresenter chartPresenter;
    /**
     * Presenter that sends comments; it reports back to this activity through IExpCom.
     */
    private ICommunityLifePresenter lifePresenter;

    @Override
    public Object getContentResView() {
        return R.layout.activity_expert;
    }

    /**
     * Looks up every view, wires the click handlers and sets up the comment presenter; it must run
     * before any presenter callback touches these fields.
     */
    @Override
    public void initView() {
        initTitle();
        scroll_view = (NestedScrollView) findView(R.id.scroll_view);
        editTextBodyLl = (LinearLayout) findView(R.id.editTextBodyLl);
        circleEt = (EditText) findView(R.id.circleEt);
        sendIv = (ImageView) findView(R.id.sendIv);
        sendIv.setOnClickListener(this);
        cv_about = (LinearLayout) findView(R.id.cv_about);
        iv_theme = (ImageView) findView(R.id.iv_theme);
        tv_name = (TextView) findView(R.id.tv_name);
        tv_content = (TextView) findView(R.id.tv_content);
        tv_area = (TextView) findView(R.id.tv_area);
        tv_community_name = (TextView) findView(R.id.tv_community_name);
        tv_pub_time = (TextView) findView(R.id.tv_pub_time);
        tv_focus = (TextView) findView(R.id.tv_focus);
        iv_head = (CircleImageView) findView(R.id.iv_head);
        ratingBar = (RatingBar) findView(R.id.ratingBar);//评星
        tv_about_name = (TextView) findView(R.id.tv_about_name);
        tv_info = (TextView) findView(R.id.tv_info);//宣言
        tv_info_more = (TextView) findView(R.id.tv_info_more);//详情
        tv_good_comment = (TextView) findView(R.id.tv_good_comment);//好评
        tv_normal_comment = (TextView) findView(R.id.tv_normal_comment);//中评
        tv_poor_comment = (TextView) findView(R.id.tv_poor_comment);//差评
        tv_house =(TextView) findView(R.id.tv_house);
        tv_house_more =(TextView) findView(R.id.tv_story_more);//更多房源
        ll_house =(LinearLayout) findView(R.id.ll_house);
        ll_community =(LinearLayout) findView(R.id.ll_community);//图表
        tv_community_life =(TextView) findView(R.id.tv_community_life);
        tv_community_life_more =(TextView) findView(R.id.tv_community_life_more);//社区生活
        ly_community_life =(LinearLayoutCompat) findView(R.id.ly_community_life);//社区生活列表
        tv_comment_more = (TextView) findView(R.id.tv_comment_more);
        cv_comment = (LinearLayout) findView(R.id.cv_comment);
        cv_house =(LinearLayout) findView(R.id.cv_house);
        cv_community =(LinearLayout) findView(R.id.cv_community);
        ll_comment = (LinearLayout) findView(R.id.ll_comment);//点评list
        tv_message = (TextView) findView(R.id.tv_message);//发私信
        tv_phone = (TextView) findView(R.id.tv_phone);//打电话
        tv_me_community = (TextView) findView(R.id.tv_me_community);
        tv_current_pri = (TextView) findView(R.id.tv_current_pri);//当前单价
        chart1 =(LineChart) findView(R.id.chart1);//图表
        gl_photo =(GridLayout) findView(R.id.gl_photo);//照片
        cv_community_photo =(LinearLayout) findView(R.id.cv_community_photo);//社区照片
        cv_community_info =(LinearLayout) findView(R.id.cv_community_info);//社区介绍
        cv_comnunity_life =(LinearLayout) findView(R.id.cv_comnunity_life);
        tv_community_info_more =(TextView) findView(R.id.tv_community_info_more);//更多社区信息
        ll_info_community =(LinearLayout) findView(R.id.ll_info_community);//小区简介 小区概况 周边设施
        iv_wuye =(ImageView) findView(R.id.iv_wuye);
        tv_focus.setOnClickListener(this);
        tv_info_more.setOnClickListener(this);
        tv_comment_more.setOnClickListener(this);
        tv_house_more.setOnClickListener(this);
        tv_community_life_more.setOnClickListener(this);
        tv_message.setOnClickListener(this);
        tv_phone.setOnClickListener(this);
        tv_community_info_more.setOnClickListener(this);
        // Built with null and given this activity through setIExpCom, so comment and like results
        // arrive in commentSuccess and likeSucceed.
        lifePresenter = new CommunityLifePresenter(null);
        lifePresenter.setIExpCom(this);
        // Any touch on the scroll area closes an open input bar and the keyboard; returning false
        // leaves the touch unconsumed so scrolling still works.
        scroll_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int visibility = editTextBodyLl.getVisibility();
                if (visibility == View.VISIBLE){
                    circleEt.clearFocus();
                    editTextBodyLl.setVisibility(View.GONE);
                    hideKeyBoard(v);
                }
                return false;
            }
        });
    }
    /**
     * Shows the back arrow in the title bar and routes its taps to onClick, where they finish the
     * activity.
     */
    private void initTitle() {
        TextView btnBack = (TextView)findView(R.id.top_left_tvImg);
        btnBack.setBackgroundResource(R.mipmap.back_img_normal);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);
    }

    /**
     * The presenters are created before the first request because the callbacks use them;
     * showLoading pairs with the dismissLoading calls in each callback.
     */
    @Override
    public void initData() {
        // A missing "id" extra yields the default 0, which is treated as no expert.
        id = getIntent().getIntExtra("id",0);
        if (id==0){
            finish();
        }
        chartPresenter= new ChartPresenter(this);
        mPresenter = new ExpertPagePresenter(this);
        showLoading();
        mPresenter.getExpertInfo(id);
        expComList =  new ArrayList<>();
        expInfoList = new ArrayList<>();
        expLifeList = new ArrayList<>();
        expLifeComList = new ArrayList<>();
        localImage = new GetLocalImageOld(this);
        uploadPresenter = new UploadPresenter(this);
    }

    /**
     * Dispatches on the tapped view's id; the Intent built here is only filled in by the
     * house-list branch.
     */
    @Override
    public void onClick(View v) {
        Intent i= new Intent();
        switch (v.getId()){
            case R.id.top_left_tvImg:
                this.finish();
                break;
            case R.id.tv_focus:
                if (isLoginToJumpLogin()){
                    if (bean != null) {
                        // A status of 0 means not followed, so the call passes true to follow; any
                        // other status passes false to unfollow.
                        mPresenter.follow(bean.getId(),followStatus==0?true:false);
                    }
                }
                break;
            case R.id.tv_info_more:
                if (bean == null) break;
                PopupUtil.showExpInfoPopup(this,v,bean.getInfo2());
                break;
            case R.id.tv_phone:
                if (bean == null) break;
                callPhone(bean.getId(), bean.getMobile());
                break;
            case R.id.tv_message:
                if (bean == null) break;
                sendMsgTo(bean.getId(),bean.getName(),bean.getImgUrl(),content);
                break;
            case R.id.tv_story_more:
                if (bean == null) break;
                i.setClass(this,HouseListActivity.class);
                i.putExtra("id",id);
                i.putExtra("type",bean.getType());
                i.putExtra("name",bean.getName());
                startActivity(i);
                break;
            case R.id.tv_comment_more:
                // Uses the field id, the expert id, together with the count from setCommentData.
                PopupUtil.showExpCommentPopup(this,v,id,String.valueOf(commentCount));
                break;
            case R.id.tv_community_life_more:
                if (bean != null && isLoginToJumpLogin()){
                    // The final argument 1 is passed as given to the community-life screen for
                    // this expert.
                    CommunityLifeActivity.startCommunityLifeActivity(
                            this, bean.getId(), bean.getName(),1);
                }
                break;
            case R.id.tv_community_info_more:
                PopupUtil.showExpComComInfoPopup(this,v,id);
                break;
            // Sends a comment typed in the input bar; the local id declared below shadows the
            // expert id field and holds the id of the object being commented on.
            case R.id.sendIv:
                int id;//评论对象的id
                int type;//评论类型
                int byReplyId;//评论回复id
                // These tags are put on the input bar by whoever opened it; the life-list adapter
                // is given the bar in setLifeCommunityList.
                Object comLifeId = editTextBodyLl.getTag(R.id.com_life_id);
                Object comLifeType = editTextBodyLl.getTag(R.id.com_life_type);//评论类型
                Object comLifeByReplyId = editTextBodyLl.getTag(R.id.com_life_byreplyid);
                // A missing tag becomes 0; a present tag is unboxed from Integer, so a tag stored
                // as another type would throw ClassCastException.
                id = comLifeId == null ? 0 :(int) comLifeId;
                type = comLifeType == null ? 0 : (int) comLifeType;
                byReplyId = comLifeByReplyId == null ? 0 :(int) comLifeByReplyId;
                MLog.i("TAG","id--->"+id);
                MLog.i("TAG","byReplyId--->"+byReplyId);
                MLog.i("TAG","type--->"+type);
                String content = circleEt.getText().toString();
                MLog.i("TAG","content--->"+content);
                // Empty text sends nothing and leaves the bar open; in both cases the field is
                // cleared below.
                if (content.length() != 0 ){
                    lifePresenter.comment( id,  type, byReplyId, content);//评论
                    //内容清除焦点
                    circleEt.clearFocus();
                    editTextBodyLl.setVisibility(View.GONE);
                    hideKeyBoard(v);//隐藏键盘
                }
                circleEt.getText().clear();//清除内容
                break;
            default:
                break;
        }
    }

    /**
     * A request code of 1 that returns RESULT_OK reloads the expert page; every result, including
     * that one, is also forwarded to the image helper so camera and gallery picks reach it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==1&&resultCode==RESULT_OK){
            mPresenter.getExpertInfo(id);
        }
        if (localImage != null) {
            localImage.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Position 1 takes a photo and 2 picks one from the gallery, both aimed at the head image; the
     * chosen file comes back through onActivityResult and then setLocalImgV.
     */
    @Override
    public void onPopupItemClick(View v, int position) {
        switch (position) {
            case 1:// 拍照
                localImage.doTakePhoto(iv_head);
                break;
            case 2:// 本地相册
                localImage.doPickPhotoFromGallery(iv_head);
                break;
            default:
                break;
        }
    }

    @Override
    public void setPicUrl(List<String> list) {
        UserBean bean = new UserBean();
        bean.setImgUrl(list.get(0));
    }

    /**
     * Only the file path is used here; it is handed to the upload presenter, and the bitmap and
     * view are ignored.
     */
    @Override
    public void setLocalImgV(ImageView imageView, Bitmap bitmap, String path) {
        uploadPresenter.uploadImg(path);
    }

    /**
     * Status 0 shows the grey "加关注" style; any other value shows the app-colored "已关注" style; a
     * null message shows no toast.
     */
    @Override
    public void setFollow(int status,String msg) {
        this.followStatus = status;
        if (status==0){
            tv_focus.setBackgroundResource(R.drawable.circle_m_c_bg_5_20dp);
            tv_focus.setTextColor(0xff666666);
            tv_focus.setText("加关注");
        }else{
            tv_focus.setBackgroundResource(R.drawable.circle_m_c_bg_4_20dp);
            tv_focus.setTextColor(getResources().getColor(R.color.color_app_main));
            tv_focus.setText("已关注");
        }
        if (msg!=null){
            showShortToast(msg);
        }
    }

    /**
     * Fills the header and about card from the expert, keeps it in the bean field for the click
     * handlers, and ends the loading state.
     */
    @Override
    public void setDataBeab(ExpertBean bean) {
        this.bean = bean;
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.head_img_default_2) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.head_img_default_2) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.head_img_default_2) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .build();
        imageLoader.displayImage(bean.getImgUrl(),iv_head,options);
        tv_name.setText(bean.getName());
        tv_content.setText(bean.getInfo());
        // For example, city "A" and district "B" are shown as "A,B".
        tv_area.setText(bean.getCityTitle() + "," + bean.getDistrictTitle());
        tv_community_name.setText(bean.getCommunityName());
        tv_pub_time.setText(bean.getRegTime());
        tv_about_name.setText("关于"+bean.getName());
        // Tag type 0 hides the badge and 1 shows it; any other value leaves the badge's visibility
        // unchanged.
        switch (bean.getTagType()){
            case 0:
                iv_wuye.setVisibility(View.GONE);
                break;
            case 1:
                iv_wuye.setVisibility(View.VISIBLE);
                break;
        }
        tv_info.setText(bean.getInfo2());
        // The about card is shown only when info2 is neither null nor empty.
        if (bean.getInfo2()==null||bean.getInfo2().equals("")){
            cv_about.setVisibility(View.GONE);
        }else{
            cv_about.setVisibility(View.VISIBLE);
        }
        try {
            // The level string is parsed as a whole number, so "4" gives four stars; "4.5" or null
            // throws NumberFormatException, which is caught and leaves the rating unchanged.
            ratingBar.setRating(Integer.parseInt( bean.getLevel()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        imageLoader.displayImage(bean.getThemeImgUrl(),iv_theme);
        tv_me_community.setText(bean.getName()+"的社区");//我的社区
        tv_community_life.setText(bean.getName()+"的社区生活");//我的社区生活
        tv_house.setText(bean.getName()+"的房源");
        dismissLoading();
    }

    /**
     * Writes the three rating counts and rebuilds the tag rows; for good = 12 the first label
     * reads "好评(12)".
     */
    @Override
    public void setCommentData(int commentCount, int good, int normal, int poor,
                               List<CommentTagBean> tagList) {
        dismissLoading();
        this.commentCount = commentCount;
        tv_good_comment.setText("好评("+good+")");
        tv_normal_comment.setText("中评("+normal+")");
        tv_poor_comment.setText("差评("+poor+")");
        // Rows are rebuilt only when setVisible returns false for this list size; clearing first
        // keeps a reload, such as the one after commentSuccess, from adding duplicates.
        if (!setVisible(tagList.size(), cv_comment)){
            ll_comment.removeAllViews();
            CommentTagAdapter adapter = new CommentTagAdapter(this,tagList);
            View view;
            for (int i = 0; i < tagList.size(); i++) {
                // The adapter works only as a row factory: a null convertView makes it inflate a
                // new row for each tag.
                view = adapter.getView( i, null, ll_comment);
                ll_comment.addView(view);
            }
        }
    }

    /**
     * Builds one row per house, and each row opens that house's page through its own
     * ClickHouseListener.
     */
    @Override
    public void setHouseList(List<HouseListBean> houseList) {
        dismissLoading();
        if (!setVisible(houseList.size(), cv_house)) {
            ll_house.removeAllViews();
            HouseListAdapter adapter = new HouseListAdapter(this, houseList);
            for (int i = 0; i < adapter.getCount(); i++) {
                View view = adapter.getView(i, null, ll_house);
                ll_house.addView(view);
                view.setOnClickListener(new ClickHouseListener(houseList.get(i).getId()));
            }
        }
    }

    @Override
    public void setCurrentPrice(int pri) {
        // For pri = 8500 the text reads "本社区当前均价8500元".
        tv_current_pri.setText("本社区当前均价"+pri+"元");
    }

    @Override
    public void setPriceList(List<PriceBean> priceList) {
        dismissLoading();
        MLog.i(TAG,priceList.toString());
        if (!setVisible(priceList.size(), cv_community)) {
            // The chart is set up only when setVisible returns false for the list size.
            chartPresenter.init(chart1,priceList);
        }
    }

    /**
     * Fills the photo grid with thumbnails that open the large images on tap.
     */
    @Override
    public void setImgUrlList(List<PhotoBean> imgList) {
        dismissLoading();
        if (!setVisible(imgList.size(), cv_community_photo)){
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.head_img_default_2) // 设置图片下载期间显示的图片
                    .showImageForEmptyUri(R.mipmap.head_img_default_2) // 设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.mipmap.head_img_default_2) // 设置图片加载或解码过程中发生错误显示的图片
                    .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                    .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                    .build();
            gl_photo.removeAllViews();
            // The large URLs are collected in a first pass so that every thumbnail's listener gets
            // the complete list plus its own index; tapping the third thumbnail passes index 2.
            List<String> lageimgList = new ArrayList<>();
            for (int i = 0; i < imgList.size(); i++) {//把大屏幕图片加入到数组里
                PhotoBean bean = imgList.get(i);
                lageimgList.add(bean.getLarge());
            }
            for (int i = 0; i < imgList.size(); i++) {//把小屏幕图片显示到界面
                PhotoBean bean = imgList.get(i);
                ImageView imgv = (ImageView) LayoutInflater.from(
                        this).inflate(R.layout.item_layout_image_v, null);
                imageLoader.displayImage(bean.getSmall(), imgv,options);
                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                // The same divider dimension is applied as the margin on all four sides of each
                // thumbnail.
                int mar = getResources().getDimensionPixelSize(R.dimen.add_plan_divider_height);
                params.setMargins(mar, mar, mar, mar);
                gl_photo.addView(imgv, params);
                imgv.setOnClickListener(new PhotoImgClickListener(this,lageimgList,i));
                DensityUtil.setVieHWH(this,imgv,220);
            }
        }
    }

    /**
     * Rebuilds the community introduction rows from the adapter, clearing old rows first so a
     * reload does not stack them.
     */
    @Override
    public void setInfoList(List<InfoBean> infoList) {
        dismissLoading();
        if (!setVisible(infoList.size(), cv_community_info)) {
            ll_info_community.removeAllViews();
            AboutCommunityAdapter adapter = new AboutCommunityAdapter(this, infoList);
            View view;
            for (int i = 0; i < adapter.getCount(); i++) {
                view = adapter.getView(i, null, ll_info_community);
                ll_info_community.addView(view);
            }
        }
    }

    /**
     * Rebuilds the community-life list; the adapter is kept in a field and gets both the input bar
     * and the comment presenter, so actions inside a row can reach this activity's commenting
     * flow.
     */
    @Override
    public void setLifeCommunityList(List<LifeBean> lifeCommunityList) {
        dismissLoading();
        MLog.i(TAG, lifeCommunityList.toString());
        if (!setVisible(lifeCommunityList.size(), cv_comnunity_life)){
            ly_community_life.removeAllViews();
            adapter = new MyCircleFriendsAdapter(lifeCommunityList, this,editTextBodyLl);
            adapter.setPresenter(lifePresenter);
            View view;
            for (int i = 0; i < adapter.getCount(); i++) {
                // This adapter's getView takes its arguments in the order convertView, parent,
                // position.
                view = adapter.getView(null, ly_community_life, i);
                ly_community_life.addView(view);
            }
        }
    }

    @Override
    public void moreExpDataList(List<CommentBean> dataList) {

    }

    /**
     * After a comment succeeds the whole page is requested again with the expert id, which calls
     * every section callback once more.
     */
    @Override
    public void commentSuccess(String msg) {
        mPresenter.getExpertInfo(id);
    }

    @Override
    public void likeSucceed(String msg) {

    }

    /**
     * Holds the id of one house so that each row opens its own house page in HouseActivity.
     */
    class ClickHouseListener implements View.OnClickListener{
        private int id;
        public ClickHouseListener(int id) {
            this.id = id;
        }

        @Override
        public void onClick(View v) {
            Intent i= new Intent(ExpertActivity.this,HouseActivity.class);
            i.putExtra("id",id);
            startActivity(i);
        }
    }

    /**
     * Hides the soft keyboard using the window token of the given view; HIDE_NOT_ALWAYS does not
     * close a keyboard the user opened explicitly.
     */
    public void hideKeyBoard(View view){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(),  InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
