/*
 * Server stand-in: the app's update check and the update package it downloads. The versions are
 * the store list "appVersions" {os, type, versionCode, versionName, flag (1 = forced),
 * updateContent, updateUrl}; the check answers the newest version of the asked os and app type,
 * with apkCheckContent the MD5 of the package that /download/find.apk serves for that version.
 */
package server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

final class UpdateApi {
    private UpdateApi() {
    }

    static void register(StandInServer s) {
        s.route("/common/version/check", call -> {
            JsonObject newest = null;
            for (JsonObject v : s.store.list("appVersions")) {
                if (v.get("os").getAsString().equals(call.param("os")) && v.get("type").getAsString().equals(call.param("type"))
                        && (newest == null || v.get("versionCode").getAsInt() > newest.get("versionCode").getAsInt())) {
                    newest = v;
                }
            }
            if (newest == null) {
                return StandInServer.fail(404, "no version of this app");
            }
            JsonObject data = newest.deepCopy();
            data.addProperty("apkCheckContent", md5(apk(newest.get("versionCode").getAsString())));
            JsonObject o = StandInServer.ok();
            o.add("data", data);
            return o;
        });
        s.route("/download/find.apk", call -> apk(call.param("versionCode", "")));
    }

    /** The package of a version: this stand-in has no real build, so a small file naming it. */
    static byte[] apk(String versionCode) {
        return ("find update package, version " + versionCode).getBytes(StandardCharsets.UTF_8);
    }

    private static String md5(byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
