/*
 * Stand-in for the shop's backend (test support, not part of the app): the product list's
 * SuperGraph calls (POST /graphql), computed from the catalogue.
 *
 * The body is the query setting's text (SuperGraphPayload "{QUERY}"); the operation is the name
 * after "query"/"mutation" (see operation()). This handler takes only its own operations (a Router
 * Accepts test), the others go on to the later /graphql routes:
 *   ProductSearch          variables.input {keyword, categories [..], filters [{name, values,
 *                          operator}], sortBy, page, perPage}: data.productSearch in the app's
 *                          ProductSearchResponseData shape: __typename "ProductList" with
 *                          pagination.total, products (one page), facetView (brand, colour, size
 *                          with counts) and enhancedBreadcrumbs; "NoProductsFound" when nothing
 *                          matches; "InvalidCategoryOrBrand" when a category/brand segment names
 *                          nothing in the catalogue.
 *   SortBy                 data.allSortByGroup.items[0].sortByConnection.edges[].node {seokey, title}
 *   ProductListPageExceptions  data.page.content.pagesDetails: one per display flag of the
 *                          catalogue ({name "displayFlag", urlName "<flag slug>", value "<flag>"}),
 *                          and the new-in products ({name "newIn", urlName "new-in", value "true"}).
 *   ProductListPageContent data.page.content null (the stand-in holds no list-page banners).
 *   RecommendationsGet     data.me.renneMex: the home screen's recommendations (ProductRecommendation:
 *                          the list product's fields and brand), the in-stock products that are not
 *                          new in (the New In carousel shows those), up to the query's "count: N".
 *
 * Matching: the keyword must match every word (Catalogue.search); each category segment must name
 * the product's category or one of its parents (by id, the id's last part, or the name's slug),
 * or its brand (slug); each filter must match one of its values (OR) on brand, colour, size,
 * category, displayFlag or newIn (by name or slug). Sort keys: relevance (catalogue order), price-asc,
 * price-desc, newest (new-in first).
 */
