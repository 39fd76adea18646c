/*
 * Server stand-in: the intention wizard's expert cards (/m/expert/list/filter/qa/v2). The experts
 * of the request's city (cityId) and district (districtId; 0, the district list's 不限, takes every
 * district of the city), paged by currentPage, CARD_PAGE_SIZE to a page.
 */
package server;

import static server.HouseApi.num;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class IntentionApi {
    /** The cards of one page (the wizard's 下一页 asks for the next page). */
    static final int CARD_PAGE_SIZE = 10;

    private IntentionApi() {
    }

    static void register(StandInServer s) {
        s.route("/api/m/expert/list/filter/qa/v2", call -> {
            int cityId = call.intParam("cityId", 0);
            int districtId = call.intParam("districtId", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : s.store.list("experts")) {
                if (num(e, "cityId") == cityId && (districtId == 0 || num(e, "districtId") == districtId)) {
                    out.add(ExpertApi.withCounts(s, e));
                }
            }
            return StandInServer.page("dataList", out, call.intParam("currentPage", 1), CARD_PAGE_SIZE);
        });
    }
}
