/*
 * Stand-in for the shop's backend (test support, not part of the app): the shop's category tree
 * (the mega menu), built from the catalogue's categories.
 *
 *   GET /api/CRTree      the tree (settings collection CRTree), in the app's Tree shape:
 *   GET /api/MegaMenu    {ID, BannerColour, Shop {Title, Name, SubCats [ShopCategory ...]}}
 *                        (MegaMenu is asked for instead of CRTree in whitelisted countries)
 *
 * A category is {ID, IDV2, Title, Name, Colour, isSeparator, SubCats, imageUrl, url}: a category
 * with sub categories opens them; a leaf's IDV2 is the action it runs, a category search
 * NN4MSF::GOTO_SEARCH::sg-category:<ids from the top, joined by |>::<name>.
 */
package stub.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CategoryTreeHandler {
    private final Catalogue catalogue;

    public CategoryTreeHandler(Catalogue catalogue) { this.catalogue = catalogue; }

    public void register(Router r) {
        r.route("GET", "/api/CRTree", this::tree);
        r.route("GET", "/api/MegaMenu", this::tree);
    }

    private void tree(Exchange ex) throws Exception {
        Map<String, Object> shop = new LinkedHashMap<>();
        shop.put("ID", "shop");
        shop.put("IDV2", "");
        shop.put("Title", "Shop");
        shop.put("Name", "Shop");
        shop.put("SubCats", children(null, "", ex.base()));
        Map<String, Object> tree = new LinkedHashMap<>();
        tree.put("ID", "stand-in-tree");
        tree.put("BannerColour", "#1A1A1A");
        tree.put("Shop", shop);
        ex.sendJson(tree);
    }

    /** The categories under parent (null: the top level), each with its own sub categories. */
    public List<Object> children(String parent, String path, String base) {
        List<Object> out = new ArrayList<>();
        for (Catalogue.Category c : catalogue.categories()) {
            if (!java.util.Objects.equals(c.parent, parent)) continue;
            String ids = path.isEmpty() ? c.id : path + "|" + c.id;
            List<Object> sub = children(c.id, ids, base);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("Colour", null);
            m.put("ID", c.id);
            m.put("IDV2", sub.isEmpty() ? "NN4MSF::GOTO_SEARCH::sg-category:" + ids + "::" + c.name : c.id);
            m.put("Title", c.name);
            m.put("isSeparator", false);
            m.put("Name", c.name);
            m.put("SubCats", sub.isEmpty() ? null : sub);
            m.put("imageUrl", base + "/images/category-" + c.id + ".png");
            m.put("url", null);
            out.add(m);
        }
        return out;
    }
}
