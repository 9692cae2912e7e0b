/*
 * Gives an app WAF tokens through a TokenManager and delivers token results to callbacks on an
 * executor. The constructor obtains the executor by reflection and builds the TokenManager from
 * the context and configuration. The configuration's backgroundRefreshEnabled flag chooses each
 * path: when it is off, getToken and onTokenReady fetch a result through fetchTokenResult, and
 * when it is on they use the cached result and a runnable made by the TokenManager. shutdown stops
 * both the executor and the TokenManager.
 */
package com.amazonaws.waf.mobilesdk.token;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.amazonaws.waf.mobilesdk.loader.ReflectionHelper;
import com.amazonaws.waf.mobilesdk.manager.TokenManager;
import com.amazonaws.waf.mobilesdk.publicmodel.WAFToken;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class WAFTokenProvider {
    private WAFConfiguration configuration;
    private TokenManager tokenManager;
    private ExecutorService executorService;

    public WAFTokenProvider(final Context context, final WAFConfiguration configuration) {
        try {
            // Key under which the resolved Method is stored in ReflectionHelper.methodCache.
            Integer methodKey = 736217744;
            ExecutorService service;
            // The executor factory method is resolved reflectively once and cached by key
            try {
                Map map = ReflectionHelper.methodCache;
                Object method = map.get(methodKey);
                if (method == null) {
                    method = ((Class) ReflectionHelper.resolveClass(TextUtils.getCapsMode("", 0, 0) + 41,
                            43 - View.resolveSizeAndState(0, 0, 0), (char) Drawable.resolveOpacity(0, 0)))
                            .getMethod("SDKError", null);
                    map.put(methodKey, method);
                }
                // Invokes the method statically with no arguments and casts its result to the
                // executor.
                service = (ExecutorService) ((Method) method).invoke(null, null);
            } catch (Throwable e) {
                // Method.invoke wraps exceptions from the target in InvocationTargetException, so
                // the cause is rethrown to surface the original error.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            executorService = service;
            this.configuration = configuration;
            this.tokenManager = new TokenManager(context, configuration);
        } catch (Throwable thrown) {
            // Rethrows any Throwable, checked ones included, without declaring it; the returned
            // value is never produced.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Without background refresh the token is fetched on the calling thread; with it, the cached
     * result is read.
     */
    public WAFToken getToken() {
        WAFToken token = null;

        if (!configuration.isBackgroundRefreshEnabled()) {
            token = tokenManager.fetchTokenResult().getToken();
        } else {
            token = tokenManager.getCachedTokenResult().getToken();
        }
        return token;
    }

    public void loadTokenIntoProvider(String tokenString) {
        tokenManager.loadToken(tokenString);
    }

    public void onTokenReady(WAFTokenResultCallback callback) {
        Runnable callbackRunnable = null;

        if (!configuration.isBackgroundRefreshEnabled()) {
            callbackRunnable =
                    new Runnable() {
                        @Override
                        public void run() {
                            WAFTokenProvider.requestTokenFor(WAFTokenProvider.this, callback);
                        }
                    };

        } else {
            // The TokenManager decides what runs; a null runnable means nothing is scheduled on
            // the executor.
            callbackRunnable = tokenManager.createCallbackRunnable(callback);
        }
        if (callbackRunnable != null) {
            executorService.execute(callbackRunnable);
        }
    }

    /**
     * The executor null check guards a partly built provider; the TokenManager is shut down in
     * every case.
     */
    public void shutdown() {
        if (executorService != null) {
            executorService.shutdown();
        }
        tokenManager.shutdown();
    }

    public void storeTokenInCookieStorage(WAFToken token) {
        tokenManager.storeTokenInCookieStorage(token);
    }

    private void notifyCallbackList(WAFTokenResultCallback callback) {

        // Wraps the single callback in a fixed-size list to match notifyCallbacks.
        List<WAFTokenResultCallback> callbackList = Arrays.asList(callback);
        TokenManager.notifyCallbacks(this.tokenManager.fetchTokenResult(), callbackList);
    }

    /**
     * Called from the anonymous runnable in onTokenReady, so the fetch and notification run on the
     * executor thread.
     */
    static void requestTokenFor(final WAFTokenProvider wafTokenProvider, final WAFTokenResultCallback callback) {
        wafTokenProvider.notifyCallbackList(callback);
    }

    /**
     * T is inferred as an unchecked type at the call site, and the erased cast lets the original
     * throwable propagate unchanged.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
