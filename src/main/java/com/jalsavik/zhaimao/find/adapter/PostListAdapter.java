/*
 * A RecyclerView adapter for community-life posts (LifeBean). Each row shows the author, text,
 * time, comment and like counts, an optional image grid that opens a full-size pager, an embedded
 * comment list, and like, comment and share controls. A single comment box view owned by the
 * caller is shared by all rows. The comment button and taps on comment names show or hide it, and
 * its tags record which post, and for replies which id, the next comment targets. Likes go through
 * the CommentPresenter2 set by setLikeListener after a login check, and row taps go to the
 * listener set by setListener.
 */
package com.jalsavik.zhaimao.find.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsavik.android.share.ShareBean;
import com.jalsavik.android.share.ShareClickListener;
import com.jalsavik.android.share.ShareManager;
import com.jalsavik.zhaimao.common.image.ImageLoader;
import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.analytics.StatHelper;
import com.jalsavik.zhaimao.find.bean.CommentBean;
import com.jalsavik.zhaimao.find.bean.LifeBean;
import com.jalsavik.zhaimao.find.bean.PhotoBean;
import com.jalsavik.zhaimao.find.bean.UserBean;
import com.jalsavik.zhaimao.find.callback2.OnRecyclerItemClickListener;
import com.jalsavik.zhaimao.find.presenter.CommentPresenter2;
import com.jalsavik.zhaimao.find.span.TextClickListener;
import com.jalsavik.zhaimao.find.ui.ImagePagerActivity;
import com.jalsavik.zhaimao.find.ui.LoginActivity;
import com.jalsavik.zhaimao.find.utils.Logger;
import com.jalsavik.zhaimao.find.widget.CommentListView;
import com.jalsavik.zhaimao.find.widget.MultiImageView;
import com.zaltelio.android.module.widget.CircleImageView;
import app.permission.KeyboardUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发生信息
 *
 * @Package com.jalsavik.zhaimao.find.adapter
 */
public class PostListAdapter extends RecyclerView.Adapter<PostListAdapter.PostViewHolder> {

    /**
     * Fetched once in the constructor and used for every avatar.
     */
    protected ImageLoader imageLoader;
    private List<LifeBean> items;
    private Context context;
    /**
     * Row-tap receiver set by setListener. While it is null, row taps do nothing.
     */
    private OnRecyclerItemClickListener listener;
    /**
     * The single comment box shared by all rows. Every toggle listener shows, hides and re-tags
     * this same view.
     */
    private View commentBox;
    private EditText commentInput;
    private UserBean userBean;

    /**
     * One commentBox is shared by every row. Its tags comment_id, comment_type and reply_id
     * describe what the next comment is aimed at: type 1 is a plain comment on the post, type 2 is
     * a reply that also carries reply_id. commentBox must contain R.id.reply. The user
     * is read once here, so a later login does not change userBean.
     */
    public PostListAdapter(List<LifeBean> items, Context context, View commentBox) {
        imageLoader = ImageLoader.getInstance();
        this.userBean = MyApplication.getInstance().getUserBean();
        this.items = items;
        this.context = context;
        this.commentBox = commentBox;
        commentInput = findView(commentBox, R.id.reply);
    }


    @Override
    public int getItemCount() {
        // Counts the caller's list by reference, so the caller must notify the adapter after
        // changing it.
        return items.size();
    }

    /**
     * Handles taps on a name inside one post's comment list, and toggles the shared comment box.
     * If the box is hidden, it opens it aimed at the post or at the tapped id. If the box is
     * visible, it clears the targets and closes it, whichever name was tapped.
     */
    class ReplyCallback implements TextClickListener {
        private LifeBean lifeBean;

        public ReplyCallback(LifeBean lifeBean) {
            this.lifeBean = lifeBean;
        }

