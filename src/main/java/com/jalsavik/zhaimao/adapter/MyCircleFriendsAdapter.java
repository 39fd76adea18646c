/*
 * Builds one feed row per LifeBean for a community-life list, showing author, text, time, counts,
 * thumbnails and comments, and wires the row's click, share, like and comment buttons. The caller
 * reads getCount and asks getView for each position. setPresenter must have been called for a like
 * to reach the presenter. Every row shares one comment-input panel passed to the constructor: the
 * comment button toggles it and stores the target post id in its tags, so that panel and its
 * EditText are state shared by all rows. A like changes the LifeBean in place, so the new flag and
 * count are still shown when the row is rebuilt.
 */
package com.jalsavik.zhaimao.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsavik.zhaimao.CommunityLifeDetailActivity;
import com.jalsavik.zhaimao.ImagePagerActivity;
import com.jalsavik.zhaimao.LoadingActivity;
import com.jalsavik.zhaimao.MyApplication;
import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.bean.CommentBean;
import com.jalsavik.zhaimao.bean.LifeBean;
import com.jalsavik.zhaimao.bean.PhotoBean;
import com.jalsavik.zhaimao.listener.OnPopupItemClickLis;
import com.jalsavik.zhaimao.mvp.presenter.ICommunityLifePresenter;
import com.jalsavik.zhaimao.thirdtools.ShareBean;
import com.jalsavik.zhaimao.thirdtools.ShareUtil;
import com.jalsavik.zhaimao.widget.CommentListView;
import com.jalsavik.zhaimao.widget.MultiImageView;
import com.jalsavik.zhaimao.widget.PopupUtil;
import com.zaltelio.android.module.util.InputMethodUtils;
import com.zaltelio.android.module.widget.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.ArrayList;
import java.util.List;

public class MyCircleFriendsAdapter {
    private List<LifeBean> beans;
    private EditText circleEt;
    private ICommunityLifePresenter presenter;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    private Context context;
    /**
     * Comment-input panel shared by every row; its visibility and tags record which post the next
     * comment is for.
     */
    private LinearLayout editTextBodyLl;
    public MyCircleFriendsAdapter(List<LifeBean> beans, Context context, LinearLayout editText) {
        this.beans = beans;
        this.context = context;
        editTextBodyLl = editText;
        // The panel must contain R.id.circleEt; this EditText is looked up once and reused by
        // every row's comment button.
        circleEt= (EditText) findView(editTextBodyLl,R.id.circleEt);
        // Head images show the same default picture while loading, for an empty URI and on
        // failure, and are cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.head_img_default_2)
                .showImageForEmptyUri(R.mipmap.head_img_default_2)
                .showImageOnFail(R.mipmap.head_img_default_2).cacheInMemory(true)
                .cacheOnDisk(true).build();
    }

    public void setPresenter(ICommunityLifePresenter presenter) {
        this.presenter = presenter;
    }



    public int getCount() {
        return beans.size();
    }

