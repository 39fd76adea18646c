/*
 * Shows a share poster for one house, built from intent extras. The poster view can then be shared
 * as an image or saved to the gallery as a snapshot. initView looks up the poster's views once.
 * initData fills them from the extras, loads the first picture with Glide and draws a QR code for
 * the share link. Sharing and saving both work from posterLayout, so the image is the poster as
 * shown.
 */
package com.jalsavik.zhaimao.find.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jalsavik.android.share.ShareBean;
import com.jalsavik.android.share.ShareClickListener;
import com.jalsavik.android.share.ShareManager;
import com.jalsavik.android.share.WeChatShareHelper;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.analytics.StatHelper;
import com.jalsavik.zhaimao.find.config.AppConfig;
import com.jalsavik.zhaimao.find.glide.GlideRoundTransform;
import com.jalsavik.zhaimao.find.pro.base.impl.BasePresenter;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 房源海报：房源的首图、标题、价格、户型、面积，经纪人和房源链接的二维码；可分享或保存到相册。
 * The extras are those HouseActivity puts: "pic", "price", "housetype", "area", "title", "type",
 * "shareUrl", "phone" and "expertname".
 */
public class HouseSharePicActivity extends com.jalsavik.zhaimao.find.pro.base.view.BaseActivity<BasePresenter>
        implements View.OnClickListener {

    /**
     * Anything meant to appear in the shared or saved image has to sit inside this layout.
     */
    private LinearLayout posterLayout;
    private ImageView picImage, qrCodeImage;
    private TextView titleText, priceText, priceLabelText, roomText, areaText, expertText, phoneText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_house_sharepic;
    }

    @Override
    protected void initView() {
        findView(R.id.house_share_back).setOnClickListener(this);
        posterLayout = findView(R.id.house_share_poster);
        picImage = findView(R.id.house_share_pic);
        qrCodeImage = findView(R.id.house_share_qrcode);
        titleText = findView(R.id.house_share_title);
        priceText = findView(R.id.house_share_price);
        priceLabelText = findView(R.id.house_share_price_label);
        roomText = findView(R.id.house_share_room);
        areaText = findView(R.id.house_share_area);
        expertText = findView(R.id.house_share_expert);
        phoneText = findView(R.id.house_share_phone);
        findView(R.id.house_share_wechat).setOnClickListener(this);
        findView(R.id.house_share_save).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        ArrayList<String> picUrls = intent.getStringArrayListExtra("pic");
        String shareUrl = intent.getStringExtra("shareUrl");
        // A missing string extra comes back null. TextView shows null as empty text, and phone is
        // null-checked before replace.
        String phone = intent.getStringExtra("phone");

        titleText.setText(intent.getStringExtra("title"));
        priceText.setText(intent.getStringExtra("price"));
        // Type 3 is a rental, shown with its rent; the other types with their total price.
        priceLabelText.setText(intent.getIntExtra("type", 0) == 3 ? "租金" : "总房款");
        roomText.setText(intent.getStringExtra("housetype"));
        areaText.setText(intent.getStringExtra("area"));
        expertText.setText(intent.getStringExtra("expertname"));
        // Commas become 转, e.g. "4001234567,890" shows as "4001234567转890".
        phoneText.setText(phone == null ? "" : phone.replace(",", "转"));

        // The first picture heads the poster; without pictures a placeholder does.
        Object picture = picUrls == null || picUrls.isEmpty() || TextUtils.isEmpty(picUrls.get(0))
                ? AppConfig.randomPlaceholder() : picUrls.get(0);
        // picture is typed as Object because it holds either the URL string or the placeholder.
        // Glide caches every version on disk and skips the fade-in. It crops to fill before
        // GlideRoundTransform runs, since transforms apply in the order given.
        Glide.with(this)
                .load(picture)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate())
                .transform(new CenterCrop(), new GlideRoundTransform(5))
                .into(picImage);

        // Without a share link, the QR view keeps what the layout gives it. With one, a 160 by 160
        // pixel code is drawn.
        if (!TextUtils.isEmpty(shareUrl)) {
            qrCodeImage.setImageBitmap(CodeUtils.createImage(shareUrl, 160, 160, null));
        }
    }

    /**
     * Writes the bitmap as an 80-quality JPEG to a fixed file in external storage, then inserts it
     * into the media store so it appears in the gallery. A toast reports success or failure. Every
     * save replaces the same file, since an older one is deleted first.
     */
    public void saveBitmapToGallery(Bitmap bmp) {
        // A null bitmap, e.g. from a failed capture, returns quietly with no toast.
        if (bmp == null) return;
        File file = new File(Environment.getExternalStorageDirectory(), "ZMClient.jpg");
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
            out.close();
            // The success toast shows only after the media store insert returns. An IOException
            // from writing or inserting shows the failure toast instead.
            MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), "ZMClient.jpg", null);
            Toast.makeText(this, "图片保存成功", Toast.LENGTH_SHORT).show();
        } catch (FileNotFoundException e) {
            Log.i("ScreenShotUtil", "", e);
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.house_share_back:
                finish();
                break;
            case R.id.house_share_wechat:
                // The share bean is built from the poster layout, so the shared image is the
                // poster as currently displayed.
                ShareBean shareBean = ShareManager.create(this, 0).createBean(posterLayout);
                shareBean.setTypeImage();
                shareBean.setListener(new ShareClickListener() {
                    @Override
                    public void onPlatformClick(View shareView, int platform) {
                        Map<String, String> map = new HashMap<>();
                        // Only platforms 1 and 2 are logged, under the channel labels 微信 and 朋友圈.
                        // Any other platform shares without a statistics event.
                        switch (platform) {
                            case 1:
                                map.put("分享渠道", "微信");
                                StatHelper.logEventWithMap(HouseSharePicActivity.this, "share", "房源海报", map);
                                break;
                            case 2:
                                map.put("分享渠道", "朋友圈");
                                StatHelper.logEventWithMap(HouseSharePicActivity.this, "share", "房源海报", map);
                                break;
                        }
                    }
                });
                shareBean.share();
                break;
            case R.id.house_share_save:
                // Saving captures the same poster layout as sharing. If the capture gives null,
                // saveBitmapToGallery does nothing.
                saveBitmapToGallery(WeChatShareHelper.captureView(posterLayout));
                break;
        }
    }
}
