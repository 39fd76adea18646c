/*
 * Chat row that shows a shared house card. bind takes a JSON object from either the message text
 * or the house extra, writes its title, price and commission into the text views, and loads its
 * image URL with Glide. When the URL is empty it falls back to a random bundled loading image. The
 * Glide options are built once per holder and reused for every binding.
 */
package com.jalsavik.zhaimao.im.chat.messages;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jalsavik.zhaimao.im.ChatMessage;
import com.jalsavik.zhaimao.im.R;
import com.jalsavik.zhaimao.im.commons.ImageLoader;
import com.jalsavik.zhaimao.find.glide.GlideRoundTransform;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareHouseViewHolder<MESSAGE extends ChatMessage> extends MessageViewHolder<MESSAGE> {
    private ImageView houseImageView;
    private TextView titleView;
    private TextView priceView;
    private TextView acreageView;

    private RequestOptions options;
    public static final int[] LOADING_IMAGES = {R.mipmap.house_loading_one, R.mipmap.house_loading_two, R.mipmap.house_loading_three, R.mipmap.house_loading_four};
    private static Random random = new Random();
    /**
     * nextInt(4) yields 0 to 3, so any of the four drawables in LOADING_IMAGES can be picked, with
     * no memory of earlier picks.
     */
    public static int randomLoadingImage() {
        int index = random.nextInt(LOADING_IMAGES.length);
        return LOADING_IMAGES[index];
    }

    public ShareHouseViewHolder(Context context, ViewGroup parent, boolean isSender, ImageLoader imageLoader) {
        super(context, parent, LayoutInflater.from(context)
                .inflate(isSender ? R.layout.im_row_sent_share_house :
                        R.layout.im_row_received_share_house, parent, false), imageLoader);
        // Built in the constructor body, which runs after findViews from the base constructor, so
        // the views are already set here.
        options = new RequestOptions()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .transform(new CenterCrop(), new GlideRoundTransform(5))
                .centerCrop();
    }


    @Override
    public void findViews(View itemView) {
        LinearLayout contentLayout = (LinearLayout) itemView.findViewById(R.id.ll_chatcontent);
        titleView = (TextView) itemView.findViewById(R.id.title);
        LinearLayout bodyLayout = (LinearLayout) itemView.findViewById(R.id.chat_desc_layout);
        houseImageView = (ImageView) itemView.findViewById(R.id.iv_house);
        acreageView = (TextView) itemView.findViewById(R.id.tv_acreage);
        priceView = (TextView) itemView.findViewById(R.id.tv_price);
    }

    @Override
    public void bind(MESSAGE message) {
        super.bind(message);

        //get house info
        try {
            String houseContent = "";
            // If text2 contains the marker, all of text2 is the JSON. Otherwise the JSON comes
            // from the "house" extra, which must hold a String. getText must not be null.
            if (message.getText().contains("!@!@zgspdyd!@!@")) {
                houseContent = message.getText();
            } else {
                houseContent = (String) message.getExtras().get("house");
            }
            // An empty or missing JSON string returns without touching the views. A recycled
            // holder then keeps the title, price, commission and image from its previous binding.
            if (TextUtils.isEmpty(houseContent))
                return;

            JSONObject jsonObject = new JSONObject(houseContent);
            // JSONObject.get throws JSONException for a missing key, and control jumps to the
            // catch. Views set before the failing key keep their new values; later ones keep their
            // old ones.
            Object title = jsonObject.get("title");
            titleView.setText(title.toString());
            Object price = jsonObject.get("price");
            priceView.setText(price.toString());
            // The commission value is shown in acreageView.
            Object acreage = jsonObject.get("commission");
            acreageView.setText(acreage.toString());
            Object houseId = jsonObject.get("id");
            Object housePic = jsonObject.get("imgUrl");
            String housePicUrl = housePic.toString();
            // For example, an imgUrl of "" loads one of the loading drawables by resource id. A
            // JSON null becomes the string "null", which is not empty, so it is passed to Glide as
            // a URL.
            RequestBuilder request = Glide.with(context)
                    .load(TextUtils.isEmpty(housePicUrl) ? randomLoadingImage() : housePicUrl)
                    .apply(options)
                    .transform(new CenterCrop(), new GlideRoundTransform(5))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)

                    ;
            request.into(houseImageView);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
