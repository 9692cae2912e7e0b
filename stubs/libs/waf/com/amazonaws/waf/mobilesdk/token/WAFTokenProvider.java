package com.amazonaws.waf.mobilesdk.token;

import android.content.Context;

import com.amazonaws.waf.mobilesdk.publicmodel.SDKError;
import com.amazonaws.waf.mobilesdk.publicmodel.WAFToken;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the AWS WAF mobile SDK (test support). Gets its token from the configuration's
 * application integration URL: GET {applicationIntegrationURL}/token, answered with
 * {"token":"..."} (or the token as plain text), which the backend stand-in serves. With background
 * refresh the token is fetched at once and again every tokenRefreshDelaySec; getToken() then
 * returns the cached token (null before the first arrives; empty when the endpoint answered an empty
 * one), otherwise it fetches on the calling thread. Callbacks run on the provider's own thread.
 */
public class WAFTokenProvider {
    private static final Pattern TOKEN_JSON = Pattern.compile("\"token\"\\s*:\\s*\"([^\"]*)\"");

    private final Context context;
    private final WAFConfiguration configuration;
    private final ScheduledExecutorService executorService;
    private final List<WAFTokenResultCallback> pendingCallbacks = new ArrayList<>();
    private volatile WAFToken cachedToken;
    private volatile SDKError lastError;
    private volatile boolean firstResult;

    public WAFTokenProvider(final Context context, final WAFConfiguration configuration) {
        if (configuration == null) throw new IllegalArgumentException("configuration is null");
        this.context = context;
        this.configuration = configuration;
        this.executorService = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "waf-token-provider");
            t.setDaemon(true);
            return t;
        });
        if (configuration.isBackgroundRefreshEnabled()) {
            long delay = Math.max(1L, configuration.getTokenRefreshDelaySec());
            executorService.scheduleWithFixedDelay(this::refresh, 0L, delay, TimeUnit.SECONDS);
        }
    }

    public WAFToken getToken() {
        if (!configuration.isBackgroundRefreshEnabled()) {
            refresh();
        }
        return cachedToken;
    }

    public void loadTokenIntoProvider(String tokenString) {
        cachedToken = new WAFToken(tokenString);
        lastError = null;
    }

    /** Calls back once a token (or an error) is there: at once when one already is. */
    public void onTokenReady(WAFTokenResultCallback callback) {
        if (callback == null) return;
        executorService.execute(() -> {
            if (!configuration.isBackgroundRefreshEnabled()) refresh();
            synchronized (pendingCallbacks) {
                if (!firstResult) {
                    pendingCallbacks.add(callback);
                    return;
                }
            }
            notify(callback);
        });
    }

    /** Stops new work; work already submitted still runs. */
    public void shutdown() {
        executorService.shutdown();
    }

    public void storeTokenInCookieStorage(WAFToken token) {
        if (token == null || token.isTokenNullOrEmpty()) return;
        try {
            android.webkit.CookieManager.getInstance().setCookie(
                    "https://" + configuration.getDomainName(),
                    "aws-waf-token=" + token.getValue() + "; Path=" + configuration.getTokenCookiePath());
        } catch (RuntimeException ignored) {
            // No cookie storage on this host.
        }
    }

    private void refresh() {
        try {
            String token = fetch();
            cachedToken = new WAFToken(token);
            lastError = null;
            if (configuration.isSetTokenCookie()) storeTokenInCookieStorage(cachedToken);
        } catch (Exception e) {
            lastError = new SDKError(e.getMessage() == null ? e.toString() : e.getMessage(), e);
        }
        List<WAFTokenResultCallback> waiting;
        synchronized (pendingCallbacks) {
            firstResult = true;
            waiting = new ArrayList<>(pendingCallbacks);
            pendingCallbacks.clear();
        }
        for (WAFTokenResultCallback callback : waiting) notify(callback);
    }

    private void notify(WAFTokenResultCallback callback) {
        WAFToken token = cachedToken;
        try {
            if (token != null && lastError == null) callback.onTokenReady(token, null);
            else callback.onTokenReady(null, lastError != null ? lastError : new SDKError("No token", null));
        } catch (RuntimeException ignored) {
            // A failing callback does not stop the provider.
        }
    }

    private String fetch() throws Exception {
        String base = configuration.getApplicationIntegrationURL().toString();
        URL url = new URL(base.endsWith("/") ? base + "token" : base + "/token");
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) throw new IllegalStateException("WAF token request failed: HTTP " + status);
            String body;
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
                body = out.toString(StandardCharsets.UTF_8.name()).trim();
            }
            Matcher m = TOKEN_JSON.matcher(body);
            // An empty token is kept as given (WAFToken.isTokenNullOrEmpty tells the app).
            return m.find() ? m.group(1) : body;
        } finally {
            connection.disconnect();
        }
    }
}
