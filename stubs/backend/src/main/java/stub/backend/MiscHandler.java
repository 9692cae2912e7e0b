/*
 * Stand-in for the shop's backend (test support, not part of the app): small endpoints.
 *
 *   GET  /__stub/ping                       "stub-backend" (liveness; StubServer.start() uses it)
 *   GET  /__stub/routes                     the route table
 *   POST /push/register                     push registration (settings key RegisterDevice),
 *   POST /pushDevicePushRegistrationSNS.php  and its hard-coded default on device.push.example
 *   GET  /u/{key}                           a small HTML page standing in for a web page named by a
 *                                           URL setting (e.g. terms, help pages)
 */
package stub.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class MiscHandler {
    /** Form fields of every push registration received, oldest first. */
    public final List<Map<String, String>> pushRegistrations = Collections.synchronizedList(new ArrayList<>());

    public void register(Router r) {
        r.route("/__stub/ping", ex -> ex.sendText(200, "text/plain; charset=utf-8", "stub-backend"));
        r.route("/__stub/routes", ex -> ex.sendJson(r.describe()));
        r.route("/push/register", this::push);
        r.route("/pushDevicePushRegistrationSNS.php", this::push);
        r.route("GET", "/u/{key}", ex -> ex.sendText(200, "text/html; charset=utf-8",
            "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(ex.var("key"))
                + "</title></head><body><h1>" + esc(ex.var("key")) + "</h1><p>Stand-in page.</p></body></html>"));
    }

    private void push(Exchange ex) throws Exception {
        pushRegistrations.add(new java.util.LinkedHashMap<>(ex.form()));
        ex.sendJson(Map.of("success", true));
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
