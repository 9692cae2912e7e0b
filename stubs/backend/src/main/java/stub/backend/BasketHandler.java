/*
 * Stand-in for the shop's backend (test support, not part of the app): the bag, answering the
 * basket calls of the app's BasketRepositoryImpl from the Store's baskets, the catalogue's prices
 * and stock, and the promotions in data/promotions.json.
 *
 *   GET  /api/APIGetRemoteBagForLocalBasket   {success, response: BasketResponse}
 *   GET  /api/APIAppliedPromotions             {promotionCode: [{code, associatedPromotion}]}
 *   POST /api/APIBasketAdd                     body AddToBasketModel {itemPartNumber, quantity, ...}
 *   POST /api/APIBasketChangeQuantity          body {orderId, productId, orderItemId, quantity}
 *   POST /api/APIRemoveBasketProduct           body {orderId, productId, orderItemId}
 *   POST /api/APIAddPromoCode                  body {orderId, promoCode}
 *   POST /api/APIRemovePromoCode               body {orderId, promoCode}
 *   GET  /api/APISystemParameters              {systemParameters} of data/promotions.json
 * (the bodies are the postString of each collection in the settings, see gen_settings.py).
 *
 * The bag is the basket of the request's session: the session the request names (header
 * Authorization, optionally "Bearer ", or X-Auth-Token, or the sign-in cookie STUB_SESSION, or the
 * cookie "stubSession") when the
 * Store knows it, otherwise this device's guest session (one device at a time; the one the app
 * starts, see startGuestSession), whose token is set as the cookie "stubSession".
 *
 * Rules: a line's id (orderItemId) is its sku; quantity 0 removes the line; more than the stock
 * is refused (HTTP 400 with an AddToBasketError body for an add, a basket error message for a
 * change); a line whose stock is below its quantity is out of stock; an unknown promo code or one
 * whose minimum spend is not met is refused with a basket error message shown on the next read;
 * the total is the subtotal less the applied promotions (never below zero).
 */
