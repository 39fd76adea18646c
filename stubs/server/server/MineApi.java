/*
 * Server stand-in: the mine tab. The signed-in user's favourite houses and communities (store list
 * "favorites", written by HouseApi) and footprints of houses, communities and experts (store list
 * "footmarks", written by the detail pages), newest first; the account (with its fund, "0" until
 * given some), the invitation code, giving fund to a friend by mobile number, profile changes
 * (name, sex, avatar), image uploads (kept and served back at the address answered), feedback
 * (store list "suggestions" {userId, info, time}) and the user's messages by type (store list
 * "messages" {id, type, userId (none: every user), title, content, imgUrl, action, houseId,
 * expertId, orderId, webpageUrl, createTime}).
 */
package server;

import static server.HouseApi.num;
import static server.HouseApi.text;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class MineApi {
    /** The mine lists page 20 to a page, their lists' default. */
    static final int PAGE_SIZE = 20;

    private MineApi() {
    }

    static void register(StandInServer s) {
        s.route("/api/m/favorites/list/house/v2", call -> marked(s, call, "favorites", "house", "houses"));
        s.route("/api/m/favorites/list/community/v2", call -> marked(s, call, "favorites", "community", "communities"));
        s.route("/api/m/footmark/list/house/v2", call -> marked(s, call, "footmarks", "house", "houses"));
        s.route("/api/m/footmark/list/community/v2", call -> marked(s, call, "footmarks", "community", "communities"));
        s.route("/api/m/footmark/list/expert/v2", call -> marked(s, call, "footmarks", "expert", "experts"));

        s.route("/api/m/profile/account/v2", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return StandInServer.notSignedIn();
            }
            JsonObject o = StandInServer.ok();
            JsonObject data = user.deepCopy();
            data.addProperty("fund", fund(user));
            o.add("data", data);
            return o;
        });
        s.route("/api/m/profile/invitation/v2", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return StandInServer.notSignedIn();
            }
            String code = "ZM" + text(user, "userId");
            int invited = 0;
            for (JsonObject u : s.store.list("users")) {
                invited += code.equals(text(u, "inviteCode")) ? 1 : 0;
            }
            JsonObject data = new JsonObject();
            data.addProperty("code", code);
            data.addProperty("num", invited);
            data.addProperty("shareUrlOfUser", "http://www.property-portal.example/mweb/invite/" + code);
            JsonObject o = StandInServer.ok();
            o.add("data", data);
            return o;
        });
        s.route("/api/m/profile/fund/givefriend/v2", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return StandInServer.notSignedIn();
            }
            int amount = call.intParam("amount", 0);
            JsonObject friend = s.store.find("users", "mobile", call.param("mobile", ""));
            if (amount <= 0 || amount > Integer.parseInt(fund(user))) {
                return StandInServer.fail(400, "基金余额不足");
            }
            if (friend == null || friend.equals(user)) {
                return StandInServer.fail(400, "该手机号未注册");
            }
            user.addProperty("fund", String.valueOf(Integer.parseInt(fund(user)) - amount));
            friend.addProperty("fund", String.valueOf(Integer.parseInt(fund(friend)) + amount));
            JsonObject o = StandInServer.ok();
            o.addProperty("msg", "转赠成功");
            return o;
        });
        s.route("/api/m/profile/update/v2", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return StandInServer.notSignedIn();
            }
            String name = call.param("name");
            if (name != null && name.trim().isEmpty()) {
                return StandInServer.fail(400, "昵称不能为空");
            }
            for (String field : new String[]{"name", "sex", "imgUrl"}) {
                if (call.param(field) != null) {
                    user.addProperty(field, call.param(field).trim());
                }
            }
            JsonObject o = StandInServer.ok();
            o.addProperty("msg", "修改成功");
            return o;
        });
        s.route("/common/img/upload/appdir2", call -> {
            byte[] image = call.files.get("pic");
            if (image == null || image.length == 0) {
                return StandInServer.fail(400, "请选择图片");
            }
            String url = "http://img.property-portal.example/upload/" + s.store.nextId() + ".jpg";
            s.route(java.net.URI.create(url).getPath(), c -> image);
            JsonObject o = StandInServer.ok();
            o.add("dataList", s.gson.toJsonTree(List.of(url)));
            return o;
        });

        s.route("/api/m/suggestion", call -> {
            String info = call.param("info", "").trim();
            if (info.isEmpty()) {
                return StandInServer.fail(400, "反馈意见不能为空");
            }
            JsonObject suggestion = new JsonObject();
            suggestion.add("userId", call.user() == null ? null : call.user().get("userId"));
            suggestion.addProperty("info", info);
            suggestion.addProperty("time", HouseApi.now());
            s.store.add("suggestions", suggestion);
            JsonObject o = StandInServer.ok();
            o.addProperty("data", "感谢您的反馈");
            return o;
        });

        s.route("/api/m/profile/msg/list/v2", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return StandInServer.notSignedIn();
            }
            List<JsonObject> messages = new ArrayList<>();
            for (JsonObject m : s.store.list("messages")) {
                if (num(m, "type") == call.intParam("type", 0)
                        && (!m.has("userId") || text(m, "userId").equals(text(user, "userId")))) {
                    messages.add(0, m);
                }
            }
            return StandInServer.page("dataList", messages, call.intParam("currentPage", 1), PAGE_SIZE);
        });
    }

    /** The user's favourites or footmarks of a kind as the items themselves, newest first. */
    private static JsonObject marked(StandInServer s, StandInServer.Call call, String marks, String kind, String items) {
        JsonObject user = call.user();
        if (user == null) {
            return StandInServer.notSignedIn();
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : s.store.list(marks)) {
            JsonObject item = s.store.find(items, "id", text(m, "itemId"));
            if (text(m, "userId").equals(text(user, "userId")) && text(m, "kind").equals(kind) && item != null) {
                out.add(0, kind.equals("expert") ? ExpertApi.withCounts(s, item) : item);
            }
        }
        return StandInServer.page("dataList", out, call.intParam("currentPage", 1), PAGE_SIZE);
    }

    private static String fund(JsonObject user) {
        return user.has("fund") ? text(user, "fund") : "0";
    }
}
