/*
 * Exposes a set of public accessors that each return a new com.amazonaws.waf.mobilesdk.a.SDKError
 * built from an empty string, or, for WAFToken, a map of adapter getters, all by routing through
 * one static dispatch method. Each accessor passes a fixed pair of integer keys plus its own
 * identity hash, and dispatch reduces these to a selector equal to the sum of the two keys. Every
 * branch advances one of two static counters from the value of the other. The eleven separate
 * build methods then test the parity of the new value and throw on one parity, while the ten
 * inline cases only update. Because the counters are static and shared by all instances, whether a
 * call throws depends on the calls made before it.
 */
package com.amazonaws.waf.mobilesdk.e;

import android.content.Context;

import waf.sdk.adapters.SdkErrorFlagIndexedGetter;
import waf.sdk.adapters.SdkErrorIndexedGetter;
import waf.sdk.adapters.SdkErrorNameIndexedGetter;
import waf.sdk.adapters.SdkErrorOptionIndexedGetter;
import waf.sdk.adapters.SdkErrorTokenIndexedGetter;

import java.util.HashMap;
import java.util.Map;

/**
 * Instances hold no per-call state of their own, so every accessor's result comes from dispatch
 * and the two static counters below.
 */
public final class SDKError implements getMetricName {
    private Context context;
    // Two counters that every builder updates from each other
    private static int stateA = 1;
    /**
     * stateA starts at 1 and stateB at 0. Every update adds a positive constant below 128 to a
     * value in 0..127 and takes % 128, so both counters stay in 0..127 and Java's remainder never
     * turns negative here.
     */
    private static int stateB = 0;

    // 初始化成员
    public SDKError(Context context){
        this.context = context;
    }

    @Override
    public final Map<com.amazonaws.waf.mobilesdk.a.getValue.values, getValue<com.amazonaws.waf.mobilesdk.a.SDKError>> WAFToken() {
        // The keys sum to 8 (-21533502 + 21533510), so dispatch runs buildMap and the raw HashMap
        // is returned through an unchecked cast to the declared map type.
        return (Map) dispatch(new Object[]{this}, -21533502, 21533510, System.identityHashCode(this));
    }

    public final com.amazonaws.waf.mobilesdk.a.SDKError getMetricName() {
        // The keys sum to 11, which selects inline case 11: stateA becomes stateB + 63, and the
        // call never throws.
        return (com.amazonaws.waf.mobilesdk.a.SDKError) dispatch(new Object[]{this}, -49540512, 49540523, System.identityHashCode(this));
    }

    public final com.amazonaws.waf.mobilesdk.a.SDKError valueOf() {
        // The keys sum to 19, which routes to buildMetric and so can throw when the new stateB is
        // odd.
        return (com.amazonaws.waf.mobilesdk.a.SDKError) dispatch(new Object[]{this}, 1991381883, -1991381864, System.identityHashCode(this));
    }

    public final com.amazonaws.waf.mobilesdk.a.SDKError values() {
        // The keys sum to 13, which routes to buildTokenCheck. That builder throws when stateB +
        // 105 is even.
        return (com.amazonaws.waf.mobilesdk.a.SDKError) dispatch(new Object[]{this}, -1761596114, 1761596127, System.identityHashCode(this));
    }

    public final com.amazonaws.waf.mobilesdk.a.SDKError getMaxErrorTokenRefreshDelayMSec() {
        // The keys sum to 5, which routes to buildValue: stateA becomes stateB + 71, and the call
        // throws if that sum is even.
        return (com.amazonaws.waf.mobilesdk.a.SDKError) dispatch(new Object[]{this}, -1242810108, 1242810113, System.identityHashCode(this));
    }

    public final com.amazonaws.waf.mobilesdk.a.SDKError getTokenCookiePath() {
        // The keys sum to 6, which selects inline case 6, setting stateB to stateA + 45 without
        // any parity check.
        return (com.amazonaws.waf.mobilesdk.a.SDKError) dispatch(new Object[]{this}, 1643081237, -1643081231, System.identityHashCode(this));
    }

