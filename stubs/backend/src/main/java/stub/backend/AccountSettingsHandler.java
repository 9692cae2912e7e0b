/*
 * Stand-in for the shop's backend (test support, not part of the app): the settings screen's
 * account calls (address book, payment cards, postcode lookup, details, account deletion), on the
 * session user's Store record. Addresses are kept in the seed shape (id, line1, line2, town,
 * county, postcode, country, title, firstName, lastName, phone) and answered in the app's Address
 * shape (addressId, addressLine [..], city, state, zipCode, country, personTitle, ...).
 *
 *   POST /api/APIAddressBook                   {contact [Address]} of the session user
 *   POST /api/APIAddressBookAdd, ...Edit       body {addressId, personTitle, firstName, lastName,
 *                                              address1, address2, city, county, zipCode, country,
 *                                              phone}: adds, or replaces the address of that id
 *                                              (404 when the user has none of that id)
 *   POST /api/APIAddressBookRemove?id=         removes the address (404 when unknown)
 *   POST /api/APIPaymentCards                  [PaymentCard {storedCardId, cardScheme,
 *                                              cardLastDigits, billingAddress}] of the user
 *   POST /api/APIDeletePaymentCard?id=         removes the stored card (404 when unknown)
 *   POST /api/APIAddAddressInformation         {selectedCountryCodeISO, countryList {code:
 *                                              {countryCode, postcodeLookupCode}}} from
 *                                              data/forms.json "postcodeLookup" countries
 *   GET  /api/APIPostcodeLookup?postcode=&iso= {results [{suggestion, format}]}: the addresses of
 *                                              data/forms.json "postcodeLookup" and those the
 *                                              Store holds (any user) at that postcode, empty
 *                                              when none; format is the address id
 *   POST /api/APIPostcodeLookupAddress?url=    the AddressFormatResponse {address [{addressLine1,
 *                                              addressLine2, locality, province, postalCode}]}
 *   POST /api/APIAccountEditDetails            body {firstName, lastName, personTitle, phone,
 *                                              phoneCountry}: updates the user, answers AccountDetails
 *   POST /api/APIChangePassword              body {email, oldPassword, newPassword, confirmPassword}:
 *                                              {status "success"} and the user's new password, or
 *                                              {status "error", message} (wrong old password, no
 *                                              match, empty)
 *   GET  /api/AccountDeletion?email=           {success}: true when the e-mail is the session user's
 * A guest (no signed-in user) gets 401 from each user call.
 */
