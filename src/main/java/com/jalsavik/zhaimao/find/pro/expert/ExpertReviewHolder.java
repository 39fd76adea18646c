/*
 * Binds a CommentBean2 review to one cell_agenter_review row: reviewer name with a colon, time,
 * comment text, a tag group, a rating label with icon and a circular avatar. The constructor
 * resolves the views, the avatar Glide options and the tag padding once. onBindData rewrites each
 * of these parts on every bind, so a recycled row keeps nothing from its previous review.
 */
package com.jalsavik.zhaimao.find.pro.expert;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.bean.CommentBean2;
import com.jalsavik.zhaimao.find.pro.base.adapter.ItemViewHolder;

import java.util.List;

import me.gujun.android.taggroup.TagGroup;

public class ExpertReviewHolder extends ItemViewHolder<CommentBean2> {

    private ImageView avatarView;

    private TextView labelView;
    private TextView contentView;
    private TextView dateView;
    private TextView ratingText;
    private ImageView ratingIcon;
    private TagGroup tagGroup;
    /**
     * Gap in pixels between each tag's tick icon and its text, taken from the spacing_small
     * dimension and truncated to int.
     */
    private int tagPadding;

    private com.bumptech.glide.request.RequestOptions photoOptions;

    public ExpertReviewHolder(ViewGroup parent) {
        super(parent);

        avatarView = (ImageView) view.findViewById(R.id.photo);
        labelView = (TextView) view.findViewById(R.id.label);
        // contentView is bound to R.id.time and shows the review time, while dateView is bound to
        // R.id.content and shows the comment text.
        contentView = (TextView) view.findViewById(R.id.time);
        dateView = (TextView) view.findViewById(R.id.content);
        ratingText = (TextView) view.findViewById(R.id.rate);
        ratingIcon = (ImageView) view.findViewById(R.id.ratingIcon);
        tagGroup = (TagGroup) view.findViewById(R.id.tagGroup);

        photoOptions = new com.bumptech.glide.request.RequestOptions().dontAnimate()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ico_default)
                .fallback(R.drawable.ico_default)
                .error(R.drawable.ico_default)
                .dontAnimate()
                .centerCrop();

        tagPadding = (int)parent.getContext().getResources().getDimension(R.dimen.spacing_small);
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_agenter_review, parent, false);
    }

    @Override
    public void onBindData(CommentBean2 data) {
        CommentBean2 bean = data;
        labelView.setText(bean.getName() + ":");
        contentView.setText(bean.getTime());
        dateView.setText(bean.getComment());

        // getTagList must not return null, because isEmpty is called on it directly; an empty list
        // hides the whole group.
        List<String> tags = bean.getTagList();
        if(!tags.isEmpty()) {
            tagGroup.setVisibility(View.VISIBLE);
            tagGroup.setTags(tags);
            // setTags creates the tag views, so the tick icon and padding can only be applied
            // afterwards, to each TextView child it produced.
            int count = tagGroup.getChildCount();
            for(int i = 0; i < count; i++) {
                View child = tagGroup.getChildAt(i);
                if(child instanceof TextView) {
                    TextView tagView = (TextView)child;
                    tagView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_tick, 0, 0, 0);
                    tagView.setCompoundDrawablePadding(tagPadding);
                }
            }
        } else {
            tagGroup.setVisibility(View.GONE);
        }


        int score = bean.getScore();
        // Score 1 shows 差评 with the bad icon and 2 shows 中评 with the normal icon; 3 and any other
        // value, such as 0 or 5, fall through to 好评 with the good icon.
        switch(score) {
            case 1:
                ratingText.setText("差评");
                ratingIcon.setImageResource(R.drawable.ico_bad);
                break;
            case 2:
                ratingText.setText("中评");
                ratingIcon.setImageResource(R.drawable.ico_normal);
                break;
            case 3:
            default:
                ratingText.setText("好评");
                ratingIcon.setImageResource(R.drawable.ico_good);
                break;
        }

        com.bumptech.glide.RequestBuilder<Drawable> builder = Glide.with(getItemView().getContext())
                .load(TextUtils.isEmpty(bean.getImgUrl()) ? R.drawable.ico_default : bean.getImgUrl())
                .apply(photoOptions);
        builder.transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade());
        builder.transform(new com.bumptech.glide.load.resource.bitmap.CircleCrop())
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .into(avatarView);
    }
}
