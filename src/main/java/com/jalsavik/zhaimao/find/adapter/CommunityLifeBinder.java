/*
 * Builds one row view for each community life post. It fills name, text, time, counts, avatar,
 * photo grid and comment list from a LifeBean, and wires taps on the row and on the share, like
 * and reply icons. A caller uses itemCount for the size and getItemView for each position. Likes
 * are sent through an optional CommentPresenter2 given to setLikeListener. The like tap also
 * updates the LifeBean in place, so the stored flag and count survive a rebuild of the row. Every
 * reply uses the single reply bar passed to the constructor, and that bar's tags hold the current
 * reply target.
 */
package com.jalsavik.zhaimao.find.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsavik.android.share.ShareBean;
import com.jalsavik.android.share.ShareClickListener;
import com.jalsavik.android.share.ShareManager;
import com.jalsavik.zhaimao.common.image.ImageLoader;
import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.bean.CommentBean;
import com.jalsavik.zhaimao.find.bean.LifeBean;
import com.jalsavik.zhaimao.find.bean.PhotoBean;
import com.jalsavik.zhaimao.find.presenter.CommentPresenter2;
import com.jalsavik.zhaimao.find.analytics.StatHelper;
import com.jalsavik.zhaimao.find.ui.CommunityLifeDetailActivity;
import com.jalsavik.zhaimao.find.ui.ImagePagerActivity;
import com.jalsavik.zhaimao.find.ui.LoginActivity;
import com.jalsavik.zhaimao.find.widget.CommentListView;
import com.jalsavik.zhaimao.find.widget.MultiImageView;
import com.zaltelio.android.module.widget.CircleImageView;

import app.permission.KeyboardUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 社区生活帖子绑定器
 */

public class CommunityLifeBinder {

    protected ImageLoader helper = ImageLoader.getInstance();
    private Context context;
    private List<LifeBean> items;
    private View replyBar;
    private EditText replyInput;
    /**
     * Optional. While it is null, the like tap only changes the local flag and icon and sends no
     * request.
     */
    private CommentPresenter2 likeListener;

    /**
     * replyBar must contain R.id.comment_input. One bar is shared by every post this binder builds,
     * so its tags hold one reply target at a time.
     */
    public CommunityLifeBinder(List<LifeBean> items, Context context, View replyBar) {
        this.items = items;
        this.context = context;

        this.replyBar = replyBar;
        replyInput = findView(replyBar, R.id.comment_input);
    }

