/*
 * Stand-in for the working core of Jiguang JMessage (not served by any registry): the IM client
 * behind JMessageClient, which carries messages between users through the IM part of the app's
 * server stand-in (stubs/server/server/ImApi.java). HTTP over OkHttp to http://im.stand-in.example/im/...
 * (the JVM's proxy properties route that host to the stand-in); answers are JSON envelopes
 * {status: 1 = success, 1020 = no IM session, msg, ...}; requests of a session carry its token in
 * the X-Im-Token header.
 *
 *   POST login   username, password          -> token, user {username, nickname, avatar, extras}
 *   GET  poll    after=<last server id seen> -> messages [{id, cid, from, to, type, text, extras,
 *                                               duration, name, media (base64), time}]
 *   POST send    cid, to, type (text|image|voice), text, extras (JSON object of strings),
 *                duration, name, media (base64 of the file)  -> id, time
 *   POST logout
 *   GET  user    username=<IM username>      -> user
 *
 * After sign-in the client catches up once (messages that came while signed out go into their
 * conversations, unread, with one ConversationRefreshEvent per conversation), answers the login
 * callback, then polls every 300 ms while signed in: each new message from another user goes into
 * the conversation with its sender (unread + 1) and a MessageEvent goes to every event receiver.
 * Conversations and unread counts live on this client, per signed-in user, as the SDK keeps them
 * locally (in memory here: init starts afresh). Callbacks and events run on the main thread; an
 * event goes to the receiver's public onEvent(T) and onEventMainThread(T) for the event's class
 * (or its nearest superclass the receiver has a method for). Received images and voices are saved
 * under the cache dir's "jmessage" folder. Code -1 answers a call the server could not be asked.
 */
