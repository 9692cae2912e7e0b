/*
 * Stand-in for the shop's backend (test support, not part of the app): the Morelytics analytics
 * endpoint (the app's morelytics_endpoint, https://analytics.example, mapped here by the hosts
 * file). Replies are the SDK's SessionResponse: {sessionId, deviceId, heartbeatTime (seconds),
 * sessionLength (seconds)}; sessionAction is left out (no action).
 *
 *   POST /device/register          a device id for the body's androidId (uniqueDeviceId when
 *                                  there is no androidId); the same device gets the same id
 *   POST /session/start            a new session for the body's deviceId
 *   POST /session/resume/{id}      the session {id} (a new one when {id} is unknown)
 *   POST /session/{kind}/{id}      heartbeat, pause, update, basket, transact: recorded on {id}
 *   POST /journey/{id}, /orders/{id}, /push/inbox/{id}, /push/message/{id}: recorded on {id}
 *   POST /abtest/{id}              {"success": true}
 *
 * Every posted body is kept with its session (posts(sessionId)), newest last; the session's
 * length is the largest sessionLength a post reported.
 */
package stub.backend;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MorelyticsHandler {
    /** Heartbeat period the server asks of the SDK, in seconds. */
    public static final long HEARTBEAT_SECONDS = 60;

    public static final class Session {
        public final String id;
        public final String deviceId;
        public long length;
        public final List<String> posts = new ArrayList<>();

        Session(String id, String deviceId) {
            this.id = id;
            this.deviceId = deviceId;
        }
    }

    /** Device key (androidId or uniqueDeviceId) -> device id. */
    private final Map<String, String> devices = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    private int deviceNumbers = 1;
    private int sessionNumbers = 1;

    public void register(Router r) {
        r.route("POST", "/device/register", this::registerDevice);
        r.route("POST", "/session/start", this::start);
        r.route("POST", "/session/resume/{id}", ex -> sessionReply(ex, resume(ex.var("id"), ex)));
        r.route("POST", "/session/{kind}/{id}", ex -> sessionReply(ex, record(ex.var("id"), ex)));
        r.route("POST", "/journey/{id}", ex -> sessionReply(ex, record(ex.var("id"), ex)));
        r.route("POST", "/orders/{id}", ex -> sessionReply(ex, record(ex.var("id"), ex)));
        r.route("POST", "/push/inbox/{id}", ex -> sessionReply(ex, record(ex.var("id"), ex)));
        r.route("POST", "/push/message/{id}", ex -> sessionReply(ex, record(ex.var("id"), ex)));
        r.route("POST", "/abtest/{id}", ex -> {
            record(ex.var("id"), ex);
            ex.sendJson(Map.of("success", true));
        });
    }

    /** The bodies posted on a session, for tests. */
    public synchronized List<String> posts(String sessionId) {
        Session s = sessions.get(sessionId);
        return s == null ? List.of() : Collections.unmodifiableList(new ArrayList<>(s.posts));
    }

    private void registerDevice(Exchange ex) throws Exception {
        JsonNode body = ex.json();
        String key = text(body, "androidId");
        if (key.isEmpty()) key = text(body, "uniqueDeviceId");
        String deviceId;
        synchronized (this) {
            deviceId = key.isEmpty() ? newDeviceId() : devices.computeIfAbsent(key, k -> newDeviceId());
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("sessionId", "");
        m.put("deviceId", deviceId);
        m.put("heartbeatTime", HEARTBEAT_SECONDS);
        m.put("sessionLength", 0);
        ex.sendJson(m);
    }

    private void start(Exchange ex) throws Exception {
        JsonNode body = ex.json();
        Session s;
        synchronized (this) {
            s = newSession(text(body, "deviceId"));
            note(s, ex, body);
        }
        sessionReply(ex, s);
    }

    private synchronized Session resume(String id, Exchange ex) throws Exception {
        JsonNode body = ex.json();
        Session s = sessions.get(id);
        if (s == null) s = newSession(text(body, "deviceId"));
        note(s, ex, body);
        return s;
    }

    private synchronized Session record(String id, Exchange ex) throws Exception {
        JsonNode body = ex.json();
        Session s = sessions.get(id);
        // A post on a session this server never started (e.g. one kept from an earlier run)
        // starts it under that id.
        if (s == null) {
            s = new Session(id, text(body, "deviceId"));
            sessions.put(id, s);
        }
        note(s, ex, body);
        return s;
    }

    private void note(Session s, Exchange ex, JsonNode body) throws Exception {
        s.posts.add(ex.path() + " " + ex.bodyText());
        if (body != null && body.has("sessionLength")) s.length = Math.max(s.length, body.get("sessionLength").asLong(0));
    }

    private void sessionReply(Exchange ex, Session s) throws Exception {
        Map<String, Object> m = new LinkedHashMap<>();
        synchronized (this) {
            m.put("sessionId", s.id);
            m.put("deviceId", s.deviceId);
            m.put("heartbeatTime", HEARTBEAT_SECONDS);
            m.put("sessionLength", s.length);
        }
        ex.sendJson(m);
    }

    private Session newSession(String deviceId) {
        Session s = new Session("s" + (sessionNumbers++) + "-" + Long.toHexString(System.nanoTime()), deviceId);
        sessions.put(s.id, s);
        return s;
    }

    private String newDeviceId() {
        return "d" + (deviceNumbers++) + "-" + Long.toHexString(System.nanoTime());
    }

    private static String text(JsonNode body, String name) {
        return body != null && body.hasNonNull(name) ? body.get(name).asText() : "";
    }
}
