/*
 * Stand-in for the shop's backend (test support, not part of the app): the cookie categories of
 * the consent screens (settings key TealiumCookieManagementConfig), from data/cookies.json.
 *
 *   GET /api/TealiumCookieManagementConfig   {categories [{categoryName, androidTealiumCookies,
 *                                            webCategoryName, optional, categoryTitle,
 *                                            toggleLabel, categoryDescription}]} (CookieConfig); the
 *                                            titles, labels and descriptions are settings keys
 */
package stub.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

public final class CookieConsentHandler {
    private final JsonNode config;

    public CookieConsentHandler() {
        ObjectNode doc = ((ObjectNode) Json.data("cookies.json")).deepCopy();
        doc.remove("_about");
        doc.remove("texts");
        this.config = doc;
    }

    public void register(Router r) {
        r.route("GET", "/api/TealiumCookieManagementConfig", ex -> ex.sendJson(Json.MAPPER.writeValueAsBytes(config)));
    }
}
