/*
 * Stand-in for the shop's backend (test support, not part of the app): a product's details and its
 * variants with their stock, computed from the catalogue (settings keys ProductDetails and
 * ProductDetailsVariants, "?id={ID}").
 *
 *   GET /api/ProductDetails?id=<partNumber>          the app's ProductDetails: productId, name,
 *                                                     brand, subBrand, divisionName (top category),
 *                                                     exclusive (display flag), productIdFH,
 *                                                     otherInfo [{title "description" (the
 *                                                     product's), value}, {title "delivery" (the
 *                                                     catalogue's), value}], sizeGuide (html of the
 *                                                     sizes, for a product with more than one),
 *                                                     suggested {title, list [{title (brand),
 *                                                     subtitle (name), price, productId, imageURL,
 *                                                     action}]} (the other products of its
 *                                                     category), isStockNotificationProduct
 *                                                     (the catalogue's notifyMe), dataLayer
 *   GET /api/ProductDetailsVariants?id=<partNumber>  VariantsResponse: colours [{name, label, value,
 *                                                     inStock, image {imageCode, swatchCode, imgList,
 *                                                     360Images, videoURL}, variants [{name (size),
 *                                                     value, label, sku, price, priceNumerical,
 *                                                     wasPrice, inStock, stockCount, lowStock}]}]
 *
 * Stock is the catalogue's current stock (it falls when orders are placed); a variant is low on
 * stock at LOW_STOCK or fewer. An unknown part number answers 404.
 */
package stub.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ProductDetailsHandler {
    public static final int LOW_STOCK = 2;

    private final Catalogue catalogue;

    public ProductDetailsHandler(Catalogue catalogue) { this.catalogue = catalogue; }

    public void register(Router r) {
        r.route("GET", "/api/ProductDetails", ex -> answer(ex, false));
        r.route("GET", "/api/ProductDetailsVariants", ex -> answer(ex, true));
    }

    private void answer(Exchange ex, boolean variants) throws Exception {
        String id = ex.query("id");
        Catalogue.Product p = id == null ? null : catalogue.product(id.trim());
        if (p == null) {
            ex.sendError(404, "no product " + id);
            return;
        }
        ex.sendJson(variants ? variants(p) : details(p, ex.base()));
    }

    public Map<String, Object> details(Catalogue.Product p, String base) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("productId", p.id);
        m.put("name", p.name);
        m.put("brand", p.brand == null ? "" : p.brand);
        m.put("subBrand", p.subBrand);
        Catalogue.Category c = catalogue.category(p.category);
        while (c != null && c.parent != null && catalogue.category(c.parent) != null) c = catalogue.category(c.parent);
        m.put("divisionName", c == null ? "" : c.name);
        m.put("exclusive", p.displayFlag);
        m.put("international", true);
        m.put("productIdFH", p.id);
        m.put("otherInfo", List.of(Map.of("title", "description", "value", p.description),
            Map.of("title", "delivery", "value", catalogue.delivery)));
        if (p.sizes().size() > 1) m.put("sizeGuide", "<table><tr><th>Size</th></tr><tr><td>" + String.join("</td></tr><tr><td>", p.sizes()) + "</td></tr></table>");
        List<Object> suggested = new ArrayList<>();
        for (Catalogue.Product o : catalogue.inCategory(p.category)) {
            if (o == p) continue;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("title", o.brand);
            item.put("subtitle", o.name);
            item.put("price", Catalogue.priceText(o.price));
            item.put("productId", o.id);
            item.put("imageURL", base + "/images/product/" + o.imageId + ".png");
            item.put("action", "NN4MSF::GOTO_PRODUCT::" + o.id);
            suggested.add(item);
        }
        m.put("suggested", Map.of("title", "You may also like", "list", suggested));
        m.put("isStockNotificationProduct", p.notifyMe);
        Map<String, String> dataLayer = new LinkedHashMap<>();
        dataLayer.put("product_id", p.id);
        dataLayer.put("product_brand", p.brand == null ? "" : p.brand);
        dataLayer.put("product_category", p.category);
        m.put("dataLayer", dataLayer);
        return m;
    }

    public Map<String, Object> variants(Catalogue.Product p) {
        Map<String, List<Catalogue.Variant>> byColour = new LinkedHashMap<>();
        for (Catalogue.Variant v : p.variants) byColour.computeIfAbsent(v.colour == null ? "" : v.colour, k -> new ArrayList<>()).add(v);
        List<Object> colours = new ArrayList<>();
        byColour.forEach((colour, vs) -> {
            String imageCode = p.id + "_" + colour.toLowerCase(java.util.Locale.ROOT).replaceAll("[^a-z0-9]+", "");
            Map<String, Object> image = new LinkedHashMap<>();
            image.put("imageCode", imageCode);
            image.put("swatchCode", imageCode + "_swatch");
            image.put("imgList", List.of(imageCode, imageCode + "_2"));
            image.put("360Images", List.of());
            image.put("videoURL", "");
            List<Object> variants = new ArrayList<>();
            boolean any = false;
            for (Catalogue.Variant v : vs) {
                int stock = v.stock();
                any |= stock > 0;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("name", v.size == null ? "" : v.size);
                m.put("value", v.size);
                m.put("label", v.size);
                m.put("sku", v.sku);
                m.put("price", Catalogue.priceText(p.price));
                m.put("priceNumerical", p.price);
                m.put("wasPrice", p.wasPrice == null ? null : Catalogue.priceText(p.wasPrice));
                m.put("wasWasPrice", null);
                m.put("inStock", stock > 0);
                m.put("stockCount", stock);
                m.put("lowStock", stock > 0 && stock <= LOW_STOCK);
                variants.add(m);
            }
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("name", colour);
            c.put("label", colour);
            c.put("value", vs.get(0).colourHex);
            c.put("inStock", any);
            c.put("image", image);
            c.put("variants", variants);
            colours.add(c);
        });
        return Map.of("colours", colours);
    }
}