package stub.backend;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BasketHandler {

    /** A promotion code the stand-in accepts. */
    public static final class Promotion {
        public final String code;
        public final String id;
        public final String description;
        public final double percentOff;
        public final double amountOff;
        public final double minSpend;

        Promotion(JsonNode n) {
            code = n.path("code").asText();
            id = n.path("promotionId").asText(code);
            description = n.path("description").asText();
            percentOff = n.path("percentOff").asDouble(0);
            amountOff = n.path("amountOff").asDouble(0);
            minSpend = n.path("minSpend").asDouble(0);
        }

        /** The discount on a subtotal (0 when the minimum spend is not met). */
        public double discount(double subtotal) {
            if (subtotal < minSpend) return 0;
            double d = subtotal * percentOff / 100.0 + amountOff;
            return Math.round(Math.min(d, subtotal) * 100.0) / 100.0;
        }
    }

    private static volatile BasketHandler current;

    private final Store store;
    private final Map<String, Promotion> promotions = new LinkedHashMap<>();
    /** Applied promotion codes per basket id, in the order they were added. */
    private final Map<String, List<String>> applied = new LinkedHashMap<>();
    /** A message for the basket's next read (a refused promo code or quantity), per basket id. */
    private final Map<String, String> pendingError = new LinkedHashMap<>();
    private Store.Session device;
    private boolean deviceStarted;

    public BasketHandler(Store store) {
        this.store = store;
        JsonNode doc = Json.data("promotions.json");
        for (JsonNode p : doc.path("promotions")) {
            Promotion promo = new Promotion(p);
            promotions.put(promo.code.toUpperCase(java.util.Locale.ROOT), promo);
        }
        current = this;
    }

    /** The handler of the server running in this JVM (for tests). */
    public static BasketHandler current() { return current; }

    public void register(Router r) {
        r.route("/api/APIGetRemoteBagForLocalBasket", ex -> ex.sendJson(basketAnswer(session(ex))));
        r.route("/api/APIAppliedPromotions", ex -> ex.sendJson(appliedPromotions(session(ex).basket)));
        r.route("/api/APIBasketAdd", this::add);
        r.route("/api/APIBasketChangeQuantity", this::changeQuantity);
        r.route("/api/APIRemoveBasketProduct", this::remove);
        r.route("/api/APIAddPromoCode", this::addPromo);
        r.route("/api/APIRemovePromoCode", this::removePromo);
        r.route("/api/APISystemParameters", ex -> ex.sendJson(Map.of("systemParameters", Json.data("promotions.json").path("systemParameters"))));
        new CheckoutHandler(store, this).register(r);
    }

    /** This device's guest session (made on first use). */
    public synchronized Store.Session deviceSession() {
        if (device == null) device = store.newGuestSession();
        return device;
    }

    /**
     * The guest session the app starts (APIAccountGuestStart, AccountHandler): at the first start
     * this device's guest session (with the bag filled before it), after that (a sign-out) a new
     * one, which becomes the device's.
     */
    public synchronized Store.Session startGuestSession() {
        if (device == null || deviceStarted) device = store.newGuestSession();
        deviceStarted = true;
        return device;
    }

    /** The session a request belongs to (see the top of this file); sets the cookie for a guest. */
    synchronized Store.Session session(Exchange ex) {
        String token = ex.authToken();
        Store.Session s = store.session(token);
        if (s == null) s = store.session(cookie(ex, AccountHandler.SESSION_COOKIE));
        if (s == null) s = store.session(cookie(ex, "stubSession"));
        if (s == null) s = deviceSession();
        ex.raw().getResponseHeaders().add("Set-Cookie", "stubSession=" + s.token + "; Path=/");
        return s;
    }

    private static String cookie(Exchange ex, String name) {
        List<String> headers = ex.raw().getRequestHeaders().get("Cookie");
        if (headers == null) return null;
        for (String h : headers) {
            for (String part : h.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) return kv[1];
            }
        }
        return null;
    }

    private void add(Exchange ex) throws Exception {
        Store.Session s = session(ex);
        JsonNode body = ex.json();
        String sku = body == null ? null : body.path("itemPartNumber").asText(null);
        int qty = body == null ? 0 : body.path("quantity").asInt(1);
        Catalogue.Variant v = sku == null ? null : store.catalogue().sku(sku);
        if (v == null) {
            ex.sendJson(400, addError("_ERR_PRODUCT_NOT_FOUND", "This product is not available."));
            return;
        }
        if (!store.addToBasket(s.basket, sku, qty)) {
            ex.sendJson(400, addError("_ERR_INSUFFICIENT_STOCK",
                v.stock() == 0 ? "This item is out of stock." : "Only " + v.stock() + " of this item are available."));
            return;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", true);
        m.put("orderId", s.basket.id);
        ex.sendJson(m);
    }

    private void changeQuantity(Exchange ex) throws Exception {
        Store.Session s = session(ex);
        JsonNode body = ex.json();
        String sku = lineSku(s.basket, body);
        int qty = body == null ? -1 : body.path("quantity").asInt(-1);
        if (sku == null || qty < 0) {
            ex.sendJson(400, failure("Unknown bag item."));
            return;
        }
        if (!store.setQuantity(s.basket, sku, qty)) {
            Catalogue.Variant v = store.catalogue().sku(sku);
            synchronized (this) {
                pendingError.put(s.basket.id, "Only " + (v == null ? 0 : v.stock()) + " of this item are available.");
            }
        }
        ex.sendJson(basketAnswer(s));
    }

    private void remove(Exchange ex) throws Exception {
        Store.Session s = session(ex);
        String sku = lineSku(s.basket, ex.json());
        if (sku == null) {
            ex.sendJson(400, failure("Unknown bag item."));
            return;
        }
        synchronized (store) { s.basket.lines.removeIf(l -> l.sku.equals(sku)); }
        ex.sendJson(basketAnswer(s));
    }

    /** The sku of the line an item call names (its orderItemId, else its productId). */
    private String lineSku(Store.Basket b, JsonNode body) {
        if (body == null) return null;
        for (String field : new String[] {"orderItemId", "productId"}) {
            String id = body.path(field).asText("");
            synchronized (store) {
                for (Store.Line l : b.lines) if (l.sku.equals(id)) return l.sku;
            }
        }
        return null;
    }

    private void addPromo(Exchange ex) throws Exception {
        Store.Session s = session(ex);
        JsonNode body = ex.json();
        String code = body == null ? "" : java.net.URLDecoder.decode(body.path("promoCode").asText(""), "UTF-8").trim();
        Promotion p = promotions.get(code.toUpperCase(java.util.Locale.ROOT));
        synchronized (this) {
            List<String> codes = applied.computeIfAbsent(s.basket.id, k -> new ArrayList<>());
            if (p == null) {
                pendingError.put(s.basket.id, "The promo code " + code + " is not valid.");
            } else if (p.discount(store.subtotal(s.basket)) <= 0) {
                pendingError.put(s.basket.id, "Your bag does not qualify for the promo code " + p.code + ".");
            } else if (!codes.contains(p.code)) {
                codes.add(p.code);
            }
        }
        ex.sendJson(basketAnswer(s, false));
    }

    private void removePromo(Exchange ex) throws Exception {
        Store.Session s = session(ex);
        JsonNode body = ex.json();
        String code = body == null ? "" : body.path("promoCode").asText("").trim();
        synchronized (this) {
            List<String> codes = applied.get(s.basket.id);
            if (codes != null) codes.removeIf(c -> c.equalsIgnoreCase(code));
        }
        ex.sendJson(basketAnswer(s, false));
    }

    /** The codes applied to a basket that it still qualifies for. */
    public synchronized List<Promotion> appliedTo(Store.Basket b) {
        List<Promotion> out = new ArrayList<>();
        double subtotal = store.subtotal(b);
        for (String c : applied.getOrDefault(b.id, List.of())) {
            Promotion p = promotions.get(c);
            if (p != null && p.discount(subtotal) > 0) out.add(p);
        }
        return out;
    }

    /** The basket's total after its promotions. */
    public double total(Store.Basket b) {
        double subtotal = store.subtotal(b);
        double discount = 0;
        for (Promotion p : appliedTo(b)) discount += p.discount(subtotal);
        return Math.max(0, Math.round((subtotal - discount) * 100.0) / 100.0);
    }

    /** Drops a basket's promotions (after an order is placed). */
    public synchronized void clearPromotions(Store.Basket b) { applied.remove(b.id); }

    private Map<String, Object> appliedPromotions(Store.Basket b) {
        List<Object> codes = new ArrayList<>();
        for (Promotion p : appliedTo(b)) {
            Map<String, Object> ap = new LinkedHashMap<>();
            ap.put("promotionId", p.id);
            ap.put("description", p.description);
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("code", p.code);
            c.put("associatedPromotion", List.of(ap));
            codes.add(c);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("promotionCode", codes);
        return m;
    }

    Map<String, Object> basketAnswer(Store.Session s) { return basketAnswer(s, true); }

    /** {success, response: BasketResponse}; a pending message is shown (and dropped) when [consume]. */
    private Map<String, Object> basketAnswer(Store.Session s, boolean consume) {
        Store.Basket b = s.basket;
        String error;
        synchronized (this) { error = consume ? pendingError.remove(b.id) : pendingError.get(b.id); }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", true);
        m.put("response", basket(b, error));
        m.put("errorMessage", "");
        return m;
    }

    /** A basket in the app's BasketResponse shape. */
    public Map<String, Object> basket(Store.Basket b, String error) {
        List<Object> items = new ArrayList<>();
        List<Store.Line> lines;
        synchronized (store) { lines = new ArrayList<>(b.lines); }
        for (Store.Line l : lines) {
            Catalogue.Variant v = store.catalogue().sku(l.sku);
            if (v != null) items.add(item(v, l.quantity));
        }
        double subtotal = store.subtotal(b);
        List<Object> promos = new ArrayList<>();
        double discount = 0;
        for (Promotion p : appliedTo(b)) {
            double d = p.discount(subtotal);
            discount += d;
            Map<String, Object> pm = new LinkedHashMap<>();
            pm.put("promotionCode", p.code);
            pm.put("adjustmentValue", -d);
            pm.put("promotionDescription", p.description);
            promos.add(pm);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("orderId", b.id);
        r.put("items", items);
        r.put("accordionHTML", null);
        r.put("promotions", promos);
        r.put("error", error);
        r.put("informationMessage", null);
        r.put("subtotal", Catalogue.priceText(subtotal));
        r.put("total", Catalogue.priceText(total(b)));
        r.put("totalAdjustment", discount > 0 ? Catalogue.priceText(-discount) : null);
        r.put("totalImportDuties", null);
        r.put("salesTaxMessage", null);
        r.put("dataLayer", Map.of());
        return r;
    }

    private Map<String, Object> item(Catalogue.Variant v, int quantity) {
        Catalogue.Product p = v.product;
        int stock = v.stock();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("brand", p.brand);
        m.put("name", p.name);
        m.put("productId", p.id);
        m.put("productDetailsId", p.id);
        m.put("orderItemId", v.sku);
        m.put("code", v.sku);
        m.put("isSfPlusItem", false);
        m.put("swatch", v.colourHex);
        m.put("imageCode", p.imageId);
        m.put("altImage", null);
        m.put("price", Catalogue.priceText(p.price));
        m.put("priceWithMixedPromos", Catalogue.priceText(p.price));
        m.put("priceWithComplexPromos", Catalogue.priceText(p.price));
        m.put("priceBeforeStaffDisc", null);
        m.put("wasPrice", p.wasPrice == null ? null : Catalogue.priceText(p.wasPrice));
        m.put("wasWasPrice", null);
        m.put("size", v.size);
        m.put("colour", v.colour);
        m.put("quantity", quantity);
        m.put("maxStock", Math.max(stock, 0));
        m.put("itemStock", stock);
        m.put("stockCountMessage", stock > 0 && stock <= 2 ? "Only " + stock + " left" : null);
        m.put("outOfStock", stock < quantity);
        m.put("itemAlerts", List.of());
        m.put("dataLayer", Map.of());
        return m;
    }

    private static Map<String, Object> addError(String key, String message) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("errorKey", key);
        data.put("errorMessage", List.of(Map.of("message", message)));
        return Map.of("errorMessage", Map.of("errors", data));
    }

    private static Map<String, Object> failure(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", false);
        m.put("response", null);
        m.put("errorMessage", message);
        return m;
    }
}
