/*
 * Server stand-in: houses. The house list filtered and paged by what the list screens send, the
 * house detail (which records the signed-in user's footmark), favourites add/cancel for houses and
 * communities, and the call log. Favourites are kept in the store list "favorites" and footmarks in
 * "footmarks", each {userId, kind ("house", "community", "expert"), itemId, time}, newest last; the
 * mine screens' list endpoints read them. Call records go to "callLogs".
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class HouseApi {
    /** Items per page of the house list (the list screens count 12 to a page). */
    static final int PAGE_SIZE = 12;

    private HouseApi() {
    }

    static void register(StandInServer s) {
        s.route("/api/m/house/list/v2", call -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject h : s.store.list("houses")) {
                if (matches(h, call)) {
                    out.add(h);
                }
            }
            out.sort(Comparator.comparing((JsonObject h) -> text(h, "pubTime")).reversed());
            return StandInServer.page("dataList", out, call.intParam("currentPage", 1), PAGE_SIZE);
        });

        s.route("/api/m/house/index/v2", call -> {
            JsonObject house = s.store.find("houses", "id", call.param("id", ""));
            if (house == null) {
                return StandInServer.fail(1001, "该房源已下架");
            }
            house.addProperty("pageview", num(house, "pageview") + 1);
            JsonObject user = call.user();
            footmark(s, user, "house", house.get("id").getAsInt());
            JsonObject o = StandInServer.ok();
            o.add("data", house);
            JsonObject expert = s.store.find("experts", "id", text(house, "expertId"));
            o.add("expertData", expert);
            o.addProperty("favoriteStatus", findFavorite(s, user, "house", house.get("id").getAsInt()) == null ? 0 : 1);
            JsonArray others = new JsonArray();
            for (JsonObject h : s.store.list("houses")) {
                if (text(h, "communityId").equals(text(house, "communityId")) && !h.equals(house) && others.size() < 3) {
                    others.add(h);
                }
            }
            o.add("houseList", others);
            o.add("houseTagsList", house.has("tags") ? house.get("tags") : new JsonArray());
            JsonArray images = new JsonArray();
            if (house.has("imgUrl")) {
                JsonObject image = new JsonObject();
                image.add("imgUrl", house.get("imgUrl"));
                images.add(image);
            }
            o.add("imgUrlList", house.has("imgUrlList") ? house.get("imgUrlList") : images);
            JsonObject community = s.store.find("communities", "id", text(house, "communityId"));
            o.add("communityInfoList", community != null && community.has("infoList") ? community.get("infoList") : new JsonArray());
            o.addProperty("shareUrl", "http://www.property-portal.example/mweb/house/" + house.get("id").getAsString());
            return o;
        });

        // type: 1 a house, 2 an expert, 3 a community
        s.route("/api/m/favorites/my/add/v2", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return StandInServer.notSignedIn();
            }
            String kind = kind(call.param("type", ""));
            int id = call.intParam("id", 0);
            if (kind == null || !exists(s, kind, id)) {
                return StandInServer.fail(400, "收藏对象不存在");
            }
            if (findFavorite(s, user, kind, id) == null) {
                s.store.add("favorites", mark(user, kind, id));
            }
            JsonObject o = StandInServer.ok();
            o.addProperty("msg", "收藏成功");
            return o;
        });
        s.route("/api/m/favorites/my/cancel/v2", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return StandInServer.notSignedIn();
            }
            JsonObject favorite = findFavorite(s, user, kind(call.param("type", "")), call.intParam("id", 0));
            if (favorite != null) {
                s.store.remove("favorites", favorite);
            }
            JsonObject o = StandInServer.ok();
            o.addProperty("msg", "取消收藏");
            return o;
        });

        s.route("/api/m/calllog/add/v2", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return StandInServer.notSignedIn();
            }
            JsonObject record = new JsonObject();
            record.add("userId", user.get("userId"));
            record.addProperty("expertId", call.intParam("expertId", 0));
            record.addProperty("userMobile", call.param("userMobile", ""));
            record.addProperty("expertMobile", call.param("expertMobile", ""));
            record.addProperty("time", now());
            s.store.add("callLogs", record);
            return StandInServer.ok();
        });
    }

    /**
     * The list's filters; a 0 or missing value does not filter (the city: see city). bedroom 1 to 3 asks for that many
     * bedrooms and 4 for more than three; price bounds are in the house's own unit.
     */
    private static boolean matches(JsonObject h, StandInServer.Call call) {
        // a community's or an expert's houses are listed whatever the city
        if (call.intParam("communityId", 0) == 0 && call.intParam("expertId", 0) == 0 && city(call) != 0 && num(h, "cityId") != city(call)) {
            return false;
        }
        for (String field : new String[]{"type", "ownershipType", "districtId", "areaId", "expertId", "communityId"}) {
            int want = call.intParam(field, 0);
            if (want != 0 && num(h, field) != want) {
                return false;
            }
        }
        int bedroom = call.intParam("bedroom", 0);
        if (bedroom != 0 && (bedroom < 4 ? num(h, "bedroom") != bedroom : num(h, "bedroom") < 4)) {
            return false;
        }
        double price = h.has("price") ? h.get("price").getAsDouble() : 0;
        int low = call.intParam("priceLow", 0);
        int high = call.intParam("priceHigh", 0);
        if (price < low || (high != 0 && price > high)) {
            return false;
        }
        String keyword = call.param("keyword", "").trim();
        return keyword.isEmpty() || text(h, "title").contains(keyword) || text(h, "communityName").contains(keyword);
    }

    /**
     * The city a list asks for: none picked yet (0) is the default city 1, as on the home feed; a
     * missing cityId does not filter (0 is returned).
     */
    static int city(StandInServer.Call call) {
        String city = call.param("cityId");
        return city == null ? 0 : "0".equals(city.trim()) ? 1 : call.intParam("cityId", 0);
    }

    /** The kind of a favourite type number, or null. */
    static String kind(String type) {
        switch (type) {
            case "1":
                return "house";
            case "2":
                return "expert";
            case "3":
                return "community";
            default:
                return null;
        }
    }

    private static boolean exists(StandInServer s, String kind, int id) {
        String list = kind.equals("house") ? "houses" : kind.equals("expert") ? "experts" : "communities";
        return s.store.find(list, "id", String.valueOf(id)) != null;
    }

    static JsonObject findFavorite(StandInServer s, JsonObject user, String kind, int id) {
        return find(s, "favorites", user, kind, id);
    }

    private static JsonObject find(StandInServer s, String list, JsonObject user, String kind, int id) {
        if (user == null || kind == null) {
            return null;
        }
        for (JsonObject m : s.store.list(list)) {
            if (text(m, "userId").equals(text(user, "userId")) && text(m, "kind").equals(kind) && num(m, "itemId") == id) {
                return m;
            }
        }
        return null;
    }

    /** Records that the signed-in user viewed the item: one footmark per item, moved to the end. */
    static void footmark(StandInServer s, JsonObject user, String kind, int id) {
        if (user == null) {
            return;
        }
        JsonObject old = find(s, "footmarks", user, kind, id);
        if (old != null) {
            s.store.remove("footmarks", old);
        }
        s.store.add("footmarks", mark(user, kind, id));
    }

    private static JsonObject mark(JsonObject user, String kind, int id) {
        JsonObject m = new JsonObject();
        m.add("userId", user.get("userId"));
        m.addProperty("kind", kind);
        m.addProperty("itemId", id);
        m.addProperty("time", now());
        return m;
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int num(JsonObject o, String field) {
        JsonElement e = o.get(field);
        try {
            return e == null || e.isJsonNull() ? 0 : e.getAsInt();
        } catch (RuntimeException ex) {
            return 0;
        }
    }
}
