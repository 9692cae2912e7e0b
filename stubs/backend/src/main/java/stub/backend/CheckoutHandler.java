/*
 * Stand-in for the shop's backend (test support, not part of the app): the checkout pages that
 * the app's CheckoutActivity shows in its WebView, the order-complete parse, and the orders list.
 * Registered by BasketHandler, whose session rule (header token, cookie "stubSession", else this
 * device's guest session) and promotions it shares.
 *
 *   GET  /checkout?orderid=ID            the checkout page of the session's bag (settings key
 *                                        CheckoutSecureBasePath); its form posts to /checkout/place
 *   POST /checkout/place                 places the order (Store.placeOrder: takes the stock,
 *                                        empties the bag), then 303 to the confirmation page
 *   GET  /checkout/confirmation?order=N  the order-complete page (OrderConfirmationURLPattern
 *                                        matches "/checkout/confirmation"); carries
 *                                        data-order-number="N"
 *   POST /api/APIParseOrderComplete      body ParseOrderCompletePost {html}: the order the page
 *                                        names, as ParseOrderCompleteV9Response {success, response
 *                                        {OrderDetails {orderNumber, orderPrice, currency,
 *                                        numberOfProducts, address, id}, grandTotal}}
 *   GET  /api/APIAccountOrders?from=&to= the signed-in user's orders placed within the dates
 *                                        (yyyy-MM-dd, both optional), newest first: Orders
 *                                        {orders [{orderId, placedDate, shippingAddress,
 *                                        grandTotal {formattedValue}, orderStatus {description}}]}
 *
 * Rules: an empty bag or a line without enough stock places no order (the page says why); the
 * order's total is the bag's total after its promotions; a guest has no orders list.
 * No payment is taken: the stand-in's checkout has no payment step.
 */
package stub.backend;

