/*
 * Gson fills address from the JSON key of the same name; getAddress returns it unchanged, or null
 * when the key is absent.
 */
package com.jalsavik.zhaimao.find.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The community nearest to the user's location in the home feed (nearCommunity).
 */
public class NearCommunityBean extends BaseBean {

    @SerializedName("address")
    private String address;

    public String getAddress() {
        return address;
    }
}
