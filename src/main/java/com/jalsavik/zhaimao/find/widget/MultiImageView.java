/*
 * Shows a list of image URLs loaded with Glide. A single URL becomes one width-scaled image, and
 * several become rows of square thumbnails with rounded corners. Every size comes from the static
 * MAX_WIDTH, which the first measure pass with a nonzero width sets. Until then setList adds only
 * a placeholder view, and onMeasure calls setList again once the width is known. Each ImageView
 * stores its index as a tag, which the shared click handler passes to OnItemClickListener.
 */
package com.jalsavik.zhaimao.find.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.permission.ScreenUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.glide.GlideRoundTransform;

import java.util.List;

public class MultiImageView extends LinearLayout {

    /**
     * Static, so it is shared by all instances; once it is nonzero, onMeasure no longer changes
     * it.
     */
    public static int MAX_WIDTH;//图片的最大宽度
    // 照片的Url列表
    private List<String> imageUrls;
    // 单行单列布局
    private LayoutParams singleImageParams;
    // 第一列的布局参数
    private LayoutParams firstColumnParams;
    // 其他列的布局参数
    private LayoutParams otherColumnParams;
    // 构造时传入的Context
    private Context context;
    // 显示图片的框的大小
    private int imageSize = 0;
    // 图片之间的间隔
    private int spacing = ScreenUtils.dpToPx(getContext(), 15.0F);
    // 单张图片的最大高度
    private int maxImageHeight;

    private LayoutParams rowParams;// 行布局参数
    private RequestOptions requestOptions;

    /**
     * Set by layoutImages: 2 when there are exactly four images, otherwise 3.
     */
    private int columnCount = 3; // 每行显示的个数

