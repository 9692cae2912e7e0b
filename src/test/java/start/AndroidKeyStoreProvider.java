/*
 * Every Store and AesGenerator instance shares the static KEYS map, so a key made by any generator
 * of this provider is visible to any key store of it. The constructor maps the JCA service names
 * to the nested classes, which the security framework creates by class name. A generated key
 * reaches the store under an alias only when the generator was first initialised with a spec.
 * Store answers every query from KEYS alone, with no certificates and nothing written or read.
 */
package start;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * The device's "AndroidKeyStore" for the JVM that runs the app under Robolectric, which has none:
 * a key store that keeps secret keys in memory by alias, and an AES key generator that stores the
 * key it makes under the alias of the KeyGenParameterSpec it was given (read by reflection, since
 * this provider is loaded outside Robolectric's sandbox). Listed as a security provider by
 * src/test/resources/start/android-keystore.security (surefire's -Djava.security.properties).
 */
public final class AndroidKeyStoreProvider extends Provider {
    /**
     * ConcurrentHashMap rejects nulls, so a null alias or key passed to get, put or remove throws
     * NullPointerException.
     */
    static final Map<String, SecretKey> KEYS = new ConcurrentHashMap<>();

    public AndroidKeyStoreProvider() {
        super("AndroidKeyStore", "1.0", "In-memory stand-in for the device key store");
        // Keys follow the JCA "type.algorithm" form, so KeyStore.getInstance("AndroidKeyStore")
        // and KeyGenerator.getInstance("AES") resolve to these classes.
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", AesGenerator.class.getName());
    }

    public static final class Store extends KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        /** As on a device, a secret key entry is read with no protection parameter. */
        @Override public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protection) {
            SecretKey key = KEYS.get(alias);
            return key == null ? null : new KeyStore.SecretKeyEntry(key);
        }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        /**
         * No creation time is kept; any stored alias reports the moment of the call.
         */
        @Override public Date engineGetCreationDate(String alias) { return KEYS.containsKey(alias) ? new Date() : null; }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            // A non-secret key, such as a private key, fails this cast with ClassCastException;
            // password and chain are ignored, and an existing alias is overwritten.
            KEYS.put(alias, (SecretKey) key);
        }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        /**
         * The enumeration runs over the map's live, weakly consistent key set, so changes made
         * while iterating do not throw.
         */
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        /**
         * Both are no-ops, but KeyStore still requires load to be called once before other
         * operations.
         */
        @Override public void engineStore(OutputStream stream, char[] password) { }
        @Override public void engineLoad(InputStream stream, char[] password) { }
    }

    public static final class AesGenerator extends KeyGeneratorSpi {
        private String alias;
        private SecureRandom random = new SecureRandom();

        @Override protected void engineInit(SecureRandom random) { this.random = random; }

        @Override protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            try {
                // A null params throws NullPointerException here, and a spec with no public
                // no-argument getKeystoreAlias becomes an IllegalArgumentException.
                alias = (String) params.getClass().getMethod("getKeystoreAlias").invoke(params);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("expected a KeyGenParameterSpec", e);
            }
            // A null random keeps the current one, which starts as a new SecureRandom.
            if (random != null) this.random = random;
        }

        /**
         * The requested size is ignored: every key is 32 bytes (256 bits), and any alias set by an
         * earlier spec init stays.
         */
        @Override protected void engineInit(int keysize, SecureRandom random) { engineInit(random); }

        @Override protected SecretKey engineGenerateKey() {
            byte[] bytes = new byte[32];
            random.nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            // Without a spec init the key is returned but not stored; with one, each generation
            // replaces the alias's earlier key.
            if (alias != null) KEYS.put(alias, key);
            return key;
        }
    }
}
