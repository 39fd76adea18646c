/*
 * Built by the QQ and Weibo login classes from a platform tag and token, then filled through
 * setters before AuthCallback.onAuth receives it.
 */
package app.login.qq;

public class AuthResult {

    public AuthResult(String platform, String token) {
    }

    public void setOpenId(String openId) {
    }

    public void setHeadImage(String headImage) {
    }

    public void setUserName(String userName) {
    }

    public void setFallback(boolean fallback) {
    }
}
