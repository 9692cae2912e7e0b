/*
 * Stand-in for the shop's backend (test support, not part of the app): the route table.
 *
 * Each part of the stand-in registers its paths here (see Routes). A pattern is a path whose
 * segments may hold one {var} with literal text around it ("/homescreen/modules/{name}.json"),
 * and may end in "/**" (any rest, captured as var "rest"). The first matching route wins; a
 * method of "*" matches every method.
 */
package stub.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Router {
    private static final class Route {
        final String method;
        final String pattern;
        final Pattern regex;
        final List<String> names = new ArrayList<>();
        final Handler handler;
        final Accepts accepts;

        Route(String method, String pattern, Accepts accepts, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.accepts = accepts;
            this.handler = handler;
            StringBuilder re = new StringBuilder("^");
            String p = pattern;
            boolean rest = p.endsWith("/**");
            if (rest) p = p.substring(0, p.length() - 3);
            Matcher m = Pattern.compile("\\{([A-Za-z0-9_]+)\\}").matcher(p);
            int last = 0;
            while (m.find()) {
                re.append(Pattern.quote(p.substring(last, m.start()))).append("([^/]+?)");
                names.add(m.group(1));
                last = m.end();
            }
            re.append(Pattern.quote(p.substring(last)));
            if (rest) {
                re.append("(?:/(.*))?");
                names.add("rest");
            }
            re.append("/?$");
            this.regex = Pattern.compile(re.toString());
        }
    }

    /** Which requests of its path a route takes (the request body may be read: it is kept). */
    @FunctionalInterface
    public interface Accepts {
        boolean test(Exchange ex) throws Exception;
    }

    private final List<Route> routes = new ArrayList<>();

    /** Adds a route for any method. */
    public Router route(String pattern, Handler handler) { return route("*", pattern, handler); }

    public synchronized Router route(String method, String pattern, Handler handler) {
        return route(method, pattern, null, handler);
    }

    /** Adds a route that takes only the requests [accepts] accepts. */
    public synchronized Router route(String method, String pattern, Accepts accepts, Handler handler) {
        routes.add(new Route(method.toUpperCase(), pattern, accepts, handler));
        return this;
    }

    /** Finds the handler for a request and fills ex.vars; null when no route matches. */
    synchronized Handler find(Exchange ex) {
        String path = ex.path();
        boolean pathMatched = false;
        for (Route r : routes) {
            Matcher m = r.regex.matcher(path);
            if (!m.matches()) continue;
            pathMatched = true;
            if (!r.method.equals("*") && !r.method.equalsIgnoreCase(ex.method())) continue;
            if (r.accepts != null && !accepts(r, ex)) continue;
            for (int i = 0; i < r.names.size(); i++) {
                String v = m.group(i + 1);
                ex.vars.put(r.names.get(i), v == null ? "" : java.net.URLDecoder.decode(v, java.nio.charset.StandardCharsets.UTF_8));
            }
            return r.handler;
        }
        return pathMatched ? METHOD_NOT_ALLOWED : null;
    }

    private static boolean accepts(Route r, Exchange ex) {
        try {
            return r.accepts.test(ex);
        } catch (Exception e) {
            return false;
        }
    }

    static final Handler METHOD_NOT_ALLOWED = ex -> ex.sendError(405, "method not allowed");

    /** The registered patterns, for the index page. */
    public synchronized List<String> describe() {
        List<String> out = new ArrayList<>();
        for (Route r : routes) out.add(r.method + " " + r.pattern);
        return out;
    }

    static Map<String, String> vars(Exchange ex) { return ex.vars; }
}
