/*
 * Static helpers over one private SharedPreferences file named MORELYTICS, plus AES file
 * encryption used by the order, transaction and mapping stores. Each pref helper first gets the
 * Application from Morelytics, so before init reads return defaults and writes do nothing.
 * Changing the journey tracking switch also drives JourneyTracker, either sending or clearing
 * saved entries.
 */
package com.cyrolor.morelyticssdk;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class LocalStorage {

    /**
     * Returns the caller's default until init has stored an Application, so reads made before init
     * do not throw.
     */
    public static boolean getBooleanPref(final String key, final boolean value) {
        final Application application = Morelytics.getApplication();
        return application != null ? application.getSharedPreferences("MORELYTICS", 0).getBoolean(key, value) : value;
    }

    /**
     * Returns the empty string both for a missing key and when there is no Application.
     */
    public static String getStringPref(final String key) {
        final Application application = Morelytics.getApplication();
        return application != null ? application.getSharedPreferences("MORELYTICS", 0).getString(key, "") : "";
    }

    /**
     * Returns false when there is no Application. checkCallingOrSelfPermission also grants when
     * the calling process in an IPC holds the permission.
     */
    public static boolean hasPermission(final String permission) {
        final Application application = Morelytics.getApplication();
        return application != null && application.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void setBooleanPref(final String key, final boolean value) {
        final Application application = Morelytics.getApplication();
        if (application != null) {
            final SharedPreferences prefs = application.getSharedPreferences("MORELYTICS", 0);
            // The old value is read before writing so the side effects run only on a real change.
            // A key that was never set counts as false.
            final boolean oldValue = prefs.getBoolean(key, false);
            prefs.edit().putBoolean(key, value).apply();
            if (oldValue != value) {
                switch (key) {
                    case "journey_tracking_switch":
                        // Turning journey tracking off during an active session schedules a send.
                        // Turning it on, or off with no active session, clears the saved entries
                        // and cancels any pending send.
                        if (!value && SessionManager.isSessionActive()) {
                            JourneyTracker.scheduleSending();
                        } else {
                            // This takes the JourneyTracker class lock, which
                            // Morelytics.trackEntry also takes, so no entry can be added between
                            // the clear and the save.
                            synchronized (JourneyTracker.class) {
                                JourneyTracker.loadEntries().clear();
                                JourneyTracker.saveEntries(JourneyTracker.journeyEntries);
                            }

                            JourneyTracker.cancelScheduledSend();
                        }
                        break;
                }
            }
            application.getSharedPreferences("MORELYTICS", 0).edit().putBoolean(key, value).apply();
        }
    }

    /**
     * The key string's bytes in the platform charset are used directly as the AES key, so they
     * must be 16, 24 or 32 bytes long or init throws InvalidKeyException. The caller owns the
     * returned reader, and closing it closes the file.
     */
    public static InputStreamReader decryptAndLoadFromDisk(final File file, final String encryptKey)
            throws IOException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException {
        final FileInputStream inStream = new FileInputStream(file);
        final SecretKeySpec key = new SecretKeySpec(encryptKey.getBytes(), "AES");
        final Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, key);
        final CipherInputStream cipherInputStream = new CipherInputStream(inStream, cipher);
        return new InputStreamReader(cipherInputStream);
    }

    /**
     * Does nothing before init, because there is no Application to get preferences from.
     */
    public static void setStringPref(final String key, final String value) {
        final Application application = Morelytics.getApplication();
        if (application != null) {
            application.getSharedPreferences("MORELYTICS", 0).edit().putString(key, value).apply();
        }
    }

    /**
     * Overwrites the file with the AES ciphertext of the text's platform-charset bytes. The same
     * key given to decryptAndLoadFromDisk reads it back.
     */
    public static void encryptAndSaveToDisk(final String plaintext, final String encryptKey, final File file)
            throws IOException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException {
        final byte[] encryptThis = plaintext.getBytes();
        final FileOutputStream outStream = new FileOutputStream(file);
        try {
            final SecretKeySpec key = new SecretKeySpec(encryptKey.getBytes(), "AES");
            final Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            final CipherOutputStream cipherOutputStream = new CipherOutputStream(outStream, cipher);
            cipherOutputStream.write(encryptThis);
            // Closing the cipher stream writes the final padded block. The finally block still
            // closes the file when cipher setup throws.
            cipherOutputStream.flush();
            cipherOutputStream.close();
        } finally {
            outStream.close();
        }
    }

    /**
     * Checks os.name against qnx exactly, then Build.MANUFACTURER against Amazon exactly. Any
     * other device yields android.
     */
    public static String getPlatform() {
        return System.getProperty("os.name").equals("qnx") ? "blackberry" : Build.MANUFACTURER.equals("Amazon") ? "amazon" : "android";
    }

}
