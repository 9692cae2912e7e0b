/*
 * Stand-in for the shop's backend (test support, not part of the app): whether the app's session
 * is signed in (settings key APIUserLoggedInStatus), asked at start and on the home screen.
 *
 *   GET /api/APIUserLoggedInStatus   {basicInfo {runAsId}, userType, isPartiallyAuthenticated,
 *                                    norralixPlus []} (the app's IsUserLoggedInResponse)
 *
 * The session is the one the request names (the session cookie, else header Authorization,
 * optionally "Bearer ", or X-Auth-Token). A signed-in user's session answers userType "R" with the user's id; a
 * guest session answers userType the value of the served setting AccountUserTypeGuest (the value
 * the app compares with) and runAsId the guest session's token. A request naming no known session
 * (a new device) answers the generic user, as a real backend does: runAsId the served setting
 * AccountUserTypeGenericRunAsID (which the app checks first) and the guest userType; no session is
 * made here, the app then starts a guest one (APIAccountGuestStart, AccountHandler.guestStart).
 * No Norralix+ subscriptions are held.
 */
package stub.backend;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AccountStatusHandler {
    private final Store store;
    private final SettingsHandler settings;

    public AccountStatusHandler(Store store, SettingsHandler settings) {
        this.store = store;
        this.settings = settings;
    }

    public void register(Router r) {
        r.route("GET", "/api/APIUserLoggedInStatus", this::status);
    }

    private void status(Exchange ex) throws Exception {
        String token = AccountHandler.token(ex);
        Store.Session s = store.session(token);
        boolean signedIn = s != null && s.userId != null;
        String runAsId = signedIn ? s.userId : s != null ? s.token : settings.value("AccountUserTypeGenericRunAsID");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("basicInfo", Map.of("runAsId", runAsId));
        m.put("userType", signedIn ? "R" : settings.value("AccountUserTypeGuest"));
        m.put("isPartiallyAuthenticated", false);
        m.put("norralixPlus", List.of());
        ex.sendJson(m);
    }
}
