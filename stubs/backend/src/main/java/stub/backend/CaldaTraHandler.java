/*
 * Stand-in for the shop's backend (test support, not part of the app): the release queue's
 * configuration (the queue service's integrations), from data/caldatra.json.
 *
 *   GET /api/CaldaTraConfiguration   {"integrations": [{"eventId", "actionType", "triggers":
 *                                    [{"triggerParts": [...]}]}]}: one integration an event of the
 *                                    data file, of action type CaldaTraActionTypeValue (setting);
 *                                    its trigger's parts are the page-URL part (CaldaTraPageUrlValue,
 *                                    CaldaTraValidatorTypeValue) comparing the event's part numbers
 *                                    and, where the served settings' environment is not
 *                                    LiveEnvironmentName, the host-name part (CaldaTraHostNameValue)
 *                                    of the test domain (CaldaTraTestDomainValue).
 */
package stub.backend;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CaldaTraHandler {
    private final JsonNode data = Json.data("caldatra.json");
    private final SettingsHandler settings;
    private final boolean live;

    public CaldaTraHandler(SettingsHandler settings) {
        this.settings = settings;
        this.live = settings.environmentName().equals(settings.value("LiveEnvironmentName"));
    }

    public void register(Router r) {
        r.route("GET", "/api/CaldaTraConfiguration", ex -> ex.sendJson(configuration()));
    }

    private Map<String, Object> configuration() {
        List<Object> integrations = new ArrayList<>();
        for (JsonNode event : data.path("events")) {
            List<String> partNumbers = new ArrayList<>();
            event.path("partNumbers").forEach(p -> partNumbers.add(p.asText()));
            List<Object> parts = new ArrayList<>();
            parts.add(part("CaldaTraPageUrlValue", Map.of("valuesToCompare", partNumbers)));
            if (!live) parts.add(part("CaldaTraHostNameValue", Map.of("valueToCompare", settings.value("CaldaTraTestDomainValue"))));
            Map<String, Object> integration = new LinkedHashMap<>();
            integration.put("eventId", event.path("eventId").asText());
            integration.put("actionType", settings.value("CaldaTraActionTypeValue"));
            integration.put("triggers", List.of(Map.of("triggerParts", parts)));
            integrations.add(integration);
        }
        return Map.of("integrations", integrations);
    }

    /** A trigger part on the URL part that the setting urlPartSetting names, validated by CaldaTraValidatorTypeValue. */
    private Map<String, Object> part(String urlPartSetting, Map<String, Object> compare) {
        Map<String, Object> part = new LinkedHashMap<>();
        part.put("urlPart", settings.value(urlPartSetting));
        part.put("validatorType", settings.value("CaldaTraValidatorTypeValue"));
        part.putAll(compare);
        return part;
    }
}
