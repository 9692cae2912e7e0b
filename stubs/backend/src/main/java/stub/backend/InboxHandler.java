/*
 * Stand-in for the shop's backend (test support, not part of the app): the push inbox, with the
 * messages of data/inbox.json in every device's inbox and a read flag per device.
 *
 *   GET  /push/messages?device={DEVICEID}            the inbox (RetrieveMessagesRemoteURL):
 *                                                    [{id, expire, isRead}] (times in seconds)
 *   GET  /push/messages/{id}?device={DEVICEID}       one message's notification
 *                                                    (RetrieveMessageRemoteURL): {ID, Title,
 *                                                    Message, Data (its action), Category,
 *                                                    Template, ImageURL, Expiry, Received,
 *                                                    buttons, Custom}; 404 for an unknown id
 *   *    /push/messages/{id}/read?device={DEVICEID}   marks it read for the device
 *                                                    (MarkMessageAsReadRemoteURL)
 */
package stub.backend;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class InboxHandler {
    private static final long DAY = TimeUnit.DAYS.toSeconds(1);
    private final JsonNode messages = Json.data("inbox.json").get("messages");
    private final long now = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
    /** device id -> ids of the messages it has read. */
    private final Map<String, Set<String>> read = new LinkedHashMap<>();

    public void register(Router r) {
        r.route("GET", "/push/messages", this::list);
        r.route("/push/messages/{id}/read", this::markRead);
        r.route("GET", "/push/messages/{id}", this::one);
    }

    /** The ids a device has marked read, for tests. */
    public synchronized Set<String> readBy(String device) { return new HashSet<>(read.getOrDefault(device, Set.of())); }

    private synchronized boolean isRead(String device, String id) { return read.getOrDefault(device, Set.of()).contains(id); }

    private JsonNode message(String id) {
        for (JsonNode m : messages) if (m.get("id").asText().equals(id)) return m;
        return null;
    }

    private long received(JsonNode m) { return now - m.path("daysAgo").asLong(0) * DAY; }

    private long expiry(JsonNode m) {
        long valid = m.path("validDays").asLong(0);
        return valid == 0 ? 0 : received(m) + valid * DAY;
    }

    private void list(Exchange ex) throws Exception {
        String device = ex.query("device");
        List<Object> out = new ArrayList<>();
        for (JsonNode m : messages) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", m.get("id").asText());
            item.put("expire", expiry(m));
            item.put("isRead", isRead(device, m.get("id").asText()));
            out.add(item);
        }
        ex.sendJson(out);
    }

    private void one(Exchange ex) throws Exception {
        JsonNode m = message(ex.var("id"));
        if (m == null) {
            ex.sendError(404, "unknown message");
            return;
        }
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("ID", m.get("id").asText());
        n.put("Title", m.path("title").asText());
        n.put("Message", m.path("message").asText());
        n.put("Data", m.path("action").asText(null));
        n.put("Category", m.path("category").asText(null));
        n.put("Template", null);
        n.put("ImageURL", "");
        n.put("Expiry", expiry(m));
        n.put("Received", received(m));
        n.put("buttons", List.of());
        n.put("Custom", Map.of());
        ex.sendJson(n);
    }

    private void markRead(Exchange ex) throws Exception {
        if (message(ex.var("id")) == null) {
            ex.sendError(404, "unknown message");
            return;
        }
        synchronized (this) {
            read.computeIfAbsent(String.valueOf(ex.query("device")), k -> new HashSet<>()).add(ex.var("id"));
        }
        ex.sendJson(Map.of("success", true));
    }
}
