/*
 * Recovers from a failed network request by reloading a checkout WebView at a stored URL. The
 * constructor captures the WebView, the URL and the CheckoutWebViewClient. onErrorResponse then
 * resets the client's tidy-up flag, logs the URL to analytics, tells the New Relic web view
 * instrumentation that a load is starting and calls loadUrl, in that order.
 */
package app.graph;

import android.view.View;
import android.webkit.WebView;
import app.network3.ErrorCallback;
import app.tracking.AnalyticsTrackingDelegate;
import app.webview3.CheckoutWebViewClient;
import com.newrelic.agent.android.webView.WebViewInstrumentationCallbacks;
import kotlin.jvm.internal.Intrinsics;

public final class LottieErrorHandler implements ErrorCallback {

    // 1 reloads the web view. (Variant 0, a fallback to a cached Lottie animation through
    // ManagedImageRequest.loadCachedAnimation, had no caller and its loader exists nowhere.)
    public final int variant;

    /**
     * Typed Object, but the only constructor assigns it a CheckoutWebViewClient, and the cast in
     * onErrorResponse depends on that.
     */
    public final Object target;

    public final String url;

    /**
     * Stored as a View and cast back to WebView before the reload.
     */
    public final View view;

    @Override
    public final void onErrorResponse(Throwable error) {
        // The switch has only a default branch, so any variant value reloads the page.
        switch (this.variant) {
            default: {
                // Throws if the error is null; the error is not used after this check.
                Intrinsics.checkNotNullParameter(error, "it");
                ((CheckoutWebViewClient) this.target).setTidyUpDone(false);
                AnalyticsTrackingDelegate.instance.trackWebViewUrl(CheckoutWebViewClient.class.getSimpleName(), this.url);
                WebView webView = (WebView) this.view;
                // Called before loadUrl so the instrumentation records the load before it starts.
                WebViewInstrumentationCallbacks.loadUrlCalled(webView);
                webView.loadUrl(this.url);
                return;
            }
        }
    }

    public LottieErrorHandler(WebView webView, String url, CheckoutWebViewClient checkoutWebViewClient) {
        this.variant = 1;
        this.target = checkoutWebViewClient;
        this.url = url;
        this.view = webView;
    }
}
