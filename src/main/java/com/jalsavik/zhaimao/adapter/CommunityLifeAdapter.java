/*
 * Binds each LifeBean post to a RecyclerView row with author avatar, name, text, time, comment and
 * like counts, a photo grid and a nested comment list, and wires the like, comment, reply and
 * share buttons on that row. Every row shares one comment input panel passed to the constructor,
 * together with its circleEt field. The comment button and taps on names in comment spans open or
 * close that panel and record three view tags on it: the post id, the action type and the reply
 * target. Likes go through the presenter set with setPresenter, photo taps open
 * ImagePagerActivity, and a like from a logged-out user opens LoadingActivity instead.
 */
package com.jalsavik.zhaimao.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsavik.zhaimao.ImagePagerActivity;
import com.jalsavik.zhaimao.LoadingActivity;
import com.jalsavik.zhaimao.MyApplication;
import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.bean.CommentBean;
import com.jalsavik.zhaimao.bean.LifeBean;
import com.jalsavik.zhaimao.bean.PhotoBean;
import com.jalsavik.zhaimao.bean.UserBean;
import com.jalsavik.zhaimao.listener.OnPopupItemClickLis;
import com.jalsavik.zhaimao.listener.OnRecycleViewItemClickListener;
import com.jalsavik.zhaimao.mvp.presenter.ICommunityLifePresenter;
import com.jalsavik.zhaimao.spannable.ISpanClick2;
import com.jalsavik.zhaimao.thirdtools.ShareBean;
import com.jalsavik.zhaimao.thirdtools.ShareUtil;
import com.jalsavik.zhaimao.utils.MLog;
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

/**
 * 社区生活详情
 */
public class CommunityLifeAdapter extends RecyclerView.Adapter<CommunityLifeAdapter.ViewHolder> {

    protected ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * The logged-in user, read once when the adapter is built. onBindViewHolder hides it behind a
     * local of the same name, so MyISpanClick reaches it through CommunityLifeAdapter.this.bean to
     * tell a plain comment from a reply.
     */
    private UserBean bean = MyApplication.getInstance().getUserBean();
    private Context context;
    private List<LifeBean> lists;
    private OnRecycleViewItemClickListener listener;
    private LinearLayout editTextBodyLl;
    private EditText circleEt;
    private ICommunityLifePresenter presenter;
    /**
     * Avatar options: the default head image stands in while loading, for an empty URI and on
     * failure, and results are cached in memory and on disk.
     */
    DisplayImageOptions options;

    /**
     * editText is the shared comment panel, and it must contain R.id.circleEt because the field is
     * looked up inside it here. The list is kept by reference, so changes made to it elsewhere
     * show up after a notify call.
     */
    public CommunityLifeAdapter(List<LifeBean> lists, Context c, LinearLayout editText) {
        this.lists = lists;
        this.context = c;
        this.editTextBodyLl = editText;
        circleEt = findView(editTextBodyLl, R.id.circleEt);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.head_img_default_2)
                .showImageForEmptyUri(R.mipmap.head_img_default_2)
                .showImageOnFail(R.mipmap.head_img_default_2).cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    public void setPresenter(ICommunityLifePresenter presenter) {
        this.presenter = presenter;
    }

