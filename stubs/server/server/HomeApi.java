/*
 * Server stand-in: the home feed and what opens from it. /api/m/index/v3 answers a city's feed:
 * banners (headList, from "homeBanners"), the news flash (newsThemeList: the themes of
 * "newsThemes", each with the city's news of that type as items), the latest news (newsList),
 * recommended communities and houses of the city, and the community nearest to the coordinates
 * sent (nearCommunity). A city id of 0 (none picked yet) is the default city 1. The city list
 * (/api/data/list/city/v3: every city in dataList, the hot ones in hotList) and the search over a
 * city's communities, experts and houses (/api/m/search/v2, by keyword, paged).
 */
package server;

import static server.HouseApi.num;
import static server.HouseApi.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class HomeApi {
    /** Recommended items of each kind on the home feed. */
    static final int RECOMMENDED = 4;
    /** Items of each kind on a page of the search. */
    static final int SEARCH_PAGE_SIZE = 10;

    private HomeApi() {
    }

    static void register(StandInServer s) {
        s.route("/api/m/index/v3", call -> {
            int city = call.intParam("cityId", 0) == 0 ? 1 : call.intParam("cityId", 0);
            JsonObject o = StandInServer.ok();
            o.add("headList", array(ofCity(s, "homeBanners", city), Integer.MAX_VALUE));
            JsonArray themes = new JsonArray();
            for (JsonObject theme : s.store.list("newsThemes")) {
                JsonArray items = new JsonArray();
                for (JsonObject news : ofCity(s, "news", city)) {
                    if (num(news, "type") == num(theme, "id")) {
                        JsonObject item = new JsonObject();
                        item.add("id", news.get("id"));
                        item.add("name", news.get("title"));
                        item.add("tag", news.get("tag"));
                        item.add("url", news.get("url"));
                        item.add("title", news.get("title"));
                        item.add("subtitle", news.get("summary"));
                        item.add("imgUrl", news.get("imageUrl"));
                        items.add(item);
                    }
                }
                if (items.size() > 0) {
                    JsonObject t = new JsonObject();
                    t.add("id", theme.get("id"));
                    t.add("name", theme.get("name"));
                    t.add("items", items);
                    themes.add(t);
                }
            }
            o.add("newsThemeList", themes);
            o.add("newsList", array(ofCity(s, "news", city), RECOMMENDED));
            o.add("communityList", array(ofCity(s, "communities", city), RECOMMENDED));
            o.add("houseList", array(ofCity(s, "houses", city), RECOMMENDED));
            JsonObject near = new JsonObject();
            near.addProperty("address", nearest(s, city, call.param("latitude"), call.param("longitude")));
            o.add("nearCommunity", near);
            o.addProperty("helpcUrl", "http://www.property-portal.example/mweb/help");
            o.addProperty("aboutcUrl", "http://www.property-portal.example/mweb/about");
            return o;
        });

        s.route("/api/data/list/city/v3", call -> {
            JsonObject o = StandInServer.ok();
            List<JsonObject> hot = new ArrayList<>();
            for (JsonObject c : s.store.list("cities")) {
                if (num(c, "hot") == 1) {
                    hot.add(c);
                }
            }
            o.add("dataList", array(s.store.list("cities"), Integer.MAX_VALUE));
            o.add("hotList", array(hot, Integer.MAX_VALUE));
            return o;
        });

        // a city's communities, experts and houses whose names hold the keyword (city 0: all)
        s.route("/api/m/search/v2", call -> {
            int city = call.intParam("cityId", 0);
            String keyword = call.param("keyword", "").trim();
            int page = call.intParam("currentPage", 1);
            JsonObject o = StandInServer.ok();
            o.add("communityList", page(search(s, "communities", city, keyword, "name", "address"), page));
            o.add("expertList", page(search(s, "experts", city, keyword, "name", "communityName"), page));
            o.add("houseList", page(search(s, "houses", city, keyword, "title", "communityName"), page));
            o.addProperty("currentPage", page);
            return o;
        });
    }

    private static List<JsonObject> ofCity(StandInServer s, String list, int city) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : s.store.list(list)) {
            if (num(o, "cityId") == city) {
                out.add(o);
            }
        }
        return out;
    }

    private static List<JsonObject> search(StandInServer s, String list, int city, String keyword, String... fields) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : s.store.list(list)) {
            if (city != 0 && num(o, "cityId") != city) {
                continue;
            }
            for (String field : fields) {
                if (text(o, field).contains(keyword)) {
                    out.add(o);
                    break;
                }
            }
        }
        return out;
    }

    private static JsonArray page(List<JsonObject> all, int page) {
        JsonArray out = new JsonArray();
        int from = Math.max(0, (page - 1) * SEARCH_PAGE_SIZE);
        for (int i = from; i < Math.min(all.size(), from + SEARCH_PAGE_SIZE); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private static JsonArray array(List<JsonObject> list, int max) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < Math.min(max, list.size()); i++) {
            out.add(list.get(i));
        }
        return out;
    }

    /** The name of the city's community nearest to the coordinates, "" without coordinates. */
    private static String nearest(StandInServer s, int city, String latitude, String longitude) {
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(latitude);
            lng = Double.parseDouble(longitude);
        } catch (RuntimeException e) {
            return "";
        }
        String name = "";
        double best = Double.MAX_VALUE;
        for (JsonObject c : ofCity(s, "communities", city)) {
            if (!c.has("latitude") || !c.has("longitude")) {
                continue;
            }
            double d = Math.pow(c.get("latitude").getAsDouble() - lat, 2) + Math.pow(c.get("longitude").getAsDouble() - lng, 2);
            if (d < best) {
                best = d;
                name = text(c, "name");
            }
        }
        return name;
    }
}
