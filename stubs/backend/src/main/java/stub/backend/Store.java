/*
 * Stand-in for the shop's backend (test support, not part of the app): users, sessions, baskets
 * and orders, held in memory.
 *
 * Seed users come from data/catalogue.json; everything else starts empty and is computed from
 * the requests made.
 */
package stub.backend;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public final class Store {

    public static final class User {
        public final String id;
        public String email;
        public String password;
        public String title;
        public String firstName;
        public String lastName;
        public String phone;
        public final List<Map<String, String>> addresses = new ArrayList<>();
        /** Stored payment cards: storedCardId, cardScheme, cardLastDigits (billing address: the user's first address). */
        public final List<Map<String, String>> cards = new ArrayList<>();
        public final List<String> wishlist = new ArrayList<>();
        /** Membership keys held; null while the user is not a member. */
        public Integer membershipKeys;
        /** Check-ins registered (rewards check-in tokens). */
        public final List<String> checkIns = new ArrayList<>();
        /** Birthday the rewards complete-profile form gave (date, month, year); null until then. */
        public Map<String, Integer> birthday;
        /** The token a forgotten-password request issued (AccountHandler), until a reset uses it. */
        public String resetToken;

        User(String id) { this.id = id; }
    }

    public static final class Line {
        public final String sku;
        public int quantity;

        Line(String sku, int quantity) {
            this.sku = sku;
            this.quantity = quantity;
        }
    }

    public static final class Basket {
        public final String id;
        public final List<Line> lines = new ArrayList<>();

        Basket(String id) { this.id = id; }

        public int itemCount() {
            int n = 0;
            for (Line l : lines) n += l.quantity;
            return n;
        }
    }

    public static final class Order {
        public final String id;
        public final String userId;
        public final long placedAtMillis;
        public final List<Line> lines;
        public final double total;
        public String status = "Placed";

        Order(String id, String userId, long placedAtMillis, List<Line> lines, double total) {
            this.id = id;
            this.userId = userId;
            this.placedAtMillis = placedAtMillis;
            this.lines = lines;
            this.total = total;
        }
    }

    /** A signed-in or guest session; userId is null for guests. */
    public static final class Session {
        public final String token;
        public String userId;
        public final Basket basket;

        Session(String token, Basket basket) {
            this.token = token;
            this.basket = basket;
        }
    }

    private final Catalogue catalogue;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    private final Map<String, Basket> userBaskets = new LinkedHashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final AtomicLong orderNumbers = new AtomicLong(5000001);
    /** Wishlists and boards by owner ("user:<id>" or "guest:<key>"), kept by WishlistHandler. */
    public final Map<String, WishlistHandler.Lists> wishlists = new LinkedHashMap<>();

    public Store(Catalogue catalogue) {
        this.catalogue = catalogue;
        for (JsonNode u : catalogue.seedUsers) {
            User user = new User(u.get("id").asText());
            user.email = u.path("email").asText();
            user.password = u.path("password").asText();
            user.title = Catalogue.text(u, "title");
            user.firstName = Catalogue.text(u, "firstName");
            user.lastName = Catalogue.text(u, "lastName");
            user.phone = Catalogue.text(u, "phone");
            if (u.has("membershipKeys")) user.membershipKeys = u.get("membershipKeys").asInt();
            for (JsonNode a : u.path("addresses")) {
                Map<String, String> addr = new LinkedHashMap<>();
                a.fields().forEachRemaining(e -> addr.put(e.getKey(), e.getValue().asText()));
                user.addresses.add(addr);
            }
            for (JsonNode c : u.path("cards")) {
                Map<String, String> card = new LinkedHashMap<>();
                c.fields().forEachRemaining(e -> card.put(e.getKey(), e.getValue().asText()));
                user.cards.add(card);
            }
            users.put(user.id, user);
        }
    }

    public Catalogue catalogue() { return catalogue; }

    public synchronized Session newGuestSession() {
        Session s = new Session(UUID.randomUUID().toString(), new Basket(UUID.randomUUID().toString()));
        sessions.put(s.token, s);
        return s;
    }

    public synchronized Session session(String token) { return token == null ? null : sessions.get(token); }

    public synchronized User userByEmail(String email) {
        for (User u : users.values()) if (u.email.equalsIgnoreCase(email)) return u;
        return null;
    }

    public synchronized User user(String id) { return users.get(id); }

    /** Registers a new user; null when the e-mail is taken. */
    public synchronized User register(String email, String password, String firstName, String lastName) {
        if (userByEmail(email) != null) return null;
        User u = new User("u" + (users.size() + 1));
        u.email = email;
        u.password = password;
        u.firstName = firstName;
        u.lastName = lastName;
        users.put(u.id, u);
        return u;
    }

    /**
     * Signs the session in when the credentials match. A guest basket is merged into the user's
     * basket, which the session then uses.
     */
    public synchronized Session signIn(String email, String password) {
        User u = userByEmail(email);
        if (u == null || !u.password.equals(password)) return null;
        Basket basket = userBaskets.computeIfAbsent(u.id, k -> new Basket(UUID.randomUUID().toString()));
        Session s = new Session(UUID.randomUUID().toString(), basket);
        s.userId = u.id;
        sessions.put(s.token, s);
        return s;
    }

    public synchronized void signOut(String token) { sessions.remove(token); }

    /** Adds qty of sku; false when the sku is unknown or not enough stock is left. */
    public synchronized boolean addToBasket(Basket b, String sku, int qty) {
        Catalogue.Variant v = catalogue.sku(sku);
        if (v == null || qty <= 0) return false;
        Line line = null;
        for (Line l : b.lines) if (l.sku.equals(sku)) line = l;
        int wanted = qty + (line == null ? 0 : line.quantity);
        if (wanted > v.stock()) return false;
        if (line == null) b.lines.add(new Line(sku, qty)); else line.quantity = wanted;
        return true;
    }

    /** Sets the quantity of sku (0 removes it); false when not enough stock is left. */
    public synchronized boolean setQuantity(Basket b, String sku, int qty) {
        Catalogue.Variant v = catalogue.sku(sku);
        if (v == null) return false;
        if (qty <= 0) return b.lines.removeIf(l -> l.sku.equals(sku));
        if (qty > v.stock()) return false;
        for (Line l : b.lines) if (l.sku.equals(sku)) { l.quantity = qty; return true; }
        b.lines.add(new Line(sku, qty));
        return true;
    }

    public double subtotal(Basket b) {
        double t = 0;
        for (Line l : b.lines) {
            Catalogue.Variant v = catalogue.sku(l.sku);
            if (v != null) t += v.product.price * l.quantity;
        }
        return t;
    }

    /** Places an order for the basket, taking the stock; null when a line is out of stock or the basket is empty. */
    public synchronized Order placeOrder(Session s) {
        Basket b = s.basket;
        if (b.lines.isEmpty()) return null;
        for (Line l : b.lines) {
            Catalogue.Variant v = catalogue.sku(l.sku);
            if (v == null || v.stock() < l.quantity) return null;
        }
        List<Line> copy = new ArrayList<>();
        for (Line l : b.lines) {
            catalogue.take(l.sku, l.quantity);
            copy.add(new Line(l.sku, l.quantity));
        }
        Order o = new Order(String.valueOf(orderNumbers.getAndIncrement()), s.userId,
            System.currentTimeMillis(), copy, subtotal(b));
        orders.add(o);
        b.lines.clear();
        return o;
    }

    public synchronized List<Order> orders(String userId) {
        List<Order> out = new ArrayList<>();
        for (Order o : orders) if (userId != null && userId.equals(o.userId)) out.add(o);
        Collections.reverse(out);
        return out;
    }
}