    /**
     * The whole LifeBean travels in the intent under the key "bean", so it must be a type that
     * putExtra accepts.
     */
    private void openDetail(LifeBean bean, Context context) {
        Intent intent = new Intent(context, CommunityLifeDetailActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    protected <T extends View> T findView(View root, int id) {
        return (T) root.findViewById(id);
    }

    public int itemCount() {
        return items.size();
    }

    /**
     * convertView and listView are ignored. A new row is inflated on every call, and the row's own
     * views are looked up again each time.
     */
    public View getItemView(View convertView, View listView, int i) {
        View view = View.inflate(context, R.layout.item_community_life, null);
        final LifeBean item = items.get(i);

        CircleImageView avatar = findView(view, R.id.head_img);
        TextView name = findView(view, R.id.name);
        TextView content = findView(view, R.id.content);
        TextView time = findView(view, R.id.time);
        TextView count = findView(view, R.id.text_comment);
        TextView likeCount = findView(view, R.id.text_like);
        ViewStub viewstub = findView(view, R.id.viewstub);
        CommentListView commentList = findView(view, R.id.commentList);
        LinearLayout commentLayer = findView(view, R.id.commentLayer);

        ImageView iconLike = findView(view, R.id.icon_like);
        ImageView iconShare = findView(view, R.id.icon_share);
        ImageView iconComment = findView(view, R.id.icon_comment);
        View divider = findView(view, R.id.divider_line);
        name.setText(item.getName());
        content.setText(item.getContent());
        time.setText(item.getTime());

        // A count of "0" is shown as an empty label, and any other string is shown as it is. For
        // example, "3" shows "3".
        String countStr = item.getCommentCount();
        count.setText(countStr.equals("0") ? "" : countStr);

        String likeStr = item.getLikeCount();
        likeCount.setText(likeStr.equals("0") ? "" : likeStr);

        // The stub is inflated on every call. This works only because the row is freshly inflated,
        // since a ViewStub can be inflated just once.
        viewstub.setLayoutResource(R.layout.view_life_images);
        viewstub.inflate();
        MultiImageView multiImage = findView(view, R.id.multiImagView);

        // 头像和占位
        helper.loadImageWithPlaceholder(context, item.getImgUrl(), avatar, R.mipmap.ic_avatar_default, R.mipmap.ic_avatar_default, R.mipmap.ic_avatar_default);

        // The divider is hidden on the first row only, so it separates each post from the one
        // above it.
        if (i == 0) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }

        // 点赞
        if (item.getLikeFlag() == 1) {
            iconLike.setImageResource(R.mipmap.ic_like);
        } else {
            iconLike.setImageResource(R.mipmap.ic_liked);
        }

        // Small and large URLs are collected at the same indices. The grid shows the smalls, and a
        // tap at position p opens the pager on larges at p.
        final List<PhotoBean> photos = item.getImgUrlList();

        if (photos != null) {
            multiImage.setVisibility(View.VISIBLE);
            List<String> smalls = new ArrayList<>();
            final List<String> larges = new ArrayList<>();
            for (int j = 0; j < photos.size(); j++) {
                smalls.add(photos.get(j).getSmall());
                larges.add(photos.get(j).getLarge());
            }
            multiImage.setList(smalls);
            multiImage.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The measured size of the tapped image is passed to the pager as its
                    // ImageSize.
                    int w = view.getMeasuredWidth();
                    int h = view.getMeasuredHeight();

                    ImagePagerActivity.startImagePagerActivity(context, larges, position, new ImagePagerActivity.ImageSize(w, h));
                }
            });
        } else {
            multiImage.setVisibility(View.GONE);
        }

        final List<CommentBean> comments = item.getLifeCommentList();

        // A null or empty comment list hides the whole comment layer.
        if (comments != null && comments.size() != 0) {
            commentLayer.setVisibility(View.VISIBLE);

            CommentAdapter commentAdapter = new CommentAdapter(context, comments);
            commentList.setAdapter(commentAdapter);
            commentAdapter.getItems();

        } else {
            commentLayer.setVisibility(View.GONE);
        }

        // Tapping anywhere on the row that is not handled by a child opens the detail screen for
        // this post.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(item, context);
            }
        });

        // 转发
        iconShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String strUrl = item.getShareUrl();
                String title = item.getName() + "的社区生活";
                String content = item.getContent();

                // Builds a link-type share from the clicked view. The platform callback logs only
                // the expert_action event with this post's name. The share itself is not tracked
                // here.
                ShareBean bean = ShareManager.create(context, 0).createBean(v);
                bean.setTypeLink();
                bean.setText(title);
                bean.setMessage(content);
                bean.setUrl(item.getImgUrl());
                bean.setTitle(strUrl);
                bean.setListener(new ShareClickListener() {
                    @Override
                    public void onPlatformClick(View v, int i) {
                        Map<String, String> data = new HashMap<>();
                        data.put("互动方式", "社区生活-转发");
                        StatHelper.logEventWithMap(context, "expert_action", item.getName(), data);
                    }
                });
                bean.share();
            }
        });

        // 点赞
        iconLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A user who is not logged in is sent to the login screen and nothing else
                // happens.
                if (!checkLogin(true)) return;

                // An already-liked post ignores further taps, so the count cannot rise twice from
                // this row.
                if (item.getLikeFlag() == 1) return;

                Map<String, String> data = new HashMap<>();
                data.put("互动方式", "社区生活-点赞");
                StatHelper.logEventWithMap(context, "expert_action", item.getName(), data);

                item.setLikeFlag(1);
                iconLike.setImageResource(R.mipmap.ic_like);

                // The flag and icon have already changed at this point. Without a presenter, the
                // method returns before the request and before the count changes.
                if (likeListener == null) return;

                likeListener.like(item.getId());

                // The count string is parsed, raised by one and written to both the bean and the
                // label. For example, "4" becomes "5".
                int count = Integer.parseInt(item.getLikeCount());
                count += 1;
                item.setLikeCount(String.valueOf(count));
                likeCount.setText(String.valueOf(count));
            }
        });

        // 回复
        iconComment.setOnClickListener(new ReplyClickListener(item));

        return view;
    }


    /**
     * Toggles the shared reply bar. A tap on any post's reply icon opens the bar if it is hidden
     * and closes it if it is open, even when it was opened by another post.
     */
    class ReplyClickListener implements View.OnClickListener {
        private LifeBean bean;

        public ReplyClickListener(LifeBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            if (replyBar.getVisibility() == View.GONE) { // 评论
                replyBar.setVisibility(View.VISIBLE);
                replyInput.setFocusable(true);
                replyInput.setHint("说点什么...");
                replyInput.requestFocus();
                KeyboardUtil.showSoftInput(context, replyInput);

                // Sets the reply target: the parent is this post's id, the reply id is 1 and there
                // is no root. These tags are cleared again when the bar closes.
                replyBar.setTag(R.id.tag_comment_parent_id, bean.getId());
                replyBar.setTag(R.id.tag_comment_reply_id, 1);
                replyBar.setTag(R.id.tag_comment_root_id, null);

                Map<String, String> data = new HashMap<>();
                data.put("互动方式", "社区生活-回复");
                StatHelper.logEventWithMap(context, "expert_action", bean.getName(), data);

            } else {
                replyBar.setTag(R.id.tag_comment_parent_id, null);
                replyBar.setTag(R.id.tag_comment_reply_id, null);
                replyBar.setTag(R.id.tag_comment_root_id, null);

                replyInput.clearFocus();
                KeyboardUtil.hideSoftInput(context, replyInput);

                // The keyboard is hidden a second time through InputMethodManager, using the token
                // of the tapped icon's window, before the bar is hidden.
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                replyBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * When the user is not logged in and actively is true, this starts LoginActivity with the
     * extra "from" set to "base". It returns false in both not-logged-in cases.
     */
    protected boolean checkLogin(boolean actively) {
        if (MyApplication.getInstance().getDataImp().isLogin()) { // 已登录
            return true;
        }

        if (actively) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("from", "base");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }

        return false;
    }

    public void setLikeListener(CommentPresenter2 l) {
        likeListener = l;
    }
}
