/*
 * Stand-in for the shop's backend (test support, not part of the app): the side drawer's More
 * menu file (settings key MoreMenuFile), from data/drawer.json.
 *
 *   GET /api/MoreMenuFile   {sections [{cellType, sortOrderLoggedIn, sortOrderLoggedOut,
 *                           titleSettingKey, rows [{cellType, sortOrderLoggedIn, sortOrderLoggedOut,
 *                           action, androidIconName, titleSettingKey, sections, tealiumTag}]}]}
 *                           (the app's NavigationDrawerResponse; a row's sections are its sub-level)
 */
package stub.backend;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

public final class MoreMenuHandler {
    private final JsonNode sections = Json.data("drawer.json").get("sections");

    public void register(Router r) {
        r.route("GET", "/api/MoreMenuFile", ex -> ex.sendJson(Map.of("sections", sections)));
    }
}