    public final com.amazonaws.waf.mobilesdk.a.SDKError findFromException() {
        // The keys sum to 2, which selects inline case 2, setting stateA to stateB + 87.
        return (com.amazonaws.waf.mobilesdk.a.SDKError) dispatch(new Object[]{this}, 383568598, -383568596, System.identityHashCode(this));
    }

    public final com.amazonaws.waf.mobilesdk.a.SDKError getValue() {
        // The keys sum to 12, which selects inline case 12, setting stateB to stateA + 125.
        return (com.amazonaws.waf.mobilesdk.a.SDKError) dispatch(new Object[]{this}, 358486391, -358486379, System.identityHashCode(this));
    }

    public final com.amazonaws.waf.mobilesdk.a.SDKError getCookieDomain() {
        // The keys sum to 4, which selects inline case 4, setting stateB to stateA + 85.
        return (com.amazonaws.waf.mobilesdk.a.SDKError) dispatch(new Object[]{this}, 624444849, -624444845, System.identityHashCode(this));
    }

    public final com.amazonaws.waf.mobilesdk.a.SDKError SDKError() {
        // The keys sum to 9, which routes to buildString, so the call throws when stateA + 77 is
        // odd.
        return (com.amazonaws.waf.mobilesdk.a.SDKError) dispatch(new Object[]{this}, -2081206048, 2081206057, System.identityHashCode(this));
    }

    public final com.amazonaws.waf.mobilesdk.a.SDKError getTokenRefreshDelaySec() {
        // The keys sum to 3, which selects inline case 3, setting stateB to stateA + 103.
        return (com.amazonaws.waf.mobilesdk.a.SDKError) dispatch(new Object[]{this}, -772694907, 772694910, System.identityHashCode(this));
    }

    public final com.amazonaws.waf.mobilesdk.a.SDKError getApplicationIntegrationURL() {
        // The keys sum to 18, which routes to buildToken, so the call throws when stateA + 121 is
        // odd.
        return (com.amazonaws.waf.mobilesdk.a.SDKError) dispatch(new Object[]{this}, 554290397, -554290379, System.identityHashCode(this));
    }

    public final com.amazonaws.waf.mobilesdk.a.SDKError getApplicationIntegrationURLObject() {
        // The keys sum to 15, which selects inline case 15, setting stateB to stateA + 41.
        return (com.amazonaws.waf.mobilesdk.a.SDKError) dispatch(new Object[]{this}, -567996815, 567996830, System.identityHashCode(this));
    }

    public final com.amazonaws.waf.mobilesdk.a.SDKError getDomainName() {
        // The keys sum to 16, which selects inline case 16, setting stateB to stateA + 113.
        return (com.amazonaws.waf.mobilesdk.a.SDKError) dispatch(new Object[]{this}, -1630598141, 1630598157, System.identityHashCode(this));
    }

    public final com.amazonaws.waf.mobilesdk.a.SDKError WAFConfiguration() {
        // The keys sum to 17, which selects inline case 17, setting stateB to stateA + 55.
        return (com.amazonaws.waf.mobilesdk.a.SDKError) dispatch(new Object[]{this}, -395683353, 395683370, System.identityHashCode(this));
    }

    public final com.amazonaws.waf.mobilesdk.a.SDKError getMaxRetryCount() {
        // The keys sum to 10, which routes to buildConfiguration, so the call throws when stateA +
        // 49 is odd.
        return (com.amazonaws.waf.mobilesdk.a.SDKError) dispatch(new Object[]{this}, 450399579, -450399569, System.identityHashCode(this));
    }

    public final com.amazonaws.waf.mobilesdk.a.SDKError isTokenNullOrEmpty() {
        // The keys sum to 14, which selects inline case 14, setting stateB to stateA + 15.
        return (com.amazonaws.waf.mobilesdk.a.SDKError) dispatch(new Object[]{this}, 1388443561, -1388443547, System.identityHashCode(this));
    }

