/*
 * Stand-in for the shop's backend (test support, not part of the app): the country codes file.
 *
 *   GET /api/CountryCodesFile   {selectedCountryCodeISO, dialCodeCountryList {code: {countryCode,
 *                               dialCode}}, countryList {code: {countryCode, postcodeLookupCode}}}
 *                               (the app's AddEditAddressBookInformation, from data/country-codes.json;
 *                               CredentialsStore.getPhonePrefix keeps the user's dial code from it)
 *
 * Not served (404), as no built screen shows them: CaldaTraConfiguration (the release queue's
 * triggers, read at start by CaldaTraManager) and MoreMenuFile (the drawer's rows, which no served
 * <Activity>ViewSettings enables; the app asks for it at sign-out).
 */
package stub.backend;

import com.fasterxml.jackson.databind.node.ObjectNode;

public final class CountryCodesHandler {
    private final ObjectNode data;

    public CountryCodesHandler() {
        this.data = ((ObjectNode) Json.data("country-codes.json")).deepCopy();
        this.data.remove("_about");
    }

    public void register(Router r) {
        r.route("GET", "/api/CountryCodesFile", ex -> ex.sendJson(data));
    }
}
