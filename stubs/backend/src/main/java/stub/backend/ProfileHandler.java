/*
 * Stand-in for the shop's backend (test support, not part of the app): the profile's side calls.
 *
 *   POST /api/APISendFeedback      the feedback form (settings postString: email, message,
 *                                  contactMe, source, reasons, ...): kept, answered {success}
 *   GET  /api/GetPushPreferences   {preferences [{enabled, preference_type}]} (the app's
 *                                  PushPreferences): the stock alert preference, held off
 */
package stub.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ProfileHandler {
    private static final List<String> FEEDBACK = new ArrayList<>();

    public ProfileHandler() {
        synchronized (FEEDBACK) { FEEDBACK.clear(); }
    }

    /** The feedback bodies received since the stand-in started, oldest first. */
    public static List<String> feedback() {
        synchronized (FEEDBACK) { return new ArrayList<>(FEEDBACK); }
    }

    public void register(Router r) {
        r.route("POST", "/api/APISendFeedback", this::feedback);
        r.route("GET", "/api/GetPushPreferences", this::pushPreferences);
    }

    private void feedback(Exchange ex) throws Exception {
        String body = ex.bodyText();
        if (body.isBlank()) {
            ex.sendError(400, "feedback missing");
            return;
        }
        synchronized (FEEDBACK) { FEEDBACK.add(body); }
        ex.sendJson(Map.of("success", true));
    }

    private void pushPreferences(Exchange ex) throws Exception {
        ex.sendJson(Map.of("preferences", List.of(Map.of("enabled", false, "preference_type", "push_stock"))));
    }
}