    public final com.amazonaws.waf.mobilesdk.a.SDKError isBackgroundRefreshEnabled() {
        // The keys sum to 7, which routes to buildValues, so the call throws when stateA + 21 is
        // odd.
        return (com.amazonaws.waf.mobilesdk.a.SDKError) dispatch(new Object[]{this}, -973079607, 973079614, System.identityHashCode(this));
    }

    public final com.amazonaws.waf.mobilesdk.a.SDKError isSetTokenCookie() {
        // The keys sum to 20, which routes to buildIntegrationUrl, so the call throws when stateB
        // + 31 is even.
        return (com.amazonaws.waf.mobilesdk.a.SDKError) dispatch(new Object[]{this}, 276475847, -276475827, System.identityHashCode(this));
    }

    public final com.amazonaws.waf.mobilesdk.a.SDKError isContinueRetryAfterLimitReached() {
        // The keys cancel to 0, which matches no case and falls to buildDefault.
        return (com.amazonaws.waf.mobilesdk.a.SDKError) dispatch(new Object[]{this}, -562704751, 562704751, System.identityHashCode(this));
    }

    public final com.amazonaws.waf.mobilesdk.a.SDKError builder() {
        // The keys sum to 1, which routes to buildValueOf. From the initial stateA of 1 this gives
        // 6, which is even, so the first such call returns normally.
        return (com.amazonaws.waf.mobilesdk.a.SDKError) dispatch(new Object[]{this}, 1114109706, -1114109705, System.identityHashCode(this));
    }

    private static Object buildConfiguration(Object[] args) {
        SDKError originalInstance = (SDKError) args[0];
        com.amazonaws.waf.mobilesdk.a.SDKError result = new com.amazonaws.waf.mobilesdk.a.SDKError("");
        int state = stateA;
        int masked = state & 0x31;
        // (s | 0x31) & ~(s & 0x31) is s ^ 0x31, and subtracting ~(masked << 1) and then 1 adds
        // 2·(s & 0x31), so next is simply stateA + 49. From the initial stateA of 1 this gives 50.
        int next = ((state | 0x31) & ~masked) - ~(masked << 1) - 1;
        stateB = next % 128;
        // An odd next makes the division by zero raise ArithmeticException, so the result is
        // returned only when stateA + 49 is even. stateB has already been updated either way.
        if (next % 2 != 0) {
            int trap = 36 / 0;
        }
        return result;
    }

    private static Object buildValue(Object[] args) {
        SDKError originalInstance = (SDKError) args[0];
        com.amazonaws.waf.mobilesdk.a.SDKError result = new com.amazonaws.waf.mobilesdk.a.SDKError("");
        int state = stateB;
        // The sum (s & 0x47) + (s | 0x47) equals s + 0x47, so next is stateB + 71. From the
        // initial stateB of 0 this gives 71, which is odd, so the check below does not fire.
        int next = (state & 0x47) + (state | 0x47);
        stateA = next % 128;
        if (next % 2 == 0) {
            int trap = 60 / 0;
        }
        return result;
    }

    private static Object buildDefault(Object[] args) {
        SDKError originalInstance = (SDKError) args[0];
        com.amazonaws.waf.mobilesdk.a.SDKError result = new com.amazonaws.waf.mobilesdk.a.SDKError("");
        int state = stateB;
        int masked = state & 0x25;
        // The double negation inside ~-(-…) cancels, so this reduces to (s ^ 0x25) + 2·(s & 0x25),
        // which is stateB + 37. The call throws ArithmeticException when that sum is even.
        int next = ((state | 0x25) & ~masked) - ~-(-(masked << 1)) - 1;
        stateA = next % 128;
        if (next % 2 == 0) {
            int trap = 50 / 0;
        }
        return result;
    }

