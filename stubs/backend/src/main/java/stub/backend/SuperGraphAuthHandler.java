/*
 * Stand-in for the shop's backend (test support, not part of the app): the SuperGraph access
 * token (settings key SuperGraphAuthentication), which the app sends on its SuperGraph calls
 * (POST /graphql, see WishlistHandler).
 *
 *   GET|POST /api/SuperGraphAuthentication   {access_token, expires_in} (SuperGraphAuthResponse)
 *
 * The token is a session token of the Store: the session the request already names (header
 * Authorization, optionally "Bearer ", or X-Auth-Token) when the Store knows it, so a signed-in
 * user keeps their identity; otherwise a new guest session.
 */
package stub.backend;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SuperGraphAuthHandler {
    public static final long EXPIRES_SECONDS = 3600;

    private final Store store;

    public SuperGraphAuthHandler(Store store) { this.store = store; }

    public void register(Router r) {
        r.route("/api/SuperGraphAuthentication", this::token);
    }

    private void token(Exchange ex) throws Exception {
        String token = ex.authToken();
        Store.Session s = store.session(token);
        if (s == null) s = store.newGuestSession();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("access_token", s.token);
        m.put("expires_in", EXPIRES_SECONDS);
        ex.sendJson(m);
    }
}