package cn.jpush.im.android.api.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.MediaContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.event.ConversationRefreshEvent;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.api.BasicCallback;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class StandInImClient {

    static final String BASE = "http://im.stand-in.example/im/";
    static final long POLL_INTERVAL_MS = 300;
    static final int ERROR_NO_ANSWER = -1;
    static final int STATUS_OK = 1;
    static final int STATUS_NO_SESSION = 1020;
    private static final String TAG = "JMessageStandIn";
    private static final String[] HANDLER_NAMES = {"onEvent", "onEventMainThread"};

    /** Guards all client state, the conversations' included. */
    static final Object LOCK = new Object();
    private static final StandInImClient INSTANCE = new StandInImClient();

    private final OkHttpClient http = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build();
    /** Sends (and logouts) in the order they were asked for. */
    private final ExecutorService sender = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "jmessage-send");
        t.setDaemon(true);
        return t;
    });
    private final List<Object> receivers = new CopyOnWriteArrayList<>();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, UserInfo> users = new HashMap<>();
    private Context context;
    private Session session;
    private int lastLocalId;

    /** What this client keeps for one IM user. */
    static final class Account {
        final String username;
        UserInfo me;
        final List<Conversation> conversations = new ArrayList<>();
        /** Keys of the messages this client has, so the poll skips them. */
        final Set<String> cids = new HashSet<>();
        long lastId;

        Account(String username) {
            this.username = username;
        }

        Conversation find(String username) {
            for (Conversation c : conversations) {
                if (c.target.getUserName().equals(username)) {
                    return c;
                }
            }
            return null;
        }
    }

    private static final class Session {
        final Account account;
        final String token;
        volatile boolean active = true;

        Session(Account account, String token) {
            this.account = account;
            this.token = token;
        }
    }

    private StandInImClient() {
    }

    public static StandInImClient get() {
        return INSTANCE;
    }

    int nextLocalId() {
        synchronized (LOCK) {
            return ++lastLocalId;
        }
    }

    // ---- what JMessageClient asks ----

    /** Starts afresh: any session ends, conversations, user infos and event receivers are dropped. */
    public void init(Context ctx) {
        Session old;
        synchronized (LOCK) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
            old = session;
            session = null;
            accounts.clear();
            users.clear();
        }
        receivers.clear();
        if (old != null) {
            old.active = false;
        }
    }

    public void registerEventReceiver(Object receiver) {
        if (receiver != null && !receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public void login(final String username, final String password, final RequestCallback<List<DeviceInfo>> callback) {
        Thread t = new Thread(() -> doLogin(username, password, callback), "jmessage-login");
        t.setDaemon(true);
        t.start();
    }

    public void logout() {
        final Session s;
        synchronized (LOCK) {
            s = session;
            session = null;
        }
        if (s == null) {
            return;
        }
        s.active = false;
        sender.execute(() -> {
            try {
                call(new Request.Builder().url(BASE + "logout").post(new FormBody.Builder().build()), s.token);
            } catch (IOException e) {
                Log.w(TAG, "logout not told to the server: " + e);
            }
        });
    }

    public UserInfo getMyInfo() {
        synchronized (LOCK) {
            return session == null ? null : session.account.me;
        }
    }

    public Conversation getConversation(String username) {
        synchronized (LOCK) {
            return session == null || username == null ? null : session.account.find(username);
        }
    }

    Conversation createConversation(String username) {
        if (username == null || getMyInfo() == null) {
            return null;
        }
        Conversation existing = getConversation(username);
        if (existing != null) {
            return existing;
        }
        UserInfo target = user(username);
        synchronized (LOCK) {
            if (session == null) {
                return null;
            }
            Account a = session.account;
            Conversation c = a.find(username);
            if (c == null) {
                c = new Conversation(a, target);
                a.conversations.add(c);
            }
            return c;
        }
    }

    public boolean deleteConversation(String username) {
        synchronized (LOCK) {
            Conversation c = getConversation(username);
            return c != null && session.account.conversations.remove(c);
        }
    }

    /** The signed-in user's conversations, latest message first; null while nobody is signed in. */
    public List<Conversation> getConversations() {
        synchronized (LOCK) {
            if (session == null) {
                return null;
            }
            List<Conversation> list = new ArrayList<>(session.account.conversations);
            list.sort(Comparator.comparingLong(Conversation::getLastMsgDate).reversed());
            return list;
        }
    }

    public int getUnreadCount() {
        synchronized (LOCK) {
            int count = 0;
            if (session != null) {
                for (Conversation c : session.account.conversations) {
                    count += c.unread;
                }
            }
            return count;
        }
    }

    /** Sends the message to /im/send (without a session the server answers 1020), then answers its callback. */
    public void send(final Message message) {
        final String token;
        synchronized (LOCK) {
            token = session != null && session.account == message.conversation.account ? session.token : null;
        }
        sender.execute(() -> {
            int code;
            String desc;
            try {
                JsonObject answer = call(new Request.Builder().url(BASE + "send").post(sendForm(message)), token);
                code = status(answer) == STATUS_OK ? 0 : status(answer);
                desc = code == 0 ? "" : text(answer, "msg");
                if (code == 0) {
                    message.serverMessageId = answer.get("id").getAsLong();
                }
            } catch (IOException e) {
                code = ERROR_NO_ANSWER;
                desc = "IM server not reached: " + e.getMessage();
            }
            final BasicCallback callback = message.onSendComplete;
            if (callback != null) {
                final int c = code;
                final String d = desc;
                onMain(() -> callback.gotResult(c, d));
            }
        });
    }

    // ---- inside ----

    private void doLogin(String username, String password, RequestCallback<List<DeviceInfo>> callback) {
        JsonObject answer;
        try {
            answer = call(new Request.Builder().url(BASE + "login").post(new FormBody.Builder()
                    .add("username", username == null ? "" : username)
                    .add("password", password == null ? "" : password)
                    .build()), null);
        } catch (IOException e) {
            answer(callback, ERROR_NO_ANSWER, "IM server not reached: " + e.getMessage(), null);
            return;
        }
        if (status(answer) != STATUS_OK) {
            answer(callback, status(answer), text(answer, "msg"), null);
            return;
        }
        Session s;
        Session old;
        synchronized (LOCK) {
            UserInfo me = UserInfo.fromJson(answer.getAsJsonObject("user"));
            users.put(me.getUserName(), me);
            Account a = accounts.get(me.getUserName());
            if (a == null) {
                a = new Account(me.getUserName());
                accounts.put(a.username, a);
            }
            a.me = me;
            old = session;
            s = session = new Session(a, text(answer, "token"));
        }
        if (old != null) {
            old.active = false;
        }
        try {
            poll(s, false);
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "catch-up after sign-in failed: " + e);
        }
        answer(callback, 0, "Login succeed", new ArrayList<>());
        startPolling(s);
    }

    private void startPolling(final Session s) {
        Thread t = new Thread(() -> {
            boolean failing = false;
            while (s.active) {
                try {
                    Thread.sleep(POLL_INTERVAL_MS);
                } catch (InterruptedException e) {
                    return;
                }
                if (!s.active) {
                    return;
                }
                try {
                    poll(s, true);
                    failing = false;
                } catch (IOException | RuntimeException e) {
                    if (!failing) {
                        Log.w(TAG, "poll failed: " + e);
                    }
                    failing = true;
                }
            }
        }, "jmessage-poll");
        t.setDaemon(true);
        t.start();
    }

    /** Asks for the messages after the last one seen and files them; live: new ones raise MessageEvents. */
    private void poll(Session s, boolean live) throws IOException {
        long after;
        synchronized (LOCK) {
            after = s.account.lastId;
        }
        JsonObject answer = call(new Request.Builder().url(BASE + "poll?after=" + after).get(), s.token);
        if (status(answer) == STATUS_NO_SESSION) {
            sessionLost(s);
            return;
        }
        if (status(answer) != STATUS_OK) {
            throw new IOException("poll answered " + status(answer) + ": " + text(answer, "msg"));
        }
        JsonArray list = answer.getAsJsonArray("messages");
        List<JsonObject> fresh = new ArrayList<>();
        long last = after;
        synchronized (LOCK) {
            for (JsonElement e : list) {
                JsonObject m = e.getAsJsonObject();
                last = Math.max(last, m.get("id").getAsLong());
                if (!s.account.cids.contains(key(m))) {
                    fresh.add(m);
                }
            }
        }
        // who they are and what they carry (files written), before filing them
        Map<String, UserInfo> people = new HashMap<>();
        List<MessageContent> contents = new ArrayList<>();
        for (JsonObject m : fresh) {
            for (String who : new String[]{text(m, "from"), text(m, "to")}) {
                if (!people.containsKey(who)) {
                    people.put(who, user(who));
                }
            }
            contents.add(content(m));
        }
        List<Object> events = new ArrayList<>();
        synchronized (LOCK) {
            if (!s.active) {
                return;
            }
            Account a = s.account;
            a.lastId = Math.max(a.lastId, last);
            List<Conversation> refreshed = new ArrayList<>();
            for (int i = 0; i < fresh.size(); i++) {
                JsonObject m = fresh.get(i);
                if (!a.cids.add(key(m))) {
                    continue;
                }
                String from = text(m, "from");
                boolean sent = from.equals(a.username);
                String peer = sent ? text(m, "to") : from;
                Conversation c = a.find(peer);
                if (c == null) {
                    c = new Conversation(a, people.get(peer));
                    a.conversations.add(c);
                }
                Message message = new Message(nextLocalId(), key(m), c, sent ? a.me : people.get(from),
                        sent ? MessageDirect.send : MessageDirect.receive, contents.get(i), m.get("time").getAsLong());
                message.serverMessageId = m.get("id").getAsLong();
                c.messages.add(message);
                if (!sent) {
                    c.unread++;
                }
                if (live && !sent) {
                    events.add(new MessageEvent(message));
                } else if (!refreshed.contains(c)) {
                    refreshed.add(c);
                }
            }
            for (Conversation c : refreshed) {
                events.add(new ConversationRefreshEvent(c));
            }
        }
        for (Object event : events) {
            post(event);
        }
    }

    /** The message's client key; the server's id for a message stored without one. */
    private static String key(JsonObject m) {
        String cid = text(m, "cid");
        return cid != null ? cid : "server-" + m.get("id").getAsLong();
    }

    private void sessionLost(Session s) {
        synchronized (LOCK) {
            if (session == s) {
                session = null;
            }
        }
        if (s.active) {
            s.active = false;
            post(new LoginStateChangeEvent(s.account.username, "IM session ended by the server"));
        }
    }

    /** The IM user's info from the server, kept once had; only the username when the server is not reached. */
    UserInfo user(String username) {
        synchronized (LOCK) {
            UserInfo known = users.get(username);
            if (known != null) {
                return known;
            }
        }
        try {
            HttpUrl url = HttpUrl.parse(BASE + "user").newBuilder().addQueryParameter("username", username).build();
            JsonObject answer = call(new Request.Builder().url(url).get(), null);
            if (status(answer) == STATUS_OK && answer.has("user")) {
                UserInfo info = UserInfo.fromJson(answer.getAsJsonObject("user"));
                synchronized (LOCK) {
                    users.put(username, info);
                }
                return info;
            }
        } catch (IOException e) {
            Log.w(TAG, "user " + username + " not had: " + e);
        }
        return new UserInfo(username, "", "", new LinkedHashMap<>());
    }

    private MessageContent content(JsonObject m) throws IOException {
        String type = String.valueOf(text(m, "type"));
        MessageContent content;
        switch (type) {
            case "text":
                content = new TextContent(text(m, "text"));
                break;
            case "image":
                content = new ImageContent(saveMedia(m));
                break;
            case "voice":
                content = new VoiceContent(saveMedia(m), m.has("duration") && !m.get("duration").isJsonNull() ? m.get("duration").getAsInt() : 0);
                break;
            default:
                content = new PromptContent(type, text(m, "text"));
                break;
        }
        if (m.has("extras") && m.get("extras").isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : m.getAsJsonObject("extras").entrySet()) {
                if (!e.getValue().isJsonNull()) {
                    content.setStringExtra(e.getKey(), e.getValue().getAsString());
                }
            }
        }
        return content;
    }

    private File saveMedia(JsonObject m) throws IOException {
        String data = text(m, "media");
        if (data == null) {
            return null;
        }
        File dir;
        synchronized (LOCK) {
            dir = new File(context != null ? context.getCacheDir() : new File(System.getProperty("java.io.tmpdir")), "jmessage");
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot make " + dir);
        }
        String name = String.valueOf(text(m, "name")).replaceAll("[^A-Za-z0-9._-]", "_");
        File file = new File(dir, m.get("id").getAsLong() + "-" + name);
        Files.write(file.toPath(), Base64.getDecoder().decode(data));
        return file;
    }

    private static FormBody sendForm(Message message) throws IOException {
        FormBody.Builder form = new FormBody.Builder()
                .add("cid", message.cid)
                .add("to", message.conversation.target.getUserName())
                .add("type", message.getContentType().name());
        MessageContent content = message.content;
        if (content instanceof TextContent && ((TextContent) content).getText() != null) {
            form.add("text", ((TextContent) content).getText());
        }
        JsonObject extras = new JsonObject();
        for (Map.Entry<String, String> e : content.getStringExtras().entrySet()) {
            extras.addProperty(e.getKey(), e.getValue());
        }
        form.add("extras", extras.toString());
        if (content instanceof VoiceContent) {
            form.add("duration", String.valueOf(((VoiceContent) content).getDuration()));
        }
        if (content instanceof MediaContent && ((MediaContent) content).getLocalPath() != null) {
            File file = new File(((MediaContent) content).getLocalPath());
            form.add("name", file.getName());
            form.add("media", Base64.getEncoder().encodeToString(Files.readAllBytes(file.toPath())));
        }
        return form.build();
    }

    private JsonObject call(Request.Builder request, String token) throws IOException {
        if (token != null) {
            request.header("X-Im-Token", token);
        }
        try (Response response = http.newCall(request.build()).execute()) {
            ResponseBody body = response.body();
            String text = body == null ? "" : body.string();
            try {
                return JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new IOException("IM server answered " + response.code() + ": " + text);
            }
        }
    }

    private static int status(JsonObject answer) {
        return answer.has("status") && !answer.get("status").isJsonNull() ? answer.get("status").getAsInt() : ERROR_NO_ANSWER;
    }

    /** The field as text, or null when absent or null. */
    static String text(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static <T> void answer(final RequestCallback<T> callback, final int code, final String desc, final T value) {
        if (callback != null) {
            onMain(() -> callback.gotResult(code, desc, value));
        }
    }

    private static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private void post(final Object event) {
        // Both onEvent and onEventMainThread run on the main thread here, unlike JMessage, which
        // calls onEvent off the main thread.
        onMain(() -> dispatch(event));
    }

    /** Calls each receiver's handlers for the event; a handler's exception is thrown on the main thread like any of the app's. */
    private void dispatch(Object event) {
        for (Object receiver : receivers) {
            for (Class<?> type = event.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
                boolean handled = false;
                for (String name : HANDLER_NAMES) {
                    Method method;
                    try {
                        method = receiver.getClass().getMethod(name, type);
                    } catch (NoSuchMethodException e) {
                        continue;
                    }
                    handled = true;
                    try {
                        method.setAccessible(true);
                        method.invoke(receiver, event);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    } catch (InvocationTargetException e) {
                        Throwable cause = e.getCause();
                        throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
                    }
                }
                if (handled) {
                    break;
                }
            }
        }
    }
}
