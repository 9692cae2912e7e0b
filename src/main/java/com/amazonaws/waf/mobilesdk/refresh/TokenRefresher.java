package com.amazonaws.waf.mobilesdk.refresh;

import app.adapters.DispatchRunnable;
import adapters.ProfileDetailsState;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioTrack;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import app.compat.TypedRunnable;

import com.amazonaws.waf.mobilesdk.exception.ChallengeException;
import com.amazonaws.waf.mobilesdk.publicmodel.Challenge;
import com.amazonaws.waf.mobilesdk.publicmodel.ChallengeValue;
import com.amazonaws.waf.mobilesdk.publicmodel.Metrics;
import com.amazonaws.waf.mobilesdk.publicmodel.SDKError;
import com.amazonaws.waf.mobilesdk.publicmodel.Signal;
import com.amazonaws.waf.mobilesdk.publicmodel.WAFToken;
import com.amazonaws.waf.mobilesdk.reflection.ClassResolver;
import com.amazonaws.waf.mobilesdk.request.TokenRequest;
import com.amazonaws.waf.mobilesdk.serialization.GsonAdapterFactory;
import com.amazonaws.waf.mobilesdk.signals.SignalCollector;
import com.amazonaws.waf.mobilesdk.token.WAFConfiguration;
import com.amazonaws.waf.mobilesdk.token.WAFTokenResultCallback;
import com.decoder.runtime.DecodeCursor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import actions.WishlistActions;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import lombok.Generated;

import org.json.JSONObject;

@Instrumented
public class TokenRefresher {
    // Counters driving the branch predicates of the string decoder.
    private static int decodeState;
    private static int decodeStep = 1;
    // Counters driving the branch predicates of the refresh logic.
    private static int flowStep;
    private static char[] encodedChars;
    private static final String TAG;
    private static int flowState;
    private Runnable refreshTask;
    private ScheduledExecutorService scheduler;
    private ExecutorService executor;
    private int retryCount;
    private boolean retriesExhausted;
    private final Object lock;
    private Timestamp nextRefreshTime;
    private Context context;
    private WAFConfiguration config;
    private TokenResult tokenResult;
    private List<WAFTokenResultCallback> pendingCallbacks;
    private Object metricsRecorder;
    private Gson gson;
    private Object httpClient;

    static {
        flowState = 1;
        initEncodedChars();
        TAG = "valueOf";
        flowState = (flowStep + 25) % 128;
    }

