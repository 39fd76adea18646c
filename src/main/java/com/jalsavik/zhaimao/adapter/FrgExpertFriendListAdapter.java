/*
 * Shows a list of ExpertBean entries in a RecyclerView. Each row has the name, district and area,
 * sale and rent counts, info, a star rating, a head image, a badge for tag type 1, and message and
 * phone buttons. Both buttons go through isLoginToJumpLogin. When the user is logged in, messaging
 * opens MessageTranspondActivity for the expert, and calling first reports the call through
 * OtherModel and then opens the dialer; otherwise the login screen is started instead. Row clicks
 * outside those buttons report the adapter position to the listener from the constructor.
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
import com.jalsavik.zhaimao.find.bean.UserBean;
import com.jalsavik.zhaimao.listener.OnItemRecyclerClickListener;
import com.jalsavik.zhaimao.mvp.model.IOtherModel;
import com.jalsavik.zhaimao.mvp.model.OtherModel;
import com.zaltelio.android.module.widget.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

import com.jalsavik.zhaimao.find.ui.LoginActivity;
import com.jalsavik.zhaimao.find.jg.MessageTranspondActivity;
public class FrgExpertFriendListAdapter extends RecyclerView.Adapter<FrgExpertFriendListAdapter.ViewHolder> {
    private List<ExpertBean> beans;
    private OnItemRecyclerClickListener mListener;

    /**
     * Set from the parent in onCreateViewHolder and later used by the button handlers to start
     * activities; it is null until the first holder is created.
     */
    private Context context;


    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;

    public FrgExpertFriendListAdapter(List<ExpertBean> beans, OnItemRecyclerClickListener listener) {
        this.beans = beans;
        mListener = listener;
        // The same head placeholder covers loading, an empty URL and a failed load, so the slot
        // shows that image until a real one arrives.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.head_img_default_2)
                .showImageForEmptyUri(R.mipmap.head_img_default_2)
                .showImageOnFail(R.mipmap.head_img_default_2)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_frg_layout_expert_list, parent, false), mListener);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ExpertBean bean = beans.get(position);
        holder.tv_expert_name.setText(bean.getName());
        // For example, district A and area B show as "A/B".
        holder.tv_expert_address.setText(bean.getDistrictTitle() + "/" + bean.getAreaTitle());

        // Counts 5 and 2 give "5套在售\t\t2套在租", with the counts separated by two tabs.
        holder.tv_expert_number.setText(bean.getSellNum() + "套在售\t\t" + bean.getRentNum() + "套在租");
        holder.tv_house_info.setText(bean.getInfo());
        //1物业专家0普通专家

        switch (bean.getTagType()) {

            // Only tag type 1 shows the badge, while 0 and any other value hide it. Because
            // holders are recycled, the visibility is set on every bind.
            case 1:
                holder.iv_wuye.setVisibility(View.VISIBLE);
                break;
            default:
                holder.iv_wuye.setVisibility(View.GONE);
                break;
        }

        imageLoader.displayImage(bean.getImgUrl(), holder.iv_head, options);
        // A level string that is not a parseable number throws NumberFormatException here.
        holder.ratingBar.setRating(Float.parseFloat(bean.getLevel()));
        // New listeners are set on each bind so the buttons act on this row's bean; declaring it
        // final lets the anonymous classes capture it.
        holder.tv_expert_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Content is passed as null, so the message screen receives only the expert's id
                // as a string, the name and the image URL.
                sendMsgTo(context, bean.getId(), bean.getName(), bean.getImgUrl(), null);
            }
        });
        holder.tv_expert_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callPhone(context, bean.getId(), bean.getPhoneNumberOut());
            }
        });
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        OnItemRecyclerClickListener mListener;

        private TextView tv_expert_name, tv_expert_address, tv_expert_number, tv_house_info, tv_expert_message, tv_expert_phone;
        private CircleImageView iv_head;
        private RatingBar ratingBar;
        private ImageView iv_wuye;

        public ViewHolder(View itemView, OnItemRecyclerClickListener listener) {
            super(itemView);
            itemView.setOnClickListener(this);
            mListener = listener;
            tv_expert_name = (TextView) itemView.findViewById(R.id.tv_expert_name);
            tv_expert_address = (TextView) itemView.findViewById(R.id.tv_expert_address);
            tv_expert_number = (TextView) itemView.findViewById(R.id.tv_expert_number);
            tv_house_info = (TextView) itemView.findViewById(R.id.tv_house_info);
            tv_expert_message = (TextView) itemView.findViewById(R.id.tv_expert_message);
            tv_expert_phone = (TextView) itemView.findViewById(R.id.tv_expert_phone);
            iv_head = (CircleImageView) itemView.findViewById(R.id.iv_head);
            iv_wuye = (ImageView) itemView.findViewById(R.id.iv_wuye);
            ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onItemClick(FrgExpertFriendListAdapter.this, getAdapterPosition());
            }
        }
    }

    /**
     * Reads the user's mobile from MyApplication's user bean and reports it through oneKeyCall
     * with the expert id and target number before dialing. ACTION_DIAL only opens the dialer with
     * the number filled in; the user still places the call.
     */
    protected void callPhone(final Context context, int id, final String phone) {
        if (isLoginToJumpLogin(context)) {
            IOtherModel model = new OtherModel();
            UserBean userBean = MyApplication.getInstance().getUserBean();
            model.oneKeyCall(id,userBean.getMobile(), phone);
            Intent callintent = new Intent(Intent.ACTION_DIAL);
            // For example, phone "123" gives the URI tel:123.
            Uri uri = Uri.parse("tel:" + phone);
            callintent.setData(uri);
            context.startActivity(callintent);
        }
    }

    /**
     * Does nothing when the user is not logged in, after isLoginToJumpLogin has started the login
     * screen.
     */
    protected void sendMsgTo(final Context context, int id, String name, String icon, String content) {
        if (isLoginToJumpLogin(context)) {
            MessageTranspondActivity.start(context, String.valueOf(id), name, icon, content);
        }
    }

    /**
     * 判断是否已经登录
     */
    protected boolean isLogin(final Context context) {
        return isLogin(context, false);
    }

    /**
     * 判断是否已经登录
     */
    protected boolean isLoginToJumpLogin(final Context context) {
        return isLogin(context, true);
    }

    /**
     * 判断是否已经登录
     */
    protected boolean isLogin(final Context context, boolean isJumpLogin) {
        // The login state comes from the application's data layer; a true result returns at once
        // and never opens the login screen.
        boolean isHashToken = MyApplication.getInstance().getDataImp().isLogin();
        if (isHashToken) {
            return true;
        }

        // Only the jumping variant opens LoginActivity, tagging it with from=base; the plain
        // isLogin call just returns false.
        if (isJumpLogin) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("from", "base");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }

        return false;
    }
}
