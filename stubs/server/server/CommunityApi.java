/*
 * Server stand-in: communities. The community list filtered and paged by what the list and search
 * screens send, the city's districts and areas for the lists' region filter (store list "areas"
 * {id, districtId, name}), community-name suggestions, the community detail (which records the signed-in
 * user's footmark), the community's comments, and the life posts of a community or an expert with
 * their comments and likes. Comments are kept in the store list "communityComments"
 * {id, communityId, userId, name, imgUrl, time, comment}; life posts in "lifePosts"
 * {id, communityId, expertId, name, imgUrl, content, time, imgUrlList}, their comments in
 * "lifeComments" {id, lifeId, userId, name, imgUrl, time, comment, byReplyId, byReplyName} and
 * likes in "lifeLikes" {lifeId, userId}.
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

final class CommunityApi {
    static final int PAGE_SIZE = 12;
    /** Comments and life posts come ten to a page. */
    static final int POST_PAGE_SIZE = 10;

    private CommunityApi() {
    }

    static void register(StandInServer s) {
        s.route("/api/m/community/list/v2", call -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : s.store.list("communities")) {
                if (matches(s, c, call)) {
                    out.add(withCounts(s, c));
                }
            }
            if (call.param("latitude") != null) {
                double lat = Double.parseDouble(call.param("latitude"));
                double lng = Double.parseDouble(call.param("longitude", "0"));
                out.sort(Comparator.comparingDouble(c -> distance(c, lat, lng)));
            }
            return StandInServer.page("dataList", out, call.intParam("currentPage", 1), PAGE_SIZE);
        });

        // the city's districts with their areas, for the lists' region filter: first the whole
        // city, then each district with "不限" (the whole district) before its areas
        s.route("/api/data/list/district_area", call -> {
            JsonObject o = StandInServer.ok();
            JsonArray districts = new JsonArray();
            districts.add(area(0, "不限"));
            for (JsonObject d : byField(s, "districts", "cityId", call.intParam("cityId", 0))) {
                JsonObject district = area(num(d, "id"), text(d, "name"));
                JsonArray areas = district.getAsJsonArray("areaList");
                areas.add(area(0, "不限"));
                for (JsonObject a : byField(s, "areas", "districtId", num(d, "id"))) {
                    areas.add(area(num(a, "id"), text(a, "name")));
                }
                districts.add(district);
            }
            o.add("dataList", districts);
            return o;
        });

        // community names of the city containing the keyword, for the search boxes; type 1 or 2 (a
        // second-hand house or a new home, as the house search sends its house type) keeps the
        // communities of that type, any other type (0, or 3 for a rental) all of them
        s.route("/api/data/list/communityname", call -> {
            JsonObject o = StandInServer.ok();
            JsonArray names = new JsonArray();
            String keyword = call.param("keyword", "").trim();
            int type = call.intParam("type", 0);
            for (JsonObject c : s.store.list("communities")) {
                if ((HouseApi.city(call) == 0 || num(c, "cityId") == HouseApi.city(call))
                        && (type != 1 && type != 2 || num(c, "type") == type)
                        && !keyword.isEmpty() && text(c, "name").contains(keyword)) {
                    JsonObject name = new JsonObject();
                    name.add("info", c.get("name"));
                    name.add("subInfo", c.get("address"));
                    names.add(name);
                }
            }
            o.add("dataList", names);
            return o;
        });

        s.route("/api/m/community/index/v2", call -> {
            JsonObject c = s.store.find("communities", "id", call.param("id", ""));
            if (c == null) {
                return StandInServer.fail(1001, "该社区已下架");
            }
            int id = num(c, "id");
            JsonObject user = call.user();
            HouseApi.footmark(s, user, "community", id);
            JsonObject o = StandInServer.ok();
            o.addProperty("shareUrl", "http://www.property-portal.example/mweb/community/" + id);
            o.addProperty("favoriteStatus", HouseApi.findFavorite(s, user, "community", id) == null ? 0 : 1);
            o.add("data", withCounts(s, c));
            JsonArray images = new JsonArray();
            if (c.has("imgUrl")) {
                images.add(c.get("imgUrl"));
            }
            o.add("imgUrlList", c.has("imgUrlList") ? c.get("imgUrlList") : images);
            o.add("optionList", c.has("optionList") ? c.get("optionList") : new JsonArray());
            o.add("expertList", array(byField(s, "experts", "communityId", id), 10));
            o.add("houseList", array(byField(s, "houses", "communityId", id), 3));
            o.add("lifeCommunityList", array(lives(s, user, byField(s, "lifePosts", "communityId", id)), 2));
            o.add("commentList", array(newestFirst(byField(s, "communityComments", "communityId", id)), 3));
            List<JsonObject> nearby = new ArrayList<>();
            for (JsonObject other : s.store.list("communities")) {
                if (num(other, "cityId") == num(c, "cityId") && num(other, "id") != id) {
                    nearby.add(other);
                }
            }
            nearby.sort(Comparator.comparingDouble(n -> distance(n, c.get("latitude").getAsDouble(), c.get("longitude").getAsDouble())));
            o.add("communityList", array(nearby, 5));
            return o;
        });

        s.route("/api/m/community/comment/list/v2", call -> {
            List<JsonObject> comments = newestFirst(byField(s, "communityComments", "communityId", call.intParam("id", 0)));
            return StandInServer.page("commentList", comments, call.intParam("currentPage", 1), POST_PAGE_SIZE);
        });
        s.route("/api/m/community/comment/my/add/v2", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return StandInServer.notSignedIn();
            }
            int communityId = call.intParam("communityId", 0);
            String text = call.param("comment", "").trim();
            if (s.store.find("communities", "id", String.valueOf(communityId)) == null) {
                return StandInServer.fail(1001, "该社区已下架");
            }
            if (text.isEmpty()) {
                return StandInServer.fail(400, "评论内容不能为空");
            }
            JsonObject comment = comment(s, user, text);
            comment.addProperty("communityId", communityId);
            s.store.add("communityComments", comment);
            JsonObject o = StandInServer.ok();
            o.addProperty("msg", "评论成功");
            return o;
        });

        s.route("/api/m/community/life/list/v2", call -> lifePage(s, call, "communityId"));
        s.route("/api/m/expert/community/life/list/v2", call -> lifePage(s, call, "expertId"));
        s.route("/api/m/expert/community/life/comment/list/v2", call -> {
            List<JsonObject> comments = byField(s, "lifeComments", "lifeId", call.intParam("lifeId", 0));
            return StandInServer.page("lifeCommentList", comments, call.intParam("currentPage", 1), POST_PAGE_SIZE);
        });
        // type 1 comments on the post, type 2 replies to the commenter byReplyId on it
        s.route("/api/m/expert/community/life/comment/my/add/v2", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return StandInServer.notSignedIn();
            }
            int lifeId = call.intParam("lifeId", 0);
            String text = call.param("comment", "").trim();
            if (s.store.find("lifePosts", "id", String.valueOf(lifeId)) == null) {
                return StandInServer.fail(1001, "该内容已删除");
            }
            if (text.isEmpty()) {
                return StandInServer.fail(400, "评论内容不能为空");
            }
            JsonObject comment = comment(s, user, text);
            comment.addProperty("lifeId", lifeId);
            int byReplyId = call.intParam("byReplyId", 0);
            JsonObject replied = s.store.find("users", "userId", String.valueOf(byReplyId));
            if (replied == null) {
                replied = s.store.find("experts", "id", String.valueOf(byReplyId));
            }
            if (call.intParam("type", 1) == 2 && replied != null) {
                comment.addProperty("byReplyId", byReplyId);
                comment.add("byReplyName", replied.get("name"));
            }
            s.store.add("lifeComments", comment);
            JsonObject o = StandInServer.ok();
            o.addProperty("msg", "评论成功");
            return o;
        });
        s.route("/api/m/expert/community/life/like/my/add/v2", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return StandInServer.notSignedIn();
            }
            int lifeId = call.intParam("lifeId", 0);
            if (s.store.find("lifePosts", "id", String.valueOf(lifeId)) == null) {
                return StandInServer.fail(1001, "该内容已删除");
            }
            if (!liked(s, user, lifeId)) {
                JsonObject like = new JsonObject();
                like.addProperty("lifeId", lifeId);
                like.add("userId", user.get("userId"));
                s.store.add("lifeLikes", like);
            }
            JsonObject o = StandInServer.ok();
            o.addProperty("msg", "点赞成功");
            return o;
        });
    }

    /**
     * The list's filters; a 0 or missing value does not filter (the city: see HouseApi.city).
     * Prices are per square metre.
     */
    private static boolean matches(StandInServer s, JsonObject c, StandInServer.Call call) {
        if (HouseApi.city(call) != 0 && num(c, "cityId") != HouseApi.city(call)) {
            return false;
        }
        for (String field : new String[]{"type", "districtId", "areaId"}) {
            int want = call.intParam(field, 0);
            if (want != 0 && num(c, field) != want) {
                return false;
            }
        }
        int low = call.intParam("priceLow", 0);
        int high = call.intParam("priceHigh", 0);
        if (num(c, "unitPrice") < low || (high != 0 && num(c, "unitPrice") > high)) {
            return false;
        }
        int bedroom = call.intParam("bedroom", 0);
        if (bedroom != 0) {
            boolean has = false;
            for (JsonObject h : byField(s, "houses", "communityId", num(c, "id"))) {
                has |= bedroom < 4 ? num(h, "bedroom") == bedroom : num(h, "bedroom") >= 4;
            }
            if (!has) {
                return false;
            }
        }
        String keyword = call.param("keyword", "").trim();
        return keyword.isEmpty() || text(c, "name").contains(keyword) || text(c, "address").contains(keyword);
    }

    /** A copy of the community with the numbers of its houses and experts. */
    private static JsonObject withCounts(StandInServer s, JsonObject c) {
        JsonObject copy = c.deepCopy();
        copy.addProperty("houseCount", byField(s, "houses", "communityId", num(c, "id")).size());
        copy.addProperty("expertCount", byField(s, "experts", "communityId", num(c, "id")).size());
        return copy;
    }

    private static JsonObject lifePage(StandInServer s, StandInServer.Call call, String owner) {
        List<JsonObject> posts = newestFirst(byField(s, "lifePosts", owner, call.intParam("id", 0)));
        int page = call.intParam("currentPage", 1);
        List<JsonObject> shown = lives(s, call.user(), posts);
        return StandInServer.page("lifeCommunityList", shown, page, POST_PAGE_SIZE);
    }

    /** Copies of the posts with their counts, the user's like flag and their first comments. */
    private static List<JsonObject> lives(StandInServer s, JsonObject user, List<JsonObject> posts) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : posts) {
            JsonObject copy = p.deepCopy();
            int id = num(p, "id");
            List<JsonObject> comments = byField(s, "lifeComments", "lifeId", id);
            copy.addProperty("commentCount", String.valueOf(comments.size()));
            copy.addProperty("likeCount", String.valueOf(byField(s, "lifeLikes", "lifeId", id).size()));
            copy.addProperty("likeFlag", liked(s, user, id) ? 1 : 0);
            copy.add("lifeCommentList", array(comments, 3));
            copy.addProperty("shareUrl", "http://www.property-portal.example/mweb/life/" + id);
            out.add(copy);
        }
        return out;
    }

    private static boolean liked(StandInServer s, JsonObject user, int lifeId) {
        if (user == null) {
            return false;
        }
        for (JsonObject like : byField(s, "lifeLikes", "lifeId", lifeId)) {
            if (text(like, "userId").equals(text(user, "userId"))) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject comment(StandInServer s, JsonObject user, String text) {
        JsonObject comment = new JsonObject();
        comment.addProperty("id", s.store.nextId());
        comment.add("userId", user.get("userId"));
        comment.add("name", user.has("name") ? user.get("name") : user.get("mobile"));
        comment.add("imgUrl", user.get("imgUrl"));
        comment.addProperty("time", HouseApi.now());
        comment.addProperty("comment", text);
        return comment;
    }

    private static JsonObject area(int id, String name) {
        JsonObject area = new JsonObject();
        area.addProperty("id", id);
        area.addProperty("name", name);
        area.add("areaList", new JsonArray());
        return area;
    }

    static List<JsonObject> byField(StandInServer s, String list, String field, int value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : s.store.list(list)) {
            if (num(o, field) == value) {
                out.add(o);
            }
        }
        return out;
    }

    /** Items are stored oldest first; shown newest first. */
    private static List<JsonObject> newestFirst(List<JsonObject> list) {
        Collections.reverse(list);
        return list;
    }

    private static JsonArray array(List<JsonObject> list, int max) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < Math.min(max, list.size()); i++) {
            out.add(list.get(i));
        }
        return out;
    }

    private static double distance(JsonObject c, double lat, double lng) {
        double dLat = c.get("latitude").getAsDouble() - lat;
        double dLng = c.get("longitude").getAsDouble() - lng;
        return dLat * dLat + dLng * dLng;
    }
}
