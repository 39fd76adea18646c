/*
 * Builds a shareable poster screen from values passed in the launching Intent. The poster holds a
 * title, price details, up to four photos, up to two house entries, a remark, an info text, a QR
 * code of the share link and an ad banner. initView looks up every view and prepares the shared
 * Glide options. initData then reads the extras and fills or hides each section, so it depends on
 * the fields that initView sets. The share button hands the poster container to the share library
 * as an image, and the save button captures that same container as a bitmap and writes it to the
 * gallery.
 */
package com.jalsavik.zhaimao.find.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.jalsavik.android.share.ShareBean;
import com.jalsavik.android.share.ShareClickListener;
import com.jalsavik.android.share.ShareManager;
import com.jalsavik.android.share.WeChatShareHelper;
import com.jalsavik.zhaimao.common.ad.AdItem;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.ad.AdPopup;
import com.jalsavik.zhaimao.find.analytics.StatHelper;
import com.jalsavik.zhaimao.find.bean.HouseListBean;
import com.jalsavik.zhaimao.find.config.AppConfig;
import com.jalsavik.zhaimao.find.glide.GlideRoundTransform;
import com.jalsavik.zhaimao.find.pro.base.impl.BasePresenter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunitySharePicActivity extends com.jalsavik.zhaimao.find.pro.base.view.BaseActivity<BasePresenter> implements View.OnClickListener {

    private TextView titleText,remarkText,shareLabelText,
            buildTypeText,unitPriceText,areaText;

    /**
     * Replaced in initData by the "pic" extra, so it is null when that extra is absent.
     */
    private ArrayList<String> picUrls = new ArrayList<>();

    private String unitPrice,title,area,
            buildType,shareUrl,shareLabel,info,remark;

    private ImageView qrCodeView;

    private LinearLayout houseLayoutTwo,shareContentView,houseLayoutOne,
                    shareButton ,saveButton,remarkLayout,houseLayoutEmpty;

    private CardView picCardOne,picCardTwo,picCardThree,
                        picCardFour,picCardSingle;

    private ImageView picImageSingle,picImageOne,picImageTwo,picImageThree,
            picImageFour,houseImageOne,houseImageTwo,bannerView;

    /**
     * Built once in initView and applied to every house and photo load.
     */
    private RequestOptions  requestOptions;

    private TextView infoText,houseNameOne,houseAddressOne,housePriceOne,
     houseNameTwo,houseAddressTwo,housePriceTwo;

    /**
     * Deserialized from the "houseListBeans" extra; only the first two elements are ever
     * displayed.
     */
    private List<HouseListBean> houseList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_community_sharepic;
    }

    /**
     * Drawing the first two characters in a transparent color keeps their width in the layout
     * while making them invisible.
     */
    private void showInfoText(){
        infoText.setVisibility(View.VISIBLE);
        SpannableStringBuilder spanString =  new SpannableStringBuilder(""+info);
        // Tints the first two characters of the info text
        spanString.setSpan(new ForegroundColorSpan(Color.TRANSPARENT),0,2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        infoText.setText(spanString);
    }

    /**
     * The back layout goes through onClick, which finishes the activity; the share icon and the
     * title text are only set and shown here.
     */
    private void initShareButton() {
        FrameLayout button = findView(R.id.titlebar_back_layout);
        button.setOnClickListener(this);
        ImageView icon = findView(R.id.titlebar_img_right);
        icon.setBackgroundResource(R.mipmap.ic_share_gray);
        icon.setVisibility(View.VISIBLE);
        TextView textView = findView(R.id.titlebar_title_narmor);
        textView.setText("生成海报图片");
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the first house entry from index 0, so houseList must hold at least one element; an
     * empty image URL falls back to AppConfig.randomPlaceholder().
     */
    private void bindFirstHouse(){
        houseNameOne.setText(houseList.get(0).getTitle());
        houseAddressOne.setText(houseList.get(0).getCommunityName());
        Glide.with(this)
                .load(TextUtils.isEmpty(houseList.get(0).getImgUrl()) ? AppConfig.randomPlaceholder() : houseList.get(0).getImgUrl())
                .apply(requestOptions)
                .transform(new CenterCrop(), new GlideRoundTransform(5))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(houseImageOne);
        housePriceOne.setText(
                houseList.get(0).getPriceText()
        );
    }


    /**
     * A null item leaves the banner view untouched; the same placeholder image is used while
     * loading, for a null URL and on error, and dontAnimate shows the result without a cross-fade.
     */
    private void loadBanner(AdItem bannerItem){
        if(bannerItem!=null){
            Glide.with(this)
                    .load(bannerItem.getImgUrl())
                    .placeholder(R.mipmap.place_holder_login)
                    .fallback(R.mipmap.place_holder_login)
                    .error(R.mipmap.place_holder_login)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(bannerView);
        }
    }


    /**
     * Fills the second entry from index 1, so houseList needs at least two elements; an empty
     * image URL falls back to AppConfig.randomAvatar() here.
     */
    private void bindSecondHouse(){
        houseNameTwo.setText(houseList.get(1).getTitle());
        houseAddressTwo.setText(houseList.get(1).getCommunityName());
        Glide.with(this)
                .load(TextUtils.isEmpty(houseList.get(1).getImgUrl()) ? AppConfig.randomAvatar() : houseList.get(1).getImgUrl())
                .apply(requestOptions)
                .transform(new CenterCrop(), new GlideRoundTransform(5))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(houseImageTwo);
        housePriceTwo.setText(
                houseList.get(1).getPriceText()
        );
    }

    @Override
    protected void initView() {
        super.initView();
        initShareButton();

        shareLabelText = findView(R.id.share_label_text);
        buildTypeText = findView(R.id.type_text);
        titleText = findView(R.id.share_title_text);
        areaText = findView(R.id.area_text);
        unitPriceText = findView(R.id.unitprice_text);

        shareContentView = findView(R.id.share_content);
        shareButton = findView(R.id.share_btn);
        saveButton = findView(R.id.save_btn);
        qrCodeView = findView(R.id.share_qrcode_img);
        remarkText = findView(R.id.remark_text);

        bannerView = findView(R.id.share_banner_img);
        findView(R.id.share_pic_root);

        picImageOne = findView(R.id.share_pic_one_img);
        picImageTwo = findView(R.id.share_pic_two_img);
        picImageThree = findView(R.id.share_pic_third_img);
        infoText = findView(R.id.share_info_text);
        remarkLayout = findView(R.id.remark_layout);

        houseLayoutOne = findView(R.id.house_layout_one);
        houseLayoutTwo = findView(R.id.house_layout_two);
        houseLayoutEmpty = findView(R.id.house_layout_empty);
        picImageFour  = findView(R.id.share_pic_four_img);
        picImageSingle = findView(R.id.share_pic_singele_img);

        picCardOne = findView(R.id.pic_card_one);
        picCardTwo = findView(R.id.pic_card_two);
        picCardThree = findView(R.id.pic_card_third);
        picCardFour = findView(R.id.pic_card_four);
        picCardSingle = findView(R.id.pic_card_single);

        houseImageOne=findView(R.id.house_img_one);
        houseImageTwo=findView(R.id.house_img_two);

        houseNameOne=findView(R.id.house_title_one);
        houseAddressOne=findView(R.id.house_address_one);
        housePriceOne=findView(R.id.house_price_one);

        houseNameTwo=findView(R.id.house_title_two);
        houseAddressTwo=findView(R.id.house_address_two);
        housePriceTwo=findView(R.id.house_price_two);

        saveButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        // Centre-crops, then rounds the corners with radius 5, caches every size on disk and
        // disables animation; the individual loads add the same transform again.
        requestOptions = new RequestOptions()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .transform(new CenterCrop(), new GlideRoundTransform(5))
                .centerCrop();

        // Banner is as wide as the screen and half as high
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        ViewGroup.LayoutParams topLayoutParams = bannerView.getLayoutParams();
        // For example, a screen 1080 px wide gives a banner of 1080 by 540 px.
        topLayoutParams.height = ((displayMetrics.widthPixels) / 2);
        topLayoutParams.width = displayMetrics.widthPixels;
        bannerView.setLayoutParams(topLayoutParams);

    }

    /**
     * Writes the bitmap as a JPEG file and then registers that file with the system image store; a
     * null bitmap returns with no toast.
     */
    public void saveBitmapToGallery(Bitmap bmp) {
        if(bmp==null) return;
        // The file name is fixed in the external storage root, so each save replaces the previous
        // file.
        File f = new File(Environment.getExternalStorageDirectory(), "ZMClient.jpg");
        if (f.exists()) {
            f.delete();
        }
        try {
            FileOutputStream fos = new FileOutputStream(f);
            // Quality 80 of 100; the stream is flushed and closed first, so that MediaStore reads
            // a complete file from the path.
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
            MediaStore.Images.Media.insertImage(getContentResolver(), f.getAbsolutePath(), "ZMClient.jpg", null);
            if (null != bmp) {
                Toast.makeText(this, "图片保存成功", Toast.LENGTH_SHORT).show();
            }
        } catch (FileNotFoundException e) {
            Log.i("ScreenShotUtil", "");
            e.printStackTrace();
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_back_layout: {
                finish();
            }
            break;
            case  R.id.share_btn : {
                // The share bean is built from the poster container, so whatever that view shows
                // at the moment of the tap is what gets shared.
                ShareBean bean = ShareManager.create(this, 0)
                        .createBean(shareContentView);
                bean.setTypeImage();
                bean.setListener(new ShareClickListener() {
                    @Override
                    public void onPlatformClick(View view, int platform) {
                        // Platform values 1 and 2 each log the same "share" event; any other value
                        // logs nothing.
                        switch (platform) {
                            case 1: {
                                 Map<String,String> map = new HashMap<>();
                                 map.put("","");
                                 StatHelper.logEventWithMap(CommunitySharePicActivity.this,"share","",map);
                            }
                            break;
                            case 2: {
                                 Map<String,String> map = new HashMap<>();
                                 map.put("","");
                                StatHelper.logEventWithMap(CommunitySharePicActivity.this,"share","",map);
                            }
                            break;
                        }
                    }
                });
                bean.share();
            }
            break;
            case R.id.save_btn: {
                // Captures the poster container as it is currently drawn; images that are still
                // loading appear as they stand.
                saveBitmapToGallery(WeChatShareHelper.captureView(shareContentView));
            }
            break;
        }
    }




    @Override
    protected void initData() {
        Intent intent = getIntent();
        picUrls = intent.getStringArrayListExtra("pic");
        area = intent.getStringExtra("area");
        title = intent.getStringExtra("title");
        unitPrice = intent.getStringExtra("unitPrice");
        shareUrl = intent.getStringExtra("shareUrl");
        buildType = intent.getStringExtra("buildType");
        shareLabel = intent.getStringExtra("wuyeType");
        info = intent.getStringExtra("info");
        intent.getStringExtra("wuyeName");
        remark = intent.getStringExtra("wuyePhone");
        // Unchecked cast of the serialized list; the result is null when the extra is missing.
        houseList = (List<HouseListBean>) intent.getSerializableExtra("houseListBeans");

        titleText.setText(title);
        areaText.setText(area);
        shareLabelText.setText(shareLabel);
        buildTypeText.setText(buildType);
        unitPriceText.setText(unitPrice);

        // With one or more houses, the info text is hidden and the first house layout is shown.
        if(houseList!=null&& houseList.size()>0){
            infoText.setVisibility(View.GONE);
            houseLayoutOne.setVisibility(View.VISIBLE);
            if(houseList.size()==0){
                if(!TextUtils.isEmpty(info)){}
            }else if(houseList.size()==1){
                houseLayoutTwo.setVisibility(View.VISIBLE);
                houseLayoutEmpty.setVisibility(View.GONE);
                bindFirstHouse();
            }else if(houseList.size()>=2){
                houseLayoutTwo.setVisibility(View.VISIBLE);
                houseLayoutEmpty.setVisibility(View.VISIBLE);
                bindFirstHouse();
                bindSecondHouse();
            }
        }else{
            // With no houses, the house section is hidden and the info text appears only if info
            // is non-empty.
            if(houseList==null||houseList.size()==0){
                houseLayoutOne.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(info)){
                    infoText.setVisibility(View.VISIBLE);
                    showInfoText();
                }
            }
        }


        // The remark row comes from the "wuyePhone" extra and is shown only when that value is
        // non-empty.
        if(!TextUtils.isEmpty(remark)){
            remarkLayout.setVisibility(View.VISIBLE);
            remarkText.setText(remark);
        }else{
            remarkLayout.setVisibility(View.GONE);
        }

        // A null list leaves the cards as the layout declares them; otherwise the picture count
        // picks which cards are visible.
        if(picUrls !=null){
            // With zero pictures, every card is hidden and the info text takes their place when
            // info is non-empty.
            if(picUrls.size()==0){
                picCardOne.setVisibility(View.GONE);
                picCardTwo.setVisibility(View.GONE);
                picCardThree.setVisibility(View.GONE);
                picCardFour.setVisibility(View.GONE);
                picCardSingle.setVisibility(View.GONE);
                if(TextUtils.isEmpty(info)){
                    infoText.setVisibility(View.GONE);
                }else{
                    showInfoText();
                }
            }else if(picUrls.size()==1){
                picCardOne.setVisibility(View.GONE);
                picCardTwo.setVisibility(View.GONE);
                picCardThree.setVisibility(View.GONE);
                picCardFour.setVisibility(View.GONE);
                picCardSingle.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(picUrls.get(0))
                        .apply(requestOptions)
                        .transform(new CenterCrop(), new GlideRoundTransform(5))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(picImageSingle);
            }else if(picUrls.size()==2){
                // Two pictures fill cards one and two.
                picCardOne.setVisibility(View.VISIBLE);
                picCardTwo.setVisibility(View.VISIBLE);
                picCardThree.setVisibility(View.GONE);
                picCardFour.setVisibility(View.GONE);
                picCardSingle.setVisibility(View.GONE);

                Glide.with(this)
                        .load(picUrls.get(0))
                        .apply(requestOptions)
                        .transform(new CenterCrop(), new GlideRoundTransform(5))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(picImageOne);
                Glide.with(this)
                        .load(picUrls.get(1))
                        .apply(requestOptions)
                        .transform(new CenterCrop(), new GlideRoundTransform(5))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(picImageTwo);

            }else if(picUrls.size()==3){
                // Three pictures fill cards one, two and four, so the third image goes into card
                // four and card three stays hidden.
                picCardOne.setVisibility(View.VISIBLE);
                picCardTwo.setVisibility(View.VISIBLE);
                picCardThree.setVisibility(View.GONE);
                picCardFour.setVisibility(View.VISIBLE);
                picCardSingle.setVisibility(View.GONE);
                 Glide.with(this).load(picUrls.get(0))
                         .apply(requestOptions)
                         .transform(new CenterCrop(), new GlideRoundTransform(5))
                         .diskCacheStrategy(DiskCacheStrategy.ALL)
                         .into(picImageOne);
                 Glide.with(this).load(picUrls.get(1))
                         .apply(requestOptions)
                         .transform(new CenterCrop(), new GlideRoundTransform(5))
                         .diskCacheStrategy(DiskCacheStrategy.ALL)
                         .into(picImageTwo);
                 Glide.with(this).load(picUrls.get(2))
                         .apply(requestOptions)
                         .transform(new CenterCrop(), new GlideRoundTransform(5))
                         .diskCacheStrategy(DiskCacheStrategy.ALL)
                         .into(picImageFour);
            }else {
                // Four or more pictures fill cards one to four from the first four URLs; any
                // further URLs are ignored.
                picCardOne.setVisibility(View.VISIBLE);
                picCardTwo.setVisibility(View.VISIBLE);
                picCardThree.setVisibility(View.VISIBLE);
                picCardFour.setVisibility(View.VISIBLE);
                picCardSingle.setVisibility(View.GONE);
               Glide.with(this).load(picUrls.get(0))
                       .apply(requestOptions)
                       .transform(new CenterCrop(), new GlideRoundTransform(5))
                       .diskCacheStrategy(DiskCacheStrategy.ALL)
                       .into(picImageOne);
               Glide.with(this).load(picUrls.get(1))
                       .apply(requestOptions)
                       .transform(new CenterCrop(), new GlideRoundTransform(5))
                       .diskCacheStrategy(DiskCacheStrategy.ALL)
                       .into(picImageTwo);
               Glide.with(this).load(picUrls.get(2))
                       .apply(requestOptions)
                       .transform(new CenterCrop(), new GlideRoundTransform(5))
                       .diskCacheStrategy(DiskCacheStrategy.ALL)
                       .into(picImageThree);
               Glide.with(this).load(picUrls.get(3))
                       .apply(requestOptions)
                       .transform(new CenterCrop(), new GlideRoundTransform(5))
                       .diskCacheStrategy(DiskCacheStrategy.ALL)
                       .into(picImageFour);
            }
        }
        // Encodes shareUrl as a 160 by 160 px QR code with no logo bitmap.
        Bitmap bitmap = CodeUtils.createImage(shareUrl, 160, 160, null);
        qrCodeView.setImageBitmap(bitmap);
        // Asks the AdPopup singleton for the item under an empty key; loadBanner skips a null
        // result.
        loadBanner(AdPopup.instance.getAdItem(""));
    }


}