    public TokenRefresher(Context context, WAFConfiguration configuration) {
        try {
            Integer httpClientKey = -1945144960;
            Integer metricsKey = 1517078217;
            Integer executorKey = 736217744;
            Integer schedulerKey = 181401764;
            Map methodCache;
            ScheduledExecutorService scheduledService;
            try {
                methodCache = ClassResolver.methodCache;
                Object cached = methodCache.get(schedulerKey);
                if (cached == null) {
                    cached = ((Class) ClassResolver.resolve(41 - Color.blue(0), 43 - (android.os.Process.myTid() >> 22),
                            (char) Color.green(0))).getMethod("values", null);
                    methodCache.put(schedulerKey, cached);
                }
                scheduledService = (ScheduledExecutorService) ((Method) cached).invoke(null, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            scheduler = scheduledService;
            ExecutorService executorService;
            try {
                Object cached = methodCache.get(executorKey);
                if (cached == null) {
                    cached = ((Class) ClassResolver.resolve(41 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                            43 - View.MeasureSpec.getMode(0), (char) (ViewConfiguration.getKeyRepeatDelay() >> 16)))
                            .getMethod("SDKError", null);
                    methodCache.put(executorKey, cached);
                }
                executorService = (ExecutorService) ((Method) cached).invoke(null, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            executor = executorService;
            retryCount = 0;
            retriesExhausted = false;
            lock = new Object();
            nextRefreshTime = null;
            this.context = context;
            config = configuration;
            tokenResult = new TokenResult.Failure();
            pendingCallbacks = new ArrayList<>();
            Object recorder;
            try {
                Object cached = methodCache.get(metricsKey);
                if (cached == null) {
                    cached = ((Class) ClassResolver.resolve((byte) KeyEvent.getModifierMetaStateMask() + 276,
                            52 - (ViewConfiguration.getEdgeSlop() >> 16), (char) (15546 - View.MeasureSpec.getMode(0))))
                            .getDeclaredConstructor(null);
                    methodCache.put(metricsKey, cached);
                }
                recorder = ((Constructor) cached).newInstance(null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            metricsRecorder = recorder;
            gson = new GsonBuilder().registerTypeAdapterFactory(new GsonAdapterFactory()).create();
            Object client;
            try {
                Object cached = methodCache.get(httpClientKey);
                if (cached == null) {
                    cached = ((Class) ClassResolver.resolve((byte) KeyEvent.getModifierMetaStateMask() + 85,
                            43 - Color.blue(0), (char) ((ViewConfiguration.getTouchSlop() >> 8) + 49249)))
                            .getDeclaredConstructor(null);
                    methodCache.put(httpClientKey, cached);
                }
                client = ((Constructor) cached).newInstance(null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            httpClient = client;
            if (configuration.isBackgroundRefreshEnabled()) {
                dispatchRefresh();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private void dispatchRefresh() {
        int step = flowStep + 69;
        flowState = step % 128;
        if (step % 2 == 0) {
            DispatchRunnable task = (DispatchRunnable) (refreshTask = new DispatchRunnable(this, 8));
            scheduler.execute(task);
            throw null;
        }
        DispatchRunnable task = (DispatchRunnable) (refreshTask = new DispatchRunnable(this, 8));
        scheduler.execute(task);
        int next = flowState + 33;
        flowStep = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    private TokenResult runRefresh(Object metricsRecorder) {
        return (TokenResult) dispatch(new Object[]{this, metricsRecorder}, -1720333392, 1720333395,
                System.identityHashCode(this));
    }

    // True when no refresh is scheduled or the scheduled time passed more than five seconds ago.
    private boolean isTokenExpired() {
        if (nextRefreshTime == null) {
            int step = flowState + 109;
            flowStep = step % 128;
            if (step % 2 != 0) {
                int trap = 83 / 0;
            }
            return true;
        }
        if (System.currentTimeMillis() > nextRefreshTime.getTime() + 5000L) {
            int step = (flowState = (flowStep + 43) % 128) + 57;
            flowStep = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
            return true;
        }
        return false;
    }

    private Future<Challenge> submitFetch() {
        int step = flowStep + 87;
        flowState = step % 128;
        if (step % 2 == 0) {
            executor.submit(new WishlistActions(this, 0));
            throw null;
        }
        return executor.submit(new WishlistActions(this, 0));
    }

    public static void notifyCallback(TokenRefresher refresher, WAFTokenResultCallback callback) {
        refresher.dispatchCallback(callback);
    }

    public static void flushPendingCallbacks(TokenRefresher refresher) {
        refresher.applyFetchResult();
    }

    public static Challenge fetchRawToken(TokenRefresher refresher) {
        try {
            return refresher.fetchToken();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public static void notifyCallbackSafely(TokenRefresher refresher, WAFTokenResultCallback callback) {
        refresher.deliverResult(callback);
    }

    private static void reportState(Object metricsRecorder, TokenResult result, int retryCount) {
        try {
            Integer recordKey = -1357159651;
            flowStep = (flowState + 49) % 128;
            Metrics.Name metricName = Metrics.Name.RETRY_COUNT;
            double metricValue = retryCount;
            Metrics.Unit unit = Metrics.Unit.COUNT;
            try {
                Object[] metricArgs = new Object[3];
                metricArgs[2] = unit;
                metricArgs[1] = metricValue;
                metricArgs[0] = metricName;
                Map methodCache = ClassResolver.methodCache;
                Object cached = methodCache.get(recordKey);
                if (cached == null) {
                    cached = ((Class) ClassResolver.resolve(275 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                            ExpandableListView.getPackedPositionType(0L) + 52,
                            (char) ((ViewConfiguration.getEdgeSlop() >> 16) + 15546)))
                            .getMethod("SDKError", Metrics.Name.class, double.class, Metrics.Unit.class);
                    methodCache.put(recordKey, cached);
                }
                ((Method) cached).invoke(metricsRecorder, metricArgs);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            result.recordMetrics(metricsRecorder);
            int step = flowStep + 107;
            flowState = step % 128;
            if (step % 2 == 0) {
                throw null;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private void applyFetchResult() {
        flowStep = (flowState + 75) % 128;
        Object[] args = new Object[2];
        Object metricsRecorder = this.metricsRecorder;
        args[0] = this;
        args[1] = metricsRecorder;
        handleResult((TokenResult) dispatch(args, -1720333392, 1720333395, System.identityHashCode(this)));
        flowStep = (flowState + 47) % 128;
    }

    private Challenge fetchToken() throws Exception {
        return (Challenge) dispatch(new Object[]{this}, 193684528, -193684528, System.identityHashCode(this));
    }

    private static Object storeTokenResult(Object[] args) {
        TokenRefresher refresher = (TokenRefresher) args[0];
        TokenResult result = (TokenResult) args[1];
        synchronized (refresher.lock) {
            refresher.tokenResult = result;
        }
        return null;
    }

    private void scheduleRefresh() {
        Date nextRefreshTime = this.nextRefreshTime;
        long delay;
        if (nextRefreshTime != null) {
            flowStep = (flowState + 111) % 128;
            delay = nextRefreshTime.getTime() - System.currentTimeMillis();
            flowStep = (flowState + 109) % 128;
        } else {
            delay = 0L;
        }
        scheduler.schedule(refreshTask, delay, TimeUnit.MILLISECONDS);
    }

    // Routes the call to one of the worker methods; the target is derived from the three keys.
    public static Object dispatch(Object[] args, int keyA, int keyB, int seed) {
        int notKeyB = ~keyB;
        int target = (~(keyA | notKeyB | seed) | ~(keyB | ~keyA)) * 366
                + ((~(notKeyB | seed) | keyA) * -366 + ((keyA | keyB) * -366 + (keyB * 367 + keyA * 367)));
        if (target != 1) {
            if (target != 2) {
                if (target != 3) {
                    if (target != 4) {
                        return fetchChallenge(args);
                    }
                    return deliverToken(args);
                }
                return refreshToken(args);
            }
            return storeTokenResult(args);
        }
        return parseToken(args);
    }

    @Generated
    public final TokenResult getTokenResult() {
        int step = flowStep = (flowState + 55) % 128;
        TokenResult result = tokenResult;
        int next = step + 39;
        flowState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return result;
    }

    public final void setToken(String tokenValue) {
        long currentTimeMillis = System.currentTimeMillis();
        long refreshDelay = config.getTokenRefreshDelaySec() * 1000L;
        Object[] args = new Object[2];
        WAFToken token = new WAFToken(tokenValue);
        TokenResult.Success result = TokenResult.fromToken(token, config);
        nextRefreshTime = new Timestamp(currentTimeMillis + refreshDelay);
        args[0] = this;
        args[1] = result;
        dispatch(args, -844363833, 844363835, System.identityHashCode(this));
        if (config.isSetTokenCookie()) {
            flowState = (flowStep + 63) % 128;
            storeCookie(token);
            flowStep = (flowState + 47) % 128;
        }
    }

    // Decodes an obfuscated string from the shared character table and stores it in out[0].
    private static void decodeString(String encoded, boolean reverse, int[] params, Object[] out) {
        try {
            Object source = encoded;
            Integer advanceKey = -1846165460;
            Integer setBitKey = 621031277;
            Integer clearBitKey = 1994514222;
            Integer charKey = 1427506883;
            int step = (decodeStep + 23) % 128;
            decodeState = step;
            if (encoded != null) {
                step += 95;
                decodeStep = step % 128;
                source = encoded.getBytes("ISO-8859-1");
            }
            byte[] bits = (byte[]) source;
            DecodeCursor cursor = new DecodeCursor();
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] table = encodedChars;
            Class<Integer> intType = int.class;
            Throwable failure;
            decoding: {
                if (table != null) {
                    int state = decodeState;
                    decodeStep = (state + 63) % 128;
                    int tableLength = table.length;
                    char[] mapped = new char[tableLength];
                    decodeStep = (state + 83) % 128;
                    for (int index = 0; index < tableLength; index++) {
                        char current = table[index];
                        char charValue;
                        try {
                            Object[] callArgs = {(int) current};
                            Map methodCache = ClassResolver.methodCache;
                            Object cached = methodCache.get(charKey);
                            if (cached == null) {
                                int resolveStart = (ViewConfiguration.getLongPressTimeout() >> 16) + 275;
                                int resolveCount = ExpandableListView.getPackedPositionGroup(0L) + 52;
                                float maxVolume = AudioTrack.getMaxVolume();
                                Method method = ((Class) ClassResolver.resolve(resolveStart, resolveCount,
                                        (char) (15547 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1))))
                                        .getMethod("", intType);
                                methodCache.put(charKey, method);
                                cached = method;
                            }
                            charValue = (Character) ((Method) cached).invoke(null, callArgs);
                        } catch (Throwable e) {
                            failure = e;
                            break decoding;
                        }
                        mapped[index] = charValue;
                    }
                    table = mapped;
                }
                char[] chars = new char[length];
                System.arraycopy(table, offset, chars, 0, length);
                if (bits != null) {
                    char[] decoded = new char[length];
                    cursor.position = 0;
                    char previous = '\0';
                    while (true) {
                        int position = cursor.position;
                        if (position >= length) {
                            chars = decoded;
                            break;
                        }
                        int bitStep = decodeState + 19;
                        decodeStep = bitStep % 128;
                        if (bitStep % 2 == 0 ? bits[position] == 0 : bits[position] == 1) {
                            char current = chars[position];
                            char charValue;
                            try {
                                Object[] callArgs = new Object[2];
                                callArgs[1] = (int) previous;
                                callArgs[0] = (int) current;
                                Map methodCache = ClassResolver.methodCache;
                                Object cached = methodCache.get(setBitKey);
                                if (cached == null) {
                                    cached = ((Class) ClassResolver.resolve(369
                                            - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                                            (ViewConfiguration.getKeyRepeatDelay() >> 16) + 53,
                                            (char) (ViewConfiguration.getWindowTouchSlop() >> 8)))
                                            .getMethod("", intType, intType);
                                    methodCache.put(setBitKey, cached);
                                }
                                charValue = (Character) ((Method) cached).invoke(null, callArgs);
                            } catch (Throwable e) {
                                failure = e;
                                break decoding;
                            }
                            decoded[position] = charValue;
                        } else {
                            char current = chars[position];
                            char charValue;
                            try {
                                Object[] callArgs = new Object[2];
                                callArgs[1] = (int) previous;
                                callArgs[0] = (int) current;
                                Map methodCache = ClassResolver.methodCache;
                                Object cached = methodCache.get(clearBitKey);
                                if (cached == null) {
                                    cached = ((Class) ClassResolver.resolve(Color.red(0) + 327,
                                            View.MeasureSpec.getMode(0) + 42,
                                            (char) (31341 - (android.os.Process.getThreadPriority(0) + 20 >> 6))))
                                            .getMethod("", intType, intType);
                                    methodCache.put(clearBitKey, cached);
                                }
                                charValue = (Character) ((Method) cached).invoke(null, callArgs);
                            } catch (Throwable e) {
                                failure = e;
                                break decoding;
                            }
                            decoded[position] = charValue;
                        }
                        previous = decoded[cursor.position];
                        // Advances the cursor through the runtime helper.
                        try {
                            Object[] callArgs = new Object[2];
                            callArgs[1] = cursor;
                            callArgs[0] = cursor;
                            Map methodCache = ClassResolver.methodCache;
                            Object cached = methodCache.get(advanceKey);
                            if (cached == null) {
                                float maxVolume = AudioTrack.getMaxVolume();
                                int resolveStart = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 368;
                                int resolveCount = 53 - Color.blue(0);
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                cached = ((Class) ClassResolver.resolve(resolveStart, resolveCount,
                                        (char) (1 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1))))
                                        .getMethod("", Object.class, Object.class);
                                methodCache.put(advanceKey, cached);
                            }
                            ((Method) cached).invoke(null, callArgs);
                        } catch (Throwable e) {
                            failure = e;
                            break decoding;
                        }
                    }
                }
                if (rotation > 0) {
                    int rotationStep = decodeStep + 89;
                    decodeState = rotationStep % 128;
                    if (rotationStep % 2 != 0) {
                        char[] copy = new char[length];
                        System.arraycopy(chars, 0, copy, 0, length);
                        System.arraycopy(copy, 0, chars, length << rotation, rotation);
                        System.arraycopy(copy, rotation, chars, 0, length >>> rotation);
                    } else {
                        char[] copy = new char[length];
                        System.arraycopy(chars, 0, copy, 0, length);
                        int split = length - rotation;
                        System.arraycopy(copy, 0, chars, split, rotation);
                        System.arraycopy(copy, rotation, chars, 0, split);
                    }
                }
                if (reverse) {
                    char[] reversed = new char[length];
                    cursor.position = 0;
                    while (true) {
                        int position = cursor.position;
                        if (position >= length) {
                            break;
                        }
                        reversed[position] = chars[length - position - 1];
                        position++;
                        cursor.position = position;
                    }
                    chars = reversed;
                }
                if (shift > 0) {
                    decodeStep = (decodeState + 83) % 128;
                    cursor.position = 0;
                    while (true) {
                        int position = cursor.position;
                        if (position >= length) {
                            break;
                        }
                        chars[position] -= params[2];
                        position++;
                        cursor.position = position;
                    }
                }
                out[0] = new String(chars);
                return;
            }
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private static Object refreshToken(Object[] args) {
        try {
            Integer encodeSignalsKey = 1682019731;
            Integer recordKey = -1357159651;
            TokenRefresher refresher = (TokenRefresher) args[0];
            Object metricsRecorder = args[1];
            TokenResult current = refresher.tokenResult;
            long startTime = System.currentTimeMillis();
            new Timestamp(startTime);
            Date nextRefreshTime = refresher.nextRefreshTime;
            if (nextRefreshTime != null) {
                flowStep = (flowState + 109) % 128;
                nextRefreshTime.getTime();
            }
            Metrics.Name startMetric = Metrics.Name.REFRESH_START_TIME;
            double startValue = startTime;
            Metrics.Unit millis = Metrics.Unit.MILLISECONDS;
            Throwable failure;
            failed: {
                Object[] recordArgs;
                Map methodCache;
                Object cached;
                try {
                    recordArgs = new Object[3];
                    recordArgs[2] = millis;
                    recordArgs[1] = startValue;
                    recordArgs[0] = startMetric;
                    methodCache = ClassResolver.methodCache;
                    cached = methodCache.get(recordKey);
                } catch (Throwable e) {
                    failure = e;
                    break failed;
                }
                Class<Double> doubleType = double.class;
                try {
                    if (cached == null) {
                        int resolveStart = 275 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
                        int resolveCount = TextUtils.indexOf("", '0', 0) + 53;
                        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        cached = ((Class) ClassResolver.resolve(resolveStart, resolveCount,
                                (char) (15546
                                - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1))))
                                .getMethod("SDKError", Metrics.Name.class, doubleType, Metrics.Unit.class);
                        methodCache.put(recordKey, cached);
                    }
                    ((Method) cached).invoke(metricsRecorder, recordArgs);
                } catch (Throwable e) {
                    failure = e;
                    break failed;
                }
                TokenResult outcome;
                done: {
                    Throwable error;
                    errored: {
                        Exception exception;
                        refreshFailed: {
                            refresh: {
                                Boolean networkAvailable;
                                try {
                                    try {
                                        networkAvailable = isNetworkAvailable(refresher.context);
                                        if (networkAvailable == null) {
                                            break refresh;
                                        }
                                    } catch (Exception e) {
                                        exception = e;
                                        break refreshFailed;
                                    }
                                } catch (Throwable e) {
                                    error = e;
                                    break errored;
                                }
                                int step = flowState + 49;
                                flowStep = step % 128;
                                int parity = step % 2;
                                try {
                                    try {
                                        if (parity != 0) {
                                            networkAvailable.booleanValue();
                                            throw null;
                                        }
                                        if (!networkAvailable) {
                                            SDKError errorType = SDKError.NETWORK_UNAVAILABLE;
                                            WAFToken token = current.getToken();
                                            TokenResult.Failure failedResult = new TokenResult.Failure();
                                            outcome = failedResult;
                                            TokenResult.Failure.setError(failedResult, errorType);
                                            TokenResult.Failure.setToken(failedResult, token);
                                            break done;
                                        }
                                    } catch (Exception e) {
                                        exception = e;
                                        break refreshFailed;
                                    }
                                } catch (Throwable e) {
                                    error = e;
                                    break errored;
                                }
                            }
                            WAFToken token;
                            try {
                                try {
                                    Future<Challenge> future = refresher.submitFetch();
                                    long collectStart = System.currentTimeMillis();
                                    List<Signal> signals = SignalCollector.collect(refresher.context, refresher.config);
                                    Metrics.Name collectMetric = Metrics.Name.SIGNAL_COLLECTION_TIME;
                                    double collectTime = System.currentTimeMillis() - collectStart;
                                    try {
                                        Object[] metricArgs = new Object[3];
                                        metricArgs[2] = millis;
                                        metricArgs[1] = collectTime;
                                        metricArgs[0] = collectMetric;
                                        Object method = methodCache.get(recordKey);
                                        if (method == null) {
                                            method = ((Class) ClassResolver.resolve(275
                                                    - TextUtils.getCapsMode("", 0, 0),
                                                    (android.os.Process.myTid() >> 22) + 52,
                                                    (char) (MotionEvent.axisFromString("") + 15547)))
                                                    .getMethod("SDKError", Metrics.Name.class, doubleType,
                                                    Metrics.Unit.class);
                                            methodCache.put(recordKey, method);
                                        }
                                        ((Method) method).invoke(metricsRecorder, metricArgs);
                                    } catch (Throwable e) {
                                        Throwable cause = e.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw e;
                                    }
                                    String encodedSignals;
                                    try {
                                        Object[] signalArgs = {signals};
                                        Object method = methodCache.get(encodeSignalsKey);
                                        if (method == null) {
                                            int resolveStart = 41 - View.MeasureSpec.getSize(0);
                                            float minVolume = AudioTrack.getMinVolume();
                                            method = ((Class) ClassResolver.resolve(resolveStart,
                                                    (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 43,
                                                    (char) TextUtils.getCapsMode("", 0, 0)))
                                                    .getMethod("values", List.class);
                                            methodCache.put(encodeSignalsKey, method);
                                        }
                                        encodedSignals = (String) ((Method) method).invoke(null, signalArgs);
                                    } catch (Throwable e) {
                                        Throwable cause = e.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw e;
                                    }
                                    Challenge challenge = future.get();
                                    challenge.setEncodedSignals(encodedSignals);
                                    String solution = refresher.encodeChallenge(challenge);
                                    long requestStart = System.currentTimeMillis();
                                    String response = refresher.buildPayload(challenge, signals, encodedSignals, solution);
                                    long requestTime = System.currentTimeMillis() - requestStart;
                                    try {
                                        Object method = methodCache.get(-175766091);
                                        if (method == null) {
                                            method = ((Class) ClassResolver.resolve(274 - TextUtils.indexOf("", '0'),
                                                    52 - (android.os.Process.myTid() >> 22),
                                                    (char) (15546 - (ViewConfiguration.getPressedStateDuration() >> 16))))
                                                    .getMethod("valueOf", null);
                                            methodCache.put(-175766091, method);
                                        }
                                        ((Method) method).invoke(metricsRecorder, null);
                                    } catch (Throwable e) {
                                        Throwable cause = e.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw e;
                                    }
                                    Metrics.Name requestMetric = Metrics.Name.TOKEN_REQUEST_TIME;
                                    double requestValue = requestTime;
                                    try {
                                        Object[] metricArgs = new Object[3];
                                        metricArgs[2] = millis;
                                        metricArgs[1] = requestValue;
                                        metricArgs[0] = requestMetric;
                                        Object method = methodCache.get(recordKey);
                                        if (method == null) {
                                            int resolveStart = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 275;
                                            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                            method = ((Class) ClassResolver.resolve(resolveStart,
                                                    (globalActionKeyTimeout < 0L ? -1
                                                    : globalActionKeyTimeout == 0L ? 0 : 1) + 51,
                                                    (char) (TextUtils.getOffsetAfter("", 0) + 15546)))
                                                    .getMethod("SDKError", Metrics.Name.class, doubleType,
                                                    Metrics.Unit.class);
                                            methodCache.put(recordKey, method);
                                        }
                                        ((Method) method).invoke(metricsRecorder, metricArgs);
                                    } catch (Throwable e) {
                                        Throwable cause = e.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw e;
                                    }
                                    token = (WAFToken) dispatch(new Object[]{refresher.gson, response}, 649667856,
                                            -649667855, (int) System.currentTimeMillis());
                                    outcome = TokenResult.fromToken(token, refresher.config);
                                    current = outcome;
                                    if (!refresher.config.isSetTokenCookie()) {
                                        break done;
                                    }
                                } catch (Exception e) {
                                    exception = e;
                                    break refreshFailed;
                                }
                            } catch (Throwable e) {
                                error = e;
                                break errored;
                            }
                            int step = flowStep + 69;
                            flowState = step % 128;
                            int parity = step % 2;
                            try {
                                try {
                                    if (parity == 0) {
                                        refresher.storeCookie(token);
                                        throw null;
                                    }
                                    refresher.storeCookie(token);
                                    break done;
                                } catch (Exception e) {
                                    exception = e;
                                }
                            } catch (Throwable e) {
                                error = e;
                                break errored;
                            }
                        }
                        TokenResult.Failure failedResult;
                        try {
                            SDKError errorType = SDKError.findFromException(exception);
                            WAFToken token = current.getToken();
                            failedResult = new TokenResult.Failure();
                            TokenResult.Failure.setError(failedResult, errorType);
                            TokenResult.Failure.setToken(failedResult, token);
                            LogInstrumentation.e(TAG, "Exception occurred during token refresh", exception);
                        } catch (Throwable e) {
                            error = e;
                            break errored;
                        }
                        long endTime = System.currentTimeMillis();
                        Metrics.Name endMetric = Metrics.Name.REFRESH_END_TIME;
                        double endValue = endTime;
                        Metrics.Unit unit = Metrics.Unit.MILLISECONDS;
                        Map cache;
                        try {
                            Object[] metricArgs = new Object[3];
                            metricArgs[2] = unit;
                            metricArgs[1] = endValue;
                            metricArgs[0] = endMetric;
                            cache = ClassResolver.methodCache;
                            Object method = cache.get(recordKey);
                            if (method == null) {
                                int resolveStart = Color.red(0) + 275;
                                int resolveCount = 52 - (ViewConfiguration.getScrollBarSize() >> 8);
                                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                method = ((Class) ClassResolver.resolve(resolveStart, resolveCount,
                                        (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 15545)))
                                        .getMethod("SDKError", Metrics.Name.class, doubleType, Metrics.Unit.class);
                                cache.put(recordKey, method);
                            }
                            ((Method) method).invoke(metricsRecorder, metricArgs);
                        } catch (Throwable e) {
                            failure = e;
                            break failed;
                        }
                        long duration = endTime - startTime;
                        Metrics.Name durationMetric = Metrics.Name.REFRESH_DURATION;
                        try {
                            Object[] metricArgs = new Object[3];
                            metricArgs[2] = unit;
                            metricArgs[1] = (double) duration;
                            metricArgs[0] = durationMetric;
                            Object method = cache.get(recordKey);
                            if (method == null) {
                                int resolveStart = TextUtils.indexOf("", "", 0) + 275;
                                int resolveCount = 52 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                                long uptimeMillis = SystemClock.uptimeMillis();
                                method = ((Class) ClassResolver.resolve(resolveStart, resolveCount,
                                        (char) (15547 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1))))
                                        .getMethod("SDKError", Metrics.Name.class, doubleType, Metrics.Unit.class);
                                cache.put(recordKey, method);
                            }
                            ((Method) method).invoke(metricsRecorder, metricArgs);
                            return failedResult;
                        } catch (Throwable e) {
                            failure = e;
                            break failed;
                        }
                    }
                    long endTime = System.currentTimeMillis();
                    Metrics.Name endMetric = Metrics.Name.REFRESH_END_TIME;
                    double endValue = endTime;
                    Metrics.Unit unit = Metrics.Unit.MILLISECONDS;
                    Map cache;
                    try {
                        Object[] metricArgs = new Object[3];
                        metricArgs[2] = unit;
                        metricArgs[1] = endValue;
                        metricArgs[0] = endMetric;
                        cache = ClassResolver.methodCache;
                        Object method = cache.get(recordKey);
                        if (method == null) {
                            method = ((Class) ClassResolver.resolve((KeyEvent.getMaxKeyCode() >> 16) + 275,
                                    Gravity.getAbsoluteGravity(0, 0) + 52,
                                    (char) (TextUtils.getOffsetBefore("", 0) + 15546)))
                                    .getMethod("SDKError", Metrics.Name.class, doubleType, Metrics.Unit.class);
                            cache.put(recordKey, method);
                        }
                        ((Method) method).invoke(metricsRecorder, metricArgs);
                    } catch (Throwable e) {
                        failure = e;
                        break failed;
                    }
                    long duration = endTime - startTime;
                    Metrics.Name durationMetric = Metrics.Name.REFRESH_DURATION;
                    try {
                        Object[] metricArgs = new Object[3];
                        metricArgs[2] = unit;
                        metricArgs[1] = (double) duration;
                        metricArgs[0] = durationMetric;
                        Object method = cache.get(recordKey);
                        if (method == null) {
                            float complexToFloat = TypedValue.complexToFloat(0);
                            method = ((Class) ClassResolver.resolve(275
                                    - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                                    51 - ExpandableListView.getPackedPositionChild(0L),
                                    (char) (15546 - View.resolveSizeAndState(0, 0, 0))))
                                    .getMethod("SDKError", Metrics.Name.class, doubleType, Metrics.Unit.class);
                            cache.put(recordKey, method);
                        }
                        ((Method) method).invoke(metricsRecorder, metricArgs);
                    } catch (Throwable e) {
                        failure = e;
                        break failed;
                    }
                    throw error;
                }
                long endTime = System.currentTimeMillis();
                Metrics.Name endMetric = Metrics.Name.REFRESH_END_TIME;
                try {
                    Object[] metricArgs = new Object[3];
                    metricArgs[2] = millis;
                    metricArgs[1] = (double) endTime;
                    metricArgs[0] = endMetric;
                    Object method = methodCache.get(recordKey);
                    if (method == null) {
                        method = ((Class) ClassResolver.resolve(275 - View.resolveSizeAndState(0, 0, 0),
                                View.combineMeasuredStates(0, 0) + 52,
                                (char) (15546 - (ViewConfiguration.getMaximumFlingVelocity() >> 16))))
                                .getMethod("SDKError", Metrics.Name.class, doubleType, Metrics.Unit.class);
                        methodCache.put(recordKey, method);
                    }
                    ((Method) method).invoke(metricsRecorder, metricArgs);
                } catch (Throwable e) {
                    failure = e;
                    break failed;
                }
                long duration = endTime - startTime;
                Metrics.Name durationMetric = Metrics.Name.REFRESH_DURATION;
                try {
                    Object[] metricArgs = new Object[3];
                    metricArgs[2] = millis;
                    metricArgs[1] = (double) duration;
                    metricArgs[0] = durationMetric;
                    Object method = methodCache.get(recordKey);
                    if (method == null) {
                        method = ((Class) ClassResolver.resolve(Color.argb(0, 0, 0, 0) + 275,
                                52 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                                (char) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 15546)))
                                .getMethod("SDKError", Metrics.Name.class, doubleType, Metrics.Unit.class);
                        methodCache.put(recordKey, method);
                    }
                    ((Method) method).invoke(metricsRecorder, metricArgs);
                    return outcome;
                } catch (Throwable e) {
                    failure = e;
                }
            }
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private static Object parseToken(Object[] args) {
        Gson gson = (Gson) args[0];
        String json = (String) args[1];
        flowState = (flowStep + 11) % 128;
        WAFToken token = (WAFToken) (gson == null ? gson.fromJson(json, WAFToken.class)
                : GsonInstrumentation.fromJson(gson, json, WAFToken.class));
        int step = flowStep + 51;
        flowState = step % 128;
        if (step % 2 == 0) {
            int trap = 38 / 0;
        }
        return token;
    }

    public static void notifyCallbacks(TokenResult result, List<WAFTokenResultCallback> callbacks) {
        flowStep = (flowState + 115) % 128;
        if (result.isSuccess()) {
            WAFToken token = result.getToken();
            for (WAFTokenResultCallback callback : callbacks) {
                try {
                    callback.onTokenResult(token, null);
                } catch (Exception e) {
                    LogInstrumentation.e(TAG,
                            "Exception occurred in customer implementation of tokenResultCallback", e);
                }
            }
            return;
        }
        for (WAFTokenResultCallback callback : callbacks) {
            try {
                callback.onTokenResult(null, result.getError());
            } catch (Exception e) {
                LogInstrumentation.e(TAG, "Exception occurred in customer implementation of tokenResultCallback",
                        e);
            }
        }
        flowState = (flowStep + 123) % 128;
    }

    private static Boolean isNetworkAvailable(Context context) {
        boolean connected;
        resolved: {
            notConnected: {
                NetworkInfo activeNetworkInfo;
                try {
                    activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity"))
                            .getActiveNetworkInfo();
                    if (activeNetworkInfo == null) {
                        break notConnected;
                    }
                } catch (SecurityException e) {
                    return null;
                }
                int step = flowState + 57;
                flowStep = step % 128;
                int parity = step % 2;
                try {
                    if (parity == 0) {
                        if (activeNetworkInfo.isConnected()) {
                            connected = true;
                            break resolved;
                        }
                        break notConnected;
                    }
                    activeNetworkInfo.isConnected();
                } catch (SecurityException e) {
                    return null;
                }
                throw null;
            }
            connected = false;
        }
        Boolean available = connected;
        flowState = (flowStep + 53) % 128;
        return available;
    }

    private String buildPayload(Challenge challenge, List<Signal> signals, String encodedSignals,
            String solution) throws Exception {
        try {
            Integer logKey = 1200390406;
            Integer postKey = 1505509804;
            Integer metricsListKey = 1381918245;
            WAFToken token = tokenResult.getToken();
            ChallengeValue challengeValue = challenge.getValue();
            int[] params = {};
            Object[] decoded = new Object[1];
            decodeString("", false, params, decoded);
            String decodedName = ((String) decoded[0]).intern();
            String domainName = config.getDomainName();
            String existingToken = token == null ? null : token.getValue();
            Object metricsRecorder = this.metricsRecorder;
            Throwable failure;
            failed: {
                List metrics;
                Map methodCache;
                try {
                    methodCache = ClassResolver.methodCache;
                    Object method = methodCache.get(metricsListKey);
                    if (method == null) {
                        method = ((Class) ClassResolver.resolve((ViewConfiguration.getEdgeSlop() >> 16) + 275,
                                52 - TextUtils.getTrimmedLength(""),
                                (char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 15546))).getMethod("SDKError", null);
                        methodCache.put(metricsListKey, method);
                    }
                    metrics = (List) ((Method) method).invoke(metricsRecorder, null);
                } catch (Throwable e) {
                    failure = e;
                    break failed;
                }
                TokenRequest request = new TokenRequest(challengeValue, solution, encodedSignals, decodedName,
                        domainName, signals, existingToken, metrics);
                Gson gson = this.gson;
                String payload;
                if (gson == null) {
                    payload = gson.toJson(request);
                } else {
                    payload = GsonInstrumentation.toJson(gson, request);
                }
                Object httpClient = this.httpClient;
                URL applicationIntegrationURLObject = config.getApplicationIntegrationURLObject();
                String response;
                try {
                    Object[] postArgs = new Object[2];
                    postArgs[1] = payload;
                    postArgs[0] = applicationIntegrationURLObject;
                    Object method = methodCache.get(postKey);
                    if (method == null) {
                        int resolveStart = 84 - (ViewConfiguration.getJumpTapTimeout() >> 16);
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        method = ((Class) ClassResolver.resolve(resolveStart,
                                43 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                                (char) (49249 - TextUtils.getOffsetAfter("", 0))))
                                .getMethod("getValue", URL.class, String.class);
                        methodCache.put(postKey, method);
                    }
                    response = (String) ((Method) method).invoke(httpClient, postArgs);
                } catch (Throwable e) {
                    failure = e;
                    break failed;
                }
                String tag = TAG;
                String prettyPayload = JSONObjectInstrumentation.toString(new JSONObject(payload), 2);
                try {
                    Object[] logArgs = new Object[2];
                    logArgs[1] = prettyPayload;
                    logArgs[0] = tag;
                    Object method = methodCache.get(logKey);
                    if (method == null) {
                        float maxVolume = AudioTrack.getMaxVolume();
                        method = ((Class) ClassResolver.resolve(42 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                                (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 43,
                                (char) View.resolveSizeAndState(0, 0, 0)))
                                .getMethod("findFromException", String.class, String.class);
                        methodCache.put(logKey, method);
                    }
                    ((Method) method).invoke(null, logArgs);
                    return response;
                } catch (Throwable e) {
                    failure = e;
                }
            }
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private static Object fetchChallenge(Object[] args) {
        try {
            Integer recordKey = -1357159651;
            Integer getKey = 535722557;
            TokenRefresher refresher = (TokenRefresher) args[0];
            flowState = (flowStep + 117) % 128;
            long startTime = System.currentTimeMillis();
            Object httpClient = refresher.httpClient;
            URL applicationIntegrationURLObject = refresher.config.getApplicationIntegrationURLObject();
            Throwable failure;
            failed: {
                Map methodCache;
                String response;
                try {
                    Object[] getArgs = {applicationIntegrationURLObject};
                    methodCache = ClassResolver.methodCache;
                    Object method = methodCache.get(getKey);
                    if (method == null) {
                        float maxVolume = AudioTrack.getMaxVolume();
                        method = ((Class) ClassResolver.resolve(85 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                                43 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                                (char) (Color.blue(0) + 49249))).getMethod("SDKError", URL.class);
                        methodCache.put(getKey, method);
                    }
                    response = (String) ((Method) method).invoke(httpClient, getArgs);
                } catch (Throwable e) {
                    failure = e;
                    break failed;
                }
                Gson gson = refresher.gson;
                Challenge challenge = (Challenge) (gson == null ? gson.fromJson(response, Challenge.class)
                        : GsonInstrumentation.fromJson(gson, response, Challenge.class));
                long fetchTime = System.currentTimeMillis() - startTime;
                Object metricsRecorder = refresher.metricsRecorder;
                Metrics.Name fetchMetric = Metrics.Name.CHALLENGE_FETCH_TIME;
                double fetchValue = fetchTime;
                Metrics.Unit millis = Metrics.Unit.MILLISECONDS;
                try {
                    Object[] metricArgs = new Object[3];
                    metricArgs[2] = millis;
                    metricArgs[1] = fetchValue;
                    metricArgs[0] = fetchMetric;
                    Object method = methodCache.get(recordKey);
                    if (method == null) {
                        method = ((Class) ClassResolver.resolve(275 - KeyEvent.keyCodeFromString(""),
                                52 - (ViewConfiguration.getJumpTapTimeout() >> 16),
                                (char) (15546 - (ViewConfiguration.getTapTimeout() >> 16))))
                                .getMethod("SDKError", Metrics.Name.class, double.class, Metrics.Unit.class);
                        methodCache.put(recordKey, method);
                    }
                    ((Method) method).invoke(metricsRecorder, metricArgs);
                } catch (Throwable e) {
                    failure = e;
                    break failed;
                }
                if (challenge == null) {
                    throw new ChallengeException("Unable to retrieve get challenge object");
                }
                int step = flowState + 55;
                flowStep = step % 128;
                if (step % 2 != 0) {
                    int trap = 19 / 0;
                }
                return challenge;
            }
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private String encodeChallenge(Challenge challenge) throws Exception {
        try {
            Integer recordKey = -1357159651;
            Integer solveKey = -917969402;
            flowStep = (flowState + 69) % 128;
            long startTime = System.currentTimeMillis();
            Throwable failure;
            failed: {
                Map methodCache;
                String solution;
                try {
                    Object[] solveArgs = {challenge};
                    methodCache = ClassResolver.methodCache;
                    Object method = methodCache.get(solveKey);
                    if (method == null) {
                        method = ((Class) ClassResolver.resolve(KeyEvent.getDeadChar(0, 0) + 171,
                                47 - android.os.Process.getGidForName(""),
                                (char) (41765 - ExpandableListView.getPackedPositionChild(0L))))
                                .getMethod("getValue", Challenge.class);
                        methodCache.put(solveKey, method);
                    }
                    solution = (String) ((Method) method).invoke(null, solveArgs);
                } catch (Throwable e) {
                    failure = e;
                    break failed;
                }
                long solveTime = System.currentTimeMillis() - startTime;
                Object metricsRecorder = this.metricsRecorder;
                Metrics.Name solveMetric = Metrics.Name.CHALLENGE_SOLVE_TIME;
                double solveValue = solveTime;
                Metrics.Unit millis = Metrics.Unit.MILLISECONDS;
                try {
                    Object[] metricArgs = new Object[3];
                    metricArgs[2] = millis;
                    metricArgs[1] = solveValue;
                    metricArgs[0] = solveMetric;
                    Object method = methodCache.get(recordKey);
                    if (method == null) {
                        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        method = ((Class) ClassResolver.resolve(275
                                - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1),
                                (ViewConfiguration.getKeyRepeatDelay() >> 16) + 52,
                                (char) (ExpandableListView.getPackedPositionGroup(0L) + 15546)))
                                .getMethod("SDKError", Metrics.Name.class, double.class, Metrics.Unit.class);
                        methodCache.put(recordKey, method);
                    }
                    ((Method) method).invoke(metricsRecorder, metricArgs);
                } catch (Throwable e) {
                    failure = e;
                    break failed;
                }
                flowState = (flowStep + 41) % 128;
                return solution;
            }
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public static void initEncodedChars() {
        encodedChars = new char[]{};
    }

    private void dispatchCallback(WAFTokenResultCallback callback) {
        dispatch(new Object[]{this, callback}, -1903614336, 1903614340, System.identityHashCode(this));
    }

    // Regular refresh delay on success; on error an exponential backoff capped by the configured maximum.
    private long computeRetryDelay(TokenResult result, int attempt) {
        int step = flowState + 99;
        flowStep = step % 128;
        if (step % 2 != 0) {
            result.getError();
            throw null;
        }
        long delay;
        if (result.getError() == null) {
            delay = config.getTokenRefreshDelaySec() * 1000L;
        } else {
            long maxErrorTokenRefreshDelayMSec = config.getMaxErrorTokenRefreshDelayMSec();
            delay = Math.min((long) Math.pow(2.0, attempt) * 100L, maxErrorTokenRefreshDelayMSec);
        }
        flowStep = (flowState + 17) % 128;
        return delay;
    }

    private void deliverResult(WAFTokenResultCallback callback) {
        int step = flowState + 23;
        flowStep = step % 128;
        int parity = step % 2;
        delivered: {
            try {
                if (parity == 0) {
                    callback.onTokenResult(null, tokenResult.getError());
                    break delivered;
                }
                callback.onTokenResult(null, tokenResult.getError());
            } catch (Exception e) {
                LogInstrumentation.e(TAG, "Exception occurred in customer implementation of tokenResultCallback",
                        e);
                return;
            }
            Exception failure;
            try {
                throw null;
            } catch (Exception thrown) {
                failure = thrown;
            }
            LogInstrumentation.e(TAG, "Exception occurred in customer implementation of tokenResultCallback",
                    failure);
            return;
        }
        flowStep = (flowState + 33) % 128;
    }

    public final void shutdown() {
        ExecutorService scheduler = this.scheduler;
        if (scheduler != null) {
            int step = flowStep + 77;
            flowState = step % 128;
            if (step % 2 == 0) {
                scheduler.shutdown();
                throw null;
            }
            scheduler.shutdown();
        }
        ExecutorService executor = this.executor;
        if (executor != null) {
            executor.shutdown();
            flowStep = (flowState + 109) % 128;
        }
    }

    public final Runnable queueCallback(WAFTokenResultCallback callback) {
        Runnable runnable;
        synchronized (lock) {
            if (tokenResult.isSuccess()) {
                runnable = new TypedRunnable(4, this, callback);
            } else if (retriesExhausted) {
                runnable = new ProfileDetailsState(5, this, callback);
            } else {
                pendingCallbacks.add(callback);
                runnable = null;
            }
        }
        return runnable;
    }

    public final TokenResult obtainToken() {
        try {
            Integer metricsKey = 1517078217;
            flowState = (flowStep + 1) % 128;
            boolean backgroundRefreshEnabled = config.isBackgroundRefreshEnabled();
            int attempt = 0;
            if (backgroundRefreshEnabled) {
                int step = flowState + 25;
                flowStep = step % 128;
                if (step % 2 != 0) {
                    boolean success = tokenResult.isSuccess();
                    int trap = 67 / 0;
                    if (success) {
                        return tokenResult;
                    }
                } else if (tokenResult.isSuccess()) {
                    return tokenResult;
                }
            }
            TokenResult result = new TokenResult.Failure();
            Object metricsRecorder;
            try {
                Map methodCache = ClassResolver.methodCache;
                Object constructor = methodCache.get(metricsKey);
                if (constructor == null) {
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    constructor = ((Class) ClassResolver.resolve((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)
                            + 274, KeyEvent.normalizeMetaState(0) + 52,
                            (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 15546)))
                            .getDeclaredConstructor(null);
                    methodCache.put(metricsKey, constructor);
                }
                metricsRecorder = ((Constructor) constructor).newInstance(null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            flowStep = (flowState + 71) % 128;
            try {
                while (!result.isSuccess() && attempt < config.getMaxRetryCount()) {
                    result = (TokenResult) dispatch(new Object[]{this, metricsRecorder}, -1720333392, 1720333395,
                            System.identityHashCode(this));
                    if (result.getError() != null) {
                        Thread.sleep(computeRetryDelay(result, attempt));
                        attempt++;
                        reportState(metricsRecorder, result, attempt);
                    }
                }
            } catch (Exception e) {
                LogInstrumentation.e(TAG, "Unable to retrieve a new token", e);
                SDKError errorType = SDKError.findFromException(e);
                WAFToken token = tokenResult.getToken();
                TokenResult.Failure failure = new TokenResult.Failure();
                TokenResult.Failure.setError(failure, errorType);
                TokenResult.Failure.setToken(failure, token);
                result = failure;
            }
            tokenResult = result;
            return result;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private boolean hasExceededRetries(int attempt) {
        flowState = (flowStep + 99) % 128;
        if (attempt >= config.getMaxRetryCount()) {
            flowStep = (flowState + 91) % 128;
            return true;
        }
        int step = flowStep + 57;
        flowState = step % 128;
        if (step % 2 == 0) {
            int trap = 25 / 0;
        }
        return false;
    }

    private List<WAFTokenResultCallback> swapPendingCallbacks(TokenResult result) {
        ArrayList<WAFTokenResultCallback> pending;
        synchronized (lock) {
            tokenResult = result;
            pending = new ArrayList<>(pendingCallbacks);
            pendingCallbacks.clear();
        }
        return pending;
    }

    private static Object deliverToken(Object[] args) {
        TokenRefresher refresher = (TokenRefresher) args[0];
        WAFTokenResultCallback callback = (WAFTokenResultCallback) args[1];
        flowState = (flowStep + 105) % 128;
        try {
            callback.onTokenResult(refresher.tokenResult.getToken(), null);
        } catch (Exception e) {
            LogInstrumentation.e(TAG, "Exception occurred in customer implementation of tokenResultCallback", e);
            return null;
        }
        flowStep = (flowState + 51) % 128;
        return null;
    }

    public final void storeCookie(WAFToken token) {
        int step = flowState + 93;
        flowStep = step % 128;
        if (step % 2 != 0) {
            CookieManager manager = (CookieManager) CookieHandler.getDefault();
            throw null;
        }
        CookieManager manager = (CookieManager) CookieHandler.getDefault();
        if (manager == null) {
            manager = new CookieManager();
            CookieHandler.setDefault(manager);
        }
        try {
            int[] params = {};
            Object[] decoded = new Object[1];
            decodeString("", false, params, decoded);
            String cookieName = ((String) decoded[0]).intern();
            String value = token.getValue();
            HttpCookie cookie = new HttpCookie(cookieName, value);
            cookie.setDomain(config.getCookieDomain());
            cookie.setMaxAge(86400L);
            cookie.setPath(config.getTokenCookiePath());
            cookie.setVersion(0);
            CookieStore cookieStore = manager.getCookieStore();
            String cookieDomain = config.getCookieDomain();
            cookieStore.add(new URI(cookieDomain), cookie);
        } catch (URISyntaxException e) {
            LogInstrumentation.e(TAG, "Unable to store waf token in cookie handler : ", e);
            return;
        }
        flowStep = (flowState + 125) % 128;
    }

    private void dispatchValue(TokenResult result) {
        dispatch(new Object[]{this, result}, -844363833, 844363835, System.identityHashCode(this));
    }

    private void handleResult(TokenResult result) {
        flowStep = (flowState + 91) % 128;
        if (isTokenExpired()) {
            retryCount = 0;
            retriesExhausted = false;
            flowStep = (flowState + 95) % 128;
        }
        long delay = computeRetryDelay(result, retryCount);
        nextRefreshTime = new Timestamp(System.currentTimeMillis() + delay);
        if (result.getError() != null && !hasExceededRetries(retryCount)) {
            if (hasExceededRetries(retryCount + 1)) {
                notifyCallbacks(result, swapPendingCallbacks(result));
                retriesExhausted = true;
            } else {
                dispatch(new Object[]{this, result}, -844363833, 844363835, System.identityHashCode(this));
            }
            retryCount = Math.min(retryCount + 1, 1000000);
            scheduleRefresh();
        } else {
            List<WAFTokenResultCallback> callbacks = swapPendingCallbacks(result);
            scheduleRefresh();
            notifyCallbacks(tokenResult, callbacks);
            if (result.getError() == null) {
                int step = flowState + 81;
                flowStep = step % 128;
                if (step % 2 != 0) {
                    retryCount = 1;
                } else {
                    retryCount = 0;
                }
                retriesExhausted = false;
            } else {
                retriesExhausted = true;
                if (!config.isContinueRetryAfterLimitReached()) {
                    retryCount = 0;
                }
            }
        }
        reportState(metricsRecorder, result, retryCount);
    }

    private static WAFToken fromJson(Gson gson, String json) {
        return (WAFToken) dispatch(new Object[]{gson, json}, 649667856, -649667855, (int) System.currentTimeMillis());
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
