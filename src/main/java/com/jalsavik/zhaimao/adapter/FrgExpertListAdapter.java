/*
 * Fills a RecyclerView of experts from a list of ExpertListBean, one item_frg_layout_expert_list
 * row per bean, showing name, location path, listing counts, info, a tag icon, a rating and a head
 * image loaded through the shared ImageLoader. Whole-row taps go to the
 * OnRecycleViewItemClickListener given at construction. Each row's message and phone buttons are
 * wired at bind time to sendMsgTo and callPhone. Both of those actions go through isLogin, which
 * checks the application's login state. The Context those actions use is captured in
 * onCreateViewHolder, so it is set before any row can be bound or tapped.
 */
package com.jalsavik.zhaimao.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.find.bean.ExpertBean;
import com.jalsavik.zhaimao.find.bean.ExpertListBean;
import com.jalsavik.zhaimao.find.bean.UserBean;
import com.jalsavik.zhaimao.listener.OnRecycleViewItemClickListener;
import com.jalsavik.zhaimao.mvp.model.IOtherModel;
import com.jalsavik.zhaimao.mvp.model.OtherModel;
import com.zaltelio.android.module.widget.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

import com.jalsavik.zhaimao.find.ui.LoginActivity;
import com.jalsavik.zhaimao.find.jg.MessageTranspondActivity;
/**
 * 专家列表 Adapter
 */