    private static Object buildValueOf(Object[] args) {
        SDKError originalInstance = (SDKError) args[0];
        com.amazonaws.waf.mobilesdk.a.SDKError result = new com.amazonaws.waf.mobilesdk.a.SDKError("");
        int state = stateA;
        int doubled = (state ^ 5 | state & 5) << 1;
        int negated = -(~state & 5 | state & ~5);
        // doubled is 2·(s | 5) and negated is -(s ^ 5). The expression ((d | n) << 1) − (n ^ d)
        // equals d + n, so next is stateA + 5.
        int next = ((doubled | negated) << 1) - (negated ^ doubled);
        stateB = next % 128;
        if (next % 2 != 0) {
            // Throwing null raises NullPointerException, so an odd stateA + 5 aborts the call
            // after stateB has already been written.
            throw null;
        }
        return result;
    }

    private static Object buildString(Object[] args) {
        SDKError originalInstance = (SDKError) args[0];
        com.amazonaws.waf.mobilesdk.a.SDKError result = new com.amazonaws.waf.mobilesdk.a.SDKError("");
        int state = stateA;
        // The expression ((s | 0x4d) << 1) − (s ^ 0x4d) equals s + 0x4d, so next is stateA + 77.
        // From the initial stateA of 1 this gives 78, which is even, and the call returns.
        int next = ((state | 0x4d) << 1) - (state ^ 0x4d);
        stateB = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return result;
    }

    private static Object buildTokenCheck(Object[] args) {
        SDKError originalInstance = (SDKError) args[0];
        com.amazonaws.waf.mobilesdk.a.SDKError result = new com.amazonaws.waf.mobilesdk.a.SDKError("");
        // Unlike the other builders, this one adds its constant directly. From stateB = 0, next is
        // 105, which is odd, so the even-parity check below passes.
        int next = stateB + 105;
        stateA = next % 128;
        if (next % 2 == 0) {
            int trap = 18 / 0;
        }
        return result;
    }

    private static Object buildToken(Object[] args) {
        SDKError originalInstance = (SDKError) args[0];
        com.amazonaws.waf.mobilesdk.a.SDKError result = new com.amazonaws.waf.mobilesdk.a.SDKError("");
        int state = stateA;
        int mixed = state & ~0x79 | ~state & 0x79;
        int carry = -(-((state & 0x79) << 1));
        // mixed is s ^ 0x79 and carry is 2·(s & 0x79). The expression ((m | c) << 1) − (c ^ m)
        // equals m + c, so next is stateA + 121.
        int next = ((mixed | carry) << 1) - (carry ^ mixed);
        stateB = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return result;
    }

    private static Object buildIntegrationUrl(Object[] args) {
        SDKError originalInstance = (SDKError) args[0];
        com.amazonaws.waf.mobilesdk.a.SDKError result = new com.amazonaws.waf.mobilesdk.a.SDKError("");
        // From stateB = 0, next is 31, which is odd, so the ArithmeticException branch below is
        // skipped.
        int next = stateB + 31;
        stateA = next % 128;
        if (next % 2 == 0) {
            int trap = 91 / 0;
        }
        return result;
    }

    private static Object buildMetric(Object[] args) {
        SDKError originalInstance = (SDKError) args[0];
        com.amazonaws.waf.mobilesdk.a.SDKError result = new com.amazonaws.waf.mobilesdk.a.SDKError("");
        int state = stateA;
        int flipped = state ^ 0x49;
        int doubled = (state & 0x49 | flipped) << 1;
        int negated = -flipped;
        // doubled is 2·(s | 0x49) and negated is -(s ^ 0x49). The expression (d & n) + (d | n)
        // equals d + n, so next is stateA + 73. From stateA = 1 this gives 74.
        int next = (doubled & negated) + (doubled | negated);
        stateB = next % 128;
        if (next % 2 != 0) {
            int trap = 14 / 0;
        }
        return result;
    }