import com.fasterxml.jackson.databind.JsonNode;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CheckoutHandler {
    private static final Pattern ORDER_NUMBER = Pattern.compile("data-order-number=\"([0-9A-Za-z-]+)\"");

    private final Store store;
    private final BasketHandler basket;
    /** Orders placed through the checkout, by number, with their totals after promotions. */
    private final Map<String, Store.Order> placed = new LinkedHashMap<>();
    private final Map<String, Double> totals = new LinkedHashMap<>();

    CheckoutHandler(Store store, BasketHandler basket) {
        this.store = store;
        this.basket = basket;
    }

    void register(Router r) {
        r.route("GET", "/checkout", this::page);
        r.route("POST", "/checkout/place", this::place);
        r.route("GET", "/checkout/confirmation", this::confirmation);
        r.route("/api/APIParseOrderComplete", this::parseOrderComplete);
        r.route("/api/APIAccountOrders", this::orders);
    }

    private void page(Exchange ex) throws Exception {
        Store.Session s = basket.session(ex);
        StringBuilder html = new StringBuilder("<html><body><h1>Checkout</h1><ul>");
        synchronized (store) {
            for (Store.Line l : s.basket.lines) {
                Catalogue.Variant v = store.catalogue().sku(l.sku);
                if (v == null) continue;
                html.append("<li>").append(esc(v.product.name)).append(" (").append(esc(v.size)).append(") x ")
                    .append(l.quantity).append(" ").append(Catalogue.priceText(v.product.price * l.quantity)).append("</li>");
            }
        }
        html.append("</ul><p id=\"total\">Total ").append(Catalogue.priceText(basket.total(s.basket))).append("</p>")
            .append("<form method=\"post\" action=\"/checkout/place\"><input type=\"hidden\" name=\"orderid\" value=\"")
            .append(esc(s.basket.id)).append("\"/><button type=\"submit\">Place order</button></form></body></html>");
        ex.sendText(200, "text/html; charset=utf-8", html.toString());
    }

    private void place(Exchange ex) throws Exception {
        Store.Session s = basket.session(ex);
        double total = basket.total(s.basket);
        Store.Order o = store.placeOrder(s);
        if (o == null) {
            ex.sendText(409, "text/html; charset=utf-8",
                "<html><body><p id=\"error\">Your bag is empty or an item is no longer in stock.</p></body></html>");
            return;
        }
        basket.clearPromotions(s.basket);
        synchronized (this) {
            placed.put(o.id, o);
            totals.put(o.id, total);
        }
        ex.raw().getResponseHeaders().add("Location", ex.base() + "/checkout/confirmation?order=" + o.id);
        ex.send(303, "text/plain", new byte[0]);
    }

    private void confirmation(Exchange ex) throws Exception {
        String number = ex.query("order");
        Store.Order o;
        synchronized (this) { o = placed.get(number); }
        if (o == null) {
            ex.sendError(404, "unknown order");
            return;
        }
        ex.sendText(200, "text/html; charset=utf-8", "<html><body><h1>Thank you for your order</h1>"
            + "<p id=\"order\" data-order-number=\"" + o.id + "\">Order " + o.id + "</p>"
            + "<p>Total " + Catalogue.priceText(total(o)) + "</p></body></html>");
    }

    private void parseOrderComplete(Exchange ex) throws Exception {
        JsonNode body = ex.json();
        String html = body == null ? ex.bodyText() : body.path("html").asText("");
        Matcher m = ORDER_NUMBER.matcher(html);
        Store.Order o = null;
        if (m.find()) synchronized (this) { o = placed.get(m.group(1)); }
        Map<String, Object> answer = new LinkedHashMap<>();
        if (o == null) {
            answer.put("success", false);
            answer.put("response", null);
            answer.put("errorMessage", "No order on this page.");
            ex.sendJson(answer);
            return;
        }
        int products = 0;
        for (Store.Line l : o.lines) products += l.quantity;
        Map<String, Object> details = new LinkedHashMap<>();
        details.put("orderNumber", o.id);
        details.put("orderPrice", String.format(java.util.Locale.ROOT, "%.2f", total(o)));
        details.put("currency", "GBP");
        details.put("numberOfProducts", products);
        details.put("productDetails", List.of());
        details.put("address", address(o));
        details.put("id", o.id);
        Map<String, Object> wrapper = new LinkedHashMap<>();
        wrapper.put("OrderDetails", details);
        wrapper.put("orderTracking", null);
        wrapper.put("deliveryGroups", List.of());
        wrapper.put("orderExtendAttribute", List.of());
        wrapper.put("grandTotal", Catalogue.priceText(total(o)));
        answer.put("success", true);
        answer.put("response", wrapper);
        answer.put("errorMessage", "");
        ex.sendJson(answer);
    }

    private void orders(Exchange ex) throws Exception {
        Store.Session s = basket.session(ex);
        LocalDate from = date(ex.query("from"));
        LocalDate to = date(ex.query("to"));
        List<Object> out = new ArrayList<>();
        for (Store.Order o : store.orders(s.userId)) {
            LocalDate day = Instant.ofEpochMilli(o.placedAtMillis).atZone(ZoneId.systemDefault()).toLocalDate();
            if (from != null && day.isBefore(from)) continue;
            if (to != null && day.isAfter(to)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("orderId", o.id);
            m.put("placedDate", day.toString());
            Map<String, Object> shipping = new LinkedHashMap<>();
            Map<String, String> a = firstAddress(o);
            shipping.put("addressLine", a == null ? List.of() : List.of(a.getOrDefault("line1", "")));
            shipping.put("city", a == null ? null : a.get("town"));
            shipping.put("postcode", a == null ? null : a.get("postcode"));
            m.put("shippingAddress", shipping);
            m.put("grandTotal", Map.of("formattedValue", Catalogue.priceText(total(o))));
            m.put("orderStatus", Map.of("description", o.status));
            out.add(m);
        }
        ex.sendJson(Map.of("orders", out));
    }

    private synchronized double total(Store.Order o) {
        Double t = totals.get(o.id);
        return t == null ? o.total : t;
    }

    private Map<String, String> firstAddress(Store.Order o) {
        Store.User u = o.userId == null ? null : store.user(o.userId);
        return u == null || u.addresses.isEmpty() ? null : u.addresses.get(0);
    }

    private String address(Store.Order o) {
        Map<String, String> a = firstAddress(o);
        return a == null ? "" : String.join(", ", a.values());
    }

    private static LocalDate date(String s) {
        try {
            return s == null || s.isEmpty() ? null : LocalDate.parse(s.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }
}
