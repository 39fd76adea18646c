/*
 * Builds a shareable poster for an agent from values passed in the launching Intent, then lets the
 * user share it or save it to the gallery. initView finds every view and sizes the banner, and
 * initData, which writes into those view fields, fills in the profile text, up to two listing
 * cards, a QR code for the share URL and an ad banner. Everything inside posterLayout is what gets
 * shared or captured, so anything drawn there ends up in the image. onClick routes the back
 * container, the share button and the save button.
 */
package com.jalsavik.zhaimao.find.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jalsavik.android.share.ShareBean;
import com.jalsavik.android.share.ShareClickListener;
import com.jalsavik.android.share.ShareManager;
import com.jalsavik.android.share.WeChatShareHelper;
import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.common.ad.AdItem;
import com.jalsavik.zhaimao.common.image.ImageLoader;
import com.jalsavik.zhaimao.find.ad.AdPopup;
import com.jalsavik.zhaimao.find.analytics.StatHelper;
import com.jalsavik.zhaimao.find.bean.HouseListBean;
import com.jalsavik.zhaimao.find.bean.PhotoBean;
import com.jalsavik.zhaimao.find.config.AppConfig;
import com.jalsavik.zhaimao.find.glide.GlideRoundTransform;
import com.jalsavik.zhaimao.find.pro.base.impl.BasePresenter;
import com.zaltelio.android.module.widget.CircleImageView;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpertSharePicActivity extends com.jalsavik.zhaimao.find.pro.base.view.BaseActivity<BasePresenter>
        implements View.OnClickListener {


    /**
     * Listings received under the "houseList" extra; only the first two are ever shown, as the
     * first and second cards.
     */
    private List<HouseListBean> houseList;
    private List<PhotoBean> photoList;

    private String head;
    private String community;
    private String address;
    private String info;
    private String name;
    private String phone;
    private String shareUrl;

    private TextView nameText, infoText, communityText, addressText;
    private CircleImageView avatarImage;
    private ImageView qrCodeImage;
    private TextView phoneText;
    /**
     * Badge switch read from the "type" extra: 0 hides typeBadge, 1 shows it, and any other value
     * leaves the visibility the layout defines.
     */
    private int type;
    private ImageView bannerImage;
    private LinearLayout posterLayout, wechatShareLayout, moreShareLayout, firstHouseLayout, secondHouseLayout;
    private ImageView typeBadge, firstHouseImage, secondHouseImage;
    private TextView firstHouseTitle, firstHousePrice, firstHouseArea, firstHouseRooms;
    private TextView secondHouseTitle, secondHousePrice, secondHouseArea, secondHouseRooms;

    /**
     * Gap between the two listing cards; hidden when only one card is shown and made visible when
     * two are.
     */
    private Space spacer;

    /**
     * The back container gets this activity as its click listener, so taps on it reach onClick and
     * finish the screen.
     */
    private void setupTitleBar() {
        FrameLayout frameLayout = findView(R.id.frameLayoutBack);
        frameLayout.setOnClickListener(this);
        ImageView imageView = findView(R.id.btnBack);
        imageView.setBackgroundResource(R.drawable.back_icon);
        imageView.setVisibility(View.VISIBLE);
        TextView textView = findView(R.id.tv_title);
        textView.setText("生成海报图片");
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * Loads a listing photo as a bitmap, center-cropped and then passed through
     * GlideRoundTransform with 5, with DiskCacheStrategy.ALL so both the source and the
     * transformed result are cached on disk. The loading drawable shows while the request runs or
     * when the model is null, and the failure drawable shows if the load fails.
     */
    private void loadHouseImage(ImageView imageView, String url) {
        com.bumptech.glide.request.BaseRequestOptions<RequestOptions> baseOptions = new RequestOptions();
        DiskCacheStrategy cacheStrategy = DiskCacheStrategy.ALL;
        RequestOptions options = baseOptions.diskCacheStrategy(cacheStrategy)
                .placeholder(R.drawable.e_ic_loadding)
                .fallback(R.drawable.e_ic_loadding)
                .error(R.drawable.e_ic_load_failed)
                .transform(new CenterCrop(), new GlideRoundTransform(5))
                .centerCrop();
        RequestBuilder<Bitmap> builder = bitmapRequest();
        // TextUtils.isEmpty covers both null and empty urls; either is replaced by
        // AppConfig.randomEmpty(), so a card without a photo gets whatever that call returns
        // instead of reaching the fallback drawable.
        builder.load(TextUtils.isEmpty(url) ? AppConfig.randomEmpty() : url);
        builder.apply(options)
                .transform(new CenterCrop(), new GlideRoundTransform(5))
                .diskCacheStrategy(cacheStrategy).into(imageView);
    }

    private RequestBuilder<Bitmap> bitmapRequest() {
        return Glide.with(this).asBitmap();
    }

    /**
     * Shows the ad image in the banner; a null item leaves bannerImage untouched, so it keeps what
     * the layout gives it. Placeholder, fallback and error all use the default banner drawable,
     * and dontAnimate skips the transition when the image arrives.
     */
    private void loadBanner(AdItem item) {
        if (item != null) {
            Glide.with(this).load(item.getImgUrl())
                    .placeholder(R.drawable.e_ic_banner_default)
                    .fallback(R.drawable.e_ic_banner_default)
                    .error(R.drawable.e_ic_banner_default)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(bannerImage);
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 80 to a fixed file name in the external storage root,
     * then inserts that file into the system image gallery through MediaStore. Because the name is
     * fixed, each save replaces the previous file, which is why an existing one is deleted first,
     * while the gallery gets a new entry each time. A null bitmap returns without any message.
     */
    public void saveBitmapToGallery(Bitmap bmp) {
        if (bmp == null)
            return;//如果传进啦bitmap的图片为空，这里不做处理
        File file = new File(Environment.getExternalStorageDirectory(), "ZMClient.jpg");
        if (file.exists()) {
            file.delete();//如果这个文件存在，删除此文件。
        }
        try {
            FileOutputStream out = new FileOutputStream(file);//file是新建要保存的文件
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, out);//清晰度是80
            out.flush();//清理缓存
            out.close();//关闭文件流
            // Runs only after the stream is flushed and closed, so the gallery entry is made from
            // the complete JPEG.
            MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), "ZMClient.jpg", null);
            //把文件插入到系统图库
            if (bmp != null) {
                Toast.makeText(this, "图片保存成功", Toast.LENGTH_SHORT).show();
            }
        } catch (FileNotFoundException e) {//没控制到文件路径的时候处理
            Log.i("ScreenShotUtil", "");
            e.printStackTrace();
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {//关闭文件流的时候处理
            e.printStackTrace();
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Finds every view that initData and onClick use later; initData writes straight into these
     * fields, so this method has to have run before it.
     */
    @Override
    protected void initView() {
        super.initView();
        setupTitleBar();
        infoText = (TextView) findView(R.id.textViewInfo);
        communityText = (TextView) findView(R.id.textViewCommunityName);
        avatarImage = (CircleImageView) findView(R.id.imageViewAvatar);
        typeBadge = (ImageView) findView(R.id.imageViewBrokerCertification);
        nameText = (TextView) findView(R.id.textViewName);
        addressText = (TextView) findView(R.id.textViewAddress);
        posterLayout = (LinearLayout) findView(R.id.layoutPoster);
        wechatShareLayout = (LinearLayout) findView(R.id.layoutWeChat);
        moreShareLayout = (LinearLayout) findView(R.id.layoutMore);
        qrCodeImage = (ImageView) findView(R.id.imageViewCode);
        phoneText = (TextView) findView(R.id.textViewPhone);
        bannerImage = (ImageView) findView(R.id.imageViewAd);
        TextView layoutReferralFee = (TextView) findView(R.id.layoutReferralFee);
        spacer = (Space) findView(R.id.space);
        firstHouseLayout = (LinearLayout) findView(R.id.layoutFirstHouse);
        secondHouseLayout = (LinearLayout) findView(R.id.layoutSecondHouse);
        firstHouseImage = (ImageView) findView(R.id.imageViewFirstHouse);
        secondHouseImage = (ImageView) findView(R.id.imageViewSecondHouse);
        firstHouseTitle = (TextView) findView(R.id.textViewFirstHouseTitle);
        firstHousePrice = (TextView) findView(R.id.textViewFirstPrice);
        firstHouseArea = (TextView) findView(R.id.textViewFirstHouseArea);
        firstHouseRooms = (TextView) findView(R.id.textViewFirstHouseRooms);
        secondHouseTitle = (TextView) findView(R.id.textViewSecondHouseTitle);
        secondHousePrice = (TextView) findView(R.id.textViewSecondPrice);
        secondHouseArea = (TextView) findView(R.id.textViewSecondHouseArea);
        secondHouseRooms = (TextView) findView(R.id.textViewSecondHouseRooms);

        // Only the two share buttons are wired here; the back container is wired in setupTitleBar.
        moreShareLayout.setOnClickListener(this);
        wechatShareLayout.setOnClickListener(this);

        // banner spans the screen width at a 2:1 ratio
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        ViewGroup.LayoutParams layoutParams = bannerImage.getLayoutParams();
        int screenWidth = dm.widthPixels;
        // Example: on a display 1080 pixels wide the banner becomes 1080 wide and 540 high.
        layoutParams.height = screenWidth / 2;
        layoutParams.width = screenWidth;
        bannerImage.setLayoutParams(layoutParams);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frameLayoutBack:
                finish();
                break;
            case R.id.layoutWeChat:
                // The share bean is built from posterLayout, so the poster as currently drawn is
                // what gets shared, and setTypeImage marks the share as an image rather than a
                // link.
                ShareBean shareBean = ShareManager.create(this, 0).createBean(posterLayout);
                shareBean.setTypeImage();
                shareBean.setListener(new ShareClickListener() {
                    @Override
                    public void onPlatformClick(View shareView, int sharePlatform) {
                        // Platform values 1 and 2 log a "share" event through StatHelper; any
                        // other value falls to the empty default and logs nothing.
                        switch (sharePlatform) {
                            case 1:
                            case 2:
                                Map<String, String> event = new HashMap<>();
                                event.put("", "");
                                StatHelper.logEventWithMap(ExpertSharePicActivity.this, "share", "", event);
                                break;
                            default:
                        }
                    }
                });
                shareBean.share();
                break;
            case R.id.layoutMore:
                // Captures posterLayout into a bitmap and hands it to saveBitmapToGallery; a null
                // capture returns there without a toast.
                Bitmap bitmap = WeChatShareHelper.captureView(posterLayout);
                saveBitmapToGallery(bitmap);
                break;

            default:
        }
    }

    @Override
    protected void initData() {
        // Every value comes from the launching Intent: missing string extras come back null, and a
        // missing "type" defaults to 0, which hides the badge.
        Intent intent = getIntent();
        houseList = (List<HouseListBean>) intent.getSerializableExtra("houseList");
        photoList = (List<PhotoBean>) intent.getSerializableExtra("potoList");
        head = intent.getStringExtra("head");
        type = intent.getIntExtra("type", 0);
        community = intent.getStringExtra("communityName");
        address = intent.getStringExtra("address");
        name = intent.getStringExtra("name");
        phone = intent.getStringExtra("phone");
        info = intent.getStringExtra("info");
        shareUrl = intent.getStringExtra("shareUrl");
        ImageLoader.getInstance().loadImageWithPlaceholder(this, head,
                avatarImage, R.drawable.e_ic_default_avatar, R.drawable.e_ic_default_avatar,
                R.drawable.e_ic_default_avatar);
        nameText.setText(name);
        communityText.setText(community);
        addressText.setText(address);
        infoText.setText(info);
        if (type == 0) {
            typeBadge.setVisibility(View.GONE);
        } else if (type == 1) {
            typeBadge.setVisibility(View.VISIBLE);
        }
        phoneText.setText(phone);

        // A null list leaves both cards as the layout defines them. An empty list hides both
        // cards; one item fills the first card and hides the spacer and second card; two or more
        // fill both cards from items 0 and 1 and ignore the rest, so three listings give two cards
        // with the spacer visible.
        if (houseList != null) {
            if (houseList.size() == 0) {
                firstHouseLayout.setVisibility(View.GONE);
                secondHouseLayout.setVisibility(View.GONE);
            } else if (houseList.size() == 1) {
                spacer.setVisibility(View.GONE);
                firstHouseLayout.setVisibility(View.VISIBLE);
                secondHouseLayout.setVisibility(View.GONE);
                loadHouseImage(firstHouseImage, houseList.get(0).getImgUrl());
                firstHouseTitle.setText(houseList.get(0).getTitle());
                // Concatenation turns the acreage into a String before it is handed to setText.
                firstHouseArea.setText(houseList.get(0).getAcreage() + "");
                // The rooms field shows the community name and the district title separated by a
                // slash.
                firstHouseRooms.setText(houseList.get(0).getCommunityName() + "/" + houseList.get(0).getDistrictTitle());
                firstHousePrice.setText(houseList.get(0).getPriceText());
            } else {
                firstHouseLayout.setVisibility(View.VISIBLE);
                secondHouseLayout.setVisibility(View.VISIBLE);
                spacer.setVisibility(View.VISIBLE);
                loadHouseImage(firstHouseImage, houseList.get(0).getImgUrl());
                firstHouseTitle.setText(houseList.get(0).getTitle());
                firstHouseArea.setText(houseList.get(0).getAcreage() + "");
                firstHouseRooms.setText(houseList.get(0).getCommunityName() + "/" + houseList.get(0).getDistrictTitle());
                firstHousePrice.setText(houseList.get(0).getPriceText());
                loadHouseImage(secondHouseImage, houseList.get(1).getImgUrl());
                secondHouseTitle.setText(houseList.get(1).getTitle());
                secondHouseArea.setText(houseList.get(1).getAcreage() + "");
                secondHouseRooms.setText(houseList.get(1).getCommunityName() + "/" + houseList.get(1).getDistrictTitle());
                secondHousePrice.setText(houseList.get(1).getPriceText());
            }
        }
        // Encodes shareUrl into a 160 by 160 QR code bitmap inside the poster, so scanning the
        // shared or saved image leads to that URL.
        Bitmap qrCode = CodeUtils.createImage(shareUrl, 160, 160, null);
        qrCodeImage.setImageBitmap(qrCode);

        // The ad comes from the shared AdPopup instance; when it returns null, loadBanner does
        // nothing and the banner keeps its layout content.
        AdItem adItem = AdPopup.instance.getAdItem("");
        loadBanner(adItem);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.f_activity_expert_share_pic;
    }
}
