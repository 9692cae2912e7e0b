/*
 * Stand-in for the shop's backend (test support, not part of the app): the search screen's layout
 * and its predictive suggestions, from the catalogue.
 *
 *   GET /api/SearchFile                       the search screen's layout (settings collection
 *                                             SearchFile): {sections [{sectionType, filters}]};
 *                                             each section shows while the app's filter store
 *                                             holds its filters (keys: the settings
 *                                             SearchPredictiveResultsAvailableFilterKey and
 *                                             SearchNoResultsFilterKey): recent searches and quick
 *                                             links before any suggestion, the suggestions once
 *                                             there are some, the no-results text and brands after
 *                                             a search that found nothing.
 *   GET /api/PredictiveSearch?searchterm=t    suggestions for the typed text (PredictiveSearch):
 *                                             {sections [{nameSettingKey, results [{term}]}]}: the
 *                                             brands, categories and product names that contain
 *                                             the text (case-insensitive), up to MAX_RESULTS each;
 *                                             sections without results are left out.
 */
package stub.backend;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class SearchHandler {
    public static final int MAX_RESULTS = 5;

    private final Catalogue catalogue;
    private final SettingsHandler settings;

    public SearchHandler(Catalogue catalogue, SettingsHandler settings) {
        this.catalogue = catalogue;
        this.settings = settings;
    }

    public void register(Router r) {
        r.route("GET", "/api/SearchFile", this::layout);
        r.route("GET", "/api/PredictiveSearch", this::predictive);
    }

    private void layout(Exchange ex) throws Exception {
        String predictive = settings.value("SearchPredictiveResultsAvailableFilterKey");
        String noResults = settings.value("SearchNoResultsFilterKey");
        List<Object> sections = new ArrayList<>();
        sections.add(section("RecentSearches", Map.of(predictive, "false", noResults, "false")));
        sections.add(section("PredictiveResults", Map.of(predictive, "true")));
        sections.add(section("NoResultsText", Map.of(noResults, "true")));
        sections.add(section("QuickLinksModule", Map.of(predictive, "false")));
        sections.add(section("BrandsModule", Map.of(noResults, "true")));
        ex.sendJson(Map.of("sections", sections));
    }

    private static Map<String, Object> section(String type, Map<String, String> filters) {
        return Map.of("sectionType", type, "filters", filters);
    }

    private void predictive(Exchange ex) throws Exception {
        String text = ex.query("searchterm");
        ex.sendJson(Map.of("sections", suggestions(text == null ? "" : text)));
    }

    /** The suggestion sections for a typed text. */
    public List<Object> suggestions(String text) {
        String t = text.toLowerCase(Locale.ROOT).trim();
        Set<String> brands = new LinkedHashSet<>();
        Set<String> categories = new LinkedHashSet<>();
        Set<String> products = new LinkedHashSet<>();
        if (!t.isEmpty()) {
            for (Catalogue.Product p : catalogue.products()) {
                if (p.brand != null && p.brand.toLowerCase(Locale.ROOT).contains(t)) brands.add(p.brand);
                if (p.name.toLowerCase(Locale.ROOT).contains(t)) products.add(p.name);
            }
            for (Catalogue.Category c : catalogue.categories()) {
                if (c.name.toLowerCase(Locale.ROOT).contains(t)) categories.add(c.name);
            }
        }
        List<Object> sections = new ArrayList<>();
        add(sections, "SearchSuggestionsBrandsTitle", brands);
        add(sections, "SearchSuggestionsCategoriesTitle", categories);
        add(sections, "SearchSuggestionsKeywordsTitle", products);
        return sections;
    }

    private static void add(List<Object> sections, String key, Set<String> terms) {
        if (terms.isEmpty()) return;
        List<Object> results = new ArrayList<>();
        for (String term : terms) {
            if (results.size() == MAX_RESULTS) break;
            results.add(Map.of("term", term));
        }
        sections.add(Map.of("nameSettingKey", key, "results", results));
    }
}
