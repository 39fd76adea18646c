/*
 * Server stand-in: the IM service behind the Jiguang JMessage stand-in (stubs/java/cn/jpush/im/...,
 * whose StandInImClient tells the protocol). Paths under /im/ (the client reaches them on host
 * im.stand-in.example): login (any non-empty username with any password signs that IM user in; an
 * IM session is a token the client sends in X-Im-Token), logout, send, poll (the user's messages,
 * to or from them, after a given id), user (an IM user by username). IM usernames are the app's
 * user ids (users.userId) or expert ids (experts.id); nickname and avatar come from that record's
 * name and imgUrl. Messages are kept in the store list "imMessages" {id, cid, from, to, type, text,
 * extras, duration, name, media, time}; IM sessions in "imSessions" {token, username}.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.UUID;

public final class ImApi {
    private ImApi() {
    }

    static void register(StandInServer s) {
        s.route("/im/login", call -> {
            String username = call.param("username", "");
            if (username.isEmpty()) {
                return StandInServer.fail(400, "username missing");
            }
            JsonObject session = new JsonObject();
            session.addProperty("token", UUID.randomUUID().toString());
            session.addProperty("username", username);
            s.store.add("imSessions", session);
            JsonObject o = StandInServer.ok();
            o.add("token", session.get("token"));
            o.add("user", userInfo(s, username));
            return o;
        });
        s.route("/im/logout", call -> {
            JsonObject session = session(s, call);
            if (session != null) {
                s.store.remove("imSessions", session);
            }
            return StandInServer.ok();
        });
        s.route("/im/user", call -> {
            String username = call.param("username", "");
            if (username.isEmpty()) {
                return StandInServer.fail(400, "username missing");
            }
            JsonObject o = StandInServer.ok();
            o.add("user", userInfo(s, username));
            return o;
        });
        s.route("/im/send", call -> {
            JsonObject session = session(s, call);
            if (session == null) {
                return StandInServer.notSignedIn();
            }
            String to = call.param("to", "");
            if (to.isEmpty()) {
                return StandInServer.fail(400, "to missing");
            }
            String cid = call.param("cid");
            JsonObject m = cid == null ? null : s.store.find("imMessages", "cid", cid);
            if (m == null) {
                JsonElement extras = JsonParser.parseString(call.param("extras", "{}"));
                m = message(s, session.get("username").getAsString(), to, call.param("type", "text"), call.param("text"),
                        extras.isJsonObject() ? extras.getAsJsonObject() : new JsonObject(), cid);
                if (call.param("duration") != null) {
                    m.addProperty("duration", call.intParam("duration", 0));
                }
                m.addProperty("name", call.param("name"));
                m.addProperty("media", call.param("media"));
            }
            JsonObject o = StandInServer.ok();
            o.add("id", m.get("id"));
            o.add("time", m.get("time"));
            return o;
        });
        s.route("/im/poll", call -> {
            JsonObject session = session(s, call);
            if (session == null) {
                return StandInServer.notSignedIn();
            }
            String me = session.get("username").getAsString();
            long after;
            try {
                after = Long.parseLong(call.param("after", "0").trim());
            } catch (NumberFormatException e) {
                after = 0;
            }
            JsonArray messages = new JsonArray();
            for (JsonObject m : s.store.list("imMessages")) {
                if (m.get("id").getAsLong() > after
                        && (me.equals(m.get("to").getAsString()) || me.equals(m.get("from").getAsString()))) {
                    messages.add(m);
                }
            }
            JsonObject o = StandInServer.ok();
            o.add("messages", messages);
            return o;
        });
    }

    /**
     * Delivers a text message from one IM user to another, as if sent from a client of the sender:
     * the receiver's client gets it with its next poll. Answers the stored message.
     */
    public static JsonObject deliver(StandInServer s, String from, String to, String text) {
        synchronized (s) {
            return message(s, from, to, "text", text, new JsonObject(), null);
        }
    }

    private static JsonObject message(StandInServer s, String from, String to, String type, String text, JsonObject extras, String cid) {
        JsonObject m = new JsonObject();
        int id = s.store.nextId();
        m.addProperty("id", id);
        m.addProperty("cid", cid != null ? cid : "server-" + id);
        m.addProperty("from", from);
        m.addProperty("to", to);
        m.addProperty("type", type);
        m.addProperty("text", text);
        m.add("extras", extras);
        m.addProperty("time", System.currentTimeMillis());
        s.store.add("imMessages", m);
        s.log("im " + from + " -> " + to + " (" + type + "): " + (text == null ? "" : text));
        return m;
    }

    private static JsonObject session(StandInServer s, StandInServer.Call call) {
        String token = call.headers.get("x-im-token");
        return token == null ? null : s.store.find("imSessions", "token", token);
    }

    /** The IM user: the app's user (by userId) or expert (by id) of that IM username. */
    static JsonObject userInfo(StandInServer s, String username) {
        JsonObject record = s.store.find("users", "userId", username);
        if (record == null) {
            record = s.store.find("experts", "id", username);
        }
        JsonObject user = new JsonObject();
        user.addProperty("username", username);
        user.addProperty("nickname", record == null || field(record, "name") == null ? "" : field(record, "name"));
        user.addProperty("avatar", record == null || field(record, "imgUrl") == null ? "" : field(record, "imgUrl"));
        JsonObject extras = new JsonObject();
        if (record != null && field(record, "imgUrl") != null) {
            extras.addProperty("imgUrl", field(record, "imgUrl"));
        }
        user.add("extras", extras);
        return user;
    }

    private static String field(JsonObject o, String name) {
        return o != null && o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }
}
