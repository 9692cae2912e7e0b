/*
 * Stand-in for the shop's backend (test support, not part of the app): the wishlist and its
 * boards, answering the SuperGraph calls of the app's WishlistRemoteService.
 *
 *   POST /graphql     a SuperGraph call (settings key SuperGraphURL). The body is the payload
 *                     (SuperGraphPayload): either JSON {"query": "..."} or the query text itself.
 *                     The operation is the name after "query"/"mutation" in the text, and its
 *                     arguments are read as name: "text" | number | null pairs.
 *
 * Operations (the query settings of the same name, SuperGraph<Operation>Query/Mutation, hold the
 * text; {PLACEHOLDERS} are filled in by the app before it sends them):
 *   WishlistGet(perPage, startKey)            me.wishlist {total, items {pagination, products}}
 *   WishlistAdd(productId, skuId)             me.addToWishlist {customerId, productId, skuId}
 *   WishlistRemove(productId, skuId)          me.removeFromWishlist {...}
 *   WishlistMerge(guestUserId)                moves the guest's list into the signed-in user's
 *   WishlistBoardsGet                         me.wishlistBoards {items [{boardId, name, total}]}
 *   WishlistBoardsAdd(name)                   me.addWishlistBoard {boardId, name, total}
 *   WishlistBoardsRename(boardId, name)       me.wishlistBoards
 *   WishlistBoardsDelete(boardId)             me.wishlistBoards
 *   WishlistBoardGetProducts(boardId, perPage, startKey)   as WishlistGet, for one board
 *   WishlistBoardAddProduct(boardId, productId, skuId)     me.addItemToWishlistBoard
 *   WishlistBoardDeleteProduct(boardId, productId, skuId)  me.removeItemFromWishlistBoard
 *
 * Owner of a list: the signed-in user of the session the request names (the session cookie, else
 * header Authorization, optionally "Bearer ", or X-Auth-Token; see AccountHandler.token), otherwise a guest keyed by that header
 * value (or the one "anonymous" guest). A merge takes the guest list of the given guest id, or
 * else the guest list used last (one device at a time).
 *
 * Stock notifications ("notify me" on an out-of-stock product, the app's LantaTecManager), kept
 * per owner as the wishlist is (Lists.stockNotifications: part number to skus):
 *   GET  /api/NetworkCallLantaTecFetch    {data [{partNumber, productId, skus}]}
 *   POST /api/NetworkCallLantaTecAdd      body {partNumber, sku, colour, size}: {success}; false for
 *                                         an unknown sku or one of another product
 *   POST /api/NetworkCallLantaTecDelete   body {partNumber, sku}: {success}; false when not kept
 *   POST /api/NetworkCallLantaTecDeleteAll  {success}
 *
 * Rules: adding what is there already changes nothing; removing what is not there answers an
 * error ("NOT_IN_WISHLIST"); a blank board name is refused ("INVALID_NAME"); an unknown board,
 * product or sku is refused ("BOARD_NOT_FOUND", "PRODUCT_NOT_FOUND"); more than MAX_ITEMS
 * products answers "MAX_ITEMS". Errors come as {"data": null, "errors": [{message, extensions
 * {code}}]} with status 200, as GraphQL servers do.
 */
package stub.backend;


