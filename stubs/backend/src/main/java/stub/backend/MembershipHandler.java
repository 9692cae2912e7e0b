/*
 * Stand-in for the shop's backend (test support, not part of the app): the membership (rewards
 * keys) SuperGraph calls of the app's MembershipRepositoryImpl, from the Store's users and the
 * tiers in data/account.json "membershipTiers".
 *
 *   POST /graphql   operations (query settings SuperGraph<Operation>Query/Mutation):
 *     MembershipGet             {membership: parent | null (not a member)}
 *     MembershipJoin            makes the user a member with 0 keys: {joinMembership: parent}
 *     MembershipLeave           ends the membership: {leaveMembership: "LEFT"}
 *     MembershipTiersGet        {membershipTiersConfig: [tier]}
 *     RewardsCheckIn            records a check-in of a member: {registerCheckIn {experience {name}}}
 *     Customer                  {me {addresses {edges [{node}]}, birthday, phone}} of the user: the
 *                               addresses the complete-profile form gave (those with a type)
 *     CustomerUpdateDetails     variables.input {address, birthday, phone} (RewardsCompleteProfileData):
 *                               stores each part given on the user (the address as a further
 *                               address of the user, with its addressType), {updateMes [me]}
 *
 * parent: {renewsAt, totalKeys, currentTier {remainingKeys, percentageKeys, tier}, nextTier,
 * progressBar {maximumKeys, percentageKeys, statusMessage}, currentTransactionItems [],
 * previousTransactionItems [], hasProfileUpdateKeyBeenAwarded}; the tier is the one whose
 * [minKeys, maxKeys] holds the user's keys.
 *
 * The user is the signed-in user of the session the request names (AccountHandler.token: the
 * session cookie, else the auth header). A request of no signed-in user, or a check-in of a
 * non-member, answers {"data": null, "errors": [{message, extensions {code}}]} (status 200).
 */
package stub.backend;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class MembershipHandler {
    static final Set<String> OPERATIONS = Set.of("MembershipGet", "MembershipJoin", "MembershipLeave",
        "MembershipTiersGet", "RewardsCheckIn", "Customer", "CustomerUpdateDetails");

    private final Store store;
    private final JsonNode tiers;

    public MembershipHandler(Store store) {
        this.store = store;
        this.tiers = Json.data("account.json").path("membershipTiers");
    }

    public void register(Router r) {
        r.route("POST", "/graphql", ex -> OPERATIONS.contains(ProductSearchHandler.operation(ex)), this::graphql);
    }

    private void graphql(Exchange ex) throws Exception {
        String op = ProductSearchHandler.operation(ex);
        Map<String, Object> data = new LinkedHashMap<>();
        if (op.equals("MembershipTiersGet")) {
            data.put("membershipTiersConfig", tiers);
            ex.sendJson(Map.of("data", data));
            return;
        }
        Store.Session s = store.session(AccountHandler.token(ex));
        Store.User u = s == null || s.userId == null ? null : store.user(s.userId);
        if (u == null) {
            ex.sendJson(Json.graphqlError("UNAUTHENTICATED", "not signed in"));
            return;
        }
        synchronized (store) {
            switch (op) {
                case "MembershipGet":
                    data.put("membership", parent(u));
                    break;
                case "MembershipJoin":
                    if (u.membershipKeys == null) u.membershipKeys = 0;
                    data.put("joinMembership", parent(u));
                    break;
                case "MembershipLeave":
                    u.membershipKeys = null;
                    data.put("leaveMembership", "LEFT");
                    break;
                case "RewardsCheckIn":
                    if (u.membershipKeys == null) {
                        ex.sendJson(Json.graphqlError("NOT_A_MEMBER", "not a member"));
                        return;
                    }
                    u.checkIns.add(ex.graphqlText());
                    data.put("registerCheckIn", Map.of("experience", Map.of("name", "CHECKED_IN")));
                    break;
                case "CustomerUpdateDetails":
                    if (ex.json() != null) updateDetails(u, ex.json().path("variables").path("input"));
                    data.put("updateMes", List.of(me(u)));
                    break;
                default:
                    data.put("me", me(u));
            }
        }
        ex.sendJson(Map.of("data", data));
    }

    /** The membership of a user, or null when not a member. */
    private Map<String, Object> parent(Store.User u) {
        if (u.membershipKeys == null) return null;
        int keys = u.membershipKeys;
        JsonNode tier = null, next = null;
        for (JsonNode t : tiers) {
            boolean above = keys >= t.path("minKeys").asInt();
            boolean below = t.path("maxKeys").isNull() || keys <= t.path("maxKeys").asInt();
            if (above && below) tier = t;
            else if (tier != null && next == null) next = t;
        }
        int target = next == null ? keys : next.path("minKeys").asInt();
        int percentage = target == 0 ? 100 : Math.min(100, keys * 100 / target);
        Map<String, Object> current = new LinkedHashMap<>();
        current.put("remainingKeys", Math.max(0, target - keys));
        current.put("percentageKeys", percentage);
        current.put("tier", tier);
        Map<String, Object> bar = new LinkedHashMap<>();
        bar.put("maximumKeys", target);
        bar.put("percentageKeys", percentage);
        bar.put("statusMessage", null);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("renewsAt", null);
        m.put("totalKeys", keys);
        m.put("totalSpentAmountInPounds", null);
        m.put("previousTotalSpentAmountInPounds", null);
        m.put("currentTier", current);
        m.put("nextTier", next);
        m.put("progressBar", bar);
        m.put("currentTransactionItems", new ArrayList<>());
        m.put("previousTransactionItems", new ArrayList<>());
        m.put("hasProfileUpdateKeyBeenAwarded", u.phone != null);
        return m;
    }

    private static Map<String, Object> me(Store.User u) {
        List<Object> edges = new ArrayList<>();
        for (Map<String, String> a : u.addresses) {
            if (a.get("type") == null) continue;
            Map<String, Object> node = new LinkedHashMap<>();
            node.put("addressLine1", a.get("line1"));
            node.put("addressLine2", a.get("line2"));
            node.put("city", a.get("town"));
            node.put("country", a.get("country"));
            node.put("postCode", a.get("postcode"));
            node.put("province", a.get("county"));
            node.put("type", a.get("type"));
            edges.add(Map.of("node", node));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("addresses", Map.of("edges", edges));
        m.put("birthday", u.birthday);
        m.put("phone", u.phone);
        return m;
    }

    /** Stores the parts of a RewardsCompleteProfileData that are given (not null) on the user. */
    private static void updateDetails(Store.User u, JsonNode input) {
        if (input.hasNonNull("phone")) u.phone = input.get("phone").asText();
        JsonNode b = input.path("birthday");
        if (b.isObject()) {
            u.birthday = new LinkedHashMap<>();
            for (String k : List.of("date", "month", "year")) u.birthday.put(k, b.hasNonNull(k) ? b.get(k).asInt() : null);
        }
        JsonNode a = input.path("address");
        if (a.isObject()) {
            Map<String, String> addr = new LinkedHashMap<>();
            addr.put("id", "a" + UUID.randomUUID().toString().substring(0, 8));
            addr.put("line1", Catalogue.text(a, "addressLine1"));
            addr.put("line2", Catalogue.text(a, "addressLine2"));
            addr.put("town", Catalogue.text(a, "city"));
            addr.put("county", Catalogue.text(a, "province"));
            addr.put("postcode", Catalogue.text(a, "postCode"));
            addr.put("country", Catalogue.text(a, "country"));
            addr.put("type", Catalogue.text(a, "addressType"));
            u.addresses.add(addr);
        }
    }

}
