/*
 * Server stand-in: what the app's start asks for. /api/data/list/advertisement answers the
 * advertisement groups (positionList, from "adGroups"; the privacy agreement is the group with
 * nocode "202102012401") and the launch (splash) ads (launchList, from "launchAds") of the city
 * and app type asked (city 0 is the default city 1); the launch ads' images are served at their
 * own paths as PNGs drawn here.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;

import javax.imageio.ImageIO;

final class StartApi {
    private StartApi() {
    }

    static void register(StandInServer s) {
        // advertisement groups and launch ads of the city, for the app type asked
        s.route("/api/data/list/advertisement", call -> {
            JsonObject o = StandInServer.ok();
            // city 0: none picked yet, the default city 1 (as for the home feed)
            String city = "0".equals(call.param("cityId", "")) ? "1" : call.param("cityId", "");
            String appType = call.param("appType", "");
            JsonArray groups = new JsonArray();
            for (JsonObject g : s.store.list("adGroups")) {
                if (matches(g, "cityId", city) && matches(g, "appType", appType)) {
                    groups.add(g);
                }
            }
            JsonArray launch = new JsonArray();
            for (JsonObject ad : s.store.list("launchAds")) {
                if (matches(ad, "cityId", city) && matches(ad, "appType", appType)) {
                    launch.add(ad);
                }
            }
            o.add("positionList", groups);
            o.add("launchList", launch);
            o.add("headList", new JsonArray());
            return o;
        });
        // the launch ads' pictures, one colour each
        for (JsonObject ad : s.store.list("launchAds")) {
            int id = ad.get("id").getAsInt();
            s.route(URI.create(ad.get("source").getAsString()).getPath(),
                    call -> png(360, 640, new Color(40 + 60 * id % 200, 120, 160)));
        }
    }

    /** True when the record has no such field, the request gives none, or they are equal. */
    private static boolean matches(JsonObject record, String field, String value) {
        return value.isEmpty() || !record.has(field) || record.get(field).getAsString().equals(value);
    }

    static byte[] png(int width, int height, Color color) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        g.setColor(color.brighter());
        g.fillOval(width / 4, height / 4, width / 2, width / 2);
        g.dispose();
        return png(image);
    }

    static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
