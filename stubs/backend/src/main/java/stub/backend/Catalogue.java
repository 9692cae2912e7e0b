/*
 * Stand-in for the shop's backend (test support, not part of the app): the product catalogue.
 *
 * Loaded from data/catalogue.json (categories, products with colour/size variants and stock).
 * Endpoints compute their answers from it; stock changes when Store places orders.
 */
package stub.backend;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Catalogue {

    public static final class Category {
        public final String id;
        public final String name;
        public final String parent;

        Category(String id, String name, String parent) {
            this.id = id;
            this.name = name;
            this.parent = parent;
        }
    }

    public static final class Variant {
        public final String sku;
        public final String colour;
        public final String colourHex;
        public final String size;
        public final Product product;
        int stock;

        Variant(Product product, String sku, String colour, String colourHex, String size, int stock) {
            this.product = product;
            this.sku = sku;
            this.colour = colour;
            this.colourHex = colourHex;
            this.size = size;
            this.stock = stock;
        }

        public synchronized int stock() { return stock; }
        public boolean inStock() { return stock() > 0; }
    }

    public static final class Product {
        public final String id;
        public final String name;
        public final String brand;
        public final String subBrand;
        public final String category;
        public final double price;
        public final Double wasPrice;
        public final String currency;
        public final boolean newIn;
        public final String displayFlag;
        public final String imageId;
        public final String description;
        public final boolean notifyMe;
        public final List<Variant> variants = new ArrayList<>();

        Product(JsonNode n) {
            id = n.get("id").asText();
            name = n.path("name").asText();
            brand = n.path("brand").asText();
            subBrand = text(n, "subBrand");
            category = n.path("category").asText();
            price = n.path("price").asDouble();
            wasPrice = n.hasNonNull("wasPrice") ? n.get("wasPrice").asDouble() : null;
            currency = n.path("currency").asText("GBP");
            newIn = n.path("newIn").asBoolean(false);
            displayFlag = text(n, "displayFlag");
            imageId = n.path("imageId").asText(id);
            description = n.path("description").asText("");
            notifyMe = n.path("notifyMe").asBoolean(false);
            for (JsonNode v : n.path("variants")) {
                variants.add(new Variant(this, v.get("sku").asText(), v.path("colour").asText(),
                    v.path("colourHex").asText(), v.path("size").asText(), v.path("stock").asInt()));
            }
        }

        public List<String> colours() {
            List<String> out = new ArrayList<>();
            for (Variant v : variants) if (!out.contains(v.colour)) out.add(v.colour);
            return out;
        }

        public List<String> sizes() {
            List<String> out = new ArrayList<>();
            for (Variant v : variants) if (!out.contains(v.size)) out.add(v.size);
            return out;
        }

        public boolean inStock() {
            for (Variant v : variants) if (v.inStock()) return true;
            return false;
        }

        public Variant variant(String colour, String size) {
            for (Variant v : variants) {
                if (v.colour.equalsIgnoreCase(colour) && v.size.equalsIgnoreCase(size)) return v;
            }
            return null;
        }
    }

    private final Map<String, Category> categories = new LinkedHashMap<>();
    private final Map<String, Product> products = new LinkedHashMap<>();
    private final Map<String, Variant> skus = new LinkedHashMap<>();
    /** The delivery text of every product (its details' "delivery" entry). */
    public final String delivery;
    /** The raw seed users, read by Store. */
    final JsonNode seedUsers;

    public Catalogue(JsonNode doc) {
        for (JsonNode c : doc.path("categories")) {
            Category cat = new Category(c.get("id").asText(), c.path("name").asText(), text(c, "parent"));
            categories.put(cat.id, cat);
        }
        for (JsonNode p : doc.path("products")) {
            Product product = new Product(p);
            products.put(product.id, product);
            for (Variant v : product.variants) skus.put(v.sku, v);
        }
        seedUsers = doc.path("users");
        delivery = doc.path("delivery").asText("");
    }

    public static Catalogue load() { return new Catalogue(Json.data("catalogue.json")); }

    public List<Product> products() { return Collections.unmodifiableList(new ArrayList<>(products.values())); }
    public List<Category> categories() { return Collections.unmodifiableList(new ArrayList<>(categories.values())); }
    public Product product(String id) { return products.get(id); }
    public Variant sku(String sku) { return skus.get(sku); }
    public Category category(String id) { return categories.get(id); }

    /** True when category id is categoryId or lies below it. */
    public boolean isWithin(String id, String categoryId) {
        for (Category c = categories.get(id); c != null; c = c.parent == null ? null : categories.get(c.parent)) {
            if (c.id.equals(categoryId)) return true;
        }
        return id != null && id.equals(categoryId);
    }

    public List<Product> inCategory(String categoryId) {
        List<Product> out = new ArrayList<>();
        for (Product p : products.values()) if (isWithin(p.category, categoryId)) out.add(p);
        return out;
    }

    public List<Product> newIn() {
        List<Product> out = new ArrayList<>();
        for (Product p : products.values()) if (p.newIn) out.add(p);
        return out;
    }

    /** Products whose name, brand or category name contains every word of the text. */
    public List<Product> search(String text) {
        List<Product> out = new ArrayList<>();
        String[] words = text == null ? new String[0] : text.toLowerCase(Locale.ROOT).trim().split("\\s+");
        for (Product p : products.values()) {
            Category c = categories.get(p.category);
            String hay = (p.name + " " + p.brand + " " + (c == null ? "" : c.name) + " " + p.colours()).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String w : words) if (!w.isEmpty() && !hay.contains(w)) { all = false; break; }
            if (all) out.add(p);
        }
        return out;
    }

    /** Decrements stock; false (and no change) when fewer than qty are left. */
    public boolean take(String sku, int qty) {
        Variant v = skus.get(sku);
        if (v == null) return false;
        synchronized (v) {
            if (v.stock < qty) return false;
            v.stock -= qty;
            return true;
        }
    }

    public static String priceText(double amount) {
        return String.format(Locale.UK, "\u00a3%,.2f", amount);
    }

    /**
     * A product in the app's list format (ListProduct: id, br, sb, na, ca, co, im, df, p, p1, p2),
     * used by product carousels.
     */
    public Map<String, Object> listProduct(Product p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", p.id);
        m.put("br", p.brand);
        m.put("sb", p.subBrand);
        m.put("na", p.name);
        Category c = categories.get(p.category);
        m.put("ca", c == null ? p.category : c.name);
        m.put("co", p.colours().isEmpty() ? null : p.colours().get(0));
        m.put("im", p.imageId);
        m.put("df", p.displayFlag);
        m.put("p", priceText(p.price));
        m.put("p1", p.wasPrice == null ? null : priceText(p.wasPrice));
        m.put("p2", null);
        return m;
    }

    static String text(JsonNode n, String field) {
        return n.hasNonNull(field) ? n.get(field).asText() : null;
    }
}
