/*
 * Stand-in for Jiguang JMessage's LoginStateChangeEvent (not served by any registry): posted when
 * the server no longer knows this client's IM session (polling then stops and the user is signed
 * out).
 */
package cn.jpush.im.android.api.event;

/**
 * Unlike JMessage, this has no getReason or getMyInfo; the reason shows only in toString.
 */
public class LoginStateChangeEvent {

    private final String username;
    private final String reason;

    public LoginStateChangeEvent(String username, String reason) {
        this.username = username;
        this.reason = reason;
    }

    @Override
    public String toString() {
        return "LoginStateChangeEvent{username=" + username + ", reason=" + reason + "}";
    }
}
