/*
 * Stand-in for the shop's backend (test support, not part of the app): signing in and out, the
 * e-mail check, registration and the signed-in user's details, from the Store's users.
 *
 *   GET  /api/APIValidateEmail?email=     {userExists} (the app's ValidateEmail)
 *   POST /api/APIAccountSignIn            body {logonId, logonPassword}: the AccountResponse
 *                                         {userId, userInformation {personTitle, firstName,
 *                                         lastName, logonId}}; a wrong password or an unknown
 *                                         e-mail answers {errors [{errorMessage}]} and no user
 *   POST /api/APIAccountRegister          body {email, password, firstName, lastName}: a new
 *                                         user, signed in; an e-mail already used answers 409
 *   GET  /api/APIAccountDetails           the session user's AccountDetails {email1, firstName,
 *                                         lastName, personTitle, mobilePhone1, ...}; 401 for a guest
 *   GET|POST /api/APIAddressBook          {contact [Address]} of the session user, in the app's shape
 *                                         (AccountSettingsHandler.address); empty for a guest
 *   POST /api/APIAccountForgotPassword    body {logonId}: {success}; a known user gets a reset token
 *                                         (Store.User.resetToken, what the e-mailed link carries)
 *   POST /api/APIAccountResetPassword     body {logonId, logonPassword, token}: the AccountResponse
 *                                         when the token is the user's (the password changes); else
 *                                         {errors [{errorMessage ERR_RESET_TOKEN}]} (AccountResponse.errorMessage)
 *   POST /api/APIAccountGuestStart        a guest session: this device's (BasketHandler.startGuestSession)
 *   GET|POST /api/APIAccountGuestClearSession, /api/APIAccountLoggedInClearSession   ends the session
 *   GET  /api/AccountProfileFile          the profile layout (data/account.json "profile")
 *
 * The session travels in the cookie SESSION_COOKIE (set by sign-in, registration and guest
 * start; the app keeps cookies in its WebView cookie jar), or in the Authorization (optionally
 * "Bearer ") / X-Auth-Token header as the other handlers read it.
 */
