/* Stand-in for Tencent QQ Connect's QQToken (not served by any registry): the access token and
 * openid a Tencent instance holds. It only keeps what it is given. */
package com.tencent.connect.auth;

public class QQToken {

    private String accessToken;
    private String openId;

    /**
     * The appId is not kept, whereas the SDK's QQToken stores it.
     */
    public QQToken(String appId) {
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
