/*
 * Stand-in for the shop's backend (test support, not part of the app): the membership card's
 * Google Wallet pass.
 *
 *   POST /api/APIGoogleWalletToken   {email, customer, membershipStatus, generate} (settings
 *                                    postString): for a member of the stand-in's Store, with
 *                                    generate true, a pass token (an unsigned JWT whose loyalty
 *                                    object carries the class id, the name and the e-mail as its
 *                                    barcode), kept in passes(); with generate false only
 *                                    {success: true}. Anyone else: {success: false, token: null}
 *                                    (the app's GoogleWalletResponse)
 */
package stub.backend;

import com.fasterxml.jackson.databind.JsonNode;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class WalletHandler {
    private static final List<Map<String, String>> PASSES = new ArrayList<>();
    private final Store store;

    public WalletHandler(Store store) {
        this.store = store;
        synchronized (PASSES) { PASSES.clear(); }
    }

    /** The passes issued since the stand-in started (email, classId, name), oldest first. */
    public static List<Map<String, String>> passes() {
        synchronized (PASSES) { return new ArrayList<>(PASSES); }
    }

    public void register(Router r) {
        r.route("POST", "/api/APIGoogleWalletToken", this::token);
    }

    private void token(Exchange ex) throws Exception {
        JsonNode body = ex.json();
        String email = body == null ? "" : body.path("email").asText("");
        String classId = body == null ? "" : body.path("membershipStatus").asText("");
        Store.User user = store.userByEmail(email);
        Map<String, Object> out = new LinkedHashMap<>();
        if (user == null || user.membershipKeys == null || classId.isBlank()) {
            out.put("success", false);
            out.put("token", null);
            ex.sendJson(out);
            return;
        }
        out.put("success", true);
        out.put("token", body.path("generate").asBoolean(false) ? pass(email, classId, body.path("customer").asText("")) : null);
        ex.sendJson(out);
    }

    private static String pass(String email, String classId, String name) throws Exception {
        Map<String, Object> object = new LinkedHashMap<>();
        object.put("id", classId + "." + email);
        object.put("classId", classId);
        object.put("accountName", name);
        object.put("barcode", Map.of("type", "QR_CODE", "value", email));
        Map<String, Object> claims = new LinkedHashMap<>();
        claims.put("typ", "savetowallet");
        claims.put("payload", Map.of("loyaltyObjects", List.of(object)));
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String jwt = b64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(Json.MAPPER.writeValueAsBytes(claims)) + ".";
        synchronized (PASSES) { PASSES.add(Map.of("email", email, "classId", classId, "name", name)); }
        return jwt;
    }
}