    private static Object buildValues(Object[] args) {
        SDKError originalInstance = (SDKError) args[0];
        com.amazonaws.waf.mobilesdk.a.SDKError result = new com.amazonaws.waf.mobilesdk.a.SDKError("");
        int state = stateA;
        // The double negation cancels, so this reduces to (s ^ 0x15) + 2·(s & 0x15), which is
        // stateA + 21. An odd result throws ArithmeticException.
        int next = (state & ~0x15 | ~state & 0x15) - ~-(-((state & 0x15) << 1)) - 1;
        stateB = next % 128;
        if (next % 2 != 0) {
            int trap = 43 / 0;
        }
        return result;
    }

    // Picks the builder to run from a selector computed out of the three keys
    public static Object dispatch(Object[] args, int code, int mask, int hash) {
        int notCode = ~code;
        int notMask = ~mask;
        int either = notCode | notMask;
        // The three 345-weighted terms are bitwise functions of code, mask and hash whose sum
        // matches code + mask at every bit; checking all eight bit combinations confirms this. The
        // expression therefore reduces to 345·(code + mask) − 344·(code + mask), which is code +
        // mask, and the hash argument drops out. For example, WAFToken passes -21533502 and
        // 21533510, giving 8.
        switch (~(either | hash) * 345
                + ((~(code | notMask) | ~(notCode | ~hash)) * 345 + ((~either | ~(notCode | hash)) * 345 + (mask * -344 + code * -344)))) {
            // Each selector from 0 to 20 is produced by exactly one public accessor, so every
            // case, and the default, has a single caller in this class.
            case 1:
                return buildValueOf(args);
            case 2: {
                SDKError originalInstance = (SDKError) args[0];
                com.amazonaws.waf.mobilesdk.a.SDKError result = new com.amazonaws.waf.mobilesdk.a.SDKError("");
                int state = stateB;
                int masked = state & 0x57;
                int mixed = state ^ 0x57 | masked;
                // The expression ((masked | mixed) << 1) − (mixed ^ masked) equals stateB + 0x57.
                // Starting from stateB = 0, stateA becomes 87.
                stateA = (((masked | mixed) << 1) - (mixed ^ masked)) % 128;
                return result;
            }
            case 3: {
                SDKError originalInstance = (SDKError) args[0];
                com.amazonaws.waf.mobilesdk.a.SDKError result = new com.amazonaws.waf.mobilesdk.a.SDKError("");
                int next = stateA + 104;
                // The expression ~next + 2·next equals next − 1, so stateB becomes (stateA + 103)
                // % 128. From stateA = 1 this gives 104.
                stateB = (~next + (next << 1)) % 128;
                return result;
            }
            case 4: {
                SDKError originalInstance = (SDKError) args[0];
                com.amazonaws.waf.mobilesdk.a.SDKError result = new com.amazonaws.waf.mobilesdk.a.SDKError("");
                int state = stateA;
                int masked = state & 0x55;
                int mixed = (state | 0x55) & ~masked;
                int carry = -(-(masked << 1));
                // mixed is s ^ 0x55 and carry is 2·(s & 0x55), and their and-plus-or sum equals
                // stateA + 85.
                stateB = ((mixed & carry) + (mixed | carry)) % 128;
                return result;
            }
            case 5:
                return buildValue(args);
            case 6: {
                SDKError originalInstance = (SDKError) args[0];
                com.amazonaws.waf.mobilesdk.a.SDKError result = new com.amazonaws.waf.mobilesdk.a.SDKError("");
                int state = stateA;
                int masked = state & 0x2d;
                // This reduces to (s ^ 0x2d) + 2·(s & 0x2d), which is stateA + 45. From stateA =
                // 1, stateB becomes 46.
                stateB = (((state | 0x2d) & ~masked) - ~(masked << 1) - 1) % 128;
                return result;
            }
            case 7:
                return buildValues(args);
            case 8:
                return buildMap(args);
            case 9:
                return buildString(args);
            case 10:
                return buildConfiguration(args);
            case 11: {
                SDKError originalInstance = (SDKError) args[0];
                com.amazonaws.waf.mobilesdk.a.SDKError result = new com.amazonaws.waf.mobilesdk.a.SDKError("");
                int state = stateB;
                int mixed = state & ~0x3f | ~state & 0x3f;
                int carry = (state & 0x3f) << 1;
                // XOR plus twice the AND gives stateB + 63. From stateB = 0, stateA becomes 63.
                stateA = ((mixed & carry) + (carry | mixed)) % 128;
                return result;
            }
            case 12: {
                SDKError originalInstance = (SDKError) args[0];
                com.amazonaws.waf.mobilesdk.a.SDKError result = new com.amazonaws.waf.mobilesdk.a.SDKError("");
                int state = stateA;
                // XOR plus twice the AND gives stateA + 125. From stateA = 3 the sum is 128, which
                // wraps to 0.
                stateB = ((state ^ 0x7d) + ((state & 0x7d) << 1)) % 128;
                return result;
            }
            case 13:
                return buildTokenCheck(args);
            case 14: {
                SDKError originalInstance = (SDKError) args[0];
                com.amazonaws.waf.mobilesdk.a.SDKError result = new com.amazonaws.waf.mobilesdk.a.SDKError("");
                int state = stateA;
                // The sum (s & 0xf) + (s | 0xf) equals stateA + 15.
                stateB = ((state & 0xf) + (state | 0xf)) % 128;
                return result;
            }
            case 15: {
                SDKError originalInstance = (SDKError) args[0];
                com.amazonaws.waf.mobilesdk.a.SDKError result = new com.amazonaws.waf.mobilesdk.a.SDKError("");
                int state = stateA;
                int masked = state & 0x29;
                int mixed = (state | 0x29) & ~masked;
                int carry = -(-(masked << 1));
                // This follows the same pattern as case 4 with 0x29, so stateB becomes stateA + 41
                // mod 128.
                stateB = ((mixed & carry) + (mixed | carry)) % 128;
                return result;
            }
            case 16: {
                SDKError originalInstance = (SDKError) args[0];
                com.amazonaws.waf.mobilesdk.a.SDKError result = new com.amazonaws.waf.mobilesdk.a.SDKError("");
                int state = stateA;
                int masked = state & 0x71;
                // The expression 2·(s | 0x71) − (s ^ 0x71) equals stateA + 113. From stateA = 20
                // the sum is 133, which wraps to 5.
                stateB = (((state ^ 0x71 | masked) << 1) - ((state | 0x71) & ~masked)) % 128;
                return result;
            }
            case 17: {
                SDKError originalInstance = (SDKError) args[0];
                com.amazonaws.waf.mobilesdk.a.SDKError result = new com.amazonaws.waf.mobilesdk.a.SDKError("");
                int state = stateA;
                int doubled = (state ^ 0x37 | state & 0x37) << 1;
                int negated = -(~state & 0x37 | state & ~0x37);
                // This uses the same identity as buildValueOf with 0x37, so stateB becomes stateA
                // + 55 mod 128.
                stateB = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
                return result;
            }
            case 18:
                return buildToken(args);
            case 19:
                return buildMetric(args);
            case 20:
                return buildIntegrationUrl(args);
            // Selector 0 and any value outside 1..20 land here. From stateB = 0 the builder
            // computes 37, which is odd, so it returns normally.
            default:
                return buildDefault(args);
        }
    }