package stub.backend;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AccountHandler {
    public static final String SESSION_COOKIE = "STUB_SESSION";
    public static final String INVALID_CREDENTIALS = "ERR_INVALID_CREDENTIALS";

    private final Store store;
    private final JsonNode data;

    public AccountHandler(Store store) {
        this.store = store;
        this.data = Json.data("account.json");
    }

    public void register(Router r) {
        r.route("GET", "/api/APIValidateEmail", this::validateEmail);
        r.route("POST", "/api/APIAccountSignIn", this::signIn);
        r.route("POST", "/api/APIAccountRegister", this::register);
        r.route("GET", "/api/APIAccountDetails", this::details);
        r.route("/api/APIAddressBook", this::addressBook); // the app POSTs it (gen_settings: "Add" in the name)
        r.route("POST", "/api/APIAccountForgotPassword", this::forgotPassword);
        r.route("POST", "/api/APIAccountResetPassword", this::resetPassword);
        r.route("POST", "/api/APIAccountGuestStart", this::guestStart);
        r.route("/api/APIAccountGuestClearSession", this::clear); // settings name it GET
        r.route("/api/APIAccountLoggedInClearSession", this::clear); // settings name it GET
        r.route("GET", "/api/AccountProfileFile", ex -> ex.sendJson(data.path("profile")));
    }

    /** The session token a request names: the session cookie, else the Authorization / X-Auth-Token header. */
    public static String token(Exchange ex) {
        String cookies = ex.header("Cookie");
        if (cookies != null) {
            for (String part : cookies.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(SESSION_COOKIE)) return kv[1];
            }
        }
        String token = ex.authToken();
        return token == null || token.isEmpty() ? null : token;
    }

    /** The signed-in user of the request's session, or null. */
    public Store.User user(Exchange ex) {
        Store.Session s = store.session(token(ex));
        return s == null || s.userId == null ? null : store.user(s.userId);
    }

    private static void setSession(Exchange ex, Store.Session s) {
        ex.raw().getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + s.token + "; Path=/");
    }

    private void validateEmail(Exchange ex) throws Exception {
        String email = ex.param("email");
        if (email == null || email.isBlank()) {
            ex.sendError(400, "email missing");
            return;
        }
        ex.sendJson(Map.of("userExists", store.userByEmail(email.trim()) != null));
    }

    private void signIn(Exchange ex) throws Exception {
        String email = first(ex, "logonId", "username", "email");
        String password = first(ex, "logonPassword", "password");
        Store.Session s = email == null || password == null ? null : store.signIn(email.trim(), password);
        if (s == null) {
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("errorKey", "_" + INVALID_CREDENTIALS);
            e.put("errorMessage", INVALID_CREDENTIALS);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("errors", List.of(e));
            ex.sendJson(m);
            return;
        }
        startUserSession(ex, s);
        ex.sendJson(accountResponse(store.user(s.userId)));
    }

    /** The signed-in user's session [s] replaces the request's (a guest's) and is set as the app's cookies. */
    private void startUserSession(Exchange ex, Store.Session s) {
        String old = token(ex);
        if (old != null && !old.equals(s.token)) store.signOut(old);
        setSession(ex, s);
        // The SuperGraph identity: the app keeps the "jwt" cookie (SuperGraphManager.checkForAuth) and
        // sends it in the SuperGraphHTTPHeadersLoggedInAuthKey header (X-Auth-Token, read by token()).
        ex.raw().getResponseHeaders().add("Set-Cookie", "jwt=" + s.token + "; Path=/");
    }

    private void register(Exchange ex) throws Exception {
        String email = first(ex, "email", "logonId");
        String password = first(ex, "password", "logonPassword");
        if (email == null || email.isBlank() || password == null || password.isEmpty()) {
            ex.sendError(400, "email and password are required");
            return;
        }
        Store.User u = store.register(email.trim(), password, first(ex, "firstName"), first(ex, "lastName"));
        if (u == null) {
            ex.sendError(409, "ERR_EMAIL_ALREADY_USED");
            return;
        }
        u.title = first(ex, "personTitle", "title");
        startUserSession(ex, store.signIn(u.email, password));
        ex.sendJson(accountResponse(u));
    }

    private void details(Exchange ex) throws Exception {
        Store.User u = user(ex);
        if (u == null) {
            ex.sendError(401, "not signed in");
            return;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("email1", u.email);
        m.put("firstName", u.firstName);
        m.put("lastName", u.lastName);
        m.put("personTitle", u.title);
        m.put("mobilePhone1", u.phone);
        m.put("mobilePhone1Country", u.phone == null ? null : "GB");
        m.put("norralixPlus", List.of());
        ex.sendJson(m);
    }

    private void addressBook(Exchange ex) throws Exception {
        Store.User u = user(ex);
        List<Object> contact = new ArrayList<>();
        if (u != null) for (Map<String, String> a : u.addresses) contact.add(AccountSettingsHandler.address(a));
        ex.sendJson(Map.of("contact", contact));
    }

    private void forgotPassword(Exchange ex) throws Exception {
        String email = first(ex, "logonId", "email");
        Store.User u = email == null ? null : store.userByEmail(email.trim());
        if (u != null) u.resetToken = java.util.UUID.randomUUID().toString();
        ex.sendJson(Map.of("success", true)); // the same answer for an unknown address
    }

    private void resetPassword(Exchange ex) throws Exception {
        String email = first(ex, "logonId", "email");
        String token = first(ex, "token");
        String password = first(ex, "logonPassword", "password");
        Store.User u = email == null ? null : store.userByEmail(email.trim());
        if (u == null || token == null || !token.equals(u.resetToken) || password == null || password.isEmpty()) {
            ex.sendJson(Map.of("errors", List.of(Map.of("errorMessage", "ERR_RESET_TOKEN"))));
            return;
        }
        u.password = password;
        u.resetToken = null;
        ex.sendJson(accountResponse(u));
    }

    private void guestStart(Exchange ex) throws Exception {
        Store.Session s = BasketHandler.current().startGuestSession(); // this device's, with its bag
        setSession(ex, s);
        ex.sendJson(Map.of("success", true));
    }

    private void clear(Exchange ex) throws Exception {
        String t = token(ex);
        if (t != null) store.signOut(t);
        ex.sendJson(Map.of("success", true));
    }

    private static Map<String, Object> accountResponse(Store.User u) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("personTitle", u.title);
        info.put("firstName", u.firstName);
        info.put("lastName", u.lastName);
        info.put("logonId", u.email);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", u.id);
        m.put("userInformation", info);
        return m;
    }

    private static String first(Exchange ex, String... names) throws Exception {
        for (String n : names) {
            String v = ex.param(n);
            if (v != null) return v;
        }
        return null;
    }
}
