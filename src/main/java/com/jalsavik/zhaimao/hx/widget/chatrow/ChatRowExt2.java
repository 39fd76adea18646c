/*
 * Chat row for messages carrying a house listing as a JSON object attribute named house.
 * onSetUpView shows the title taken from the message extensions plus the house's layout, area,
 * total price and community, and loads an image from the extension image URL. It keeps the
 * remaining house fields in string fields. When the type attribute is 2, a tap on the charView2
 * container copies those fields into a Bundle and starts HouseInformationActivity, so the click
 * depends on setup having filled them.
 */
package com.jalsavik.zhaimao.hx.widget.chatrow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.hx.ui.HouseInformationActivity;
import com.zaltelio.android.module.util.DensityUtil;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.exceptions.HyphenateException;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatRowExt2 extends EaseChatRow implements View.OnClickListener {


    private TextView tv_house_huxing;
    private TextView tv_tuisong_house_title;
    private TextView tv_house_name;
    private TextView tv_house_zongkuan;
    private TextView tv_house_pingmi;
    private ImageView iv_house_img;
    private View charView2;

    /**
     * span is the house object's own title, passed as title on click; it is not the title shown in
     * the row.
     */
    String span, img, imgUrl;
    int type;
    /**
     * Filled by onSetUpView and read by onClick; any key reached after a JSON failure keeps its
     * previous value, null on first setup.
     */
    String community, units, acreage, totalPrice, unitPrice, towards, decorate, flood, followInfo, tag;

    public ChatRowExt2(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.chat_info_02, this);

    }

    @Override
    protected void onFindViewById() {
        tv_tuisong_house_title = (TextView) findViewById(R.id.tv_tuisong_house_title);
        tv_house_name = (TextView) findViewById(R.id.tv_house_name);
        tv_house_huxing = (TextView) findViewById(R.id.tv_house_huxing);
        tv_house_pingmi = (TextView) findViewById(R.id.tv_house_pingmi);
        tv_house_zongkuan = (TextView) findViewById(R.id.tv_house_zongkuan);
        iv_house_img = (ImageView) findViewById(R.id.iv_house_img);
        charView2 = (View) findViewById(R.id.charView2);
        charView2.setOnClickListener(this);
    }

    @Override
    public void onSetUpView() {
        // Defaults to 0 when absent; only 2 opens the house details on click.
        type = message.getIntAttribute("type", 0);

        Map<String, Object> ext = message.ext();

        try {
            // Throws HyphenateException if the attribute can't be read as a JSON object, which
            // skips every field and the image.
            JSONObject object = message.getJSONObjectAttribute("house");

            try {
                // getString throws JSONException for a missing key, so the first absent field
                // stops the rest of the fields and the image from being set.
                String title = object.getString("title");
                span = title == null ? "" : title.toString();
                // A missing extension title shows as empty text rather than failing.
                Object texttitle = ext.get("title");
                Spannable texttitle1 = EaseSmileUtils.getSmiledText(context, texttitle == null ? "" : texttitle.toString());
                tv_tuisong_house_title.setText(texttitle1, TextView.BufferType.SPANNABLE);

                String units1 = object.getString("units");
                units = units1 == null ? "" : units1.toString();
                tv_house_huxing.setText(units);

                String acreage1 = object.getString("acreage");
                acreage = acreage1 == null ? "" : acreage1.toString();
                tv_house_pingmi.setText(acreage);

                String totalPrice1 = object.getString("totalPrice");
                totalPrice = totalPrice1 == null ? "" : totalPrice1.toString();
                tv_house_zongkuan.setText(totalPrice);

                String tag1 = object.getString("tag");
                tag = tag1 == null ? "" : tag1.toString();

                String flood1 = object.getString("flood");
                flood = flood1 == null ? "" : flood1.toString();

                String followInfo1 = object.getString("followInfo");
                followInfo = followInfo1 == null ? "" : followInfo1.toString();

                String community1 = object.getString("community");
                community = community1 == null ? "" : community1.toString();
                tv_house_name.setText(community);

                String minute1 = object.getString("unitPrice");
                unitPrice = minute1 == null ? "" : minute1.toString();

                String decorate1 = object.getString("decorate");
                decorate = decorate1 == null ? " " : decorate1.toString();

                String towards1 = object.getString("towards");
                towards = towards1 == null ? "" : towards1.toString();

                String img1 = object.getString("img");
                img = img1 == null ? "" : img1.toString();

                // A local shadowing the imgUrl field; the image is loaded from the extension
                // attribute, while the house img value is only passed on click.
                Object imgUrl = ext.get("imgUrl");
                Glide.with(context).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.house_false).into(iv_house_img);
                //设置图片尺寸
                DensityUtil.setViewWHForW((Activity) context, iv_house_img, 200, 150);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        // Runs even when reading the house data failed, so send status and read receipts still
        // update.
        handleTextMessage();
    }


    /**
     * The spinner shows only while sending, and the status view on create or failure; received
     * one-to-one messages not yet acknowledged get a read receipt, with failures only printed.
     */
    protected void handleTextMessage() {
        if (message.direct() == EMMessage.Direct.SEND) {
            setMessageSendCallback();
            switch (message.status()) {
                case CREATE:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    break;
                case SUCCESS:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.GONE);
                    break;
                case FAIL:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    break;
                case INPROGRESS:
                    progressBar.setVisibility(View.VISIBLE);
                    statusView.setVisibility(View.GONE);
                    break;

            }
        } else {
            // 接收消息
            if (!message.isAcked() && message.getChatType() == EMMessage.ChatType.Chat) {
                try {
                    EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    protected void onUpdateView() {
        // Refreshes the whole list rather than just this row.
        adapter.notifyDataSetChanged();
    }


    /**
     * Empty because taps are handled through charView2's listener.
     */
    @Override
    protected void onBubbleClick() {
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 2:
                Intent intent = new Intent(getContext(), HouseInformationActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("community", community);
                mBundle.putString("units", units);
                mBundle.putString("acreage", acreage);
                mBundle.putString("totalPrice", totalPrice);
                mBundle.putString("unitPrice", unitPrice);
                mBundle.putString("towards", towards);
                mBundle.putString("decorate", decorate);
                mBundle.putString("tag", tag);
                mBundle.putString("flood", flood);
                mBundle.putString("followInfo", followInfo);
                mBundle.putString("title", span);
                mBundle.putString("img", img);

                intent.putExtras(mBundle);
                // Fields skipped by a JSON failure go into the Bundle as null.
                getContext().startActivity(intent);

                break;


        }
    }
}
