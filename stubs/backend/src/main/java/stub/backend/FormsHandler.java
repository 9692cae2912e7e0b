/*
 * Stand-in for the shop's backend (test support, not part of the app): the JSON forms the app's
 * forms engine fetches by settings key (RestFormsRepository: SFRequest.apiKey(key)), from
 * data/forms.json "forms".
 *
 *   GET /api/{key}   the FullForm {sections [{rows [FormRow]}]} of that key; routed only for the
 *                    keys the data holds (CheckoutAddAddressForm, the address book's add/edit form; RegistrationForm, the sign-in screen's registration form)
 *
 * A {COUNTRY} row's options, unless the data gives them, are the sites of data/locale.json
 * (value: the country code; label: the country's name, as a settings key that settings.json lacks,
 * so the app shows the name).
 */
package stub.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

public final class FormsHandler {
    private final JsonNode forms;

    public FormsHandler() {
        this.forms = Json.data("forms.json").path("forms");
        JsonNode countries = Json.data("locale.json").path("countries");
        forms.findParents("formField").stream().filter(row -> row.path("formField").asText().equals("{COUNTRY}") && !row.has("options"))
            .forEach(row -> {
                ArrayNode options = ((ObjectNode) row).putArray("options");
                countries.forEach(c -> options.addObject().put("value", c.path("countryCode").asText())
                    .put("labelSettingsKey", c.path("countryName").asText()));
            });
    }

    public void register(Router r) {
        forms.fieldNames().forEachRemaining(key ->
            r.route("GET", "/api/" + key, ex -> ex.sendJson(Json.MAPPER.writeValueAsBytes(forms.get(key)))));
    }
}
