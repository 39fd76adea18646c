/* Server stand-in: what the app's start asks for (advertisement groups, among them the privacy agreement). */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class StartApi {
    private StartApi() {
    }

    static void register(StandInServer s) {
        // advertisement groups of the city, for the app type asked
        s.route("/api/data/list/advertisement", call -> {
            JsonObject o = StandInServer.ok();
            JsonArray groups = new JsonArray();
            String city = call.param("cityId", "");
            for (JsonObject g : s.store.list("adGroups")) {
                if (!g.has("cityId") || g.get("cityId").getAsString().equals(city) || city.isEmpty()) {
                    groups.add(g);
                }
            }
            o.add("positionList", groups);
            return o;
        });
    }
}
