/*
 * Chat row for messages whose extension attributes carry a title, subtitle, date and image URL.
 * After the view is inflated and bound, onSetUpView fills the text and image from those attributes
 * and keeps the title, subtitle, image URL and type in fields. It then shows send status or
 * acknowledges reading. A tap on the charView1 container reads those fields, so it relies on
 * onSetUpView having run, and it opens the web detail screen only when the type attribute is 1.
 */
package com.jalsavik.zhaimao.hx.widget.chatrow;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.WebDetailActivity;
import com.zaltelio.android.module.util.DensityUtil;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.exceptions.HyphenateException;

import java.util.Map;

public class ChatRowExt1 extends EaseChatRow implements View.OnClickListener {


    private TextView tv_title;
    private TextView tv_time_;
    private TextView tv_content;
    private ImageView iv_img;
    private View charView1;
    Spannable houseInfo;
    /**
     * Holds the title text for onClick; the date in onSetUpView uses a local of the same name, so
     * it does not overwrite this.
     */
    Spannable span;
    Spannable subtitle;
    int type;
    String imgUrl;


    public ChatRowExt1(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.chat_info_01, this);

    }

    @Override
    protected void onFindViewById() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_time_ = (TextView) findViewById(R.id.tv_time_);
        tv_content = (TextView) findViewById(R.id.tv_content);
        iv_img = (ImageView) findViewById(R.id.iv_img);

        charView1 = (View) findViewById(R.id.charView1);
        // Taps on this container go to onClick, since bubble clicks are left empty.
        charView1.setOnClickListener(this);

    }

    @Override
    public void onSetUpView() {

        // Defaults to 0 when the attribute is absent; only 1 does anything on click.
        type = message.getIntAttribute("type", 0);
        Map<String, Object> ext = message.ext();
        Object texttitle = ext.get("title");
        span = EaseSmileUtils.getSmiledText(context, texttitle == null ? "" : texttitle.toString());
        tv_title.setText(span, TextView.BufferType.SPANNABLE);

        Object obsubtitle = ext.get("subtitle");
        subtitle = EaseSmileUtils.getSmiledText(context, obsubtitle == null ? "" : obsubtitle.toString());
        tv_content.setText(subtitle, TextView.BufferType.SPANNABLE);

        Object date = ext.get("date");
        Spannable span = EaseSmileUtils.getSmiledText(context, date == null ? "" : date.toString());
        tv_time_.setText(span, TextView.BufferType.SPANNABLE);

        Object imgUrl1 = ext.get("imgUrl");
        imgUrl = imgUrl1 == null ? "" : imgUrl1.toString();

        // An empty URL hides the image, yet Glide is still asked to load it below.
        if (imgUrl.equals("")) {
            iv_img.setVisibility(GONE);
        } else {
            iv_img.setVisibility(VISIBLE);
        }
        Glide.with(context).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.color.color_app_main).into(iv_img);
        // The cast means this row needs an Activity context; any other context throws
        // ClassCastException here.
        DensityUtil.setViewWHForW((Activity) context, iv_img, 750, 356);
        handleTextMessage();

    }


    /**
     * For sent messages, registers the send callback and shows the spinner only while sending and
     * the status view on create or failure; for received ones, may send a read receipt.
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
                    // Read receipts are sent only for unacknowledged one-to-one chat messages; a
                    // failure is printed and otherwise ignored.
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


    @Override
    protected void onBubbleClick() {
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 1:
                // Null when the message has no webpageUrl attribute; it is passed on as is.
                String webpageUrl = message.getStringAttribute("webpageUrl", null);
                WebDetailActivity.startWebDatailAct(context, webpageUrl, span.toString(), imgUrl, subtitle.toString());
                break;
        }
    }
}
