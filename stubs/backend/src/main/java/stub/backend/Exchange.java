/*
 * Stand-in for the shop's backend (test support, not part of the app): one request and its
 * answer, a thin wrapper over com.sun.net.httpserver.HttpExchange.
 */
package stub.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Exchange {
    private final HttpExchange http;
    private final String base;
    private byte[] body;
    private Map<String, String> query;
    private Map<String, String> form;
    /** Path variables captured by the route, e.g. "name" for /homescreen/modules/{name}.json. */
    final Map<String, String> vars = new LinkedHashMap<>();
    private boolean sent;

    Exchange(HttpExchange http, String base) {
        this.http = http;
        this.base = base;
    }

    public String method() { return http.getRequestMethod(); }
    public String path() { return http.getRequestURI().getRawPath(); }
    /** The server's own base URL, e.g. https://127.0.0.1 (no trailing slash). */
    public String base() { return base; }
    public String var(String name) { return vars.get(name); }
    public String header(String name) { return http.getRequestHeaders().getFirst(name); }

    /** The session token the request names: header Authorization (optionally "Bearer "), else X-Auth-Token. */
    public String authToken() {
        String token = header("Authorization");
        if (token == null || token.isEmpty()) token = header("X-Auth-Token");
        if (token != null && token.startsWith("Bearer ")) token = token.substring(7);
        return token;
    }

    /** The GraphQL text the request carries: the body JSON's "query", else the body text. */
    public String graphqlText() throws IOException {
        JsonNode json = json();
        return json != null && json.hasNonNull("query") ? json.get("query").asText() : bodyText();
    }
    public HttpExchange raw() { return http; }

    public Map<String, String> query() {
        if (query == null) query = parseForm(http.getRequestURI().getRawQuery());
        return query;
    }

    public String query(String name) { return query().get(name); }

    public byte[] body() throws IOException {
        if (body == null) body = http.getRequestBody().readAllBytes();
        return body;
    }

    public String bodyText() throws IOException { return new String(body(), StandardCharsets.UTF_8); }

    /** Form fields of an application/x-www-form-urlencoded body (empty map otherwise). */
    public Map<String, String> form() throws IOException {
        if (form == null) {
            String ct = header("Content-Type");
            form = ct != null && ct.startsWith("application/x-www-form-urlencoded")
                ? parseForm(bodyText()) : new LinkedHashMap<>();
        }
        return form;
    }

    /** The body parsed as JSON, or null when it is empty or not JSON. */
    public JsonNode json() throws IOException {
        byte[] b = body();
        if (b.length == 0) return null;
        try {
            return Json.MAPPER.readTree(b);
        } catch (IOException e) {
            return null;
        }
    }

    /** A request value read from the query, a form body or a JSON body, in that order. */
    public String param(String name) throws IOException {
        String v = query(name);
        if (v == null) v = form().get(name);
        if (v == null) {
            JsonNode n = json();
            if (n != null && n.hasNonNull(name)) v = n.get(name).asText();
        }
        return v;
    }

    public void sendJson(int status, Object value) throws IOException {
        byte[] b = value instanceof byte[] ? (byte[]) value : Json.MAPPER.writeValueAsBytes(value);
        send(status, "application/json; charset=utf-8", b);
    }

    public void sendJson(Object value) throws IOException { sendJson(200, value); }

    public void sendText(int status, String contentType, String text) throws IOException {
        send(status, contentType, text.getBytes(StandardCharsets.UTF_8));
    }

    public void sendError(int status, String message) throws IOException {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("error", message);
        sendJson(status, m);
    }

    public void send(int status, String contentType, byte[] bytes) throws IOException {
        if (sent) throw new IllegalStateException("answer already sent");
        sent = true;
        http.getResponseHeaders().set("Content-Type", contentType);
        boolean head = "HEAD".equalsIgnoreCase(method());
        http.sendResponseHeaders(status, head || bytes.length == 0 ? -1 : bytes.length);
        if (!head && bytes.length > 0) {
            try (OutputStream out = http.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    boolean isSent() { return sent; }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int i = part.indexOf('=');
            String k = i < 0 ? part : part.substring(0, i);
            String v = i < 0 ? "" : part.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }
}
