/*
 * Hashes a string with a named MessageDigest algorithm and returns the digest as upper-case
 * hexadecimal, two characters per byte. The shared INSTANCE and the HEX_CHARS lookup table are its
 * only state.
 */
package data.store;

import java.security.MessageDigest;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class HashUtil {

    public static final HashUtil INSTANCE = new HashUtil();
    public static final char[] HEX_CHARS;

    static {
        char[] chars = "0123456789ABCDEF".toCharArray();
        Intrinsics.checkNotNullExpressionValue(chars, "toCharArray(...)");
        HEX_CHARS = chars;
    }

    /**
     * An unknown algorithm name makes getInstance throw NoSuchAlgorithmException, which the catch
     * rethrows unchecked. Null arguments fail the parameter checks first.
     */
    public String hash(String algorithm, String input) {
        try {
            Intrinsics.checkNotNullParameter(algorithm, "algorithm");
            Intrinsics.checkNotNullParameter(input, "input");
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            byte[] bytes = input.getBytes(kw.c_2.b);
            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
            byte[] bytes2 = digest.digest(bytes);
            Intrinsics.checkNotNullExpressionValue(bytes2, "bytes");
            // Each digest byte becomes two hex digits, e.g. the 32 bytes of a SHA-256 digest give
            // a 64-character string.
            StringBuilder result = new StringBuilder(bytes2.length * 2);
            for (byte b : bytes2) {
                // Masking with 0xF drops the sign bits that >> copies in. For example, byte 0xA7
                // (-89) gives high nibble 10 and low nibble 7, so "A7" is appended.
                int i = (b >> 4) & 0xF;
                result.append(HEX_CHARS[i]);
                int i2 = b & 0xF;
                result.append(HEX_CHARS[i2]);
            }
            String string = result.toString();
            Intrinsics.checkNotNullExpressionValue(string, "r.toString()");
            Locale ROOT = Locale.ROOT;
            Intrinsics.checkNotNullExpressionValue(ROOT, "ROOT");
            String upperCase = string.toUpperCase(ROOT);
            Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
            return upperCase;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
