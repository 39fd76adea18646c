/*
 * Server stand-in: a city's data (/data/citydata/v3), read by the loan and tax calculators and by
 * the home feed: the search hint and price ranges (generalData), the housing-fund and business loan
 * rates (fractions, e.g. 0.031 for 3.1%) and the tax rules. Seeded per city in the store list
 * "cityData"; a city without a record gets empty lists.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class CalculatorApi {
    private CalculatorApi() {
    }

    static void register(StandInServer s) {
        s.route("/api/data/citydata/v3", call -> {
            JsonObject o = StandInServer.ok();
            JsonObject data = s.store.find("cityData", "cityId", call.param("cityId", ""));
            JsonObject general = new JsonObject();
            for (String list : new String[]{"priceList", "rentPriceList", "unitPriceList"}) {
                general.add(list, new JsonArray());
            }
            o.add("generalData", general);
            for (String list : new String[]{"loanRateAccumulationFundData", "loanRateBusinessData", "loanRateBusinessData2", "taxesData"}) {
                o.add(list, new JsonArray());
            }
            if (data != null) {
                data.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
                o.remove("cityId");
            }
            return o;
        });
    }
}
