/*
 * Stand-in for the shop's backend (test support, not part of the app): the rewards page content
 * (settings key APIGetRewardsPageContent), per membership level, from data/rewards.json.
 *
 *   GET /api/APIGetRewardsPageContent?level=   the RewardsPageContentData of that level (the app
 *                                              sends "0" when the user holds no level); a level
 *                                              the data has no page for answers 404
 */
package stub.backend;

import com.fasterxml.jackson.databind.JsonNode;

public final class RewardsHandler {
    private final JsonNode data;

    public RewardsHandler() { this.data = Json.data("rewards.json"); }

    public void register(Router r) {
        r.route("GET", "/api/APIGetRewardsPageContent", this::pageContent);
    }

    private void pageContent(Exchange ex) throws Exception {
        String level = ex.query("level");
        JsonNode page = data.path("levels").path(level == null || level.isEmpty() ? "0" : level);
        if (page.isMissingNode()) {
            ex.sendError(404, "no rewards page for level " + level);
            return;
        }
        ex.sendJson(Json.MAPPER.writeValueAsBytes(page));
    }
}
