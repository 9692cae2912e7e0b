/*
 * Stand-in for the shop's backend (test support, not part of the app): the home screen.
 *
 *   GET /homescreen/layout.json                 layout (settings key HomeScreen): HomescreenLayout JSON
 *   GET /homescreen/modules/{name}.json         module data from data/homescreen.json "modules"
 *                                               (banner, banner-carousel, tiles-two, tiles-four:
 *                                               HomescreenModuleResponse; quicklinks: QuickLink;
 *                                               large-banner: LargeBannerResponse; link-columns:
 *                                               LinkColumn; carousel: HomescreenCarousel; video:
 *                                               VideoBannerResponse; sales-banner: SalesBanner;
 *                                               membership-banner: RewardsBanners)
 *   GET /homescreen/carousel/{name}.json        ProductCarousel computed from the catalogue using the
 *                                               rule in data/homescreen.json "carousels"
 */
package stub.backend;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class HomescreenHandler {
    private final JsonNode data;
    private final Catalogue catalogue;

    public HomescreenHandler(Catalogue catalogue) {
        this.catalogue = catalogue;
        this.data = Json.data("homescreen.json");
    }

    public void register(Router r) {
        r.route("GET", "/homescreen/layout.json", ex -> ex.sendJson(Json.withBase(data.path("layout"), ex.base())));
        r.route("GET", "/homescreen/modules/{name}.json", this::module);
        r.route("GET", "/homescreen/carousel/{name}.json", this::carousel);
    }

    private void module(Exchange ex) throws Exception {
        JsonNode m = data.path("modules").get(ex.var("name"));
        if (m == null) {
            ex.sendError(404, "no module " + ex.var("name"));
            return;
        }
        ex.sendJson(Json.withBase(m, ex.base()));
    }

    private void carousel(Exchange ex) throws Exception {
        JsonNode rule = data.path("carousels").get(ex.var("name"));
        if (rule == null) {
            ex.sendError(404, "no carousel " + ex.var("name"));
            return;
        }
        ex.sendJson(carousel(rule));
    }

    /** {title, action, linkText, productList:{Path, Products:[ListProduct...], title}} */
    Map<String, Object> carousel(JsonNode rule) {
        List<Catalogue.Product> picked = rule.hasNonNull("category")
            ? catalogue.inCategory(rule.get("category").asText())
            : catalogue.products();
        List<Map<String, Object>> products = new ArrayList<>();
        int limit = rule.path("limit").asInt(10);
        for (Catalogue.Product p : picked) {
            if (rule.path("newIn").asBoolean(false) && !p.newIn) continue;
            if (!p.inStock()) continue;
            if (products.size() >= limit) break;
            products.add(catalogue.listProduct(p));
        }
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("Path", rule.hasNonNull("category") ? rule.get("category").asText() : "new-in");
        list.put("Products", products);
        list.put("title", rule.path("title").asText());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", rule.path("title").asText());
        m.put("action", rule.path("action").asText(null));
        m.put("linkText", rule.path("linkText").asText(null));
        m.put("productList", list);
        return m;
    }
}
