/*
 * Stand-in for the shop's backend (test support, not part of the app): TLS material.
 *
 * Creates, if absent, a PKCS12 keystore with one self-signed certificate whose SubjectAltNames
 * cover every host name the app hard-codes plus 127.0.0.1/localhost, by running the JDK's keytool.
 * The same file is the server's key store and the client's trust store.
 */
package stub.backend;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Tls {
    /** Host names the app names in code (grep of src/main/java), all mapped to 127.0.0.1 by stubs/backend/hosts. */
    public static final String[] HOSTS = {
        "settings.example", "config.vendor.example", "device.push.example", "analytics.example", "localhost"
    };
    public static final String PASSWORD = "changeit";
    public static final String ALIAS = "stub-backend";

    private Tls() {}

    /** target/stub-tls/stub-backend.p12 under user.dir, unless -Dstub.backend.keystore names another file. */
    public static File keystoreFile() {
        String p = System.getProperty("stub.backend.keystore");
        if (p != null && !p.isEmpty()) return new File(p).getAbsoluteFile();
        return new File(System.getProperty("user.dir"), "target/stub-tls/stub-backend.p12").getAbsoluteFile();
    }

    /** Creates the keystore if it does not exist yet (safe to call repeatedly and from several JVMs). */
    public static synchronized File ensureKeystore() {
        File ks = keystoreFile();
        if (ks.isFile() && ks.length() > 0) return ks;
        File dir = ks.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs() && !dir.isDirectory()) {
            throw new IllegalStateException("cannot create " + dir);
        }
        // Written to a temporary name first so that a concurrent reader never sees half a file.
        File tmp = new File(dir, ks.getName() + ".tmp" + ProcessHandle.current().pid());
        tmp.delete();
        StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1");
        for (String h : HOSTS) san.append(",dns:").append(h);
        List<String> cmd = new ArrayList<>();
        cmd.add(new File(System.getProperty("java.home"), "bin/keytool").getPath());
        cmd.add("-genkeypair");
        cmd.add("-alias"); cmd.add(ALIAS);
        cmd.add("-keyalg"); cmd.add("RSA");
        cmd.add("-keysize"); cmd.add("2048");
        cmd.add("-validity"); cmd.add("3650");
        cmd.add("-startdate"); cmd.add("-1d");
        cmd.add("-dname"); cmd.add("CN=stub-backend, O=Stand-in for the shop backend");
        cmd.add("-ext"); cmd.add(san.toString());
        cmd.add("-storetype"); cmd.add("PKCS12");
        cmd.add("-keystore"); cmd.add(tmp.getPath());
        cmd.add("-storepass"); cmd.add(PASSWORD);
        cmd.add("-keypass"); cmd.add(PASSWORD);
        cmd.add("-noprompt");
        try {
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            String out;
            try (InputStream in = p.getInputStream()) {
                out = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            if (!p.waitFor(60, TimeUnit.SECONDS) || p.exitValue() != 0) {
                throw new IllegalStateException("keytool failed: " + out);
            }
            if (!ks.isFile() && !tmp.renameTo(ks) && !ks.isFile()) {
                throw new IllegalStateException("cannot move " + tmp + " to " + ks);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot run keytool", e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        } finally {
            tmp.delete();
        }
        return ks;
    }

    /**
     * Creates the keystore and makes it the JVM's default trust store by setting
     * javax.net.ssl.trustStore, javax.net.ssl.trustStorePassword and javax.net.ssl.trustStoreType.
     * Must run before the first default SSLContext / TrustManagerFactory is created in the client
     * (OkHttp builds its trust manager when its first client is built; SSLContext.getDefault() is
     * cached once created).
     */
    public static File installTrustStore() {
        File ks = ensureKeystore();
        System.setProperty("javax.net.ssl.trustStore", ks.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return ks;
    }

    /** The server's own SSLContext, built from the keystore's key entry. */
    public static SSLContext serverContext() throws Exception {
        File f = ensureKeystore();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(f)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        // Builds the JDK's TLS tables now, while its own providers answer: once Robolectric puts
        // Conscrypt first (as it sets up the Application), they cannot be built through it.
        ctx.createSSLEngine();
        return ctx;
    }
}
