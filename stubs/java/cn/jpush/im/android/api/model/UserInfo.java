/*
 * Stand-in for Jiguang JMessage's UserInfo (not served by any registry): an IM user as the
 * stand-in's server describes them (/im/user): the IM username (the app's user id), the nickname
 * and avatar URL of the app's user or expert, and extras (imgUrl).
 */
package cn.jpush.im.android.api.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class UserInfo {

    private final String userName;
    private final String nickname;
    private final String avatar;
    private final Map<String, String> extras;

    UserInfo(String userName, String nickname, String avatar, Map<String, String> extras) {
        this.userName = userName;
        this.nickname = nickname;
        this.avatar = avatar;
        this.extras = Collections.unmodifiableMap(extras);
    }

    /** From the server's user object: {username, nickname, avatar, extras: {..}}. */
    static UserInfo fromJson(JsonObject o) {
        Map<String, String> extras = new LinkedHashMap<>();
        if (o.has("extras") && o.get("extras").isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("extras").entrySet()) {
                if (!e.getValue().isJsonNull()) {
                    extras.put(e.getKey(), e.getValue().getAsString());
                }
            }
        }
        return new UserInfo(StandInImClient.text(o, "username"), StandInImClient.text(o, "nickname"),
                StandInImClient.text(o, "avatar"), extras);
    }

    public String getUserName() {
        return userName;
    }

    public String getNickname() {
        return nickname;
    }

    /** The avatar's URL (the app user's imgUrl). */
    public String getAvatar() {
        return avatar;
    }

    public String getExtra(String key) {
        return extras.get(key);
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    @Override
    public String toString() {
        return "UserInfo{userName=" + userName + ", nickname=" + nickname + ", avatar=" + avatar + ", extras=" + extras + "}";
    }
}
