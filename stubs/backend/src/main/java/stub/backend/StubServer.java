/*
 * Stand-in for the shop's backend (test support, not part of the app): the HTTPS server.
 *
 * Listens on 127.0.0.1:443 (-Dstub.backend.port=N to change; 0 picks a free port) with the
 * self-signed certificate from Tls. The app reaches it through its hard-coded host names, which
 * the JVM's hosts file (-Djdk.net.hosts.file=stubs/backend/hosts) maps to 127.0.0.1; every URL in
 * the settings it serves names the server itself: https://127.0.0.1 (plus ":port" when not 443).
 *
 * start()/stop()/reset() are idempotent and safe to call from several Robolectric sandboxes: the
 * running server is recorded in System properties (a JVM-wide place), so a second sandbox's
 * start() reuses it instead of failing to bind the port again. The state accessors (backend(),
 * store(), ...) answer only in the class loader that started the server.
 */
package stub.backend;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class StubServer {
    /** System-properties key of the JVM-wide record: a Map with "base" (String) and "stop" (Runnable). */
    static final String GLOBAL_KEY = "stub.backend.instance";

    private static HttpServer server;
    private static ExecutorService executor;
    private static Backend backend;
    private static final List<String> requestLog = Collections.synchronizedList(new ArrayList<>());
    private static final List<String> unmatched = Collections.synchronizedList(new ArrayList<>());

    private StubServer() {}

    /**
     * Creates the TLS keystore, installs it as the JVM trust store (javax.net.ssl.trustStore*),
     * and starts the server unless one is already running in this JVM. Returns the base URL.
     */
    public static synchronized String start() {
        Tls.installTrustStore();
        Object global = System.getProperties().get(GLOBAL_KEY);
        if (global instanceof Map) {
            return (String) ((Map<?, ?>) global).get("base");
        }
        int port = Integer.getInteger("stub.backend.port", 443);
        try {
            HttpsServer s = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 64);
            s.setHttpsConfigurator(new HttpsConfigurator(Tls.serverContext()));
            int actual = s.getAddress().getPort();
            String base = "https://127.0.0.1" + (actual == 443 ? "" : ":" + actual);
            Backend b = new Backend(base);
            Router router = new Router();
            Routes.install(router, b);
            s.createContext("/", http -> dispatch(router, new Exchange(http, base)));
            AtomicInteger n = new AtomicInteger();
            ExecutorService ex = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-backend-" + n.incrementAndGet());
                t.setDaemon(true);
                return t;
            });
            s.setExecutor(ex);
            s.start();
            server = s;
            executor = ex;
            backend = b;
            Map<String, Object> record = new HashMap<>();
            record.put("base", base);
            record.put("stop", (Runnable) StubServer::stopHere);
            System.getProperties().put(GLOBAL_KEY, record);
            return base;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in backend cannot start on 127.0.0.1:" + port, e);
        }
    }

    /** Stops the server this JVM runs (whichever class loader started it). Safe to call twice. */
    public static synchronized void stop() {
        Object global = System.getProperties().get(GLOBAL_KEY);
        if (global instanceof Map) {
            Object stop = ((Map<?, ?>) global).get("stop");
            if (stop instanceof Runnable) ((Runnable) stop).run();
        }
        stopHere();
    }

    /** Stops and starts again: fresh catalogue stock, users, baskets and orders. */
    public static synchronized String reset() {
        stop();
        requestLog.clear();
        unmatched.clear();
        return start();
    }

    private static synchronized void stopHere() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
            backend = null;
            System.getProperties().remove(GLOBAL_KEY);
        }
    }

    /** The base URL of the running server, or null. */
    public static String baseUrl() {
        Object global = System.getProperties().get(GLOBAL_KEY);
        return global instanceof Map ? (String) ((Map<?, ?>) global).get("base") : null;
    }

    /** The state of the server started from this class loader, or null. */
    public static synchronized Backend backend() { return backend; }

    public static Store store() { Backend b = backend(); return b == null ? null : b.store; }

    public static Catalogue catalogue() { Backend b = backend(); return b == null ? null : b.catalogue; }

    /** "METHOD /path?query" of every request served, oldest first. */
    public static List<String> requests() { synchronized (requestLog) { return new ArrayList<>(requestLog); } }

    /** Requests no route matched (answered 404), oldest first. */
    public static List<String> unmatched() { synchronized (unmatched) { return new ArrayList<>(unmatched); } }

    private static void dispatch(Router router, Exchange ex) throws IOException {
        String line = ex.method() + " " + ex.raw().getRequestURI();
        requestLog.add(line);
        try {
            Handler h = router.find(ex);
            if (h == null) {
                unmatched.add(line);
                System.err.println("[stub-backend] no route: " + line);
                ex.sendError(404, "no stand-in route for " + ex.path());
                return;
            }
            h.handle(ex);
            if (!ex.isSent()) ex.send(204, "text/plain", new byte[0]);
        } catch (Exception e) {
            System.err.println("[stub-backend] " + line + " failed: " + e);
            e.printStackTrace();
            if (!ex.isSent()) {
                try {
                    ex.sendError(500, String.valueOf(e));
                } catch (IOException ignored) {
                    // connection gone
                }
            }
        } finally {
            ex.raw().close();
        }
    }
}