    public void setListener(OnRecycleViewItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_layout_circle_friends, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final LifeBean bean = lists.get(position);
        int id = bean.getId();
        holder.nameTv.setText(bean.getName());
        holder.contentTv.setText(bean.getContent());
        holder.timeTv.setText(bean.getTime());
        String commentCount = bean.getCommentCount();
        // A comment count of "0" shows as blank. Both counts must be non-null strings, or equals
        // throws NullPointerException; the like count is shown as it is, "0" included.
        holder.tv_comment_num.setText(commentCount.equals("0") ? "" : commentCount);
        String likeCount = bean.getLikeCount();
        holder.tv_like_num.setText(likeCount.equals("0") ? "0" : likeCount);
        imageLoader.displayImage(bean.getImgUrl(), holder.headIv, options);
        //0 或其它 普通点赞图片 1 点赞过
        if (bean.getLikeFlag() == 1) {
            holder.btn_like.setImageResource(R.mipmap.like_img_pressed);
        } else {
            holder.btn_like.setImageResource(R.mipmap.like_img);
        }
        //设置生活配图
        final List<PhotoBean> photoBeanList = bean.getImgUrlList();
        // Small and large URLs are built as parallel lists, so a grid index also indexes the large
        // list. With three photos, tapping the second opens the pager at index 1 with the second
        // large image. The grid is hidden for a null or empty list so a recycled row does not keep
        // another post's photos.
        if (photoBeanList != null && photoBeanList.size() > 0) {
            holder.multiImageView.setVisibility(View.VISIBLE);
            final List<String> imgUrls = new ArrayList<String>();
            final List<String> imgLargeUrls = new ArrayList<>();
            for (int i = 0; i < photoBeanList.size(); i++) {
                imgUrls.add(photoBeanList.get(i).getSmall());
                imgLargeUrls.add(photoBeanList.get(i).getLarge());
            }
            holder.multiImageView.setList(imgUrls);
            holder.multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The pager reads the thumbnail's measured size from this static field, so it
                    // is set before the activity starts.
                    ImagePagerActivity.imageSize = new ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                    ImagePagerActivity.startImagePagerActivity(context, imgLargeUrls, position);
                }
            });
        } else {
            holder.multiImageView.setVisibility(View.GONE);
        }
        // A new listener is built on each bind so it captures this row's bean rather than one left
        // over from a recycled row.
        holder.btn_sns.setOnClickListener(new MyClickListener(bean));
        holder.btn_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isLogin(true) has already launched the login screen when it returns false, so
                // the tap simply ends.
                if (!isLogin(true)) {
                    return;
                }
                // Only an unliked post reacts; tapping an already-liked post does nothing. The
                // flag and icon change even when no presenter is set.
                if (bean.getLikeFlag() != 1) {
                    bean.setLikeFlag(1);
                    holder.btn_like.setImageResource(R.mipmap.like_img_pressed);
                    // The server call and the count increment happen only when a presenter is set.
                    // The count is parsed as an int, so "12" becomes "13"; a non-numeric count
                    // throws NumberFormatException.
                    if (presenter != null) {
                        presenter.like(bean.getId());
                        int likec = Integer.parseInt(bean.getLikeCount());
                        likec++;
                        bean.setLikeCount(String.valueOf(likec));
                        holder.tv_like_num.setText(String.valueOf(likec));
                    }
                }

            }
        });
        List<CommentBean> lifeCommentList = bean.getLifeCommentList();
        // The row's own CommentAdapter is reused. It gets new data and a span handler tied to this
        // post before it is refreshed, and the comment area is hidden when the list is null or
        // empty.
        if (lifeCommentList != null && lifeCommentList.size() != 0) {
            MLog.i("----------", lifeCommentList.toString());
            holder.digCommentBody.setVisibility(View.VISIBLE);
            holder.commentAdapter.setDatas(lifeCommentList);
            holder.commentAdapter.setiSpanClick(new MyISpanClick(bean));
            holder.commentAdapter.notifyDataSetChanged();
        } else {
            holder.digCommentBody.setVisibility(View.GONE);
        }

        holder.btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share title is the poster's name plus "的社区生活", and the description is the
                // post text. Popup item ids 1 and 2 pass that number on to ShareBean as the share
                // target; other ids do nothing.
                final String shareUrl = bean.getShareUrl();
                PopupUtil.showShareCustomPopup(context, v, new OnPopupItemClickLis() {
                    @Override
                    public void onPopupItemClick(View v, int id) {
                        String shareTitle = bean.getName() + "的社区生活";
                        String shareDesc = bean.getContent();
                        switch (id) {
                            case 1:
                                ShareUtil.share(new ShareBean(context, shareTitle, shareDesc, shareUrl, bean.getImgUrl(), 1));
                                break;

                            case 2:
                                ShareUtil.share(new ShareBean(context, shareTitle, shareDesc, shareUrl, bean.getImgUrl(), 2));
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        });

    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    /**
     * The global data layer decides whether the user is logged in. When not logged in and
     * isJumpLogin is true, LoadingActivity starts with extra "from"="base" and
     * FLAG_ACTIVITY_CLEAR_TASK. The method returns false in either case.
     */
    protected boolean isLogin(boolean isJumpLogin) {
        if (MyApplication.getInstance().getDataImp().isLogin()) {
            return true;
        } else {
            if (isJumpLogin) {
                Intent intent = new Intent(context, LoadingActivity.class);
                intent.putExtra("from", "base");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
            }
            return false;
        }
    }

    /**
     * Each holder owns one CommentAdapter for its lifetime. A tap on the whole row reports the
     * holder's current adapter position to the listener, if one is set.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View view;
        CircleImageView headIv;
        TextView nameTv, contentTv, timeTv;
        ImageView btn_sns;
        ImageView btn_share;
        TextView tv_comment_num;
        TextView tv_like_num;
        ImageView btn_like;
        ViewStub linkOrImgViewStub;
        CommentListView commentList;
        MultiImageView multiImageView;
        LinearLayout digCommentBody;
        CommentAdapter commentAdapter;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            view.setOnClickListener(this);
            headIv = findView(view, R.id.headIv);
            nameTv = findView(view, R.id.nameTv);
            contentTv = findView(view, R.id.contentTv);
            timeTv = findView(view, R.id.timeTv);
            btn_sns = findView(view, R.id.btn_sns);
            btn_share = findView(view, R.id.btn_share);
            tv_comment_num = findView(view, R.id.tv_comment_num);
            tv_like_num = findView(view, R.id.tv_like_num);
            btn_like = findView(view, R.id.btn_like);
            linkOrImgViewStub = findView(view, R.id.linkOrImgViewStub);
            commentList = findView(view, R.id.commentList);
            digCommentBody = findView(view, R.id.digCommentBody);
            // multiImagView exists only after the stub is inflated, so inflation must come before
            // that lookup. A ViewStub can be inflated only once, so this runs once per holder and
            // not on bind.
            linkOrImgViewStub.setLayoutResource(R.layout.viewstub_imgbody);
            linkOrImgViewStub.inflate();
            multiImageView = findView(view, R.id.multiImagView);
            commentAdapter = new CommentAdapter(context);
            commentList.setAdapter(commentAdapter);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
                // removed, and the listener gets it unchanged.
                listener.onRecycleItemClick(CommunityLifeAdapter.this, getAdapterPosition());
            }
        }
    }

    /**
     * Unchecked cast to whatever type the caller assigns. A mismatched id and type fails with
     * ClassCastException at the assignment.
     */
    protected <T extends View> T findView(View activity, int id) {
        return (T) activity.findViewById(id);
    }

    /**
     * 对评论操作
     */
    class MyClickListener implements View.OnClickListener {
        private LifeBean bean;

        public MyClickListener(LifeBean bean) {
            this.bean = bean;
        }

        /**
         * Opens or closes the shared panel. When it is hidden, it shows it, focuses the field,
         * forces the keyboard up and tags it with this post's id, type 1 and no reply target. When
         * it is visible, it clears all three tags, hides the keyboard and hides the panel, even if
         * the tap came from a different post.
         */
        @Override
        public void onClick(View v) {
            int visibility = editTextBodyLl.getVisibility();
            if (visibility == View.GONE) {
                editTextBodyLl.setVisibility(View.VISIBLE);
                circleEt.setFocusable(true);
                circleEt.setHint("说点什么...");
                circleEt.requestFocus();//获取焦点 输入
                //弹出键盘
                InputMethodUtils.inputMethodDisplayForced(context, circleEt);
                editTextBodyLl.setTag(R.id.com_life_id, bean.getId());
                editTextBodyLl.setTag(R.id.com_life_type, 1);
                editTextBodyLl.setTag(R.id.com_life_byreplyid, null);
            } else {
                editTextBodyLl.setTag(R.id.com_life_id, null);
                editTextBodyLl.setTag(R.id.com_life_type, null);
                editTextBodyLl.setTag(R.id.com_life_byreplyid, null);
                circleEt.clearFocus();
                //隐藏键盘
                InputMethodUtils.inputMethodHintForced(context, circleEt);
                editTextBodyLl.setVisibility(View.GONE);
            }
        }

    }


    class MyISpanClick implements ISpanClick2 {
        private LifeBean bean;

        public MyISpanClick(LifeBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(int id, String name) {
            // Span taps whose id equals the post's own id are ignored, so the panel stays as it
            // is.
            if (id != bean.getId()) {
                int visibility = editTextBodyLl.getVisibility();
                if (visibility == View.GONE) {
                    editTextBodyLl.setVisibility(View.VISIBLE);
                    circleEt.setFocusable(true);
                    circleEt.requestFocus();//获取焦点 输入
                    //弹出键盘
                    InputMethodUtils.inputMethodDisplayForced(context, circleEt);
                    MLog.i("TAG", "回复评论-----------///" + id + "/////" + CommunityLifeAdapter.this.bean.getUserId());
                    // A tapped id equal to the logged-in user's id is treated as a plain comment
                    // (type 1, no target). Any other id becomes a reply: with current user 7,
                    // tapping user 42 gives hint "回复:" plus the name, type 2 and byreplyid 42.
                    if (id == CommunityLifeAdapter.this.bean.getUserId()) {
                        circleEt.setHint("说点什么...");
                        editTextBodyLl.setTag(R.id.com_life_id, bean.getId());
                        editTextBodyLl.setTag(R.id.com_life_type, 1);//评论
                        editTextBodyLl.setTag(R.id.com_life_byreplyid, null);
                    } else {
                        circleEt.setHint("回复:" + name);
                        editTextBodyLl.setTag(R.id.com_life_id, bean.getId());
                        editTextBodyLl.setTag(R.id.com_life_type, 2);//回复
                        editTextBodyLl.setTag(R.id.com_life_byreplyid, id);
                    }
                } else {
                    // When the panel is already open, this tap closes it and resets the hint,
                    // whatever id was tapped.
                    circleEt.setHint("说点什么...");
                    editTextBodyLl.setTag(R.id.com_life_id, null);
                    editTextBodyLl.setTag(R.id.com_life_type, null);
                    editTextBodyLl.setTag(R.id.com_life_byreplyid, null);
                    circleEt.clearFocus();
                    //隐藏键盘
                    InputMethodUtils.inputMethodHintForced(context, circleEt);
                    editTextBodyLl.setVisibility(View.GONE);
                }
            }
        }
    }
}
