/*
 * Stand-in for the shop's backend (test support, not part of the app): lists of part numbers
 * that the app checks products against, computed from the catalogue.
 *
 *   GET /api/DisneyRelatedProducts   ["<productId>", ...]: the products whose brand or sub-brand
 *                                    names Disney (settings key DisneyRelatedProducts; the app
 *                                    reads a JSON array of strings)
 */
package stub.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class ProductFlagsHandler {
    private final Catalogue catalogue;

    public ProductFlagsHandler(Catalogue catalogue) { this.catalogue = catalogue; }

    public void register(Router r) {
        r.route("GET", "/api/DisneyRelatedProducts", ex -> ex.sendJson(disney()));
    }

    List<String> disney() {
        List<String> out = new ArrayList<>();
        for (Catalogue.Product p : catalogue.products()) {
            String brands = ((p.brand == null ? "" : p.brand) + " " + (p.subBrand == null ? "" : p.subBrand)).toLowerCase(Locale.ROOT);
            if (brands.contains("disney")) out.add(p.id);
        }
        return out;
    }
}