import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WishlistHandler {
    public static final int MAX_ITEMS = 200;

    /** One saved product; sku is null when the product was saved without a variant. */
    public static final class Item {
        public final String productId;
        public final String sku;

        public Item(String productId, String sku) {
            this.productId = productId;
            this.sku = sku;
        }

        boolean same(String productId, String sku) {
            return this.productId.equals(productId) && java.util.Objects.equals(this.sku, sku);
        }
    }

    public static final class Board {
        public final String id;
        public String name;
        public final List<Item> items = new ArrayList<>();

        public Board(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /** A user's (or a guest's) wishlist and boards. */
    public static final class Lists {
        public final List<Item> items = new ArrayList<>();
        public final Map<String, Board> boards = new LinkedHashMap<>();
        /** Stock notifications: part number to the skus asked for, in the order asked. */
        public final Map<String, List<String>> stockNotifications = new LinkedHashMap<>();
    }

    private static final Pattern OPERATION = Pattern.compile("\\b(?:query|mutation)\\s+([A-Za-z0-9_]+)");
    private static final Pattern ARGUMENT =
        Pattern.compile("([A-Za-z0-9_]+)\\s*:\\s*(\"((?:[^\"\\\\]|\\\\.)*)\"|null|-?[0-9]+)");

    private final Store store;
    private final Map<String, Lists> lists;
    private String lastGuest;
    private String base = "";
    private int boardNumbers = 1;

    public WishlistHandler(Store store) {
        this.store = store;
        this.lists = store.wishlists;
    }

    public void register(Router r) {
        r.route("POST", "/graphql", this::graphql);
        r.route("GET", "/api/NetworkCallLantaTecFetch", this::stockNotifications);
        r.route("POST", "/api/NetworkCallLantaTecAdd", this::stockNotifications);
        r.route("POST", "/api/NetworkCallLantaTecDelete", this::stockNotifications);
        r.route("POST", "/api/NetworkCallLantaTecDeleteAll", this::stockNotifications);
    }

    private void stockNotifications(Exchange ex) throws Exception {
        String path = ex.path();
        String partNumber = ex.param("partNumber");
        String sku = ex.param("sku");
        synchronized (this) {
            Map<String, List<String>> kept = lists(owner(ex)).stockNotifications;
            if (path.endsWith("Fetch")) {
                List<Object> data = new ArrayList<>();
                kept.forEach((p, skus) -> data.add(Map.of("partNumber", p, "productId", p, "skus", skus)));
                ex.sendJson(Map.of("data", data));
                return;
            }
            boolean ok;
            if (path.endsWith("DeleteAll")) {
                kept.clear();
                ok = true;
            } else if (path.endsWith("Delete")) {
                List<String> skus = kept.get(partNumber);
                ok = skus != null && skus.remove(sku);
                if (skus != null && skus.isEmpty()) kept.remove(partNumber);
            } else {
                ok = !empty(sku) && known(partNumber, sku);
                if (ok) {
                    List<String> skus = kept.computeIfAbsent(partNumber, k -> new ArrayList<>());
                    if (!skus.contains(sku)) skus.add(sku);
                }
            }
            ex.sendJson(Map.of("success", ok));
        }
    }

    /** The lists of an owner key ("user:<id>" or "guest:<key>"), for tests. */
    public synchronized Lists lists(String owner) { return lists.computeIfAbsent(owner, k -> new Lists()); }

    private void graphql(Exchange ex) throws Exception {
        String text = ex.graphqlText().replace("\\\"", "\"");
        Matcher op = OPERATION.matcher(text);
        if (!op.find()) {
            ex.sendJson(Json.graphqlError("BAD_REQUEST", "no operation"));
            return;
        }
        Map<String, String> args = new LinkedHashMap<>();
        Matcher a = ARGUMENT.matcher(text);
        while (a.find()) {
            String v = a.group(3) != null ? a.group(3) : ("null".equals(a.group(2)) ? null : a.group(2));
            args.putIfAbsent(a.group(1), v);
        }
        synchronized (this) { base = ex.base(); }
        ex.sendJson(answer(owner(ex), op.group(1), args));
    }

    private synchronized String owner(Exchange ex) {
        String token = AccountHandler.token(ex);
        if (token != null && !token.isEmpty()) {
            Store.Session s = store.session(token);
            if (s != null && s.userId != null) return "user:" + s.userId;
        }
        token = ex.authToken(); // a guest is keyed by the header, not by the guest session's cookie
        String guest = "guest:" + (token == null || token.isEmpty() ? "anonymous" : token);
        lastGuest = guest;
        return guest;
    }

    /** The answer to one operation of the owner. */
    public synchronized Map<String, Object> answer(String owner, String operation, Map<String, String> args) {
        Lists l = lists(owner);
        String productId = args.get("productId");
        String sku = empty(args.get("skuId")) ? null : args.get("skuId");
        switch (operation) {
            case "WishlistGet":
                return me("wishlist", page(l.items, args));
            case "WishlistAdd": {
                if (!known(productId, sku)) return Json.graphqlError("PRODUCT_NOT_FOUND", "unknown product");
                boolean there = l.items.stream().anyMatch(i -> i.same(productId, sku));
                if (!there && l.items.size() >= MAX_ITEMS) return Json.graphqlError("MAX_ITEMS", "wishlist is full");
                if (!there) l.items.add(0, new Item(productId, sku));
                return me("addToWishlist", result(owner, productId, sku));
            }
            case "WishlistRemove": {
                boolean removed = l.items.removeIf(i -> i.productId.equals(productId) && (sku == null || sku.equals(i.sku)));
                if (!removed) return Json.graphqlError("NOT_IN_WISHLIST", "product not in wishlist");
                for (Board b : l.boards.values()) b.items.removeIf(i -> i.productId.equals(productId) && (sku == null || sku.equals(i.sku)));
                return me("removeFromWishlist", result(owner, productId, sku));
            }
            case "WishlistMerge": {
                String from = "guest:" + args.get("guestUserId");
                if (!lists.containsKey(from)) from = lastGuest;
                if (from != null && !from.equals(owner) && lists.containsKey(from)) {
                    Lists guest = lists.remove(from);
                    for (Item i : guest.items) {
                        if (l.items.stream().noneMatch(x -> x.same(i.productId, i.sku)) && l.items.size() < MAX_ITEMS) l.items.add(i);
                    }
                    for (Board b : guest.boards.values()) l.boards.putIfAbsent(b.id, b);
                }
                return me("mergeWishlist", Map.of("success", true));
            }
            case "WishlistBoardsGet":
                return me("wishlistBoards", boards(l));
            case "WishlistBoardsAdd": {
                String name = args.get("name");
                if (empty(name) || name.isBlank()) return Json.graphqlError("INVALID_NAME", "board name is empty");
                Board b = new Board("b" + (boardNumbers++), name.trim());
                l.boards.put(b.id, b);
                return me("addWishlistBoard", board(b));
            }
            case "WishlistBoardsRename": {
                Board b = l.boards.get(args.get("boardId"));
                if (b == null) return Json.graphqlError("BOARD_NOT_FOUND", "unknown board");
                String name = args.get("name");
                if (empty(name) || name.isBlank()) return Json.graphqlError("INVALID_NAME", "board name is empty");
                b.name = name.trim();
                return me("wishlistBoards", boards(l));
            }
            case "WishlistBoardsDelete": {
                if (l.boards.remove(args.get("boardId")) == null) return Json.graphqlError("BOARD_NOT_FOUND", "unknown board");
                return me("wishlistBoards", boards(l));
            }
            case "WishlistBoardGetProducts": {
                Board b = l.boards.get(args.get("boardId"));
                if (b == null) return Json.graphqlError("BOARD_NOT_FOUND", "unknown board");
                return me("wishlist", page(b.items, args));
            }
            case "WishlistBoardAddProduct": {
                Board b = l.boards.get(args.get("boardId"));
                if (b == null) return Json.graphqlError("BOARD_NOT_FOUND", "unknown board");
                if (!known(productId, sku)) return Json.graphqlError("PRODUCT_NOT_FOUND", "unknown product");
                if (b.items.stream().noneMatch(i -> i.same(productId, sku))) b.items.add(0, new Item(productId, sku));
                // A product on a board is in the wishlist too.
                if (l.items.stream().noneMatch(i -> i.same(productId, sku)) && l.items.size() < MAX_ITEMS) l.items.add(0, new Item(productId, sku));
                return me("addItemToWishlistBoard", boardProduct(productId, sku));
            }
            case "WishlistBoardDeleteProduct": {
                Board b = l.boards.get(args.get("boardId"));
                if (b == null) return Json.graphqlError("BOARD_NOT_FOUND", "unknown board");
                if (!b.items.removeIf(i -> i.productId.equals(productId) && (sku == null || sku.equals(i.sku)))) {
                    return Json.graphqlError("NOT_IN_WISHLIST", "product not on board");
                }
                return me("removeItemFromWishlistBoard", boardProduct(productId, sku));
            }
            default:
                return Json.graphqlError("UNKNOWN_OPERATION", "unknown operation " + operation);
        }
    }

    private boolean known(String productId, String sku) {
        if (empty(productId)) return false;
        Catalogue.Product p = store.catalogue().product(productId);
        if (p == null) return false;
        if (sku == null) return true;
        Catalogue.Variant v = store.catalogue().sku(sku);
        return v != null && v.product == p;
    }

    /** One page of items: startKey is the index to start at, lastKey the next one (null at the end). */
    private Map<String, Object> page(List<Item> items, Map<String, String> args) {
        int perPage = number(args.get("perPage"), 20);
        int start = Math.max(0, number(args.get("startKey"), 0));
        List<Object> products = new ArrayList<>();
        for (int i = start; i < Math.min(items.size(), start + perPage); i++) products.add(product(items.get(i)));
        int next = start + perPage;
        Map<String, Object> pagination = new LinkedHashMap<>();
        pagination.put("lastKey", next < items.size() ? String.valueOf(next) : null);
        pagination.put("page", start / Math.max(1, perPage) + 1);
        pagination.put("perPage", perPage);
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("pagination", pagination);
        list.put("products", products);
        Map<String, Object> wishlist = new LinkedHashMap<>();
        wishlist.put("total", items.size());
        wishlist.put("items", list);
        return wishlist;
    }

    /** A saved product in the app's WishlistResponseProduct shape. */
    private Map<String, Object> product(Item item) {
        Catalogue.Product p = store.catalogue().product(item.productId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("wishlistedSku", item.sku);
        if (p == null) {
            m.put("product", null);
            return m;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("productId", p.id);
        data.put("name", p.name);
        data.put("brandInfo", Map.of("name", p.brand == null ? "" : p.brand));
        data.put("defaultImageUrl", base + "/images/" + p.imageId);
        data.put("alternateImageUrl", null);
        data.put("displayFlag", p.displayFlag);
        data.put("inStock", p.inStock());
        data.put("ageRestricted", false);
        List<Object> skus = new ArrayList<>();
        for (Catalogue.Variant v : p.variants) {
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("skuId", v.sku);
            Map<String, Object> colour = new LinkedHashMap<>();
            colour.put("name", v.colour);
            colour.put("swatch", v.colourHex);
            s.put("colourInfo", colour);
            s.put("size", v.size);
            Map<String, Object> price = new LinkedHashMap<>();
            price.put("currency", p.currency);
            price.put("price", p.price);
            price.put("markdownPrice", p.wasPrice);
            price.put("prevMarkdownPrice", null);
            s.put("price", price);
            s.put("media", null);
            s.put("availableQuantity", v.stock());
            skus.add(s);
        }
        data.put("skus", skus);
        m.put("product", data);
        return m;
    }

    private Map<String, Object> boards(Lists l) {
        List<Object> items = new ArrayList<>();
        for (Board b : l.boards.values()) items.add(board(b));
        return Map.of("items", items);
    }

    private static Map<String, Object> board(Board b) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("boardId", b.id);
        m.put("name", b.name);
        m.put("total", b.items.size());
        return m;
    }

    private static Map<String, Object> boardProduct(String productId, String sku) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("productId", productId);
        m.put("skuId", sku);
        return m;
    }

    private static Map<String, Object> result(String owner, String productId, String sku) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("customerId", owner);
        m.put("productId", productId);
        m.put("skuId", sku);
        return m;
    }

    private static Map<String, Object> me(String field, Object value) {
        Map<String, Object> me = new LinkedHashMap<>();
        me.put(field, value);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("me", me);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("data", data);
        return m;
    }


    private static boolean empty(String s) { return s == null || s.isEmpty(); }

    private static int number(String s, int fallback) {
        try {
            return s == null || s.isEmpty() ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