    public MultiImageView(Context context) {
        super(context);
        this.context = context;
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * 时时监听图片被点击的事件的监听器
     *
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener onItemClickListener;

    /**
     * 监听图片被点击的事件
     */
    private View.OnClickListener itemClickHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // The position tag is written by createImageView on every view it builds, so the
                // cast finds an Integer.
                onItemClickListener.onItemClick(v, (Integer) v.getTag(R.id.img_position));
            }
        }
    };

    /**
     * 创建ImageView的控件
     */
    private ImageView createImageView(final int pos, boolean isPlus) {
        // pos must be a valid index into imageUrls.
        String url = imageUrls.get(pos);
        ImageView imageView =new ColorFilterImageView(getContext());
        //单排
        if (!isPlus) {
            imageView.setScaleType(ImageView.ScaleType.FIT_START);
            imageView.setAdjustViewBounds(true);
            // maxImageHeight is two-thirds of MAX_WIDTH, so a tall single image is limited in
            // height while keeping its proportions.
            imageView.setMaxHeight(maxImageHeight);
            imageView.setLayoutParams(singleImageParams);
        }else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // pos % columnCount == 0 marks a first-column cell, which gets no left margin; with 3
            // columns, positions 0, 3 and 6 match.
            imageView.setLayoutParams(pos % columnCount == 0 ? firstColumnParams : otherColumnParams);
        }

        // The id comes from the URL hash, so a repeated URL gives its views the same id.
        imageView.setId(url.hashCode());

        imageView.setOnClickListener(itemClickHandler);

        requestOptions = new RequestOptions()
                .dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate().transform(new CenterCrop(), new GlideRoundTransform(5)).centerCrop();

        //先清除Tag
        imageView.setTag(null);
        //使用Glide加载图片
        Glide.with(context).load(url)
                .apply(requestOptions)
                .transform(new CenterCrop(), new GlideRoundTransform(5))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);

        // Read back by itemClickHandler to report which image was tapped.
        imageView.setTag(R.id.img_position, pos);//将索引位置保存到Tag中
        return imageView;
    }

    /**
     * 批量创建布局
     */
    private void createLayoutParams() {
        //单张图片大小按原始比例显示
        singleImageParams = new LayoutParams(imageSize, imageSize);
        //计算多张图的参数
        firstColumnParams = new LayoutParams(imageSize, imageSize);
        otherColumnParams = new LayoutParams(imageSize, imageSize);
        // Only cells after the first column get a left gap of spacing, so three cells plus two
        // gaps fill MAX_WIDTH.
        otherColumnParams.setMargins(spacing, 0, 0, 0);

        rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * 第一次调用的时候测量宽度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs only while MAX_WIDTH is still 0; later measure passes skip it.
        if (MAX_WIDTH == 0) {
            int width = measureSpecSize(widthMeasureSpec);
            if (width > 0) {
                MAX_WIDTH = width;
                if (imageUrls != null && imageUrls.size() > 0) {
                    // Rebuilds with real sizes, replacing the placeholder that layoutImages added
                    // while the width was unknown.
                    setList(imageUrls);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 测量宽度
     */
    private int measureSpecSize(int measureSpec) {
        // Only EXACTLY and AT_MOST specs give a nonzero result. UNSPECIFIED returns 0,
        // which leaves MAX_WIDTH unset.
        int specSize = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specVal = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            //系统建议的尺寸
            case MeasureSpec.AT_MOST:
                specSize = specVal;
                break;
            //固定尺寸
            case MeasureSpec.EXACTLY:
                specSize = specVal;
                break;
            //UNSPECIFIED
            default:
                specSize = 0;
                break;
        }
        return specSize;
    }

    /**
     * 设置要显示的图片地址列表
     *
     * @param imageList 图片地址列表，不能为null
     */
    public void setList(List<String> imageList) {
        // A null list is rejected, but an empty list is accepted and leaves the view with no
        // children.
        if (imageList == null) {
            throw new IllegalArgumentException("imageList is null...");
        }

        this.imageUrls = imageList;

        //根据最大宽度计算图片尺寸
        if (MAX_WIDTH > 0) {
            // Sized for three columns even when four images use two. Example: MAX_WIDTH 1080 and
            // spacing 45 give (1080 - 90) / 3 = 330, and maxImageHeight = 720.
            imageSize = (MAX_WIDTH - spacing * 2) / 3;
            maxImageHeight = (MAX_WIDTH * 2) / 3;
            // Layout params are built only once a width is known; before that, layoutImages
            // returns at the placeholder branch.
            createLayoutParams();
        }
        //创建
        layoutImages();
    }

    /**
     * 加载布局
     */
    private void layoutImages() {
        setOrientation(VERTICAL);
        // Clears earlier children so that each setList call replaces the previous layout.
        removeAllViews();

        //set空白页
        if (MAX_WIDTH == 0) {
            //添加占位View，等待onMeasure()测量出最大宽度
            addView(new View(getContext()));
            return;
        }

        if (imageUrls == null || imageUrls.size() == 0) {
            return;
        }
        //只有一张图片的话，直接显示，不需要计算
        if (imageUrls.size() == 1) {
            addView(createImageView(0, false));
            return;
        }

        // 4张图片按两列显示，其余按三列
        int imageCount = imageUrls.size();
        if (imageCount == 4) {
            columnCount = 2;
        } else {
            columnCount = 3;
        }

        //根据imageView的数量初始化行数
        int rowCount = imageCount / columnCount + (imageCount % columnCount > 0 ? 1 : 0);

        for (int rowCursor = 0; rowCursor < rowCount; rowCursor++) {
            //初始化行容器
            LinearLayout rowContainer = new LinearLayout(getContext());
            rowContainer.setOrientation(HORIZONTAL);
            rowContainer.setLayoutParams(rowParams);
            if (rowCursor != 0) {
                // Rows after the first get a top gap equal to the horizontal spacing.
                rowContainer.setPadding(0, spacing, 0, 0);
            }

            //最后一行显示剩余的数量
            int columnCount = (imageCount % this.columnCount == 0) ? this.columnCount : (imageCount % this.columnCount);
            if (rowCursor != rowCount - 1){//判断是否为最后一行
                columnCount = this.columnCount;
            }
            //添加行容器
            addView(rowContainer);

            // Indices continue across rows: row 2 with 3 columns holds positions 6, 7 and 8.
            final int rowOffset = rowCursor * this.columnCount;// 行偏移
            for (int columnCursor = 0; columnCursor < columnCount; columnCursor++) {
                int position = columnCursor + rowOffset;
                rowContainer.addView(createImageView(position, true));
            }

        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
