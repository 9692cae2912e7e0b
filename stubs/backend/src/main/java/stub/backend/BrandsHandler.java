/*
 * Stand-in for the shop's backend (test support, not part of the app): the brands A to Z screen,
 * from the catalogue.
 *
 *   GET /api/ShopBrandCategories               the category tabs (settings collection
 *                                              ShopBrandCategories): {categories [{name, nameKey,
 *                                              seoKey}]}, the catalogue's top categories that hold
 *                                              branded products; seoKey is the category id, nameKey
 *                                              names no setting (the app then shows name).
 *   GET /api/ShopBrandsForCategory?category=c  the brands of the products within category c
 *                                              (ShopBrandsForCategory {CATEGORY}), A to Z:
 *                                              {brands [{Name, Action}]}; Action opens the brand's
 *                                              product list: NN4MSF::GOTO_SEARCH::sg-brand:<brand
 *                                              slug>:<name>::<name>. An unknown category has none.
 */
package stub.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public final class BrandsHandler {
    private final Catalogue catalogue;

    public BrandsHandler(Catalogue catalogue) { this.catalogue = catalogue; }

    public void register(Router r) {
        r.route("GET", "/api/ShopBrandCategories", this::categories);
        r.route("GET", "/api/ShopBrandsForCategory", this::brands);
    }

    private void categories(Exchange ex) throws Exception {
        List<Object> out = new ArrayList<>();
        for (Catalogue.Category c : catalogue.categories()) {
            if (c.parent != null || brands(c.id).isEmpty()) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", c.name);
            m.put("nameKey", "BrandsCategory_" + c.id);
            m.put("seoKey", c.id);
            out.add(m);
        }
        ex.sendJson(Map.of("categories", out));
    }

    private void brands(Exchange ex) throws Exception {
        String category = ex.query("category");
        List<Object> out = new ArrayList<>();
        for (String brand : brands(category == null ? "" : category)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("Name", brand);
            m.put("Action", "NN4MSF::GOTO_SEARCH::sg-brand:" + ProductSearchHandler.slug(brand) + ":" + brand + "::" + brand);
            out.add(m);
        }
        ex.sendJson(Map.of("brands", out));
    }

    /** The brands of the products within a category, A to Z (case-insensitive). */
    public TreeSet<String> brands(String categoryId) {
        TreeSet<String> out = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        for (Catalogue.Product p : catalogue.products()) {
            if (p.brand != null && catalogue.isWithin(p.category, categoryId)) out.add(p.brand);
        }
        return out;
    }
}
