/*
 * Builds expert rows without extending any adapter class. getView(position) inflates a new row on
 * each call and fills it through onBindViewHolder. onCreateViewHolder and getItemCount give a
 * RecyclerView-like shape that callers drive themselves. Binding fills in name, district and area,
 * sale and rent counts, info, badge, avatar and rating, and wires the message and call buttons to
 * the local callPhone and sendMsgTo. Both helpers are gated by isLogin, which sends a logged-out
 * user to LoginActivity instead. A tap elsewhere on the row reaches the
 * OnItemRecyclerClickListener given at construction, with the bound position.
 */
package com.jalsavik.zhaimao.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
public class ExpertFriendListAdapter {

    private Context context;
    /**
     * Holds the ImageLoader singleton, which must be initialised before any avatar is displayed.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    private List<ExpertBean> beans;
    private OnItemRecyclerClickListener mListener;


    public ExpertFriendListAdapter(Context context, List<ExpertBean> beanList, OnItemRecyclerClickListener mListener) {
        this.context = context;
        this.beans = beanList;
        this.mListener = mListener;
        // EXACTLY scaling decodes each avatar to the target view's size. The same default head
        // image stands in while loading, for an empty URL and on failure.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.head_img_default_2)
                .showImageForEmptyUri(R.mipmap.head_img_default_2)
                .showImageOnFail(R.mipmap.head_img_default_2)
                .cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }

    /**
     * Each call inflates a new row with no recycling, and the caller owns the returned view.
     * Because the parent is null, the layout params on the row's root are not applied.
     */
    public View getView(int position) {
        View rowView = LayoutInflater.from(context).inflate(R.layout.item_frg_layout_expert_list, null, false);
        ViewHolder viewHolder = new ViewHolder(rowView, mListener);
        onBindViewHolder(viewHolder, position);
        return rowView;
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Replaces the stored context with the parent's, so later clicks start activities from the
        // host's context.
        context = parent.getContext();
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_frg_layout_expert_list, parent, false), mListener);
    }

    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        final ExpertBean bean = beans.get(position);
        viewHolder.tv_expert_name.setText(bean.getName());
        viewHolder.tv_expert_address.setText(bean.getDistrictTitle() + "/" + bean.getAreaTitle());
        // Example: 3 for sale and 2 for rent gives the sale count and its label, two tab
        // characters, then the rent count and its label, all on one line.
        viewHolder.tv_expert_number.setText(bean.getSellNum() + "套在售" + "\t\t" + bean.getRentNum() + "套在租");
        viewHolder.tv_house_info.setText(bean.getInfo());
        // The bound position is stored on the holder so the row click can report it.
        viewHolder.position = position;

        // Any tag type other than 1 hides the badge, so a reused holder never keeps a stale badge.
        switch (bean.getTagType()) {
            case 1:
                viewHolder.iv_wuye.setVisibility(View.VISIBLE);
                break;
            default:
                viewHolder.iv_wuye.setVisibility(View.GONE);
                break;
        }

        imageLoader.displayImage(bean.getImgUrl(), viewHolder.iv_head, options);
        // parseFloat throws on a null or non-numeric level string.
        viewHolder.ratingBar.setRating(Float.parseFloat(bean.getLevel()));

        viewHolder.tv_expert_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendMsgTo(context, bean.getId(), bean.getName(),
                        bean.getImgUrl(), null);
            }
        });

        viewHolder.tv_expert_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callPhone(context, bean.getId(), bean.getPhoneNumberOut());
            }
        });

    }

    public int getItemCount() {
        return beans.size();
    }


    /**
     * Handles the row click itself. The listener is passed in rather than read from the adapter,
     * so each holder keeps the one it was built with.
     */
    class ViewHolder implements View.OnClickListener {
        private TextView tv_expert_name;
        private TextView tv_expert_address;
        private TextView tv_expert_number;
        private TextView tv_house_info;
        private TextView tv_expert_message;
        private TextView tv_expert_phone;
        private RatingBar ratingBar;

        private CircleImageView iv_head;
        private ImageView iv_wuye;
        private int position;
        private OnItemRecyclerClickListener mListener;


        public ViewHolder(View itemView, OnItemRecyclerClickListener mListener) {
            super();
            // Registered before the fields are set; the handler reads mListener and position only
            // when a click happens.
            itemView.setOnClickListener(this);
            this.mListener = mListener;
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
        public void onClick(View view) {
            if (mListener != null) {
                // Passes no adapter reference, only the position stored at the last bind.
                mListener.onItemClick(null, position);
            }
        }
    }

    /**
     * Does nothing unless the user is logged in. It first reports the call through OtherModel with
     * the expert id, the user's mobile and the target number. It then opens the dialer filled in
     * with that number; ACTION_DIAL leaves placing the call to the user.
     */
    protected void callPhone(Context context, int expertId, String phone) {
        if (isLoginToJumpLogin(context)) {
            IOtherModel otherModel = new OtherModel();
            // Reached only after the login check has passed.
            UserBean userBean = MyApplication.getInstance().getUserBean();
            otherModel.oneKeyCall(expertId, userBean.getMobile(), phone);

            Intent intent1 = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + phone);
            intent1.setData(data);
            context.startActivity(intent1);
        }
    }

    protected void sendMsgTo(Context context, int id, String name, String imgUrl,
                             String content) {
        if (isLoginToJumpLogin(context)) {
            MessageTranspondActivity.start(context, String.valueOf(id), name, imgUrl, content);
        }
    }

    /**
     * Redirects to login when the user is not logged in, and reports whether they are.
     */
    protected boolean isLoginToJumpLogin(Context context) {
        return this.isLogin(context, true);
    }

    protected boolean isLogin(Context context) {
        return this.isLogin(context, false);
    }

    /**
     * Returns the stored login state. Only when that state is false and isJumpLogin is true does
     * it start LoginActivity; the caller still gets false and skips its own action.
     */
    protected boolean isLogin(Context context, boolean isJumpLogin) {
        boolean isLogin;
        isLogin = MyApplication.getInstance().getDataImp().isLogin();
        if (!isLogin && isJumpLogin) {
            Intent login = new Intent(context, LoginActivity.class);
            // The "from" extra set to "base" tells LoginActivity where the request came from.
            login.putExtra("from", "base");
            login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(login);
        }
        return isLogin;
    }

}
