/*
 * Stand-in for the shop's backend (test support, not part of the app): the JSON forms the app's
 * forms engine fetches by settings key (RestFormsRepository: SFRequest.apiKey(key)), from
 * data/forms.json "forms".
 *
 *   GET /api/{key}   the FullForm {sections [{rows [FormRow]}]} of that key; routed only for the
 *                    keys the data holds (CheckoutAddAddressForm, the address book's add/edit form; RegistrationForm, the sign-in screen's registration form)
 */
package stub.backend;

import com.fasterxml.jackson.databind.JsonNode;

public final class FormsHandler {
    private final JsonNode forms;

    public FormsHandler() { this.forms = Json.data("forms.json").path("forms"); }

    public void register(Router r) {
        forms.fieldNames().forEachRemaining(key ->
            r.route("GET", "/api/" + key, ex -> ex.sendJson(Json.MAPPER.writeValueAsBytes(forms.get(key)))));
    }
}