    /**
     * Inflates a fresh row on every call rather than reusing convertView, so the ViewStub below is
     * always still uninflated; a ViewStub can be inflated only once.
     */
    public View getView(View convertView, final View parentView, int position) {

        View view = View.inflate(context,R.layout.item_layout_circle_friends,null);
        final LifeBean bean = beans.get(position);
        CircleImageView headIv= (CircleImageView) findView(view,R.id.headIv);
        TextView nameTv= (TextView) findView(view,R.id.nameTv);
        TextView contentTv= (TextView) findView(view,R.id.contentTv);
        TextView timeTv= (TextView) findView(view,R.id.timeTv);
        TextView tv_comment_num= (TextView) findView(view,R.id.tv_comment_num);
        TextView tv_like_num= (TextView) findView(view,R.id.tv_like_num);
        ViewStub linkOrImgViewStub = (ViewStub) findView(view,R.id.linkOrImgViewStub);
        CommentListView commentList= (CommentListView) findView(view,R.id.commentList);
        LinearLayout digCommentBody= (LinearLayout) findView(view,R.id.digCommentBody);
        ImageView btn_like= (ImageView) findView(view,R.id.btn_like);
        ImageView btn_share = (ImageView) findView(view,R.id.btn_share);
        ImageView btn_sns= (ImageView) findView(view,R.id.btn_sns);

        nameTv.setText(bean.getName());
        contentTv.setText(bean.getContent());
        timeTv.setText(bean.getTime());
        // A count of "0" is shown as blank text: "0" becomes "" while "12" stays "12".
        String commentCount = bean.getCommentCount();
        if (commentCount.equals("0"))
            commentCount = "";
        tv_comment_num.setText(commentCount);
        String likeCount = bean.getLikeCount();
        if (likeCount.equals("0"))
            likeCount = "";
        tv_like_num.setText(likeCount);
        linkOrImgViewStub.setLayoutResource(R.layout.viewstub_imgbody);
        linkOrImgViewStub.inflate();
        MultiImageView multiImageView = (MultiImageView) findView(view,R.id.multiImagView);

        imageLoader.displayImage(bean.getImgUrl(),headIv, options);
        //判断有没有喜欢
        if (bean.getLikeFlag() == 1) {
            btn_like.setImageResource(R.mipmap.like_img_pressed);
        } else {
            btn_like.setImageResource(R.mipmap.like_img);
        }

        final List<String> imgLargeUrls;
        List<PhotoBean> photoBeanList = bean.getImgUrlList();
        //判断有无图片
        if (photoBeanList != null) {
            multiImageView.setVisibility(View.VISIBLE);
            List<String> imgUrls = new ArrayList();
            imgLargeUrls = new ArrayList();
            for (int i = 0; i < photoBeanList.size(); i++) {
                imgUrls.add(photoBeanList.get(i).getSmall());
                imgLargeUrls.add(photoBeanList.get(i).getLarge());
            }
            multiImageView.setList(imgUrls);


            multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    //点击打开图片
                    ImagePagerActivity.imageSize = new ImageSize(view.getMeasuredWidth(),
                            view.getMeasuredHeight());
                    ImagePagerActivity.startImagePagerActivity(context, imgLargeUrls, position);
                }
            });

        } else {
            multiImageView.setVisibility(View.GONE);
        }

        List<CommentBean> lifeCommentList = bean.getLifeCommentList();
        //判断有无评论
        if (lifeCommentList != null && lifeCommentList.size() != 0) {
            digCommentBody.setVisibility(View.VISIBLE);
            CommentAdapter adapter = new CommentAdapter(context,lifeCommentList);
            commentList.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        } else {
            digCommentBody.setVisibility(View.GONE);
        }

        /**
         * 事件处理
         */
        //item点击
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startComLifeDetail(bean,context);
            }
        });

        //点击分享
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String shareUrl=bean.getShareUrl();
                // Popup positions 1 and 2 build a ShareBean with the same title, text, link and
                // head image, differing only in the last argument, which repeats the position; any
                // other position shares nothing.
                PopupUtil.showShareCustomPopup(context, view, new OnPopupItemClickLis() {
                    @Override
                    public void onPopupItemClick(View v, int position) {
                        String title =bean.getName()+"的社区生活";
                        String content =bean.getContent();
                        switch (position){
                            case 1:
                                ShareUtil.share(new ShareBean(context, title,content,shareUrl,bean.getImgUrl(),1));
                                break;
                            case 2:
                                ShareUtil.share(new ShareBean(context, title,content,shareUrl,bean.getImgUrl(),2));
                                break;
                        }
                    }
                });
            }
        });

        //点击喜欢
        btn_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user is sent to login instead; a post already liked (flag 1)
                // ignores further taps, so there is no unlike here.
                if(isLogin(true)){
                    if( bean.getLikeFlag() != 1){//未喜欢时点击
                        // The flag and icon change even with no presenter set, but the request and
                        // the count change only when one is set; e.g. a count of "4" becomes "5"
                        // both in the bean and on screen.
                        bean.setLikeFlag(1);
                        btn_like.setImageResource(R.mipmap.like_img_pressed);
                        if (presenter != null) {
                            presenter.like(bean.getId());
                            int likec = Integer.parseInt(bean.getLikeCount());
                            ++likec;
                            bean.setLikeCount(String.valueOf(likec));
                            tv_like_num.setText(String.valueOf(likec));
                        }
                    }
                }
            }
        });

        // Each row gets its own listener holding its bean, so the shared panel is tagged with the
        // post of the row that was tapped.
        btn_sns.setOnClickListener(new MyClickListener(bean));
        return view;

    }

    /**
     * Passing the LifeBean as the "bean" extra needs LifeBean to match one of Intent.putExtra's
     * object overloads, such as Serializable or Parcelable.
     */
    private void startComLifeDetail(LifeBean bean,Context context) {
        Intent intent = new Intent(context,CommunityLifeDetailActivity.class);
        intent.putExtra("bean",bean);
        context.startActivity(intent);
    }



    class MyClickListener implements View.OnClickListener {
        private LifeBean bean;

        public MyClickListener(LifeBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            // A hidden panel is shown, focused with the keyboard forced open and tagged with this
            // post's id, type 1 and no reply target; a visible panel has its tags cleared, loses
            // focus and keyboard, and is hidden.
            int visibility = editTextBodyLl.getVisibility();
            if (visibility==View.GONE){
                editTextBodyLl.setVisibility(View.VISIBLE);
                circleEt.setFocusable(true);
                circleEt.setHint("说点什么...");
                circleEt.requestFocus();
                InputMethodUtils.inputMethodDisplayForced(context,circleEt);
                editTextBodyLl.setTag(R.id.com_life_id,bean.getId());
                editTextBodyLl.setTag(R.id.com_life_type,1);
                editTextBodyLl.setTag(R.id.com_life_byreplyid,null);

            }else {
                editTextBodyLl.setTag(R.id.com_life_id,null);
                editTextBodyLl.setTag(R.id.com_life_type,null);
                editTextBodyLl.setTag(R.id.com_life_byreplyid,null);
                circleEt.clearFocus();
                InputMethodUtils.inputMethodHintForced(context,circleEt);
                editTextBodyLl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads the login state from the application's data layer; when logged out and isJumpLogin is
     * true, it also opens LoadingActivity with "from" set to "base" before returning false.
     */
    protected boolean isLogin(boolean isJumpLogin) {
        boolean isLogin;
        if (MyApplication.getInstance().getDataImp().isLogin()) {
            isLogin = true;
        } else {
            if (isJumpLogin) {
                //跳转至登录
                Intent intent = new Intent(context, LoadingActivity.class);
                intent.putExtra("from", "base");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
            }
            isLogin = false;
        }
        return isLogin;
    }
    /**
     * Unchecked cast to whatever view type the caller expects: a wrong id and type pairing throws
     * ClassCastException at the caller, and an id not found gives null.
     */
    protected <T extends View> T findView(View v, int resId) {
        return (T) v.findViewById(resId);
    }


}
