/*
 * Gson fills this article record from the JSON keys named in its @SerializedName annotations, and
 * the read-only getters return those values unchanged.
 */
package com.jalsavik.zhaimao.find.bean;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class ArticleBean extends BaseBean {

    @SuppressWarnings("WeakerAccess")
    @SerializedName("communityId")
    private int communityId;
    @SerializedName("expertId")
    private int expertId;
    @SerializedName("houseId")
    private int houseId;
    /**
     * info is read from JSON, but this class gives it no getter.
     */
    @SerializedName("info")
    private String info;
    @SerializedName("source")
    private String source;
    @SerializedName("title")
    private String title;
    @SerializedName("type")
    private int type;
    @SerializedName("webpageDesc")
    private String webpageDesc;
    @SerializedName("webpageUrl")
    private String webpageUrl;

    /**
     * Returns 0 both when the JSON omits communityId and when it sends null, because Gson leaves a
     * missing or null primitive at its default; expertId and houseId behave the same way.
     */
    public int getCommunityId() {
        return communityId;
    }

    public int getExpertId() {
        return expertId;
    }

    public int getHouseId() {
        return houseId;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getWebpageDesc() {
        return webpageDesc;
    }

    /**
     * webpageUrl and webpageDesc stay null unless the JSON supplies them, so check them before
     * use.
     */
    public String getWebpageUrl() {
        return webpageUrl;
    }
}
