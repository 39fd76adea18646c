/*
 * Server stand-in: communities for the map (/m/community/list/map/v2). With a point (latitude,
 * longitude) it answers the communities within NEARBY_KM of it, nearest first; with a keyword, the
 * communities whose name or address holds it (around the point when one is given, else in the
 * city). A type of 0 or none takes every type. Twenty to a page, as the map screen counts.
 */
package server;

import static server.HouseApi.num;
import static server.HouseApi.text;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class MapApi {
    static final int PAGE_SIZE = 20;
    /** How far from the given point a community counts as nearby. */
    static final double NEARBY_KM = 10;

    private MapApi() {
    }

    static void register(StandInServer s) {
        s.route("/api/m/community/list/map/v2", call -> {
            String keyword = call.param("keyword", "").trim();
            boolean around = call.param("latitude") != null && call.param("longitude") != null;
            double lat = around ? Double.parseDouble(call.param("latitude")) : 0;
            double lng = around ? Double.parseDouble(call.param("longitude")) : 0;
            int type = call.intParam("type", 0);
            int city = call.intParam("cityId", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : s.store.list("communities")) {
                if ((type == 0 || num(c, "type") == type)
                        && (keyword.isEmpty() ? around && km(c, lat, lng) <= NEARBY_KM
                        : (text(c, "name").contains(keyword) || text(c, "address").contains(keyword))
                        && (around || city == 0 || num(c, "cityId") == city))) {
                    JsonObject copy = c.deepCopy();
                    copy.addProperty("shareUrl", "http://www.property-portal.example/mweb/community/" + num(c, "id"));
                    out.add(copy);
                }
            }
            if (around) {
                out.sort(Comparator.comparingDouble(c -> km(c, lat, lng)));
            }
            return StandInServer.page("dataList", out, call.intParam("currentPage", 1), PAGE_SIZE);
        });
    }

    /** Great-circle distance in kilometres. */
    static double km(JsonObject c, double lat, double lng) {
        double p1 = Math.toRadians(lat), p2 = Math.toRadians(c.get("latitude").getAsDouble());
        double dp = p2 - p1, dl = Math.toRadians(c.get("longitude").getAsDouble() - lng);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
