/*
 * Stand-in for the shop's backend (test support, not part of the app): the settings screen's
 * layout (settings key SettingsJsonRemote), from data/settings-layout.json.
 *
 *   GET /api/SettingsJsonRemote   {sections [{sectionType, rows [{titleSettingKey, rowType,
 *                                 action, dataType, showForLoggedIn, showForLoggedOut, ...}]}]}
 *                                 (the app's SettingsLayout)
 */
package stub.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

public final class SettingsLayoutHandler {
    private final JsonNode layout;

    public SettingsLayoutHandler() {
        ObjectNode doc = ((ObjectNode) Json.data("settings-layout.json")).deepCopy();
        doc.remove("_about");
        this.layout = doc;
    }

    public void register(Router r) {
        r.route("GET", "/api/SettingsJsonRemote", ex -> ex.sendJson(Json.MAPPER.writeValueAsBytes(layout)));
    }
}