package stub.backend;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class AccountSettingsHandler {
    private final Store store;
    /** data/forms.json "postcodeLookup": {countries {code: lookup code}, addresses [seed-shape address]}. */
    private final JsonNode lookup = Json.data("forms.json").path("postcodeLookup");

    public AccountSettingsHandler(Store store) { this.store = store; }

    public void register(Router r) {
        r.route("POST", "/api/APIAddressBook", ex -> withUser(ex, u -> ex.sendJson(Map.of("contact", addresses(u)))));
        r.route("POST", "/api/APIAddressBookAdd", ex -> withUser(ex, u -> saveAddress(ex, u, false)));
        r.route("POST", "/api/APIAddressBookEdit", ex -> withUser(ex, u -> saveAddress(ex, u, true)));
        r.route("POST", "/api/APIAddressBookRemove", ex -> withUser(ex, u -> remove(ex, u.addresses, "id", ex.param("id"))));
        r.route("POST", "/api/APIPaymentCards", ex -> withUser(ex, u -> ex.sendJson(cards(u))));
        r.route("POST", "/api/APIDeletePaymentCard", ex -> withUser(ex, u -> remove(ex, u.cards, "storedCardId", ex.param("id"))));
        r.route("POST", "/api/APIAddAddressInformation", this::addressInformation);
        r.route("GET", "/api/APIPostcodeLookup", this::postcodeLookup);
        r.route("POST", "/api/APIPostcodeLookupAddress", this::postcodeAddress);
        r.route("POST", "/api/APIAccountEditDetails", ex -> withUser(ex, u -> editDetails(ex, u)));
        r.route("POST", "/api/APIChangePassword", ex -> withUser(ex, u -> changePassword(ex, u)));
        r.route("GET", "/api/AccountDeletion", ex -> withUser(ex, u ->
            ex.sendJson(Map.of("success", u.email.equalsIgnoreCase(String.valueOf(ex.param("email")))))));
    }

    private interface UserCall { void run(Store.User u) throws Exception; }

    private void withUser(Exchange ex, UserCall call) throws Exception {
        Store.Session s = store.session(AccountHandler.token(ex));
        Store.User u = s == null || s.userId == null ? null : store.user(s.userId);
        if (u == null) {
            ex.sendError(401, "not signed in");
            return;
        }
        synchronized (store) { call.run(u); }
    }

    static Map<String, Object> address(Map<String, String> a) {
        List<String> lines = new ArrayList<>();
        lines.add(a.getOrDefault("line1", ""));
        if (!a.getOrDefault("line2", "").isEmpty()) lines.add(a.get("line2"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("addressId", a.get("id"));
        m.put("personTitle", a.getOrDefault("title", ""));
        m.put("firstName", a.getOrDefault("firstName", ""));
        m.put("lastName", a.getOrDefault("lastName", ""));
        m.put("addressLine", lines);
        m.put("city", a.getOrDefault("town", ""));
        m.put("state", a.getOrDefault("county", ""));
        m.put("zipCode", a.getOrDefault("postcode", ""));
        m.put("country", a.getOrDefault("country", ""));
        m.put("mobilePhone1", a.getOrDefault("phone", ""));
        return m;
    }

    private static List<Object> addresses(Store.User u) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> a : u.addresses) out.add(address(a));
        return out;
    }

    /** A value the app left as its placeholder ("{ADDRESSID}") counts as absent. */
    private static String value(Exchange ex, String name) throws Exception {
        String v = ex.param(name);
        return v == null || (v.startsWith("{") && v.endsWith("}")) ? "" : v.trim();
    }

    private void saveAddress(Exchange ex, Store.User u, boolean edit) throws Exception {
        Map<String, String> a = null;
        if (edit) {
            String id = value(ex, "addressId");
            for (Map<String, String> x : u.addresses) if (x.get("id").equals(id)) a = x;
            if (a == null) {
                ex.sendError(404, "no address " + id);
                return;
            }
        } else {
            a = new LinkedHashMap<>();
            a.put("id", "a" + UUID.randomUUID().toString().substring(0, 8));
            u.addresses.add(a);
        }
        a.put("title", value(ex, "personTitle"));
        a.put("firstName", value(ex, "firstName"));
        a.put("lastName", value(ex, "lastName"));
        a.put("line1", value(ex, "address1"));
        a.put("line2", value(ex, "address2"));
        a.put("town", value(ex, "city"));
        a.put("county", value(ex, "county"));
        a.put("postcode", value(ex, "zipCode"));
        a.put("country", value(ex, "country"));
        a.put("phone", value(ex, "phone"));
        ex.sendJson(address(a));
    }

    private static void remove(Exchange ex, List<Map<String, String>> list, String key, String id) throws Exception {
        if (id == null || !list.removeIf(x -> id.equals(x.get(key)))) {
            ex.sendError(404, "no " + key + " " + id);
            return;
        }
        ex.sendJson(Map.of("success", true));
    }

    private static List<Object> cards(Store.User u) {
        Map<String, String> billing = u.addresses.isEmpty() ? Map.of() : u.addresses.get(0);
        Map<String, Object> address = address(billing);
        address.put("personTitle", u.title == null ? "" : u.title);
        address.put("firstName", u.firstName == null ? "" : u.firstName);
        address.put("lastName", u.lastName == null ? "" : u.lastName);
        List<Object> out = new ArrayList<>();
        for (Map<String, String> c : u.cards) {
            Map<String, Object> m = new LinkedHashMap<>(c);
            m.put("billingAddress", address);
            out.add(m);
        }
        return out;
    }

    private static String squash(String postcode) { return postcode == null ? "" : postcode.replace(" ", "").toUpperCase(); }

    /** Every address of the lookup table and of the Store's users at [postcode] (null: every address). */
    private List<Map<String, String>> at(String postcode) {
        List<Map<String, String>> out = new ArrayList<>();
        for (JsonNode a : lookup.path("addresses")) {
            Map<String, String> m = new LinkedHashMap<>();
            a.fields().forEachRemaining(e -> m.put(e.getKey(), e.getValue().asText()));
            if (postcode == null || !squash(postcode).isEmpty() && squash(m.get("postcode")).equals(squash(postcode))) out.add(m);
        }
        synchronized (store) {
            for (int i = 1; ; i++) {
                Store.User u = store.user("u" + i);
                if (u == null) break;
                for (Map<String, String> a : u.addresses) if (postcode == null || !squash(postcode).isEmpty() && squash(a.get("postcode")).equals(squash(postcode))) out.add(a);
            }
        }
        return out;
    }

    private void addressInformation(Exchange ex) throws Exception {
        Map<String, Object> countries = new LinkedHashMap<>();
        lookup.path("countries").fields().forEachRemaining(e ->
            countries.put(e.getKey(), Map.of("countryCode", e.getKey(), "postcodeLookupCode", e.getValue().asText())));
        String country = ex.param("country");
        ex.sendJson(Map.of("selectedCountryCodeISO", country == null ? "" : country, "countryList", countries));
    }

    private void postcodeLookup(Exchange ex) throws Exception {
        List<Object> results = new ArrayList<>();
        for (Map<String, String> a : at(ex.param("postcode"))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("suggestion", a.getOrDefault("line1", "") + ", " + a.getOrDefault("town", "") + ", " + a.getOrDefault("postcode", ""));
            m.put("format", a.get("id"));
            results.add(m);
        }
        ex.sendJson(Map.of("results", results));
    }

    private void postcodeAddress(Exchange ex) throws Exception {
        String id = String.valueOf(ex.param("url"));
        for (Map<String, String> a : at(null)) {
            if (id.equals(a.get("id"))) {
                Map<String, String> m = new LinkedHashMap<>();
                m.put("addressLine1", a.getOrDefault("line1", ""));
                m.put("addressLine2", a.getOrDefault("line2", ""));
                m.put("locality", a.getOrDefault("town", ""));
                m.put("province", a.getOrDefault("county", ""));
                m.put("postalCode", a.getOrDefault("postcode", ""));
                ex.sendJson(Map.of("address", List.of(m)));
                return;
            }
        }
        ex.sendError(404, "no address " + id);
    }

    private void changePassword(Exchange ex, Store.User u) throws Exception {
        String old = ex.param("oldPassword"), next = ex.param("newPassword");
        String message = !u.password.equals(old) ? "The current password is wrong"
            : next == null || next.isEmpty() ? "Enter a new password"
            : !next.equals(ex.param("confirmPassword")) ? "The passwords do not match" : null;
        if (message == null) u.password = next;
        ex.sendJson(message == null ? Map.of("status", "success") : Map.of("status", "error", "message", message));
    }

    private void editDetails(Exchange ex, Store.User u) throws Exception {
        String first = value(ex, "firstName"), last = value(ex, "lastName");
        if (first.isEmpty() || last.isEmpty()) {
            ex.sendError(400, "first and last name are required");
            return;
        }
        u.firstName = first;
        u.lastName = last;
        u.title = value(ex, "personTitle");
        u.phone = value(ex, "phone");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("email1", u.email);
        m.put("firstName", u.firstName);
        m.put("lastName", u.lastName);
        m.put("personTitle", u.title);
        m.put("mobilePhone1", u.phone);
        m.put("mobilePhone1Country", value(ex, "phoneCountry"));
        ex.sendJson(m);
    }
}