package stub.backend;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ProductSearchHandler {
    static final Set<String> OPERATIONS = Set.of("ProductSearch", "SortBy", "ProductListPageExceptions", "ProductListPageContent", "RecommendationsGet");
    static final String[][] SORTS = {
        {"relevance", "Relevance"}, {"price-asc", "Price: low to high"}, {"price-desc", "Price: high to low"}, {"newest", "New in"},
    };
    private static final Pattern OPERATION = Pattern.compile("\\b(?:query|mutation)\\s+([A-Za-z0-9_]+)");
    private static final Pattern COUNT = Pattern.compile("\\bcount:\\s*(\\d+)");

    private final Catalogue catalogue;

    public ProductSearchHandler(Catalogue catalogue) { this.catalogue = catalogue; }

    public void register(Router r) {
        r.route("POST", "/graphql", ex -> OPERATIONS.contains(operation(ex)), this::graphql);
    }

    /** The GraphQL operation a request names (body JSON "query", else the body text), or null. */
    public static String operation(Exchange ex) throws Exception {
        Matcher m = OPERATION.matcher(ex.graphqlText());
        return m.find() ? m.group(1) : null;
    }

    private void graphql(Exchange ex) throws Exception {
        String op = operation(ex);
        JsonNode json = ex.json();
        JsonNode input = json == null ? null : json.path("variables").path("input");
        Map<String, Object> data = new LinkedHashMap<>();
        switch (op) {
            case "ProductSearch":
                data.put("productSearch", search(input, ex.base()));
                break;
            case "SortBy":
                data.put("allSortByGroup", sortBy());
                break;
            case "ProductListPageExceptions":
                data.put("page", Map.of("content", Map.of("pagesDetails", pageExceptions())));
                break;
            case "RecommendationsGet":
                data.put("me", Map.of("renneMex", recommendations(ex.graphqlText(), ex.base())));
                break;
            default:
                Map<String, Object> page = new LinkedHashMap<>();
                page.put("content", null);
                data.put("page", page);
        }
        ex.sendJson(Map.of("data", data));
    }

    /** The search's answer (ProductSearchResponseData). */
    public Map<String, Object> search(JsonNode input, String base) {
        String keyword = input == null ? "" : input.path("keyword").asText("");
        List<String> categories = texts(input == null ? null : input.get("categories"));
        Map<String, Object> out = new LinkedHashMap<>();
        for (String segment : categories) {
            if (!knownSegment(segment)) {
                out.put("__typename", "InvalidCategoryOrBrand");
                out.put("message", "No category or brand " + segment);
                return out;
            }
        }
        List<Catalogue.Product> found = new ArrayList<>();
        for (Catalogue.Product p : keyword.isBlank() ? catalogue.products() : catalogue.search(keyword)) {
            if (categories.stream().allMatch(s -> inSegment(p, s)) && matchesFilters(p, input == null ? null : input.get("filters"))) {
                found.add(p);
            }
        }
        if (found.isEmpty()) {
            out.put("__typename", "NoProductsFound");
            out.put("message", "No products found" + (keyword.isBlank() ? "" : " for \"" + keyword + "\""));
            return out;
        }
        sort(found, input == null ? "relevance" : input.path("sortBy").asText("relevance"));
        int perPage = Math.max(1, input == null ? 120 : input.path("perPage").asInt(120));
        int page = Math.max(1, input == null ? 1 : input.path("page").asInt(1));
        List<Object> products = new ArrayList<>();
        for (int i = (page - 1) * perPage; i < Math.min(found.size(), page * perPage); i++) products.add(product(found.get(i), base));
        out.put("__typename", "ProductList");
        out.put("categoryId", categories.isEmpty() ? null : categories.get(categories.size() - 1));
        out.put("enhancedBreadcrumbs", breadcrumbs(categories));
        out.put("pagination", Map.of("total", found.size()));
        out.put("products", products);
        out.put("facetView", facets(found, input == null ? null : input.get("filters")));
        return out;
    }

    private boolean knownSegment(String segment) {
        for (Catalogue.Category c : catalogue.categories()) if (names(c).contains(segment.toLowerCase(Locale.ROOT))) return true;
        for (Catalogue.Product p : catalogue.products()) if (slug(p.brand).equals(slug(segment))) return true;
        return false;
    }

    private boolean inSegment(Catalogue.Product p, String segment) {
        String s = segment.toLowerCase(Locale.ROOT);
        if (slug(p.brand).equals(slug(segment))) return true;
        for (Catalogue.Category c = catalogue.category(p.category); c != null; c = c.parent == null ? null : catalogue.category(c.parent)) {
            if (names(c).contains(s)) return true;
        }
        return false;
    }

    private static Set<String> names(Catalogue.Category c) {
        Set<String> n = new LinkedHashSet<>();
        n.add(c.id.toLowerCase(Locale.ROOT));
        n.add(c.id.substring(c.id.lastIndexOf('-') + 1).toLowerCase(Locale.ROOT));
        n.add(slug(c.name));
        return n;
    }

    private boolean matchesFilters(Catalogue.Product p, JsonNode filters) {
        if (filters == null || !filters.isArray()) return true;
        for (JsonNode f : filters) {
            List<String> values = texts(f.get("values"));
            if (values.isEmpty()) continue;
            List<String> have = facetValues(p, f.path("name").asText(""));
            if (have == null) continue; // a facet the catalogue does not hold
            boolean any = false;
            for (String v : values) for (String h : have) if (h.equalsIgnoreCase(v) || slug(h).equals(slug(v))) any = true;
            if (!any) return false;
        }
        return true;
    }

    /** A product's values of a facet, or null for a facet the catalogue does not hold. */
    private List<String> facetValues(Catalogue.Product p, String facet) {
        switch (facet.toLowerCase(Locale.ROOT)) {
            case "brand": return List.of(p.brand);
            case "colour": case "color": return p.colours();
            case "size": return p.sizes();
            case "category": {
                Catalogue.Category c = catalogue.category(p.category);
                return c == null ? List.of(p.category) : List.of(c.id, c.name);
            }
            case "displayflag": return p.displayFlag == null ? List.of() : List.of(p.displayFlag);
            case "newin": return List.of(String.valueOf(p.newIn));
            default: return null;
        }
    }

    private List<Object> facets(List<Catalogue.Product> found, JsonNode filters) {
        List<Object> out = new ArrayList<>();
        for (String[] facet : new String[][] {{"brand", "Brand"}, {"colour", "Colour"}, {"size", "Size"}}) {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (Catalogue.Product p : found) {
                for (String v : new LinkedHashSet<>(facetValues(p, facet[0]))) counts.merge(v, 1, Integer::sum);
            }
            List<String> selected = new ArrayList<>();
            if (filters != null && filters.isArray()) {
                for (JsonNode f : filters) if (facet[0].equals(f.path("name").asText())) selected.addAll(texts(f.get("values")));
            }
            List<Object> entries = new ArrayList<>();
            counts.forEach((name, count) -> {
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("name", name);
                e.put("count", count);
                e.put("seoKey", slug(name));
                e.put("selected", selected.contains(slug(name)) || selected.contains(name));
                e.put("leaf", true);
                entries.add(e);
            });
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("customDisplayName", facet[1]);
            m.put("multiSelect", true);
            m.put("seoKey", facet[0]);
            m.put("entry", entries);
            out.add(m);
        }
        return out;
    }

    private List<Object> breadcrumbs(List<String> categories) {
        List<Object> out = new ArrayList<>();
        for (String segment : categories) {
            for (Catalogue.Category c : catalogue.categories()) {
                if (names(c).contains(segment.toLowerCase(Locale.ROOT))) {
                    Map<String, Object> b = new LinkedHashMap<>();
                    b.put("name", c.name);
                    b.put("seo", slug(c.name));
                    out.add(b);
                    break;
                }
            }
        }
        return out;
    }

    private static void sort(List<Catalogue.Product> products, String sortBy) {
        switch (sortBy) {
            case "price-asc": products.sort(Comparator.comparingDouble(p -> p.price)); break;
            case "price-desc": products.sort(Comparator.comparingDouble((Catalogue.Product p) -> p.price).reversed()); break;
            case "newest": products.sort(Comparator.comparing((Catalogue.Product p) -> !p.newIn)); break;
            default: break;
        }
    }

    /** A product in the app's ProductListResponseProduct shape. */
    private Map<String, Object> product(Catalogue.Product p, String base) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("productId", p.id);
        m.put("name", p.name);
        m.put("brandInfo", Map.of("name", p.brand == null ? "" : p.brand));
        m.put("defaultImageUrl", base + "/images/product/" + p.imageId + ".png");
        m.put("alternateImageUrl", null);
        m.put("displayFlag", p.displayFlag);
        m.put("inStock", p.inStock());
        Map<String, Object> price = new LinkedHashMap<>();
        price.put("currency", p.currency);
        price.put("price", p.price);
        price.put("markdownPrice", p.wasPrice);
        price.put("prevMarkdownPrice", null);
        m.put("lowestPrice", List.of(price));
        m.put("previewAttribute", p.colours().isEmpty() ? null : p.colours().get(0));
        List<Object> skus = new ArrayList<>();
        for (Catalogue.Variant v : p.variants) {
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("availableQuantity", v.stock());
            s.put("colourInfo", Map.of("name", v.colour == null ? "" : v.colour));
            s.put("size", v.size);
            skus.add(s);
        }
        m.put("skus", skus);
        m.put("unlockedPromoDiscount", null);
        return m;
    }

    private static Map<String, Object> sortBy() {
        List<Object> edges = new ArrayList<>();
        for (String[] s : SORTS) {
            Map<String, Object> node = new LinkedHashMap<>();
            node.put("seokey", s[0]);
            node.put("title", s[1]);
            edges.add(Map.of("node", node));
        }
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("title", "Sort by");
        item.put("sortByConnection", Map.of("edges", edges));
        return Map.of("items", List.of(item));
    }

    private List<Object> pageExceptions() {
        Set<String> flags = new LinkedHashSet<>();
        for (Catalogue.Product p : catalogue.products()) if (p.displayFlag != null) flags.add(p.displayFlag);
        List<Object> out = new ArrayList<>();
        for (String flag : flags) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", "displayFlag");
            m.put("urlName", slug(flag));
            m.put("value", flag);
            out.add(m);
        }
        out.add(Map.of("name", "newIn", "urlName", "new-in", "value", "true"));
        return out;
    }

    private List<Object> recommendations(String query, String base) {
        Matcher count = COUNT.matcher(query);
        int max = count.find() ? Integer.parseInt(count.group(1)) : 10;
        List<Object> out = new ArrayList<>();
        for (Catalogue.Product p : catalogue.products()) {
            if (out.size() >= max) break;
            if (p.newIn || !p.inStock()) continue;
            Map<String, Object> m = product(p, base);
            m.put("brand", p.brand);
            out.add(m);
        }
        return out;
    }

    private static List<String> texts(JsonNode n) {
        List<String> out = new ArrayList<>();
        if (n != null && n.isArray()) for (JsonNode v : n) if (!v.isNull()) out.add(v.asText());
        return out;
    }

    static String slug(String s) {
        return s == null ? "" : s.toLowerCase(Locale.ROOT).replace("&", "and").replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
    }
}
