package com.fasterxml.jackson.core.internal.shaded.fdp.v2_22_4;

import java.math.BigInteger;
import java.util.Map;

/**
 * Parses digits and emits a big integer.
 */
final class ParseDigitsTaskByteArray {

    /**
     * Static helpers only, so the class is never instantiated.
     */
    private ParseDigitsTaskByteArray() {
    }

    /**
     * Parses digits iteratively.
     *
     * @param text   the text
     * @param start  start index
     * @param end    end index
     * @return the big integer
     */
    public static BigInteger parseDigitsIterative(final byte[] text, final int start, final int end) {
        // estimate number of bits needed
        final int len = end - start;
        final BigSignificand sig = new BigSignificand(FastIntegerMath.estimateNumBits(len));
        // parse digits
        int pos = start + (len & 0x7); // end of the leading group of up to 7 digits
        // The leading group takes len % 8 digits so that every later group is exactly eight. For
        // 20 digits that is 4, then 8 and 8; a multiple of eight leaves it empty.
        final int leadingDigits = FastDoubleSwar.tryToParseUpTo7Digits(text, start, pos);
        // Stays true only while every group returns a non-negative value; a negative one marks bad
        // input, checked once after the loop.
        boolean haveSyntaxError = leadingDigits >= 0;
        sig.add(leadingDigits);
        for (; pos < end; pos += 8) {
            int eightDigits = FastDoubleSwar.tryToParseEightDigits(text, pos);
            haveSyntaxError &= eightDigits >= 0;
            // Each group scales the value so far by 10^8 before adding its eight digits.
            sig.fma(100_000_000, eightDigits);
        }
        // A bad group still feeds the value above; the throw here discards it.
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
    public static BigInteger parseDigitsRecursive(final byte[] text, final int start, final int end,
                                                  final Map<Integer, BigInteger> powers,
                                                  final int threshold) {
        // Short spans are parsed directly; longer ones are split and combined below.
        if (end - start <= threshold) {
            return parseDigitsIterative(text, start, end);
        } else {
            final int mid = FastIntegerMath.splitFloor16(start, end);
            final BigInteger high = parseDigitsRecursive(text, start, mid, powers, threshold);
            final BigInteger low = parseDigitsRecursive(text, mid, end, powers, threshold);
            // high holds the leading digits, so it is scaled by ten to the number of digits in
            // low: 12 and 34567890 give 12 * 10^8 + 34567890. powers must hold a key end - mid for
            // every split reached.
            return low.add(FftMultiplier.multiply(high, powers.get(end - mid)));
        }
    }

}
