/*
 * Stand-in for the shop's backend (test support, not part of the app): the sites and languages
 * the shop serves, from data/locale.json.
 *
 *   GET /api/CountriesList              {countries: [Country], languages: [Language]}
 *                                       (settings key CountriesList; the app's Countries model)
 *   GET /api/CountryMappingListRemote   [{Code, SiteID}]: each device country code named in a
 *                                       country's aliases (and the country's own code) mapped to
 *                                       that country's site (the app's CountryMappings model)
 */
package stub.backend;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LocaleHandler {
    private final JsonNode data;

    public LocaleHandler() {
        this.data = Json.data("locale.json");
    }

    public void register(Router r) {
        r.route("GET", "/api/CountriesList", ex -> ex.sendJson(countries()));
        r.route("GET", "/api/CountryMappingListRemote", ex -> ex.sendJson(mappings()));
    }

    Map<String, Object> countries() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("countries", data.path("countries"));
        m.put("languages", data.path("languages"));
        return m;
    }

    List<Map<String, String>> mappings() {
        List<Map<String, String>> out = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        for (JsonNode c : data.path("countries")) {
            String site = c.path("countryCode").asText();
            List<String> codes = new ArrayList<>();
            codes.add(site);
            for (String a : c.path("aliases").asText("").split(",")) codes.add(a.trim());
            for (String code : codes) {
                // The first site that names a code keeps it, as the app takes the first match.
                if (code.isEmpty() || !seen.add(code)) continue;
                Map<String, String> m = new LinkedHashMap<>();
                m.put("Code", code);
                m.put("SiteID", site);
                out.add(m);
            }
        }
        return out;
    }
}