        @Override
        public void onTextClick(int byReplyId, String replyName) {
            // A tapped id equal to the post's id returns before anything changes, so the box stays
            // as it was.
            if (byReplyId == lifeBean.getId()) return;
            if (commentBox.getVisibility() == View.GONE) {
                commentBox.setVisibility(View.VISIBLE);
                commentInput.setFocusable(true);
                commentInput.requestFocus();
                KeyboardUtil.showKeyboard(context, commentInput);
                Logger.log("TAG", "回复评论-----------///" + byReplyId + "/////" + userBean.getUserId());
                // Tapping the current user's own id gives a plain comment on the post instead of a
                // reply to oneself. For example, with userId 42, byReplyId 42 gives type 1 with no
                // reply_id, and byReplyId 7 gives type 2 with reply_id 7. userBean is dereferenced
                // here and on the log line above, so it must be non-null when a name is tapped.
                if (byReplyId == userBean.getUserId()) {
                    commentInput.setHint("说点什么...");
                    commentBox.setTag(R.id.comment_id, lifeBean.getId());
                    commentBox.setTag(R.id.comment_type, 1);
                    commentBox.setTag(R.id.reply_id, null);
                } else {
                    commentInput.setHint("回复:" + replyName);
                    commentBox.setTag(R.id.comment_id, lifeBean.getId());
                    commentBox.setTag(R.id.comment_type, 2);
                    commentBox.setTag(R.id.reply_id, byReplyId);
                }
            } else {
                // A second tap closes the box even when it targets a different comment; the user
                // must tap again to reopen it aimed at the new target.
                commentInput.setHint("说点什么...");
                //清空标签
                commentBox.setTag(R.id.comment_id, null);
                commentBox.setTag(R.id.comment_type, null);
                commentBox.setTag(R.id.reply_id, null);

                commentInput.clearFocus();
                KeyboardUtil.hideKeyboard(context, commentInput);
                commentBox.setVisibility(View.GONE);
            }
        }
    }

    //评论点击监听
    class CommentToggleListener implements View.OnClickListener {
        /**
         * The post this row's comment button belongs to, captured at bind time so that opening the
         * box aims at this post.
         */
        private LifeBean lifeBean;

        public CommentToggleListener(LifeBean lifeBean) {
            this.lifeBean = lifeBean;
        }

        @Override
        public void onClick(View v) {
            // The same toggle as ReplyCallback, but opening here sets comment type 1 aimed at the
            // post itself, with no reply_id.
            if (commentBox.getVisibility() == View.GONE) {
                //显示输入框
                commentBox.setVisibility(View.VISIBLE);
                commentInput.setFocusable(true);
                commentInput.setHint("说点什么...");
                commentInput.requestFocus();
                KeyboardUtil.showKeyboard(context, commentInput);
                //设置标签
                commentBox.setTag(R.id.comment_id, lifeBean.getId());
                commentBox.setTag(R.id.comment_type, 1);
                commentBox.setTag(R.id.reply_id, null);

            } else {
                //清空标签
                commentBox.setTag(R.id.comment_id, null);
                commentBox.setTag(R.id.comment_type, null);
                commentBox.setTag(R.id.reply_id, null);

                commentInput.clearFocus();
                KeyboardUtil.hideKeyboard(context, commentInput);
                // Hides the soft keyboard a second time, by the clicked view's window token, in
                // addition to the KeyboardUtil call above.
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                commentBox.setVisibility(View.GONE);
            }
        }
    }

    /**
     * This is an unchecked cast: the caller's target type decides T, so an id that points to a
     * different view type fails with ClassCastException at the assignment.
     */
    protected <T extends View> T findView(View parent, int id) {
        return (T) parent.findViewById(id);
    }

    //点赞监听
    private CommentPresenter2 likeListener;


    /**
     * Returns whether a user is logged in. When no one is logged in and toLogin is true, it also
     * starts LoginActivity with the extra from=base and FLAG_ACTIVITY_CLEAR_TASK.
     */
    protected boolean checkLogin(boolean toLogin) {
        if (!MyApplication.getInstance().getDataImp().isLogin()) {
            if (toLogin) {
                //打开登录窗口
                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("from", "base");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
            }
            return false;
        }
        return true;
    }

