/*
 * Server stand-in: the push device binding. /m/push/device/update/v2 ties the signed-in user's
 * push registration id (deviceToken) for an app type to that user, in the store list
 * "pushDevices" {userId, appType, deviceToken}: one record per device token.
 */
package server;

import com.google.gson.JsonObject;

final class PushApi {
    private PushApi() {
    }

    static void register(StandInServer s) {
        s.route("/api/m/push/device/update/v2", call -> {
            if (call.user() == null) {
                return StandInServer.notSignedIn();
            }
            String token = call.param("deviceToken", "");
            if (token.isEmpty()) {
                return StandInServer.fail(400, "deviceToken missing");
            }
            JsonObject old = s.store.find("pushDevices", "deviceToken", token);
            if (old != null) {
                s.store.remove("pushDevices", old);
            }
            JsonObject device = new JsonObject();
            device.add("userId", call.user().get("userId"));
            device.addProperty("appType", call.param("appType", ""));
            device.addProperty("deviceToken", token);
            s.store.add("pushDevices", device);
            return StandInServer.ok();
        });
    }
}
