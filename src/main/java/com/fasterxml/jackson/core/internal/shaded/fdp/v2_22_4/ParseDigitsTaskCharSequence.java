package com.fasterxml.jackson.core.internal.shaded.fdp.v2_22_4;

import java.math.BigInteger;
import java.util.Map;

/**
 * Parses digits and emits a big integer.
 */
final class ParseDigitsTaskCharSequence {

    private ParseDigitsTaskCharSequence() {
    }

    /**
     * Parses digits iteratively.
     *
     * @param text   the text
     * @param start  start index
     * @param end    end index
     * @return the big integer
     */
    public static BigInteger parseDigitsIterative(final CharSequence text, final int start, final int end) {
        // estimate number of bits needed
        final int len = end - start;
        final BigSignificand sig = new BigSignificand(FastIntegerMath.estimateNumBits(len));
        // parse digits
        int pos = start + (len & 0x7); // end of the leading group of up to 7 digits
        final int leadingDigits = FastDoubleSwar.tryToParseUpTo7Digits(text, start, pos);
        boolean haveSyntaxError = leadingDigits >= 0;
        sig.add(leadingDigits);
        for (; pos < end; pos += 8) {
            int eightDigits = FastDoubleSwar.tryToParseEightDigits(text, pos);
            haveSyntaxError &= eightDigits >= 0;
            sig.fma(100_000_000, eightDigits);
        }
        if (!haveSyntaxError) {
            throw new NumberFormatException("illegal syntax");
        }
        return sig.toBigInteger();
    }

    /**
     * Parses digits recursively.
     *
     * @param text       the text
     * @param start      the start index for the digits
     * @param end        the end index for the digits
     * @param powers     the powers
     * @param threshold  the number of digits up to which the digits are parsed iteratively
     * @return a big integer
     */
    public static BigInteger parseDigitsRecursive(final CharSequence text, final int start, final int end,
                                                  final Map<Integer, BigInteger> powers,
                                                  final int threshold) {
        if (end - start <= threshold) {
            return parseDigitsIterative(text, start, end);
        } else {
            final int mid = FastIntegerMath.splitFloor16(start, end);
            final BigInteger high = parseDigitsRecursive(text, start, mid, powers, threshold);
            final BigInteger low = parseDigitsRecursive(text, mid, end, powers, threshold);
            return low.add(FftMultiplier.multiply(high, powers.get(end - mid)));
        }
    }

}