public class FrgExpertListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Binds ExpertListBean rows with message and call buttons. Both actions need a login; without
     * one they open LoginActivity instead.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Receives whole-row taps through ViewHolder.onClick; when null, row taps do nothing.
     */
    private OnRecycleViewItemClickListener mListener;
    /**
     * Set from the parent RecyclerView in onCreateViewHolder and read by the button click
     * handlers; it stays null until the first holder is created.
     */
    private Context context;
    private DisplayImageOptions options;
    private List<ExpertListBean> beans;
    /**
     * Replaced by setFollow; it starts as an empty list, so it is not null after construction.
     */
    private List<ExpertBean> friendBean;

    public FrgExpertListAdapter(List<ExpertListBean> beans, OnRecycleViewItemClickListener mListener) {
        this.beans = beans;
        this.mListener = mListener;
        // One default head image covers loading, an empty URL and a failed load, and EXACTLY
        // scaling decodes the bitmap to the target view's size; results are cached in memory and
        // on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.head_img_default_2) // resource or drawable
                .showImageForEmptyUri(R.mipmap.head_img_default_2) // resource or drawable
                .showImageOnFail(R.mipmap.head_img_default_2) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        this.friendBean = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_frg_layout_expert_list, parent, false),
                mListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        final ExpertListBean bean = beans.get(position);
        holder.tv_expert_name.setText(bean.getName());
        // Joins three location fields with slashes, e.g. district "D", area "A" and community "C"
        // give "D/A/C"; a null field prints as "null".
        holder.tv_expert_address.setText(bean.getDistrictTitle() + "/" + bean.getAreaTitle() + "/" + bean.getCommunityName());
        // With sellNum 5 and rentNum 2 the text reads "5套在售\t\t2套在租", with two tabs between the
        // sale and rent counts.
        holder.tv_expert_number.setText(bean.getSellNum() + "套在售\t\t" + bean.getRentNum() + "套在租");
        holder.tv_house_info.setText(bean.getInfo());
        // Only tag type 1 shows the iv_wuye icon and every other value hides it, so a recycled row
        // never keeps the previous row's icon.
        switch (bean.getTagType()) {
            case 1:
                holder.iv_wuye.setVisibility(View.VISIBLE);
                break;
            default:
                holder.iv_wuye.setVisibility(View.GONE);
                break;
        }
        imageLoader.displayImage(bean.getImgUrl(), holder.iv_head, options);
        // The level string is parsed as a float, so "4.5" sets four and a half stars; text that is
        // not a number throws NumberFormatException during binding.
        holder.ratingBar.setRating(Float.parseFloat(bean.getLevel()));

        // The final bean is captured so each listener acts on the row it was bound with; rebinding
        // a recycled holder replaces both listeners.
        holder.tv_expert_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMsgTo(context, bean.getId(), bean.getName(), bean.getImgUrl(), null);
            }
        });
        holder.tv_expert_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone(context, bean.getId(), bean.getPhoneNumberOut());
            }
        });
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        OnRecycleViewItemClickListener mListener;
        private TextView tv_expert_name, tv_expert_address, tv_expert_number, tv_house_info, tv_expert_message, tv_expert_phone;
        private ImageView iv_wuye;
        private CircleImageView iv_head;
        private RatingBar ratingBar;

        public ViewHolder(View itemView, OnRecycleViewItemClickListener mListener) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.mListener = mListener;
            tv_expert_name = findView(itemView, R.id.tv_expert_name);
            tv_expert_address = findView(itemView, R.id.tv_expert_address);
            tv_expert_number = findView(itemView, R.id.tv_expert_number);
            tv_house_info = findView(itemView, R.id.tv_house_info);
            tv_expert_message = findView(itemView, R.id.tv_expert_message);
            tv_expert_phone = findView(itemView, R.id.tv_expert_phone);
            iv_head = findView(itemView, R.id.iv_head);
            iv_wuye = findView(itemView, R.id.iv_wuye);
            ratingBar = findView(itemView, R.id.ratingBar);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the row is being
            // removed or laid out; the listener receives that value unchanged.
            if (mListener != null) {
                mListener.onRecycleItemClick(FrgExpertListAdapter.this, getAdapterPosition());
            }
        }
    }

    /**
     * Clears the list currently held, then keeps a reference to the given list without copying it,
     * so the list passed in an earlier call is emptied by the next call.
     */
    public void setFollow(List<ExpertBean> friendBean){
        this.friendBean.clear();
        this.friendBean = friendBean;
    }

    /**
     * 一键拨打电话
     *
     * @param expertId
     * @param phone
     */
    protected void callPhone(Context context, int expertId, String phone) {
        // When the user is not logged in, only the login redirect happens.
        if (isLoginToJumpLogin(context)) {
            // Reports the call through OtherModel with the expert id, the logged-in user's mobile
            // and the target number before the dialer opens; the user bean is read only after the
            // login check has passed.
            IOtherModel model = new OtherModel();
            UserBean bean = MyApplication.getInstance().getUserBean();
            model.oneKeyCall(expertId, bean.getMobile(), phone);
            // 打开拨号界面
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + phone);
            intent.setData(data);
            context.startActivity(intent);
        }
    }

    //跳转到会话界面
    protected void sendMsgTo(Context context, int id, String name, String imgUrl, String content) {
        // The numeric expert id is passed on as a string.
        if (isLoginToJumpLogin(context)) {
            MessageTranspondActivity.start(context, String.valueOf(id), name, imgUrl, content);
        }
    }

    //判断是否已登陆，如果没有登陆就跳转到登陆页面
    protected boolean isLoginToJumpLogin(Context context) {
        return isLogin(context, true);
    }

    //判断是否已登陆，不跳转登陆页面
    protected boolean isLogin(Context context) {
        return isLogin(context, false);
    }

    //判断是否已登陆
    protected boolean isLogin(Context context, boolean isJumpLogin) {
        // When logged in, returns true with no side effects. Otherwise it opens LoginActivity
        // with extra from=base, but only when isJumpLogin is set.
        if (MyApplication.getInstance().getDataImp().isLogin()) {
            return true;
        } else {
            if (isJumpLogin) {
                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("from", "base");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
            }
            return false;
        }
    }

    //获取view对象
    protected <T extends View> T findView(View view, int id) {
        // The cast is unchecked: T is inferred from the variable being assigned, and a view of a
        // different class fails with ClassCastException at that assignment.
        return (T) view.findViewById(id);
    }
}
