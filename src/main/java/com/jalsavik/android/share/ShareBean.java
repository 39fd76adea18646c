/*
 * Collects what to share and how the popup looks, through setters that return the bean for
 * chaining. A bean built by ShareManager.createBean holds its manager and anchor view. share()
 * checks that a content type was chosen and hands the bean to the manager's popup. When a channel
 * is picked, the manager sets the platform on the bean and passes it to WeChatShareHelper. Several
 * package getters are aliases over the same fields, such as getWebUrl over title and getShareView
 * over anchorView.
 */
package com.jalsavik.android.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.Nullable;

public class ShareBean {

    public @interface TYPE {
    }

    private Context context;

    /**
     * Starts at 0, so share() refuses the bean until setTypeText, setTypeImage or setTypeLink
     * stores 20, 21 or 24.
     */
    private @TYPE int type;
    private String description;
    private String text = "";
    private String title;
    private String url;
    private String message = "";
    private byte[] thumbData;
    private String thumbUrl;
    private Bitmap bitmap;
    private int platform;
    /**
     * Set only by the ShareManager constructor; share() calls through it, so only a bean built
     * from a ShareManager may call share().
     */
    @Nullable
    private ShareManager manager;
    private String subtitle = "";
    /**
     * In ShareManager.showPopup, 10 picks the grid popup and 11 the simple one; any other value
     * also gives the grid.
     */
    private @STYLE int style = 10;
    /**
     * Called after the manager's own channel handling, with the same view and code.
     */
    private ShareClickListener listener;
    private View anchorView;

    /**
     * 内容
     */
    public ShareBean setText(String text) {
        this.text = text;
        return this;
    }

    /**
     * 副标题
     */
    public ShareBean setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    /**
     * 消息内容
     */
    public ShareBean setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * 标题
     */
    public ShareBean setTitle(String title) {
        this.title = title;
        return this;
    }

    /** 描述 */
    public ShareBean setDescription(String description) {
        this.description = description;
        return this;
    }


    /**
     * 地址
     */
    public ShareBean setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * 自定义分享内容popu中控件的点击事件
     */
    public ShareBean setListener(ShareClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 分享平台
     */
    public ShareBean setPlatform(int platform) {
        this.platform = platform;
        return this;
    }

    /**
     * 图片
     */
    public ShareBean setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    /**
     * 弹窗显示的参照View
     */
    public ShareBean setAnchorView(View anchorView) {
        this.anchorView = anchorView;
        return this;
    }

    public ShareBean(Context context) {
        this.context = context;
    }

    public ShareBean(ShareManager manager) {
        // The context comes from the manager's weak reference and is null if that reference has
        // already been cleared.
        this(manager.getContext());
        this.manager = manager;
        style = 10;
    }

    public ShareManager share() {
        // Every type code is 20 or above, so a value below 20 means no type was set. For example,
        // a fresh bean with type 0 throws, while one after setTypeImage (21) passes.
        if ((type) < 20)
            throw new IllegalStateException("没有设置type类型");
        manager.showPopup(this);
        return manager;
    }

    public ShareBean resetStyle() {
        this.style = 10;
        return this;
    }

    /** Same as resetStyle: the grid popup. */
    public ShareBean reset() {
        return resetStyle();
    }

    /** 分享渠道：1 会话，2 朋友圈（同 setPlatform） */
    public ShareBean setShareType(int shareType) {
        return setPlatform(shareType);
    }

    public ShareBean setTypeImage() {
        this.type = 21;
        return this;
    }

    public ShareBean setTypeText() {
        this.type = 20;
        return this;
    }

    public ShareBean setTypeLink() {
        this.type = 24;
        return this;
    }


    View getAnchorView() {
        return anchorView;
    }

    Bitmap getBitmap() {
        return bitmap;
    }

    Context getContext() {
        return context;
    }

    String getMessage() {
        return message;
    }

    /**
     * Returns the numeric channel code, the same value as getShareType.
     */
    int getPlatformName() {
        return platform;
    }

    byte[] getThumbData() {
        return thumbData;
    }

    String getThumbUrl() {
        return thumbUrl;
    }

    String getUrl() {
        return url;
    }

    ShareClickListener getListener() {
        return listener;
    }

    int getStyle() {
        return style;
    }

    String getDescription() {
        return description;
    }

    String getText() {
        return text;
    }

    String getSubtitle() {
        return subtitle;
    }

    int getType() {
        return type;
    }

    String getTitle() {
        return title;
    }

    /** The channel code set by setPlatform/setShareType: 1 chat, 2 Timeline, 3 not WeChat. */
    int getShareType() {
        return platform;
    }

    /** The type code: 20 text, 21 image, 24 link. */
    int getContentType() {
        return type;
    }

    byte[] getImageBytes() {
        return thumbData;
    }

    /** No setter fills it, so image shares take the bitmap or a capture of the share view. */
    String getImagePath() {
        return thumbUrl;
    }

    /** The view an image share captures when it has no bitmap: the popup's anchor. */
    View getShareView() {
        return anchorView;
    }

    /** The Timeline title of a link share: the subtitle. */
    String getTimelineTitle() {
        return subtitle;
    }

    /** The page a link share opens: its callers pass it to setTitle. */
    String getWebUrl() {
        return title;
    }


    public @interface STYLE {
    }
}
