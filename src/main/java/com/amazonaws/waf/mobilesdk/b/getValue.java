/*
 * A runtime exception that carries a publicmodel SDKError and takes its message from that error's
 * getValue(). SDKError() returns the stored error through the static values() helper, which also
 * recomputes a static counter.
 */
package com.amazonaws.waf.mobilesdk.b;

public final class getValue extends RuntimeException {
    private static int SDKError;
    private static int findFromException = 1;
    private com.amazonaws.waf.mobilesdk.publicmodel.SDKError getValue;

    public getValue(com.amazonaws.waf.mobilesdk.publicmodel.SDKError error) {
        super(error.getValue());
        this.getValue = error;
    }

    /**
     * Forwards only args to values(); key, negatedKey and hash are never read.
     */
    public static Object SDKError(Object[] args, int key, int negatedKey, int hash) {
        return values(args);
    }

    private static Object values(Object[] args) {
        getValue exception = (getValue) args[0];
        // With findFromException at its start value of 1, the arithmetic gives 1 + 35 = 36.
        int current = findFromException;
        // Obfuscated form of current + 0x23
        int both = current & 0x23;
        int either = current ^ 0x23 | both;
        int sum = ((both | either) << 1) - (either ^ both);
        // The static SDKError field keeps the sum modulo 128, so the 36 above is stored as is; 36
        // is even, so the carried error is returned.
        SDKError = sum % 128;
        int parity = sum % 2;
        com.amazonaws.waf.mobilesdk.publicmodel.SDKError error = exception.getValue;
        if (parity != 0) {
            throw null;
        }
        return error;
    }

    public final com.amazonaws.waf.mobilesdk.publicmodel.SDKError SDKError() {
        return (com.amazonaws.waf.mobilesdk.publicmodel.SDKError) SDKError(new Object[]{this}, 1192670688, -1192670688,
                System.identityHashCode(this));
    }
}