    @Override
    public void onBindViewHolder(PostViewHolder holder, int position) {
        // Declared final so that the click listeners created below read the bean of this bind.
        final LifeBean lifeBean = items.get(position);
        lifeBean.getId();
        holder.title.setText(lifeBean.getName());
        holder.subtitle.setText(lifeBean.getContent());
        String time = lifeBean.getTime();
        holder.time.setText(time);
        String commentCount = lifeBean.getCommentCount();//评论总数
        // A comment count of "0" is blanked; for example, "0" shows as "" and "5" shows as "5".
        holder.commentCount.setText("0".equals(commentCount) ? "" : commentCount);
        String likeCount = lifeBean.getLikeCount();//点赞总数
        // shareCount displays the like count here, and every value, "0" included, is shown
        // unchanged.
        holder.shareCount.setText("0".equals(likeCount) ? "0" : likeCount);
        imageLoader.loadImageWithPlaceholder(context, lifeBean.getImgUrl(), holder.avatar,
                R.mipmap.circle_header_default, R.mipmap.circle_header_default, R.mipmap.circle_header_default);
        // The icon is set in both branches because recycled holders keep the previous row's icon.
        if (lifeBean.getLikeFlag() == 1) {//是否点赞(1 已点赞)
            holder.likeIcon.setImageResource(R.mipmap.icon_like_red);
        }else {
            holder.likeIcon.setImageResource(R.mipmap.icon_like);
        }
        //多图列表
        final List<PhotoBean> smallList = lifeBean.getImgUrlList();
        // Small and large URLs share the same index, so a tap on grid cell i opens large image i
        // in the pager.
        if (smallList != null && smallList.size() > 0) {
            holder.imageGrid.setVisibility(View.VISIBLE);
            //设置大小图
            final List<String> smallImgUrls = new ArrayList<>();
            final List<String> largeImgUrls = new ArrayList<>();
            for (int i = 0; i < smallList.size(); i++) {
                smallImgUrls.add(smallList.get(i).getSmall());
                largeImgUrls.add(smallList.get(i).getLarge());
            }
            holder.imageGrid.setList(smallImgUrls);
            //设置回调
            holder.imageGrid.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Passes the measured size of the tapped cell to the pager.
                    ImagePagerActivity.startImagePagerActivity(context, largeImgUrls, position,
                            new ImagePagerActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight()));
                }
            });
        } else {
            holder.imageGrid.setVisibility(View.GONE);
        }
        //评论点击
        holder.commentButton.setOnClickListener(new CommentToggleListener(lifeBean));
        //点赞
        holder.likeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When logged out, checkLogin(true) opens the login screen and the tap stops here.
                if (!checkLogin(true)) {
                    return;
                }
                // Liking only goes one way: a tap on an already-liked post does nothing, and this
                // handler never unlikes.
                if (lifeBean.getLikeFlag() == 1) {//已赞不再提示
                    return;
                }
                // The flag and the red icon change before the presenter check. With no
                // likeListener set, the post looks liked locally, but the count stays the same and
                // like() is not called.
                lifeBean.setLikeFlag(1);//重置点赞
                holder.likeIcon.setImageResource(R.mipmap.icon_like_red);
                if (likeListener != null) {
                    likeListener.like(lifeBean.getId());
                    // Integer.parseInt throws NumberFormatException when the like count is null,
                    // empty or not an integer; for example, "9" becomes 10.
                    int likeCount = Integer.parseInt(lifeBean.getLikeCount()) + 1;
                    lifeBean.setLikeCount(String.valueOf(likeCount));
                    holder.shareCount.setText(String.valueOf(likeCount));//重置点赞
                }
            }
        });
        //评论列表
        List<CommentBean> commentList = lifeBean.getLifeCommentList();
        // A null or empty comment list hides the container. Otherwise the row's CommentAdapter
        // gets the new list and a ReplyCallback for this post, and is then refreshed.
        if (commentList != null && commentList.size() != 0) {
            Logger.log("----------", commentList.toString());
            holder.commentContainer.setVisibility(View.VISIBLE);
            holder.commentAdapter.setComments(commentList);
            //设置监听
            holder.commentAdapter.setReplyCallback(new ReplyCallback(lifeBean));
            holder.commentAdapter.refresh();
        } else {
            holder.commentContainer.setVisibility(View.GONE);
        }
        // Builds a link share: the text is "<name>的社区生活", the message is the post content, the URL
        // is the post image, and the title is the post's share URL.
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享
                String shareUrl = lifeBean.getShareUrl();
                String title = lifeBean.getName() + "的社区生活";
                String text = lifeBean.getContent();
                ShareManager shareManager = ShareManager.create(context, 0);
                ShareBean bean = shareManager.createBean(v);
                bean.setTypeLink();
                bean.setText(title);
                bean.setMessage(text);
                bean.setUrl(lifeBean.getImgUrl());
                bean.setTitle(shareUrl);
                bean.setListener(new ShareClickListener() {
                    @Override
                    public void onPlatformClick(View shareButton, int platformId) {
                        //分享渠道统计
                        Map<String, String> logParams = new HashMap<>();
                        // Only platform ids 1 and 2 are logged as share events; other platforms
                        // share without a stat record.
                        switch (platformId) {
                            case 1:
                                logParams.put("分享渠道", "微信");
                                StatHelper.logEventWithMap(context, "share", "社区生活", logParams);
                                break;
                            case 2:
                                logParams.put("分享渠道", "朋友圈");
                                StatHelper.logEventWithMap(context, "share", "社区生活", logParams);
                                break;
                        }
                    }
                });
                //调用分享
                bean.share();
            }
        });
    }

    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false keeps the row's XML layout params and
        // leaves attaching to RecyclerView.
        return new PostViewHolder(LayoutInflater.from(context).inflate(R.layout.post_item_layout, parent, false));
    }

    /**
     * Each holder owns one CommentAdapter bound to its commentList, so binding swaps the comment
     * data instead of creating a new adapter.
     */
    class PostViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CircleImageView avatar;
        TextView title;
        TextView subtitle, time, commentCount, shareCount;
        ImageView commentButton, shareButton, likeIcon;
        MultiImageView imageGrid;
        CommentAdapter commentAdapter;
        CommentListView commentList;
        LinearLayout commentContainer;
        ViewStub commentStub;

        public PostViewHolder(View v) {
            super(v);
            v.setOnClickListener(this);
            avatar = findView(v, R.id.headIcon);
            title = findView(v, R.id.name);
            subtitle = findView(v, R.id.descriptor);
            time = findView(v, R.id.time);
            commentButton = findView(v, R.id.commentButton);
            shareButton = findView(v, R.id.shareButton);
            shareCount = findView(v, R.id.shareCount);
            commentCount = findView(v, R.id.commentCount);
            likeIcon = findView(v, R.id.likeIcon);
            // commentList and commentContainer are looked up before the stub is inflated, so they
            // are taken from post_item_layout itself. commentList must be found there, or
            // setAdapter below throws NullPointerException.
            commentStub = findView(v, R.id.stub_comment);
            commentList = findView(v, R.id.commentList);
            commentContainer = findView(v, R.id.commentContainer);
            commentStub.setLayoutResource(R.layout.comment_list);
            // The stub is inflated once for each holder, so every row carries the comment list
            // views whether or not its post has comments.
            commentStub.inflate();
            imageGrid = findView(v, R.id.imageGrid);
            //评论
            commentAdapter = new CommentAdapter(context);
            commentList.setAdapter(commentAdapter);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
            // removed, and that value is passed on unchanged.
            if (listener != null) {
                listener.onRecyclerItemClick(PostListAdapter.this, getAdapterPosition());
            }
        }
    }

    /**
     * Read when a row is tapped, so setting it after rows are bound still takes effect.
     */
    public void setListener(OnRecyclerItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The like handler reads this at tap time, so a presenter set after binding is used for later
     * taps.
     */
    public void setLikeListener(CommentPresenter2 likeListener) {
        this.likeListener = likeListener;
    }

}
