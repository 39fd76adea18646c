/*
 * Server stand-in: experts (neighbours and property managers). The expert list filtered and paged
 * by what the list, search and intention wizard screens send (type 1 with tagType 1 are property
 * managers, tagType 0 neighbours; a missing or negative tagType and a 0 type do not filter), the expert's page (which
 * records the signed-in user's footmark), the expert's reviews and community notes, the user's
 * rating of an expert, and following. Reviews are kept in the store list "expertComments"
 * {id, expertId, userId, name, imgUrl, time, score (3 good, 2 medium, 1 bad), comment, tagList};
 * follows in "follows" {userId, expertId, time}, newest last.
 */
package server;

import static server.HouseApi.num;
import static server.HouseApi.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class ExpertApi {
    /** The expert list screens count 12 to a page. */
    static final int PAGE_SIZE = 12;
    /** Reviews and community notes come 20 to a page, the lists' default page. */
    static final int NOTE_PAGE_SIZE = 20;

    private ExpertApi() {
    }

    static void register(StandInServer s) {
        StandInServer.Handler list = call -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : s.store.list("experts")) {
                if (matches(e, call)) {
                    out.add(withCounts(s, e));
                }
            }
            if (call.param("latitude") != null) {
                double lat = Double.parseDouble(call.param("latitude"));
                double lng = Double.parseDouble(call.param("longitude", "0"));
                out.sort(Comparator.comparingDouble(e -> distance(s, e, lat, lng)));
            }
            return StandInServer.page("dataList", out, call.intParam("currentPage", 1), PAGE_SIZE);
        };
        s.route("/api/m/expert/list/v2", list);
        // the intention wizard's expert cards: the same list, by the picked city and district
        s.route("/api/m/expert/list/filter/qa/v2", list);

        s.route("/api/m/expert/index/v2", call -> {
            JsonObject expert = s.store.find("experts", "id", call.param("id", ""));
            if (expert == null) {
                return StandInServer.fail(1001, "该邻里已下线");
            }
            int id = num(expert, "id");
            JsonObject user = call.user();
            HouseApi.footmark(s, user, "expert", id);
            JsonObject o = StandInServer.ok();
            o.add("data", withCounts(s, expert));
            o.addProperty("followStatus", findFollow(s, user, id) == null ? 0 : 1);
            List<JsonObject> comments = comments(s, id);
            JsonObject commentData = new JsonObject();
            commentData.addProperty("commentCount", comments.size());
            for (int score = 1; score <= 3; score++) {
                int n = 0;
                for (JsonObject c : comments) {
                    n += num(c, "score") == score ? 1 : 0;
                }
                commentData.addProperty("commentCount" + score, n);
            }
            commentData.add("commentList", array(comments, 3));
            o.add("commentData", commentData);
            o.add("aboutCommunity", aboutCommunity(s.store.find("communities", "id", text(expert, "communityId"))));
            o.add("lifeCommunityList", array(lives(s, user, id), 2));
            List<JsonObject> houses = new ArrayList<>();
            for (JsonObject h : s.store.list("houses")) {
                if (num(h, "expertId") == id) {
                    houses.add(h);
                }
            }
            o.add("houseList", array(houses, 3));
            o.addProperty("shareUrl", "http://www.property-portal.example/mweb/expert/" + id);
            return o;
        });

        s.route("/api/m/expert/comment/list/v2", call ->
                StandInServer.page("commentList", comments(s, call.intParam("id", 0)), call.intParam("currentPage", 1), NOTE_PAGE_SIZE));

        // the community notes of the expert's community
        s.route("/api/m/expert/community/info/list/v2", call -> {
            JsonObject expert = s.store.find("experts", "id", call.param("id", ""));
            JsonObject community = expert == null ? null : s.store.find("communities", "id", text(expert, "communityId"));
            List<JsonObject> notes = new ArrayList<>();
            if (community != null && community.has("infoList")) {
                community.getAsJsonArray("infoList").forEach(n -> notes.add(n.getAsJsonObject()));
            }
            return StandInServer.page("infoList", notes, call.intParam("currentPage", 1), NOTE_PAGE_SIZE);
        });

        s.route("/api/m/expert/comment/my/add/v2", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return StandInServer.notSignedIn();
            }
            int expertId = call.intParam("expertId", 0);
            int score = call.intParam("score", 0);
            if (s.store.find("experts", "id", String.valueOf(expertId)) == null) {
                return StandInServer.fail(1001, "该邻里已下线");
            }
            if (score < 1 || score > 3) {
                return StandInServer.fail(400, "请选择评分");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("id", s.store.nextId());
            comment.addProperty("expertId", expertId);
            comment.add("userId", user.get("userId"));
            comment.add("name", user.get("name"));
            comment.add("imgUrl", user.get("imgUrl"));
            comment.addProperty("time", HouseApi.now());
            comment.addProperty("score", score);
            comment.addProperty("comment", call.param("comment", "").trim());
            JsonArray tags = new JsonArray();
            for (String tag : call.param("tags", "").split(",")) {
                if (!tag.trim().isEmpty()) {
                    tags.add(tag.trim());
                }
            }
            comment.add("tagList", tags);
            s.store.add("expertComments", comment);
            JsonObject o = StandInServer.ok();
            o.addProperty("msg", "评价成功");
            return o;
        });

        s.route("/api/m/friendship/my/add/v2", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return StandInServer.notSignedIn();
            }
            int expertId = call.intParam("expertId", 0);
            if (s.store.find("experts", "id", String.valueOf(expertId)) == null) {
                return StandInServer.fail(1001, "该邻里已下线");
            }
            if (findFollow(s, user, expertId) == null) {
                JsonObject follow = new JsonObject();
                follow.add("userId", user.get("userId"));
                follow.addProperty("expertId", expertId);
                follow.addProperty("time", HouseApi.now());
                s.store.add("follows", follow);
            }
            JsonObject o = StandInServer.ok();
            o.addProperty("msg", "关注成功");
            return o;
        });
        s.route("/api/m/friendship/my/cancel/v2", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return StandInServer.notSignedIn();
            }
            JsonObject follow = findFollow(s, user, call.intParam("expertId", 0));
            if (follow != null) {
                s.store.remove("follows", follow);
            }
            JsonObject o = StandInServer.ok();
            o.addProperty("msg", "已取消关注");
            return o;
        });
        // the signed-in user's followed experts, newest first
        s.route("/api/m/friendship/list/v2", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return StandInServer.notSignedIn();
            }
            List<JsonObject> experts = new ArrayList<>();
            for (JsonObject f : s.store.list("follows")) {
                JsonObject e = s.store.find("experts", "id", text(f, "expertId"));
                if (text(f, "userId").equals(text(user, "userId")) && e != null) {
                    experts.add(0, withCounts(s, e));
                }
            }
            return StandInServer.page("dataList", experts, call.intParam("currentPage", 1), NOTE_PAGE_SIZE);
        });
    }

    /** The list's filters; a 0 (or, for tagType, missing or negative) value does not filter. */
    private static boolean matches(JsonObject e, StandInServer.Call call) {
        for (String field : new String[]{"cityId", "type", "districtId", "areaId", "communityId"}) {
            int want = call.intParam(field, 0);
            if (want != 0 && num(e, field) != want) {
                return false;
            }
        }
        int tagType = call.intParam("tagType", -1);
        if (tagType >= 0 && num(e, "tagType") != tagType) {
            return false;
        }
        String keyword = call.param("keyword", "").trim();
        return keyword.isEmpty() || text(e, "name").contains(keyword) || text(e, "communityName").contains(keyword)
                || text(e, "info").contains(keyword);
    }

    /** A copy of the expert with the number of its houses. */
    static JsonObject withCounts(StandInServer s, JsonObject e) {
        JsonObject copy = e.deepCopy();
        int n = 0;
        for (JsonObject h : s.store.list("houses")) {
            n += num(h, "expertId") == num(e, "id") ? 1 : 0;
        }
        copy.addProperty("houseCount", n);
        return copy;
    }

    /** The expert's reviews, newest first. */
    private static List<JsonObject> comments(StandInServer s, int expertId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : s.store.list("expertComments")) {
            if (num(c, "expertId") == expertId) {
                out.add(c);
            }
        }
        Collections.reverse(out);
        return out;
    }

    /** Price, pictures and notes of the expert's community (empty lists when it has none). */
    private static JsonObject aboutCommunity(JsonObject community) {
        JsonObject about = new JsonObject();
        about.addProperty("currentUnitPrice", community == null ? 0 : num(community, "unitPrice"));
        about.add("priceList", community != null && community.has("priceList") ? community.get("priceList") : new JsonArray());
        JsonArray images = new JsonArray();
        if (community != null && community.has("imgUrl")) {
            JsonObject image = new JsonObject();
            image.addProperty("id", 1);
            image.add("small", community.get("imgUrl"));
            image.add("large", community.get("imgUrl"));
            images.add(image);
        }
        about.add("imgUrlList", images);
        about.add("infoList", community != null && community.has("infoList") ? community.get("infoList") : new JsonArray());
        return about;
    }

    /** The expert's life posts, newest first, with their counts and the user's like flag. */
    private static List<JsonObject> lives(StandInServer s, JsonObject user, int expertId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : s.store.list("lifePosts")) {
            if (num(p, "expertId") != expertId) {
                continue;
            }
            JsonObject copy = p.deepCopy();
            List<JsonObject> comments = new ArrayList<>();
            for (JsonObject c : s.store.list("lifeComments")) {
                if (num(c, "lifeId") == num(p, "id")) {
                    comments.add(c);
                }
            }
            int likes = 0;
            boolean liked = false;
            for (JsonObject l : s.store.list("lifeLikes")) {
                if (num(l, "lifeId") == num(p, "id")) {
                    likes++;
                    liked |= user != null && text(l, "userId").equals(text(user, "userId"));
                }
            }
            copy.addProperty("commentCount", String.valueOf(comments.size()));
            copy.addProperty("likeCount", String.valueOf(likes));
            copy.addProperty("likeFlag", liked ? 1 : 0);
            copy.add("lifeCommentList", array(comments, 3));
            copy.addProperty("shareUrl", "http://www.property-portal.example/mweb/life/" + num(p, "id"));
            out.add(0, copy);
        }
        return out;
    }

    private static JsonObject findFollow(StandInServer s, JsonObject user, int expertId) {
        if (user == null) {
            return null;
        }
        for (JsonObject f : s.store.list("follows")) {
            if (text(f, "userId").equals(text(user, "userId")) && num(f, "expertId") == expertId) {
                return f;
            }
        }
        return null;
    }

    private static double distance(StandInServer s, JsonObject e, double lat, double lng) {
        JsonObject c = s.store.find("communities", "id", text(e, "communityId"));
        if (c == null) {
            return Double.MAX_VALUE;
        }
        double dLat = c.get("latitude").getAsDouble() - lat;
        double dLng = c.get("longitude").getAsDouble() - lng;
        return dLat * dLat + dLng * dLng;
    }

    private static JsonArray array(List<JsonObject> list, int max) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < Math.min(max, list.size()); i++) {
            out.add(list.get(i));
        }
        return out;
    }
}
