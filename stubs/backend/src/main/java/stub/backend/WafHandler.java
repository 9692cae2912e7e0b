/*
 * Stand-in for the shop's backend (test support, not part of the app): the AWS WAF application
 * integration endpoint that the WAF token provider (stubs/libs/waf) asks.
 *
 *   GET|POST /waf/token    {"token": "..."}: a new token, valid for TOKEN_SECONDS
 *                          (settings key WAFIntegrationURL = {base}/waf)
 *
 * The tokens issued are kept, so a test can tell whether a request carried a valid one (valid()).
 * A test that sets emptyTokens gets {"token": ""} instead (no token issued) until it clears it.
 */
package stub.backend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class WafHandler {
    public static final long TOKEN_SECONDS = 300;

    /** Issued token -> expiry time (epoch millis). */
    private final Map<String, Long> tokens = new LinkedHashMap<>();

    /** Set only by a test: the endpoint answers an empty token. */
    public static volatile boolean emptyTokens;

    public void register(Router r) {
        r.route("/waf/token", this::token);
    }

    private void token(Exchange ex) throws Exception {
        if (emptyTokens) {
            ex.sendJson(Map.of("token", "", "expiresIn", TOKEN_SECONDS));
            return;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        synchronized (this) { tokens.put(token, System.currentTimeMillis() + TOKEN_SECONDS * 1000); }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("token", token);
        m.put("expiresIn", TOKEN_SECONDS);
        ex.sendJson(m);
    }

    /** Whether token was issued here and has not expired. */
    public synchronized boolean valid(String token) {
        Long expiry = token == null ? null : tokens.get(token);
        return expiry != null && expiry > System.currentTimeMillis();
    }
}
