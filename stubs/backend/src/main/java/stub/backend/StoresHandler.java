/*
 * Stand-in for the shop's backend (test support, not part of the app): the shop's stores, from
 * data/stores.json.
 *
 *   GET /stores            the store list (settings key StoresURL), in the app's Stores shape:
 *                          [{id, name, imageUrl, address, countryId, default, lat, long,
 *                            openingHours [{day, startHour, endHour}], dataLayer}]
 *   GET /stores/{id}       the store's page (the StoreIdToStoreInfoUrlMapping setting maps each
 *                          store id here): its name, address and opening hours as HTML; an unknown
 *                          id answers 404.
 */
package stub.backend;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StoresHandler {
    private final JsonNode stores = Json.data("stores.json").get("stores");

    public void register(Router r) {
        r.route("GET", "/stores", this::list);
        r.route("GET", "/stores/{id}", this::page);
    }

    private void list(Exchange ex) throws Exception {
        List<Object> out = new ArrayList<>();
        for (JsonNode s : stores) out.add(store(s, ex.base()));
        ex.sendJson(out);
    }

    private Map<String, Object> store(JsonNode s, String base) {
        Map<String, Object> m = new LinkedHashMap<>();
        String id = s.get("id").asText();
        m.put("id", id);
        m.put("name", s.get("name").asText());
        m.put("imageUrl", base + "/images/store-" + id + ".png");
        m.put("address", s.path("address").asText(""));
        m.put("countryId", s.path("countryId").asText(""));
        m.put("default", s.path("default").asBoolean(false));
        m.put("lat", s.path("lat").asDouble());
        m.put("long", s.path("long").asDouble());
        m.put("openingHours", s.path("openingHours"));
        m.put("dataLayer", Map.of("store_id", id, "store_name", s.get("name").asText()));
        return m;
    }

    private void page(Exchange ex) throws Exception {
        for (JsonNode s : stores) {
            if (!s.get("id").asText().equals(ex.var("id"))) continue;
            StringBuilder hours = new StringBuilder();
            for (JsonNode h : s.path("openingHours")) {
                hours.append("<li>").append(MiscHandler.esc(h.path("day").asText())).append(' ')
                    .append(MiscHandler.esc(h.path("startHour").asText())).append('-')
                    .append(MiscHandler.esc(h.path("endHour").asText())).append("</li>");
            }
            String name = MiscHandler.esc(s.get("name").asText());
            ex.sendText(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                + name + "</title></head><body><h1>" + name + "</h1><p>" + MiscHandler.esc(s.path("address").asText())
                + "</p><ul>" + hours + "</ul></body></html>");
            return;
        }
        ex.sendError(404, "unknown store");
    }
}
