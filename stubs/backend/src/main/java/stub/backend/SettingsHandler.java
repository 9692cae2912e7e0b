/*
 * Stand-in for the shop's backend (test support, not part of the app): the settings service.
 *
 *   POST|GET /settings/activeURLs.php?app_id=<pkg>   list of settings URLs   {"settingsUrls":[...]}
 *   GET      /settings/settings.php                  settings document (data/settings.json)
 *   GET      /settings/environments.php               QA environment list
 *
 * Settings document format (what the app's Settings/Setting/SettingsUrls models are read with):
 *   {"environmentId":"stub","environmentName":"Stand-in","settingsCount":N,
 *    "settings":[{"id":"1","type":"url","name":"HomeScreen","value":"https://127.0.0.1/...","testGroup":0}, ...]}
 * "id" is a numeric string (SettingsLoader stores it as the row's _id). "type" is the one the accessor
 * that reads the key looks it up by: string, url, integer, boolean, float, colour, json (JSON text of
 * a list or object) or collection (ApiKey JSON: url, method, headers, cacheTime, parseUrl,
 * postString). The data file is written by ../gen_settings.py.
 */
package stub.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SettingsHandler {
    private final String base;
    private final ObjectNode document;
    private final Map<String, String> values = new LinkedHashMap<>();

    public SettingsHandler(String base) {
        this.base = base;
        this.document = buildDocument(base);
        for (JsonNode s : document.path("settings")) {
            values.putIfAbsent(s.path("name").asText(), s.path("value").asText());
        }
    }

    /** The settings document with every {base} replaced by base (also usable as the app's json/settings.json asset). */
    public static ObjectNode buildDocument(String base) {
        JsonNode raw = Json.data("settings.json");
        ObjectNode doc = Json.MAPPER.createObjectNode();
        doc.put("environmentId", raw.path("environmentId").asText("stub"));
        doc.put("environmentName", raw.path("environmentName").asText("Stand-in"));
        ArrayNode rows = Json.MAPPER.createArrayNode();
        for (JsonNode s : raw.path("settings")) {
            ObjectNode r = rows.addObject();
            r.put("id", s.path("id").asText());
            r.put("type", s.path("type").asText("string"));
            r.put("name", s.path("name").asText());
            r.put("value", s.path("value").asText("").replace("{base}", base));
            r.put("testGroup", s.path("testGroup").asInt(0));
        }
        doc.put("settingsCount", rows.size());
        doc.set("settings", rows);
        return doc;
    }

    /** A served setting value (first row of that name), or null. */
    public String value(String name) { return values.get(name); }

    /** The served document's environment name. */
    public String environmentName() { return document.path("environmentName").asText(); }

    public void register(Router r) {
        r.route("/settings/activeURLs.php", this::activeUrls);
        r.route("/settings/settings.php", ex -> ex.sendJson(document));
        r.route("/settings/environments.php", this::environments);
    }

    private void activeUrls(Exchange ex) throws Exception {
        String appId = ex.query("app_id");
        List<String> urls = new ArrayList<>();
        // {LANG} and {ENV} are filled in by the app (SettingsManager.substituteCoreVariables).
        urls.add(base + "/settings/settings.php?app_id=" + (appId == null ? "" : appId) + "&lang={LANG}&env={ENV}");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("settingsUrls", urls);
        ex.sendJson(m);
    }

    private void environments(Exchange ex) throws Exception {
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("environmentId", document.path("environmentId").asText());
        env.put("environmentName", environmentName());
        env.put("production", true);
        list.add(env);
        list.add(Map.of("environmentId", "uat", "environmentName", "UAT", "production", false)); // a second one to switch to (EnvironmentsActivity)
        ex.sendJson(list);
    }
}
