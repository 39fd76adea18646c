/*
 * Server stand-in: entrusts and agent applications (one path for both; type 1 applies for the
 * agent service, 2 sell, 3 buy, 4 rent wanted, 5 rent out, 7 policy consultation) and the
 * signed-in user's records of them, and the districts of a city for the entrust form's picker
 * (led by the "不限" entry the picker skips). Records are kept in the store list "entrusts"
 * {id, userId, cityId, cityTitle, type, name, mobile, communityId, district, community, acreage,
 * price, houseNumber, info, createTime}, newest last.
 */
package server;

import static server.HouseApi.num;
import static server.HouseApi.text;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class EntrustApi {
    static final int PAGE_SIZE = 10;
    private static final Map<Integer, String> TYPES = Map.of(1, "申请代办", 2, "卖房", 3, "买房", 4, "求租", 5, "出租", 7, "政策咨询");

    private EntrustApi() {
    }

    static void register(StandInServer s) {
        s.route("/api/m/agentapply/add/v2", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return StandInServer.notSignedIn();
            }
            int type = call.intParam("type", 0);
            String mobile = call.param("mobile", "").trim();
            JsonObject city = s.store.find("cities", "id", call.param("cityId", ""));
            if (!TYPES.containsKey(type) || city == null) {
                return StandInServer.fail(400, "委托类型或城市有误");
            }
            if (!mobile.matches("1\\d{10}")) {
                return StandInServer.fail(400, "请输入正确的手机号");
            }
            JsonObject community = s.store.find("communities", "id", call.param("communityId", ""));
            String district = call.param("district", community == null ? "" : text(community, "districtTitle"));
            String communityName = call.param("community", community == null ? "" : text(community, "name"));
            JsonObject entrust = new JsonObject();
            entrust.addProperty("id", s.store.nextId());
            entrust.add("userId", user.get("userId"));
            entrust.add("cityId", city.get("id"));
            entrust.add("cityTitle", city.get("name"));
            entrust.addProperty("type", type);
            entrust.addProperty("name", call.param("name", ""));
            entrust.addProperty("mobile", mobile);
            entrust.addProperty("communityId", call.intParam("communityId", 0));
            entrust.addProperty("district", district);
            entrust.addProperty("community", communityName);
            entrust.addProperty("acreage", call.param("acreage", ""));
            entrust.addProperty("price", call.param("price", ""));
            entrust.addProperty("houseNumber", call.param("houseNumber", ""));
            StringBuilder info = new StringBuilder(TYPES.get(type));
            for (String part : new String[]{district, communityName}) {
                if (!part.isEmpty()) {
                    info.append(" ").append(part);
                }
            }
            entrust.addProperty("info", info.toString());
            entrust.addProperty("createTime", HouseApi.now());
            s.store.add("entrusts", entrust);
            JsonObject o = StandInServer.ok();
            o.addProperty("msg", "提交成功");
            return o;
        });

        // the signed-in user's records, newest first
        s.route("/api/m/agentapply/list/v2", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return StandInServer.notSignedIn();
            }
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject e : s.store.list("entrusts")) {
                if (text(e, "userId").equals(text(user, "userId"))) {
                    mine.add(0, e);
                }
            }
            return StandInServer.page("dataList", mine, call.intParam("currentPage", 1), PAGE_SIZE);
        });

        s.route("/api/data/list/district", call -> {
            List<JsonObject> districts = new ArrayList<>();
            JsonObject all = new JsonObject();
            all.addProperty("id", 0);
            all.addProperty("name", "不限");
            districts.add(all);
            for (JsonObject d : s.store.list("districts")) {
                if (num(d, "cityId") == call.intParam("cityId", 0)) {
                    districts.add(d);
                }
            }
            JsonObject o = StandInServer.ok();
            o.add("dataList", s.gson.toJsonTree(districts));
            return o;
        });
    }
}
