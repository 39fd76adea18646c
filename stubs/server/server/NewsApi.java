/*
 * Server stand-in: news of a city by category (/data/news/list/v2: cityId, type, currentPage; 12 to
 * a page, from the store list "news"; a city id of 0, none picked yet, is the default city 1) and
 * the web pages the app opens under /mweb/: a news item's page, the share pages of houses,
 * communities, experts and community-life posts, the invitation page of a code, and the fixed pages
 * of the store list "pages" ({path, title, text}: help, about, agreements, the ads' pages). Each page is a small HTML document of the item's
 * title and text.
 */
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class NewsApi {
    /** Items per page of the news list (NewsTypeActivity counts 12 to a page). */
    static final int PAGE_SIZE = 12;

    private NewsApi() {
    }

    static void register(StandInServer s) {
        s.route("/api/data/news/list/v2", call -> {
            String city = call.param("cityId", "0").equals("0") ? "1" : call.param("cityId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject n : s.store.list("news")) {
                if (text(n, "cityId").equals(city) && text(n, "type").equals(call.param("type", ""))) {
                    out.add(n);
                }
            }
            return StandInServer.page("dataList", out, call.intParam("currentPage", 1), PAGE_SIZE);
        });

        s.route("/mweb/news/", call -> {
            for (JsonObject n : s.store.list("news")) {
                if (text(n, "url").endsWith(call.path)) {
                    return html(text(n, "title"), text(n, "description"));
                }
            }
            return notFound(call);
        });
        item(s, "/mweb/community/", "communities", "name", "info");
        item(s, "/mweb/expert/", "experts", "name", "info");
        item(s, "/mweb/life/", "lifePosts", "name", "content");
        item(s, "/mweb/house/", "houses", "title", "info");
        s.route("/mweb/invite/", call -> html("邀请好友", "邀请码 " + call.path.substring("/mweb/invite/".length())));
        StandInServer.Handler page = call -> {
            JsonObject p = s.store.find("pages", "path", call.path);
            return p == null ? notFound(call) : html(text(p, "title"), text(p, "text"));
        };
        s.route("/mweb/", page);
        s.route("/mweb/agreement/", page);
    }

    /** The page of a stored item, by the id at the end of the path. */
    private static void item(StandInServer s, String prefix, String list, String title, String body) {
        s.route(prefix, call -> {
            JsonObject o = s.store.find(list, "id", call.path.substring(prefix.length()));
            return o == null ? notFound(call) : html(text(o, title), text(o, body));
        });
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head>"
                + "<body><h1>" + escape(title) + "</h1><p>" + escape(body) + "</p></body></html>";
    }

    private static JsonObject notFound(StandInServer.Call call) {
        return StandInServer.fail(404, "no such page: " + call.path);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