    private static Object buildMap(Object[] args) {
        SDKError originalInstance = (SDKError) args[0];
        // The raw HashMap is filled with 20 distinct keys. Each of the five adapter types is
        // paired with this instance at every index from 0 to 3 exactly once.
        HashMap hashMap = new HashMap();
        hashMap.put(com.amazonaws.waf.mobilesdk.a.getValue.values.WAFConfigurationWAFConfigurationBuilder, new SdkErrorIndexedGetter(originalInstance, 0));
        hashMap.put(com.amazonaws.waf.mobilesdk.a.getValue.values.loadTokenIntoProvider, new SdkErrorNameIndexedGetter(originalInstance, 0));
        hashMap.put(com.amazonaws.waf.mobilesdk.a.getValue.values.WAFTokenProvider, new SdkErrorOptionIndexedGetter(originalInstance, 0));
        hashMap.put(com.amazonaws.waf.mobilesdk.a.getValue.values.domainName, new SdkErrorTokenIndexedGetter(originalInstance, 0));
        hashMap.put(com.amazonaws.waf.mobilesdk.a.getValue.values.shutdown, new SdkErrorIndexedGetter(originalInstance, 1));
        hashMap.put(com.amazonaws.waf.mobilesdk.a.getValue.values.onTokenReady, new SdkErrorFlagIndexedGetter(originalInstance, 1));
        hashMap.put(com.amazonaws.waf.mobilesdk.a.getValue.values.onTokenResult, new SdkErrorNameIndexedGetter(originalInstance, 1));
        hashMap.put(com.amazonaws.waf.mobilesdk.a.getValue.values.storeTokenInCookieStorage, new SdkErrorOptionIndexedGetter(originalInstance, 1));
        hashMap.put(com.amazonaws.waf.mobilesdk.a.getValue.values.WAFTokenResultCallback, new SdkErrorTokenIndexedGetter(originalInstance, 1));
        hashMap.put(com.amazonaws.waf.mobilesdk.a.getValue.values.notify, new SdkErrorIndexedGetter(originalInstance, 2));
        hashMap.put(com.amazonaws.waf.mobilesdk.a.getValue.values.notifyAll, new SdkErrorFlagIndexedGetter(originalInstance, 2));
        hashMap.put(com.amazonaws.waf.mobilesdk.a.getValue.values.hashCode, new SdkErrorNameIndexedGetter(originalInstance, 2));
        hashMap.put(com.amazonaws.waf.mobilesdk.a.getValue.values.equals, new SdkErrorOptionIndexedGetter(originalInstance, 2));
        hashMap.put(com.amazonaws.waf.mobilesdk.a.getValue.values.getClass, new SdkErrorTokenIndexedGetter(originalInstance, 2));
        hashMap.put(com.amazonaws.waf.mobilesdk.a.getValue.values.builderString, new SdkErrorIndexedGetter(originalInstance, 3));
        hashMap.put(com.amazonaws.waf.mobilesdk.a.getValue.values.msecValue, new SdkErrorFlagIndexedGetter(originalInstance, 3));
        hashMap.put(com.amazonaws.waf.mobilesdk.a.getValue.values.wait, new SdkErrorNameIndexedGetter(originalInstance, 3));
        hashMap.put(com.amazonaws.waf.mobilesdk.a.getValue.values.cookieIntegration, new SdkErrorOptionIndexedGetter(originalInstance, 3));
        hashMap.put(com.amazonaws.waf.mobilesdk.a.getValue.values.writeReplace, new SdkErrorTokenIndexedGetter(originalInstance, 3));
        // This Flag getter at index 0 is added last, but because the keys differ, insertion order
        // does not affect lookups.
        hashMap.put(com.amazonaws.waf.mobilesdk.a.getValue.values.urlAll, new SdkErrorFlagIndexedGetter(originalInstance, 0));
        int state = stateA;
        int masked = state & 0x47;
        // The expression (s & 0x47) + (s | 0x47) equals stateA + 71. From stateA = 1 this gives
        // 72, which is even, so the map is returned.
        int next = masked + (state ^ 0x47 | masked);
        stateB = next % 128;
        // An odd stateA + 71 throws ArithmeticException, in which case the filled map is discarded
        // rather than returned.
        if (next % 2 != 0) {
            int trap = 45 / 0;
        }
        return hashMap;
    }

}
