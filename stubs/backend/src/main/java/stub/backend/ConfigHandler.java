/*
 * Stand-in for the shop's backend (test support, not part of the app): app configuration read at
 * start, from data/config.json.
 *
 *   GET /api/TealiumTrackingMapping   the tagging rules {mapping, exclude, breadcrumbMapping}
 *   GET /api/PageTakeovers            {pages: [...]} (PageTakeoversResponse)
 *   GET /api/UserSegments             {numberSegments, data: [{segment}]} (UserSegmentResponse)
 *                                     for the signed-in user of the request's session token
 *                                     (header Authorization, optionally "Bearer ", or
 *                                     X-Auth-Token); a guest has no segments
 *   GET /api/APISuppressedDisplayFlags ["<displayFlag>", ...]: the product display flags the app
 *                                     hides (DisplayFlagManager)
 */
package stub.backend;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ConfigHandler {
    private final JsonNode data;
    private final Store store;

    public ConfigHandler(Store store) {
        this.store = store;
        this.data = Json.data("config.json");
    }

    public void register(Router r) {
        r.route("GET", "/api/TealiumTrackingMapping", ex -> ex.sendJson(Json.withBase(data.path("taggingRules"), ex.base())));
        r.route("GET", "/api/PageTakeovers", ex -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("pages", Json.withBase(data.path("pageTakeovers"), ex.base()));
            ex.sendJson(m);
        });
        r.route("GET", "/api/UserSegments", ex -> ex.sendJson(segments(userId(ex))));
        r.route("GET", "/api/APISuppressedDisplayFlags", ex -> ex.sendJson(data.path("suppressedDisplayFlags")));
    }

    Map<String, Object> segments(String userId) {
        List<Object> list = new ArrayList<>();
        if (userId != null) {
            for (JsonNode n : data.path("userSegments").path(userId)) list.add(Map.of("segment", n.asInt()));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("numberSegments", list.size());
        m.put("data", list);
        return m;
    }

    private String userId(Exchange ex) {
        String token = ex.authToken();
        if (token == null || token.isEmpty()) return null;
        Store.Session s = store.session(token);
        return s == null ? null : s.userId;
    }
}
