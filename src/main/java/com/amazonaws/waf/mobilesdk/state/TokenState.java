/*
 * Models an AWS WAF token's state as one of two subclasses, Valid and Invalid, which answer
 * token(), status() and isValid() and report a metric through invoke. create builds a Valid whose
 * expiry is the current wall-clock time plus the configuration's refresh delay. Validity is
 * checked against the clock on every call, so a Valid object becomes expired without being
 * replaced. Both invoke methods resolve the same reflected recording method under one shared cache
 * key and call it on the recorder they are given, passing a metric name, a value and a unit.
 */
package com.amazonaws.waf.mobilesdk.state;

import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.amazonaws.waf.mobilesdk.dispatch.Dispatcher;
import com.amazonaws.waf.mobilesdk.publicmodel.SDKError;
import com.amazonaws.waf.mobilesdk.publicmodel.WAFConfiguration.MetricName;
import com.amazonaws.waf.mobilesdk.publicmodel.WAFConfiguration.MetricUnit;
import com.amazonaws.waf.mobilesdk.publicmodel.WAFToken;
import com.amazonaws.waf.mobilesdk.token.WAFConfiguration;

import java.lang.reflect.Method;
import java.sql.Timestamp;
import java.util.Map;

import lombok.Getter;
import lombok.experimental.Accessors;

/**
 * Represents that state of an AWS WAF token.
 */
public abstract class TokenState {

    /**
     * @return the {@link WAFToken} if valid.
     */
    public abstract WAFToken token();

    /**
     * @return the reason why a token is invalid
     */
    public abstract SDKError status();

    /**
     * @return whether the current {@link #token()} is valid
     */
    public abstract boolean isValid();

    /**
     * Reports a metric for this state to the given recorder.
     */
    public abstract void invoke(Object recorder);

    /**
     * Builds a valid token state.
     * @param token The valid token
     * @param configuration The configuration whose refresh delay sets the anticipated expiry.
     * @return The valid token state
     */
    public static Valid create(final WAFToken token, final WAFConfiguration configuration) {
        // Fields are filled through the static setters because the class declares no constructor
        // that takes them.
        final Valid state = new Valid();
        Valid.setToken(state, token);

        // Seconds are converted to milliseconds in long arithmetic; for example, a 300-second
        // delay gives now + 300000 ms.
        final Timestamp anticipatedExpiry = new Timestamp(System.currentTimeMillis() + configuration.getTokenRefreshDelaySec() * 1000L);
        Valid.setExpiry(state, anticipatedExpiry);
        return state;
    }

    /**
     * Sends the checked Throwable out unchecked, so invoke needs no throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * A valid, active token.
     */
    public static final class Valid extends TokenState {

        /**
         * Lombok generates the fluent token() getter, which implements the abstract token().
         */
        @Accessors(fluent = true)
        @Getter
        private WAFToken token;

        /**
         * Set only by setExpiry; if it is never set, isValid and status throw
         * NullPointerException.
         */
        private Timestamp expiry;

        /**
         * The argument is returned so the call can be used as an expression.
         */
        public static WAFToken setToken(Valid state, WAFToken token) {
            state.token = token;
            return token;
        }

        public static Timestamp setExpiry(Valid state, Timestamp expiry) {
            state.expiry = expiry;
            return expiry;
        }

        /**
         * The comparison is strict, so at the exact expiry millisecond the token already counts as
         * invalid.
         */
        @Override
        public boolean isValid() {
            // The token counts as valid until its anticipated expiry.
            return new Timestamp(System.currentTimeMillis()).before(expiry);
        }

        @Override
        public void invoke(Object recorder) {
            try {
                Integer cacheKey = -1357159651;
                MetricName metricName = MetricName.TOKEN_EXPIRY;
                // Epoch milliseconds sit well below 2^53, so the conversion to double loses no
                // precision.
                double expiryTime = this.expiry.getTime();
                MetricUnit unit = MetricUnit.MILLISECONDS;
                try {
                    Object[] args = new Object[3];
                    args[2] = unit;
                    args[1] = expiryTime;
                    args[0] = metricName;
                    Map methodCache = Dispatcher.methodCache;
                    // The key is shared with Invalid.invoke, and both compute class arguments 275,
                    // 52 and 15546, so whichever runs first fills the cache for the other.
                    Object method = methodCache.get(cacheKey);
                    if (method == null) {
                        // Resolve the recording method once and cache it
                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        method = ((Class) Dispatcher.loadClass(276
                                - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1),
                                (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 51,
                                (char) (15546 - (ViewConfiguration.getJumpTapTimeout() >> 16))))
                                .getMethod("SDKError", MetricName.class, double.class, MetricUnit.class);
                        methodCache.put(cacheKey, method);
                    }
                    ((Method) method).invoke(recorder, args);
                } catch (Throwable e) {
                    // The InvocationTargetException is unwrapped so the recorder's own exception
                    // reaches the caller.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            } catch (Throwable t) {
                throw rethrow(t);
            }
        }

        @Override
        public SDKError status() {
            // A null result means no error; once the expiry has passed it reports TOKEN_EXPIRED.
            return isValid() ? null : SDKError.TOKEN_EXPIRED;
        }
    }

    /**
     * An invalid token
     */
    public static final class Invalid extends TokenState {

        @Getter
        @Accessors(fluent = true)
        private WAFToken token;

        /**
         * Defaults to TOKEN_NOT_ACQUIRED until setStatus replaces it.
         */
        @Getter
        @Accessors(fluent = true)
        private SDKError status = SDKError.TOKEN_NOT_ACQUIRED;

        /**
         * A null status makes invoke throw NullPointerException when it reads the metric name.
         */
        public static SDKError setStatus(Invalid state, SDKError status) {
            state.status = status;
            return status;
        }

        /**
         * The token may stay null; isValid ignores it.
         */
        public static WAFToken setToken(Invalid state, WAFToken token) {
            state.token = token;
            return token;
        }

        @Override
        public boolean isValid() {
            return false;
        }

        @Override
        public void invoke(Object recorder) {
            try {
                Integer cacheKey = -1357159651;
                // The metric name depends on the failure reason, so each kind of failure is
                // counted separately.
                MetricName metricName = this.status.getMetricName();
                MetricUnit unit = MetricUnit.COUNT;
                try {
                    Object[] args = new Object[3];
                    args[2] = unit;
                    // Each call records a count of one.
                    args[1] = 1.0D;
                    args[0] = metricName;
                    Map methodCache = Dispatcher.methodCache;
                    Object method = methodCache.get(cacheKey);
                    if (method == null) {
                        // Resolve the recording method once and cache it
                        method = ((Class) Dispatcher.loadClass(274 - ImageFormat.getBitsPerPixel(0),
                                52 - (ViewConfiguration.getTouchSlop() >> 8),
                                (char) (15546 - TextUtils.indexOf("", "", 0))))
                                .getMethod("SDKError", MetricName.class, double.class, MetricUnit.class);
                        methodCache.put(cacheKey, method);
                    }
                    ((Method) method).invoke(recorder, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            } catch (Throwable t) {
                throw rethrow(t);
            }
        }
    }
}
